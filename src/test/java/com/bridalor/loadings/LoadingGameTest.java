/*
 * Robolectric test that walks the app between the info screen, the menu and both classic game
 * screens. It then uses reflection to check that the skill icon loaded for the game was recycled
 * on the way back, while the menu background kept its pixels.
 */
package com.bridalor.loadings;

import android.graphics.Bitmap;

import com.alvitor.GameScreen;
import com.alvitor.GameScreen_extra;
import com.androidgames.framework.Pixmap;
import com.garrafen.MainMenu;
import com.info.Info;
import com.synerix.Assets;
import com.synerix.GameTest;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The asset sets swap on the way Info -> menu -> extra game -> menu -> game -> menu, each set
 * freed once: the extra set's check images, then the game set's skill icon.
 */
public class LoadingGameTest extends GameTest {
    /**
     * Reaches the Bitmap held in the Pixmap's private bitmap field through reflection and reports
     * whether it was recycled.
     */
    static boolean freed(Pixmap pixmap) throws Exception {
        Field field = pixmap.getClass().getDeclaredField("bitmap");
        field.setAccessible(true);
        return ((Bitmap) field.get(pixmap)).isRecycled();
    }

    @Test
    public void assetSetsSwapBetweenInfoMenuAndGame() throws Exception {
        // A high score of 500 is above the 420 the menu asks for before Classic EXTRA opens, so
        // choose(0, 1) below starts the extra game.
        prefs().edit().putInt("highscore", 500).commit();
        startToMenu();
        tap(770, 400);
        waitFor(() -> screen() instanceof Info);
        back();
        waitFor(() -> screen() instanceof MainMenu);
        choose(0, 1);
        waitFor(() -> screen() instanceof GameScreen_extra);
        back();
        idle(0.2f);
        tap(640, 500); // MainMenu
        waitFor(() -> screen() instanceof MainMenu);
        choose(0, 0);
        waitFor(() -> screen() instanceof GameScreen);
        assertTrue(Assets.back_menu != null && Assets.game_back != null);
        back();
        idle(0.2f);
        // The icon is saved before leaving so the check looks at the Pixmap the game used,
        // whatever the field holds later.
        Pixmap icon = Assets.skill_icon;
        tap(640, 500); // MainMenu
        waitFor(() -> screen() instanceof MainMenu);
        idle(0.5f);
        assertTrue(freed(icon));
        assertFalse(Assets.back_menu.getWidth() == 0);
        assertTrue(screen() instanceof MainMenu);
    }
}
