/*
 * Sets up and runs the game's Android-side shell. create() sizes a centred 9:16 viewport and
 * generates fonts from one TrueType file. It loads the skin, atlas and sounds, paints a
 * full-screen tiled hex background into an off-screen texture, reads preferences and then opens
 * the menu. Later calls switch screens, launch the no-ads purchase, open store or web pages, share
 * text, ask for an in-app review and forward exceptions to the crash reporter. The viewport,
 * fonts, textures, preference store and screens live in fields that create() fills, so the other
 * methods assume create() has already run; other classes reach the running instance through
 * getInstance() and the static viewWidth and uiScale.
 */
package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.opengl.GLES20;
import android.util.Log;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.iu;
import com.google.android.gms.internal.ads.l90;
import com.google.android.gms.internal.ads.rq0;
import com.google.android.gms.internal.ads.w1_2;
import com.google.android.gms.internal.measurement.k4_2;

import tasks.CompletionTask;
import tasks.TaskSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import math.Viewport;

import app.ui.ActionHandler;
import app.ui.FigureMode;
import app.ui.LinkClickListener;
import app.ui.MoreGamesDialog;
import app.ui.SettingsDialog;
import app.ui.Palette;

import scene.Theme;

import app.screen.BoardScreen;
import app.screen.ClassicGameScreen;
import app.screen.MenuScreen;
import app.screen.PrefsStore;
import app.screen.GameOverScreen;
import app.screen.GameScreen;

import engine.App;
import engine.Game;
import engine.Request;

import streams.Sink;

import skins.SkinParams;

import utils.CellList;
import utils.Localization;
import utils.ResourceMap;
import utils.RuntimeFailure;

import tk.teldenia.hexamania.android.AndroidLauncher;

import backend.AssetFileHandle;
import backend.Sound;

import graphics.Camera;
import graphics.PixelFormat;
import graphics.Texture;

import render.AtlasRegion;
import render.AtlasSprite;
import render.Sprite;
import render.TextRenderer;
import render.SpriteBatch;
import render.TextureAtlas;
import render.HexTexture;

import audio.SoundEffect;
import audio.SoundManager;

import app.billing.BillingManager;
import billing.BillingRunnable;

import buffers.AttachmentSpec;
import buffers.FrameBuffer;
import buffers.FrameBufferSpec;

import crashcore.CrashController;
import crashlytics.CrashReporter;
import firebase.AppRegistry;
import workers.BackgroundWorker;
import work.WorkItem;

import fonts.FontParameters;
import loading.GameAssets;
import resources.Resources2;
import state.GameState;
import http.HttpClient;
import app.announce.AnnouncementLoader;
import text.TextUtil;

import platform.Analytics;
import platform.ResponseHandler;
import platform.Verifier;
import platform.VerifierSetup;

import store.PlayLogger;
import store.ProductInfo;
import store.ProductParams;
import runnables.DispatchRunnable;

import review.ReviewHelper;
import reviewapi.ReviewClient;
import reviewcore.ReviewService;
import reviewerrors.ReviewErrors;
import reviewflow.ReviewCompleteListener;
import playservice.ServiceConnector;
import playservice.ServiceRequest;
import apierrors.ApiError;
import listeners.SourceRemover;

/**
 * Game subclass that owns the shared assets and screens; menuScreen and levelScreen are built on
 * first use and then reused for later calls.
 */
public final class HexamaniaGame extends Game {
    /**
     * Holds the fonts, skin, atlas, hex textures and asset manager; create() fills it, and
     * dispose() releases part of it.
     */
    public Resources2 uiAssets;
    public MenuScreen menuScreen;
    public GameScreen threesScreen;
    public BoardScreen levelScreen;
    public ClassicGameScreen twelveScreen;
    public GameOverScreen sixSidesScreen;
    public final SoundManager soundManager;
    /**
     * Defaults to true; setTouchRotation changes it and mirrors the value into the open settings
     * dialog.
     */
    public boolean touchRotation = true;
    /**
     * Screen rectangle the UI occupies, computed once in create() from the window size minus the
     * system insets.
     */
    public final Viewport viewport = new Viewport();
    /**
     * Static copy of viewport.width so layout code can size things without a game reference; it
     * stays 0 until create() runs.
     */
    public static float viewWidth;
    /**
     * Ratio of viewWidth to a 1152-unit design width, e.g. 1012.5 / 1152 ≈ 0.879.
     */
    public static float uiScale;
    /**
     * Methods here cast this launcher to AndroidLauncher, so it must be one.
     */
    public final Task launcher;
    public final Analytics tracker;
    /**
     * Starts true and is cleared the first time showMainMenu runs, so the announcement check
     * happens at most once per instance.
     */
    public boolean announcementPending = true;
    /**
     * Created in create(); showMainMenu and maybeRequestReview read it, so neither may run before
     * create().
     */
    public PrefsStore prefs;
    public Localization strings;
    public w1_2 analytics;
    public l90 threadPool;
    public GameState gameState;
    public boolean ready;
    /**
     * Set to true by setTouchRotation.
     */
    public boolean paused;
    public Theme theme;

    /**
     * Read from the HIGH_CONTRAST preference, default false, during create().
     */
    public boolean highContrast;

    /**
     * Only stores the collaborators and builds the sound manager; all asset and preference setup
     * waits for create().
     */
    public HexamaniaGame(final Task launcher, final Analytics tracker) {
        this.launcher = launcher;
        this.tracker = tracker;
        soundManager = new SoundManager(launcher);
    }

    /**
     * Switches to the menu screen and, once per instance, may show an announcement dialog built
     * from the ANN_* preference values.
     */
    public void showMainMenu() {
        ((AndroidLauncher)launcher).trackScreen("Menu Screen");

        // The menu screen is built once and reused on later calls.
        if (menuScreen == null) {
            menuScreen = new MenuScreen(this);
        }
        setScreen(menuScreen);

        // The flag is cleared before the check, so a skipped check is not retried until a new
        // instance is created.
        if (announcementPending) {
            announcementPending = false;
            // Reads the raw SharedPreferences held in storage.s; a missing key counts as 0.
            int announcementsShowed = ((SharedPreferences) ((k4_2) prefs.storage).s).getInt("ANN_SHOWED", 0);
            int announcementsLoaded = ((SharedPreferences) ((k4_2) prefs.storage).s).getInt("ANN_LOADED", 0);
            // An announcement shows only when a newer one has been loaded than was last shown and
            // its language matches the device locale; e.g. loaded 3 and showed 2 passes, while
            // loaded 2 and showed 2 does not.
            if (announcementsLoaded > announcementsShowed &&
                        Locale.getDefault().getLanguage().equals(prefs.getString2("ANN_LANG"))) {
                final String message = prefs.getString2("ANN_MESSAGE");
                final String action = prefs.getString2("ANN_ACTION");
                final String url = prefs.getString2("ANN_URL");
                // All three texts must be non-empty; otherwise nothing is shown and ANN_SHOWED
                // stays unchanged.
                if (!message.isEmpty() && !action.isEmpty() && !url.isEmpty()) {
                    // The dialog is 94% of the view width wide and 70% of it high.
                    final float width = viewWidth * 0.94f;
                    final MoreGamesDialog d = new MoreGamesDialog(width, viewWidth * 0.7f, 1);

                    // Fetches the running instance through the global App; the fields below are
                    // read from it rather than from this.
                    final HexamaniaGame ctx = getInstance();
                    // Both buttons are square, a fifth of the view width on each side.
                    final float btnSize = viewWidth * 0.2f;

                    // alignment 1 centres the text
                    final Label title = new Label(ctx.strings.get("announcement"), (Skin) ctx.uiAssets.skin);
                    // The title sits 0.12 view widths below the dialog's top edge and spans the
                    // full dialog width.
                    title.setPosition(0, d.getHeight() - viewWidth * 0.12f);
                    title.setWidth(d.getWidth());
                    title.setAlignment(1);

                    final Label label = new Label(message, (Skin) ctx.uiAssets.skin, "tutorial");
                    // The message box is 88% of the view width; inside a dialog 94% wide this
                    // leaves 3% on each side once the next line centres it.
                    label.setSize(ctx.viewport.width * 0.88f, d.getHeight() * 0.5f);
                    label.setPosition(d.getWidth() / 2 - label.getWidth() / 2, d.getHeight() * 0.34f);
                    label.setAlignment(1);
                    // Wrapping lets a long message break over several lines within the box.
                    label.setWrap(true);

                    final ImageButton ok = new ImageButton((Skin) ctx.uiAssets.skin, "ok");
                    // Tapping OK goes through a LinkClickListener given the dialog, the game and
                    // the announcement URL.
                    ok.addListener(new LinkClickListener(d, ctx, url));
                    ok.setSize(btnSize, btnSize);
                    // OK starts half a button right of centre and exit one and a half buttons left
                    // of it, so the two buttons sit symmetrically with one button width between
                    // them. With viewWidth 1000 the dialog is 940 wide (centre 470) and the
                    // buttons are 200, so exit spans 170..370 and OK spans 570..770.
                    ok.setPosition(d.getWidth() / 2 + ok.getWidth() / 2, viewWidth * 0.06f);

                    final Label okLabel = new Label(action, (Skin) ctx.uiAssets.skin, "small");
                    okLabel.setWidth(ok.getWidth());
                    // Each caption sits under its button, at the button's left edge and width:
                    // buttons start 0.06 view widths up, captions 0.03.
                    okLabel.setPosition(ok.getX(), viewWidth * 0.03f);
                    okLabel.setAlignment(1);

                    final ImageButton exit = new ImageButton((Skin) ctx.uiAssets.skin, "exit");
                    // Cancel uses an ActionHandler built with the dialog, the game and 0.
                    exit.addListener(new ActionHandler(d, ctx, 0));
                    exit.setSize(btnSize, btnSize);
                    exit.setPosition(d.getWidth() / 2 - exit.getWidth() * 1.5f, viewWidth * 0.06f);

                    final Label exitLabel = new Label(ctx.strings.get("cancel"), (Skin) ctx.uiAssets.skin, "small");
                    exitLabel.setWidth(exit.getWidth());
                    exitLabel.setPosition(exit.getX(), viewWidth * 0.03f);
                    exitLabel.setAlignment(1);

                    // Labels are added before the buttons, so the buttons are drawn after them and
                    // on top where they overlap.
                    d.addActor(title);
                    d.addActor(label);
                    d.addActor(okLabel);
                    d.addActor(exitLabel);
                    d.addActor(ok);
                    d.addActor(exit);
                    d.show();

                    // After storage.f(), the SharedPreferences.Editor in storage.t records the
                    // loaded count as shown and commitEdits saves it, so the same count does not
                    // bring the dialog back.
                    final k4_2 storage = (k4_2) prefs.storage;
                    storage.f();
                    ((SharedPreferences.Editor) storage.t).putInt("ANN_SHOWED", announcementsLoaded);
                    prefs.commitEdits();
                }
            }
        }
    }

    /**
     * Stores the new setting and sets paused. If the menu's settings dialog is open, it ticks the
     * dialog's checkbox to match and asks for a redraw, which is needed when POWERSAVE has turned
     * continuous rendering off.
     */
    public void setTouchRotation(final boolean touchRotation) {
        this.paused = true;
        this.touchRotation = touchRotation;
        if (menuScreen != null) {
            // activeDialog is cast to SettingsDialog; a null value means no dialog is open and the
            // sync is skipped.
            final SettingsDialog s = (SettingsDialog) menuScreen.bottomPanel.activeDialog;
            if (s != null) {
                s.adsCheckbox.setChecked(getInstance().touchRotation);
                App.graphics.requestRendering();
            }
        }
    }

    /**
     * Starts the no-ads purchase: the callback is stored on the billing manager first, then the
     * flow is launched with the product's one-time offer token.
     */
    public void launchNoAdsPurchase(final androidx.activity.a_2 callback) {
        final BillingManager billing = (BillingManager) ((AndroidLauncher)launcher).billingHolder.billing;
        billing.purchaseCallback = callback;
        // Product details come from the manager's cache keyed by product id; when they are
        // missing, BillingRunnable code 1 is posted to the UI thread instead and no purchase flow
        // starts in this call.
        final ProductInfo details = (ProductInfo) billing.productDetails.get("no_ads_purchase");
        if (details == null) {
            billing.activity.runOnUiThread(new BillingRunnable(billing, 1));
        } else {
            final k4_2 paramsBuilder = new k4_2();
            paramsBuilder.s = details;
            // Only a product with a one-time offer yields a token; without one, t stays null and
            // the check below throws.
            if (details.oneTimeOffer() != null) {
                paramsBuilder.t = details.oneTimeOffer().offerToken;
            }
            // These checks reject incomplete builder state before ProductParams is built from it.
            if (paramsBuilder.s == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            if (paramsBuilder.t == null) {
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
            }
            final ProductParams params = new ProductParams(paramsBuilder);
            final DispatchRunnable launchFlow = new DispatchRunnable(billing, 11, params);
            // The flow runs at once on a connected client; otherwise it is handed to
            // connectAndRun.
            if (billing.connected) {
                launchFlow.run();
            } else {
                billing.connectAndRun(launchFlow);
            }
        }
    }

    /**
     * Opens a level in the given mode and reuses one BoardScreen across calls.
     */
    public void startLevel(final FigureMode mode) {
        ((AndroidLauncher)launcher).trackScreen(mode.name());
        if (levelScreen == null) {
            levelScreen = new BoardScreen(this);
        }
        // Both the screen and its board get the mode before setScreen, so the screen already holds
        // the new mode when it is switched to.
        levelScreen.mode = mode;
        levelScreen.board.kind = mode;
        setScreen(levelScreen);
    }

    /**
     * Opens a store page for one of the listed apps through a VIEW intent; if no app handles the
     * store link, it opens the matching web page instead.
     */
    public void openAppPage(final int appId) {
        final Context context = (AndroidLauncher)launcher;
        // app ids start at 1
        final int index = appId - 1;
        // Web fallback for an id that has no page of its own.
        String webUrl = "https://games.example";
        final String marketUrl;
        // Ids 1 to 9 map to store links, e.g. appId 3 gives index 2 and the third link. Any other
        // id, including 0 or a negative one, takes the default branch, whose link is a web address
        // rather than a store one.
        switch (index) {
            case 0:
                marketUrl = "market://details?id=com.example.tentwelve.android";
                break;
            case 1:
                marketUrl = "market://details?id=com.example.squatris.android";
                break;
            case 2:
                marketUrl = "market://details?id=com.example.inblock";
                break;
            case 3:
                marketUrl = "market://details?id=com.example.g2048";
                break;
            case 4:
                marketUrl = "market://details?id=com.example.foursides";
                break;
            case 5:
                marketUrl = "market://details?id=com.example.tritbits";
                break;
            case 6:
                marketUrl = "market://details?id=com.example.hexamania2";
                break;
            case 7:
                marketUrl = "market://details?id=com.example.shift.android";
                break;
            case 8:
                marketUrl = "market://details?id=com.example.hexchains";
                break;
            default:
                marketUrl = "https://games.example";
                break;
        }
        final Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(marketUrl));
        // startActivity throws ActivityNotFoundException when no installed app handles the link.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no store app: open the web page instead
            switch (index) {
                // Same index mapping as the store links; the default case keeps the general web
                // page.
                case 0:
                    webUrl = "https://games.example/1012.html";
                    break;
                case 1:
                    webUrl = "https://games.example/squatris.html";
                    break;
                case 2:
                    webUrl = "https://games.example/inblock.html";
                    break;
                case 3:
                    webUrl = "https://games.example/2048.html";
                    break;
                case 4:
                    webUrl = "https://games.example/4sides.html";
                    break;
                case 5:
                    webUrl = "https://games.example/tritbits.html";
                    break;
                case 6:
                    webUrl = "https://games.example/hexamania2.html";
                    break;
                case 7:
                    webUrl = "https://games.example/colorshift.html";
                    break;
                case 8:
                    webUrl = "https://games.example/hexchains.html";
                    break;
                default:
                    break;
            }
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(webUrl)));
        }
    }

    /**
     * Builds everything the game needs, in an order that matters. The viewport comes before the
     * fonts, and the strings before the fonts that take their character sets from them. All assets
     * load before textures and sounds are taken from them, and the prefs are set up before the
     * announcement fetch and before showMainMenu, which reads them.
     */
    @Override
    public void create() {
        final AndroidLauncher androidLauncher = (AndroidLauncher)launcher;

        // Usable height excludes the top and bottom system insets, e.g. 2000 − 80 − 120 = 1800.
        final float viewHeight = App.graphics.height -
                                 androidLauncher.getInsets().top - androidLauncher.getInsets().bottom;
        float remainingWidth = viewHeight * (9 / 16f); /* 16:9 aspect ratio */
        int containerWidth = App.graphics.width;
        viewport.height = viewHeight;
        // With a 1080-wide screen and 1800 usable height, the 9:16 width is 1012.5 ≤ 1080, so the
        // view is 1012.5 wide and starts at x = 540 − 506.25 = 33.75. On a narrower screen it
        // takes the full width from x = 0 and keeps the full height.
        if (remainingWidth <= containerWidth) {
            viewport.width = remainingWidth;
            viewport.x = containerWidth / 2f - remainingWidth / 2f;
        } else {
            viewport.width = containerWidth;
            viewport.x = 0;
        }
        // The view starts just above the bottom inset.
        viewport.y = androidLauncher.getInsets().bottom;
        viewWidth = viewport.width;
        uiScale = viewWidth / 1152f;

        theme = new Theme();
        // Key code 4 is the Android back key; catching it stops the system from acting on a back
        // press.
        App.input.setCatchKey(4);

        // Strings load from the i18n/strings bundle in UTF-8 for the device locale; they must
        // exist before the fonts below, which take character sets from them.
        strings = Localization.load(new AssetFileHandle(App.files.assets, "i18n/strings", 2), "UTF-8", Locale.getDefault());

        // Fonts, skin, atlas and hex textures are all stored on this object as they are made.
        uiAssets = new Resources2(3);

        /* Fonts */
        final FreeTypeFontGenerator generator =
                new FreeTypeFontGenerator(new AssetFileHandle(App.files.assets, "font.ttf", 2));
        // One parameter object is reused for every font, so each font inherits what the earlier
        // ones left set; e.g. the border width set to 0 for smallFont stays 0 until the bubble
        // font sets its own.
        final FontParameters parameters = new FontParameters();
        // The first four fonts contain only digits and differ only in size, each a fraction of the
        // view width passed through Resources2.scaledSize, e.g. 1012.5 × 0.06923 ≈ 70.1 before
        // scaling.
        parameters.characters = "0123456789";
        parameters.size = Resources2.scaledSize(viewWidth * 0.06923f);
        uiAssets.digitsFont = generator.generateFont(parameters);
        parameters.size = Resources2.scaledSize(viewWidth * 0.0961538f);
        uiAssets.largeDigitsFont = generator.generateFont(parameters);
        parameters.size = Resources2.scaledSize(viewWidth * 0.076923f);
        uiAssets.mediumDigitsFont = generator.generateFont(parameters);
        parameters.size = Resources2.scaledSize(viewWidth * 0.06346f);
        uiAssets.smallDigitsFont = generator.generateFont(parameters);
        parameters.borderWidth = 0.0f;
        parameters.size = Resources2.scaledSize(viewWidth * 0.03746f);
        // uiAssets.game is cast to this class; its strings were loaded above.
        parameters.characters = ((HexamaniaGame) uiAssets.game).strings.get("chars");
        uiAssets.smallFont = generator.generateFont(parameters);
        parameters.size = Resources2.scaledSize(viewWidth * 0.076923f);
        parameters.characters = ((HexamaniaGame) uiAssets.game).strings.get("chars");
        // The default, more-games and tutorial fonts are kept local and reach the UI only through
        // the skin resources below.
        final TextRenderer defaultFont = generator.generateFont(parameters);
        parameters.size = Resources2.scaledSize(viewWidth * 0.03269f);
        parameters.characters = ((HexamaniaGame) uiAssets.game).strings.get("more_games_chars");
        final TextRenderer moreGamesFont = generator.generateFont(parameters);
        parameters.size = Resources2.scaledSize(viewWidth * 0.053846f);
        parameters.characters = ((HexamaniaGame) uiAssets.game).strings.get("tutorial_chars");
        final TextRenderer tutorialFont = generator.generateFont(parameters);
        // The bubble font covers only the plus sign, digits and x, and is the only one here given
        // a border colour; its border width is at most 1.
        parameters.characters = "+0123456789x";
        parameters.borderColor = Color.h;
        parameters.borderWidth = Math.min(1, Resources2.scaledSize(viewWidth * 0.00384615f));
        parameters.size = Resources2.scaledSize(viewWidth * 0.07692307f);
        final TextRenderer bubbleFont = generator.generateFont(parameters);
        // The generator is released only after the last font has been generated from it.
        generator.dispose();

        /* Skin and assets */
        final ResourceMap fontMap = new ResourceMap();
        // Fonts put into the skin parameters' resource map can be named from uiskin.json when the
        // skin loads.
        final SkinParams skinParams = new SkinParams(fontMap);
        final ResourceMap skinResources = skinParams.resources;
        skinResources.put("default-font", defaultFont);
        skinResources.put("small-font", (TextRenderer) uiAssets.smallFont);
        skinResources.put("digits-font", (TextRenderer) uiAssets.digitsFont);
        skinResources.put("tutorial-font", tutorialFont);
        skinResources.put("xs-font", moreGamesFont);
        skinResources.put("bubble-font", bubbleFont);
        ((GameAssets) uiAssets.assets).loadWithParameters("uiskin.json", Skin.class, skinParams);
        ((GameAssets) uiAssets.assets).load("textures.atlas", TextureAtlas.class);
        ((GameAssets) uiAssets.assets).load("sound/click.mp3", Sound.class);
        ((GameAssets) uiAssets.assets).load("sound/click2.mp3", Sound.class);
        ((GameAssets) uiAssets.assets).load("sound/place.mp3", Sound.class);
        ((GameAssets) uiAssets.assets).load("sound/clear.mp3", Sound.class);
        ((GameAssets) uiAssets.assets).load("sound/dispense.mp3", Sound.class);
        ((GameAssets) uiAssets.assets).load("sound/collapse.mp3", Sound.class);
        ((GameAssets) uiAssets.assets).load("sound/win1.mp3", Sound.class);
        ((GameAssets) uiAssets.assets).load("sound/win2.mp3", Sound.class);
        ((GameAssets) uiAssets.assets).load("sound/positive.mp3", Sound.class);
        ((GameAssets) uiAssets.assets).load("sound/select.mp3", Sound.class);
        ((GameAssets) uiAssets.assets).load("sound/clear1.mp3", Sound.class);
        ((GameAssets) uiAssets.assets).load("sound/clear2.mp3", Sound.class);
        ((GameAssets) uiAssets.assets).load("sound/clear3.mp3", Sound.class);
        ((GameAssets) uiAssets.assets).load("sound/clear4.mp3", Sound.class);
        ((GameAssets) uiAssets.assets).load("sound/clear5.mp3", Sound.class);
        ((GameAssets) uiAssets.assets).finishLoading();
        // finishLoading blocks until every queued asset is loaded, so these lookups find them.
        uiAssets.atlas = (TextureAtlas) ((GameAssets) uiAssets.assets).get("textures.atlas");
        uiAssets.skin = (Skin) ((GameAssets) uiAssets.assets).get("uiskin.json");

        /* Background hex texture */
        final float hexSize = (float)(viewWidth * 0.0846153846153846);
        // The width across corners of a hex of height h is 2h/√3; e.g. view width 1012.5 gives h ≈
        // 85.67 and a width of ≈ 98.93.
        final float hexWidth = (float)(2 * hexSize / Math.sqrt(3));

        // sprite for the "white_hex" atlas region, null if the atlas lacks it
        final CellList regions = ((TextureAtlas) uiAssets.atlas).regions;
        // The first region named white_hex is used, and the loop stops there.
        final int regionCount = regions.size;
        Sprite hexSprite = null;
        for (int regionIndex = 0; regionIndex < regionCount; regionIndex++) {
            final AtlasRegion region = (AtlasRegion) regions.get(regionIndex);
            if (!region.name.equals("white_hex")) {
                continue;
            }
            // A region packed at full size becomes a plain Sprite, and a rotated one gets swapped
            // width and height and is turned 90 degrees back. A trimmed region needs an
            // AtlasSprite, which accounts for the stripped offsets.
            if (region.packedWidth == region.originalWidth && region.packedHeight == region.originalHeight) {
                if (region.rotate) {
                    hexSprite = new Sprite(region);
                    hexSprite.setBounds(0.0f, 0.0f, region.regionHeight, region.regionWidth);
                    hexSprite.rotate90();
                } else {
                    hexSprite = new Sprite(region);
                }
            } else {
                hexSprite = new AtlasSprite(region);
            }
            break;
        }

        // Flat-topped hexes in adjacent columns overlap by a quarter of their width, so columns
        // step 0.75 widths, about 74.2 in the running example.
        final float columnStep = hexWidth * 0.75f;
        // The column count is forced odd with an even half: 1080 / 74.2 + 1 = 15.55 → 15, already
        // odd, but 15 / 2 = 7 is odd, so it becomes 17 with half 8; an even 14 would become 15 and
        // then 17.
        int hexCountX = (int)(App.graphics.width / columnStep + 1);
        if (hexCountX % 2 == 0) {
            hexCountX++;
        }
        if ((hexCountX / 2) % 2 == 1) {
            hexCountX += 2;
        }
        // Centres the middle column (index hexCountX / 2) on the screen: 540 − 49.47 − 8 × 74.2 ≈
        // −103.1, so column 8 starts at 490.5 and its centre falls on 540.
        final float leftCandidate = App.graphics.width / 2f - hexWidth / 2f -
                hexCountX / 2 * hexWidth * 0.75f;
        // Row count is twice the screen height in hex heights plus 2, e.g. 2000 / 85.67 × 2 + 2 ≈
        // 48.7 → 48 rows one hexSize apart.
        final int hexCountY = (int)(App.graphics.height / hexSize * 2 + 2);
        // This batch and camera serve only to paint the background texture, and the batch is
        // disposed afterwards.
        final SpriteBatch spriteBatch = new SpriteBatch();
        final Camera camera = new Camera(App.graphics.width, App.graphics.height);

        // orthographic projection covering the whole screen
        final float cameraWidth = App.graphics.width;
        // The camera is centred at half the screen size times zoom, looking down negative z with y
        // up, so at zoom 1 one unit is one pixel with the origin at bottom-left.
        final float cameraHeight = App.graphics.height;
        camera.up.set(0.0f, 1.0f, 0.0f);
        camera.direction.set(0.0f, 0.0f, -1.0f);
        final float zoom = camera.zoom;
        camera.position.set(zoom * cameraWidth / 2f, zoom * cameraHeight / 2f, 0.0f);
        camera.viewportWidth = cameraWidth;
        camera.viewportHeight = cameraHeight;
        camera.update();
        final Matrix4 combined = camera.combined;
        // Flushing before and re-applying after the projection change keeps pending draws on the
        // old matrix; for this fresh batch both guards are false.
        if (spriteBatch.drawing) {
            spriteBatch.flush();
        }
        spriteBatch.projectionMatrix.c(combined);
        if (spriteBatch.drawing) {
            spriteBatch.setupMatrices();
        }

        // off-screen buffer with one RGBA8888 color attachment
        final PixelFormat format = PixelFormat.RGBA8888;
        // Off-screen target the size of the full screen, into which the hex background is drawn
        // once.
        final FrameBuffer framebuffer = new FrameBuffer();
        framebuffer.textures = new CellList();
        final FrameBufferSpec spec = new FrameBufferSpec();
        spec.attachments = new CellList();
        spec.width = App.graphics.width;
        spec.height = App.graphics.height;
        // The format's native code picks the GL pixel type: codes 1–4 store each channel as an
        // unsigned byte, 5 and 6 use packed 16-bit types, and any other code throws.
        final int glFormat = Gdx2DPixmap.n(PixelFormat.toNativeFormat(format));
        final int nativeFormat = PixelFormat.toNativeFormat(format);
        final int glType;
        switch (nativeFormat) {
            case 1:
            case 2:
            case 3:
            case 4:
                glType = GLES20.GL_UNSIGNED_BYTE;
                break;
            case 5:
                glType = GLES20.GL_UNSIGNED_SHORT_5_6_5;
                break;
            case 6:
                glType = GLES20.GL_UNSIGNED_SHORT_4_4_4_4;
                break;
            default:
                throw new RuntimeFailure(TextUtil.join("unknown format: ", nativeFormat));
        }
        final AttachmentSpec attachment = new AttachmentSpec();
        // The same GL format serves as both the internal and the external format of the colour
        // attachment.
        attachment.internalFormat = glFormat;
        attachment.format = glFormat;
        attachment.type = glType;
        spec.attachments.add(attachment);
        framebuffer.spec = spec;
        // Builds the GL objects from the spec; framebuffer.handle is read below, so this must come
        // first.
        framebuffer.build();

        // Drawing now goes into the framebuffer, which is cleared to fully transparent so the
        // blend below starts from zero alpha.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.handle);
        GLES20.glViewport(0, 0, spec.width, spec.height);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        spriteBatch.begin();
        spriteBatch.setBlendFunction(-1, -1);
        // Source is weighted by one minus destination alpha and the destination is kept, so a
        // pixel takes colour only while it is still transparent; where hexes overlap, the first
        // one drawn keeps the pixel and later ones add nothing there.
        GLES20.glBlendFunc(GLES20.GL_ONE_MINUS_DST_ALPHA, GLES20.GL_ONE);
        // Every hex is tinted with the background colour, set both as the batch colour and as its
        // packed form.
        final Color hexColor = Colors.background;
        spriteBatch.color.g(hexColor);
        spriteBatch.colorPacked = hexColor.h();

        // Column x starts at x × 0.75 × hexWidth + leftCandidate, and odd columns shift down half
        // a hex, giving the interlocking honeycomb.
        for (int hexIdxX = 0; hexIdxX < hexCountX; hexIdxX++) {
            for (int hexIdxY = 0; hexIdxY < hexCountY; hexIdxY++) {
                spriteBatch.draw(hexSprite, hexIdxX * 0.75f * hexWidth + leftCandidate,
                        hexIdxY * hexSize - hexIdxX % 2 * hexSize * 0.5f, hexWidth, hexSize);
            }
        }
        spriteBatch.end();
        // Binding 0 returns drawing to the screen; the full-screen viewport and standard alpha
        // blending are restored before the batch is disposed.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, App.graphics.width, App.graphics.height);
        spriteBatch.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        spriteBatch.dispose();
        final Texture texture = (Texture) framebuffer.textures.first();
        final HexTexture framebufferHex = new HexTexture(texture);
        // GL framebuffer contents are stored bottom-up, so the texture is flipped to show the
        // right way up.
        framebufferHex.flipVertically();
        // whiteHex keeps the framebuffer texture, which dispose() releases.
        uiAssets.whiteHex = framebufferHex;

        /* Delegate Color Hexes */
        ((HexTexture[]) uiAssets.colorHexes)[Palette.NONE.index] = ((TextureAtlas) uiAssets.atlas).findRegion("empty");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.DEEP_PURPLE.index] = ((TextureAtlas) uiAssets.atlas).findRegion("deeppurple");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.PURPLE.index] = ((TextureAtlas) uiAssets.atlas).findRegion("purple");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.INDIGO.index] = ((TextureAtlas) uiAssets.atlas).findRegion("indigo");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.BLUE.index] = ((TextureAtlas) uiAssets.atlas).findRegion("blue");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.LIGHT_BLUE.index] = ((TextureAtlas) uiAssets.atlas).findRegion("lightblue");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.CYAN.index] = ((TextureAtlas) uiAssets.atlas).findRegion("cyan");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.TEAL.index] = ((TextureAtlas) uiAssets.atlas).findRegion("teal");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.GREEN.index] = ((TextureAtlas) uiAssets.atlas).findRegion("green");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.LIGHT_GREEN.index] = ((TextureAtlas) uiAssets.atlas).findRegion("lightgreen");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.LIME.index] = ((TextureAtlas) uiAssets.atlas).findRegion("lime");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.YELLOW.index] = ((TextureAtlas) uiAssets.atlas).findRegion("yellow");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.AMBER.index] = ((TextureAtlas) uiAssets.atlas).findRegion("amber");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.ORANGE.index] = ((TextureAtlas) uiAssets.atlas).findRegion("orange");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.DEEP_ORANGE.index] = ((TextureAtlas) uiAssets.atlas).findRegion("deeporange");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.PINK.index] = ((TextureAtlas) uiAssets.atlas).findRegion("pink");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.RED.index] = ((TextureAtlas) uiAssets.atlas).findRegion("red");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.LIGHT_PURPLE.index] = ((TextureAtlas) uiAssets.atlas).findRegion("light_purple");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.GREEN_TEAL.index] = ((TextureAtlas) uiAssets.atlas).findRegion("green_teal");
        ((HexTexture[]) uiAssets.colorHexes)[Palette.WHITE.index] = ((TextureAtlas) uiAssets.atlas).findRegion("white");

        /* Delegate Symbol Hexes */
        ((HexTexture[]) uiAssets.symbolHexes)[0] = ((TextureAtlas) uiAssets.atlas).findRegion("empty");
        ((HexTexture[]) uiAssets.symbolHexes)[1] = ((TextureAtlas) uiAssets.atlas).findRegion("red_circle");
        ((HexTexture[]) uiAssets.symbolHexes)[2] = ((TextureAtlas) uiAssets.atlas).findRegion("amber_point");
        ((HexTexture[]) uiAssets.symbolHexes)[3] = ((TextureAtlas) uiAssets.atlas).findRegion("green_cross");
        ((HexTexture[]) uiAssets.symbolHexes)[4] = ((TextureAtlas) uiAssets.atlas).findRegion("blue_square");
        ((HexTexture[]) uiAssets.symbolHexes)[5] = ((TextureAtlas) uiAssets.atlas).findRegion("purple_triangle");
        ((HexTexture[]) uiAssets.symbolHexes)[6] = ((TextureAtlas) uiAssets.atlas).findRegion("light_purple_arrow");
        ((HexTexture[]) uiAssets.symbolHexes)[7] = ((TextureAtlas) uiAssets.atlas).findRegion("lime_minus");

        // Each effect gets its loaded sound, looked up by the same path it was queued under above.
        SoundEffect.CLICK.sound = (Sound) ((GameAssets) uiAssets.assets).get("sound/click.mp3", Sound.class);
        SoundEffect.CLICK2.sound = (Sound) ((GameAssets) uiAssets.assets).get("sound/click2.mp3", Sound.class);
        SoundEffect.PLACE.sound = (Sound) ((GameAssets) uiAssets.assets).get("sound/place.mp3", Sound.class);
        SoundEffect.CLEAR.sound = (Sound) ((GameAssets) uiAssets.assets).get("sound/clear.mp3", Sound.class);
        SoundEffect.DISPENSE.sound = (Sound) ((GameAssets) uiAssets.assets).get("sound/dispense.mp3", Sound.class);
        SoundEffect.COLLAPSE.sound = (Sound) ((GameAssets) uiAssets.assets).get("sound/collapse.mp3", Sound.class);
        SoundEffect.WIN1.sound = (Sound) ((GameAssets) uiAssets.assets).get("sound/win1.mp3", Sound.class);
        SoundEffect.WIN2.sound = (Sound) ((GameAssets) uiAssets.assets).get("sound/win2.mp3", Sound.class);
        SoundEffect.POSITIVE.sound = (Sound) ((GameAssets) uiAssets.assets).get("sound/positive.mp3", Sound.class);
        SoundEffect.SELECT.sound = (Sound) ((GameAssets) uiAssets.assets).get("sound/select.mp3", Sound.class);
        SoundEffect.CLEAR1.sound = (Sound) ((GameAssets) uiAssets.assets).get("sound/clear1.mp3", Sound.class);
        SoundEffect.CLEAR2.sound = (Sound) ((GameAssets) uiAssets.assets).get("sound/clear2.mp3", Sound.class);
        SoundEffect.CLEAR3.sound = (Sound) ((GameAssets) uiAssets.assets).get("sound/clear3.mp3", Sound.class);
        SoundEffect.CLEAR4.sound = (Sound) ((GameAssets) uiAssets.assets).get("sound/clear4.mp3", Sound.class);
        SoundEffect.CLEAR5.sound = (Sound) ((GameAssets) uiAssets.assets).get("sound/clear5.mp3", Sound.class);

        threadPool = new l90();
        prefs = new PrefsStore();
        // The launch counter is read with a missing key counting as 0, so the first launch stores
        // 1; it is then incremented and written through the editor in storage.t.
        final int launches = ((SharedPreferences) ((k4_2) prefs.storage).s).getInt("LAUNCHES", 0) + 1;
        final k4_2 storage = (k4_2) prefs.storage;
        storage.f();
        ((SharedPreferences.Editor) storage.t).putInt("LAUNCHES", launches);
        this.highContrast = prefs.getBoolean2("HIGH_CONTRAST", false);
        // Writes TOUCH_ROTATION back with its current value, so an absent key takes the default of
        // true.
        prefs.putBoolean2("TOUCH_ROTATION", prefs.getBoolean2("TOUCH_ROTATION", true));
        // With POWERSAVE on, continuous rendering is off and frames render only when requested.
        App.graphics.setContinuousRendering(!prefs.getBoolean2("POWERSAVE", false));

        analytics = new w1_2(6);
        gameState = new GameState();
        final AndroidLauncher l = (AndroidLauncher)launcher;

        final Verifier ads = Verifier.get(l);
        // If the verifier's settings lack this key, a VerifierSetup is made for the launcher and
        // stored as its adsHelper.
        if (!ads.settings.contains("Jsdf8SDfl1")) {
            l.adsHelper = new VerifierSetup(l);
        }

        // The announcement is fetched only from the second launch on.
        if (launches > 1) {
            final Sink source = new Sink();
            final ResponseHandler handler = new ResponseHandler(13, this);
            // The loader is built on a Sink and a ResponseHandler holding this game, and is
            // registered as the request's listener below.
            final AnnouncementLoader loader = new AnnouncementLoader(source, handler);
            final Request request = new Request();
            request.method = "GET";
            // 2500 ms applies to both the connect and the read timeout set below.
            request.timeout = 2500;
            request.url = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
            final HttpClient client = (HttpClient) App.net.t;
            if (request.url == null) {
                final Throwable error = new RuntimeFailure("can't process a HTTP request without URL set");
                System.out.println("Download failed.");
                error.printStackTrace();
            } else {
                try {
                    final String method = request.method;
                    // Input is read for every method but HEAD, and a body is sent only for POST,
                    // PUT and PATCH; for this GET, doOutput is false.
                    final boolean doInput = !method.equalsIgnoreCase("HEAD");
                    final boolean doOutput = method.equalsIgnoreCase("POST")
                            || method.equalsIgnoreCase("PUT")
                            || method.equalsIgnoreCase("PATCH");
                    final URL url;
                    if (!method.equalsIgnoreCase("GET") && !method.equalsIgnoreCase("HEAD")) {
                        url = new URL(request.url);
                    } else {
                        url = new URL("" + request.url);
                    }
                    final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoOutput(doOutput);
                    connection.setDoInput(doInput);
                    connection.setRequestMethod(method);
                    HttpURLConnection.setFollowRedirects(request.followRedirects);
                    // The connection and listener are registered under the client's lock, keyed by
                    // the request, before the task is submitted.
                    synchronized (client) {
                        client.connections.put(request, connection);
                        client.listeners.put(request, loader);
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) request.headers.entrySet()) {
                        connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
                    }
                    connection.setConnectTimeout(request.timeout);
                    connection.setReadTimeout(request.timeout);
                    // The submitted future is stored under the same request key.
                    client.tasks.put(request, client.executor.submit(
                            new androidx.fragment.app.e_2(client, doOutput, request, connection, loader, 1)));
                } catch (Exception e) {
                    // On any setup failure, the request's entries are removed in finally, even if
                    // printing the trace throws.
                    try {
                        System.out.println("Download failed.");
                        e.printStackTrace();
                    } finally {
                        client.removeRequest(request);
                    }
                }
            }
        }

        // Called last, once strings, assets and prefs are ready.
        showMainMenu();
    }

    /**
     * Releases the asset manager, three of the fonts and the background texture after the base
     * class's cleanup. The first exception ends the sequence and is swallowed, so the items after
     * it are not released.
     */
    @Override
    public void dispose() {
        super.dispose();

        try {
            ((GameAssets) uiAssets.assets).dispose();
            ((TextRenderer) uiAssets.largeDigitsFont).dispose();
            ((TextRenderer) uiAssets.mediumDigitsFont).dispose();
            ((TextRenderer) uiAssets.smallDigitsFont).dispose();
            ((HexTexture) uiAssets.whiteHex).texture.dispose();
        } catch (Throwable ignored) {
            // errors while releasing resources are ignored
        }
    }

    /**
     * Opens the system share chooser for plain text with the given subject, titled with the
     * localized share_via string.
     */
    public void shareText(final String subject, final String text) {
        final String shareVia = strings.get("share_via");
        final Context context = (AndroidLauncher)launcher;
        final Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", text);
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        context.startActivity(Intent.createChooser(intent, shareVia));
    }

    /**
     * Asks for an in-app review only from the seventh launch on, and only when more than
     * 2,629,800,000 ms (30.4375 days) have passed since the last request. With no REVIEW_TIME
     * stored, prevTime is 0, so the time check passes.
     */
    public void maybeRequestReview() {
        final int launches = ((SharedPreferences) ((k4_2) prefs.storage).s).getInt("LAUNCHES", 0);
        final long prevTime = ((SharedPreferences) ((k4_2) prefs.storage).s).getLong("REVIEW_TIME", 0L);
        if (launches >= 7 &&
                System.currentTimeMillis() - prevTime > 2629800000L) {
            final ReviewHelper reviewHelper = ((AndroidLauncher)launcher).reviewHelper;
            final Context activity = (Activity) reviewHelper.activity;
            final Context applicationContext = activity.getApplicationContext();
            // The application context is preferred; the activity is used only when it is null.
            final Context context = applicationContext != null ? applicationContext : activity;
            final ReviewService reviewService = new ReviewService(context);
            final ReviewClient reviewClient = new ReviewClient(reviewService);
            final ReviewService service = (ReviewService) reviewClient.service;
            final PlayLogger logger = ReviewService.logger;
            logger.info("requestInAppReview (%s)", service.packageName);
            CompletionTask reviewTask;
            // Without a service connector, the review task is completed at once with a failure
            // whose status code is −1.
            if (service.connector == null) {
                // no Play Store service: complete the task with an error
                final Object[] noArgs = new Object[0];
                if (Log.isLoggable("PlayCore", Log.ERROR)) {
                    Log.e("PlayCore",
                            PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version", noArgs));
                }
                final Locale locale = Locale.getDefault();
                final Object[] formatArgs = new Object[2];
                formatArgs[0] = -1;
                final HashMap messages = ReviewErrors.messages;
                final Integer errorCode = -1;
                // The message text for code −1 comes from ReviewErrors with a documentation link
                // appended; with no entry it is empty, giving "Review Error(-1): ".
                formatArgs[1] = !messages.containsKey(errorCode) ? ""
                        : (String) messages.get(errorCode)
                        + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                        + (String) ReviewErrors.anchors.get(errorCode) + ")";
                final String errorMessage = String.format(locale, "Review Error(%d): %s", formatArgs);
                final Status status = new Status(-1, errorMessage);
                reviewTask = rq0.d(new ApiError(status));
            } else {
                // With a connector, a task source is tracked in pendingSources under the lock, and
                // a SourceRemover takes it out when its task completes.
                final TaskSource source = new TaskSource();
                final ServiceConnector connector = service.connector;
                final ServiceRequest request = new ServiceRequest(service, source, source, 2);
                synchronized (connector.lock) {
                    connector.pendingSources.add(source);
                    source.task.addOnCompleteListener(new SourceRemover(connector, source, 1));
                }
                synchronized (connector.lock) {
                    // connectionCount rises on every request; a prior count above zero only leads
                    // to an "already connected" debug message.
                    if (connector.connectionCount.getAndIncrement() > 0) {
                        final PlayLogger connectorLogger = connector.logger;
                        final Object[] noArgs = new Object[0];
                        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                            PlayLogger.format(connectorLogger.tag, "Already connected to the service.", noArgs);
                        }
                    }
                }
                // The request is posted to the connector's handler, and the returned task
                // completes through the source.
                connector.handler().post(new ServiceRequest(connector, source, request, 0));
                reviewTask = source.task;
            }
            // The completion listener is attached on both paths, including the failed one.
            reviewTask.addOnCompleteListener(new ReviewCompleteListener(reviewHelper, 1, reviewClient));
            // REVIEW_TIME is saved as soon as a request starts, whatever its outcome, which
            // restarts the 30.4375-day wait.
            final k4_2 storage = (k4_2) prefs.storage;
            storage.f();
            ((SharedPreferences.Editor) storage.t).putLong("REVIEW_TIME", System.currentTimeMillis());
            prefs.commitEdits();
        }
    }

    /**
     * Sends a throwable to the crash reporter without blocking: a report with the current time and
     * thread is queued on the controller's background worker. Throws NullPointerException when no
     * CrashReporter is registered.
     */
    public void logException(final Throwable t) {
        final CrashReporter reporter = (CrashReporter) AppRegistry.getInstance().get(CrashReporter.class);
        if (reporter == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        final CrashController controller = reporter.crashCore.controller;
        final Thread thread = Thread.currentThread();
        final long timestamp = System.currentTimeMillis();
        final iu report = new iu(controller, timestamp, t, thread);
        final BackgroundWorker worker = controller.worker;
        worker.submit(new WorkItem(worker, 8, report));
    }

    /**
     * Returns the running game from the global App; the cast throws ClassCastException if that
     * game is not a HexamaniaGame.
     */
    public static HexamaniaGame getInstance() {
        return (HexamaniaGame) App.app.game;
    }

}
