package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.manager.sceneManager;
import com.us.mystery.wheel.challenge.scenes.menuScene;
import com.us.mystery.wheel.challenge.scenes.moreGamesScene;
import com.us.mystery.wheel.challenge.scenes.wheelScene;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest extends GameTestSupport {

    @Test
    public void moreShowsTheServerGamesAndCloseReturnsToTheSceneThatOpenedIt() throws Exception {
        launch();
        menuScene menu = resourceManager.getInstance().getMenuScene();
        Set<String> games = new TreeSet<String>(Arrays.asList("Game One", "Game Two"));
        assertEquals(games, visitMoreGames((moreGamesScene) field(menuScene.class, "moreGamesSce").get(menu)));
        assertTrue(scene() == menu);

        // From a wheel, close goes back to a wheel and puts the wheel view up again.
        sceneManager.getSceneInstance().loadWheelScene("topicFood");
        idleUntil(20, () -> views(SpinningWheelView.class).size() == 1);
        Object wheelGames = field(sceneManager.class, "mMoreGamesScene").get(sceneManager.getSceneInstance());
        assertEquals(games, visitMoreGames((moreGamesScene) wheelGames));
        assertTrue(scene() instanceof wheelScene);
        assertEquals(1, views(SpinningWheelView.class).size());

        // MORE tapped before a new wheel's games have arrived: the carousel shows when they do.
        sceneManager.getSceneInstance().loadWheelScene("topicFood");
        tap(sprite("gfx/menu/3.png"));
        idleUntil(20, () -> views(DiscreteScrollView.class).size() == 1);
    }

    /** Taps MORE on the shown scene, gives the carousel's game names and taps close. */
    private Set<String> visitMoreGames(moreGamesScene games) {
        // The carousel is built when the games arrive; MORE shows it only if they are there.
        idleUntil(20, () -> !games.getData().isEmpty());
        tap(sprite("gfx/menu/3.png"));
        assertTrue(scene() == games);
        idleUntil(5, () -> views(DiscreteScrollView.class).size() == 1);
        DiscreteScrollView carousel = views(DiscreteScrollView.class).get(0);
        carousel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        carousel.layout(0, 0, 480, 800);
        // One card fills the width: swipe once to see the next.
        Set<String> names = new TreeSet<String>();
        for (int swipe = 0; swipe < 2; swipe++) {
            for (TextView name : views(TextView.class)) {
                if (name.getId() == R.id.city_name) {
                    names.add(name.getText().toString());
                }
            }
            carousel.scrollBy(480, 0);
        }
        tap(text("X"));
        assertTrue(views(DiscreteScrollView.class).isEmpty());
        return names;
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
