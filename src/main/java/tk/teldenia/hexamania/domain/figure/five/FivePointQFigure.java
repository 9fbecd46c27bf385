package tk.teldenia.hexamania.domain.figure.five;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import app.figure.PuzzlePiece;

/**
 * Five-cell piece. Consecutive offsets in an entry step by (0, ±2) or (±1, ±1), and each entry
 * touches x = 0 and y = 0.
 */
public class FivePointQFigure extends PuzzlePiece {

    public FivePointQFigure() {
        // Assigned before the sprites are made, because createSprite reads frame.id.
        frame = Palette.AMBER;

        segments = new d_2[6];
        HexSprite sp1 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp2 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp3 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp4 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp5 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);

        // Five sprites, matching the five offsets every entry lists.
        cells = new HexSprite[]{ sp1, sp2, sp3, sp4, sp5 };

        addActor(sp1);
        addActor(sp2);
        addActor(sp3);
        addActor(sp4);
        addActor(sp5);

        // One entry per rotation: two size values and the five cell offsets
        segments[0] = new d_2();
        // Entry 0 is FivePointPFigure's entry 0 with x flipped to 1 − x, so b and a stay at 8 and
        // 7.
        segments[0].b = 8;
        segments[0].a = 7;
        segments[0].c = new CellIndex[5];
        ((CellIndex[]) segments[0].c)[0] = new CellIndex(1, 0);
        ((CellIndex[]) segments[0].c)[1] = new CellIndex(1, 2);
        ((CellIndex[]) segments[0].c)[2] = new CellIndex(1, 4);
        ((CellIndex[]) segments[0].c)[3] = new CellIndex(1, 6);
        ((CellIndex[]) segments[0].c)[4] = new CellIndex(0, 5);

        segments[1] = new d_2();
        // x reaches 3 and y reaches 4, so b = 4 + 2 = 6 and a = 3 × 3 + 4 = 13.
        segments[1].b = 6;
        segments[1].a = 13;
        segments[1].c = new CellIndex[5];
        ((CellIndex[]) segments[1].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[1].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[1].c)[2] = new CellIndex(2, 2);
        ((CellIndex[]) segments[1].c)[3] = new CellIndex(3, 3);
        ((CellIndex[]) segments[1].c)[4] = new CellIndex(2, 4);

        segments[2] = new d_2();
        segments[2].b = 5;
        segments[2].a = 13;
        segments[2].c = new CellIndex[5];
        ((CellIndex[]) segments[2].c)[0] = new CellIndex(0, 3);
        ((CellIndex[]) segments[2].c)[1] = new CellIndex(1, 2);
        ((CellIndex[]) segments[2].c)[2] = new CellIndex(2, 1);
        ((CellIndex[]) segments[2].c)[3] = new CellIndex(3, 0);
        ((CellIndex[]) segments[2].c)[4] = new CellIndex(3, 2);

        // Entries 3 to 5 are entries 0 to 2 turned half a turn, with offset order kept. Here (x,
        // y) becomes (1 − x, 6 − y), so (1, 0) becomes (0, 6).
        segments[3] = new d_2();
        segments[3].b = 8;
        segments[3].a = 7;
        segments[3].c = new CellIndex[5];
        ((CellIndex[]) segments[3].c)[0] = new CellIndex(0, 6);
        ((CellIndex[]) segments[3].c)[1] = new CellIndex(0, 4);
        ((CellIndex[]) segments[3].c)[2] = new CellIndex(0, 2);
        ((CellIndex[]) segments[3].c)[3] = new CellIndex(0, 0);
        ((CellIndex[]) segments[3].c)[4] = new CellIndex(1, 1);

        segments[4] = new d_2();
        segments[4].b = 6;
        segments[4].a = 13;
        segments[4].c = new CellIndex[5];
        ((CellIndex[]) segments[4].c)[0] = new CellIndex(3, 4);
        ((CellIndex[]) segments[4].c)[1] = new CellIndex(2, 3);
        ((CellIndex[]) segments[4].c)[2] = new CellIndex(1, 2);
        ((CellIndex[]) segments[4].c)[3] = new CellIndex(0, 1);
        ((CellIndex[]) segments[4].c)[4] = new CellIndex(1, 0);

        segments[5] = new d_2();
        segments[5].b = 5;
        segments[5].a = 13;
        segments[5].c = new CellIndex[5];
        ((CellIndex[]) segments[5].c)[0] = new CellIndex(3, 0);
        ((CellIndex[]) segments[5].c)[1] = new CellIndex(2, 1);
        ((CellIndex[]) segments[5].c)[2] = new CellIndex(1, 2);
        ((CellIndex[]) segments[5].c)[3] = new CellIndex(0, 3);
        ((CellIndex[]) segments[5].c)[4] = new CellIndex(0, 1);
    }

}
