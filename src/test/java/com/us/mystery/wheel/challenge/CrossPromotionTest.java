package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest extends GameTestSupport {

    @Test
    public void menuShowsTheConfigBannerAndItOpensTheConfigLink() {
        launch();
        // The banner is the menu's image from the config's file (cross_menu.png, 480x100).
        idleUntil(20, () -> banner() != null);
        idle(1);
        tap(banner());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.gameone", intent.getDataString());
    }

    private Sprite banner() {
        for (IEntity e : entities(scene())) {
            if (e instanceof Sprite && "bitmap 480x100".equals(((Sprite) e).getTextureRegion().getSourceName())) {
                return (Sprite) e;
            }
        }
        return null;
    }
}
