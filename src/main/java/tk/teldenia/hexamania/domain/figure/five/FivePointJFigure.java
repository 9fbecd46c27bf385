package tk.teldenia.hexamania.domain.figure.five;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import app.figure.PuzzlePiece;

/**
 * Five-cell piece with six layouts. In each layout the smallest x and y are 0, and each offset
 * steps from the one before by (0, ±2) or (±1, ±1).
 */
public class FivePointJFigure extends PuzzlePiece {

    public FivePointJFigure() {
        // Set first, since each createSprite call below reads frame.id.
        frame = Palette.GREEN;

        segments = new d_2[6];
        // Needs the game instance and its adManager to exist already, or this throws
        // NullPointerException.
        HexSprite sp1 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp2 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp3 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp4 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp5 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);

        cells = new HexSprite[]{ sp1, sp2, sp3, sp4, sp5 };

        addActor(sp1);
        addActor(sp2);
        addActor(sp3);
        addActor(sp4);
        addActor(sp5);

        // One entry per rotation: two size values and the five cell offsets
        segments[0] = new d_2();
        // b is the largest y plus 2 and a is 3 × largest x + 4. Here y reaches 7 and x reaches 1,
        // giving 9 and 7.
        segments[0].b = 9;
        segments[0].a = 7;
        segments[0].c = new CellIndex[5];
        ((CellIndex[]) segments[0].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[0].c)[1] = new CellIndex(0, 2);
        ((CellIndex[]) segments[0].c)[2] = new CellIndex(0, 4);
        ((CellIndex[]) segments[0].c)[3] = new CellIndex(0, 6);
        ((CellIndex[]) segments[0].c)[4] = new CellIndex(1, 7);

        segments[1] = new d_2();
        segments[1].b = 5;
        segments[1].a = 16;
        segments[1].c = new CellIndex[5];
        ((CellIndex[]) segments[1].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[1].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[1].c)[2] = new CellIndex(2, 2);
        ((CellIndex[]) segments[1].c)[3] = new CellIndex(3, 3);
        ((CellIndex[]) segments[1].c)[4] = new CellIndex(4, 2);

        segments[2] = new d_2();
        segments[2].b = 7;
        segments[2].a = 13;
        segments[2].c = new CellIndex[5];
        ((CellIndex[]) segments[2].c)[0] = new CellIndex(0, 5);
        ((CellIndex[]) segments[2].c)[1] = new CellIndex(1, 4);
        ((CellIndex[]) segments[2].c)[2] = new CellIndex(2, 3);
        ((CellIndex[]) segments[2].c)[3] = new CellIndex(3, 2);
        ((CellIndex[]) segments[2].c)[4] = new CellIndex(3, 0);

        // Entries 3 to 5 are entries 0 to 2 turned half a turn, with offsets kept in the same
        // order: (x, y) becomes (maxX − x, maxY − y), so b and a repeat. Entry 0's (0, 2) becomes
        // (1 − 0, 7 − 2) = (1, 5).
        segments[3] = new d_2();
        segments[3].b = 9;
        segments[3].a = 7;
        segments[3].c = new CellIndex[5];
        ((CellIndex[]) segments[3].c)[0] = new CellIndex(1, 7);
        ((CellIndex[]) segments[3].c)[1] = new CellIndex(1, 5);
        ((CellIndex[]) segments[3].c)[2] = new CellIndex(1, 3);
        ((CellIndex[]) segments[3].c)[3] = new CellIndex(1, 1);
        ((CellIndex[]) segments[3].c)[4] = new CellIndex(0, 0);

        segments[4] = new d_2();
        segments[4].b = 5;
        segments[4].a = 16;
        segments[4].c = new CellIndex[5];
        ((CellIndex[]) segments[4].c)[0] = new CellIndex(4, 3);
        ((CellIndex[]) segments[4].c)[1] = new CellIndex(3, 2);
        ((CellIndex[]) segments[4].c)[2] = new CellIndex(2, 1);
        ((CellIndex[]) segments[4].c)[3] = new CellIndex(1, 0);
        ((CellIndex[]) segments[4].c)[4] = new CellIndex(0, 1);

        segments[5] = new d_2();
        segments[5].b = 7;
        segments[5].a = 13;
        segments[5].c = new CellIndex[5];
        ((CellIndex[]) segments[5].c)[0] = new CellIndex(3, 0);
        ((CellIndex[]) segments[5].c)[1] = new CellIndex(2, 1);
        ((CellIndex[]) segments[5].c)[2] = new CellIndex(1, 2);
        ((CellIndex[]) segments[5].c)[3] = new CellIndex(0, 3);
        ((CellIndex[]) segments[5].c)[4] = new CellIndex(0, 5);
    }

}
