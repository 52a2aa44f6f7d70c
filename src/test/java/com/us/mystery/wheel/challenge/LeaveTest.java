/*
 * Checks what the Back key does on the menu depending on the server's moreGamesEnabled setting.
 * Without it, Back saves state and finishes at once; with it, Back asks first, and No or Yes
 * decides. Each test restarts the server on port 1337 with a copied seed whose flag is rewritten,
 * launches the activity and waits for the menu's crossLink before pressing Back.
 */
package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.scenes.menuScene;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import parsestandin.ParseStandIn;

@RunWith(RobolectricTestRunner.class)
public class LeaveTest extends GameTestSupport {

    @Test
    public void backWithoutMoreGamesSavesStateAndFinishesOnce() throws Exception {
        menuScene menu = launchWithMoreGames(false);
        backKey();
        // Exactly one "Saving state" text must be present after the first Back.
        assertEquals(1, savingTexts());
        assertTrue(activity.isFinishing());
        backKey();
        // A second Back while finishing must add no second saving text and must leave the menu
        // shown.
        assertEquals(1, savingTexts());
        assertTrue(scene() == menu);
    }

    @Test
    public void backWithMoreGamesAsksAndNoReturnsToTheMenu() throws Exception {
        menuScene menu = launchWithMoreGames(true);
        backKey();
        assertNotNull(text("Do you really want to exit?"));
        // The tap goes to the label's parent, the button entity, since tap aims at the centre of
        // the entity it is given.
        tap(text("No").getParent());
        assertTrue(scene() == menu);
        assertFalse(activity.isFinishing());
        assertNull(text("Saving state . . ."));
    }

    @Test
    public void backWithMoreGamesAndYesFinishes() throws Exception {
        launchWithMoreGames(true);
        backKey();
        tap(text("Yes").getParent());
        assertNotNull(text("Saving state . . ."));
        assertTrue(activity.isFinishing());
    }

    /** Restarts the server with the seed's config changed to the given moreGamesEnabled. */
    private menuScene launchWithMoreGames(boolean moreGames) throws Exception {
        Path dir = Files.createTempDirectory("seed");
        dir.toFile().deleteOnExit();
        // Every seed file is copied into a temporary folder, so rewriting seed.json leaves the
        // files under stubs untouched.
        for (File f : new File("stubs/parsestandin").listFiles()) {
            Files.copy(f.toPath(), dir.resolve(f.getName())).toFile().deleteOnExit();
        }
        Path seed = dir.resolve("seed.json");
        String config = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        // Only the exact text "moreGamesEnabled": true, with one space, is replaced; when
        // moreGames is true the seed is left unchanged.
        Files.write(seed, config.replace("\"moreGamesEnabled\": true", "\"moreGamesEnabled\": " + moreGames)
                .getBytes(StandardCharsets.UTF_8));
        // The old server must stop before a new one can start on the same port; the system
        // property, which stays set in this JVM, points it at the copied seed.
        server.stop();
        System.setProperty("parsestandin.seed", seed.toString());
        server = ParseStandIn.start(1337);
        launch();
        menuScene menu = resourceManager.getInstance().getMenuScene();
        // Back is pressed only once crossLink is non-null, waiting up to 20 app seconds.
        idleUntil(20, () -> menu.crossLink != null);
        return menu;
    }

    /**
     * Unlike text(), which stops at the first match, this counts every matching Text, so a
     * duplicate from a second Back would show as 2.
     */
    private int savingTexts() {
        int n = 0;
        for (IEntity e : entities(scene())) {
            if (e instanceof Text && ((Text) e).getText().toString().equals("Saving state . . .")) {
                n++;
            }
        }
        return n;
    }
}
