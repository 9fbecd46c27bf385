/*
 * Runs as the root libGDX Game: it builds the shared services, holds app-wide flags and the
 * screens, and passes platform requests to the injected ActionResolver. create must run before
 * anything else reads the managers. It sizes the content rectangle, loads assets, counts launches,
 * applies the power-save setting to rendering and then shows the menu. Other code reaches the
 * running instance through self(). Contrast and power-save toggles are written to
 * PersistenceManager at once, and each show method reports a tracker name to the resolver before
 * it switches screens.
 */
package tk.teldenia.hexamania;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

import tk.teldenia.hexamania.domain.GameMode;
import tk.teldenia.hexamania.screen.FiguresGameScreen;
import tk.teldenia.hexamania.screen.GetTwelveGameScreen;
import tk.teldenia.hexamania.screen.MenuScreen;
import tk.teldenia.hexamania.screen.SixSidesGameScreen;
import tk.teldenia.hexamania.screen.ThreesGameScreen;
import tk.teldenia.hexamania.service.AchievementsManager;
import tk.teldenia.hexamania.service.ActorManager;
import tk.teldenia.hexamania.service.AdsManager;
import tk.teldenia.hexamania.service.AssetsManager;
import tk.teldenia.hexamania.service.GameServices;
import tk.teldenia.hexamania.service.PersistenceManager;
import tk.teldenia.hexamania.service.SoundManager;
import tk.teldenia.hexamania.util.SecureIntegerHolder;

public class HexaMania extends Game {

	/**
	 * The constructor fills these three final fields, so they exist before create; the mutable
	 * managers below stay null until create runs.
	 */
	public final ActionResolver actionResolver;
	public final GameServices gameServices;
	public final AdsManager adsManager;
	public AchievementsManager achievementsManager;
	public ActorManager actorManager;
	public AssetsManager assetsManager;
	/**
	 * Loaded from the HIGH_CONTRAST preference in create and flipped by switchContrast, which also
	 * persists it.
	 */
	public boolean isHighContrast;
	/**
	 * Defaults to false and changes only through setPurchaseEnabled.
	 */
	public boolean purchaseEnabled;
	public I18NBundle bundle;
	public Rectangle contentBounds;
	public PersistenceManager persistenceManager;
	public Stage stage;

	/**
	 * Each screen is built on its first show call and kept, so one instance and its state are
	 * reused on later visits.
	 */
	public MenuScreen menuScreen;
	public FiguresGameScreen gameScreen;
	public ThreesGameScreen threesGameScreen;
	public GetTwelveGameScreen getTwelveGameScreen;
	public SixSidesGameScreen sixSidesGameScreen;

	/**
	 * Stays false until notifyInEEA runs; isPersonalizedAds defaults to true until then.
	 */
	public boolean inEEA = false;
	public boolean isPersonalizedAds = true;
	/**
	 * Set by pause and cleared by resume, after the superclass has forwarded the call to the
	 * current screen.
	 */
	public boolean paused;

	public SoundManager soundManager;

	/**
	 * Builds only AdsManager here, from the resolver; everything that needs Gdx files or graphics
	 * waits for create.
	 */
	public HexaMania(ActionResolver actionResolver, GameServices gameServices) {
		this.actionResolver = actionResolver;
		this.gameServices = gameServices;
		adsManager = new AdsManager(actionResolver);
	}

	/**
	 * The cast works only while the running application listener is a HexaMania; any other
	 * listener throws ClassCastException.
	 */
	public static HexaMania self() {
		return (HexaMania) Gdx.app.getApplicationListener();
	}

	/**
	 * Fits a rectangle with a width/height ratio of 0.52 into the screen. Example: on 1080x2340
	 * the ratio is about 0.46, so width stays 1080 and height is ceil(1080/0.52) = 2077. On
	 * 1920x1080 the height stays 1080 and the width is ceil(561.6) = 562.
	 */
	public final void calculateBounds() {
		float width;
		float height;

		// The 1.0f factor makes the division float; getWidth and getHeight return ints, and
		// integer division would give 0 for every portrait screen.
		if ((Gdx.graphics.getWidth() * 1.0f) / (Gdx.graphics.getHeight()) < 0.52f) {
			width = Gdx.graphics.getWidth();
			// Rounds up, so the rectangle is never narrower than the 0.52 ratio allows.
			height = (float) Math.ceil(width / 0.52d);
		} else {
			height = Gdx.graphics.getHeight();
			width = (float) Math.ceil(height * 0.52d);
		}

		// Centers the rectangle horizontally: on 1920x1080 the value is 960 - 281 = 679.
		float x = Gdx.graphics.getWidth() / 2.0f - width / 2.0f;
		// Dividing by 2.5 places 40% of the spare height before y rather than half. On 1080x2340
		// that gives 936 - 830.8 = 105.2.
		float y = Gdx.graphics.getHeight() / 2.5f - height / 2.5f;

		contentBounds = new Rectangle(x, y, width, height);
	}

	/**
	 * The order matters. Bounds, stage, bundle, assets and persistence are set up before any
	 * screen, and the menu is created last through showMenuScreen.
	 */
	@Override
	public void create() {
		calculateBounds();

		stage = new Stage();
		// Catches the BACK key so the OS does not act on it; the screens have to handle it
		// themselves.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);

		// Loads the i18n/strings bundle for the device's default locale; share reads the share_via
		// string from it.
		bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/strings"), Locale.getDefault());
		assetsManager = new AssetsManager();
		assetsManager.load();

		actorManager = new ActorManager();

		persistenceManager = new PersistenceManager();

		// Adds one to the launch counter on every create. requestInAppReview needs at least 7
		// launches.
		int launches = persistenceManager.getInteger("LAUNCHES", 0);
		launches += 1;
		persistenceManager.putInteger("LAUNCHES", launches);

		isHighContrast = persistenceManager.getBoolean("HIGH_CONTRAST", false);
		// Writes TOUCH_ROTATION back with its current value, defaulting to true, so the key is
		// stored from the first launch on.
		persistenceManager.setBoolean("TOUCH_ROTATION", persistenceManager.getBoolean("TOUCH_ROTATION", true));
		// One persist call saves the launch count and the flag above together.
		persistenceManager.persist();
		// With power save on, rendering is not continuous and frames are drawn only when
		// requested; switchPowerSave changes the same setting later.
		Gdx.graphics.setContinuousRendering(!isPowerSave());

		soundManager = new SoundManager();
		achievementsManager = new AchievementsManager();

		// Tells the platform layer that the managers exist, just before the first screen is shown.
		actionResolver.onInitialized();

		showMenuScreen();

		// Runs a one-time resubmission of scores and achievements on iOS. The flag is stored only
		// after resubmitGameServicesData returns, so a throw there leaves it unset and the
		// resubmission runs again on the next launch. The key is read from stored preferences, so
		// its spelling must not change.
		if (Gdx.app.getType() == Application.ApplicationType.iOS) {
			boolean iosGCSubmitted = persistenceManager.getBoolean("IOS_GC_SUBMITED", false);
			if (!iosGCSubmitted) {
				resubmitGameServicesData();
				persistenceManager.putBoolean("IOS_GC_SUBMITED", true);
				persistenceManager.persist();
			}
		}
	}

	/**
	 * super.dispose hides the current screen before assetsManager releases the assets that screen
	 * may still use.
	 */
	@Override
	public void dispose() {
		super.dispose();
		assetsManager.dispose();
	}

	public void exit() {
		Gdx.app.exit();
	}

	public AchievementsManager getAchievementsManager() {
		return achievementsManager;
	}

	public ActorManager getActorManager() {
		return actorManager;
	}

	public AdsManager getAdsManager() {
		return adsManager;
	}

	public AssetsManager getAssetsManager() {
		return assetsManager;
	}

	public I18NBundle getBundle() {
		return bundle;
	}

	public Rectangle getContentBounds() {
		return contentBounds;
	}

	public GameServices getGameServices() {
		return gameServices;
	}

	public PersistenceManager getPersistenceManager() {
		return persistenceManager;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public Stage getStage() {
		return stage;
	}

	public void goToAppPage(AppPage page) {
		actionResolver.goToAppPage(page);
	}

	public boolean isHighContrast() {
		return isHighContrast;
	}

	public boolean isInEEA() {
		return inEEA;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isPersonalizedAds() {
		return isPersonalizedAds;
	}

	/**
	 * Reads the stored preference on each call instead of keeping a field, so it always matches
	 * what switchPowerSave last wrote.
	 */
	public boolean isPowerSave() {
		return persistenceManager.getBoolean("POWERSAVE", false);
	}

	/**
	 * Asks the resolver each time; premium status is not cached here.
	 */
	public boolean isPremium() {
		return actionResolver.isPremium();
	}

	public boolean isPurchaseEnabled() {
		return purchaseEnabled;
	}

	public void logException(Throwable e) {
		actionResolver.logException(e);
	}

	/**
	 * Marks the user as inside the EEA and records their consent. The menu's ads option is
	 * refreshed only if the menu screen has already been built.
	 */
	public void notifyInEEA(boolean personalizedConsent) {
		inEEA = true;
		isPersonalizedAds = personalizedConsent;

		if (menuScreen != null) {
			menuScreen.updatePersonalizedAdsOption();
		}
	}

	@Override
	public void pause() {
		super.pause();
		paused = true;
	}

	public void purchasePremium(Runnable onSuccess) {
		actionResolver.purchasePremium(onSuccess);
	}

	/**
	 * Asks for a review only if the platform supports it, there have been at least 7 launches and
	 * over 2,629,800,000 ms (about 30.44 days) have passed since REVIEW_TIME. Since REVIEW_TIME
	 * defaults to 0, the first eligible call shows the prompt once the seventh launch is reached.
	 */
	public void requestInAppReview() {
		if (!actionResolver.isInAppReviewSupported()) {
			return;
		}

		int launches = persistenceManager.getInteger("LAUNCHES", 0);
		long reviewTime = persistenceManager.getLong("REVIEW_TIME", 0);
		// roughly one month in milliseconds
		boolean timeToReview = (launches >= 7 && (System.currentTimeMillis() - reviewTime) > 2629800000L);
		if (timeToReview) {
			actionResolver.showReviewRequest();
			// The timestamp is stored as soon as the request is shown, whatever the user does with
			// it, which starts the next month-long wait.
			persistenceManager.putLong("REVIEW_TIME", System.currentTimeMillis());
			persistenceManager.persist();
		}
	}

	public void restorePurchase() {
		actionResolver.restorePurchases();
	}

	/**
	 * Rebuilds game-service data from local storage. For each of seven modes it decodes the stored
	 * best score and submits it, then it unlocks every achievement whose preference flag is true.
	 * A single SecureIntegerHolder is reused, and each decode replaces the value submitted next.
	 */
	public final void resubmitGameServicesData() {
		SecureIntegerHolder securedInteger = new SecureIntegerHolder();

		String value777 = persistenceManager.getString("MODE_777_BEST");
		// The mode's enum name is passed to decode as the second argument, next to the string
		// stored under that mode's BEST key.
		securedInteger.decode(value777, GameMode.MODE_777.name());
		gameServices.submitScore(GameMode.MODE_777, securedInteger.getValue());

		String value777Plus = persistenceManager.getString("MODE_777_PLUS_BEST");
		securedInteger.decode(value777Plus, GameMode.MODE_777_PLUS.name());
		gameServices.submitScore(GameMode.MODE_777_PLUS, securedInteger.getValue());

		String value12 = persistenceManager.getString("MODE_12_BEST");
		securedInteger.decode(value12, GameMode.MODE_12.name());
		gameServices.submitScore(GameMode.MODE_12, securedInteger.getValue());

		String valueRings = persistenceManager.getString("MODE_RINGS_BEST");
		securedInteger.decode(valueRings, GameMode.MODE_RINGS.name());
		gameServices.submitScore(GameMode.MODE_RINGS, securedInteger.getValue());

		String value3 = persistenceManager.getString("MODE_3_BEST");
		securedInteger.decode(value3, GameMode.MODE_3.name());
		gameServices.submitScore(GameMode.MODE_3, securedInteger.getValue());

		String valueCube = persistenceManager.getString("MODE_CUBE_BEST");
		securedInteger.decode(valueCube, GameMode.MODE_CUBE.name());
		gameServices.submitScore(GameMode.MODE_CUBE, securedInteger.getValue());

		String valueSixSides = persistenceManager.getString("MODE_6SIDES_BEST");
		securedInteger.decode(valueSixSides, GameMode.MODE_6SIDES.name());
		gameServices.submitScore(GameMode.MODE_6SIDES, securedInteger.getValue());

		// Each preference key is the same string as its achievement id. A key that was never
		// stored reads as false, so no unlock is sent for it.
		if (persistenceManager.getBoolean("777_FIRST_LINE", false))
			gameServices.unlockAchievement("777_FIRST_LINE");

		if (persistenceManager.getBoolean("777_DOUBLE_LINE", false))
			gameServices.unlockAchievement("777_DOUBLE_LINE");

		if (persistenceManager.getBoolean("777_TRIPLE_LINE", false))
			gameServices.unlockAchievement("777_TRIPLE_LINE");

		if (persistenceManager.getBoolean("777_FOUR_LINES", false))
			gameServices.unlockAchievement("777_FOUR_LINES");

		if (persistenceManager.getBoolean("777_FIVE_LINES", false))
			gameServices.unlockAchievement("777_FIVE_LINES");

		if (persistenceManager.getBoolean("777_SIX_LINES", false))
			gameServices.unlockAchievement("777_SIX_LINES");

		if (persistenceManager.getBoolean("777_SEVEN_LINES", false))
			gameServices.unlockAchievement("777_SEVEN_LINES");

		if (persistenceManager.getBoolean("777_PLUS_FIRST_LINE", false))
			gameServices.unlockAchievement("777_PLUS_FIRST_LINE");

		if (persistenceManager.getBoolean("777_PLUS_DOUBLE_LINE", false))
			gameServices.unlockAchievement("777_PLUS_DOUBLE_LINE");

		if (persistenceManager.getBoolean("777_PLUS_TRIPLE_LINE", false))
			gameServices.unlockAchievement("777_PLUS_TRIPLE_LINE");

		if (persistenceManager.getBoolean("777_PLUS_FOUR_LINES", false))
			gameServices.unlockAchievement("777_PLUS_FOUR_LINES");

		if (persistenceManager.getBoolean("777_PLUS_FIVE_LINES", false))
			gameServices.unlockAchievement("777_PLUS_FIVE_LINES");

		if (persistenceManager.getBoolean("777_PLUS_SIX_LINES", false))
			gameServices.unlockAchievement("777_PLUS_SIX_LINES");

		if (persistenceManager.getBoolean("777_PLUS_SEVEN_LINES", false))
			gameServices.unlockAchievement("777_PLUS_SEVEN_LINES");

		if (persistenceManager.getBoolean("12_GOT_10", false))
			gameServices.unlockAchievement("12_GOT_10");

		if (persistenceManager.getBoolean("12_GOT_11", false))
			gameServices.unlockAchievement("12_GOT_11");

		if (persistenceManager.getBoolean("12_GOT_12", false))
			gameServices.unlockAchievement("12_GOT_12");

		if (persistenceManager.getBoolean("12_GOT_13", false))
			gameServices.unlockAchievement("12_GOT_13");

		if (persistenceManager.getBoolean("12_GOT_14", false))
			gameServices.unlockAchievement("12_GOT_14");

		if (persistenceManager.getBoolean("12_GOT_15", false))
			gameServices.unlockAchievement("12_GOT_15");

		if (persistenceManager.getBoolean("12_GOT_16", false))
			gameServices.unlockAchievement("12_GOT_16");

		if (persistenceManager.getBoolean("RINGS_FIRST_RING", false))
			gameServices.unlockAchievement("RINGS_FIRST_RING");

		if (persistenceManager.getBoolean("RINGS_DOUBLE_RING", false))
			gameServices.unlockAchievement("RINGS_DOUBLE_RING");

		if (persistenceManager.getBoolean("RINGS_TRIPLE_RING", false))
			gameServices.unlockAchievement("RINGS_TRIPLE_RING");

		if (persistenceManager.getBoolean("RINGS_FOUR_RINGS", false))
			gameServices.unlockAchievement("RINGS_FOUR_RINGS");

		if (persistenceManager.getBoolean("RINGS_FIVE_RINGS", false))
			gameServices.unlockAchievement("RINGS_FIVE_RINGS");

		// The THREES thresholds double from 24 up to 24576, and each one that has a stored flag is
		// unlocked.
		if (persistenceManager.getBoolean("THREES_24", false))
			gameServices.unlockAchievement("THREES_24");

		if (persistenceManager.getBoolean("THREES_48", false))
			gameServices.unlockAchievement("THREES_48");

		if (persistenceManager.getBoolean("THREES_96", false))
			gameServices.unlockAchievement("THREES_96");

		if (persistenceManager.getBoolean("THREES_192", false))
			gameServices.unlockAchievement("THREES_192");

		if (persistenceManager.getBoolean("THREES_384", false))
			gameServices.unlockAchievement("THREES_384");

		if (persistenceManager.getBoolean("THREES_768", false))
			gameServices.unlockAchievement("THREES_768");

		if (persistenceManager.getBoolean("THREES_1536", false))
			gameServices.unlockAchievement("THREES_1536");

		if (persistenceManager.getBoolean("THREES_3072", false))
			gameServices.unlockAchievement("THREES_3072");

		if (persistenceManager.getBoolean("THREES_6144", false))
			gameServices.unlockAchievement("THREES_6144");

		if (persistenceManager.getBoolean("THREES_12288", false))
			gameServices.unlockAchievement("THREES_12288");

		if (persistenceManager.getBoolean("THREES_24576", false))
			gameServices.unlockAchievement("THREES_24576");

		// The CUBE group is the last. It has five line achievements and follows the same
		// flag-equals-id pattern.
		if (persistenceManager.getBoolean("CUBE_FIRST_LINE", false))
			gameServices.unlockAchievement("CUBE_FIRST_LINE");

		if (persistenceManager.getBoolean("CUBE_DOUBLE_LINE", false))
			gameServices.unlockAchievement("CUBE_DOUBLE_LINE");

		if (persistenceManager.getBoolean("CUBE_TRIPLE_LINE", false))
			gameServices.unlockAchievement("CUBE_TRIPLE_LINE");

		if (persistenceManager.getBoolean("CUBE_FOUR_LINES", false))
			gameServices.unlockAchievement("CUBE_FOUR_LINES");

		if (persistenceManager.getBoolean("CUBE_FIVE_LINES", false))
			gameServices.unlockAchievement("CUBE_FIVE_LINES");
	}

	@Override
	public void resume() {
		super.resume();
		paused = false;
	}

	/**
	 * The only writer of purchaseEnabled.
	 */
	public void setPurchaseEnabled(boolean purchaseEnabled) {
		this.purchaseEnabled = purchaseEnabled;
	}

	/**
	 * The localized share_via string goes into the resolver's title slot, so the caller's title
	 * becomes the subject. For example, share("A", "B") calls actionResolver.share(share_via, "A",
	 * "B").
	 */
	public void share(String title, String message) {
		actionResolver.share(bundle.get("share_via"), title, message);
	}

	public void showConsentDialog() {
		actionResolver.showConsentDialog();
	}

	/**
	 * One FiguresGameScreen serves every figures mode. The mode is set before setScreen so the
	 * screen shows with the new mode.
	 */
	public void showFiguresGameScreen(GameMode mode) {
		actionResolver.setTrackerScreenName(mode.name());

		if (gameScreen == null) {
			gameScreen = new FiguresGameScreen(this);
		}
		gameScreen.setGameMode(mode);
		setScreen(gameScreen);
	}

	/**
	 * Reports MODE_12 to the tracker, then reuses the single GetTwelveGameScreen instance.
	 */
	public void showGetTwelveGameScreen() {
		actionResolver.setTrackerScreenName(GameMode.MODE_12.name());

		if (getTwelveGameScreen == null) {
			getTwelveGameScreen = new GetTwelveGameScreen(this);
		}
		setScreen(getTwelveGameScreen);
	}

	/**
	 * The menu reports the fixed name "Menu Screen" rather than a GameMode name.
	 */
	public void showMenuScreen() {
		actionResolver.setTrackerScreenName("Menu Screen");

		if (menuScreen == null) {
			menuScreen = new MenuScreen(this);
		}
		setScreen(menuScreen);
	}

	/**
	 * Reports MODE_6SIDES and reuses the single SixSidesGameScreen once it has been created.
	 */
	public void showSixSidesGameScreen() {
		actionResolver.setTrackerScreenName(GameMode.MODE_6SIDES.name());

		if (sixSidesGameScreen == null) {
			sixSidesGameScreen = new SixSidesGameScreen(this);
		}
		setScreen(sixSidesGameScreen);
	}

	/**
	 * Reports MODE_3 and reuses the single ThreesGameScreen once it has been created.
	 */
	public void showThreesGameScreen() {
		actionResolver.setTrackerScreenName(GameMode.MODE_3.name());

		if (threesGameScreen == null) {
			threesGameScreen = new ThreesGameScreen(this);
		}
		setScreen(threesGameScreen);
	}

	public void soundStateChanged() {
		actionResolver.soundStateChanged();
	}

	/**
	 * Flips the flag and persists it before telling actorManager to repaint the game fields, so
	 * the stored value and the display stay in step.
	 */
	public void switchContrast() {
		isHighContrast = !isHighContrast;

		persistenceManager.setBoolean("HIGH_CONTRAST", isHighContrast);
		persistenceManager.persist();

		actorManager.updateGameFieldsContrast();
	}

	/**
	 * Toggles from the stored value rather than a field. Turning power save on stops continuous
	 * rendering, turning it off restores it, and the new state is persisted either way.
	 */
	public void switchPowerSave() {
		if (persistenceManager.getBoolean("POWERSAVE", false)) {
			persistenceManager.setBoolean("POWERSAVE", false);
			Gdx.graphics.setContinuousRendering(true);
		} else {
			persistenceManager.setBoolean("POWERSAVE", true);
			Gdx.graphics.setContinuousRendering(false);
		}
		persistenceManager.persist();
	}

}
