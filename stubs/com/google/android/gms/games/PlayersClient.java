package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

/** Stand-in for Play Games' PlayersClient: the signed-in player. */
public class PlayersClient {
    public Task<Player> getCurrentPlayer() {
        return new Task<>(new Player(), null);
    }
}
