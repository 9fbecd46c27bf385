/*
 * An example host, not part of the app: it shows the game in a desktop window on libGDX's LWJGL3
 * backend, with the smallest ActionResolver and GameServices the core needs (they do nothing: no
 * store, ads, sharing or game services here, and nothing is ever bought). Run it with the Maven
 * profile "desktop" (README, "Desktop example").
 */
package tk.teldenia.hexamania.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import tk.teldenia.hexamania.ActionResolver;
import tk.teldenia.hexamania.AppPage;
import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.GameMode;
import tk.teldenia.hexamania.service.GameServices;

public class DesktopExample {

    public static void main(String[] args) {
        ActionResolver actionResolver = new ActionResolver() {
            public void goToAppPage(AppPage page) {}
            public boolean isInAppReviewSupported() { return false; }
            public boolean isPremium() { return false; }
            public void logException(Throwable e) { e.printStackTrace(); }
            public void onInitialized() {}
            public void purchasePremium(Runnable onSuccess) {}
            public void restorePurchases() {}
            public void setTrackerScreenName(String screenName) {}
            public void share(String title, String subject, String message) {}
            public void showConsentDialog() {}
            public void showInterstitial() {}
            public void showReviewRequest() {}
            public void soundStateChanged() {}
        };
        GameServices gameServices = new GameServices() {
            public void showAchievements() {}
            public void showScores() {}
            public void signIn(Runnable callback) {}
            public void submitScore(GameMode gameMode, int score) {}
            public void unlockAchievement(String name) {}
        };
        HexaMania game = new HexaMania(actionResolver, gameServices);
        // Shows the menu's purchase button, which opens the purchase dialog outside Android.
        game.setPurchaseEnabled(true);

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("HexaMania (desktop example)");
        // 480x800 keeps the content's 0.52 width:height ratio.
        config.setWindowedMode(480, 800);
        new Lwjgl3Application(game, config);
    }
}
