/*
 * Connects the game to Play Games leaderboards and achievements through GameHelper, queuing
 * whatever cannot be sent yet. submitScore and unlockAchievement send straight to the service when
 * signed in; otherwise they put the score or achievement key into an AccomplishmentsOutbox. The
 * outbox is loaded from the "outbox" preferences at construction, saved there by onStop when it
 * holds data, and flushed then cleared when sign-in succeeds. Achievement keys from the game
 * become service ids through a map built from string resources. The activity's start, stop and
 * result callbacks are forwarded to GameHelper through onStart, onStop and onActivityResult.
 */
package tk.teldenia.hexamania.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.example.games.basegameutils.GameHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import tk.teldenia.hexamania.domain.GameMode;

public class GoogleGameServices implements AndroidGameServices {
    /**
     * Private preferences file "outbox", which stores the queued scores and achievements between
     * runs.
     */
    SharedPreferences preferences;
    AccomplishmentsOutbox outbox;
    final GameHelper gameHelper;
    private final Activity activity;
    /**
     * Raw map from the game's achievement keys to the ids held in string resources, built once in
     * the constructor.
     */
    private Map achievementsMap;

    public GoogleGameServices(Activity activity) {
        this.activity = activity;
        preferences = activity.getSharedPreferences("outbox", Context.MODE_PRIVATE);
        outbox = new AccomplishmentsOutbox();
        // Loaded before the helper is set up, so items queued in an earlier run are in memory for
        // the first successful sign-in.
        outbox.loadFromDisk(preferences);

        this.gameHelper = new GameHelper(activity, GameHelper.CLIENT_GAMES);
        gameHelper.enableDebugLog(false);

        gameHelper.setup(new GameHelper.GameHelperListener() {
            // A failed sign-in leaves the outbox as it is, so its items wait for a later sign-in.
            public void onSignInFailed() {

            }

            public void onSignInSucceeded() {
                // see if we have an outbox to send.
                if (outbox.hasData()) {
                    // The flush runs while signed in, so each submit goes to the service instead
                    // of back into the outbox; clearing afterwards keeps the same items from being
                    // sent again.
                    sendDataFromOutbox();
                    outbox.clear(preferences);
                }
            }
        });
        achievementsMap = constructAchievementsMap();
    }

    private Map constructAchievementsMap() {
        // Holds 37 entries: 777 and 777 plus line counts one to seven, tiles 10 to 16, one to five
        // rings, and threes values doubling from 24 to 24576, which is 24 times 2 to the 10th.
        Map map = new HashMap(37);
        map.put("777_FIRST_LINE", activity.getString(R.string.achievement_777_first_line));
        map.put("777_DOUBLE_LINE", activity.getString(R.string.achievement_777_double_line));
        map.put("777_TRIPLE_LINE", activity.getString(R.string.achievement_777_triple_line));
        map.put("777_FOUR_LINES", activity.getString(R.string.achievement_777_four_lines));
        map.put("777_FIVE_LINES", activity.getString(R.string.achievement_777_five_lines));
        map.put("777_SIX_LINES", activity.getString(R.string.achievement_777_six_lines));
        map.put("777_SEVEN_LINES", activity.getString(R.string.achievement_777_seven_lines));
        map.put("777_PLUS_FIRST_LINE", activity.getString(R.string.achievement_777plus_first_line));
        map.put("777_PLUS_DOUBLE_LINE", activity.getString(R.string.achievement_777plus_double_line));
        map.put("777_PLUS_TRIPLE_LINE", activity.getString(R.string.achievement_777plus_triple_line));
        map.put("777_PLUS_FOUR_LINES", activity.getString(R.string.achievement_777plus_four_lines));
        map.put("777_PLUS_FIVE_LINES", activity.getString(R.string.achievement_777plus_five_lines));
        map.put("777_PLUS_SIX_LINES", activity.getString(R.string.achievement_777plus_six_lines));
        map.put("777_PLUS_SEVEN_LINES", activity.getString(R.string.achievement_777plus_seven_lines));
        map.put("12_GOT_10", activity.getString(R.string.achievement_got_10));
        map.put("12_GOT_11", activity.getString(R.string.achievement_got_11));
        map.put("12_GOT_12", activity.getString(R.string.achievement_got_12));
        map.put("12_GOT_13", activity.getString(R.string.achievement_got_13));
        map.put("12_GOT_14", activity.getString(R.string.achievement_got_14));
        map.put("12_GOT_15", activity.getString(R.string.achievement_got_15));
        map.put("12_GOT_16", activity.getString(R.string.achievement_got_16));
        map.put("RINGS_FIRST_RING", activity.getString(R.string.achievement_first_ring));
        map.put("RINGS_DOUBLE_RING", activity.getString(R.string.achievement_double_ring));
        map.put("RINGS_TRIPLE_RING", activity.getString(R.string.achievement_triple_ring));
        map.put("RINGS_FOUR_RINGS", activity.getString(R.string.achievement_four_rings));
        map.put("RINGS_FIVE_RINGS", activity.getString(R.string.achievement_five_rings));
        map.put("THREES_24", activity.getString(R.string.achievement_24));
        map.put("THREES_48", activity.getString(R.string.achievement_48));
        map.put("THREES_96", activity.getString(R.string.achievement_96));
        map.put("THREES_192", activity.getString(R.string.achievement_192));
        map.put("THREES_384", activity.getString(R.string.achievement_384));
        map.put("THREES_768", activity.getString(R.string.achievement_768));
        map.put("THREES_1536", activity.getString(R.string.achievement_1536));
        map.put("THREES_3072", activity.getString(R.string.achievement_3072));
        map.put("THREES_6144", activity.getString(R.string.achievement_6144));
        map.put("THREES_12288", activity.getString(R.string.achievement_12288));
        map.put("THREES_24576", activity.getString(R.string.achievement_24576));
        return map;
    }

    final void sendDataFromOutbox() {
        // A score of 0 or less counts as nothing queued for that mode and is skipped; the rings
        // score is read through getModeTorScore.
        if (outbox.getMode777Score() > 0)
            submitScore(GameMode.MODE_777, outbox.getMode777Score());
        if (outbox.getMode777PlusScore() > 0)
            submitScore(GameMode.MODE_777_PLUS, outbox.getMode777PlusScore());
        if (outbox.getMode12Score() > 0)
            submitScore(GameMode.MODE_12, outbox.getMode12Score());
        if (outbox.getModeTorScore() > 0)
            submitScore(GameMode.MODE_RINGS, outbox.getModeTorScore());
        if (outbox.getMode3Score() > 0)
            submitScore(GameMode.MODE_3, outbox.getMode3Score());

        // Each queued key goes through unlockAchievement, so the map translates it at this point.
        for (String ach : (Set<String>) outbox.getAchievementKeys())
            unlockAchievement(ach);
    }

    public boolean isSignedIn() {
        return gameHelper.isSignedIn();
    }

    @Override
    public void onActivityResult(int request, int response, Intent data) {
        gameHelper.onActivityResult(request, response, data);

        // Checked after GameHelper has seen the result; a reconnect-required response disconnects
        // the helper's client when it is signed in.
        if (response == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
            if (isSignedIn()) {
                gameHelper.disconnect();
            }
        }
    }

    @Override
    public void onStart(Activity act) {
        gameHelper.onStart(act);
    }

    @Override
    public void onStop() {
        // Saving only when data is held means an empty outbox writes nothing to the preferences
        // here.
        gameHelper.onStop();
        // are we holding on to any unreported accomplishments?
        if (outbox.hasData()) {
            // save them to disk for later sending
            outbox.saveToDisk(preferences);
        }
    }


    @Override
    public void showAchievements() {
        if (isSignedIn()) {
            // Both screens use request code 100, and their results reach GameHelper only when
            // passed on to onActivityResult.
            activity.startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), 100);
        } else {
            // When signed out, the screen is not opened; sign-in starts instead, and the request
            // is not repeated afterwards.
            signIn();
        }
    }

    @Override
    public void showScores() {
        if (isSignedIn()) {
            activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), 100);
        } else {
            signIn();
        }
    }

    public void signIn() {
        try {
            // The catch covers only posting the task; an exception inside run is thrown on the UI
            // thread, not here.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    gameHelper.beginUserInitiatedSignIn();
                }
            });
        } catch (final Exception ex) {
            Gdx.app.log("HexaMania", "Log in failed: " + ex.getMessage() + ".");
        }
    }


    @Override
    public void submitScore(GameMode mode, int score) {
        if (isSignedIn()) {
            String leaderBoardId = null;
            // Maps each mode to its leaderboard resource, for example MODE_RINGS to
            // leaderboard_rings.
            switch (mode) {
                case MODE_777:
                    leaderBoardId = activity.getString(R.string.leaderboard_777);
                    break;
                case MODE_777_PLUS:
                    leaderBoardId = activity.getString(R.string.leaderboard_777plus);
                    break;
                case MODE_12:
                    leaderBoardId = activity.getString(R.string.leaderboard_get_12);
                    break;
                case MODE_RINGS:
                    leaderBoardId = activity.getString(R.string.leaderboard_rings);
                    break;
                case MODE_3:
                    leaderBoardId = activity.getString(R.string.leaderboard_3);
                    break;
            }
            Games.Leaderboards.submitScore(gameHelper.getApiClient(), leaderBoardId, score);
        } else {
            // While signed out, the score is kept by mode in the outbox and sent on the next
            // successful sign-in.
            outbox.setScore(mode, score);
        }
    }

    @Override
    public void unlockAchievement(String achievement) {
        if (isSignedIn()) {
            // The game's key is translated to the service's id only here; while signed out the raw
            // key is queued, and translation happens when the outbox is flushed.
            String id = (String) achievementsMap.get(achievement);
            Games.Achievements.unlock(gameHelper.getApiClient(), id);
        } else {
            outbox.addAchievementKey(achievement);
        }
    }
}
