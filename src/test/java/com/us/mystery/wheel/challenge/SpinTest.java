package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpinTest extends GameTestSupport {

    @Test
    public void theSpinButtonSpinsTheWheelToOneOfItsItems() throws Exception {
        launch();
        storeWheel("Colours", "Red", "Green", "Blue");
        tap(text("MY WHEELS"));
        idleUntil(5, () -> "MyItem".equals(sceneName()));
        idle(1);
        listRow("Colours", R.id.container).performClick();
        idle(1.6);
        assertEquals("Wheel", sceneName());
        assertEquals(Arrays.asList("Red", "Green", "Blue"), wheelItemsShown());

        // The four buttons have faded in: the fade's last step sets 0.95.
        Sprite spin = null;
        int buttons = 0;
        for (IEntity e : entities(scene())) {
            if (e instanceof Sprite && e.getParent() == scene()) {
                Sprite s = (Sprite) e;
                buttons++;
                assertTrue(s + " alpha " + s.getAlpha(), s.getAlpha() >= 0.95f);
                if ("gfx/menu/spanish.png".equals(s.getTextureRegion().getSourceName())) {
                    spin = s;
                }
            }
        }
        assertTrue(buttons >= 4);

        // The wheel's 5 s opening turn has no result yet; the spin replaces it with its own.
        assertNull(winner());
        tap(spin);
        idle(4);
        assertNull(winner());
        idleUntil(5, () -> winner() != null);
        assertTrue(winner(), Arrays.asList("Red", "Green", "Blue").contains(winner()));

        // A second spin hides the first result until the wheel stops on the new one.
        tap(spin);
        idle(1);
        assertNull(winner());
        idleUntil(8, () -> winner() != null);
        assertTrue(winner(), Arrays.asList("Red", "Green", "Blue").contains(winner()));
    }

    /** The trimmed text of the wheel scene's attached Text, or null. */
    private String winner() {
        for (IEntity e : entities(scene())) {
            if (e instanceof Text) {
                return ((Text) e).getText().toString().trim();
            }
        }
        return null;
    }
}
