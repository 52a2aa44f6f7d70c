/*
 * Walks a stored wheel through the My Wheels list. Opening its row shows its items on the wheel.
 * Editing it, by tapping one item's row, adding one through the floating button, then pressing
 * Back and confirming, saves it again. The saved wheel has a new row id holding the edited items
 * in order, and only one topic remains. A second part stores a 14-item wheel, renames it to "Go"
 * through its header and checks the database keeps exactly those items under the new name.
 */
package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.database.Cursor;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyWheelsTest extends GameTestSupport {

    @Test
    public void aStoredWheelOpensAndIsEditedInPlace() throws Exception {
        launch();
        // The wheel is written to the database before the list opens, so the list is built with
        // it.
        int id = storeWheel("Weekend", "Beach", "Hike", "Museum");

        openMyWheels();
        assertEquals(Arrays.asList("Weekend"), listRows());
        listRow("Weekend", R.id.container).performClick();
        idle(1);
        assertEquals("Wheel", sceneName());
        // Items reach the wheel view in the order they were stored.
        assertEquals(Arrays.asList("Beach", "Hike", "Museum"), wheelItemsShown());
        backKey();

        openMyWheels();
        listRow("Weekend", R.id.edit).performClick();
        idle(1);
        assertEquals("CreateWheel", sceneName());
        assertEquals(Arrays.asList("Beach", "Hike", "Museum"), listRows());
        // Tapping Hike's row removes it: the final list lacks Hike and has Cinema after Museum.
        listRow("Hike", R.id.container).performClick();
        idle(1);
        views(FloatingActionButton.class).get(0).performClick();
        enterText((MaterialDialog) ShadowDialog.getLatestDialog(), "Cinema");
        // In the editor, Back raises a dialog whose positive button saves and moves to the Wheel
        // scene.
        backKey();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle(1);
        assertEquals("Wheel", sceneName());
        assertEquals(Arrays.asList("Beach", "Museum", "Cinema"), wheelItemsShown());

        activity.db.open();
        Cursor topics = activity.db.getTopics();
        // A count of 1 shows the old row was removed rather than kept beside the new one.
        assertEquals(1, topics.getCount());
        topics.moveToFirst();
        assertEquals("Weekend", topics.getString(0));
        // Column 0 of getTopics is the name and column 1 the id; saving gives a new id rather than
        // updating the old row.
        int newId = topics.getInt(1);
        assertNotEquals(id, newId);
        assertEquals(Arrays.asList("Beach", "Museum", "Cinema"), names(activity.db.getTopicItems(newId)));
        activity.db.close();

        // A wheel longer than the screen, renamed to two letters, keeps its items and only them.
        List<String> items = new ArrayList<String>();
        for (int i = 1; i <= 14; i++) {
            items.add("Item " + i);
        }
        storeWheel("Long", items.toArray(new String[0]));
        backKey();
        openMyWheels();
        listRow("Long", R.id.edit).performClick();
        idle(1);
        // The rename dialog opens from the parent of the header text that reads "Long".
        for (TextView header : views(TextView.class)) {
            if (header.getId() == R.id.username && header.getText().toString().equals("Long")) {
                ((View) header.getParent()).performClick();
            }
        }
        enterText((MaterialDialog) ShadowDialog.getLatestDialog(), "Go");
        backKey();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle(1);
        assertEquals("Wheel", sceneName());
        activity.db.open();
        // Column 0 of getTopicId is the id; one row means exactly one topic named "Go".
        Cursor renamed = activity.db.getTopicId("Go");
        assertEquals(1, renamed.getCount());
        renamed.moveToFirst();
        assertEquals(items, names(activity.db.getTopicItems(renamed.getInt(0))));
        activity.db.close();
    }

    private void openMyWheels() {
        tap(text("MY WHEELS"));
        idleUntil(5, () -> "MyItem".equals(sceneName()));
        idle(1);
    }

    /**
     * Reads column 0 of every row, and expects a cursor not yet moved, since moveToNext then
     * starts at the first row.
     */
    private static List<String> names(Cursor cursor) {
        List<String> names = new ArrayList<String>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        return names;
    }
}
