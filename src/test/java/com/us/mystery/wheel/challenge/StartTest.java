/*
 * Launches the game activity, checks that the menu scene is current and shows its three buttons
 * without the wait text, then idles until the menu has read its cross-link from the remote config.
 */
package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.scenes.menuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameTestSupport {

    @Test
    public void menuIsShownWithItsButtonsAndReadsTheRemoteConfig() {
        launch();
        menuScene menu = resourceManager.getInstance().getMenuScene();
        // Compares identity, so the engine's current scene must be the very instance
        // resourceManager holds.
        assertTrue(scene() == menu);
        assertEquals("Menu", sceneName());
        assertNotNull(text("CREATE NEW"));
        assertNotNull(text("ALL WHEELS"));
        assertNotNull(text("MY WHEELS"));
        assertNull(text("PLEASE WAIT"));
        // The cross-link may still be null right after launch, so the test idles until it is set
        // before comparing.
        idleUntil(20, () -> menu.crossLink != null);
        assertEquals("market://details?id=com.example.gameone", menu.crossLink);
    }
}
