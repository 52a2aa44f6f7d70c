package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest extends GameTestSupport {

    @Test
    public void menuShowsTheConfigBannerAndItOpensTheConfigLink() {
        launch();
        // The banner is the menu's image from the config's file (cross_menu.png, 480x100).
        idleUntil(20, () -> sprite("bitmap 480x100") != null);
        idle(1);
        tap(sprite("bitmap 480x100"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.gameone", intent.getDataString());
    }

    @Test
    public void backClosesTheHouseAdsOverlayForGood() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        controller = Robolectric.buildActivity(gameActivity.class).create();
        activity = controller.get();
        activity.houseAds = true; // as with the houseAds banner switched on in adnetworks.xml
        controller.start().postCreate(null).resume().visible();
        // The overlay comes up over the banner once the banner's image has arrived.
        idleUntil(20, () -> text("Ads") != null);
        backKey();
        idle(1);
        assertNull(text("Ads"));
        assertNotNull(sprite("bitmap 480x100"));
    }
}
