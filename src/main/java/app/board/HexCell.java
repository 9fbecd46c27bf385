/*
 * One board slot with fixed cube coordinates, the tile occupying it (null means empty), its
 * background image, its laid-out pixel position and a merged flag for group detection.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import tk.teldenia.hexamania.domain.Hex;

public final class HexCell {
    
    public Hex tile;
    public final int cubeX;
    public final int cubeY;
    public Image image;
    public boolean merged;
    public float posX, posY;

    public HexCell(int x, int y) {
        cubeX = x;
        cubeY = y;
    }

    public final boolean isEmpty() {
        return tile == null;
    }
    
    @Override
    public final String toString() {
        // Prints the derived third coordinate, so (1, -2) gives [1, -2, 1].
        return "[" + cubeX + ", " + cubeY + ", " + (-cubeX - cubeY) + "]";
    }
    
}
