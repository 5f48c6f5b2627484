/*
 * Drives the lottery screen by reading the current item from the "ItemInfo" node and the player's
 * record under "Lottery/<SteamID>", then switching LotteryViewHandler between loading,
 * no-connection, sign-in, closed and user-info views. setFirstWind is the step that decides what
 * to do next, and every async completion calls it again. The itemInfo load flags, dataChanged and
 * SteamID are the shared state it reads. AddCounterTo adds to a named counter, and Submit enters
 * the draw by resetting Classic and Spree, raising HowManyInLottery and appending a timestamp to
 * Submits.
 */
package com.solrinex;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.androidgames.framework.impl.maingame.AndroidGame;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.synerix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LotteryHandler {

    LotteryViewHandler lvh;
    ItemInfo       itemInfo = null;
    UserInfo      userInfo  = null;
    Context context;
    /**
     * "-1" means no account is known: setFirstWind then asks to sign in and AddCounterTo does
     * nothing.
     */
    String SteamID = "-1";
    /**
     * Starts true so the first setFirstWind with an open item fetches the user record; set again
     * after every write so the next pass re-reads instead of showing cached userInfo.
     */
    boolean dataChanged = true;

    public LotteryHandler(Context context, float scaleX, float scaleY)
    {
        this.context = context;
        lvh = new LotteryViewHandler(this, context, scaleX, scaleY);
        itemInfo = new ItemInfo();
        userInfo = new UserInfo();
        // The stored id, or "-1" when none was saved; loading the item starts right away.
        SteamID = context.getSharedPreferences("dowhatiwant1990invokernaileditbitch", Context.MODE_PRIVATE).getString("OpenIDSteam", "-1");
        getAll();
    }

    public void getAll ()
    {
        GetItemFromDB();
    }

    public void GetItemFromDB()
    {
        // Returns before isNowLoading is set, so a later setFirstWind still sees the item as
        // neither loaded nor loading and retries.
        if(!((AndroidGame)context).CheckInetConnection())
        {
            lvh.setItemInfoViewNoConn();
            Log.d("lottery", "GetItemFromDB. NoConnection");
            return;
        }
        Log.d("lottery", "GetItemFromDB");
        lvh.setItemInfoViewLoading();
        // Marked before the request so a setFirstWind call in the meantime does not start a second
        // fetch.
        itemInfo.isNowLoading = true;
        DatabaseReference mDatabase = ((AndroidGame)context).getDatabase().getReference("ItemInfo");
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // This also recomputes itemInfo.isEnabled from the draw date, which setFirstWind
                // then branches on.
                itemInfo.setFromDbSnapshot(context, dataSnapshot);
                lvh.setItemInfoView(itemInfo);
                Log.d("lottery", "Got item image, isEnabled = " + itemInfo.isEnabled);
                dataChanged = true;
                // Both flags must be set before setFirstWind, which would otherwise fetch the item
                // again instead of moving on to the user record.
                itemInfo.isLoaded = true;
                itemInfo.isNowLoading = false;
                setFirstWind();
            }
            public void onCancelled(DatabaseError databaseError)
            {
                System.out.println("The read failed: " + databaseError.getCode());
                itemInfo.isNowLoading = false; // setFirstWind may fetch it again
            }
        });
    }

    public void GetUserInfoFromDB()
    {
        Log.d("lottery", "GetUserInfoFromDB");
        lvh.setUserInfoViewLoading();
        DatabaseReference mDatabase = ((AndroidGame)context).getDatabase().getReference("Lottery").child(SteamID);
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {

                // A missing record is created with zero counters and an empty Submits list, and
                // the local userInfo is reset to match without waiting for the write to finish.
                if (dataSnapshot.exists())
                {
                    userInfo.setFromDataSnapshot(dataSnapshot);
                    lvh.setUserInfoView(userInfo);
                }
                else
                {
                    Map<String, Object> basicInfo = new HashMap<>();
                    basicInfo.put("Classic", 0);
                    basicInfo.put("Spree", 0);
                    basicInfo.put("HowManyInLottery", 0);
                    ArrayList<String> submits = new ArrayList<>();
                    basicInfo.put("Submits", submits);
                    dataSnapshot.getRef().updateChildren(basicInfo);
                    userInfo.setBasic();
                    lvh.setUserInfoView(userInfo);
                }
            }
            public void onCancelled(DatabaseError databaseError) {
                System.out.println("The read failed: " + databaseError.getCode());
            }
        });
    }

    public void AddCounterTo(final String name, final int count)
    {
        // No-op without an account or while the draw is closed, so counters only grow for an open
        // lottery.
        if (SteamID.equals("-1") || !itemInfo.isEnabled)
            return;
        DatabaseReference mDatabase = ((AndroidGame)context).getDatabase().getReference("Lottery").child(SteamID).child(name);
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Read, add, write back: a stored 7 with count 3 writes 10.
                final long newValue = ((Long)(dataSnapshot.getValue())) + count;
                dataSnapshot.getRef().setValue(newValue, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference)
                    {
                        // Set even when the write fails so the refresh reloads the record;
                        // achievements are only reported on success.
                        dataChanged = true;
                        if (databaseError == null)
                        {
                            ((AndroidGame)context).unlockAchievementGPGS(((AndroidGame)context).getStringById(R.string.achievement_good_luck));
                            ((AndroidGame)context).incrementAchievementGPGS(((AndroidGame)context).getStringById(R.string.achievement_lottery_amateur), 1);
                            ((AndroidGame)context).incrementAchievementGPGS(((AndroidGame)context).getStringById(R.string.achievement_lottery_pro), 1);
                            ((AndroidGame)context).incrementAchievementGPGS(((AndroidGame)context).getStringById(R.string.achievement_lottery_master), 1);
                        }
                        setFirstWind();
                    }
                });

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                System.out.println("The read failed: " + databaseError.getCode());
            }
        });
    }

    public LotteryViewHandler getLVH ()
    {
        return lvh;
    }

    public View getLotteryView()
    {
        return lvh.getLotteryView();
    }

    public void setSteamID(String steamID) {
        SteamID = steamID;
    }

    public void setFirstWind()
    {
        // Checks run in order: item first, then account, then whether the draw is open. While an
        // item fetch is in flight isEnabled keeps its prior value, false at start, so the closed
        // view can show until onDataChange calls this again.
        if (!itemInfo.isLoaded && !itemInfo.isNowLoading)
            GetItemFromDB();
        else
        if (SteamID.equals("-1"))
            lvh.signInToSteam();
        else
        {
            if (itemInfo.isEnabled)
            {
                if (dataChanged)
                {
                    // Clearing the flag right after starting the read means later calls reuse
                    // userInfo until a write sets it again.
                    GetUserInfoFromDB();
                    dataChanged = false;
                }
                else
                    lvh.setUserInfoView(userInfo);
            }
            else
                lvh.noLotteryEnabled();
        }
    }

    public void Submit()
    {
        if(!((AndroidGame)context).CheckInetConnection())
        {
            Log.d("lottery", "Submit. No conn");
            Toast.makeText(context, context.getString(R.string.noconn), Toast.LENGTH_SHORT).show();
            return;
        }
        lvh.setUserInfoViewLoading();
        DatabaseReference mDatabase = ((AndroidGame)context).getDatabase().getReference("Lottery").child(SteamID);
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // Entering raises HowManyInLottery by one, so 2 becomes 3, and resets Classic and
                // Spree to 0, both in the database and in the local userInfo.
                long HowManyInLottery = ((Long)(dataSnapshot.child("HowManyInLottery").getValue()));
                HowManyInLottery++;
                Map<String, Object> updates = new HashMap<>();
                updates.put("Classic", 0);
                updates.put("Spree", 0);
                updates.put("HowManyInLottery", HowManyInLottery);
                dataSnapshot.getRef().updateChildren(updates);
                userInfo.setBasic();
                userInfo.HowManyInLottery = HowManyInLottery;
                // Called only after the local HowManyInLottery has been replaced, so it works from
                // the new count.
                userInfo.recalculateMaxValue();

                // Submits is rewritten as a whole list; an absent list starts empty, and each new
                // entry uses the same dd/MM/yyyy HH:mm pattern as DateOfLottery.
                ArrayList<String> dates = (ArrayList<String>)dataSnapshot.child("Submits").getValue();
                if (dates == null) dates = new ArrayList<String>();
                dates.add(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
                dataSnapshot.child("Submits").getRef().setValue(dates, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference)
                    {
                        // The refresh waits for the list write to finish, so any re-read of the
                        // record happens after the new entry is stored.
                        dataChanged = true;
                        setFirstWind();
                    }
                });
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                System.out.println("The read failed: " + databaseError.getCode());
            }
        });
    }
}
