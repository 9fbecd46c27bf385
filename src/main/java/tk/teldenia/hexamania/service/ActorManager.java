/*
 * Builds and hands out the game's actors. Game fields, the header, the no-moves dialog and the
 * pause menu are created on their first request and kept, so later calls return the same instance.
 * Hexes and score bubbles come from libGDX pools; the three hex pools are themselves created on
 * first use, and their obtain overrides give each hex a reference to its pool and clear its
 * actions before reuse. The getters then set texture, color, number and font from the assets
 * manager. Only the background is built eagerly, in the constructor.
 */
package tk.teldenia.hexamania.service;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Pool;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.Background;
import tk.teldenia.hexamania.domain.GameHeader;
import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;
import tk.teldenia.hexamania.domain.NoMovesDialog;
import tk.teldenia.hexamania.domain.NumberHex;
import tk.teldenia.hexamania.domain.PauseMenu;
import tk.teldenia.hexamania.domain.ScoreBubble;
import tk.teldenia.hexamania.domain.ThreesHex;
import tk.teldenia.hexamania.domain.gamefield.CubeFigureGameField;
import tk.teldenia.hexamania.domain.gamefield.GameField;
import tk.teldenia.hexamania.domain.gamefield.GetTwelveGameField;
import tk.teldenia.hexamania.domain.gamefield.SixSidesGameField;
import tk.teldenia.hexamania.domain.gamefield.SolidFigureGameField;
import tk.teldenia.hexamania.domain.gamefield.ThreesGameField;
import tk.teldenia.hexamania.domain.gamefield.TorFigureGameField;

public class ActorManager {
    public final HexaMania game = HexaMania.self();
    /**
     * These pools stay null until the first getHex, getHexWithSign, getNumberHex or getThreesHex
     * call creates them.
     */
    public Pool<Hex> hexPool;
    public Pool<NumberHex> numberHexPool;
    public Pool<ThreesHex> threesHexPool;
    /**
     * Unlike the hex pools, this pool exists from construction and passes itself to each new
     * ScoreBubble. Its obtain is not overridden, so nothing clears a reused bubble's actions here.
     */
    public final Pool<ScoreBubble> scoreBubblePool = new Pool<ScoreBubble>() {
        @Override
        public ScoreBubble newObject(){
            return new ScoreBubble(this);
        }
    };

    /**
     * Packed RGBA8888 values, as libGDX Color(int) reads them. They are used only for ThreesHex
     * numbers 1 and 2, which have no HexColor entry in the switch below.
     */
    public final Color color1 = new Color(0xff3f80ff);
    public final Color color2 = new Color(0x3fc3ffff);

    public NoMovesDialog noMovesDialog;
    public SolidFigureGameField solidFigureGameField;
    public TorFigureGameField torFigureGameField;
    public ThreesGameField threesGameField;
    public CubeFigureGameField cubeGameField;
    public GetTwelveGameField getTwelveGameField;
    public SixSidesGameField sixSidesGameField;
    public final Background background;
    public GameHeader header;
    public PauseMenu pauseMenu;

    public ActorManager() {
        background = new Background();
    }

    public Background getBackground() {
        return background;
    }

    /**
     * Each lazy getter builds its field with a size argument on first call: 13 for the cube,
     * six-sides, solid and tor fields, and 5 for the get-twelve and threes fields. The same
     * instance is returned afterwards.
     */
    public CubeFigureGameField getCubeFigureGameField() {
        if (cubeGameField == null) {
            cubeGameField = new CubeFigureGameField(13, game);
        }
        return cubeGameField;
    }

    public GetTwelveGameField getGetTwelveGameField() {
        if (getTwelveGameField == null) {
            getTwelveGameField = new GetTwelveGameField(5, game);
        }
        return getTwelveGameField;
    }

    public GameHeader getHeader() {
        if (header == null) {
            header = new GameHeader(game);
        }
        return header;
    }

    /**
     * getHex and getHexWithSign draw from the same pool, so a reused Hex may last have carried the
     * other texture kind. setTexture overwrites it with the texture for hexIndex.
     */
    public Hex getHex(int hexIndex) {
        if (hexPool == null) {
            createHexPool();
        }
        Hex hex = hexPool.obtain();
        hex.setTexture(hexIndex, game.getAssetsManager().getHexTexture(hexIndex));
        return hex;
    }

    public Hex getHexWithSign(int hexIndex) {
        if (hexPool == null) {
            createHexPool();
        }
        Hex hex = hexPool.obtain();
        hex.setTexture(hexIndex, game.getAssetsManager().getHexWithSignTexture(hexIndex));
        return hex;
    }

    public NoMovesDialog getNoMovesDialog() {
        if (noMovesDialog == null) {
            noMovesDialog = new NoMovesDialog(game);
        }
        return noMovesDialog;
    }

    /**
     * Every number hex uses the white texture and the big font. Only the number and its color vary.
     */
    public NumberHex getNumberHex(int number) {
        // The number is passed as the texture's first argument and also selects the color through
        // HexColor.getColorByIndex.
        if (numberHexPool == null) {
            createNumberHexPool();
        }
        NumberHex hex = numberHexPool.obtain();
        hex.setTexture(number, game.getAssetsManager().getHexTexture(HexColor.WHITE.index()));
        hex.setColor(HexColor.getColorByIndex(number));
        hex.setFont(game.getAssetsManager().getBigDigitsFont());
        return hex;
    }

    public PauseMenu getPauseMenu() {
        if (pauseMenu == null) {
            pauseMenu = new PauseMenu(game);
        }
        return pauseMenu;
    }

    public ScoreBubble getScoreBubble() {
        return scoreBubblePool.obtain();
    }

    public SixSidesGameField getSixSidesGameField() {
        if (sixSidesGameField == null) {
            sixSidesGameField = new SixSidesGameField(13, game);
        }
        return sixSidesGameField;
    }

    public SolidFigureGameField getSolidFigureGameField() {
        if (solidFigureGameField == null) {
            solidFigureGameField = new SolidFigureGameField(13, game);
        }
        return solidFigureGameField;
    }

    public ThreesGameField getThreesGameField() {
        if (threesGameField == null) {
            threesGameField = new ThreesGameField(5, game);
        }
        return threesGameField;
    }

    /**
     * The pool is created here on first use, with the same obtain override as the other hex pools.
     */
    public ThreesHex getThreesHex(int number) {
        if (threesHexPool == null) {
            threesHexPool = new Pool<ThreesHex>() {
                @Override
                public ThreesHex newObject() {
                    return new ThreesHex();
                }

                @Override
                public ThreesHex obtain() {
                    ThreesHex hex = super.obtain();
                    hex.setPool(this);
                    hex.clearActions();
                    return hex;
                }
            };
        }
        ThreesHex hex = threesHexPool.obtain();

        Color color;
        // Color is chosen by exact number, so every value not listed (for example 4 or 5) falls to
        // RED. Example: 384 gives GREEN_TEAL.
        switch (number) {
            case 1:
                color = color1;
                break;
            case 2:
                color = color2;
                break;
            case 3:
                color = HexColor.YELLOW.color();
                break;
            case 6:
                color = HexColor.AMBER.color();
                break;
            case 12:
                color = HexColor.ORANGE.color();
                break;
            case 24:
                color = HexColor.DEEP_ORANGE.color();
                break;
            case 48:
                color = HexColor.LIME.color();
                break;
            case 96:
                color = HexColor.LIGHT_GREEN.color();
                break;
            case 192:
                color = HexColor.GREEN.color();
                break;
            case 384:
                color = HexColor.GREEN_TEAL.color();
                break;
            case 768:
                color = HexColor.TEAL.color();
                break;
            case 1536:
                color = HexColor.INDIGO.color();
                break;
            case 3072:
                color = HexColor.DEEP_PURPLE.color();
                break;
            case 6144:
                color = HexColor.PURPLE.color();
                break;
            case 12288:
                color = HexColor.LIGHT_PURPLE.color();
                break;
            case 24576:
                color = HexColor.PINK.color();
                break;
            default:
                color = HexColor.RED.color();
                break;
        }
        hex.setTexture(number, game.getAssetsManager().getHexTexture(HexColor.WHITE.index()));
        hex.setColor(color);
        hex.setNumber(number);

        // Font size shrinks as the number grows longer. Below 192 uses the big font, 192 to 12287
        // the medium font, and 12288 and above the small font. For example, 96 uses big, 384
        // medium and 24576 small.
        if (number < 192) {
            hex.setFont(game.getAssetsManager().getBigDigitsFont());
        }else if (number < 12288) {
            hex.setFont(game.getAssetsManager().getMediumDigitsFont());
        }else {
            hex.setFont(game.getAssetsManager().getSmallDigitsFont());
        }

        return hex;
    }

    public TorFigureGameField getTorFigureGameField() {
        if (torFigureGameField == null) {
            torFigureGameField = new TorFigureGameField(13, game);
        }
        return torFigureGameField;
    }

    /**
     * Replaces hexPool outright. Calling it again drops every free hex held by the previous pool.
     */
    public final void createHexPool() {
        hexPool = new Pool<Hex>() {
            @Override
            public Hex newObject() {
                return new Hex();
            }

            @Override
            public Hex obtain() {
                Hex hex = super.obtain();
                hex.setPool(this);
                hex.clearActions();
                return hex;
            }
        };
    }

    public final void createNumberHexPool() {
        // 20 is the pool's initial capacity in libGDX Pool(int). The obtain override matches the
        // one in createHexPool.
        numberHexPool = new Pool<NumberHex>(20) {
            @Override
            public NumberHex newObject() {
                return new NumberHex();
            }

            @Override
            public NumberHex obtain() {
                NumberHex hex = super.obtain();
                hex.setPool(this);
                hex.clearActions();
                return hex;
            }
        };
    }

    /**
     * Fields not yet created are skipped through their null check, so only fields that already
     * exist have their backgrounds refreshed.
     */
    public void updateGameFieldsContrast() {
        if (solidFigureGameField != null) solidFigureGameField.updateBackground();
        if (torFigureGameField != null) torFigureGameField.updateBackground();
        if (getTwelveGameField != null) getTwelveGameField.updateBackground();
        if (threesGameField != null) threesGameField.updateBackground();
        if (cubeGameField != null) cubeGameField.updateBackground();
        if (sixSidesGameField != null) sixSidesGameField.updateBackground();
    }
}
