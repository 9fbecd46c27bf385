package tk.teldenia.hexamania.domain.figure.four;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import app.figure.PuzzlePiece;

/**
 * Four-cell amber piece with six entries in segments. Entries three apart (0 and 3, 1 and 4, 2 and
 * 5) carry equal a and b values but different cell lists, e.g. entries 0 and 3 both have b = 6 and
 * a = 7.
 */
public class FourPointQFigure extends PuzzlePiece {
    public FourPointQFigure() {
        // Set before the obtain calls below, since each of them reads frame.id.
        frame = Palette.AMBER;
        // All six entries are filled below; an entry left unset would stay null.
        segments = new d_2[6];

        HexSprite b1 = HexamaniaGame.getInstance().adManager.obtain(frame.id);
        HexSprite b2 = HexamaniaGame.getInstance().adManager.obtain(frame.id);
        HexSprite b3 = HexamaniaGame.getInstance().adManager.obtain(frame.id);
        HexSprite b4 = HexamaniaGame.getInstance().adManager.obtain(frame.id);

        // cells lists the same four sprites, in the same order, as the addActor calls.
        cells = new HexSprite[]{b1, b2, b3, b4};

        addActor(b1);
        addActor(b2);
        addActor(b3);
        addActor(b4);

        this.segments[0] = new d_2();
        segments[0].b = 6;
        segments[0].a = 7;
        // Each entry holds four CellIndex values, as many as there are sprites in cells. If c held
        // any other array type, the casts below would throw ClassCastException.
        segments[0].c = new CellIndex[4];
        ((CellIndex[]) segments[0].c)[0] = new CellIndex(0, 4);
        ((CellIndex[]) segments[0].c)[1] = new CellIndex(0, 2);
        ((CellIndex[]) segments[0].c)[2] = new CellIndex(0, 0);
        ((CellIndex[]) segments[0].c)[3] = new CellIndex(1, 1);

        this.segments[1] = new d_2();
        segments[1].b = 5;
        segments[1].a = 10;
        segments[1].c = new CellIndex[4];
        ((CellIndex[]) segments[1].c)[0] = new CellIndex(2, 3);
        ((CellIndex[]) segments[1].c)[1] = new CellIndex(1, 2);
        ((CellIndex[]) segments[1].c)[2] = new CellIndex(0, 1);
        ((CellIndex[]) segments[1].c)[3] = new CellIndex(1, 0);

        this.segments[2] = new d_2();
        segments[2].b = 4;
        segments[2].a = 10;
        segments[2].c = new CellIndex[4];
        ((CellIndex[]) segments[2].c)[0] = new CellIndex(2, 0);
        ((CellIndex[]) segments[2].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[2].c)[2] = new CellIndex(0, 2);
        ((CellIndex[]) segments[2].c)[3] = new CellIndex(0, 0);

        this.segments[3] = new d_2();
        segments[3].b = 6;
        segments[3].a = 7;
        segments[3].c = new CellIndex[4];
        ((CellIndex[]) segments[3].c)[0] = new CellIndex(1, 0);
        ((CellIndex[]) segments[3].c)[1] = new CellIndex(1, 2);
        ((CellIndex[]) segments[3].c)[2] = new CellIndex(1, 4);
        ((CellIndex[]) segments[3].c)[3] = new CellIndex(0, 3);

        this.segments[4] = new d_2();
        segments[4].b = 5;
        segments[4].a = 10;
        segments[4].c = new CellIndex[4];
        ((CellIndex[]) segments[4].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[4].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[4].c)[2] = new CellIndex(2, 2);
        ((CellIndex[]) segments[4].c)[3] = new CellIndex(1, 3);

        this.segments[5] = new d_2();
        segments[5].b = 4;
        segments[5].a = 10;
        segments[5].c = new CellIndex[4];
        ((CellIndex[]) segments[5].c)[0] = new CellIndex(0, 2);
        ((CellIndex[]) segments[5].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[5].c)[2] = new CellIndex(2, 0);
        ((CellIndex[]) segments[5].c)[3] = new CellIndex(2, 2);
    }
}
