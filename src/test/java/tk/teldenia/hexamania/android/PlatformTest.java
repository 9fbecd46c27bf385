/*
 * Each test calls start() through GameHarness, lets the menu settle, then reaches one platform job
 * with taps, Back keys and touches, and checks the launcher's fields, the preferences, the
 * activities started or the latest alert dialog. Preferences written before start() set up the
 * situation: tutorial seen, launch count and last review time, or a saved 777 board. playToNoMoves
 * loads a board with no moves left, so that Back then leads to game over, where interstitials and
 * review requests are checked. find and hasText search the stage tree for the dialogs and labels
 * the assertions need.
 */
package tk.teldenia.hexamania.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tk.teldenia.hexamania.android.billing.BillingManager;
import tk.teldenia.hexamania.domain.GameMode;
import tk.teldenia.hexamania.domain.PurchaseDialog;
import tk.teldenia.hexamania.domain.SettingsMenu;
import tk.teldenia.hexamania.domain.figure.Figure;
import tk.teldenia.hexamania.screen.FiguresGameScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs that go through the platform: remove ads, game services, interstitials, review, consent. */
public class PlatformTest extends GameHarness {
    /**
     * Declared long so that 40 * DAY (3,456,000,000 ms) is computed in long; in int arithmetic
     * that product would overflow.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void removeAdsStaysUnpaidHereAndPremiumStopsInterstitials() throws Exception {
        start();
        settle(2);
        List<String> flows = new ArrayList<>();
        // Replaces the launcher's billing manager with one that records each SKU passed to
        // initiatePurchaseFlow before delegating, so the test can see that a flow started even
        // though nothing is bought.
        launcher.billingManager = new BillingManager(launcher, launcher, Collections.singletonList(AndroidLauncher.PURCHASE_ID), AndroidLauncher.PUBLIC_KEY) {
            @Override
            public void initiatePurchaseFlow(String sku) {
                flows.add(sku);
                super.initiatePurchaseFlow(sku);
            }
        };
        ImageButton cart = game.menuScreen.footer.cart;
        // tap() hits screen coordinates, so the cart must actually be in the footer for the tap to
        // reach it.
        assertTrue(game.menuScreen.footer.getChildren().contains(cart, true));
        tap(cart);
        settle(1);
        // The purchase starts; billing is unavailable here, so nothing is bought and no dialog opens.
        assertEquals(Collections.singletonList(AndroidLauncher.PURCHASE_ID), flows);
        assertFalse(launcher.premium);
        assertNull(find(game.getStage().getRoot(), PurchaseDialog.class));

        // Set directly, without a purchase; the same cart tap now opens the dialog telling the
        // player ads are disabled.
        launcher.premium = true;
        tap(cart);
        settle(1);
        PurchaseDialog dialog = find(game.getStage().getRoot(), PurchaseDialog.class);
        assertTrue(hasText(dialog, game.getBundle().get("ads_disabled")));
        tap(button(dialog, "ok"));
        settle(1);

        // With premium set, the two Back presses reach game over and then the menu, and the ads
        // counter must still be 0.
        playToNoMoves();
        key(KeyEvent.KEYCODE_BACK); // no moves -> game over
        key(KeyEvent.KEYCODE_BACK); // game over -> menu
        settle(2);
        assertEquals(0, game.getAdsManager().showedAdsCounter);
    }

    @Test
    public void interstitialOnReturnToMenuIsCountedOnceOpened() throws Exception {
        // Marking the tutorial as seen lets the 777 board open directly, so the first Back pauses
        // the game instead of closing a tutorial.
        prefs().edit().putBoolean("MODE_777_TUTORIAL", true).commit();
        start();
        settle(2);
        tap(game.menuScreen.button777);
        settle(2);
        key(KeyEvent.KEYCODE_BACK); // pause
        settle(1);
        tap(button(game.getActorManager().getPauseMenu(), "home"));
        // Still 0 right after the home tap: the count rises only once the settle lets the
        // interstitial open.
        assertEquals(0, game.getAdsManager().showedAdsCounter);
        settle(1);
        assertEquals(1, game.getAdsManager().showedAdsCounter);
    }

    @Test
    public void reviewFollowsAnInterstitialAtALaterGameOver() throws Exception {
        // Six launches and a last review request 40 days back are the stored conditions this test
        // starts from.
        long lastRequest = System.currentTimeMillis() - 40 * DAY;
        prefs().edit().putInt("LAUNCHES", 6).putLong("REVIEW_TIME", lastRequest).commit();
        start();
        settle(2);
        playToNoMoves();
        key(KeyEvent.KEYCODE_BACK);
        settle(1);
        // The first game over shows an interstitial but no review flow; the review comes only at
        // the second game over.
        assertEquals(1, game.getAdsManager().showedAdsCounter);
        assertEquals(0, launcher.reviewManager.flowsCompleted);
        key(KeyEvent.KEYCODE_BACK);
        settle(2);

        playToNoMoves();
        key(KeyEvent.KEYCODE_BACK);
        settle(1);
        assertEquals(1, launcher.reviewManager.flowsCompleted);
        // A completed review flow stores a newer request time than the one written before start().
        assertTrue(prefs().getLong("REVIEW_TIME", 0) > lastRequest);
    }

    @Test
    public void gameServicesAskForSignInThenOpenTheirScreensAndGetTheOutbox() throws Exception {
        // Registers an activity that resolves the Play Games launcher intent, so the launcher
        // finds the app installed; the next test leaves this out and gets the unavailable dialog.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.google.android.play.games");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.google.android.play.games";
        info.activityInfo.name = "Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch, info);
        start();
        settle(2);
        // Signed out: the cleared line and the score wait in the outbox.
        playToNoMoves();
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_BACK);
        settle(2);
        SharedPreferences playGames = launcher.getSharedPreferences("play_games", Context.MODE_PRIVATE);
        // Signed out, nothing has reached the play_games store yet, although a line was cleared
        // and a score reached.
        assertTrue(playGames.getAll().isEmpty());

        tap(game.menuScreen.buttonAchievements);
        ShadowActivity activity = shadowOf(launcher);
        Intent signIn = activity.getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        // Answering the sign-in request with RESULT_OK lets the launcher open the achievements
        // screen and deliver the waiting achievement and score.
        activity.receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", activity.getNextStartedActivity().getAction());
        assertTrue(playGames.getBoolean("achievement_777_first_line", false));
        assertTrue(playGames.getLong("leaderboard_777", 0) > 0);

        // Already signed in, so the leaderboards open without a second sign-in intent.
        tap(game.menuScreen.buttonLeaderboards);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", activity.getNextStartedActivity().getAction());
    }

    @Test
    public void withoutPlayGamesThePlayerIsToldTheServicesAreUnavailable() throws Exception {
        start();
        settle(2);
        tap(game.menuScreen.buttonLeaderboards);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(launcher.getString(R.string.services_frozen),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog replaces any game-services screen, so no activity is started.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void consentInTheEeaReachesTheGameAndTheSettings() throws Exception {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // A German SIM country puts the device in the EEA, so a consent dialog appears during
        // start(); its negative button leads to non-personalized ads.
        shadowOf(telephony).setSimCountryIso("de");
        start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(2);
        assertTrue(game.isInEEA());
        assertFalse(game.isPersonalizedAds());
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(launcher).getConsentStatus());

        tap(game.menuScreen.footer.settings);
        settle(1);
        SettingsMenu settings = game.menuScreen.footer.settingsMenu;
        // Here, in the EEA case, the ads checkbox is among the settings' children, and unchecked
        // to match the non-personalized answer.
        assertTrue(settings.getChildren().contains(settings.adsSettingsCheckbox, true));
        assertFalse(settings.adsSettingsCheckbox.isChecked());
        // The tap flips the box; the form's answer sets it back.
        tap(settings.adsSettingsCheckbox);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(1);
        assertFalse(settings.adsSettingsCheckbox.isChecked());
    }

    /**
     * Saves a 777 board whose free cells touch no other free cell, with every free cell of the
     * middle row but its centre filled, and a dispenser of a point and two seven-hex flowers; then
     * opens 777 from the menu and drops the point on the centre. The middle row clears and neither
     * flower fits: no moves.
     */
    private void playToNoMoves() {
        // Free cells are those with (q - r) divisible by 3; neighbouring cells differ in q - r by
        // 1 or 2, so no two free cells touch. In the middle row only q == 0 stays free, e.g. (3,
        // 0) is filled. The trailing 13 is the diameter.
        saveGame("MODE_777", cells(13, false, (q, r) -> (q - r) % 3 == 0 && (r != 0 || q == 0) ? 0 : 1)
                + score(0, GameMode.MODE_777.name()) + ",13");
        prefs().edit().putString("MODE_777_DISP", "PointFigure,0,SevenPointHexFigure,0,SevenPointHexFigure,0,false")
                .putBoolean("MODE_777_TUTORIAL", true).commit();
        tap(game.menuScreen.button777);
        settle(2);

        FiguresGameScreen screen = game.gameScreen;
        // The finger starts on the centre of the dispenser's first figure, the single point.
        Figure point = screen.dispenser.getFigures()[0];
        Vector2 finger = screenPoint(point, point.getWidth() / 2, point.getHeight() / 2);
        touch(MotionEvent.ACTION_DOWN, finger.x, finger.y);
        frame();
        // With diameter 13, index 6 is the middle of 0..12, the centre cell the point is dropped
        // on.
        Actor target = screen.gameField.grid[6][6].cellBg;
        Vector2 goal = screenPoint(target, target.getWidth() / 2, target.getHeight() / 2);
        // The lifted figure is drawn above the finger: move, see where its hex went, correct.
        for (int i = 0; i < 2; i++) {
            touch(MotionEvent.ACTION_MOVE, finger.x, finger.y);
            frame();
            settle(3);
            Actor hex = point.getHexes()[0];
            // Shifts the finger by how far the hex's centre misses the goal; if the hex sits 80 px
            // above the target, the finger moves 80 px down. Two passes let the second correct
            // what remains after the lift animation.
            finger.add(goal).sub(screenPoint(hex, hex.getWidth() / 2, hex.getHeight() / 2));
        }
        touch(MotionEvent.ACTION_UP, finger.x, finger.y);
        frame();
        settle(2);
    }

    /** The first actor of a type under a group, or null. */
    private static <T extends Actor> T find(Group group, Class<T> type) {
        // Depth-first: a child's descendants are searched before its next sibling, so the first
        // match in that order is returned.
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Group) {
                T found = find((Group) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean hasText(Group group, String text) {
        // Only direct children are checked, and the label's text must match exactly.
        for (Actor child : group.getChildren())
            if (child instanceof Label && ((Label) child).getText().toString().equals(text)) return true;
        return false;
    }
}
