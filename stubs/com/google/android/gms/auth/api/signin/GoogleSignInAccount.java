package com.google.android.gms.auth.api.signin;

/** Stand-in for Play services' GoogleSignInAccount: the signed-in player (the project reads none of it). */
public class GoogleSignInAccount {
}
