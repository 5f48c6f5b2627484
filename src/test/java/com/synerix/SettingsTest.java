/*
 * Tests Settings' static fields under Robolectric: addScore raises highscore only when the new
 * score is higher and keeps the larger multiplier on its own, and a save followed by a load
 * through AndroidFileIO restores the changed fields.
 */
package com.synerix;

import android.content.Context;

import com.androidgames.framework.impl.AndroidFileIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void addScoreKeepsOnlyHigherScoresAndMultipliers() {
        Settings.highscore = 100;
        Settings.mult = 3;
        // 90 is below 100, so highscore stays while mult still rises from 3 to 5; then 120 raises
        // highscore, but mult stays 5 because 2 is lower.
        Settings.addScore(90, 5);
        assertEquals(100, Settings.highscore);
        assertEquals(5, Settings.mult);
        Settings.addScore(120, 2);
        assertEquals(120, Settings.highscore);
        assertEquals(5, Settings.mult);
    }

    @Test
    public void savedSettingsLoadBack() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.load(new AndroidFileIO(), context);
        assertEquals(100, Settings.highscore);
        assertEquals(25f, Settings.highscore_mode2, 0);
        Settings.musEnabled = false;
        Settings.highscore = 421;
        Settings.highscore_mode2_extra = 12.5f;
        Settings.day_rate = 20000;
        Settings.save(new AndroidFileIO(), context);
        // Fields are set to other values first, so the asserts below pass only if load reads the
        // saved file back.
        Settings.musEnabled = true;
        Settings.highscore = 0;
        Settings.highscore_mode2_extra = 0;
        Settings.day_rate = 0;
        Settings.load(new AndroidFileIO(), context);
        assertFalse(Settings.musEnabled);
        assertEquals(421, Settings.highscore);
        assertEquals(12.5f, Settings.highscore_mode2_extra, 0);
        assertEquals(20000, Settings.day_rate);
    }
}
