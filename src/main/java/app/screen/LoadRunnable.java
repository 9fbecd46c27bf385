/*
 * Deferred action for a ClassicGameScreen. Kind 0 restores the saved board, starting a new game
 * when the stored hash does not match or parsing fails. It then syncs the scores and resets a
 * finished game. Any other kind returns to the main menu with a possible interstitial.
 */
package app.screen;

import board.ClassicBoard;
import board.StateFormatException;

public final class LoadRunnable implements Runnable {
    public final int kind;
    public final ClassicGameScreen owner;

    public LoadRunnable(ClassicGameScreen owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ClassicGameScreen screen = this.owner;
        switch (this.kind) {
            case 0:
                String state = screen.game.prefs.getString(screen.mode.name());
                String timestamp = screen.game.prefs.getString(screen.mode.name() + "_" + "TIMESTAMP");
                // The TIMESTAMP key holds the state's hash as decimal text, so a missing or
                // altered state fails this check.
                if (timestamp.equals(String.valueOf(state.hashCode()))) {
                    try {
                        screen.logic.load(state);
                    } catch (StateFormatException e) {
                        ((ClassicBoard) screen.logic).newGame();
                    }
                } else {
                    ((ClassicBoard) screen.logic).newGame();
                }
                // scoreSaved is set and the scores are synced on every path, including after a new
                // game. A game that is already over is then reset at once.
                screen.scoreSaved = true;
                screen.scoreBar.updateScore(screen.logic.score.t());
                screen.bestScore = screen.logic.best.t();
                if (((ClassicBoard) screen.logic).isGameOver()) {
                    screen.resetGame();
                    return;
                }
                return;
            case 1:
                screen.showInterstitial();
                return;
            default:
                screen.showInterstitial();
                return;
        }
    }
}
