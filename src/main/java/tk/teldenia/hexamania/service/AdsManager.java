/*
 * Decides when to show interstitial ads through the platform resolver, tracking shown ads,
 * attempts and the time of the last ad. No ad is shown when isPremium() is true.
 */
package tk.teldenia.hexamania.service;

import tk.teldenia.hexamania.ActionResolver;
import tk.teldenia.hexamania.HexaMania;

public class AdsManager {
    public final ActionResolver platform;
    public int showedAdsCounter;
    public long adsShowedTime;
    public int tryShowAdsCounter;

    public AdsManager(ActionResolver platform) {
        this.platform = platform;
    }

    public final boolean isTimeToShowInterstitial() {
        if (HexaMania.self().isPremium()) return false;

        // Example: attempts 0, 2 and 4 qualify, as does the first ad or more than 300000 ms since
        // the last one.
        return showedAdsCounter == 0
                || tryShowAdsCounter % 2 == 0
                || System.currentTimeMillis() - adsShowedTime > 300000;
    }

    public void onAdShowed() {
        showedAdsCounter++;
        adsShowedTime = System.currentTimeMillis();
    }

    public void onReturnToMainMenu() {
        if (HexaMania.self().isPremium()) return;
        if (showedAdsCounter == 0) platform.showInterstitial();
    }

    public boolean tryShowInterstitial() {
        boolean isTimeToShow = isTimeToShowInterstitial();
        tryShowAdsCounter++;
        if (isTimeToShow) {
            platform.showInterstitial();
            return true;
        }
        return false;
    }
}
