/*
 * Taps the menu's sendButton sprite and expects the removeAds offer, with no rewarded video loaded
 * yet. Its positive button closes the offer and logs a loadRewardedVideo call under the
 * MoPubRewardedVideos tag, while getAds still returns true, so no purchase is recorded.
 */
package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest extends GameTestSupport {

    @Test
    public void noAdsButtonOffersARewardedAdAndRecordsNoPurchase() {
        launch();
        tap(sprite("gfx/menu/sendButton.png"));
        idle(0.2);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals(activity.getString(R.string.removeAds), shadowOf(offer).getTitle());
        // An empty log shows loading begins only after the offer is accepted.
        assertTrue(ShadowLog.getLogsForTag("MoPubRewardedVideos").isEmpty());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0.2);
        assertFalse(offer.isShowing());
        assertTrue(ShadowLog.getLogsForTag("MoPubRewardedVideos").get(0).msg.startsWith("loadRewardedVideo "));
        assertTrue(activity.getAds());
    }
}
