package tk.teldenia.hexamania.domain.figure.five;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import app.figure.PuzzlePiece;

/**
 * Five-cell piece. Entries 1 and 4 span five first coordinates and two second ones, and the other
 * four entries span three and seven. Entry k + 3 is entry k with each cell (i, j) moved to
 * (largest i - i, largest j - j) at the same index, and it keeps the same b and a.
 */
public class FivePointWFigure extends PuzzlePiece {
    public FivePointWFigure() {
        color = Palette.DEEP_ORANGE;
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
        // As in the other pieces, 8 is the largest second coordinate plus 2 (6 + 2), and 10 is
        // three times the largest first coordinate plus 4.
        segments[0].b = 8;
        segments[0].a = 10;
        segments[0].c = new CellIndex[5];
        ((CellIndex[]) segments[0].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[0].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[0].c)[2] = new CellIndex(1, 3);
        ((CellIndex[]) segments[0].c)[3] = new CellIndex(2, 4);
        ((CellIndex[]) segments[0].c)[4] = new CellIndex(2, 6);

        segments[1] = new d_2();
        // The wide entries change both values: largest indices 4 and 1 give 3 * 4 + 4 = 16 and 1 +
        // 2 = 3.
        segments[1].b = 3;
        segments[1].a = 16;
        segments[1].c = new CellIndex[5];
        ((CellIndex[]) segments[1].c)[0] = new CellIndex(0, 1);
        ((CellIndex[]) segments[1].c)[1] = new CellIndex(1, 0);
        ((CellIndex[]) segments[1].c)[2] = new CellIndex(2, 1);
        ((CellIndex[]) segments[1].c)[3] = new CellIndex(3, 0);
        ((CellIndex[]) segments[1].c)[4] = new CellIndex(4, 1);

        segments[2] = new d_2();
        segments[2].b = 8;
        segments[2].a = 10;
        segments[2].c = new CellIndex[5];
        ((CellIndex[]) segments[2].c)[0] = new CellIndex(0, 6);
        ((CellIndex[]) segments[2].c)[1] = new CellIndex(0, 4);
        ((CellIndex[]) segments[2].c)[2] = new CellIndex(1, 3);
        ((CellIndex[]) segments[2].c)[3] = new CellIndex(1, 1);
        ((CellIndex[]) segments[2].c)[4] = new CellIndex(2, 0);

        // Entry 0 moved through (2 - i, 6 - j). The middle cell (1, 3) maps to itself.
        segments[3] = new d_2();
        segments[3].b = 8;
        segments[3].a = 10;
        segments[3].c = new CellIndex[5];
        ((CellIndex[]) segments[3].c)[0] = new CellIndex(2, 6);
        ((CellIndex[]) segments[3].c)[1] = new CellIndex(1, 5);
        ((CellIndex[]) segments[3].c)[2] = new CellIndex(1, 3);
        ((CellIndex[]) segments[3].c)[3] = new CellIndex(0, 2);
        ((CellIndex[]) segments[3].c)[4] = new CellIndex(0, 0);

        // Entry 1 moved through (4 - i, 1 - j): (0, 1) becomes (4, 0), and (2, 1) becomes (2, 0).
        segments[4] = new d_2();
        segments[4].b = 3;
        segments[4].a = 16;
        segments[4].c = new CellIndex[5];
        ((CellIndex[]) segments[4].c)[0] = new CellIndex(4, 0);
        ((CellIndex[]) segments[4].c)[1] = new CellIndex(3, 1);
        ((CellIndex[]) segments[4].c)[2] = new CellIndex(2, 0);
        ((CellIndex[]) segments[4].c)[3] = new CellIndex(1, 1);
        ((CellIndex[]) segments[4].c)[4] = new CellIndex(0, 0);

        segments[5] = new d_2();
        segments[5].b = 8;
        segments[5].a = 10;
        segments[5].c = new CellIndex[5];
        ((CellIndex[]) segments[5].c)[0] = new CellIndex(2, 0);
        ((CellIndex[]) segments[5].c)[1] = new CellIndex(2, 2);
        ((CellIndex[]) segments[5].c)[2] = new CellIndex(1, 3);
        ((CellIndex[]) segments[5].c)[3] = new CellIndex(1, 5);
        ((CellIndex[]) segments[5].c)[4] = new CellIndex(0, 6);
    }
}
