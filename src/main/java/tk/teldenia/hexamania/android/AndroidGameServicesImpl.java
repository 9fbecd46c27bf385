/*
 * Connects the game to Google Play Games sign-in, leaderboards and achievements, and falls back to
 * the AccomplishmentsOutbox whenever no connection exists. The constructor loads the outbox from
 * the "outbox" preferences file, reads the stored sign-in-cancelled flag and builds the
 * achievement key map. onResume then tries a silent sign-in and onPause saves the outbox. Signing
 * in, either silently or through the sign-in activity whose result arrives in onActivityResult,
 * ends in onConnected, which creates the three clients, pushes anything queued and runs a pending
 * callback. submitScore and unlockAchievement send directly while isSignedIn holds and otherwise
 * queue into the outbox, so offline progress is sent on the next connection.
 */
package tk.teldenia.hexamania.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import tk.teldenia.hexamania.domain.GameMode;

/**
 * This class manages the Google Play Games specific tasks.
 * It is meant to separate the android specific stuff from the other platforms.
 */
public class AndroidGameServicesImpl implements AndroidGameServices {
	//Request codes
	private static final int RC_SIGN_IN = 9001;
	/**
	 * Request code for the achievements and leaderboards screens. onActivityResult handles only
	 * RC_SIGN_IN, so results with this code are ignored.
	 */
	private static final int RC_OTHER = 5001;
	
	public final Activity activity;

	public final AccomplishmentsOutbox outbox;
	public final Map<String, String> achievementsMap;
	public final GoogleSignInClient googleSignInClient;
	
	public final SharedPreferences preferences;
	/**
	 * Read once in the constructor. setAutoSignDisabled updates only the stored preference, so a
	 * change affects signInSilently only in instances created later.
	 */
	public final boolean autoSignInCanceled;
	/**
	 * Set by checking for a launch intent of the Play Games package. When false, the sign-in
	 * activity is never started and a services dialog or toast is shown instead.
	 */
	public final boolean playGamesInstalled;
	
	/**
	 * Non-null only between onConnected and onDisconnected, and isSignedIn requires all three
	 * clients.
	 */
	public PlayersClient playersClient;
	public LeaderboardsClient leaderboardsClient;
	public AchievementsClient achievementsClient;
	/**
	 * Action to run once after the next onConnected. A later signIn call replaces it.
	 */
	public Runnable signInCallback;
	
	/**
	 * The outbox is loaded here, before onResume can connect and push it, so queued data from an
	 * earlier session is available on the first connection.
	 */
	public AndroidGameServicesImpl(final Activity activity) {
		outbox = new AccomplishmentsOutbox();
		this.activity = activity;	
		
		//check whether Google Play Games is installed
		PackageManager packageManager = activity.getPackageManager();
		playGamesInstalled = packageManager.getLaunchIntentForPackage("com.google.android.play.games") != null;

		//if login was canceled, we keep it that way
		preferences = activity.getSharedPreferences("outbox", Context.MODE_PRIVATE);
		autoSignInCanceled = preferences.getBoolean("SignCanceled", false);
		
		//maps to translate keys to Strings for google play gameservices
		achievementsMap = constructAchievementsMap();
		
		// load outbox from disk
		outbox.loadFromDisk(preferences);
		googleSignInClient = GoogleSignIn.getClient(activity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
	}

	/**
	 * Maps the game's own achievement keys to Play Games achievement ids taken from string
	 * resources. unlockAchievement drops keys missing here, so each new achievement needs an
	 * entry.
	 */
	public final Map<String, String> constructAchievementsMap() {
		Map<String, String> map = new HashMap<>(37);
		//777 achievements
		map.put("777_FIRST_LINE", activity.getString(R.string.achievement_777_first_line));
		map.put("777_DOUBLE_LINE", activity.getString(R.string.achievement_777_double_line));
		map.put("777_TRIPLE_LINE", activity.getString(R.string.achievement_777_triple_line));
		map.put("777_FOUR_LINES", activity.getString(R.string.achievement_777_four_lines));
		map.put("777_FIVE_LINES", activity.getString(R.string.achievement_777_five_lines));
		map.put("777_SIX_LINES", activity.getString(R.string.achievement_777_six_lines));
		map.put("777_SEVEN_LINES", activity.getString(R.string.achievement_777_seven_lines));
		//777+ achievements
		map.put("777_PLUS_FIRST_LINE", activity.getString(R.string.achievement_777plus_first_line));
		map.put("777_PLUS_DOUBLE_LINE", activity.getString(R.string.achievement_777plus_double_line));
		map.put("777_PLUS_TRIPLE_LINE", activity.getString(R.string.achievement_777plus_triple_line));
		map.put("777_PLUS_FOUR_LINES", activity.getString(R.string.achievement_777plus_four_lines));
		map.put("777_PLUS_FIVE_LINES", activity.getString(R.string.achievement_777plus_five_lines));
		map.put("777_PLUS_SIX_LINES", activity.getString(R.string.achievement_777plus_six_lines));
		map.put("777_PLUS_SEVEN_LINES", activity.getString(R.string.achievement_777plus_seven_lines));
		//get 12 achievements
		map.put("12_GOT_10", activity.getString(R.string.achievement_got_10));
		map.put("12_GOT_11", activity.getString(R.string.achievement_got_11));
		map.put("12_GOT_12", activity.getString(R.string.achievement_got_12));
		map.put("12_GOT_13", activity.getString(R.string.achievement_got_13));
		map.put("12_GOT_14", activity.getString(R.string.achievement_got_14));
		map.put("12_GOT_15", activity.getString(R.string.achievement_got_15));
		map.put("12_GOT_16", activity.getString(R.string.achievement_got_16));
		//rings achievements
		map.put("RINGS_FIRST_RING", activity.getString(R.string.achievement_first_ring));
		map.put("RINGS_DOUBLE_RING", activity.getString(R.string.achievement_double_ring));
		map.put("RINGS_TRIPLE_RING", activity.getString(R.string.achievement_triple_ring));
		map.put("RINGS_FOUR_RINGS", activity.getString(R.string.achievement_four_rings));
		map.put("RINGS_FIVE_RINGS", activity.getString(R.string.achievement_five_rings));
		//3 achievements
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
		//cube achievements
		map.put("CUBE_FIRST_LINE", activity.getString(R.string.achievement_cube_first_line));
		map.put("CUBE_DOUBLE_LINE", activity.getString(R.string.achievement_cube_double_line));
		map.put("CUBE_TRIPLE_LINE", activity.getString(R.string.achievement_cube_triple_line));
		map.put("CUBE_FOUR_LINES", activity.getString(R.string.achievement_cube_four_lines));
		map.put("CUBE_FIVE_LINES", activity.getString(R.string.achievement_cube_five_lines));
		
		return map;
	}
	
	/**
	 * Shows the error in a dialog built from a format resource with the details, the status code
	 * and the exception. The status is 0 for exceptions that are not ApiException, and a failure
	 * to show the dialog is swallowed.
	 */
	public final void handleException(final Exception e, final String details) {
		int status = 0;
		if (e instanceof ApiException) {
			ApiException apiException = (ApiException) e;
			status = apiException.getStatusCode();
		}
		String message = activity.getString(R.string.status_exception_error, details, status, e);
		try {
			new AlertDialog.Builder(activity)
				.setMessage(message)
				.setNeutralButton(android.R.string.ok, null)
				.show();
			return;
		} catch (Throwable ignore) {//failures to show the dialog are ignored
		}
	}
	
	public boolean isSignedIn() {
		// A cached account alone is not enough. onDisconnected nulls the clients, so this turns
		// false after a failed sign-in even if an account is still stored.
		return GoogleSignIn.getLastSignedInAccount(activity) != null && playersClient != null && leaderboardsClient != null && achievementsClient != null;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		//This makes sure the response belongs to our sign in request.
		if (requestCode == RC_SIGN_IN) {
			
			// Cancelling stores the disabled flag so that later instances skip silent sign-in.
			// signIn resets the flag when the player asks to sign in explicitly.
			if (resultCode == Activity.RESULT_CANCELED) {
				//If the user presses back on the sign in popup we disable autosignin.
				setAutoSignDisabled(true);
				onDisconnected();
			} else {
				//At this point the user has manually signed into GPGS
				Task<GoogleSignInAccount> result = GoogleSignIn.getSignedInAccountFromIntent(intent);
				try {
					// getResult throws ApiException when sign-in failed. That case goes to the
					// dialog and onDisconnected below.
					GoogleSignInAccount account = result.getResult(ApiException.class);
					onConnected(account);
				} catch (ApiException apiException) {
					String message = apiException.getMessage();
					// Falls back to a generic resource text when the exception has no message.
					if (message == null || message.isEmpty()) {
						message = activity.getString(R.string.signin_other_error);
					}
					
					new AlertDialog.Builder(activity)
						.setMessage(message)
						.setNeutralButton(android.R.string.ok, null)
						.show();
					
					onDisconnected();
				}
			}
		}
	}
	
	/**
	 * The clients are assigned before pushAccomplishments runs, because that method returns early
	 * unless isSignedIn holds.
	 */
	public final void onConnected(final GoogleSignInAccount account) {
		//popups of the games client are shown over the currently focused view
		Games.getGamesClient(activity, account).setViewForPopups(activity.getCurrentFocus());
		
		achievementsClient = Games.getAchievementsClient(activity, account);
		leaderboardsClient = Games.getLeaderboardsClient(activity, account);
		playersClient = Games.getPlayersClient(activity, account);
		
		// Only reports a failed player lookup. The result is otherwise unused and does not change
		// the connected state.
		playersClient.getCurrentPlayer().addOnCompleteListener(task -> {
			if (!task.isSuccessful()) {
				handleException(task.getException(), activity.getString(R.string.players_exception));
			}
		});
		
		if (outbox.hasData()) {
			pushAccomplishments();
		}
		
		// The callback is cleared after one run, so a later connection, such as the silent one on
		// resume, does not repeat it.
		if (signInCallback != null) {
			signInCallback.run();
			signInCallback = null;
		}
	}
	
	/**
	 * Clears only the clients. The stored account and the outbox stay as they are.
	 */
	public final void onDisconnected() {
		achievementsClient = null;
		leaderboardsClient = null;
		playersClient = null;
	}
	
	@Override
	public void onPause() {
		// Saving here lets queued progress survive the process ending before the next connection.
		outbox.saveToDisk(preferences);
	}
	
	@Override
	public void onResume() {
		signInSilently();
	}
	
	/**
	 * Submit the accomplishments cached in the outbox and clear it.
	 */
	public final void pushAccomplishments() {
		if (!isSignedIn()) {
			// no need to push offline accomplishments, for the outbox will be loaded and pushed when the user signs in.
			return;
		}
	
		if (outbox.hasData()) {
			// This runs only while signed in, so unlockAchievement unlocks directly and never adds
			// to the key set being iterated.
			for (String achievementKey : outbox.getAchievementKeys()) {
				unlockAchievement(achievementKey);
			}
		
			// Only positive scores are sent, since 0 means nothing was queued for that mode.
			if (outbox.getMode777Score() > 0) {
				submitScore(GameMode.MODE_777, outbox.getMode777Score());
			}
			if (outbox.getMode777PlusScore() > 0) {
				submitScore(GameMode.MODE_777_PLUS, outbox.getMode777PlusScore());
			}
			if (outbox.getMode3Score() > 0) {
				submitScore(GameMode.MODE_3, outbox.getMode3Score());
			}
			if (outbox.getMode12Score() > 0) {
				submitScore(GameMode.MODE_12, outbox.getMode12Score());
			}
			if (outbox.getModeCubeScore() > 0) {
				submitScore(GameMode.MODE_CUBE, outbox.getModeCubeScore());
			}
			if (outbox.getModeSixSidesScore() > 0) {
				submitScore(GameMode.MODE_6SIDES, outbox.getModeSixSidesScore());
			}
			if (outbox.getModeTorScore() > 0) {
				submitScore(GameMode.MODE_RINGS, outbox.getModeTorScore());
			}
			// Cleared right after the calls are issued. The unlock and submit calls are not
			// awaited, so their outcome does not affect the clearing.
			outbox.clear(preferences);
		}
	}
	
	/**
	 * Stores the flag with apply. The autoSignInCanceled field is not updated.
	 */
	public final void setAutoSignDisabled(final boolean disabled) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("SignCanceled", disabled);
		editor.apply();
	}
	
	/**
	 * Show achievements page
	 */
	@Override
	public void showAchievements() {
		// When not connected, signs in first and passes this method as the callback, so the screen
		// opens after onConnected.
		if (isSignedIn()) {
			achievementsClient.getAchievementsIntent()
				.addOnSuccessListener(intent -> {
					try {
						// A failure to start the activity shows a dialog instead of propagating
						// from the listener.
						activity.startActivityForResult(intent, RC_OTHER);
					} catch (Exception e) {
						//the services activity could not be started
						try {
							new AlertDialog.Builder(activity)
								.setMessage(R.string.services_frozen)
								.setNeutralButton(android.R.string.ok, null)
								.show();
							return;
						} catch (Throwable ignore) {//failures to show the dialog are ignored
						}
					}
				})
				.addOnFailureListener(e -> {
					handleException(e, activity.getString(R.string.achievements_exception));
				});
		} else {
			signIn(this::showAchievements);
		}
	}

    @Override
    public void showScores() {
        if (isSignedIn()) {
            // Same flow as showAchievements, but opens the list of all leaderboards.
            leaderboardsClient.getAllLeaderboardsIntent()
                    .addOnSuccessListener(intent -> {
                        try {
                            activity.startActivityForResult(intent, RC_OTHER);
                        } catch (Exception e) {
                            //the services activity could not be started
                            try {
                                new AlertDialog.Builder(activity)
                                        .setMessage(R.string.services_frozen)
                                        .setNeutralButton(android.R.string.ok, null)
                                        .show();
                                return;
                            } catch (Throwable ignore) {//failures to show the dialog are ignored
                            }
                        }
                    })
                    .addOnFailureListener(e -> {
                        handleException(e, activity.getString(R.string.leaderboards_exception));
                    });
        } else {
            signIn(this::showScores);
        }
    }

	/**
	 * Start a sign in activity. The callback is run once the services are connected.
	 */
	public void signIn(final Runnable callback) {
        // The callback is stored even when Play Games is missing, and it then waits until a later
        // connection runs it.
        signInCallback = callback;
		// An explicit request re-enables auto sign-in in the preferences.
		setAutoSignDisabled(false);

		if (playGamesInstalled) {
			Intent intent = googleSignInClient.getSignInIntent();
		  	activity.startActivityForResult(intent, RC_SIGN_IN);
		} else {
            // Posts the dialog to the UI thread, so callers on other threads can use this method.
            activity.runOnUiThread(() -> {
                try {
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.services_frozen)
                            .setNeutralButton(android.R.string.ok, null)
                            .show();
                    return;
                } catch (Throwable ignore) {//failures to show the dialog are ignored
                }
            });
		}
	}

	/**
	 * Try to sign in without displaying dialogs to the user.
	 * If the user has already signed in previously, it will not show dialog.
	 */
	public final void signInSilently() {
		// Uses the value read at construction, not the current preference.
		if (autoSignInCanceled) {
			//if auto sign in was canceled we don't sign in silently
			return;
		}
		
		// Registering with the activity scopes the listener to it, so the listener is removed when
		// the activity stops.
		googleSignInClient.silentSignIn().addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
			@Override
			public void onComplete(Task<GoogleSignInAccount> task) {
				if (task.isSuccessful()) {
					// The signed in account is stored in the task's result.
					if (playGamesInstalled) {
						// A silent success still needs the Play Games app. Without it, auto
						// sign-in is disabled for later instances and a toast is shown instead of
						// connecting.
						onConnected(task.getResult());
					} else {
						setAutoSignDisabled(true);
                        activity.runOnUiThread(() -> {
                            Toast.makeText(activity, activity.getString(R.string.services_frozen), Toast.LENGTH_LONG).show();
                        });
					}
				} else {
					// Player will need to sign-in explicitly using via UI
					task.getException();
					// On failure the clients are cleared, so isSignedIn is false and later
					// progress goes to the outbox.
					onDisconnected();
				}
			}
		});
	}
	
	@Override
	public void submitScore(final GameMode mode, final int score) {
		// Offline, the score is queued and the outbox keeps only the best per mode. For example,
		// 120 and then 90 submitted offline leaves 120 to be pushed.
		if (!isSignedIn()) {
			outbox.setScore(mode, score);
			return;
		}

		String leaderboardId = null;
		switch (mode) {
			case MODE_777:
				leaderboardId = activity.getString(R.string.leaderboard_777);
				break;
			case MODE_777_PLUS:
				leaderboardId = activity.getString(R.string.leaderboard_777plus);
				break;
			case MODE_3:
				leaderboardId = activity.getString(R.string.leaderboard_3);
				break;
			case MODE_RINGS:
				leaderboardId = activity.getString(R.string.leaderboard_rings);
				break;
			case MODE_12:
				leaderboardId = activity.getString(R.string.leaderboard_get_12);
				break;
			case MODE_6SIDES:
				leaderboardId = activity.getString(R.string.leaderboard_6sides);
				break;
			case MODE_CUBE:
				leaderboardId = activity.getString(R.string.leaderboard_cube);
				break;
			// A mode without a case leaves leaderboardId null, and nothing is submitted.
			default:
				break;
		}
		
		if (leaderboardId != null) {
			leaderboardsClient.submitScore(leaderboardId, score);
		}
	}
	
	@Override
	public void unlockAchievement(String achievementKey) {
		// Unknown keys are dropped whether or not the player is signed in.
		String achievementId = achievementsMap.get(achievementKey);
		if (achievementId == null) {
			return;
		}

		if (isSignedIn()) {
			achievementsClient.unlock(achievementId);
		} else {
			// the key is stored, as pushAccomplishments maps it again when unlocking
			outbox.addAchievementKey(achievementKey);
		}
	}

	/**
	 * Lifecycle work happens in onResume and onPause, and these methods do nothing.
	 */
	@Override
	public void onStart(Activity activity) {
	}
	
	@Override
	public void onStop() {
	}
}
