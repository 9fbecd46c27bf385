/*
 * Holds the three figures the player picks from: it deals new sets, places them in equal thirds of
 * its width and keeps a one-step undo. dispense deals a set and animates each figure up from
 * below. removeFigure first snapshots the slots into the nested Memento, then takes one figure
 * out, and deals again once all three are gone; revert rebuilds the slots from that snapshot.
 * getState and loadState save and restore the live slots as text, while getPreviousState and
 * loadPreviousState do the same for the Memento. setMaxHexHeight must be called and the group
 * sized before dispense, since figure sizes come from its height.
 */
package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.figure.Figure;
import tk.teldenia.hexamania.domain.figure.FigureBuilder;
import tk.teldenia.hexamania.domain.figure.FigureStateListener;
import tk.teldenia.hexamania.service.GameSound;

public class FigureDispenser extends Group {

    public HexaMania game;

    public FigureStateListener fsl;

    /**
     * Three slots; an empty slot is null, and figuresCount tracks how many are filled.
     */
    public Figure figures[];
    public FigureBuilder figureBuilder;
    public int figuresCount = 0;

    /**
     * Pixel height reserved per figure, derived from the group height; each figure gets a fifth of
     * it as its hex height.
     */
    public float initFigureSize;
    public GameMode gameMode;
    public float maxHexHeight;
    public boolean touchRotationsEnabled;

    public Memento memento;
    /**
     * Set by saveCurrentState, cleared by revert and clear, and saved as the last field of
     * getState.
     */
    public boolean canRevert = false;

    /**
     * One rotation icon per slot, added to the group only while touch rotations are enabled.
     */
    public Image[] rotationImages = new Image[3];

    public FigureDispenser(HexaMania game, final FigureStateListener fsl) {
        this.game = game;
        this.fsl = fsl;
        figures = new Figure[3];
        figureBuilder = new FigureBuilder(game);
        memento = new Memento();

        for (int i = 0; i < rotationImages.length; i++) {
            rotationImages[i] = new Image(game.getAssetsManager().getAtlas().findRegion("rotation"));
            // Square icons, 17% of the content height on each side.
            rotationImages[i].setSize(0.17f * game.getContentBounds().height, 0.17f * game.getContentBounds().height);
        }
    }

    public final void calculateFigureSize() {
        // 95% of the group height, truncated to whole pixels: a height of 200 gives 190 and so a
        // hex height of 38.
        initFigureSize = (int) ((getHeight()*0.95f));
    }

    public boolean canRevert() {
        return canRevert;
    }

    @Override
    public void clear() {
        // Figures are freed before they leave the group, and the memento is wiped as well, so
        // nothing from the previous round can be dealt again or reverted.
        for (int i = 0; i < 3; i++) {
            if (figures[i] != null) {
                figures[i].free();
                removeActor(figures[i]);
                figures[i] = null;
            }
        }
        figuresCount = 0;
        memento.clear();
        canRevert = false;
    }

    public void dispense() {
        // Preconditions: every slot must be empty and setMaxHexHeight must have been called with a
        // non-zero value.
        if (figuresCount != 0) {
            throw new IllegalStateException("Adding figures when there are already figures on stage");
        }

        if (maxHexHeight == 0) {
            throw new IllegalStateException("Figure max hex height size not set");
        }

        Figure figure;
        boolean canBePlaced = false;

        // A slot recorded in lastDispense is rebuilt with the same name and rotation, so a set
        // dealt before a revert comes back unchanged; otherwise a random figure for the game mode
        // is drawn.
        for (int i = 0; i < 3; i++) {
            if (memento.lastDispense[i] != null) {
                figure = figureBuilder.getFigureByName(memento.lastDispense[i]);
                figure.setCurrentRotation(memento.lastDispenseRotations[i]);
                figure.enableRotation(touchRotationsEnabled);
            } else {
                figure = figureBuilder.getRandomFigure(gameMode);
                figure.enableRotation(touchRotationsEnabled);
            }
            figures[i] = figure;
            // Once one figure fits, the remaining canBePlaced checks are skipped.
            if (!canBePlaced) {
                canBePlaced = fsl.canBePlaced(figures[i]);
            }
        }

        // If none of the three can be placed, slot 0 is freed and replaced by a PointFigure.
        if (!canBePlaced) {
            figures[0].free();
            figures[0] = figureBuilder.getFigureByName("PointFigure");
            figures[0].enableRotation(touchRotationsEnabled);
        }

        for (int i = 0; i < 3; i++) {
            figures[i].setFigureStateListener(fsl);

            figures[i].setHexHeight(initFigureSize / 5);
            figures[i].setMagnHexHeight(maxHexHeight);

            //animation
            figures[i].setInitialCenterPosition((int) (getWidth() * (0.333f * i + 0.166f)), (int) (getHeight() / 2.0f));
            // setInitialCenterPosition fixes the resting spot; its Y is kept as the target, and
            // the figure is then moved below the visible area so it slides up into place.
            float finalY = figures[i].getY();

            figures[i].setPosition(figures[i].getX(), -figures[i].getHeight() - game.getContentBounds().y - getY());
            figures[i].clearActions();
            // Staggered start: slot i waits i*0.07 s, so the third figure starts 0.14 s after the
            // first, and each rises over 0.5 s.
            figures[i].addAction(Actions.sequence(Actions.delay(i * 0.07f), Actions.moveTo(figures[i].getX(), finalY, 0.5f, Interpolation.swing)));
            addActor(figures[i]);

            // Record the dealt set so that, after a revert, the next dispense can deal it again.
            memento.lastDispense[i] = figures[i].toString();
            memento.lastDispenseRotations[i] = figures[i].getCurrentRotation();
        }

        figuresCount = 3;

        game.getSoundManager().play(GameSound.DISPENSE);
    }

    public void enableTouchRotations(boolean enable) {
        touchRotationsEnabled = enable;
        if (touchRotationsEnabled) {
            for (int i = 0; i < rotationImages.length; i++) {
                addActor(rotationImages[i]);
            }
        } else {
            for (int i = 0; i < rotationImages.length; i++) {
                rotationImages[i].remove();
            }
        }

    }

    public Figure[] getFigures() {
        return figures;
    }

    public String getPreviousState() {
        return memento.getState();
    }

    public String getState() {
        // An empty string when no figures are held; loadState treats anything that does not split
        // into seven fields as a reason to deal afresh.
        if (figuresCount == 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 3; i++) {
                if (figures[i] != null) {
                    // Format is name,rotation for each slot, then canRevert, for example
                    // "A,1,null,0,B,0,true", which is seven comma-separated fields.
                    sb.append(figures[i]).append(",").append(figures[i].getCurrentRotation()).append(",");
                } else {
                    sb.append("null").append(",").append(0).append(",");
                }
            }
            sb.append(canRevert);
            return sb.toString();
        }
    }

    public void loadPreviousState(String previousState) {
        if (!memento.loadState(previousState)) {
            canRevert = false;
        }
    }

    public void loadState(String state) {
        // clear also empties the memento, so loadPreviousState has to be called after this method,
        // not before it.
        clear();

        String data[] = state.split(",");
        // Empty or malformed text that does not have seven fields falls back to a fresh deal.
        if (data.length != 7) {
            dispense();
            return;
        }

        Figure figure;
        try {
            for (int i = 0; i < 3; i++) {
                // Slots saved as "null" stay empty and are not counted in figuresCount.
                if (!"null".equals(data[2 * i])) {
                    figure = figureBuilder.getFigureByName(data[2 * i]);
                    figure.enableRotation(touchRotationsEnabled);
                    figure.setCurrentRotation(Integer.parseInt(data[2 * i + 1]));
                    figures[i] = figure;
                    addActor(figure);

                    figure.setFigureStateListener(fsl);

                    figure.setHexHeight(initFigureSize / 5);
                    figure.setMagnHexHeight(maxHexHeight);

                    figure.setInitialCenterPosition((int) (getWidth() * (i * 0.333f + 0.166f)), (int) (getHeight() / 2.0f));

                    figuresCount++;
                }
            }
            canRevert = Boolean.parseBoolean(data[data.length - 1]);
        } catch (NumberFormatException ex) {
            Gdx.app.log("HexaMania", "unable to load dispenser state, dispense new figures");
            clear();
            dispense();
        }
    }

    public void removeFigure(Figure figure) {
        // The snapshot is taken before the slot is emptied, so revert brings back the figure being
        // removed.
        saveCurrentState();

        for (int i = 0; i < 3; i++) {
            if (figures[i] == figure) {
                figures[i] = null;
                figuresCount--;
                break;
            }
        }

        // Once the second of three figures has been used, the recorded dealt set is forgotten, so
        // the next dispense draws random figures instead of repeating it.
        if (figuresCount == 1) {
            for (int i = 0; i < 3; i++) {
                memento.lastDispense[i] = null;
                memento.lastDispenseRotations[i] = 0;
            }
        }

        figure.remove();

        // When all three figures are used, a new set is dealt right away.
        if (figuresCount == 0) {
            dispense();
        }
    }

    public void revert() {
        // A full set here means a dispense has just happened; it is recorded so that, when the
        // restored figures run out, dispense deals this same set again.
        if (figuresCount == 3) {
            for (int i = 0; i < 3; i++) {
                memento.lastDispense[i] = figures[i].toString();
                memento.lastDispenseRotations[i] = figures[i].getCurrentRotation();
            }
        }

        canRevert = false;
        // The current slots are removed from the group, then refilled from the snapshot taken by
        // saveCurrentState.
        for (int i = 0; i < 3; i++) {
            if (figures[i] != null) {
                figures[i].remove();
                figures[i] = null;
            }
        }
        figuresCount = 0;

        Figure figure;
        for (int i = 0; i < 3; i++) {
            figure = figureBuilder.getFigureByName(memento.figureNames[i]);
            // A slot stays empty and uncounted when the name lookup returns null.
            if (figure != null) {
                figure.enableRotation(touchRotationsEnabled);
                figure.setCurrentRotation(memento.figureRotationNumbers[i]);
                figure.setFigureStateListener(fsl);

                figure.setHexHeight(initFigureSize / 5);
                figure.setMagnHexHeight(maxHexHeight);

                figure.setInitialCenterPosition((int) (getWidth() * (i * 0.333f + 0.166f)), (int) (getHeight() / 2.0f));

                addActor(figure);
                figures[i] = figure;

                figuresCount++;
            }
        }
    }

    public void rotate() {
        for (int i = 0; i < 3; i++) {
            // Only rotatable figures change; hex height and centre are applied again after each
            // rotation.
            if (figures[i] != null && figures[i].isRotatable()) {
                figures[i].rotate();
                figures[i].setHexHeight(initFigureSize / 5);
                figures[i].setInitialCenterPosition((int) (getWidth() * (i * 0.333f + 0.166f)), (int) (getHeight() / 2.0f));
            }
        }
    }

    public final void saveCurrentState() {
        // Marks a revert as available and copies each slot's name and rotation, storing null and 0
        // for empty slots.
        canRevert = true;
        for (int i = 0; i < 3; i++) {
            if (figures[i] != null) {
                memento.figureNames[i] = figures[i].toString();
                memento.figureRotationNumbers[i] = figures[i].getCurrentRotation();
            } else {
                memento.figureNames[i] = null;
                memento.figureRotationNumbers[i] = 0;
            }
        }
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public void setMaxHexHeight(float maxHexHeight) {
        this.maxHexHeight = maxHexHeight;
    }

    @Override
    public void sizeChanged() {
        super.sizeChanged();
        calculateFigureSize();
        for (int i = 0; i < rotationImages.length; i++) {
            rotationImages[i].setPosition(getWidth() * (i * 0.333f + 0.166f) - rotationImages[i].getWidth()/2,getHeight() / 2.0f - rotationImages[i].getHeight()/2);
        }
    }

    /**
     * Two records of three name and rotation pairs: figureNames and figureRotationNumbers hold the
     * snapshot used by revert, and lastDispense and lastDispenseRotations hold a dealt set that
     * dispense replays.
     */
    public static class Memento {

        public String figureNames[] = new String[3];
        public int figureRotationNumbers[] = new int[3];

        public String lastDispense[] = new String[3];
        public int lastDispenseRotations[] = new int[3];

        public void clear() {
            for (int i = 0; i < 3; i++) {
                figureNames[i] = null;
                figureRotationNumbers[i] = 0;

                lastDispense[i] = null;
                lastDispenseRotations[i] = 0;
            }
        }

        public String getState() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 3; i++) {
                // StringBuilder writes null names as the text "null"; the result has twelve
                // comma-separated fields plus a trailing comma, which String.split drops.
                sb.append(figureNames[i]).append(",").append(figureRotationNumbers[i]).append(",");
            }
            for (int i = 0; i < 3; i++) {
                sb.append(lastDispense[i]).append(",").append(lastDispenseRotations[i]).append(",");
            }
            return sb.toString();
        }

        public boolean loadState(String state) {
            clear();

            String data[] = state.split(",");
            // Anything other than twelve fields leaves the memento cleared and returns false.
            if (data.length != 12) {
                return false;
            }

            try {
                for (int i = 0; i < 3; i++) {
                    figureNames[i] = "null".equals(data[2 * i]) ? null : data[2 * i];
                    figureRotationNumbers[i] = Integer.parseInt(data[2 * i + 1]);

                    lastDispense[i] = "null".equals(data[6 + 2 * i]) ? null : data[6 + 2 * i];
                    lastDispenseRotations[i] = Integer.parseInt(data[6 + 2 * i + 1]);
                }
            } catch (NumberFormatException ex) {
                clear();
                return false;
            }

            return true;
        }

    }
}
