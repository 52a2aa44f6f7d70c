package com.us.mystery.wheel.challenge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start as a device would run it here: the Parse stand-in, gameActivity under
 * Robolectric, a few seconds of app time, then what the player sees. Run by the README's start
 * command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram extends GameTestSupport {

    @Test
    public void start() {
        launch();
        idle(5);
        StringBuilder out = new StringBuilder("\n== Engine scene: " + scene() + "\n");
        print(scene(), "  ", out);
        out.append("== Android views on frameLayout\n");
        print(activity.frameLayout, "  ", out);
        System.out.println(out);
    }

    private static void print(IEntity entity, String indent, StringBuilder out) {
        for (int i = 0; i < entity.getChildCount(); i++) {
            out.append(indent).append(entity.getChildByIndex(i)).append('\n');
            print(entity.getChildByIndex(i), indent + "  ", out);
        }
    }

    private static void print(ViewGroup group, String indent, StringBuilder out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            out.append(indent).append(view.getClass().getSimpleName())
                    .append(view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId()))
                    .append(" " + view.getWidth() + "x" + view.getHeight())
                    .append(view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "").append('\n');
            if (view instanceof ViewGroup) {
                print((ViewGroup) view, indent + "  ", out);
            }
        }
    }
}
