package tk.teldenia.hexamania.android;

/* Allows showing Ads and requesting consent. */
public interface ADProvider {
    /**
     * Implementations display a full-screen ad between screens of play.
     */
    void showInterstitial();
    void loadInterstitial();
    void showConsentForm();
	/**
	 * Called whenever the game's sound setting changes.
	 */
	void onSoundStateChanged();
}
