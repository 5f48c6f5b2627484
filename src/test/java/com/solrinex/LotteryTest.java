/*
 * Robolectric tests of the lottery panel opened from the menu. Signed out, the panel shows the
 * item and a sign-in view. After Steam sign-in it shows the Classic and Spree counters against a
 * target, and GO enters the draw only once both reach it, recording the entry under the player's
 * Lottery record in Firebase. A second test covers the panel with no network and with a draw date
 * in the past. Database paths are changed directly with update and checked with dbValue.
 */
package com.solrinex;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;
import com.synerix.GameTest;
import com.synerix.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LotteryTest extends GameTest {
    /**
     * The Steam id used as the key of this player's Lottery record.
     */
    static final String PLAYER = "76561198000000003";

    /**
     * updateChildren merges the one key into the path and leaves its siblings as they are.
     */
    static void update(String path, String key, Object value) {
        Map<String, Object> children = new HashMap<String, Object>();
        children.put(key, value);
        FirebaseDatabase.getInstance().getReference(path).updateChildren(children);
    }

    static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void signInCountersAndGoEnterTheDraw() {
        startToMenu();
        final LotteryViewHandler view = game.GetLH().getLVH();
        // This spot opens the lottery panel. Signed out, the panel shows the sign-in view and
        // hides GO.
        tap(900, 150);
        waitFor(() -> view.layout.getVisibility() == View.VISIBLE && view.signin.getVisibility() == View.VISIBLE);
        assertEquals("Staff of the Three Orbs", text(view.itemNameTv));
        assertEquals(Color.rgb(228, 174, 51), view.itemRarenessTv.getCurrentTextColor());
        assertTrue(text(view.timeTv).startsWith("Left: "));
        assertEquals(View.GONE, view.goTv.getVisibility());

        // what LoginActivity does once the player signed in to Steam
        game.GetLH().setSteamID(PLAYER);
        game.GetLH().setFirstWind();
        // The first sign-in creates the player's record with zero counts and a target of 3.
        waitFor(() -> text(view.classicTv).equals("Classic: 0/3"));
        assertFalse(view.goAvailable);
        // GO below the target does nothing, so HowManyInLottery stays 0.
        view.goTv.performClick();
        idle(0.1f);
        assertEquals(Long.valueOf(0), dbValue("Lottery/" + PLAYER + "/HowManyInLottery"));

        // a finished game brings both counters to the target
        update("Lottery/" + PLAYER, "Classic", 2);
        update("Lottery/" + PLAYER, "Spree", 5);
        // The game adds 1 to Classic, which makes 3. Spree 5 shows as 3/3 because it is clamped to
        // the target.
        game.addInLottery("Classic", 1);
        waitFor(() -> view.goAvailable);
        assertEquals("Classic: 3/3", text(view.classicTv));
        assertEquals("Spree: 3/3", text(view.spreeTv));

        view.goTv.performClick();
        // Entering raises HowManyInLottery to 1, adds one Submits entry, resets both counts and
        // lifts the target to 6.
        waitFor(() -> Long.valueOf(1).equals(dbValue("Lottery/" + PLAYER + "/HowManyInLottery")));
        assertEquals(1, ((List<?>) dbValue("Lottery/" + PLAYER + "/Submits")).size());
        waitFor(() -> text(view.classicTv).equals("Classic: 0/6"));
        assertFalse(view.goAvailable);

        // The help link opens a dialog with the lottery_wtf text.
        view.wtfTv.performClick();
        assertEquals(game.getString(R.string.lottery_wtf),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        back();
        waitFor(() -> view.layout.getVisibility() == View.GONE);
    }

    @Test
    public void noConnectionThenAnEndedLottery() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved before it is cleared so it can be put back later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        prefs().edit().putString("OpenIDSteam", PLAYER).commit();
        startToMenu();
        final LotteryViewHandler view = game.GetLH().getLVH();
        tap(900, 150);
        waitFor(() -> view.layout.getVisibility() == View.VISIBLE);
        assertEquals("No connection", text(view.itemNameTv));

        // A draw date in the past is written while offline, so reopening the panel online shows
        // the lottery as ended.
        update("ItemInfo", "DateOfLottery", "01/01/2020 20:00");
        try {
            shadowOf(connectivity).setActiveNetworkInfo(network);
            back();
            tap(900, 150);
            waitFor(() -> view.noLotteryTv.getVisibility() == View.VISIBLE);
            assertEquals("The lottery has ended", text(view.noLotteryTv));
            assertEquals(View.GONE, view.goTv.getVisibility());
        } finally {
            // The far-future date is put back even when an assertion fails, so later reads of
            // ItemInfo see an open lottery.
            update("ItemInfo", "DateOfLottery", "31/12/2099 20:00");
        }
    }
}
