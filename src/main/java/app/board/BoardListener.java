/*
 * Callbacks a board uses to report score, best, state, turn-end and reset events.
 */
package app.board;

public interface BoardListener {

    void onScoreChanged(int score);

    void onBestChanged(int best);

    void onStateChanged();

    void onTurnEnd();

    void onReset();

}
