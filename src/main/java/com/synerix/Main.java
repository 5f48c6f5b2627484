/*
 * Gives the AndroidGame framework a LoadingScreen bound to this game as its first screen.
 */
package com.synerix;

import com.androidgames.framework.Screen;
import com.androidgames.framework.impl.maingame.AndroidGame;
import com.bridalor.loadings.LoadingScreen;

public class Main extends AndroidGame {

    @Override
    public Screen getStartScreen() {
        return new LoadingScreen(this);
    }

}
