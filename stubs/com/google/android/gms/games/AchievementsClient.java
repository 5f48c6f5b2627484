package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Play Games achievements: unlocks and increments are kept per account (as the
 * service keeps them) and logged under the tag "Games".
 */
public class AchievementsClient {
    private static final Set<String> unlocked = new HashSet<String>();
    private static final Map<String, Integer> steps = new HashMap<String, Integer>();

    private final String account;

    AchievementsClient(String account) {
        this.account = account;
    }

    public void unlock(String id) {
        synchronized (unlocked) {
            if (unlocked.add(account + "/" + id))
                Log.i("Games", account + " unlocked " + id);
        }
    }

    public void increment(String id, int numSteps) {
        synchronized (steps) {
            Integer total = steps.get(account + "/" + id);
            // Sums without limit, while Play Games stops an incremental achievement at its total
            // step count.
            total = (total == null ? 0 : total) + numSteps;
            steps.put(account + "/" + id, total);
            Log.i("Games", account + " incremented " + id + " to " + total);
        }
    }

    public Task<Intent> getAchievementsIntent() {
        return new Task<Intent>(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"), null);
    }
}
