/*
 * Static holders for the game's sounds, music and images. Nothing here loads them, so each stays
 * null until assigned elsewhere.
 */
package com.synerix;

import com.androidgames.framework.Music;
import com.androidgames.framework.Pixmap;
import com.androidgames.framework.Sound;

public class Assets {
    public static Sound right, wrong, button_click, opt_close, opt_open;
    public static Music fail_mus, highscore_mus, it_is_sad, too_bad, back_mus, respawn, invo_begin;
    public static Pixmap game_back, game_back_small, black, skills_help, green_bar, check, uncheck, blue_bar, gif_invo, iconpack, quas_min, exort_min, wex_min, rate_wind, menu_picker,
        mainmenuimgs, back_menu, loading_screen, skill_icon;
}
