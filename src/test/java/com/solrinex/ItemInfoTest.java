/*
 * Robolectric tests of the lottery data classes. ItemInfo turns the DateOfLottery, ItemName and
 * ItemRare children into display text, an enabled flag and a colour. UserInfo clamps the player's
 * Classic and Spree counters to a target that rises with HowManyInLottery. The values are written
 * to Firebase Realtime Database paths and read back as snapshots before each class parses them.
 */
package com.solrinex;

import android.graphics.Color;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemInfoTest {
    static final long HOUR = 60 * 60 * 1000L;

    /**
     * Writes the values, then asks for one read of the same path. The listener fires on the main
     * looper, so the looper is idled before the captured snapshot is returned, and null comes back
     * if no callback ran.
     */
    static DataSnapshot snapshot(String path, Map<String, Object> values) {
        FirebaseDatabase.getInstance().getReference(path).updateChildren(values);
        final DataSnapshot[] snapshot = {null};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                snapshot[0] = dataSnapshot;
            }

            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return snapshot[0];
    }

    static ItemInfo item(long millisLeft, String rare) {
        Map<String, Object> values = new HashMap<String, Object>();
        // The format keeps only minutes, so one minute is added to keep the truncated time at
        // least millisLeft ahead. For example, 25 h ends up between 25 h and 25 h 1 min, which
        // reads as 1 day 1 hour.
        values.put("DateOfLottery", new SimpleDateFormat("dd/MM/yyyy HH:mm")
                .format(new Date(System.currentTimeMillis() + millisLeft + 60000)));
        values.put("ItemName", "Test item");
        values.put("ItemRare", rare);
        ItemInfo item = new ItemInfo();
        item.setFromDbSnapshot(RuntimeEnvironment.getApplication(), snapshot("ItemInfoTest", values));
        return item;
    }

    @Test
    public void timeLeftIsWordedByItsLastDigit() {
        ItemInfo one = item(25 * HOUR, "Arcana");
        assertEquals("Left: 1 day 1 hour", one.TimeLeft);
        assertTrue(one.isEnabled);
        assertEquals("Test item", one.Name);
        // The word follows the number: 1 and 21 take day and hour, while 11, 12 and 0 take days
        // and hours.
        assertEquals("Left: 11 days 12 hours", item(11 * 24 * HOUR + 12 * HOUR, "Rare").TimeLeft);
        assertEquals("Left: 21 day 21 hour", item(21 * 24 * HOUR + 21 * HOUR, "Rare").TimeLeft);
        // A date two days in the past reads as nothing left and disables the item, with no
        // negative span shown.
        ItemInfo over = item(-48 * HOUR, "Rare");
        assertEquals("Left: 0 days 0 hours", over.TimeLeft);
        assertFalse(over.isEnabled);
    }

    @Test
    public void rarityColours() {
        assertEquals(Color.rgb(173, 229, 92), item(HOUR, "Arcana").getRareColor());
        assertEquals(Color.rgb(235, 75, 75), item(HOUR, "Ancient").getRareColor());
        // A rarity without a colour of its own falls back to this blue.
        assertEquals(Color.rgb(75, 105, 255), item(HOUR, "Unknown").getRareColor());
    }

    @Test
    public void userCountersAreClampedToTheTarget() {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("Classic", 12);
        values.put("Spree", 4);
        values.put("HowManyInLottery", 2);
        UserInfo user = new UserInfo();
        user.setFromDataSnapshot(snapshot("UserInfoTest", values));
        // The target is three per lottery entered plus three. HowManyInLottery 2 gives 9, so
        // Classic 12 is cut to 9 while Spree 4 stays.
        assertEquals(9, user.maxValue);
        assertEquals(9, user.Classic);
        assertEquals(4, user.Spree);
        // Entry needs both counters at the target: Spree 4 falls short, Spree 9 is enough.
        assertFalse(user.isAvailable());
        user.Spree = 9;
        assertTrue(user.isAvailable());
        user.HowManyInLottery = 3;
        // Raising HowManyInLottery to 3 and recalculating lifts the target, so counters of 9 no
        // longer allow entry.
        user.recalculateMaxValue();
        assertFalse(user.isAvailable());
        // setBasic brings the target back to 3, the value seen for a player with no lotteries
        // entered.
        user.setBasic();
        assertEquals(3, user.maxValue);
    }
}
