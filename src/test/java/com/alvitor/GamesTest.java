/*
 * End-to-end tests on top of GameTest: each starts at the menu, picks a mode with choose and
 * drives the screen by tapping and by writing its fields directly, such as a long tickTime or a
 * small world.time. Several first seed shared preferences with a best result or the OpenIDSteam
 * id. Results are checked in the preferences, in the Games and Ads logs and in database values
 * under Lottery/ followed by that id.
 */
package com.alvitor;


import com.garrafen.MainMenu;
import com.synerix.GameTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each mode chosen from the menu and played to game over, with its best result kept.
 */
public class GamesTest extends GameTest {
    /** The orbs of each skill number. */
    static final String[] ORBS = {"wwe", "qqq", "www", "qqw", "eew", "eeq", "eee", "qwe", "wwq", "qqe"};
    /**
     * Saved as OpenIDSteam, and the same value names the lottery node that the tests read back.
     */
    static final String STEAM_ID = "76561198000000002";

    /**
     * One tap per orb letter at y 530, q at x 200, w at 500 and any other letter at 790, then a
     * tap at 1080: "qqw" taps 200, 200, 500, then 1080.
     */
    void cast(String orbs) {
        for (char orb : orbs.toCharArray())
            tap(orb == 'q' ? 200 : orb == 'w' ? 500 : 790, 530);
        tap(1080, 530);
    }

    @Test
    public void classicScoresSendsAchievementsAndFillsTheLottery() {
        // Starting from a best of 0 makes a score of 1 a new record, which the highscore check
        // below relies on.
        prefs().edit().putInt("highscore", 0).putString("OpenIDSteam", STEAM_ID).commit();
        startToMenu();
        // Signed in, so the achievement and leaderboard calls in AndroidGame are not skipped.
        answerGoogleSignIn(true);
        choose(0, 0);
        waitFor(() -> screen() instanceof GameScreen);
        final GameScreen classic = (GameScreen) screen();
        classic.tickTime = 4.5f; // one long frame takes the countdown past zero
        // Casts only once the round is running, ready is true and slide_skill is false.
        waitFor(() -> classic.state == GameScreen.GameState.Running && classic.ready && !classic.slide_skill);
        idle(0.05f);
        // ORBS is indexed by skill number, so this casts the spell for the skill on screen.
        cast(ORBS[classic.world.skill.getNum()]);
        waitFor(() -> classic.world.score == 1);
        assertEquals(2, classic.world.mult);

        // Shrinks the remaining time so the round runs out without waiting.
        classic.world.time = 1;
        waitFor(() -> classic.state == GameScreen.GameState.GameOver);
        waitFor(() -> log("Games").contains("player unlocked ACHIEVEMENT_ID_LOL_STILL_N00B"));
        assertEquals(1, prefs().getInt("highscore", -1));
        assertTrue(log("Games").contains("player submitted 1 to LEADERBOARD_ID_TOP_CLASSIC"));
        // Waited for rather than asserted, since the database value may arrive after game over.
        waitFor(() -> Long.valueOf(1).equals(dbValue("Lottery/" + STEAM_ID + "/Classic")));

        // Waits for plusplus to reach the final score before tapping the menu button.
        waitFor(() -> classic.plusplus == classic.world.score);
        tap(640, 500); // MainMenu
        waitFor(() -> screen() instanceof MainMenu);
        // The first Ads log entry shows that an interstitial was shown on the way back to the
        // menu.
        assertTrue(log("Ads").get(0).startsWith("interstitial shown"));
    }

    @Test
    public void classicExtraCountsEachSpellOncePerRound() {
        // An extra-mode best of 0 lets a score of 1 become the new extra record.
        prefs().edit().putInt("highscore", 500).putInt("highscore_extra", 0).commit();
        startToMenu();
        choose(0, 1);
        waitFor(() -> screen() instanceof GameScreen_extra);
        final GameScreen_extra extra = (GameScreen_extra) screen();
        extra.tickTime = 4.5f;
        waitFor(() -> extra.state == GameScreen_extra.GameState.Running);
        cast("qqq");
        waitFor(() -> extra.world.score == 1);
        // The same spell again in the same round must leave the score at 1, with skill 1 marked as
        // used.
        cast("qqq");
        // Gives the second cast time to be handled before checking that it changed nothing.
        idle(0.2f);
        assertEquals(1, extra.world.score);
        assertTrue(extra.world.skills_bools[1]);

        extra.world.time = 1;
        waitFor(() -> extra.state == GameScreen_extra.GameState.GameOver);
        assertEquals(1, prefs().getInt("highscore_extra", -1));
    }

    @Test
    public void spreeTenHitsKeepTheBestTime() {
        prefs().edit().putString("OpenIDSteam", STEAM_ID).commit();
        startToMenu();
        choose(1, 0);
        waitFor(() -> screen() instanceof GameScreen_mode2);
        final GameScreen_mode2 spree = (GameScreen_mode2) screen();
        spree.tickTime = 4.5f;
        for (int hit = 1; hit <= 10; hit++) {
            // Casts only while the round is running, ready is true, slide_skill is false and the
            // current skill number equals next.
            waitFor(() -> spree.state == GameScreen_mode2.GameState.Running && spree.ready && !spree.slide_skill
                    && spree.world_mode2.skill.getNum() == spree.world_mode2.next.getNum());
            cast(ORBS[spree.world_mode2.skill.getNum()]);
            // A final copy for the lambda, which can't capture the loop variable.
            final int score = hit;
            waitFor(() -> spree.world_mode2.score == score);
        }
        waitFor(() -> spree.state == GameScreen_mode2.GameState.GameOver);
        float best = prefs().getFloat("highscore_mode2", -1);
        // The saved best is a time between 0 and 25 and equals time_draw to within 0.001.
        assertTrue(best > 0 && best < 25);
        assertEquals(spree.time_draw, best, 0.001);
        waitFor(() -> Long.valueOf(1).equals(dbValue("Lottery/" + STEAM_ID + "/Spree")));
    }

    @Test
    public void spreeExtraEndsAfterTenDifferentSpells() {
        prefs().edit().putFloat("highscore_mode2", 10f).commit();
        startToMenu();
        choose(1, 1);
        waitFor(() -> screen() instanceof GameScreen_mode2_extra);
        final GameScreen_mode2_extra extra = (GameScreen_mode2_extra) screen();
        extra.tickTime = 4.5f;
        waitFor(() -> extra.state == GameScreen_mode2_extra.GameState.Running);
        for (int skill = 0; skill < 10; skill++) {
            cast(ORBS[skill]);
            // Right after the first cast, skill 0 is cast again and the score must stay at 1.
            if (skill == 0) {
                cast(ORBS[0]); // a repeat does not count
                idle(0.2f);
                assertEquals(1, extra.world_mode2.score);
            }
        }
        waitFor(() -> extra.state == GameScreen_mode2_extra.GameState.GameOver);
        float best = prefs().getFloat("highscore_mode2_extra", -1);
        assertTrue(best > 0 && best < 25);
    }

    @Test
    public void pauseMenuRetriesAndLeavesForTheMenu() {
        startToMenu();
        choose(0, 0);
        waitFor(() -> screen() instanceof GameScreen);
        final GameScreen first = (GameScreen) screen();
        // Back opens the Options state.
        back();
        waitFor(() -> first.state == GameScreen.GameState.Options);
        tap(640, 370); // Retry
        // Retry builds a fresh GameScreen, so the wait checks for a different instance.
        waitFor(() -> screen() instanceof GameScreen && screen() != first);
        final GameScreen second = (GameScreen) screen();
        back();
        waitFor(() -> second.state == GameScreen.GameState.Options);
        tap(640, 240); // Resume
        // Resume goes back to Ready.
        waitFor(() -> second.state == GameScreen.GameState.Ready);
        back();
        tap(640, 500); // MainMenu
        waitFor(() -> screen() instanceof MainMenu);
        // Only checks that some ad entry was logged; unlike the first test, its kind is not
        // checked.
        assertFalse(log("Ads").isEmpty());
    }
}
