package tk.teldenia.hexamania.domain.gamefield;

/**
 * Callbacks through which a game field reports moves, scores, wins and losses.
 */
public interface GameFieldStateListener {
    void afterMove();
    void scoreChanged(int score);
    void onWin();
    void gameOver();
    void bestChanged(int score);
}
