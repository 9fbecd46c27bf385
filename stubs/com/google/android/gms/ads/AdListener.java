package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK's AdListener: told of an ad's load, failure and opening. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }
}
