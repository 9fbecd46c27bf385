/*
 * Runnable that settles one scoring event on a TileBoard. Value times count goes into the board's
 * scores, and the best held in savedState is replaced and reported when the scores total passes
 * it. The listener then gets the new score. A ScorePopup is shown over the board's parent if there
 * is one, and a clear sound is picked by count. All inputs are fixed at construction, so each run
 * repeats the same credit.
 */
package app.board;

import com.google.android.gms.internal.ads.gn0;

import app.core.HexamaniaGame;
import app.sound.SoundEffect;
import app.ui.ScorePopup;
import app.action.a_2;
import app.action.d_2;
import app.action.j_2;
import t2.u0_2;

public final class ComboPopup implements Runnable {

    public final int value;
    public final int count;
    public final TileBoard board;

    public ComboPopup(TileBoard board, int value, int count) {
        this.board = board;
        this.value = value;
        this.count = count;
    }

    @Override
    public final void run() {
        gn0 scores = board.scores;
        scores.u(value * count);
        // Best is only written and reported when strictly exceeded, so a tie leaves it unchanged,
        // while onScoreChanged below fires every time.
        if(scores.t() > board.savedState.t()) {
            board.savedState.w(scores.t());
            board.listener.onBestChanged(board.savedState.t());
        }
        board.listener.onScoreChanged(scores.t());
        HexamaniaGame game = board.game;
        // Without a parent there is nowhere to place the popup, so only the scoring and the sound
        // happen.
        if(board.getParent() != null) {
            ScorePopup popup = (ScorePopup) ((u0_2) game.adManager.popupPool).d();
            popup.showScore(value);
            if(count > 1) {
                // For counts above 1 a suffix built from " x" and count is appended and the popup
                // is resized to the label's preferred size. Value 30 with count 3 credits 90 while
                // the label starts from 30.
                popup.scoreLabel.setText(popup.scoreLabel.getText() + d1.a_2.e(" x", count));
                popup.setSize(popup.scoreLabel.getPrefWidth(), popup.scoreLabel.getPrefHeight());
            }
            // Centred horizontally and placed at 77% of the parent's height.
            popup.setPosition(board.getParent().getWidth() / 2 - popup.getWidth() / 2f, board.getParent().getHeight() * 0.77f);
            popup.addAction(a_2.d(0f, 2*board.rowHeight, 1f));
            popup.addAction(a_2.i(a_2.c(0.75f), a_2.b(0f, 0.25f, null)));
            d_2 delay = a_2.c(1f);
            j_2 removeAction = (j_2) a_2.a(j_2.class);
            removeAction.b = popup;
            popup.addAction(a_2.i(delay, removeAction));
            board.getParent().addActor(popup);
        }
        // Counts 1 to 4 map to CLEAR1 to CLEAR4; any other count, including 5 and above, uses
        // CLEAR5.
        switch(count) {
            case 1:
                game.threadPool.a(SoundEffect.CLEAR1);
                break;
            case 2:
                game.threadPool.a(SoundEffect.CLEAR2);
                break;
            case 3:
                game.threadPool.a(SoundEffect.CLEAR3);
                break;
            case 4:
                game.threadPool.a(SoundEffect.CLEAR4);
                break;
            default:
                game.threadPool.a(SoundEffect.CLEAR5);
        }
    }

}
