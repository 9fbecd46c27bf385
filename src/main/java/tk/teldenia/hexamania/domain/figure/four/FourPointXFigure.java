package tk.teldenia.hexamania.domain.figure.four;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import app.figure.PuzzlePiece;

/**
 * Deep-orange piece whose six entries all carry b = 5 and a = 10. The entries alternate between
 * two cell sets. Even entries reorder {(0,0),(1,1),(1,3),(2,0)}, and odd entries reorder
 * {(0,3),(1,0),(1,2),(2,3)}. Within each set only the listing order differs.
 */
public class FourPointXFigure extends PuzzlePiece{
    public FourPointXFigure() {
        // Assigned first, because each obtain call reads frame.id.
        frame = Palette.DEEP_ORANGE;
        segments = new d_2[6];

        HexSprite b1 = HexamaniaGame.getInstance().adManager.obtain(frame.id);
        HexSprite b2 = HexamaniaGame.getInstance().adManager.obtain(frame.id);
        HexSprite b3 = HexamaniaGame.getInstance().adManager.obtain(frame.id);
        HexSprite b4 = HexamaniaGame.getInstance().adManager.obtain(frame.id);

        // Holds the same four sprites, in the same order, as the addActor calls.
        cells = new HexSprite[]{b1, b2, b3, b4};

        addActor(b1);
        addActor(b2);
        addActor(b3);
        addActor(b4);


        this.segments[0] = new d_2();
        segments[0].b = 5;
        segments[0].a = 10;
        // Each entry holds four CellIndex values, as many as there are sprites in cells. The casts
        // below throw ClassCastException if c holds another array type.
        segments[0].c = new CellIndex[4];
        ((CellIndex[]) segments[0].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[0].c)[1] = new CellIndex(1, 3);
        ((CellIndex[]) segments[0].c)[2] = new CellIndex(1, 1);
        ((CellIndex[]) segments[0].c)[3] = new CellIndex(2, 0);

        this.segments[1] = new d_2();
        segments[1].b = 5;
        segments[1].a = 10;
        segments[1].c = new CellIndex[4];
        ((CellIndex[]) segments[1].c)[0] = new CellIndex(0, 3);
        ((CellIndex[]) segments[1].c)[1] = new CellIndex(2, 3);
        ((CellIndex[]) segments[1].c)[2] = new CellIndex(1, 2);
        ((CellIndex[]) segments[1].c)[3] = new CellIndex(1, 0);

        this.segments[2] = new d_2();
        segments[2].b = 5;
        segments[2].a = 10;
        segments[2].c = new CellIndex[4];
        ((CellIndex[]) segments[2].c)[0] = new CellIndex(1, 3);
        ((CellIndex[]) segments[2].c)[1] = new CellIndex(2, 0);
        ((CellIndex[]) segments[2].c)[2] = new CellIndex(1, 1);
        ((CellIndex[]) segments[2].c)[3] = new CellIndex(0, 0);

        this.segments[3] = new d_2();
        segments[3].b = 5;
        segments[3].a = 10;
        segments[3].c = new CellIndex[4];
        ((CellIndex[]) segments[3].c)[0] = new CellIndex(2, 3);
        ((CellIndex[]) segments[3].c)[1] = new CellIndex(1, 0);
        ((CellIndex[]) segments[3].c)[2] = new CellIndex(1, 2);
        ((CellIndex[]) segments[3].c)[3] = new CellIndex(0, 3);

        this.segments[4] = new d_2();
        segments[4].b = 5;
        segments[4].a = 10;
        segments[4].c = new CellIndex[4];
        ((CellIndex[]) segments[4].c)[0] = new CellIndex(2, 0);
        ((CellIndex[]) segments[4].c)[1] = new CellIndex(0, 0);
        ((CellIndex[]) segments[4].c)[2] = new CellIndex(1, 1);
        ((CellIndex[]) segments[4].c)[3] = new CellIndex(1, 3);

        this.segments[5] = new d_2();
        segments[5].b = 5;
        segments[5].a = 10;
        segments[5].c = new CellIndex[4];
        ((CellIndex[]) segments[5].c)[0] = new CellIndex(1, 0);
        ((CellIndex[]) segments[5].c)[1] = new CellIndex(0, 3);
        ((CellIndex[]) segments[5].c)[2] = new CellIndex(1, 2);
        ((CellIndex[]) segments[5].c)[3] = new CellIndex(2, 3);
    }
}
