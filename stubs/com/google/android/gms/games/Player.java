package com.google.android.gms.games;

/** Stand-in for Play Games' Player (the project reads none of it). */
public class Player {
}
