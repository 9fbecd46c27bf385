package tk.teldenia.hexamania.domain.figure.five;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import app.figure.PuzzlePiece;

/**
 * Five-cell piece whose offsets start at x = 0 and y = 0. x reaches 2 in every entry, so a is 3 ×
 * 2 + 4 = 10 throughout.
 */
public class FivePointTFigure extends PuzzlePiece {

    public FivePointTFigure() {
        // Set before the createSprite calls read frame.id.
        frame = Palette.LIME;

        segments = new d_2[6];
        HexSprite sp1 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp2 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp3 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp4 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite sp5 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);

        // cells holds five sprites, and each entry lists exactly five offsets.
        cells = new HexSprite[]{ sp1, sp2, sp3, sp4, sp5 };

        addActor(sp1);
        addActor(sp2);
        addActor(sp3);
        addActor(sp4);
        addActor(sp5);

        // One entry per rotation: two size values and the five cell offsets
        segments[0] = new d_2();
        // y reaches 4 here, so b = 4 + 2 = 6. In entries 1, 2, 4 and 5 it reaches 3, giving 5.
        segments[0].b = 6;
        segments[0].a = 10;
        segments[0].c = new CellIndex[5];
        ((CellIndex[]) segments[0].c)[0] = new CellIndex(1, 4);
        ((CellIndex[]) segments[0].c)[1] = new CellIndex(1, 2);
        ((CellIndex[]) segments[0].c)[2] = new CellIndex(2, 1);
        ((CellIndex[]) segments[0].c)[3] = new CellIndex(1, 0);
        ((CellIndex[]) segments[0].c)[4] = new CellIndex(0, 1);

        segments[1] = new d_2();
        segments[1].b = 5;
        segments[1].a = 10;
        segments[1].c = new CellIndex[5];
        ((CellIndex[]) segments[1].c)[0] = new CellIndex(2, 3);
        ((CellIndex[]) segments[1].c)[1] = new CellIndex(1, 2);
        ((CellIndex[]) segments[1].c)[2] = new CellIndex(1, 0);
        ((CellIndex[]) segments[1].c)[3] = new CellIndex(0, 1);
        ((CellIndex[]) segments[1].c)[4] = new CellIndex(0, 3);

        // Entries 1 and 2 share b and a although their offsets differ, since both span x 0 to 2
        // and y 0 to 3.
        segments[2] = new d_2();
        segments[2].b = 5;
        segments[2].a = 10;
        segments[2].c = new CellIndex[5];
        ((CellIndex[]) segments[2].c)[0] = new CellIndex(2, 0);
        ((CellIndex[]) segments[2].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[2].c)[2] = new CellIndex(0, 0);
        ((CellIndex[]) segments[2].c)[3] = new CellIndex(0, 2);
        ((CellIndex[]) segments[2].c)[4] = new CellIndex(1, 3);

        // Half-turn copy of entry 0 with offset order kept: (x, y) becomes (2 − x, 4 − y), so (2,
        // 1) becomes (0, 3).
        segments[3] = new d_2();
        segments[3].b = 6;
        segments[3].a = 10;
        segments[3].c = new CellIndex[5];
        ((CellIndex[]) segments[3].c)[0] = new CellIndex(1, 0);
        ((CellIndex[]) segments[3].c)[1] = new CellIndex(1, 2);
        ((CellIndex[]) segments[3].c)[2] = new CellIndex(0, 3);
        ((CellIndex[]) segments[3].c)[3] = new CellIndex(1, 4);
        ((CellIndex[]) segments[3].c)[4] = new CellIndex(2, 3);

        segments[4] = new d_2();
        segments[4].b = 5;
        segments[4].a = 10;
        segments[4].c = new CellIndex[5];
        ((CellIndex[]) segments[4].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[4].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[4].c)[2] = new CellIndex(1, 3);
        ((CellIndex[]) segments[4].c)[3] = new CellIndex(2, 2);
        ((CellIndex[]) segments[4].c)[4] = new CellIndex(2, 0);

        segments[5] = new d_2();
        segments[5].b = 5;
        segments[5].a = 10;
        segments[5].c = new CellIndex[5];
        ((CellIndex[]) segments[5].c)[0] = new CellIndex(0, 3);
        ((CellIndex[]) segments[5].c)[1] = new CellIndex(1, 2);
        ((CellIndex[]) segments[5].c)[2] = new CellIndex(2, 3);
        ((CellIndex[]) segments[5].c)[3] = new CellIndex(2, 1);
        ((CellIndex[]) segments[5].c)[4] = new CellIndex(1, 0);
    }

}
