/*
 * Contract for sign-in with a callback, score submission per game mode, achievement unlocking, and
 * showing achievements and scores.
 */
package tk.teldenia.hexamania.service;

import tk.teldenia.hexamania.domain.GameMode;

public interface GameServices {
    void showAchievements();

    void showScores();

    void signIn(Runnable callback);

    void submitScore(GameMode gameMode, int score);

    void unlockAchievement(String name);
}
