package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
