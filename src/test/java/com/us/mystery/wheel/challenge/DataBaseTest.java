/*
 * Exercises DataBase under Robolectric, using a fresh instance that is opened before and closed
 * after each test. It covers questions with answers, the answer table on a fresh install, ranking
 * order and the stored sound, FB, EULA and level values.
 */
package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

    private DataBase db;

    @Before
    public void open() {
        db = new DataBase(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void aCorrectAnswerStoredInOrderIsFoundAndAWrongOneIsNot() {
        db.EliminarTablas(0); // builds the question and answer tables, then closes
        db.open();
        for (int q = 1; q <= 2; q++) {
            db.insertaPreguntas("Question " + q, 1, "Pack", 1);
            for (int a = 1; a <= 4; a++) {
                // For both questions, answer 3 is the only correct one.
                db.insertaRespuestas(q, "Answer " + q + "." + a, a == 3 ? 1 : 0);
            }
        }
        // EsCorrecto(2, 3, true) finds one row, and that row's column 2 holds the answer text.
        Cursor right = db.EsCorrecto(2, 3, true);
        assertEquals(1, right.getCount());
        right.moveToFirst();
        assertEquals("Answer 2.3", right.getString(2));
        // A wrong answer, or an answer number from another question, finds no row.
        assertEquals(0, db.EsCorrecto(2, 1, true).getCount());
        assertEquals(0, db.EsCorrecto(1, 4, true).getCount());
    }

    @Test
    public void crearOnAFreshInstallBuildsTheAnswerTableToo() {
        // crear alone must also build the answer table, or the answer insert below would fail.
        db.crear();
        db.insertaPreguntas("Question", 1, "Pack", 1);
        db.insertaRespuestas(1, "Answer", 1);
        assertEquals(1, db.respuestaCorrecta(1).getCount());
    }

    @Test
    public void rankingListsTheHighestScoreFirstAndEqualRowsOnce() {
        // Ann's score of 5 is stored twice but listed once, and rows come back by score from
        // highest to lowest.
        db.setRanking("Ann", 5);
        db.setRanking("Bob", 9);
        db.setRanking("Ann", 5);
        db.setRanking("Cy", 7);
        Cursor c = db.getRanking();
        assertEquals(3, c.getCount());
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            rows.append(c.getString(0)).append(c.getInt(1)).append(' ');
        }
        assertEquals("Bob9 Cy7 Ann5 ", rows.toString());
    }

    @Test
    public void soundFbEulaAndMemoryLevelsReadBackWhatWasStored() {
        // -1 means no sound row is stored for that key. Storing key 1 leaves key 0 unset.
        assertEquals(-1, db.getSound(1));
        db.insertaSound(1);
        assertEquals(1, db.getSound(1));
        assertEquals(-1, db.getSound(0));

        assertEquals(0, db.getFB());
        db.insertFB();
        assertEquals(1, db.getFB());

        db.insertEULA(1);
        assertEquals(1, db.getEULA());

        // getMaxLevel returns the highest level stored, and 0 after deleteLevel empties the table.
        db.insertLevel(3);
        db.insertLevel(7);
        assertEquals(7, db.getMaxLevel());
        assertEquals(1, db.getLevel(3).getCount());
        db.deleteLevel();
        assertEquals(0, db.getMaxLevel());
    }
}
