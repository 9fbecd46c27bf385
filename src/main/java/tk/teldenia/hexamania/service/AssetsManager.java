/*
 * Loads and holds the game's fonts, UI skin, texture atlas, background image and sounds, and hands
 * them out through getters. load() must run before any getter is used. It generates the FreeType
 * fonts with sizes scaled to the content height and passes six of them to the skin as named
 * resources. It then queues the skin, atlas, background and all GameSound files on a libGDX
 * AssetManager and blocks until they are loaded. Finally it fills the hex region arrays and
 * attaches each loaded Sound to its GameSound constant. Tutorial images are handled per game mode:
 * loadTutorialTextures must come before getTutorialTextures for the same mode, and
 * unloadTutorialTextures releases them.
 */
package tk.teldenia.hexamania.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.ObjectMap;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.EmptyCell;
import tk.teldenia.hexamania.domain.GameMode;
import tk.teldenia.hexamania.domain.HexColor;

public class AssetsManager {

    /**
     * Owns everything queued with manager.load: the skin, atlas, background, sounds and tutorial
     * images. Disposing it releases all of them together.
     */
    public final AssetManager manager = new AssetManager();
    /**
     * Taken from HexaMania.self() when the object is built, so the game instance must already
     * exist at that point.
     */
    public final HexaMania game = HexaMania.self();

    /**
     * The atlas, skin, background and fonts stay null until load() has run.
     */
    public TextureAtlas atlas;
    public Skin skin;
    public Texture background;
    public BitmapFont font, bigDigitsFont, digitsFont, smallDigitsFont, mediumDigitsFont;

    /**
     * Indexed by HexColor.index(). load() fills 20 entries, one for each colour it assigns,
     * including NONE mapped to the plain empty region.
     */
    public final TextureRegion[] hexTextures = new TextureRegion[20];
    /**
     * Slot 0 is the plain empty hex. Slots 1 to 7 are coloured hexes that each carry a sign.
     */
    public final TextureRegion[] hexWithSignTextures = new TextureRegion[8];

    /**
     * The manager releases what it loaded. These three digit fonts were generated directly rather
     * than loaded by the manager, so they are disposed here by name.
     */
    public void dispose() {
        manager.dispose();
        bigDigitsFont.dispose();
        mediumDigitsFont.dispose();
        smallDigitsFont.dispose();
    }

    public TextureAtlas getAtlas() {
        return atlas;
    }

    public Texture getBackgroundTexture() {
        return background;
    }

    public BitmapFont getBigDigitsFont() {
        return bigDigitsFont;
    }

    public BitmapFont getDigitsFont() {
        return digitsFont;
    }

    /**
     * Picks the empty-cell region for the given colour. When the game reports high contrast, the
     * region name gets an "_hc" suffix. The setting is read on every call, so a change takes
     * effect on the next lookup without reloading anything. A null colour throws
     * NullPointerException from the switch.
     */
    public TextureRegion getEmptyTexture(EmptyCell color) {
        TextureRegion region;
        switch (color) {
            case BLUE:
                region = game.isHighContrast() ?
                        atlas.findRegion("empty_blue_hc") : atlas.findRegion("empty_blue");
                break;
            case CLEAN:
                region = game.isHighContrast() ?
                        atlas.findRegion("empty_hc") : atlas.findRegion("empty");
                break;
            case ORANGE:
                region = game.isHighContrast() ?
                        atlas.findRegion("empty_orange_hc") : atlas.findRegion("empty_orange");
                break;
            case PURPLE:
                region = game.isHighContrast() ?
                        atlas.findRegion("empty_purple_hc") : atlas.findRegion("empty_purple");
                break;
            case RED:
                region = game.isHighContrast() ?
                        atlas.findRegion("empty_red_hc") : atlas.findRegion("empty_red");
                break;
            case GREEN:
                region = game.isHighContrast() ?
                        atlas.findRegion("empty_green_hc") : atlas.findRegion("empty_green");
                break;
            default:
                region = null;
        }
        return region;
    }

    public BitmapFont getFont() {
        return font;
    }

    /**
     * There is no bounds check. i must be a HexColor index within 0 to 19, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public TextureRegion getHexTexture(int i) {
        return hexTextures[i];
    }

    /**
     * i must be within 0 to 7; slot 0 returns the plain empty hex.
     */
    public TextureRegion getHexWithSignTexture(int i) {
        return hexWithSignTextures[i];
    }

    public BitmapFont getMediumDigitsFont() {
        return mediumDigitsFont;
    }

    public Skin getSkin() {
        return skin;
    }

    public BitmapFont getSmallDigitsFont() {
        return smallDigitsFont;
    }

    /**
     * findRegion returns null when the atlas has no region with this name.
     */
    public TextureRegion getTextureRegion(String name) {
        return atlas.findRegion(name);
    }

    /**
     * Looks up the three images already loaded for this mode. manager.get throws if
     * loadTutorialTextures(mode) has not run first. MODE_777 and MODE_777_PLUS share one set of
     * images.
     */
    public Texture[] getTutorialTextures(GameMode gameMode) {
        Texture[] array;
        switch (gameMode) {
            case MODE_12:
                array = new Texture[]{
                        manager.get("tutor/tutor_12_1.jpg", Texture.class),
                        manager.get("tutor/tutor_12_2.jpg", Texture.class),
                        manager.get("tutor/tutor_12_3.jpg", Texture.class)
                };
                break;
            case MODE_3:
                array = new Texture[]{
                        manager.get("tutor/tutor_threes_1.jpg", Texture.class),
                        manager.get("tutor/tutor_threes_2.jpg", Texture.class),
                        manager.get("tutor/tutor_threes_3.jpg", Texture.class)
                };
                break;
            case MODE_6SIDES:
                array = new Texture[]{
                        manager.get("tutor/tutor_sides_1.jpg", Texture.class),
                        manager.get("tutor/tutor_sides_2.jpg", Texture.class),
                        manager.get("tutor/tutor_sides_3.jpg", Texture.class)
                };
                break;
            case MODE_CUBE:
                array = new Texture[]{
                        manager.get("tutor/tutor_cube_1.jpg", Texture.class),
                        manager.get("tutor/tutor_cube_2.jpg", Texture.class),
                        manager.get("tutor/tutor_cube_3.jpg", Texture.class)
                };
                break;
            case MODE_777:
            case MODE_777_PLUS:
                array = new Texture[]{
                        manager.get("tutor/tutor_777_1.jpg", Texture.class),
                        manager.get("tutor/tutor_777_2.jpg", Texture.class),
                        manager.get("tutor/tutor_777_3.jpg", Texture.class)
                };
                break;
            case MODE_RINGS:
                array = new Texture[]{
                        manager.get("tutor/tutor_rings_1.jpg", Texture.class),
                        manager.get("tutor/tutor_rings_2.jpg", Texture.class),
                        manager.get("tutor/tutor_rings_3.jpg", Texture.class)
                };
                break;
            default:
                array = null;
        }
        // Linear filtering smooths the images when they are drawn at a size other than their own.
        // For a mode that is not listed above, array is still null here and this line throws
        // NullPointerException, so callers must pass a listed mode.
        array[0].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        array[1].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        array[2].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return array;
    }

    /**
     * Load assets.
     */
    public void load() {
        // Every font size is a fraction of this height, so text scales with the screen. For
        // example, a height of 1280 gives a digits font of (int)(1280 * 0.036) = 46, truncated
        // from 46.08.
        int contentHeight = (int) game.getContentBounds().height;

        // One generator and one parameter object serve every font. Settings on the parameter carry
        // over from one generateFont call to the next, so the order of the blocks below matters.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        // DIGITS FONT
        parameter.characters = "0123456789";
        // The four digit fonts below share this ten-character set. They use whatever border width
        // the parameter had when it was created, because borderWidth is first set further down.
        parameter.size = (int) (contentHeight * 0.036D);
        digitsFont = generator.generateFont(parameter);

        // BIG DIGITS FONT
        parameter.size = (int) (contentHeight * 0.05D);
        bigDigitsFont = generator.generateFont(parameter);

        // MEDIUM DIGITS FONT
        parameter.size = (int) (contentHeight * 0.04D);
        mediumDigitsFont = generator.generateFont(parameter);

        // SMALL DIGITS FONT
        parameter.size = (int) (contentHeight * 0.033D);
        smallDigitsFont = generator.generateFont(parameter);

        // DEFAULT SMALL FONT
        parameter.borderWidth = 0;
        parameter.size = (int) (contentHeight * 0.020f);
        // The glyph set comes from the localized bundle, so characters missing from that string
        // cannot be drawn with this font.
        parameter.characters = game.getBundle().get("chars");
        font = generator.generateFont(parameter);

        // DEFAULT MEDIUM FONT
        parameter.size = (int) (contentHeight * 0.040f);
        parameter.characters = game.getBundle().get("chars");
        // This font and the three after it are kept only in local variables, so they are reachable
        // only through the skin resources set below.
        BitmapFont defaultFont = generator.generateFont(parameter);

        // XS FONT
        parameter.size = (int) (contentHeight * 0.017D);
        parameter.characters = game.getBundle().get("more_games_chars");
        BitmapFont xsFont = generator.generateFont(parameter);

        // TUTORIAL FONT
        parameter.size = (int) (contentHeight * 0.028f);
        parameter.characters = game.getBundle().get("tutorial_chars");
        BitmapFont tutorialFont = generator.generateFont(parameter);

        // BUBBLE FONT
        parameter.characters = "+0123456789x";
        parameter.borderColor = Color.DARK_GRAY;
        // The border scales at 0.2% of the height but is capped at 1. A height of 400 gives 0.8,
        // while a height of 1000 would give 2 and is capped to 1.
        parameter.borderWidth = Math.min(1f, contentHeight * 0.002f);
        parameter.size = (int) (contentHeight * 0.040f);
        BitmapFont bubbleFont = generator.generateFont(parameter);

        // This must come after the last generateFont call.
        generator.dispose();

        // SKIN PARAMETER
        SkinLoader.SkinParameter skinParameter = new SkinLoader.SkinParameter(new ObjectMap<String, Object>());
        skinParameter.resources.put("default-font", defaultFont);
        skinParameter.resources.put("small-font", font);
        skinParameter.resources.put("digits-font", digitsFont);
        skinParameter.resources.put("tutorial-font", tutorialFont);
        skinParameter.resources.put("xs-font", xsFont);
        skinParameter.resources.put("bubble-font", bubbleFont);

        // Each load call only queues an asset; nothing is read until finishLoading runs.
        manager.load("uiskin.json", Skin.class, skinParameter);
        manager.load("textures.atlas", TextureAtlas.class);
        manager.load("bg/background.png", Texture.class);
        // Each sound is queued under its GameSound path, and the same path is used below to fetch
        // it.
        manager.load(GameSound.CLICK.getName(), Sound.class);
        manager.load(GameSound.CLICK2.getName(), Sound.class);
        manager.load(GameSound.PLACE.getName(), Sound.class);
        manager.load(GameSound.CLEAR.getName(), Sound.class);
        manager.load(GameSound.DISPENSE.getName(), Sound.class);
        manager.load(GameSound.COLLAPSE.getName(), Sound.class);
        manager.load(GameSound.WIN1.getName(), Sound.class);
        manager.load(GameSound.WIN2.getName(), Sound.class);
        manager.load(GameSound.POSITIVE.getName(), Sound.class);
        manager.load(GameSound.SELECT.getName(), Sound.class);
        manager.load(GameSound.CLEAR1.getName(), Sound.class);
        manager.load(GameSound.CLEAR2.getName(), Sound.class);
        manager.load(GameSound.CLEAR3.getName(), Sound.class);
        manager.load(GameSound.CLEAR4.getName(), Sound.class);
        manager.load(GameSound.CLEAR5.getName(), Sound.class);

        // Blocks until every queued asset is loaded, so load() finishes with all assets ready.
        manager.finishLoading();
        atlas = manager.get("textures.atlas");
        background = manager.get("bg/background.png");
        skin = manager.get("uiskin.json");

        // Each region goes into the slot given by its colour's index, so these assignments can
        // appear in any order.
        hexTextures[HexColor.NONE.index()] = atlas.findRegion("empty");
        hexTextures[HexColor.DEEP_PURPLE.index()] = atlas.findRegion("deeppurple");
        hexTextures[HexColor.PURPLE.index()] = atlas.findRegion("purple");
        hexTextures[HexColor.INDIGO.index()] = atlas.findRegion("indigo");
        hexTextures[HexColor.BLUE.index()] = atlas.findRegion("blue");
        hexTextures[HexColor.LIGHT_BLUE.index()] = atlas.findRegion("lightblue");
        hexTextures[HexColor.CYAN.index()] = atlas.findRegion("cyan");
        hexTextures[HexColor.TEAL.index()] = atlas.findRegion("teal");
        hexTextures[HexColor.GREEN.index()] = atlas.findRegion("green");
        hexTextures[HexColor.LIGHT_GREEN.index()] = atlas.findRegion("lightgreen");
        hexTextures[HexColor.LIME.index()] = atlas.findRegion("lime");
        hexTextures[HexColor.YELLOW.index()] = atlas.findRegion("yellow");
        hexTextures[HexColor.AMBER.index()] = atlas.findRegion("amber");
        hexTextures[HexColor.ORANGE.index()] = atlas.findRegion("orange");
        hexTextures[HexColor.DEEP_ORANGE.index()] = atlas.findRegion("deeporange");
        hexTextures[HexColor.PINK.index()] = atlas.findRegion("pink");
        hexTextures[HexColor.RED.index()] = atlas.findRegion("red");
        hexTextures[HexColor.LIGHT_PURPLE.index()] = atlas.findRegion("light_purple");
        hexTextures[HexColor.GREEN_TEAL.index()] = atlas.findRegion("green_teal");
        hexTextures[HexColor.WHITE.index()] = atlas.findRegion("white");

        hexWithSignTextures[0] = atlas.findRegion("empty");
        hexWithSignTextures[1] = atlas.findRegion("red_circle");
        hexWithSignTextures[2] = atlas.findRegion("amber_point");
        hexWithSignTextures[3] = atlas.findRegion("green_cross");
        hexWithSignTextures[4] = atlas.findRegion("blue_square");
        hexWithSignTextures[5] = atlas.findRegion("purple_triangle");
        hexWithSignTextures[6] = atlas.findRegion("light_purple_arrow");
        hexWithSignTextures[7] = atlas.findRegion("lime_minus");

        // Attaches each loaded Sound to its enum constant. GameSound.play() depends on this having
        // run.
        GameSound.CLICK.setSound(manager.get(GameSound.CLICK.getName(), Sound.class));
        GameSound.CLICK2.setSound(manager.get(GameSound.CLICK2.getName(), Sound.class));
        GameSound.PLACE.setSound(manager.get(GameSound.PLACE.getName(), Sound.class));
        GameSound.CLEAR.setSound(manager.get(GameSound.CLEAR.getName(), Sound.class));
        GameSound.DISPENSE.setSound(manager.get(GameSound.DISPENSE.getName(), Sound.class));
        GameSound.COLLAPSE.setSound(manager.get(GameSound.COLLAPSE.getName(), Sound.class));
        GameSound.WIN1.setSound(manager.get(GameSound.WIN1.getName(), Sound.class));
        GameSound.WIN2.setSound(manager.get(GameSound.WIN2.getName(), Sound.class));
        GameSound.POSITIVE.setSound(manager.get(GameSound.POSITIVE.getName(), Sound.class));
        GameSound.SELECT.setSound(manager.get(GameSound.SELECT.getName(), Sound.class));
        GameSound.CLEAR1.setSound(manager.get(GameSound.CLEAR1.getName(), Sound.class));
        GameSound.CLEAR2.setSound(manager.get(GameSound.CLEAR2.getName(), Sound.class));
        GameSound.CLEAR3.setSound(manager.get(GameSound.CLEAR3.getName(), Sound.class));
        GameSound.CLEAR4.setSound(manager.get(GameSound.CLEAR4.getName(), Sound.class));
        GameSound.CLEAR5.setSound(manager.get(GameSound.CLEAR5.getName(), Sound.class));
    }

    /**
     * Queues the three images for the mode and blocks until they are loaded. For a mode not listed
     * here, nothing is queued and finishLoading returns without loading anything new.
     */
    public void loadTutorialTextures(GameMode mode) {
        switch (mode) {
            case MODE_12:
                manager.load("tutor/tutor_12_1.jpg", Texture.class);
                manager.load("tutor/tutor_12_2.jpg", Texture.class);
                manager.load("tutor/tutor_12_3.jpg", Texture.class);
                break;
            case MODE_3:
                manager.load("tutor/tutor_threes_1.jpg", Texture.class);
                manager.load("tutor/tutor_threes_2.jpg", Texture.class);
                manager.load("tutor/tutor_threes_3.jpg", Texture.class);
                break;
            case MODE_6SIDES:
                manager.load("tutor/tutor_sides_1.jpg", Texture.class);
                manager.load("tutor/tutor_sides_2.jpg", Texture.class);
                manager.load("tutor/tutor_sides_3.jpg", Texture.class);
                break;
            case MODE_CUBE:
                manager.load("tutor/tutor_cube_1.jpg", Texture.class);
                manager.load("tutor/tutor_cube_2.jpg", Texture.class);
                manager.load("tutor/tutor_cube_3.jpg", Texture.class);
                break;
            case MODE_777:
            case MODE_777_PLUS:
                manager.load("tutor/tutor_777_1.jpg", Texture.class);
                manager.load("tutor/tutor_777_2.jpg", Texture.class);
                manager.load("tutor/tutor_777_3.jpg", Texture.class);
                break;
            case MODE_RINGS:
                manager.load("tutor/tutor_rings_1.jpg", Texture.class);
                manager.load("tutor/tutor_rings_2.jpg", Texture.class);
                manager.load("tutor/tutor_rings_3.jpg", Texture.class);
                break;
        }
        manager.finishLoading();
    }

    /**
     * Unloads the mode's three images by path. Any Throwable from unload, for example for a path
     * that is not loaded, is swallowed. If one unload fails, the remaining ones for that mode are
     * skipped.
     */
    public void unloadTutorialTextures(GameMode mode) {
        try {
            switch (mode) {
                case MODE_12:
                    manager.unload("tutor/tutor_12_1.jpg");
                    manager.unload("tutor/tutor_12_2.jpg");
                    manager.unload("tutor/tutor_12_3.jpg");
                    break;
                case MODE_3:
                    manager.unload("tutor/tutor_threes_1.jpg");
                    manager.unload("tutor/tutor_threes_2.jpg");
                    manager.unload("tutor/tutor_threes_3.jpg");
                    break;
                case MODE_6SIDES:
                    manager.unload("tutor/tutor_sides_1.jpg");
                    manager.unload("tutor/tutor_sides_2.jpg");
                    manager.unload("tutor/tutor_sides_3.jpg");
                    break;
                case MODE_CUBE:
                    manager.unload("tutor/tutor_cube_1.jpg");
                    manager.unload("tutor/tutor_cube_2.jpg");
                    manager.unload("tutor/tutor_cube_3.jpg");
                    break;
                case MODE_777:
                case MODE_777_PLUS:
                    manager.unload("tutor/tutor_777_1.jpg");
                    manager.unload("tutor/tutor_777_2.jpg");
                    manager.unload("tutor/tutor_777_3.jpg");
                    break;
                case MODE_RINGS:
                    manager.unload("tutor/tutor_rings_1.jpg");
                    manager.unload("tutor/tutor_rings_2.jpg");
                    manager.unload("tutor/tutor_rings_3.jpg");
                    break;
            }
        } catch (Throwable ignored) { }
    }
}
