package tk.teldenia.hexamania.android;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Interstitial provider that starts loading one ad as soon as it is built.
 */
public class AdmobADProvider implements ADProvider {
    InterstitialAd interstitialAd;
    int adLoadCounter;
    boolean adShowed=false;
    private Activity context;

    public AdmobADProvider(Activity activity, final Tracker tracker) {
        this.context=activity;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_main));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The counter includes the constructor's load. The first failure reloads (1 < 2),
                // and a second failure stops, so at most two requests are made per instance.
                if (adLoadCounter < 2) {
                    loadInterstitial();
                }
            }

            @Override
            public void onAdLoaded() {
                tracker.send(new HitBuilders.EventBuilder().setCategory("ADMOB").setAction("AD_LOADED").build());
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Never reset, so each instance shows at most one interstitial.
                adShowed = true;
            }
        });
        loadInterstitial();
    }

    @Override
    public void loadInterstitial() {
        adLoadCounter++;
        try {
            // Posted to the UI thread so callers on the game thread can use it.
            context.runOnUiThread(new Runnable() {
                public void run() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }
            });
        } catch (Exception ex) {
        }
    }

    @Override
    public void showInterstitial() {
        if(!adShowed) {
            try {
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        // If no ad has loaded yet, the request is dropped rather than queued.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                });
            } catch (Exception ex) {
            }
        }
    }
}
