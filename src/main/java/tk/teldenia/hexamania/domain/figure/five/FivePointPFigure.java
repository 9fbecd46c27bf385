package tk.teldenia.hexamania.domain.figure.five;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import app.figure.PuzzlePiece;

/**
 * Five-cell piece. Every entry's offsets have smallest x and y of 0, and all five share the parity
 * of x + y.
 */
public class FivePointPFigure extends PuzzlePiece {

    public FivePointPFigure() {
        // Must come before the createSprite calls, which read frame.id.
        frame = Palette.YELLOW;

        segments = new d_2[6];
        HexSprite sp1 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp2 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp3 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp4 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        // Needs HexamaniaGame's instance and its adManager in place before any piece is built.
        HexSprite sp5 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);

        cells = new HexSprite[]{ sp1, sp2, sp3, sp4, sp5 };

        addActor(sp1);
        addActor(sp2);
        addActor(sp3);
        addActor(sp4);
        addActor(sp5);

        // One entry per rotation: two size values and the five cell offsets
        segments[0] = new d_2();
        // Largest y is 6 and largest x is 1, so b = 6 + 2 = 8 and a = 3 × 1 + 4 = 7.
        segments[0].b = 8;
        segments[0].a = 7;
        segments[0].c = new CellIndex[5];
        ((CellIndex[]) segments[0].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[0].c)[1] = new CellIndex(0, 2);
        ((CellIndex[]) segments[0].c)[2] = new CellIndex(0, 4);
        ((CellIndex[]) segments[0].c)[3] = new CellIndex(0, 6);
        ((CellIndex[]) segments[0].c)[4] = new CellIndex(1, 5);

        segments[1] = new d_2();
        segments[1].b = 5;
        segments[1].a = 13;
        segments[1].c = new CellIndex[5];
        ((CellIndex[]) segments[1].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[1].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[1].c)[2] = new CellIndex(2, 2);
        ((CellIndex[]) segments[1].c)[3] = new CellIndex(3, 3);
        ((CellIndex[]) segments[1].c)[4] = new CellIndex(3, 1);

        segments[2] = new d_2();
        // y reaches 4 here, against 3 in entry 1, so b is 6 rather than 5, while a stays 13.
        segments[2].b = 6;
        segments[2].a = 13;
        segments[2].c = new CellIndex[5];
        ((CellIndex[]) segments[2].c)[0] = new CellIndex(0, 4);
        ((CellIndex[]) segments[2].c)[1] = new CellIndex(1, 3);
        ((CellIndex[]) segments[2].c)[2] = new CellIndex(2, 2);
        ((CellIndex[]) segments[2].c)[3] = new CellIndex(3, 1);
        ((CellIndex[]) segments[2].c)[4] = new CellIndex(2, 0);

        // Entries 3 to 5 mirror entries 0 to 2 through their centre, keeping offset order. (x, y)
        // becomes (maxX − x, maxY − y), so entry 0's (1, 5) becomes (0, 1).
        segments[3] = new d_2();
        segments[3].b = 8;
        segments[3].a = 7;
        segments[3].c = new CellIndex[5];
        ((CellIndex[]) segments[3].c)[0] = new CellIndex(1, 6);
        ((CellIndex[]) segments[3].c)[1] = new CellIndex(1, 4);
        ((CellIndex[]) segments[3].c)[2] = new CellIndex(1, 2);
        ((CellIndex[]) segments[3].c)[3] = new CellIndex(1, 0);
        ((CellIndex[]) segments[3].c)[4] = new CellIndex(0, 1);

        segments[4] = new d_2();
        segments[4].b = 5;
        segments[4].a = 13;
        segments[4].c = new CellIndex[5];
        ((CellIndex[]) segments[4].c)[0] = new CellIndex(3, 3);
        ((CellIndex[]) segments[4].c)[1] = new CellIndex(2, 2);
        ((CellIndex[]) segments[4].c)[2] = new CellIndex(1, 1);
        ((CellIndex[]) segments[4].c)[3] = new CellIndex(0, 0);
        ((CellIndex[]) segments[4].c)[4] = new CellIndex(0, 2);

        segments[5] = new d_2();
        segments[5].b = 6;
        segments[5].a = 13;
        segments[5].c = new CellIndex[5];
        ((CellIndex[]) segments[5].c)[0] = new CellIndex(3, 0);
        ((CellIndex[]) segments[5].c)[1] = new CellIndex(2, 1);
        ((CellIndex[]) segments[5].c)[2] = new CellIndex(1, 2);
        ((CellIndex[]) segments[5].c)[3] = new CellIndex(0, 3);
        ((CellIndex[]) segments[5].c)[4] = new CellIndex(1, 4);
    }

}
