/*
 * Handles taps on a ResultPanel's buttons by the index fixed at construction. Every branch first
 * passes CLICK to threadPool.play, then shares the score, closes the panel, or closes it and shows
 * an interstitial.
 */
package app.screen;

import audio.SoundEffect;
import app.core.HexamaniaGame;
import input.ClickHandler;

/**
 * ResultPanel buttons of a GameScreen: like the results panel, but index 1 only hides the panel.
 * The panel's screen must be a GameScreen.
 */
public final class GameResultButtonListener extends ClickHandler {
    public final int index;
    public final ResultPanel panel;

    public GameResultButtonListener(ResultPanel panel, int index) {
        this.index = index;
        this.panel = panel;
    }

    @Override
    public final void clicked() {
        SoundEffect snd = SoundEffect.CLICK;
        switch (index) {
            case 0: {
                ResultPanel p = panel;
                GameScreen s = (GameScreen) p.screen;
                s.game.threadPool.play(snd);
                GameScreen s2 = (GameScreen) p.screen;
                HexamaniaGame g = s2.game;
                String title = g.strings.get("share_score_subject");
                // The score is appended to an empty string to get its string form, and the
                // localized mode name becomes the second format argument; with a score of 120 the
                // first argument is "120".
                String body = g.strings.format("share_score_text", "" + s2.logic.scores.value()
                        , s2.mode.localize(g.strings));
                g.shareText(title, body);
                return;
            }
            case 1: {
                ResultPanel p = panel;
                GameScreen s = (GameScreen) p.screen;
                // Resuming only closes the panel; board state is untouched.
                s.game.threadPool.play(snd);
                p.hide();
                return;
            }
            default: {
                ResultPanel p = panel;
                GameScreen s = (GameScreen) p.screen;
                s.game.threadPool.play(snd);
                // Hiding comes first, so the panel is already closed when the interstitial is
                // requested.
                p.hide();
                ((GameScreen) p.screen).showInterstitial();
                return;
            }
        }
    }
}
