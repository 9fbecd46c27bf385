/*
 * A draggable game piece made of several hexes, built on a scene2d Group. A short tap cycles it
 * through its stored layouts; a longer hold enlarges its hexes and makes it follow the pointer. On
 * release it either hands itself to a state listener or slides back to its start spot. The touch
 * listener records touch state and a target position, and act() advances the hold timer each
 * frame, switching to drag mode and easing the group toward that target. Every sizing call lays
 * out the hexes from rotations[current] and sizes the group from that layout's w and h, so both
 * arrays must be assigned before any of them runs.
 */
package tk.teldenia.hexamania.domain.figure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.Background;
import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;
import tk.teldenia.hexamania.service.GameSound;

public abstract class Figure extends Group implements Pool.Poolable {

    public HexColor COLOR;

    public Hex[] hexes;

    public FigureMetadata rotations[];

    /**
     * Seconds separating a tap from a hold, set by enableRotation to 0.2 or -1. With -1 a release
     * never counts as a tap, and act() starts dragging after the first frame because touchTime is
     * then at least 0.
     */
    public float rotateInterval;

    public float hexWidth;
    public float hexHeight;

    public float magnHexWidth;
    public float magnHexHeight;

    /**
     * Index into rotations; wraps to 0 in rotate() and is set back to 0 by reset().
     */
    public int current;

    public float initialX;
    public float initialY;

    public FigureStateListener stateListener;

    public Runnable onPlaceToInitPosition;

    public boolean dragged = false;

    public boolean touched;
    public float touchTime;

    /**
     * Target position for the group's lower-left corner in the parent's coordinates, written by
     * the touch listener and approached in act().
     */
    public float targetX;
    public float targetY;

    public Pool pool;

    /**
     * Reused scratch vector so the touch callbacks need not allocate one per event.
     */
    public Vector2 tempCoordinates = new Vector2();


    public static class FigureMetadata {

        public float getHexX(int index, float hexWidth) {
            // Columns sit three quarters of a hex width apart, so xIndex 2 with hexWidth 40 gives
            // x = 60.
            return hexes[index].xIndex * 0.75f * hexWidth;
        }

        public float getHexY(int index, float hexHeight) {
            // Rows are half a hex height apart, so yIndex 3 with hexHeight 30 gives y = 45.
            return hexes[index].yIndex * 0.50f * hexHeight;
        }

        public HexMetadata[] hexes;
        /**
         * Group width is w quarter hex widths and height is h half hex heights; w = 7 with
         * hexWidth 40 gives a width of 70.
         */
        public int w;
        public int h;
    }

    public static class HexMetadata {

        public HexMetadata(int xIndex, int yIndex) {
            this.xIndex = xIndex;
            this.yIndex = yIndex;
        }
        public int xIndex;
        public int yIndex;
    }

    public Figure(final HexaMania game) {
        setTouchable(Touchable.enabled);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer and the primary button are taken; returning false means
                // this touch sends no drag or up events here.
                if (button > 0 || pointer > 0) {
                    return false;
                }
                // In power-save mode rendering is made continuous so act() runs every frame during
                // the hold; touchUp turns it off again.
                if (game.isPowerSave()) {
                    Gdx.graphics.setContinuousRendering(true);
                }
                // Without a parent there are no coordinates to convert into, so the touch is
                // claimed but no hold or drag begins.
                if (getParent() == null) {
                    return true;
                }
                toFront();
                touched = true;
                touchTime = 0;
                tempCoordinates.set(x, y);
                localToActorCoordinates(getParent(), tempCoordinates);
                // Puts the figure above the finger: a finger at (100, 50) with width 80 and
                // hexHeight 30 gives a target of (60, 110).
                targetX = tempCoordinates.x - getWidth() / 2;
                targetY = tempCoordinates.y + hexHeight * 2;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (pointer > 0) {
                    return;
                }
                tempCoordinates.set(x, y);
                localToActorCoordinates(getParent(), tempCoordinates);
                targetX = tempCoordinates.x - getWidth() / 2;
                targetY = tempCoordinates.y + hexHeight * 2;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (game.isPowerSave()) {
                    Gdx.graphics.setContinuousRendering(false);
                }
                dragged = false;
                touched = false;
                // A release before rotateInterval elapses counts as a tap and rotates; otherwise
                // the listener decides where the dropped figure goes.
                if (touchTime < rotateInterval) {
                    game.getSoundManager().play(GameSound.CLICK2);
                    rotate();
                } else {
                    if (stateListener != null) {
                        stateListener.onTouchUp(Figure.this);
                    } else {
                        placeToInitPosition();
                    }
                }
            }
        });
        onPlaceToInitPosition = new Runnable() {
            @Override
            public void run() {
                game.getSoundManager().play(GameSound.PLACE);
                if (getParent() != null) {
                    Background background = game.getActorManager().getBackground();
                    float x = getParent().getX() + getX();
                    float y = getParent().getY() + getY();
                    // Ripple center is the figure's middle in the grandparent's coordinates, found
                    // by adding the parent's offset; its radius grows with the number of hexes.
                    background.rippleFrom(x + getWidth() / 2, y + getHeight() / 2, COLOR.color(), hexes.length * hexHeight);
                }
            }
        };
    }

    public void rotate() {
        if (!isRotatable()) {
            return;
        }
        current++;
        // Wraps the index, so with three layouts current goes 2 to 0.
        current = current % rotations.length;
        for (int i = 0; i < rotations[current].hexes.length; i++) {
            hexes[i].setPosition(rotations[current].getHexX(i, hexWidth), rotations[current].getHexY(i, hexHeight));
        }
        // Captures the center before resizing and then re-anchors the new box on it, so the figure
        // turns in place; initialX and initialY follow so a later return uses the rotated spot.
        float xc = getX() + getWidth() / 2;
        float yc = getY() + getHeight() / 2;
        setWidth(rotations[current].w * hexWidth/4);
        setHeight(rotations[current].h * hexHeight/2);
        initialX = xc - getWidth()/2;
        initialY = yc - getHeight()/2;
        setPosition(initialX, initialY);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && !isTouchable()) {
            return null;
        }

        // Touch area is a fixed box around the figure center, independent of its shape
        float top = getHeight()/2 + hexHeight * 2.5f;
        float bot = getHeight()/2 - hexHeight * 2.5f;
        float left = getWidth()/2 - hexWidth * 2f;
        float right = getWidth()/2 + hexWidth * 2f;
        // The box is four hex widths wide and five hex heights tall around the local center, so a
        // figure of any shape has the same grab area.
        if (x > left && x < right && y > bot && y < top) {
            return this;
        }
        return null;
    }

    @Override
    public boolean remove() {
        // Returned to the pool before detaching; reset() only zeroes current, leaving the other
        // fields as they were.
        free();
        return super.remove();
    }

    @Override
    public void reset() {
        current = 0;
    }

    public void free() {
        if (pool != null) {
            pool.free(this);
        }
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    public Hex[] getHexes() {
        return hexes;
    }

    public int getFigureSize() {
        return hexes.length;
    }

    public int getRotationsCount() {
        return rotations.length;
    }

    public int getCurrentRotation() {
        return current;
    }

    public void setCurrentRotation(int currentRotation) {
        // Only the upper bound is checked, and the hexes are not moved to the new layout here.
        if (currentRotation >= rotations.length) {
            throw new IllegalArgumentException("Wrong rot number " + getName());
        }
        current = currentRotation;
    }

    /**
     * @return Returns row and column indexes of hex hexNum in the rotation, relative to the first hex
     */
    public int[] getHexIndexes(int[] arr, int rotation, int hexNum) {
        int hexSum = rotations[rotation].hexes[hexNum].xIndex + rotations[rotation].hexes[hexNum].yIndex;
        int firstHexSum = rotations[rotation].hexes[0].xIndex + rotations[rotation].hexes[0].yIndex;
        // Example: a hex at (2,3) with the first hex at (0,1) gives sums 5 and 1, so the row is 2
        // and the column is 2.
        arr[0] = (hexSum - firstHexSum) / 2;
        // The row is measured from the first hex, but the column is the hex's own xIndex; arr is
        // filled and returned, so callers pass an array of length at least 2.
        arr[1] = rotations[rotation].hexes[hexNum].xIndex;
        return arr;
    }

    @Override
    public Color getColor() {
        return COLOR.color();
    }

    public void setInitialCenterPosition(int x, int y) {
        initialX = x - getWidth()/2;
        initialY = y - getHeight()/2;
        setPosition(initialX, initialY);
    }

    public void placeToInitPosition() {
        // The group slides back over 0.2 s and then runs the sound-and-ripple callback, while each
        // hex shrinks from its magnified size over 0.1 s. The group's size changes at once.
        addAction(Actions.sequence(Actions.moveTo(initialX, initialY, 0.2f), Actions.run(onPlaceToInitPosition)));
        for (int i = 0; i < rotations[current].hexes.length; i++) {
            hexes[i].addAction(Actions.sizeTo(hexWidth, hexHeight, 0.1f));
            hexes[i].addAction(Actions.moveTo(rotations[current].getHexX(i, hexWidth), rotations[current].getHexY(i, hexHeight), 0.1f));
        }
        setWidth(rotations[current].w * hexWidth / 4);
        setHeight(rotations[current].h * hexHeight / 2);
    }

    public void setHexHeight(float height) {
        hexHeight = height;
        // Width is 2/√3 times the height, the ratio of a regular hexagon, so a height of 30 gives
        // a width of about 34.64.
        hexWidth = (float) (height * 2 / Math.sqrt(3));
        for (int i = 0; i < hexes.length; i++) {
            hexes[i].setSize(hexWidth, hexHeight);
            hexes[i].setPosition(rotations[current].getHexX(i, hexWidth), rotations[current].getHexY(i, hexHeight));
        }
        setWidth(rotations[current].w * hexWidth / 4);
        setHeight(rotations[current].h * hexHeight / 2);
    }

    public void setMagnHexHeight(float magnHexHeight) {
        this.magnHexHeight = magnHexHeight;
        this.magnHexWidth = (float) (magnHexHeight * 2 / Math.sqrt(3));
    }

    public void setFigureStateListener(FigureStateListener listener) {
        stateListener = listener;
    }

    public void enableRotation(boolean enable) {
        if (enable) {
            rotateInterval = 0.2f;
        } else {
            rotateInterval = -1;
        }
    }

    public boolean isRotatable() {
        return rotations.length > 1;
    }

    public final void magnify() {
        setWidth(rotations[current].w * magnHexWidth / 4);
        setHeight(rotations[current].h * magnHexHeight / 2);
        for (int i = 0; i < rotations[current].hexes.length; i++) {
            // Hexes are drawn at 94% of the magnified size, leaving gaps, but are placed on the
            // full magnified grid.
            hexes[i].addAction(Actions.sizeTo(magnHexWidth * 0.94f, magnHexHeight * 0.94f, 0.1f));
            hexes[i].addAction(Actions.moveTo(rotations[current].getHexX(i, magnHexWidth), rotations[current].getHexY(i, magnHexHeight), 0.1f));
        }
    }

    public void setPool(Pool figuresPool) {
        this.pool = figuresPool;
    }

    @Override
    public void act(float delta) {
        if (touched) {
            touchTime += delta;
            // Passing the threshold switches to drag mode once; clearing touched keeps magnify()
            // from running again on later frames.
            if (touchTime > rotateInterval) {
                dragged = true;
                touched = false;
                magnify();
            }
        } else if (dragged) {
            if (getX() != targetX || getY() != targetY) {
                float fraction = 0.3f;
                // Covers 30% of the remaining distance each frame, so a 100-unit gap shrinks to
                // 70, then 49, easing in rather than jumping.
                setPosition(getX() + (targetX - getX()) * fraction, getY() + (targetY - getY()) * fraction);
            }
        }

        super.act(delta);
    }

    @Override
    public void clearActions() {
        // Hex animations from magnify() and placeToInitPosition() live on the child hexes, so they
        // are cleared as well.
        super.clearActions();
        for (int i = 0; i < hexes.length; i++) {
            hexes[i].clearActions();
        }
    }
}
