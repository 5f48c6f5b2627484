/*
 * Game settings held in static fields and mirrored in the shared preferences file. load overwrites
 * every field from it, with defaults equal to the initializers. save writes every field back and
 * commits synchronously.
 */
package com.synerix;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidgames.framework.FileIO;

public class Settings {
    public static boolean soundEnabled = true;
    public static boolean musEnabled = true;
    public static int highscore = 100;
    public static float highscore_mode2 = 25f;
    public static int mult = 3;
    public static int highscore_extra = 15;
    public static float highscore_mode2_extra = 25f;
    public static boolean never_rate = false;
    public static long day_rate = 0;
    public static String lang = "eng";

    /**
     * A missing key falls back to the same value as the field's initializer, so a first run and a
     * fresh class match.
     */
    public static void load(FileIO files, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("dowhatiwant1990invokernaileditbitch", 0);
        soundEnabled = prefs.getBoolean("soundEnabled", true);
        musEnabled = prefs.getBoolean("musEnabled", true);

        Settings.highscore = prefs.getInt("highscore", 100);
        Settings.highscore_mode2 = prefs.getFloat("highscore_mode2", 25f);

        Settings.highscore_extra = prefs.getInt("highscore_extra", 15);
        Settings.highscore_mode2_extra = prefs.getFloat("highscore_mode2_extra", 25f);

        Settings.mult = prefs.getInt("mult", 3);
        Settings.lang = prefs.getString("lang", "eng");

        Settings.never_rate = prefs.getBoolean("never_rate", false);
        Settings.day_rate = prefs.getLong("day_rate", 0);
    }

    /**
     * Writes all ten fields in one editor, so they are stored together.
     */
    public static void save(FileIO files, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("dowhatiwant1990invokernaileditbitch", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("soundEnabled", soundEnabled);
        editor.putBoolean("musEnabled", musEnabled);

        editor.putInt("highscore", Settings.highscore);
        editor.putFloat("highscore_mode2", Settings.highscore_mode2);

        editor.putInt("highscore_extra", Settings.highscore_extra);
        editor.putFloat("highscore_mode2_extra", Settings.highscore_mode2_extra);

        editor.putInt("mult", Settings.mult);
        editor.putString("lang", Settings.lang);

        editor.putBoolean("never_rate", Settings.never_rate);
        editor.putLong("day_rate", Settings.day_rate);

        editor.commit();
    }

    /**
     * Only raises highscore and mult, in memory only; save is needed to keep them. With highscore
     * 100 and mult 3, addScore(120, 2) gives 120 and leaves mult at 3.
     */
    public static void addScore(int score, int mult) {
        if (score > highscore) {
            highscore = score;
        }
        if (mult > Settings.mult) {
            Settings.mult = mult;
        }
    }

}
