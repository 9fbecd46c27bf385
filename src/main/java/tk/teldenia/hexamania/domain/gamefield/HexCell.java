/*
 * Grid cell at fixed axial coordinates q and r, holding at most one hex of type T plus its screen
 * position, selection flag and background image.
 */
package tk.teldenia.hexamania.domain.gamefield;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import tk.teldenia.hexamania.domain.Hex;

public class HexCell<T extends Hex> {
    public boolean selected;
    public Image cellBg;
    public final int q;
    public final int r;
    public float x;
    public float y;
    public T hex;

    public HexCell(int q, int r) {
        this.q = q;
        this.r = r;
    }

    public void clear() {
        hex = null;
    }

    public T hex() {
        return hex;
    }

    /**
     * A cell is empty only while no hex is set, and clear() returns it to that state.
     */
    public boolean isEmpty() {
        return hex == null;
    }

    public int q() {
        return q;
    }

    public int r() {
        return r;
    }

    public void setHex(T hex) {
        this.hex = hex;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "[" + q + ", " + r + ", " + (-q - r) + "]";
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    /**
     * Cube coordinate derived so that q + r + z is zero; for q 2 and r -1 it gives -1.
     */
    public int z() {
        return -q - r;
    }
}
