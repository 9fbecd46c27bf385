package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play services' GoogleSignIn. Nobody is signed in until the sign-in screen (the
 * client's getSignInIntent) returns RESULT_OK with its data intent, which
 * getSignedInAccountFromIntent reads; the signed-in state is then kept in the app's preferences
 * file "google_sign_in".
 */
public final class GoogleSignIn {
    static final String PREFS = "google_sign_in";
    /** The app that made the last client: sign-in results are kept in its preferences. */
    static Context app;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        app = activity.getApplicationContext();
        return new GoogleSignInClient(app);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        boolean signedIn = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("signed_in", false);
        return signedIn ? new GoogleSignInAccount() : null;
    }

    /** The sign-in screen answers with a data intent; without one the sign-in failed (12500). */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return new Task<>(null, new ApiException(12500, "sign-in failed"));
        }
        app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("signed_in", true).apply();
        return new Task<>(new GoogleSignInAccount(), null);
    }
}
