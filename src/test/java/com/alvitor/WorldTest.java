/*
 * Unit tests for the four rule sets, World, World_mode2, World_extra and World_mode2_extra, which
 * call scoreAdd, update and isSpell directly and read the public fields. Each test builds fresh
 * worlds, so no state passes between them. The classic clocks end play at zero, while the spree
 * clocks count up and end play at 99 s or on the tenth hit.
 */
package com.alvitor;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WorldTest {

    /**
     * Adds each character as an orb, from left to right.
     */
    static void orbs(com.ralnotec.Orbs orbs, String three) {
        for (char orb : three.toCharArray())
            orbs.addOrb(orb);
    }

    @Test
    public void classicHitsScoreTheRisingMultiplierAndLeaveThePool() {
        World world = new World();
        world.scoreAdd();
        world.scoreAdd();
        world.scoreAdd();
        // Each hit scores the current multiplier and then raises it. Three hits score 1, 2 and 3,
        // which leaves the multiplier at 4 and seven skills in the pool.
        assertEquals(1 + 2 + 3, world.score);
        assertEquals(4, world.mult);
        assertEquals(7, world.skills_nums.size());
    }

    @Test
    public void classicClockCountsWholeSecondsToGameOver() {
        World world = new World();
        world.update(2.5f);
        // The clock keeps the fraction of a second. 2.5 s takes it to 38, and 0.6 s more makes 3.1
        // s in all, so it drops to 37 instead of staying at 38.
        assertEquals(38, world.time);
        world.update(0.6f);
        assertEquals(37, world.time);
        assertFalse(world.gameover);
        // Each frame is just over a second so float rounding cannot leave the total short of a
        // whole second. Thirty-seven of them take the clock from 37 to 0.
        for (int i = 0; i < 37; i++)
            world.update(1.0001f);
        assertEquals(0, world.time);
        assertTrue(world.gameover);

        World stalled = new World();
        stalled.time = 1;
        stalled.update(2.5f); // one long frame over the last second
        // A frame longer than the time left stops the clock at zero, not below it, and still ends
        // the game.
        assertEquals(0, stalled.time);
        assertTrue(stalled.gameover);
    }

    @Test
    public void spreeEndsOnTheTenthHitOrAt99Seconds() {
        World_mode2 spree = new World_mode2();
        for (int i = 1; i < 10; i++)
            spree.scoreAdd();
        assertFalse(spree.gameover);
        // After nine hits one skill is left in the pool and play goes on. The tenth hit ends the
        // game.
        assertEquals(1, spree.skills_nums.size());
        spree.update(3f);
        spree.scoreAdd();
        assertTrue(spree.gameover);
        spree.update(5f);
        assertEquals(3f, spree.time, 0.001); // the clock stops at the end

        World_mode2 slow = new World_mode2();
        // Without ten hits the game ends on time alone: 98.9 s is still in play and 99.1 s is
        // over.
        slow.update(98.9f);
        assertFalse(slow.gameover);
        slow.update(0.2f);
        assertTrue(slow.gameover);
    }

    @Test
    public void classicExtraCountsEachSpellOncePerRoundOfTen() {
        World_extra extra = new World_extra();
        orbs(extra.orbs, "qqq");
        assertTrue(extra.isSpell());
        // The same spell cast twice in one round counts only once.
        assertFalse(extra.isSpell());
        for (int i = 0; i < 10; i++)
            extra.scoreAdd();
        assertTrue(extra.isSpell()); // a new round
        // Sorted, skills_nums must read 0 to 9, so it holds each skill number exactly once.
        int[] order = extra.skills_nums.clone();
        Arrays.sort(order);
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, order);
        extra.update(40.5f);
        assertTrue(extra.gameover);

        World_extra stalled = new World_extra();
        stalled.update(42.5f);
        assertEquals(0, stalled.time);
        assertTrue(stalled.gameover);
    }

    @Test
    public void spreeExtraEndsAfterTenSpellsWhileItsClockRunsOn() {
        World_mode2_extra extra = new World_mode2_extra();
        orbs(extra.orbs, "eee");
        assertTrue(extra.isSpell());
        assertFalse(extra.isSpell());
        for (int i = 0; i < 10; i++)
            extra.scoreAdd();
        assertTrue(extra.gameover);
        // Unlike World_mode2, this clock keeps adding time after the game has ended, so 2 s and 3
        // s make 5.
        extra.update(2f);
        extra.update(3f);
        assertEquals(5f, extra.time, 0.001);
    }
}
