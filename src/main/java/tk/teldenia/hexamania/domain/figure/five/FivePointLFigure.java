package tk.teldenia.hexamania.domain.figure.five;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import app.figure.PuzzlePiece;

/**
 * Same layout rules as the other five-cell pieces. Offsets start at x = 0 and y = 0 and step by
 * (0, ±2) or (±1, ±1).
 */
public class FivePointLFigure extends PuzzlePiece {

    public FivePointLFigure() {
        frame = Palette.LIGHT_GREEN;

        segments = new d_2[6];
        HexSprite sp1 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp2 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp3 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp4 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp5 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);

        // Five sprites, one for each offset in an entry. Keep both counts at five when editing a
        // shape.
        cells = new HexSprite[]{ sp1, sp2, sp3, sp4, sp5 };

        addActor(sp1);
        addActor(sp2);
        addActor(sp3);
        addActor(sp4);
        addActor(sp5);

        // One entry per rotation: two size values and the five cell offsets
        segments[0] = new d_2();
        // Entry 0 is FivePointJFigure's entry 0 with x flipped to 1 − x, so b and a stay at 9 and
        // 7.
        segments[0].b = 9;
        segments[0].a = 7;
        segments[0].c = new CellIndex[5];
        ((CellIndex[]) segments[0].c)[0] = new CellIndex(1, 0);
        ((CellIndex[]) segments[0].c)[1] = new CellIndex(1, 2);
        ((CellIndex[]) segments[0].c)[2] = new CellIndex(1, 4);
        ((CellIndex[]) segments[0].c)[3] = new CellIndex(1, 6);
        ((CellIndex[]) segments[0].c)[4] = new CellIndex(0, 7);

        segments[1] = new d_2();
        // x reaches 3 and y reaches 5, so b = 5 + 2 = 7 and a = 3 × 3 + 4 = 13.
        segments[1].b = 7;
        segments[1].a = 13;
        segments[1].c = new CellIndex[5];
        ((CellIndex[]) segments[1].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[1].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[1].c)[2] = new CellIndex(2, 2);
        ((CellIndex[]) segments[1].c)[3] = new CellIndex(3, 3);
        ((CellIndex[]) segments[1].c)[4] = new CellIndex(3, 5);

        segments[2] = new d_2();
        segments[2].b = 5;
        segments[2].a = 16;
        segments[2].c = new CellIndex[5];
        ((CellIndex[]) segments[2].c)[0] = new CellIndex(0, 3);
        ((CellIndex[]) segments[2].c)[1] = new CellIndex(1, 2);
        ((CellIndex[]) segments[2].c)[2] = new CellIndex(2, 1);
        ((CellIndex[]) segments[2].c)[3] = new CellIndex(3, 0);
        ((CellIndex[]) segments[2].c)[4] = new CellIndex(4, 1);

        // Half-turn copy of entry 0 with order kept: each (x, y) becomes (1 − x, 7 − y), so (1, 0)
        // becomes (0, 7).
        segments[3] = new d_2();
        segments[3].b = 9;
        segments[3].a = 7;
        segments[3].c = new CellIndex[5];
        ((CellIndex[]) segments[3].c)[0] = new CellIndex(0, 7);
        ((CellIndex[]) segments[3].c)[1] = new CellIndex(0, 5);
        ((CellIndex[]) segments[3].c)[2] = new CellIndex(0, 3);
        ((CellIndex[]) segments[3].c)[3] = new CellIndex(0, 1);
        ((CellIndex[]) segments[3].c)[4] = new CellIndex(1, 0);

        segments[4] = new d_2();
        segments[4].b = 7;
        segments[4].a = 13;
        segments[4].c = new CellIndex[5];
        ((CellIndex[]) segments[4].c)[0] = new CellIndex(3, 5);
        ((CellIndex[]) segments[4].c)[1] = new CellIndex(2, 4);
        ((CellIndex[]) segments[4].c)[2] = new CellIndex(1, 3);
        ((CellIndex[]) segments[4].c)[3] = new CellIndex(0, 2);
        ((CellIndex[]) segments[4].c)[4] = new CellIndex(0, 0);

        segments[5] = new d_2();
        // Matches entry 2's 5 and 16, because the half turn keeps the extents.
        segments[5].b = 5;
        segments[5].a = 16;
        segments[5].c = new CellIndex[5];
        ((CellIndex[]) segments[5].c)[0] = new CellIndex(4, 0);
        ((CellIndex[]) segments[5].c)[1] = new CellIndex(3, 1);
        ((CellIndex[]) segments[5].c)[2] = new CellIndex(2, 2);
        ((CellIndex[]) segments[5].c)[3] = new CellIndex(1, 3);
        ((CellIndex[]) segments[5].c)[4] = new CellIndex(0, 2);
    }
}
