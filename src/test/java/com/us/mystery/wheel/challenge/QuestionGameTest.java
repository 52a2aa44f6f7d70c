package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.us.mystery.wheel.challenge.manager.resourceManager;
import com.us.mystery.wheel.challenge.manager.sceneManager;
import com.us.mystery.wheel.challenge.scenes.gameScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionGameTest extends GameTestSupport {

    @Test
    public void questionsAfterTheStoredLevelAreVotedOn() throws Exception {
        launch();
        DataBase db = new DataBase(activity).open();
        db.insertLevel(12);
        db.close();
        resourceManager res = resourceManager.getInstance();
        res.setAllowSetPercentages(1);
        // As the menu's game entry does: English questions.
        res.language = 2;
        sceneManager.getSceneInstance().loadAndCreateGameScene(2);
        idleUntil(10, () -> scene() instanceof gameScene);

        // The stored level 12 is the last question shown: 13 comes first and is remembered.
        Sprite op1 = sprite("gfx/menu/op1.png"), op2 = sprite("gfx/menu/op2.png");
        idleUntil(20, () -> option(op1).equals("Read minds "));
        assertEquals("Be invisible ", option(op2));
        assertEquals(13, maxLevel());

        // Two other players vote for the second option meanwhile; the vote adds to theirs.
        row("qEN13").put("second_nvotes", 6);
        tap(op2);
        assertEquals("\n Votes: 20", option(op1));
        assertEquals(" \n Votes: 5", option(op2));
        // One vote a question, and no new question before the vote timer.
        tap(op1);
        assertEquals("\n Votes: 20", option(op1));
        idleUntil(10, () -> percentage(op1) >= 79 && percentage(op2) >= 20);
        assertEquals(80, percentage(op1), 1);
        assertEquals(20, percentage(op2), 1);
        idleUntil(20, () -> row("qEN13").optInt("second_nvotes") == 7);
        assertEquals(20, row("qEN13").optInt("first_nvotes"));

        idle(1); // the vote timer has run out: the next touch brings the next question
        tap(op1);
        idleUntil(10, () -> option(op1).equals("Never use a phone again "));
        assertEquals("Never watch TV again ", option(op2));
        assertEquals(14, maxLevel());
    }

    @Test
    public void withoutAdsAPriorityQuestionComesFirstAndTheNextQuestionsFollow() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.us.mystery.wheel.challenge", Context.MODE_PRIVATE)
                .edit().putBoolean(gameConstants.noAds, true).commit(); // a player who bought no-ads
        row("qEN14").put("priority", 1);
        try {
            launch();
            DataBase db = new DataBase(activity).open();
            db.insertLevel(12);
            db.close();
            resourceManager.getInstance().language = 2;
            sceneManager.getSceneInstance().loadAndCreateGameScene(2);
            idleUntil(10, () -> scene() instanceof gameScene);
            Sprite op1 = sprite("gfx/menu/op1.png");
            idleUntil(20, () -> option(op1).equals("Never use a phone again "));
            tap(op1);
            idle(1);
            tap(op1);
            idleUntil(10, () -> option(op1).equals("Read minds "));
        } finally {
            row("qEN14").put("priority", 0);
        }
    }

    /** The option's own text (its first Text child). */
    private static String option(Sprite option) {
        return ((Text) option.getChildByIndex(0)).getText().toString();
    }

    /** The percentage label shown on the option after a vote, or -1. */
    private static float percentage(Sprite option) {
        for (int i = 0; i < option.getChildCount(); i++) {
            String t = ((Text) option.getChildByIndex(i)).getText().toString();
            if (t.endsWith(" %")) {
                return Float.parseFloat(t.substring(0, t.length() - 2));
            }
        }
        return -1;
    }

    private int maxLevel() {
        DataBase db = new DataBase(activity).open();
        int level = db.getMaxLevel();
        db.close();
        return level;
    }

    private static JSONObject row(String objectId) {
        for (JSONObject o : server.objects("preguntasEN")) {
            if (o.optString("objectId").equals(objectId)) {
                return o;
            }
        }
        throw new AssertionError("no row " + objectId);
    }
}
