package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play Games leaderboards: each account's scores are kept per leaderboard and every
 * submission logged under the tag "Games".
 */
public class LeaderboardsClient {
    private static final Map<String, List<Long>> scores = new HashMap<String, List<Long>>();

    private final String account;

    LeaderboardsClient(String account) {
        this.account = account;
    }

    public void submitScore(String id, long score) {
        synchronized (scores) {
            if (!scores.containsKey(account + "/" + id))
                scores.put(account + "/" + id, new ArrayList<Long>());
            // Every submission is kept; Play Games keeps only each player's best score per
            // leaderboard and time span.
            scores.get(account + "/" + id).add(score);
            Log.i("Games", account + " submitted " + score + " to " + id);
        }
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return new Task<Intent>(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"), null);
    }
}
