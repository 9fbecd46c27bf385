/*
 * Phases of a game session: playing, paused, no moves left, finished.
 */
package tk.teldenia.hexamania.domain;

public enum GameState {
    GAME,
    PAUSE,
    NO_MOVES,
    GAME_OVER;
}
