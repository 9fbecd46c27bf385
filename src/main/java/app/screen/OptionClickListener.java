/*
 * Handles the three result-panel buttons of a GameOverScreen. Code 0 shares the score with the
 * localized mode name, 1 hides the panel and resets the game, and any other code hides it and
 * leaves through animateOut with an ActionRunnable of code 1.
 */
package app.screen;

import app.core.HexamaniaGame;
import s2.c_2;
import sound.SoundEffect;

public final class OptionClickListener extends c_2 {

    public final int action;
    public final ResultsPanel panel;

    public OptionClickListener(ResultsPanel panel, int action) {
        super();
        this.action = action;
        this.panel = panel;
    }

    @Override
    public final void b() {
        // Every branch plays the click sound first. Each also casts panel.host to GameOverScreen,
        // which holds for panels built by ResultsPanel(GameOverScreen).
        switch (action) {
            case 0: {
                ((GameOverScreen) panel.host).game.threadPool.play(SoundEffect.CLICK);
                GameOverScreen screen = (GameOverScreen) panel.host;
                HexamaniaGame game = screen.game;
                game.shareText(game.strings.get("share_score_subject"), screen.game.strings.format("share_score_text", "" + screen.logic.scores.value(), screen.mode.localize(screen.game.strings)));
                break;
            }
            case 1:
                ((GameOverScreen) panel.host).game.threadPool.play(SoundEffect.CLICK);
                panel.hide();
                ((GameOverScreen) panel.host).resetGame();
                break;
            default: {
                ((GameOverScreen) panel.host).game.threadPool.play(SoundEffect.CLICK);
                panel.hide();
                GameOverScreen screen = (GameOverScreen) panel.host;
                // An ActionRunnable with 1 takes its default branch and calls showInterstitial.
                screen.animateOut(new ActionRunnable(screen, 1));
                break;
            }
        }
    }

}
