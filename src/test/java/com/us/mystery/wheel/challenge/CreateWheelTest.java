/*
 * Drives the CREATE NEW editor under Robolectric. It checks the name length rules and the item
 * length limit, and that a wheel with one item offers no save. It also checks that a tapped item
 * is removed, and that a saved wheel both opens and appears under MY WHEELS.
 */
package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.FloatingActionButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateWheelTest extends GameTestSupport {

    /**
     * NAME24 has 24 characters and is accepted, while 25 is "Name too long". ITEM21 has 21
     * characters and is accepted, while its 22-character form keeps the dialog open.
     */
    private static final String NAME24 = "ABCDEFGHIJKLMNOPQRSTUVWX";
    private static final String ITEM21 = "abcdefghijklmnopqrstu";

    @Test
    public void aNewWheelIsNamedFilledSavedAndListed() throws Exception {
        launch();

        // Name rules; with one item only, Back leaves for the menu without offering to save.
        MaterialDialog name = openEditor();
        enterText(name, "");
        assertEquals("Name too short", ShadowToast.getTextOfLatestToast());
        enterText(name, NAME24 + "Y");
        assertEquals("Name too long", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());
        enterText(name, "Solo");
        assertFalse(name.isShowing());
        MaterialDialog last = addItem("Pizza");
        assertEquals(Arrays.asList("Pizza"), listRows());
        backKey();
        assertEquals("Menu", sceneName());
        // Back with one item opens no new dialog, so the latest dialog is still the last item
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() == last);

        // Longest name and item; an item one longer is refused; a tapped item is removed.
        name = openEditor();
        enterText(name, NAME24);
        assertFalse(name.isShowing());
        addItem("Pizza");
        addItem("Sushi");
        MaterialDialog item = addItem(ITEM21 + "v");
        assertTrue(item.isShowing());
        enterText(item, ITEM21);
        assertFalse(item.isShowing());
        addItem("Tacos");
        assertEquals(Arrays.asList("Pizza", "Sushi", ITEM21, "Tacos"), listRows());
        // Tapping a row's container removes that item, and the list updates after one idle.
        listRow("Sushi", R.id.container).performClick();
        idle(1);
        assertEquals(Arrays.asList("Pizza", ITEM21, "Tacos"), listRows());

        backKey();
        // With three items, Back asks to save. Its positive button saves the wheel and opens it in
        // the Wheel scene.
        MaterialDialog save = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save Changes", save.getTitleView().getText().toString());
        save.getActionButton(DialogAction.POSITIVE).performClick();
        idle(1);
        assertEquals("Wheel", sceneName());
        assertEquals(Arrays.asList("Pizza", ITEM21, "Tacos"), wheelItemsShown());

        backKey();
        assertEquals("Menu", sceneName());
        tap(text("MY WHEELS"));
        idleUntil(5, () -> "MyItem".equals(sceneName()));
        idle(1);
        // The saved wheel is listed under its 24-character name.
        assertEquals(Arrays.asList(NAME24), listRows());
    }

    /**
     * Returns the name dialog that the editor opens first.
     */
    private MaterialDialog openEditor() {
        tap(text("CREATE NEW"));
        idleUntil(5, () -> "CreateWheel".equals(sceneName()));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The item dialog comes from the floating action button and is checked by its title before the
     * input is entered.
     */
    private MaterialDialog addItem(String input) {
        views(FloatingActionButton.class).get(0).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Add item name", dialog.getTitleView().getText().toString());
        enterText(dialog, input);
        return dialog;
    }
}
