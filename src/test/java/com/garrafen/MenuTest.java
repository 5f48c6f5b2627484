/*
 * Robolectric tests of the main menu driven by screen taps. They cover the loading picture before
 * the menu, the music and sound toggles, the Google Play Games and social icons, the locked EXTRA
 * modes, the rating window and the video ad. Pixel checks read the rendered frame through
 * Phone.frame. Outside intents are read with started(), which drains them, so a test calls it once
 * before an action it wants to isolate.
 */
package com.garrafen;

import android.content.Intent;
import android.view.View;

import com.bridalor.loadings.ClownFish;
import com.synerix.GameTest;
import com.synerix.Phone;
import com.synerix.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MenuTest extends GameTest {
    /**
     * Whole days since the Unix epoch in UTC, the unit in which day_rate is compared below.
     */
    static long today() {
        return System.currentTimeMillis() / (1000L * 60 * 60 * 24);
    }

    /** The frame shows a colour at x, y, as near as JPEG and RGB565 keep it. */
    boolean shows(int color, int x, int y) {
        try {
            int pixel = Phone.frame(game).getPixel(x, y);
            // Compares the blue, green and red bytes one at a time and ignores alpha. A difference
            // over 12 in any byte fails, so 0x1a1430 matches a pixel of 0x201430 but not 0x301430.
            for (int shift = 0; shift < 24; shift += 8)
                if (Math.abs(((color >> shift) & 0xff) - ((pixel >> shift) & 0xff)) > 12)
                    return false;
            return true;
        } catch (Exception e) {
            // Rethrown unchecked so the method can run inside waitFor's lambda.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void startShowsTheLoadingPictureThenTheMenu() {
        start();
        waitFor(() -> screen() instanceof ClownFish);
        long shown = System.currentTimeMillis();
        waitFor(() -> shows(0x1a1430, 50, 50)); // LoadingScreen.jpg
        waitFor(() -> screen() instanceof MainMenu);
        // The loading picture stays up for at least two seconds before the menu replaces it.
        assertTrue(System.currentTimeMillis() - shown >= 2000);
        waitFor(() -> shows(0x8a1a1a, 700, 650)); // the PLAY button
        assertEquals(View.VISIBLE, game.GetSH().getSteamView().getVisibility());
    }

    @Test
    public void musicAndSoundTogglesAreKeptAcrossARestart() {
        startToMenu();
        // These two icons switch music off and then sound off.
        tap(50, 48);
        tap(50, 131);
        assertFalse(Settings.musEnabled);
        assertFalse(Settings.soundEnabled);
        restart();
        // The off state survives the restart, both in the musEnabled preference and in the loaded
        // settings.
        assertFalse(prefs().getBoolean("musEnabled", true));
        assertFalse(Settings.musEnabled);
        assertFalse(Settings.soundEnabled);
        tap(50, 48);
        assertTrue(Settings.musEnabled);
    }

    @Test
    public void iconsOpenGooglePlayGamesAndTheSocialPage() {
        startToMenu();
        answerGoogleSignIn(false);
        // a cancelled sign-in is not opened again as the game resumes; the leaderboards open it
        assertTrue(started().isEmpty());
        // Without an account, the leaderboard icon first asks for sign-in. Once that succeeds, the
        // same icon opens the leaderboards.
        tap(50, 215);
        answerGoogleSignIn(true);
        tap(50, 215);
        tap(50, 300);
        tap(50, 385);
        idle(0.1f);
        // Intents come back in start order: leaderboards, then achievements, then the social page.
        List<Intent> intents = started();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", intents.get(0).getAction());
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", intents.get(1).getAction());
        assertEquals(Intent.ACTION_VIEW, intents.get(2).getAction());
        assertEquals("https://www.facebook.com/", intents.get(2).getDataString());
    }

    @Test
    public void extraModesStayLockedUntilTheirScore() {
        startToMenu();
        MainMenu menu = (MainMenu) screen();
        choose(0, 1);
        idle(0.2f);
        // The toast names the unlock rule, but the menu still moves to the Classic_extra state
        // without starting a game.
        assertEquals("Score more than 420 in Classic to unlock EXTRA", ShadowToast.getTextOfLatestToast());
        assertEquals(MainMenu.MainState.Classic_extra, menu.Mainstate);
        tap(900, 470); // BACK
        idle(1.3f);
        assertEquals(MainMenu.MainState.Modes, menu.Mainstate);
        // SPREE and EXTRA share the spot 900, 355 because each is row 1 of its list: 240 + 115 ×
        // 1.
        tap(900, 355); // SPREE
        idle(1.3f);
        tap(900, 355); // EXTRA
        idle(0.2f);
        assertEquals("Finish Spree in under 15 s to unlock EXTRA", ShadowToast.getTextOfLatestToast());
        // A locked mode leaves the same menu on screen.
        assertTrue(screen() == menu);
    }

    @Test
    public void rateWindowComesThreeDaysAfterTheFirstStart() {
        startToMenu();
        // The first start records today as the day to count from, and no window is shown.
        assertEquals(today(), prefs().getLong("day_rate", 0));
        assertFalse(((MainMenu) screen()).rate);

        Settings.day_rate = today() - 3; // saved as the menu pauses
        // A day_rate three days back is enough to bring the window up on the next start.
        restart();
        assertTrue(((MainMenu) screen()).rate);
        tap(638, 450); // LATER
        assertFalse(((MainMenu) screen()).rate);
        // LATER hides the window and restarts the three-day count from today.
        assertEquals(today(), prefs().getLong("day_rate", 0));

        Settings.day_rate = today() - 3;
        restart();
        tap(959, 450); // NEVER
        // NEVER is stored as never_rate, and the next start shows no window.
        assertTrue(prefs().getBoolean("never_rate", false));
        restart();
        assertFalse(((MainMenu) screen()).rate);

        Settings.day_rate = today() - 3;
        // never_rate is cleared in memory so the window shows again for the RATE case.
        Settings.never_rate = false;
        restart();
        started();
        tap(317, 450); // RATE
        idle(0.1f);
        // RATE opens the store page and also sets never_rate, so the window will not come back.
        assertEquals("market://details?id=com.synerix", started().get(0).getDataString());
        assertTrue(Settings.never_rate);
    }

    @Test
    public void watchShowsAVideoAd() {
        startToMenu();
        tap(1080, 400);
        idle(0.1f);
        // The WATCH tap is checked through the Ads log tag, whose first message starts with video
        // shown.
        assertTrue(log("Ads").get(0).startsWith("video shown"));
    }
}
