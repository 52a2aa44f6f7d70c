/*
 * Checks preguntas vote counting on its own: each increment adds one vote to its option, and each
 * percentage is that option's share of both counts.
 */
package com.us.mystery.wheel.challenge;

import static org.junit.Assert.assertEquals;

import com.us.mystery.wheel.challenge.sprites.preguntas;

import org.junit.Test;

public class PreguntasTest {

    @Test
    public void aVoteGivesEachOptionItsShareOfAllVotes() {
        // The fourth and fifth arguments are the two counts: after the vote, 3 of 4 gives 75 and
        // 25; a vote for the second then gives 3 of 5, 60, and 2 of 5, 40.
        preguntas q = new preguntas("q", "a", "b", 2, 1, 10, 0, 0, 0);
        q.incrementOp1_votes();
        assertEquals(3, q.getOp1_votes().intValue());
        assertEquals(75f, q.getPercentage1(), 0.01f);
        assertEquals(25f, q.getPercentage2(), 0.01f);
        q.incrementOp2_votes();
        assertEquals(60f, q.getPercentage1(), 0.01f);
        assertEquals(40f, q.getPercentage2(), 0.01f);
    }

    @Test
    public void missingCountsRestartWithThisVoteAlone() {
        // The first count is 7, yet after the vote it reads 1: a null in either count restarts
        // both from zero.
        preguntas first = new preguntas("q", "a", "b", 7, null, 10, 0, 0, 0);
        first.incrementOp1_votes();
        assertEquals(1, first.getOp1_votes().intValue());
        assertEquals(0, first.getOp2_votes().intValue());
        assertEquals(100f, first.getPercentage1(), 0.01f);
        assertEquals(0f, first.getPercentage2(), 0.01f);

        preguntas second = new preguntas("q", "a", "b", null, null, 10, 0, 0, 0);
        second.incrementOp2_votes();
        assertEquals(0, second.getOp1_votes().intValue());
        assertEquals(1, second.getOp2_votes().intValue());
        assertEquals(100f, second.getPercentage2(), 0.01f);
    }
}
