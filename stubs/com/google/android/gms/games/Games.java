package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Stand-in for Play Games' Games: hands out the clients of a signed-in player. What the clients
 * take (best scores, unlocked achievements) is kept in the app's preferences file "play_games",
 * under the leaderboard and achievement ids.
 */
public final class Games {
    static final String PREFS = "play_games";

    private Games() {
    }

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient(activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE));
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE));
    }

    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient();
    }
}
