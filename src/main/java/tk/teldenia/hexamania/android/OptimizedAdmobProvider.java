package tk.teldenia.hexamania.android;

import android.app.Activity;

import com.google.android.gms.analytics.Tracker;

/**
 * The provider chosen by server code 2. Where AdmobADProvider shows one interstitial per instance,
 * this one requests the next ad as soon as one opens, so every later break can show one.
 */
public class OptimizedAdmobProvider extends AdmobADProvider {

    public OptimizedAdmobProvider(Activity activity, Tracker tracker) {
        super(activity, tracker);
    }

    @Override
    public void onInterstitialOpened() {
        super.onInterstitialOpened();
        adShowed = false;
        adLoadCounter = 0;
        loadInterstitial();
    }
}
