package com.google.android.gms.games;

import android.view.View;

/** Stand-in for Play Games' GamesClient: holds the view its pop-ups are shown over. */
public class GamesClient {
    View viewForPopups;

    public void setViewForPopups(View view) {
        viewForPopups = view;
    }
}
