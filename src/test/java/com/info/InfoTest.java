/*
 * Robolectric test of the info screen. Each of its fourteen tiles, the ten skills and then the
 * three orbs and Invoke, must open the skill sheet with the matching name and a list of at least
 * two rows. Back must close the sheet, and Back once more returns to the menu.
 */
package com.info;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.garrafen.MainMenu;
import com.synerix.GameTest;
import com.synerix.Phone;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InfoTest extends GameTest {
    /**
     * Tap points paired by index with NAMES: two rows of five skills, then a middle row of four.
     */
    static final int[][] TILES = {
            {126, 135}, {366, 135}, {609, 135}, {852, 135}, {1094, 135},
            {126, 597}, {366, 597}, {609, 597}, {852, 597}, {1094, 597},
            {353, 380}, {533, 380}, {711, 380}, {887, 380}};
    static final String[] NAMES = {
            "Cold Snap", "Ghost Walk", "Tornado", "EMP", "Alacrity",
            "Chaos Meteor", "Sun Strike", "Forge Spirit", "Ice Wall", "Deafening Blast",
            "Quas", "Wex", "Exort", "Invoke"};

    @Test
    public void eachTileOpensItsSkillSheetAndBackCloses() throws Exception {
        startToMenu();
        tap(770, 400);
        waitFor(() -> screen() instanceof Info);
        final Info info = (Info) screen();
        final InfoViewHandler sheet = game.getIVH();
        for (int i = 0; i < TILES.length; i++) {
            // Phone.tap sends the touch without the 0.1 s idle that tap adds. The loop below then
            // polls skill_info for up to 5 s.
            Phone.tap(game, TILES[i][0], TILES[i][1]);
            // the game thread takes the tap; until the UI thread sets the new icon the last one shows
            for (long end = System.currentTimeMillis() + 5000; !info.skill_info && System.currentTimeMillis() < end; )
                Thread.sleep(5);
            if (i > 0)
                assertFalse(((BitmapDrawable) sheet.iconIv.getDrawable()).getBitmap().isRecycled());
            waitFor(() -> sheet.getView().getVisibility() == View.VISIBLE);
            assertEquals(NAMES[i], sheet.nameTv.getText().toString());
            assertTrue(sheet.listAdapter.getCount() >= 2);
            back();
            waitFor(() -> sheet.getView().getVisibility() == View.GONE);
            assertTrue(screen() instanceof Info);
        }
        back();
        waitFor(() -> screen() instanceof MainMenu);
    }
}
