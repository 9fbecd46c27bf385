/*
 * Keeps three playable figures side by side in a row, lays them out and slides them in. Each
 * figure is either drawn from a weighted table for the current mode or rebuilt from a saved name
 * and rotation. addFigures fills the row and writes each figure's name and rotation into
 * figureState. loadState fills that state from a twelve-field string, so the next addFigures
 * rebuilds those figures instead of drawing new ones. restoreFigures places figures directly from
 * a seven-field string, without animation. clear frees every figure through its owner and resets
 * the count, state and loaded flag.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.action.Actions;
import app.board.PlacementRules;
import app.context.ScreenContext;
import app.core.HexamaniaGame;
import app.figure.PuzzlePiece;
import app.graphics.FigureState;
import app.graphics.TextureAtlas;
import app.math.Easing;
import app.math.SpawnTable;
import app.platform.App;
import app.scene.Group;
import app.screen.BaseGameScreen;
import app.screen.BoardScreen;
import app.sound.SoundEffect;
import app.spawn.FigureFactory;

import java.util.Random;

/**
 * A group of three figures used to play from.
 */
public final class FigureRow extends Group {
    public final HexamaniaGame game;
    //the number of figures in the row
    private static final int N = 3;
    //screen and figures are needed to delegate figure control
    public final ScreenContext screen;
    /**
     * Slots of the row by position. A slot is null after clear, and after restoreFigures for any
     * slot saved as "null".
     */
    public final PuzzlePiece[] figures;
    //the strategy for the figures generation
    public final FigureFactory figureFactory;
    //the figure state
    public final FigureState figureState;
    //the figure height, set from the row height in sizeChanged
    public float figureHeight;
    //the maximum hex height of a figure, must be set before adding figures
    public float maxFigureHeight;
    /**
     * Passed to every figure made here, whether it is drawn, rebuilt, restored or substituted.
     */
    public boolean highlighted;
    //the number of figures on the row
    public int figureCount = 0;

    //the rotation images, one per figure slot
    public final Image[] rotators = new Image[N];

    //the figure set to generate from
    public FigureMode mode;
    //the flag restored along with the figures
    public boolean loaded = false;

    /**
     * Each rotator is sized to 0.326 of the view width, a little under one of the three equal
     * cells. Its position is set later, in sizeChanged.
     */
    public FigureRow(HexamaniaGame game, ScreenContext screen) {
        this.game = game;
        this.screen = screen;
        figures = new PuzzlePiece[N];
        figureFactory = new FigureFactory(12);
        figureState = new FigureState(12);
        for (int i = 0; i < rotators.length; i++) {
            rotators[i] = new Image(((TextureAtlas) game.uiAssets.atlas).findRegion("rotation"));
            rotators[i].setSize(HexamaniaGame.viewWidth * .326f, HexamaniaGame.viewWidth * .326f);
        }
    }

    //create the figures and slide them into the row
    public void addFigures() {
        //throw exception if this method is called while figures are still on the row
        if (figureCount != 0) {
            // figureCount is zeroed by clear, so a caller must clear the row before refilling it.
            // restoreFigures does this itself.
            throw new IllegalStateException("Adding figures when there are already figures on stage");
        }
        //throw exception if this method is called before the maximum figure height is set
        if (maxFigureHeight == 0) {
            // maxFigureHeight starts at 0 and is never set in this class, so the owner must assign
            // it before the first fill.
            throw new IllegalStateException("Figure max hex height size not set");
        }
        //generate a any new figure if it is not set in figure state class
        boolean anyPlaceable = false;
        // A slot whose saved name is null gets a fresh random figure. Any other slot is rebuilt
        // from the name and rotation held in figureState.
        for (int i = 0; i < N; i++) {
            PuzzlePiece f;
            if (((String[]) figureState.names)[i] == null) {
                //pick the weighted figure table of the current mode, building it on first use
                SpawnTable table;
                // Only MODE_777, MODE_777_PLUS, MODE_RINGS and MODE_CUBE have tables. MODE_12,
                // MODE_3 and MODE_6SIDES reach the default branch and throw. A null mode throws
                // NullPointerException from the switch itself.
                switch (mode) {
                    case MODE_777:
                        // Each table is built once, on first use, and cached on the factory, so
                        // later fills in the same mode reuse it. It is stored on the factory
                        // before its entries are added and built.
                        if (figureFactory.table777 == null) {
                            SpawnTable t = new SpawnTable();
                            figureFactory.table777 = t;
                            t.add(1.0f, "PointFigure");
                            t.add(1.0f, "TwoPointFigure");
                            t.add(1.0f, "ThreePointIFigure");
                            t.add(1.0f, "ThreePointAngleFigure");
                            t.add(1.0f, "ThreePointOFigure");
                            t.add(1.0f, "FourPointIFigure");
                            t.add(1.0f, "FourPointJFigure");
                            t.add(1.0f, "FourPointLFigure");
                            t.add(1.0f, "FourPointOFigure");
                            t.add(1.0f, "FourPointSFigure");
                            t.add(1.0f, "FourPointZFigure");
                            t.add(1.0f, "FourPointXFigure");
                            // The four largest pieces weigh 0.8 here, against 1.0 for the other
                            // twelve, so they are the lighter entries of this weighted table.
                            t.add(0.8f, "FivePointIFigure");
                            t.add(0.8f, "FivePointAngleFigure");
                            t.add(0.8f, "SixPointTriangleFigure");
                            t.add(0.8f, "SevenPointHexFigure");
                            t.build();
                        }
                        table = (SpawnTable) figureFactory.table777;
                        break;
                    // This extended table lists more shapes. The smallest pieces get reduced
                    // weights, from 0.7 for the single point up to 0.9, and most larger ones weigh
                    // 1.0.
                    case MODE_777_PLUS:
                        if (figureFactory.table777Plus == null) {
                            SpawnTable t = new SpawnTable();
                            figureFactory.table777Plus = t;
                            t.add(0.7f, "PointFigure");
                            t.add(0.8f, "TwoPointFigure");
                            t.add(0.8f, "ThreePointIFigure");
                            t.add(0.8f, "ThreePointAngleFigure");
                            t.add(0.9f, "ThreePointOFigure");
                            t.add(0.9f, "FourPointIFigure");
                            t.add(1.0f, "FourPointCFigure");
                            t.add(1.0f, "FourPointJFigure");
                            t.add(1.0f, "FourPointLFigure");
                            t.add(1.0f, "FourPointOFigure");
                            t.add(1.0f, "FourPointPFigure");
                            t.add(1.0f, "FourPointQFigure");
                            t.add(1.0f, "FourPointSFigure");
                            t.add(1.0f, "FourPointZFigure");
                            t.add(1.0f, "FourPointXFigure");
                            t.add(0.8f, "FivePointIFigure");
                            t.add(1.0f, "FivePointAngleFigure");
                            t.add(1.0f, "FivePointFFigure");
                            t.add(1.0f, "FivePointJFigure");
                            t.add(1.0f, "FivePointLFigure");
                            t.add(1.0f, "FivePointPFigure");
                            t.add(1.0f, "FivePointQFigure");
                            t.add(1.0f, "FivePointXFigure");
                            t.add(1.0f, "FivePointYFigure");
                            t.add(1.0f, "FivePointWFigure");
                            t.add(1.0f, "FivePointTFigure");
                            t.add(1.0f, "FivePointVFigure");
                            t.add(1.0f, "SixPointTriangleFigure");
                            t.add(1.0f, "SixPointRingFigure");
                            t.add(1.0f, "SevenPointHexFigure");
                            t.build();
                        }
                        table = (SpawnTable) figureFactory.table777Plus;
                        break;
                    case MODE_RINGS:
                        if (figureFactory.tableRings == null) {
                            SpawnTable t = new SpawnTable();
                            figureFactory.tableRings = t;
                            t.add(1.0f, "PointFigure");
                            t.add(1.0f, "TwoPointFigure");
                            t.add(1.0f, "ThreePointIFigure");
                            t.add(1.0f, "ThreePointAngleFigure");
                            t.add(1.0f, "ThreePointOFigure");
                            t.add(1.0f, "FourPointIFigure");
                            t.add(1.0f, "FourPointCFigure");
                            t.add(1.0f, "FourPointJFigure");
                            t.add(1.0f, "FourPointLFigure");
                            t.add(1.0f, "FourPointOFigure");
                            t.add(1.0f, "FourPointPFigure");
                            t.add(1.0f, "FourPointQFigure");
                            t.add(1.0f, "FourPointSFigure");
                            t.add(1.0f, "FourPointZFigure");
                            t.add(1.0f, "FourPointXFigure");
                            t.add(0.8f, "FivePointIFigure");
                            t.add(1.0f, "FivePointAngleFigure");
                            t.add(1.0f, "FivePointJFigure");
                            t.add(1.0f, "FivePointLFigure");
                            t.add(1.0f, "FivePointXFigure");
                            t.add(1.0f, "SixPointTriangleFigure");
                            t.add(1.0f, "SixPointRingFigure");
                            t.add(0.9f, "SevenPointHexFigure");
                            t.build();
                        }
                        table = (SpawnTable) figureFactory.tableRings;
                        break;
                    case MODE_CUBE:
                        if (figureFactory.tableCube == null) {
                            SpawnTable t = new SpawnTable();
                            figureFactory.tableCube = t;
                            t.add(1.0f, "PointFigure");
                            t.add(1.0f, "TwoPointFigure");
                            t.add(1.0f, "ThreePointIFigure");
                            t.add(1.0f, "ThreePointAngleFigure");
                            t.add(1.0f, "ThreePointOFigure");
                            t.add(1.0f, "FourPointIFigure");
                            t.add(1.0f, "FourPointJFigure");
                            t.add(1.0f, "FourPointLFigure");
                            t.add(1.0f, "FourPointOFigure");
                            t.add(1.0f, "FourPointSFigure");
                            t.add(1.0f, "FourPointZFigure");
                            t.add(1.0f, "FourPointXFigure");
                            t.add(1.0f, "FourPointPFigure");
                            t.add(1.0f, "FourPointQFigure");
                            t.add(0.8f, "FivePointIFigure");
                            t.add(0.8f, "FivePointAngleFigure");
                            t.add(0.8f, "SixPointTriangleFigure");
                            t.add(0.8f, "SevenPointHexFigure");
                            t.build();
                        }
                        table = (SpawnTable) figureFactory.tableCube;
                        break;
                    default:
                        throw new IllegalArgumentException("Illegal figure set number");
                }
                //avoid repeating the last figure, giving up after five tries
                String name = "";
                // If all five draws equal lastFigure, the fifth draw is kept and the shape
                // repeats. name starts as "" only so that it is assigned before the loop.
                for (int j = 0; j < 5; j++) {
                    name = (String) table.next();
                    if (!name.equals(figureFactory.lastFigure)) {
                        break;
                    }
                }
                // lastFigure is updated for every generated slot. This also keeps the same shape
                // from coming up twice in a row within one fill.
                figureFactory.lastFigure = name;
                f = figureFactory.create(name);
                // Picks one of the figure's rotation states, from 0 to rotations.length - 1.
                f.setRotation(((Random) figureFactory.random).nextInt(f.rotations.length));
                f.setHighlighted(highlighted);
            } else {
                f = figureFactory.create(((String[]) figureState.names)[i]);
                f.setRotation(((int[]) figureState.rotations)[i]);
                f.setHighlighted(highlighted);
            }
            figures[i] = f;
            // Placement is tested only until one figure fits. Figures after that are still created
            // but not tested.
            if (!anyPlaceable) {
                BaseGameScreen gameScreen = (BoardScreen) screen.boardScreen;
                // The test runs against the board screen's logic with the mode's extended flag, so
                // extended modes are tested under their own rules.
                if (((PlacementRules) gameScreen.logic).canPlace(f, gameScreen.mode.extended)) {
                    anyPlaceable = true;
                }
            }
        }
        //if none of the figures fits on the board, replace the first one with a single point figure
        if (!anyPlaceable) {
            // The dropped figure is handed back to its owner before its slot is overwritten. The
            // point figure that replaces it is not given a rotation here.
            PuzzlePiece f = figures[0];
            if (f.owner != null) {
                f.owner.free(f);
            }
            figures[0] = figureFactory.create("PointFigure");
            figures[0].setHighlighted(highlighted);
        }
        //now put these figures to the proper place
        float cellWidth = getWidth() / N;
        // cellWidth splits the row into three equal cells. With a width of 900, the figure centres
        // fall at x = 150, 450 and 750.
        for (int i = 0; i < N; i++) {
            figures[i].move = screen;
            // figureHeight is 0.96 of the row height and is set in sizeChanged. It stays 0 until
            // the row has been sized.
            figures[i].resize(figureHeight / 5, maxFigureHeight);
            figures[i].centerAt(cellWidth * i + cellWidth / 2, getHeight() / 2);
            float toY = figures[i].getY();
            // toY keeps the centred target height. The start y cancels both the row's y and the
            // viewport's y, so the figure starts wholly below the visible view and then slides up.
            figures[i].setPosition(figures[i].getX(), -figures[i].getHeight() - game.viewport.y - getY());
            figures[i].clearActions();
            // clearActions drops any movement left over from earlier. Delays of 0, 0.07 and 0.14
            // seconds stagger the three figures, and each slide takes 0.5 seconds with ease-out.
            figures[i].addAction(Actions.sequence(Actions.delay(i * .07f),
                    Actions.moveTo(figures[i].getX(), toY, 0.5f, Easing.easeOut)));
            // The name and rotation stored after this come from the final figure, so figureState
            // matches what is on screen, including a substituted point figure.
            addActor(figures[i]);
            //update figure state
            ((String[]) figureState.names)[i] = figures[i].toString();
            ((int[]) figureState.rotations)[i] = figures[i].rotation;
        }
        // The count is always 3 after a fill, since every slot has been filled.
        figureCount = N;
        //play the dispense sound
        game.threadPool.play(SoundEffect.DISPENSE);
    }

    /**
     * Expects twelve comma-separated fields, written as name,rotation pairs. Fields 0 to 5 hold
     * the previous three figures and fields 6 to 11 the current three. The text "null" marks an
     * empty slot.
     */
    public void loadState(String state) {
        //load the saved figure state
        figureState.reset();
        String[] data = state.split(",");
        // Any other field count leaves figureState as it was just reset.
        if (data.length == N * 4) {
            for (int i = 0; i < N; i++) {
                try {
                    ((String[]) figureState.previousNames)[i] = "null".equals(data[i * 2]) ? null : data[i * 2];
                    ((int[]) figureState.previousRotations)[i] = Integer.parseInt(data[i * 2 + 1]);
                    ((String[]) figureState.names)[i] = "null".equals(data[i * 2 + 6]) ? null : data[i * 2 + 6];
                    ((int[]) figureState.rotations)[i] = Integer.parseInt(data[i * 2 + 7]);
                } catch (NumberFormatException nfe) {
                    // A bad rotation number resets all the state, including slots already read,
                    // and stops reading.
                    figureState.reset();
                    break;
                }
            }
        }
        //reset the loaded flag
        loaded = false;
    }

    /**
     * Expects seven comma-separated fields: three name,rotation pairs followed by the loaded flag.
     * For example, "PointFigure,0,null,0,TwoPointFigure,2,true" fills slots 0 and 2, so
     * figureCount becomes 2.
     */
    public void restoreFigures(String state) {
        // clear zeroes figureCount, so addFigures can run on either fallback path and the count
        // below starts from 0.
        clear();
        String[] data = state.split(",");
        if (data.length != N * 2 + 1) {
            addFigures();
            return;
        }
        try {
            float cellWidth = getWidth() / N;
            for (int i = 0; i < N; i++) {
                // Slots saved as "null" stay empty and are not counted. The other figures are
                // placed directly, without the slide-in, and figureState is not filled from them.
                if (!"null".equals(data[i * 2])) {
                    PuzzlePiece p = figureFactory.create(data[i * 2]);
                    p.setHighlighted(highlighted);
                    p.setRotation(Integer.parseInt(data[i * 2 + 1]));
                    figures[i] = p;
                    addActor(p);
                    p.move = screen;
                    p.resize(figureHeight / 5, maxFigureHeight);
                    p.centerAt(cellWidth * i + cellWidth / 2, getHeight() / 2);
                    figureCount++;
                }
            }
            // Boolean.parseBoolean never throws. Any text other than "true", in any case, gives
            // false.
            loaded = Boolean.parseBoolean(data[data.length - 1]);
        } catch (NumberFormatException nfe) {
            // A bad rotation number reports an error, discards the figures placed so far and then
            // draws a fresh row.
            App.app.reportError();
            clear();
            addFigures();
        }
    }

    /**
     * Clean all the current figures from group
     */
    @Override
    public void clear() {
        // Each figure is returned to its owner, if it has one, before it is detached and its slot
        // is set to null.
        for (int i = 0; i < N; i++) {
            if (figures[i] != null) {
                if (figures[i].owner != null) {
                    figures[i].owner.free(figures[i]);
                }
                removeActor(figures[i]);
                figures[i] = null;
            }
        }
        figureCount = 0;
        figureState.reset();
        loaded = false;
    }

    @Override
    public void sizeChanged() {
        // figureHeight follows the row height. For example, a row 300 high gives 288, and each
        // figure is then resized with 288 / 5.
        super.sizeChanged();
        //determine figure height
        figureHeight = getHeight() * .96f;
        //determine the figure rotators position
        float cellWidth = getWidth() / rotators.length;
        // Each rotator is centred in its cell. In a 900 by 300 row, the centres are at x = 150,
        // 450 and 750, with y = 150.
        for (int j = 0; j < rotators.length; j++) {
            rotators[j].setPosition(cellWidth * j + cellWidth / 2 - rotators[j].getWidth() / 2,
                    getHeight() / 2 - rotators[j].getHeight() / 2);
        }
    }
}
