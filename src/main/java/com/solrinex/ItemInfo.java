/*
 * Holds one lottery item read from a Firebase snapshot and turns its draw date into a localized
 * countdown string. setFromDbSnapshot fills Name and Rare and, through minusDate, both TimeLeft
 * and isEnabled, so whether the lottery counts as open depends on the device clock at load time.
 * getRareColor maps the Rare text to a display color, while the load flags and Img are set by
 * callers.
 */
package com.solrinex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.firebase.database.DataSnapshot;
import com.synerix.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ItemInfo {
    /**
     * Outside the constructor, isLoaded and isNowLoading are only changed by callers, while
     * isEnabled is recomputed on every successful date parse.
     */
    public boolean isLoaded, isNowLoading, isEnabled;
    public String TimeLeft, Rare, Name;
    public Bitmap Img;

    public ItemInfo()
    {
        isLoaded = isNowLoading = false;
        Img = null;
        TimeLeft = Rare = Name = "";
        isEnabled = false;
    }

    public void setFromDbSnapshot (Context context, DataSnapshot snapshot)
    {
        // Same pattern as the submit timestamps. An unparsable date throws ParseException, which
        // is swallowed, so TimeLeft and isEnabled keep their earlier values.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        String dateString = (String)snapshot.child("DateOfLottery").getValue();
        try
        {
            TimeLeft = minusDate(context, formatter.parse(dateString));
        }
        catch (ParseException e) {}
        Name = (String) snapshot.child("ItemName").getValue();
        Rare = (String) snapshot.child("ItemRare").getValue();
    }

    private String minusDate(Context context, Date targetDate)
    {
        Calendar c = Calendar.getInstance();
        // Negative once the draw time has passed. For a target 2 days 5 h 30 min ahead, millis is
        // 192,600,000, giving days 2, a remainder of 19,800,000 and hours 5, with minutes dropped.
        Long millis=targetDate.getTime()-c.getTimeInMillis();
        long days = millis/(24*60*60*1000);
        millis = millis % (24*60*60*1000);
        long hours = millis/(60 * 60 * 1000);

        // days and the remainder both at or below zero: no time left at all
        if (days <= 0 && millis <= 0)
        {
            // Zeroing stops a past date from printing negative parts; a target even one minute
            // ahead leaves a positive remainder and stays enabled with 0 days 0 hours.
            days = 0;
            hours = 0;
            isEnabled = false;
        }
        else
            isEnabled = true;

        // Plural form is chosen by the last digit, with 11-14 as exceptions
        String text = context.getResources().getString(R.string.left) + " " + days + " ";
        // Examples: 1 and 21 take day1, 11 takes day, 2-4 and 22-24 take day234, and 0, 5-20 other
        // than those take day.
        if (Long.toString(days).endsWith("1") || days == 1)
        {
            if (days != 11)
                text += context.getResources().getString(R.string.day1) + " ";
            else
                text += context.getResources().getString(R.string.day) + " ";
        }
        else if (Long.toString(days).endsWith("2") || Long.toString(days).endsWith("3") || Long.toString(days).endsWith("4"))
        {
            if (days != 12 && days != 13 && days != 14)
                text += context.getResources().getString(R.string.day234)  + " ";
            else
                text += context.getResources().getString(R.string.day) + " ";
        }
        else
            text += context.getResources().getString(R.string.day) + " ";

        text += hours + " ";
        // hours is always 0-23 here, so only 1 and 21 take hour1, 2-4 and 22-23 take hour234, and
        // every other value takes hour.
        if (Long.toString(hours).endsWith("1") || hours == 1)
        {
            if (hours != 11)
                text += context.getResources().getString(R.string.hour1);
            else
                text += context.getResources().getString(R.string.hour);
        }
        else if (Long.toString(hours).endsWith("2") || Long.toString(hours).endsWith("3") || Long.toString(hours).endsWith("4"))
        {
            if (hours != 12 && hours != 13 && hours != 14)
                text += context.getResources().getString(R.string.hour234);
            else
                text += context.getResources().getString(R.string.hour);
        }
        else
            text += context.getResources().getString(R.string.hour);

        return text;
    }

    public int getRareColor()
    {
        // Unlisted names, including the empty default, fall back to the same blue as "Rare".
        switch(Rare)
        {
            case "Common": return Color.rgb(176,195,217);
            case "Uncommon": return Color.rgb(94,152,217);
            case "Rare": return Color.rgb(75,105,255);
            case "Mythical": return Color.rgb(136,71,255);
            case "Legendary": return Color.rgb(211,44,230);
            case "Ancient": return Color.rgb(235,75,75);
            case "Immortal": return Color.rgb(228,174,51);
            case "Arcana": return Color.rgb(173,229,92);
        }
        return Color.rgb(75,105,255);
    }

    public void setImg(Bitmap img) {
        Img = img;
    }
}
