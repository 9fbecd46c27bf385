package tk.teldenia.hexamania.domain.figure.four;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import app.figure.PuzzlePiece;

/**
 * Four-cell orange piece. Entries 3, 4 and 5 repeat entries 0, 1 and 2 with the same a and b
 * values and the cell list reversed. For example, (1,0),(1,2),(0,3),(0,5) in entry 0 becomes
 * (0,5),(0,3),(1,2),(1,0) in entry 3.
 */
public class FourPointSFigure extends PuzzlePiece{
    public FourPointSFigure() {
        // Must come before the obtain calls, which read frame.id.
        frame = Palette.ORANGE;
        segments = new d_2[6];

        HexSprite b1 = HexamaniaGame.getInstance().adManager.obtain(frame.id);
        HexSprite b2 = HexamaniaGame.getInstance().adManager.obtain(frame.id);
        HexSprite b3 = HexamaniaGame.getInstance().adManager.obtain(frame.id);
        HexSprite b4 = HexamaniaGame.getInstance().adManager.obtain(frame.id);

        // cells holds b1 to b4 in the same order they are added as actors.
        cells = new HexSprite[]{b1, b2, b3, b4};

        addActor(b1);
        addActor(b2);
        addActor(b3);
        addActor(b4);


        this.segments[0] = new d_2();
        segments[0].b = 7;
        segments[0].a = 7;
        // Each entry holds four CellIndex values, as many as there are sprites in cells. c must
        // hold a CellIndex[], or the casts below throw ClassCastException.
        segments[0].c = new CellIndex[4];
        ((CellIndex[]) segments[0].c)[0] = new CellIndex(1, 0);
        ((CellIndex[]) segments[0].c)[1] = new CellIndex(1, 2);
        ((CellIndex[]) segments[0].c)[2] = new CellIndex(0, 3);
        ((CellIndex[]) segments[0].c)[3] = new CellIndex(0, 5);

        this.segments[1] = new d_2();
        segments[1].b = 6;
        segments[1].a = 10;
        segments[1].c = new CellIndex[4];
        ((CellIndex[]) segments[1].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[1].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[1].c)[2] = new CellIndex(1, 3);
        ((CellIndex[]) segments[1].c)[3] = new CellIndex(2, 4);

        this.segments[2] = new d_2();
        segments[2].b = 3;
        segments[2].a = 13;
        segments[2].c = new CellIndex[4];
        ((CellIndex[]) segments[2].c)[0] = new CellIndex(0, 1);
        ((CellIndex[]) segments[2].c)[1] = new CellIndex(1, 0);
        ((CellIndex[]) segments[2].c)[2] = new CellIndex(2, 1);
        ((CellIndex[]) segments[2].c)[3] = new CellIndex(3, 0);

        this.segments[3] = new d_2();
        segments[3].b = 7;
        segments[3].a = 7;
        segments[3].c = new CellIndex[4];
        ((CellIndex[]) segments[3].c)[0] = new CellIndex(0, 5);
        ((CellIndex[]) segments[3].c)[1] = new CellIndex(0, 3);
        ((CellIndex[]) segments[3].c)[2] = new CellIndex(1, 2);
        ((CellIndex[]) segments[3].c)[3] = new CellIndex(1, 0);

        this.segments[4] = new d_2();
        segments[4].b = 6;
        segments[4].a = 10;
        segments[4].c = new CellIndex[4];
        ((CellIndex[]) segments[4].c)[0] = new CellIndex(2, 4);
        ((CellIndex[]) segments[4].c)[1] = new CellIndex(1, 3);
        ((CellIndex[]) segments[4].c)[2] = new CellIndex(1, 1);
        ((CellIndex[]) segments[4].c)[3] = new CellIndex(0, 0);

        this.segments[5] = new d_2();
        segments[5].b = 3;
        segments[5].a = 13;
        segments[5].c = new CellIndex[4];
        ((CellIndex[]) segments[5].c)[0] = new CellIndex(3, 0);
        ((CellIndex[]) segments[5].c)[1] = new CellIndex(2, 1);
        ((CellIndex[]) segments[5].c)[2] = new CellIndex(1, 0);
        ((CellIndex[]) segments[5].c)[3] = new CellIndex(0, 1);
    }
}
