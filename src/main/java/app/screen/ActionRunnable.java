/*
 * Runs one follow-up step against a GameOverScreen: action 0 rebuilds the board for the screen's
 * mode, either from preferences or from scratch, and refreshes the best score, while any other
 * value shows an interstitial.
 */
package app.screen;

import app.board.BoardFormatException;
import app.board.TileBoard;

public final class ActionRunnable implements Runnable {

    public final int action;
    public final GameOverScreen screen;

    public ActionRunnable(GameOverScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                screen.logic.reset();
                // The key is the mode name. The companion key with the _TIMESTAMP suffix must hold
                // the decimal text of this string's hashCode; for example, a board string hashing
                // to 12345 needs "12345" stored beside it.
                String lastState = screen.game.prefs.getString2(screen.mode.name());
                // the saved board is only restored when its stored hash matches
                if ((screen.game.prefs.getString2(screen.mode.name() + "_TIMESTAMP")).equals("" + lastState.hashCode())) {
                    try {
                        screen.logic.deserialize(lastState);
                    } catch (BoardFormatException ex) {
                        // Resetting again discards whatever deserialize may have loaded before it
                        // threw, so fillBoard starts from a reset board.
                        screen.logic.reset();
                        ((TileBoard) screen.logic).fillBoard();
                    }
                } else {
                    ((TileBoard) screen.logic).fillBoard();
                }
                if (((TileBoard) screen.logic).checkDeadlock()) {
                    screen.resetGame();
                }
                // bestScore is read only after saveState has consumed the stored _BEST text.
                screen.logic.saveState(screen.game.prefs.getString2(screen.mode.name() + "_BEST"));
                screen.bestScore = screen.logic.savedState.value();
                screen.scoreBar.setBest(screen.bestScore);
                break;
            default:
                screen.showInterstitial();
                break;
        }
    }
}
