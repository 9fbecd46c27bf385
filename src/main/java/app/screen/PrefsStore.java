/*
 * Serves one of two unrelated roles, chosen by the constructor. Without arguments, it reads from
 * and batches writes to the private SharedPreferences file "hexamania.prefs" through a k4_2
 * wrapper. With a GameOverScreen, it answers DialogListener callbacks for that screen. The
 * preference methods cast holder to k4_2 and the callbacks cast it to GameOverScreen, so each
 * group needs a holder built by the matching constructor.
 */
package app.screen;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.measurement.k4_2;
import r1.f_2;
import services.ScoreService;
import app.ui.DialogListener;

public final class PrefsStore implements DialogListener {

    // either the preferences wrapper or the game-over screen, depending on the constructor
    public final Object holder;

    public PrefsStore() {
        this.holder = new k4_2(f_2.a.getSharedPreferences("hexamania.prefs", Context.MODE_PRIVATE));
    }

    public PrefsStore(GameOverScreen screen) {
        this.holder = screen;
    }

    /**
     * A missing key reads as the empty string.
     */
    public final String getString2(String key) {
        return ((SharedPreferences) ((k4_2) holder).s).getString(key, "");
    }

    public final boolean getBoolean2(String key, boolean defValue) {
        return ((SharedPreferences) ((k4_2) holder).s).getBoolean(key, defValue);
    }

    public final void putString2(String key, String value) {
        k4_2 h = ((k4_2) holder);
        // h.f() runs before each put, and the editor is then read from h.t. commitEdits applies
        // whatever h.t holds and nulls it, so puts accumulate until commitEdits, and a commit with
        // nothing pending does nothing.
        h.f();
        ((SharedPreferences.Editor) h.t).putString(key, value);
    }

    public final void putBoolean2(String key, boolean value) {
        k4_2 h = ((k4_2) holder);
        h.f();
        ((SharedPreferences.Editor) h.t).putBoolean(key, value);
    }

    public final void commitEdits() {
        k4_2 h = ((k4_2) holder);
        SharedPreferences.Editor editor = (SharedPreferences.Editor) h.t;
        if (editor != null) {
            editor.apply();
            h.t = null;
        }
    }

    @Override
    public final void onAccept() {
        if (((GameOverScreen) holder).logic.isFinished()) {
            ((GameOverScreen) holder).logic.onPrepare();
        }
    }

    @Override
    public final void onDismiss() {
        // The ResultsPanel is created on the first dismissal and reused after that. The score is
        // submitted before the panel is shown.
        if (((GameOverScreen) holder).resultDialog == null) {
            ((GameOverScreen) holder).resultDialog = new ResultsPanel(((GameOverScreen) holder));
        }
        ((ScoreService) ((GameOverScreen) holder).game.platform).submitScore(((GameOverScreen) holder).mode, ((GameOverScreen) holder).logic.scores.value());
        ((GameOverScreen) holder).resultDialog.show();
        if (!((GameOverScreen) holder).game.soundManager.isPlaying()) {
            ((GameOverScreen) holder).game.maybeRequestReview();
        }
    }

}
