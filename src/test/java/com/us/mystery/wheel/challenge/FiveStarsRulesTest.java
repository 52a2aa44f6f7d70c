/*
 * Checks FiveStarsDialog's counting under Robolectric. showAfter(3) shows the dialog only on every
 * third call, and pressing the negative button starts a new count of three.
 */
package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.us.mystery.wheel.challenge.fivestars.FiveStarsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FiveStarsRulesTest {

    @Test
    public void showAfterShowsOnTheNthCallAndNotNowStartsTheCountAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is built on a plain Activity with a placeholder address, false and a null
        // argument.
        FiveStarsDialog dialog = new FiveStarsDialog(activity, "no@no.com", false, null);
        dialog.showAfter(3);
        dialog.showAfter(3);
        // After two of the three calls, no dialog exists yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        dialog.showAfter(3);
        AlertDialog third = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(third.isShowing());

        // The negative button, Not Now, closes the dialog and resets the count.
        third.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(third.isShowing());
        dialog.showAfter(3);
        dialog.showAfter(3);
        // Two calls after the reset show nothing new, and the third builds a fresh dialog.
        assertSame(third, ShadowAlertDialog.getLatestAlertDialog());
        dialog.showAfter(3);
        assertNotSame(third, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
