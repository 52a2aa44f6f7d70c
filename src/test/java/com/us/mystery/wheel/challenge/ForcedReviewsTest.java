/*
 * Checks that while reviews are forced, ALL WHEELS keeps the menu and shows a rating dialog. A
 * rating of 4 closes the dialog, clears the flag and lets the next tap through.
 */
package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.RatingBar;

import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.scenes.menuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ForcedReviewsTest extends GameTestSupport {

    @Test
    public void allWheelsAsksForAReviewWhileForcedAndAGoodRatingUnlocksIt() {
        launch();
        menuScene menu = resourceManager.getInstance().getMenuScene();
        // The flag is set on the activity and the menu is told to force reviews, before any tap.
        activity.forceReviews = true;
        menu.forceReviews();

        // The tap goes to the button that holds the text, not to the text itself.
        tap(text("ALL WHEELS").getParent());
        idle(1);
        assertTrue(scene() == menu);
        assertEquals("Menu", sceneName());
        AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(review.isShowing());

        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(4);
        idle(0.2);
        assertFalse(review.isShowing());
        assertFalse(activity.forceReviews);

        // Once the flag is cleared, the same tap leaves the menu for the Item scene.
        tap(text("ALL WHEELS").getParent());
        idleUntil(10, () -> "Item".equals(sceneName()));
        assertTrue(scene() != menu);
    }
}
