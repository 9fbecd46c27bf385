package tk.teldenia.hexamania.domain.figure.one;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import app.figure.PuzzlePiece;

/**
 * One cell at (0,0) in a single layout.
 */
public class PointFigure extends PuzzlePiece {
    public PointFigure() {
        // Set before the sprite, because createSprite reads frame.id.
        this.frame = Palette.PURPLE;
        this.segments = new d_2[1];

        HexSprite headSprites
                = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        this.cells = new HexSprite[1];
        cells[0] = headSprites;
        addActor(headSprites);

        // cell coordinates of the figure's layout
        this.segments[0] = new d_2();
        // b is the largest second coordinate plus 2 and a is three times the largest first plus 4,
        // so 2 and 4 here.
        segments[0].b = 2;
        segments[0].a = 4;
        segments[0].c = new CellIndex[1];
        ((CellIndex[]) segments[0].c)[0] = new CellIndex(0, 0);
    }
}
