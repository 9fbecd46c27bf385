/*
 * Declares the platform operations the shared game code calls out to: store pages, in-app review,
 * purchases, exception logging, analytics screen names, sharing, consent, interstitials and
 * sound-state notices.
 */
package tk.teldenia.hexamania;

public interface ActionResolver {

	void goToAppPage(AppPage page);

	boolean isInAppReviewSupported();

	boolean isPremium();

	void logException(Throwable e);

	void onInitialized();

	void purchasePremium(Runnable onSuccess);

	void restorePurchases();

	void setTrackerScreenName(String screenName);

	void share(String title, String subject, String message);

	void showConsentDialog();

	void showInterstitial();

	void showReviewRequest();

	void soundStateChanged();

}
