/*
 * Handles clicks on the results panel's buttons, choosing by index: 0 shares the score, 1 hides
 * the panel and restarts the game, and any other value hides the panel and shows an interstitial.
 * Every branch plays the click sound first and requires the panel's host to be a GameScreen.
 */
package app.screen;

import audio.SoundEffect;
import app.core.HexamaniaGame;
import input.ClickHandler;

public final class ResultsButtonListener extends ClickHandler {

    public final int index;
    public final ResultsPanel panel;

    public ResultsButtonListener(ResultsPanel panel, int index) {
        this.index = index;
        this.panel = panel;
    }

    @Override
    public final void clicked() {
        SoundEffect snd = SoundEffect.CLICK;
        switch (index) {
            case 0: {
                ResultsPanel p = panel;
                GameScreen s = (GameScreen) p.host;
                s.game.threadPool.play(snd);
                GameScreen s2 = (GameScreen) p.host;
                HexamaniaGame g = s2.game;
                String title = g.strings.get("share_score_subject");
                // The share text is filled with the current score and the mode's localized name.
                String body = g.strings.format("share_score_text", "" + s2.logic.scores.value()
                        , s2.mode.localize(g.strings));
                g.shareText(title, body);
                return;
            }
            case 1: {
                ResultsPanel p = panel;
                GameScreen s = (GameScreen) p.host;
                s.game.threadPool.play(snd);
                // Hiding comes before resetGame, so the panel is gone when the new board is set
                // up.
                p.hide();
                ((GameScreen) p.host).resetGame();
                return;
            }
            default: {
                ResultsPanel p = panel;
                GameScreen s = (GameScreen) p.host;
                s.game.threadPool.play(snd);
                p.hide();
                ((GameScreen) p.host).showInterstitial();
                return;
            }
        }
    }
}
