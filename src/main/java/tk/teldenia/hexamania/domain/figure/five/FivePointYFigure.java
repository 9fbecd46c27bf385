package tk.teldenia.hexamania.domain.figure.five;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import app.figure.PuzzlePiece;

/**
 * Five-cell piece. Entry k + 3 is entry k with each cell (i, j) moved to (largest i - i, largest j
 * - j) at the same index, and it keeps the same b and a.
 */
public class FivePointYFigure extends PuzzlePiece {
    public FivePointYFigure() {
        color = Palette.INDIGO;

        segments = new d_2[6];

        HexSprite sprite0 = HexamaniaGame.getInstance().adManager.createSprite(color.id);
        HexSprite sprite1 = HexamaniaGame.getInstance().adManager.createSprite(color.id);
        HexSprite sprite2 = HexamaniaGame.getInstance().adManager.createSprite(color.id);
        HexSprite sprite3 = HexamaniaGame.getInstance().adManager.createSprite(color.id);
        HexSprite sprite4 = HexamaniaGame.getInstance().adManager.createSprite(color.id);

        cells = new HexSprite[]{sprite0, sprite1, sprite2, sprite3, sprite4};

        addActor(sprite0);
        addActor(sprite1);
        addActor(sprite2);
        addActor(sprite3);
        addActor(sprite4);

        // One entry per rotation: the two grid sizes and the five cell positions
        segments[0] = new d_2();
        // Largest indices 2 and 5 give b = 5 + 2 = 7 and a = 3 * 2 + 4 = 10.
        segments[0].b = 7;
        segments[0].a = 10;
        segments[0].c = new CellIndex[5];
        ((CellIndex[]) segments[0].c)[0] = new CellIndex(1, 0);
        ((CellIndex[]) segments[0].c)[1] = new CellIndex(1, 2);
        ((CellIndex[]) segments[0].c)[2] = new CellIndex(1, 4);
        ((CellIndex[]) segments[0].c)[3] = new CellIndex(0, 5);
        ((CellIndex[]) segments[0].c)[4] = new CellIndex(2, 5);

        segments[1] = new d_2();
        // These entries reach first coordinate 3, so a becomes 3 * 3 + 4 = 13. The largest second
        // coordinate, 4, gives b = 6.
        segments[1].b = 6;
        segments[1].a = 13;
        segments[1].c = new CellIndex[5];
        ((CellIndex[]) segments[1].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[1].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[1].c)[2] = new CellIndex(2, 2);
        ((CellIndex[]) segments[1].c)[3] = new CellIndex(2, 4);
        ((CellIndex[]) segments[1].c)[4] = new CellIndex(3, 1);

        segments[2] = new d_2();
        segments[2].b = 6;
        segments[2].a = 13;
        segments[2].c = new CellIndex[5];
        ((CellIndex[]) segments[2].c)[0] = new CellIndex(0, 4);
        ((CellIndex[]) segments[2].c)[1] = new CellIndex(1, 3);
        ((CellIndex[]) segments[2].c)[2] = new CellIndex(2, 2);
        ((CellIndex[]) segments[2].c)[3] = new CellIndex(3, 3);
        ((CellIndex[]) segments[2].c)[4] = new CellIndex(2, 0);

        // Entry 0 moved through (2 - i, 5 - j): (0, 5) becomes (2, 0), and (1, 0) becomes (1, 5).
        segments[3] = new d_2();
        segments[3].b = 7;
        segments[3].a = 10;
        segments[3].c = new CellIndex[5];
        ((CellIndex[]) segments[3].c)[0] = new CellIndex(1, 5);
        ((CellIndex[]) segments[3].c)[1] = new CellIndex(1, 3);
        ((CellIndex[]) segments[3].c)[2] = new CellIndex(1, 1);
        ((CellIndex[]) segments[3].c)[3] = new CellIndex(2, 0);
        ((CellIndex[]) segments[3].c)[4] = new CellIndex(0, 0);

        // Entry 1 moved through (3 - i, 4 - j): (0, 0) becomes (3, 4), and (3, 1) becomes (0, 3).
        segments[4] = new d_2();
        segments[4].b = 6;
        segments[4].a = 13;
        segments[4].c = new CellIndex[5];
        ((CellIndex[]) segments[4].c)[0] = new CellIndex(3, 4);
        ((CellIndex[]) segments[4].c)[1] = new CellIndex(2, 3);
        ((CellIndex[]) segments[4].c)[2] = new CellIndex(1, 2);
        ((CellIndex[]) segments[4].c)[3] = new CellIndex(1, 0);
        ((CellIndex[]) segments[4].c)[4] = new CellIndex(0, 3);

        // Entry 2 moved through (3 - i, 4 - j): (2, 0) becomes (1, 4).
        segments[5] = new d_2();
        segments[5].b = 6;
        segments[5].a = 13;
        segments[5].c = new CellIndex[5];
        ((CellIndex[]) segments[5].c)[0] = new CellIndex(3, 0);
        ((CellIndex[]) segments[5].c)[1] = new CellIndex(2, 1);
        ((CellIndex[]) segments[5].c)[2] = new CellIndex(1, 2);
        ((CellIndex[]) segments[5].c)[3] = new CellIndex(0, 1);
        ((CellIndex[]) segments[5].c)[4] = new CellIndex(1, 4);
    }
}
