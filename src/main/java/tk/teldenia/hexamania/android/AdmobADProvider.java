/*
 * Wraps one interstitial ad for the game: the constructor sets the ad unit id from resources,
 * attaches a listener and starts the first load. Loading and showing are posted to the activity's
 * UI thread, while callbacks into the game go through Gdx.app.postRunnable to its render thread.
 * The listener retries failed loads, sends an analytics event on each load, and on open sets
 * adShowed, after which showInterstitial does nothing. The class also shows the consent form and
 * mirrors the game's sound setting into ad muting.
 */
package tk.teldenia.hexamania.android;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import tk.teldenia.hexamania.HexaMania;

public class AdmobADProvider implements ADProvider {
    InterstitialAd interstitialAd;
    /**
     * Counts load attempts and is never reset in this class; the listener retries only while it is
     * below 2.
     */
    int adLoadCounter;
    /**
     * Nothing in this class clears it, so once an ad has opened, showInterstitial on this instance
     * shows no further ad.
     */
    boolean adShowed=false;
    private Activity context;

    public AdmobADProvider(Activity activity, final Tracker tracker) {
        this.context=activity;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_main));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Worked case: the constructor's load makes the counter 1, a failure retries and
                // makes it 2, and a second failure stops, so there are two attempts in all.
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
                adShowed = true;
                onInterstitialOpened();
            }
        });
        loadInterstitial();
    }

    @Override
    public void loadInterstitial() {
        adLoadCounter++;
        try {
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
                        // A show request made before the ad has loaded is dropped, not queued.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                });
            } catch (Exception ex) {
            }
        }
    }

    /**
     * The game counts the shown ad on its render thread.
     */
    public void onInterstitialOpened() {
        Gdx.app.postRunnable(() -> HexaMania.self().getAdsManager().onAdShowed());
    }

    /**
     * The player's answer is kept for later starts and given to the game on its render thread.
     */
    @Override
    public void showConsentForm() {
        context.runOnUiThread(() -> new ConsentForm.Builder(context).withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus) {
                ConsentInformation.getInstance(context).setConsentStatus(consentStatus);
                // NON_PERSONALIZED and UNKNOWN both give false.
                final boolean personalized = consentStatus == ConsentStatus.PERSONALIZED;
                Gdx.app.postRunnable(() -> HexaMania.self().notifyInEEA(personalized));
            }
        }).build().show());
    }

    /**
     * Ads play muted while the game's sound is off.
     */
    @Override
    public void onSoundStateChanged() {
        // Read on the calling thread and captured, so the UI-thread task only applies the value.
        final boolean muted = !HexaMania.self().getSoundManager().isEnabled();
        context.runOnUiThread(() -> MobileAds.setAppMuted(muted));
    }
}
