package tk.teldenia.hexamania.domain.figure.five;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import app.figure.PuzzlePiece;

/**
 * Five-cell piece whose cell set maps onto itself under (i, j) to (largest i - i, largest j - j).
 * Entry k + 3 therefore lists the same cells as entry k, only in reverse order, with the same b
 * and a.
 */
public class FivePointXFigure extends PuzzlePiece {
    public FivePointXFigure() {
        color = Palette.YELLOW;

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
        // Entries 0 and 3 reach only second coordinate 2, which gives b = 2 + 2 = 4, while the
        // other entries give 4 + 2 = 6. a stays 3 * 2 + 4 = 10 in every entry.
        segments[0].b = 4;
        segments[0].a = 10;
        segments[0].c = new CellIndex[5];
        ((CellIndex[]) segments[0].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[0].c)[1] = new CellIndex(0, 2);
        ((CellIndex[]) segments[0].c)[2] = new CellIndex(1, 1);
        ((CellIndex[]) segments[0].c)[3] = new CellIndex(2, 0);
        ((CellIndex[]) segments[0].c)[4] = new CellIndex(2, 2);

        segments[1] = new d_2();
        // From this entry on, the cells have odd i + j. Entries 0 and 3 have even sums.
        segments[1].b = 6;
        segments[1].a = 10;
        segments[1].c = new CellIndex[5];
        ((CellIndex[]) segments[1].c)[0] = new CellIndex(0, 3);
        ((CellIndex[]) segments[1].c)[1] = new CellIndex(1, 4);
        ((CellIndex[]) segments[1].c)[2] = new CellIndex(1, 2);
        ((CellIndex[]) segments[1].c)[3] = new CellIndex(1, 0);
        ((CellIndex[]) segments[1].c)[4] = new CellIndex(2, 1);

        segments[2] = new d_2();
        segments[2].b = 6;
        segments[2].a = 10;
        segments[2].c = new CellIndex[5];
        ((CellIndex[]) segments[2].c)[0] = new CellIndex(1, 4);
        ((CellIndex[]) segments[2].c)[1] = new CellIndex(2, 3);
        ((CellIndex[]) segments[2].c)[2] = new CellIndex(1, 2);
        ((CellIndex[]) segments[2].c)[3] = new CellIndex(0, 1);
        ((CellIndex[]) segments[2].c)[4] = new CellIndex(1, 0);

        // Entry 0 in reverse. Index 0 here is (2, 2), which is the (2 - i, 2 - j) image of (0, 0).
        segments[3] = new d_2();
        segments[3].b = 4;
        segments[3].a = 10;
        segments[3].c = new CellIndex[5];
        ((CellIndex[]) segments[3].c)[0] = new CellIndex(2, 2);
        ((CellIndex[]) segments[3].c)[1] = new CellIndex(2, 0);
        ((CellIndex[]) segments[3].c)[2] = new CellIndex(1, 1);
        ((CellIndex[]) segments[3].c)[3] = new CellIndex(0, 2);
        ((CellIndex[]) segments[3].c)[4] = new CellIndex(0, 0);

        // Entry 1 in reverse; (1, 2) stays at the middle index.
        segments[4] = new d_2();
        segments[4].b = 6;
        segments[4].a = 10;
        segments[4].c = new CellIndex[5];
        ((CellIndex[]) segments[4].c)[0] = new CellIndex(2, 1);
        ((CellIndex[]) segments[4].c)[1] = new CellIndex(1, 0);
        ((CellIndex[]) segments[4].c)[2] = new CellIndex(1, 2);
        ((CellIndex[]) segments[4].c)[3] = new CellIndex(1, 4);
        ((CellIndex[]) segments[4].c)[4] = new CellIndex(0, 3);

        segments[5] = new d_2();
        segments[5].b = 6;
        segments[5].a = 10;
        segments[5].c = new CellIndex[5];
        ((CellIndex[]) segments[5].c)[0] = new CellIndex(1, 0);
        ((CellIndex[]) segments[5].c)[1] = new CellIndex(0, 1);
        ((CellIndex[]) segments[5].c)[2] = new CellIndex(1, 2);
        ((CellIndex[]) segments[5].c)[3] = new CellIndex(2, 3);
        ((CellIndex[]) segments[5].c)[4] = new CellIndex(1, 4);
    }
}
