/*
 * Drives the rating dialog from the menu's rate button and from a FiveStarsDialog built directly.
 * Four stars closes the dialog and opens the app's store page with a market VIEW intent. Two stars
 * starts nothing and shows the feedback field resourceManager holds. After the automatic dialog is
 * rated, showing it again brings up no new AlertDialog.
 */
package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.us.mystery.wheel.challenge.fivestars.FiveStarsDialog;
import com.us.mystery.wheel.challenge.manager.resourceManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RateTest extends GameTestSupport {

    @Test
    public void rateButtonSendsHighRatingsToTheStoreAndLowOnesToFeedbackAndTheAutomaticDialogStopsAfterARating() {
        launch();
        Sprite rateUs = sprite("gfx/menu/rateus.png");
        tap(rateUs);
        AlertDialog high = rate(4);
        assertFalse(high.isShowing());
        assertStore();

        EditText feedback = resourceManager.getInstance().edText3;
        assertNotEquals(View.VISIBLE, feedback.getVisibility());
        tap(rateUs);
        AlertDialog low = rate(2);
        // Each tap on the rate button builds a new dialog.
        assertNotSame(high, low);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        // Null here means the low rating started no activity, since assertStore already took the
        // store intent.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The menu's ratings leave the automatic dialog on; a rating of it turns it off.
        new FiveStarsDialog(activity, "no@no.com", false, activity).show();
        idle(0.2);
        AlertDialog auto = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(low, auto);
        assertTrue(auto.isShowing());
        rate(4);
        assertStore();
        new FiveStarsDialog(activity, "no@no.com", false, activity).show();
        idle(0.2);
        // The latest dialog is still the earlier one, so the second show created none.
        assertSame(auto, ShadowAlertDialog.getLatestAlertDialog());
    }

    private static AlertDialog rate(float stars) {
        // Idling first lets the dialog be shown before it is read; idling after setRating lets the
        // rating's handling run.
        idle(0.2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        idle(0.2);
        return dialog;
    }

    private void assertStore() {
        // getNextStartedActivity removes the intent it returns, so each check needs a fresh start.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }
}
