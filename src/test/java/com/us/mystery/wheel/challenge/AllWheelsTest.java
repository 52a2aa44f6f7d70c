/*
 * Runs the ALL WHEELS flow under Robolectric against a local server on port 1337 that
 * GameTestSupport provides. The first test lists the server's topics, opens a wheel and checks
 * that a one-item topic falls back to the bundled dances array. The second sends Back while the
 * topic query is still pending. The third swaps in an error server and checks the toast and the
 * spinner. The helpers measure and lay out the RecyclerView so that it binds its rows before their
 * names are read.
 */
package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.sun.net.httpserver.HttpServer;
import com.us.mystery.wheel.challenge.scenes.predefinedTopicScene;
import com.us.mystery.wheel.challenge.scenes.wheelScene;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import parsestandin.ParseStandIn;

@RunWith(RobolectricTestRunner.class)
public class AllWheelsTest extends GameTestSupport {

    @Test
    public void allWheelsListsTheServerTopicsAndEachOpensItsWheel() throws Exception {
        launch();
        // The topic names are expected in exactly this order.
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

    @Test
    public void backBeforeTheTopicsArriveLeavesNoListOnTheMenu() {
        launch();
        tap(text("ALL WHEELS"));
        activity.getEngine().onUpdate(0.5f); // the menu's half-second delay: the topic query is sent
        assertTrue(scene() instanceof predefinedTopicScene);
        backKey();
        idle(2);
        assertEquals("Menu", sceneName());
        // No topic list may be left on the menu when the query's answer comes too late, and no
        // spinner either.
        assertTrue(views(RecyclerView.class).isEmpty());
        assertFalse(spinnerShown());
    }

    @Test
    public void aFailedTopicQueryEndsTheLoadingAndSaysSo() throws Exception {
        launch();
        // The server now answers every request with an error.
        server.stop();
        // The failing server takes the same address and port, so the app's Parse requests reach
        // it. Its 400 reply carries the error text offline, which the app shows as the toast
        // "Error: offline".
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 1337), 0);
        failing.createContext("/", x -> {
            byte[] body = "{\"code\":100,\"error\":\"offline\"}".getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(400, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        failing.start();
        try {
            tap(text("ALL WHEELS"));
            idleUntil(20, () -> "Error: offline".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(spinnerShown());
        } finally {
            failing.stop(0);
            // The standard server is put back even if an assertion fails, so later tests find it
            // on port 1337.
            server = ParseStandIn.start(1337);
        }
    }

    private boolean spinnerShown() {
        // gameActivity's spinners are ProgressBars, and removeAnimation only sets them GONE, so
        // only a visible ProgressBar counts as shown.
        for (ProgressBar spinner : views(ProgressBar.class)) {
            if (spinner.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** Taps ALL WHEELS on the menu and gives the names the topic list shows. */
    private List<String> openTopics() {
        tap(text("ALL WHEELS"));
        idleUntil(5, () -> scene() instanceof predefinedTopicScene);
        // The test waits until exactly one topic list exists before reading it.
        idleUntil(20, () -> views(RecyclerView.class).size() == 1);
        RecyclerView list = views(RecyclerView.class).get(0);
        // A RecyclerView creates its row views only during layout. Without this 480 by 800 pass,
        // no username TextViews would exist to collect.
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

    /**
     * Clicks the row that holds the matching name. The scene switch and the list's removal are
     * expected to happen at once, without idling.
     */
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
        // The test waits until exactly one wheel view is on screen before reading its items.
        idleUntil(20, () -> views(SpinningWheelView.class).size() == 1);
        return wheelItemsShown();
    }
}
