package com.bridalor.loadings;

import com.alvitor.GameScreen;
import com.garrafen.MainMenu;
import com.info.Info;
import com.synerix.Assets;
import com.synerix.GameTest;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The asset sets swap on the way Info -> menu -> game -> menu, which frees the info set twice.
 */
public class LoadingGameTest extends GameTest {
    @Test
    public void assetSetsSwapBetweenInfoMenuAndGame() {
        startToMenu();
        tap(770, 400);
        waitFor(() -> screen() instanceof Info);
        back();
        waitFor(() -> screen() instanceof MainMenu);
        choose(0, 0);
        waitFor(() -> screen() instanceof GameScreen);
        assertTrue(Assets.back_menu != null && Assets.game_back != null);
        back();
        idle(0.2f);
        tap(640, 500); // MainMenu
        waitFor(() -> screen() instanceof MainMenu);
        idle(0.5f);
        assertFalse(Assets.back_menu.getWidth() == 0);
        assertTrue(screen() instanceof MainMenu);
    }
}
