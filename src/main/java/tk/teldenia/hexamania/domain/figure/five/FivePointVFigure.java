package tk.teldenia.hexamania.domain.figure.five;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import app.figure.PuzzlePiece;

/**
 * Five-cell piece. Entries 3 to 5 are entries 0 to 2 with each cell (i, j) moved to (2 - i, 4 - j)
 * at the same index, and they keep the same b and a.
 */
public class FivePointVFigure extends PuzzlePiece {
    public FivePointVFigure() {
        color = Palette.ORANGE;
        // All six slots are filled below; a slot left out would stay null.
        segments = new d_2[6];

        // One sprite per cell. The count matches the five positions that every entry lists.
        HexSprite sprite0 = HexamaniaGame.getInstance().adManager.createSprite(color.id);
        HexSprite sprite1 = HexamaniaGame.getInstance().adManager.createSprite(color.id);
        HexSprite sprite2 = HexamaniaGame.getInstance().adManager.createSprite(color.id);
        HexSprite sprite3 = HexamaniaGame.getInstance().adManager.createSprite(color.id);
        HexSprite sprite4 = HexamaniaGame.getInstance().adManager.createSprite(color.id);

        cells = new HexSprite[] { sprite0, sprite1, sprite2, sprite3, sprite4 };

        addActor(sprite0);
        addActor(sprite1);
        addActor(sprite2);
        addActor(sprite3);
        addActor(sprite4);

        // One entry per rotation: the two grid sizes and the five cell positions
        segments[0] = new d_2();
        // In every entry, b is the largest second coordinate plus 2 (4 + 2 = 6) and a is three
        // times the largest first coordinate plus 4 (3 * 2 + 4 = 10).
        segments[0].b = 6;
        segments[0].a = 10;
        // All five cells of one entry share the parity of i + j; in this piece every sum is even.
        segments[0].c = new CellIndex[5];
        ((CellIndex[]) segments[0].c)[0] = new CellIndex(0, 4);
        ((CellIndex[]) segments[0].c)[1] = new CellIndex(1, 3);
        ((CellIndex[]) segments[0].c)[2] = new CellIndex(2, 2);
        ((CellIndex[]) segments[0].c)[3] = new CellIndex(1, 1);
        ((CellIndex[]) segments[0].c)[4] = new CellIndex(0, 0);

        segments[1] = new d_2();
        segments[1].b = 6;
        segments[1].a = 10;
        segments[1].c = new CellIndex[5];
        ((CellIndex[]) segments[1].c)[0] = new CellIndex(2, 4);
        ((CellIndex[]) segments[1].c)[1] = new CellIndex(2, 2);
        ((CellIndex[]) segments[1].c)[2] = new CellIndex(2, 0);
        ((CellIndex[]) segments[1].c)[3] = new CellIndex(1, 1);
        ((CellIndex[]) segments[1].c)[4] = new CellIndex(0, 2);

        segments[2] = new d_2();
        segments[2].b = 6;
        segments[2].a = 10;
        segments[2].c = new CellIndex[5];
        ((CellIndex[]) segments[2].c)[0] = new CellIndex(2, 2);
        ((CellIndex[]) segments[2].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[2].c)[2] = new CellIndex(0, 0);
        ((CellIndex[]) segments[2].c)[3] = new CellIndex(0, 2);
        ((CellIndex[]) segments[2].c)[4] = new CellIndex(0, 4);

        // Entry 0 moved through (2 - i, 4 - j): (0, 4) becomes (2, 0), and (2, 2) becomes (0, 2).
        segments[3] = new d_2();
        segments[3].b = 6;
        segments[3].a = 10;
        segments[3].c = new CellIndex[5];
        ((CellIndex[]) segments[3].c)[0] = new CellIndex(2, 0);
        ((CellIndex[]) segments[3].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[3].c)[2] = new CellIndex(0, 2);
        ((CellIndex[]) segments[3].c)[3] = new CellIndex(1, 3);
        ((CellIndex[]) segments[3].c)[4] = new CellIndex(2, 4);

        segments[4] = new d_2();
        segments[4].b = 6;
        segments[4].a = 10;
        segments[4].c = new CellIndex[5];
        ((CellIndex[]) segments[4].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[4].c)[1] = new CellIndex(0, 2);
        ((CellIndex[]) segments[4].c)[2] = new CellIndex(0, 4);
        ((CellIndex[]) segments[4].c)[3] = new CellIndex(1, 3);
        ((CellIndex[]) segments[4].c)[4] = new CellIndex(2, 2);

        segments[5] = new d_2();
        segments[5].b = 6;
        segments[5].a = 10;
        segments[5].c = new CellIndex[5];
        ((CellIndex[]) segments[5].c)[0] = new CellIndex(0, 2);
        ((CellIndex[]) segments[5].c)[1] = new CellIndex(1, 3);
        ((CellIndex[]) segments[5].c)[2] = new CellIndex(2, 4);
        ((CellIndex[]) segments[5].c)[3] = new CellIndex(2, 2);
        ((CellIndex[]) segments[5].c)[4] = new CellIndex(2, 0);
    }
}
