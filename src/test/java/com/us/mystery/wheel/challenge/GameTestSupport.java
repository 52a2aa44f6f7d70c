package com.us.mystery.wheel.challenge;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.us.mystery.wheel.challenge.manager.sceneManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import parsestandin.ParseStandIn;

/**
 * Starts the Parse stand-in on the port the app's settings name, launches gameActivity and drives
 * it as a player would: engine touches through the surface view, time through the main looper.
 */
public abstract class GameTestSupport {

    protected static ParseStandIn server;
    protected ActivityController<gameActivity> controller;
    protected gameActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ParseStandIn.start(1337);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected gameActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        controller = Robolectric.buildActivity(gameActivity.class).setup();
        activity = controller.get();
        idle(3);
        return activity;
    }

    /** Lets app time pass; background threads (the Parse SDK's, Glide's) get real time too. */
    protected static void idle(double seconds) {
        for (int i = 0; i < seconds * 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Idles until the condition holds, or fails after the given app seconds. */
    protected static void idleUntil(double seconds, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            idle(0.1);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached in " + seconds + " s");
        }
    }

    protected Scene scene() {
        return activity.getEngine().getScene();
    }

    protected String sceneName() {
        return sceneManager.getSceneInstance().getNameScene();
    }

    /** Every entity of the shown scene's tree, in drawing order. */
    protected static List<IEntity> entities(IEntity root) {
        List<IEntity> all = new ArrayList<IEntity>();
        all.add(root);
        for (int i = 0; i < root.getChildCount(); i++) {
            all.addAll(entities(root.getChildByIndex(i)));
        }
        return all;
    }

    /** The attached text of the shown scene that reads exactly so, or null. */
    protected Text text(String content) {
        for (IEntity e : entities(scene())) {
            if (e instanceof Text && ((Text) e).getText().toString().equals(content)) {
                return (Text) e;
            }
        }
        return null;
    }

    /** The attached sprite of the shown scene drawn from the given image, or null. */
    protected Sprite sprite(String source) {
        for (IEntity e : entities(scene())) {
            if (e instanceof Sprite && ((Sprite) e).getTextureRegion().getSourceName().equals(source)) {
                return (Sprite) e;
            }
        }
        return null;
    }

    /** Stores a wheel as the editor's Save does, and gives its row id. */
    protected int storeWheel(String name, String... items) {
        activity.db.open();
        int id = (int) activity.db.insertTopic(name);
        for (String item : items) {
            activity.db.insertTopicItem(item, id);
        }
        activity.db.close();
        return id;
    }

    /** A tap at the entity's centre, given as the player's finger on the surface view. */
    protected void tap(IEntity entity) {
        float[] p = toScene(entity.getParent(), entity.getX(), entity.getY());
        tapScene(p[0], p[1]);
    }

    protected void tapScene(float x, float y) {
        View surface = activity.surfaceView;
        float px = x / gameConstants.cameraWidth * surface.getWidth();
        float py = (1 - y / gameConstants.cameraHeight) * surface.getHeight();
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
        idle(0.1);
    }

    private static float[] toScene(IEntity parent, float x, float y) {
        if (parent == null || parent instanceof Scene) {
            return new float[] {x, y};
        }
        Entity p = (Entity) parent;
        return toScene(p.getParent(), p.getX() + (x - p.getWidth() / 2) * p.getScaleX(),
                p.getY() + (y - p.getHeight() / 2) * p.getScaleY());
    }

    /** The Android views on frameLayout of the given type, in their order. */
    protected <T extends View> List<T> views(Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(activity.frameLayout, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The Back key, as the activity gets it. */
    protected void backKey() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(1);
    }

    /** Types into a MaterialDialog's input and presses its positive button. */
    protected static void enterText(MaterialDialog dialog, String input) {
        dialog.getInputEditText().setText(input);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle(0.2);
    }

    /** What the rows (R.id.username) of the first RecyclerView on frameLayout read. */
    protected List<String> listRows() {
        List<String> names = new ArrayList<String>();
        RecyclerView list = views(RecyclerView.class).get(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.username)).getText().toString());
        }
        return names;
    }

    /** The row that reads name: its view of the given id. */
    protected View listRow(String name, int id) {
        RecyclerView list = views(RecyclerView.class).get(0);
        return list.getChildAt(listRows().indexOf(name)).findViewById(id);
    }

    /** The items the wheel view (R.id.wheel) holds. */
    protected List<?> wheelItemsShown() throws Exception {
        Field items = SpinningWheelView.class.getDeclaredField("items");
        items.setAccessible(true);
        return (List<?>) items.get(activity.findViewById(R.id.wheel));
    }
}
