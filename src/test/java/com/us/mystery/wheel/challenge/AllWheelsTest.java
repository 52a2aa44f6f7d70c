package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.us.mystery.wheel.challenge.scenes.predefinedTopicScene;
import com.us.mystery.wheel.challenge.scenes.wheelScene;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllWheelsTest extends GameTestSupport {

    @Test
    public void allWheelsListsTheServerTopicsAndEachOpensItsWheel() throws Exception {
        launch();
        assertEquals(Arrays.asList("Food", "Movies", "Sports", "Dances"), openTopics());

        tapTopic("Food");
        assertEquals(Arrays.asList("Pizza", "Sushi", "Tacos", "Pasta", "Burger"), wheelItems());

        // A topic with a single item falls back to the bundled dances list.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        idle(1);
        openTopics();
        tapTopic("Dances");
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.dances)), wheelItems());
    }

    /** Taps ALL WHEELS on the menu and gives the names the topic list shows. */
    private List<String> openTopics() {
        tap(text("ALL WHEELS"));
        idleUntil(5, () -> scene() instanceof predefinedTopicScene);
        idleUntil(20, () -> views(RecyclerView.class).size() == 1);
        RecyclerView list = views(RecyclerView.class).get(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<String>();
        for (TextView name : views(TextView.class)) {
            if (name.getId() == R.id.username) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private void tapTopic(String name) {
        for (TextView row : views(TextView.class)) {
            if (row.getId() == R.id.username && row.getText().toString().equals(name)) {
                ((View) row.getParent()).performClick();
            }
        }
        assertTrue(scene() instanceof wheelScene);
        assertTrue(views(RecyclerView.class).isEmpty());
    }

    /** The items of the wheel put on screen once the topic's items have arrived. */
    private List<?> wheelItems() throws Exception {
        idleUntil(20, () -> views(SpinningWheelView.class).size() == 1);
        return wheelItemsShown();
    }
}
