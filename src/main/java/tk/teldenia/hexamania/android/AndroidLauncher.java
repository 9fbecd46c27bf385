package tk.teldenia.hexamania.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.Collections;
import java.util.List;

import tk.teldenia.hexamania.ActionResolver;
import tk.teldenia.hexamania.AppPage;
import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.android.billing.BillingManager;
import tk.teldenia.hexamania.android.billing.BillingUpdatesListener;

/**
 * The program's start: runs HexaMania in a libGDX Android application and serves the game's
 * platform calls. These come on the render thread, so UI work is passed to the UI thread.
 */
public class AndroidLauncher extends AndroidApplication implements ActionResolver, BillingUpdatesListener, ADProviderSetter.ADProviderBuilderListener {
    /** The purchase that removes the ads, and the key its signature is verified against. */
    public static final String PURCHASE_ID = "no_ads_purchase";
    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6xEoIQdFqEiEjZyL+Zpn0UyCZfJUV5IgGgqRrFgWS4TO7KCGL+VWgrRnAe/R+lXys1fw9ZyyDL5kBusLuqmc2EJv8HBgtY2mkXjgoPNJ/e1wXbYKz8M0uVxyxB/b435EbDIR56SovjOlyDbP5zYVeUp5iOvqCxNvA2hm1o4KeQELi+xXv4+cAkK9rj6fuRAFibr7t8LPYaanNH+iI0nrX/XpFIaG+Urm9qvQlgBP0j6+Rwqm6VEjz1D2YaNBqbBdralC6sj3PKv4xHqKL0rQJT+e2iDAI5S0frDABAodhNnwzMga5epc+wucKXQnO2FUaVqO2hn+JUE3HegzPzAeTwIDAQAB";
    /** The more-games pages in AppPage order: the store's, and the web's when no store app answers. */
    public static final String[] STORE_PAGES = {"market://details?id=com.example.tentwelve.android",
            "market://details?id=com.example.squatris.android", "market://details?id=com.example.inblock",
            "market://details?id=com.example.g2048", "market://details?id=com.example.foursides",
            "market://details?id=com.example.tritbits"};
    public static final String[] WEB_PAGES = {"https://games.example/1012.html", "https://games.example/squatris.html",
            "https://games.example/inblock.html", "https://games.example/2048.html",
            "https://games.example/4sides.html", "https://games.example/tritbits.html"};

    public HexaMania game;
    public AndroidGameServicesImpl gameServices;
    public Tracker tracker;
    public BillingManager billingManager;
    public ReviewManager reviewManager;
    /** Set on the UI thread once ADProviderSetter has chosen; until then ad calls are dropped. */
    public volatile ADProvider adProvider;
    /** Only a verified purchase of PURCHASE_ID sets it. */
    public volatile boolean premium;
    public Runnable onPurchased;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId));
        gameServices = new AndroidGameServicesImpl(this);
        billingManager = new BillingManager(this, this, Collections.singletonList(PURCHASE_ID), PUBLIC_KEY);
        reviewManager = ReviewManagerFactory.create(this);
        new ADProviderSetter(this, tracker, this).execute();
        game = new HexaMania(this, gameServices);
        initialize(game, new AndroidApplicationConfiguration());
    }

    @Override
    public void onFinish(ADProvider provider) {
        adProvider = provider;
        // The game's sound state, read once the game has been created, as a toggle gives it.
        postRunnable(provider::onSoundStateChanged);
        // In the EEA the game gets the answer given at an earlier start; without one the form asks.
        ConsentInformation consent = ConsentInformation.getInstance(this);
        if (consent.isRequestLocationInEeaOrUnknown()) {
            if (consent.getConsentStatus() == ConsentStatus.UNKNOWN) {
                provider.showConsentForm();
            } else {
                final boolean personalized = consent.getConsentStatus() == ConsentStatus.PERSONALIZED;
                postRunnable(() -> game.notifyInEEA(personalized));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        gameServices.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        gameServices.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameServices.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameServices.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameServices.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void goToAppPage(final AppPage page) {
        runOnUiThread(() -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGES[page.ordinal()])));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_PAGES[page.ordinal()])));
            }
        });
    }

    /**
     * The in-app review API needs Android 5.0 or later.
     */
    @Override
    public boolean isInAppReviewSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public boolean isPremium() {
        return premium;
    }

    @Override
    public void logException(Throwable e) {
        tracker.send(new HitBuilders.ExceptionBuilder().setDescription(e.toString()).setFatal(false).build());
    }

    /**
     * The menu is built right after this call and reads once whether to show its purchase button.
     */
    @Override
    public void onInitialized() {
        game.setPurchaseEnabled(true);
    }

    /**
     * onSuccess runs on the render thread once the purchase has arrived verified.
     */
    @Override
    public void purchasePremium(Runnable onSuccess) {
        onPurchased = onSuccess;
        runOnUiThread(() -> billingManager.initiatePurchaseFlow(PURCHASE_ID));
    }

    @Override
    public void restorePurchases() {
        runOnUiThread(billingManager::queryPurchasesAsync);
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getSkus().contains(PURCHASE_ID) && !premium) {
                premium = true;
                if (onPurchased != null) postRunnable(onPurchased);
                onPurchased = null;
            }
        }
    }

    @Override
    public void setTrackerScreenName(String screenName) {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void share(String title, String subject, String message) {
        final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, message);
        runOnUiThread(() -> startActivity(Intent.createChooser(intent, title)));
    }

    @Override
    public void showConsentDialog() {
        if (adProvider != null) adProvider.showConsentForm();
    }

    @Override
    public void showInterstitial() {
        if (adProvider != null) adProvider.showInterstitial();
    }

    @Override
    public void showReviewRequest() {
        runOnUiThread(() -> reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) reviewManager.launchReviewFlow(this, task.getResult());
        }));
    }

    @Override
    public void soundStateChanged() {
        if (adProvider != null) adProvider.onSoundStateChanged();
    }
}
