/*
 * Everything a screen reaches through its game: input, graphics, audio, file access, screen
 * switching, the back-key flag and the overlay handlers, plus toasts, a network check, lottery
 * counters, achievement steps and the social and rating links, on top of what ActionResolver
 * declares.
 */
package com.androidgames.framework;

import android.content.Context;

import com.galtalin.SteamHandler;
import com.google.AdHandler;
import com.info.InfoViewHandler;
import com.solrinex.LotteryHandler;
import com.synerix.ActionResolver;

public interface Game extends ActionResolver {

    public Input getInput();

    public FileIO getFileIO();

    public Graphics getGraphics();

    public Audio getAudio();

    public void setScreen(Screen screen);

    public Screen getStartScreen();

    public Context getContext();

    /**
     * AndroidGame's onBackPressed only sets this flag to true; it stays true until something calls
     * setBackButton(false).
     */
    public boolean getBackButton();

    public void setBackButton(boolean pressed);

    public SteamHandler GetSH();

    public LotteryHandler GetLH();

    public InfoViewHandler getIVH();

    public AdHandler getAdHand();

    public String getStringById(int id);

    public void showShortToast(String text);

    public boolean CheckInetConnection();

    public void addInLottery(String name, int count);

    public void incrementAchievementGPGS(String achievementId, int steps);

    public void pressSocial();

    public void showAppRater();
}
