package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

/** Stand-in for Play Games' LeaderboardsClient: each leaderboard keeps the player's best score. */
public class LeaderboardsClient {
    private final SharedPreferences store;

    LeaderboardsClient(SharedPreferences store) {
        this.store = store;
    }

    public void submitScore(String leaderboardId, long score) {
        // A higher score always wins here, whereas Play Games can rank a leaderboard with lower
        // scores as better.
        if (score > store.getLong(leaderboardId, Long.MIN_VALUE)) {
            store.edit().putLong(leaderboardId, score).apply();
        }
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return new Task<>(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"), null);
    }
}
