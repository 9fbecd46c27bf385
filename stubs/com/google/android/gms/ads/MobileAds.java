package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK's MobileAds: whether ads play muted. */
public final class MobileAds {
    public static boolean appMuted;

    private MobileAds() {
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }
}
