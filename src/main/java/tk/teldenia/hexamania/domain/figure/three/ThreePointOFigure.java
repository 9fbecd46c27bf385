package tk.teldenia.hexamania.domain.figure.three;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import app.figure.PuzzlePiece;

/**
 * Three cells, each one step (2 in the second coordinate, or 1 in both) from the other two.
 */
public class ThreePointOFigure extends PuzzlePiece {
    public ThreePointOFigure() {
        // Set before the sprites, because createSprite reads frame.id.
        this.frame = Palette.LIGHT_BLUE;
        this.segments = new d_2[6];

        HexSprite bSprite1
                = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite bSprite2
                = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite bSprite3
                = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        this.cells = new HexSprite[3];
        cells[0] = bSprite1;
        cells[1] = bSprite2;
        cells[2] = bSprite3;
        addActor(bSprite1);
        addActor(bSprite2);
        addActor(bSprite3);

        // cell coordinates of each of the figure's layouts
        this.segments[0] = new d_2();
        // Every layout spans first 0..1 and second 0..2, so b = 2 + 2 = 4 and a = 3 × 1 + 4 = 7
        // throughout.
        segments[0].b = 4;
        segments[0].a = 7;
        // Layouts 0, 2 and 4 share these cells, each list starting one entry later than the one
        // before.
        segments[0].c = new CellIndex[3];
        ((CellIndex[]) segments[0].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[0].c)[1] = new CellIndex(0, 2);
        ((CellIndex[]) segments[0].c)[2] = new CellIndex(1, 1);

        this.segments[1] = new d_2();
        segments[1].b = 4;
        segments[1].a = 7;
        // Layouts 1, 3 and 5 do the same with this set, whose coordinate sums are odd.
        segments[1].c = new CellIndex[3];
        ((CellIndex[]) segments[1].c)[0] = new CellIndex(0, 1);
        ((CellIndex[]) segments[1].c)[1] = new CellIndex(1, 2);
        ((CellIndex[]) segments[1].c)[2] = new CellIndex(1, 0);

        this.segments[2] = new d_2();
        segments[2].b = 4;
        segments[2].a = 7;
        segments[2].c = new CellIndex[3];
        ((CellIndex[]) segments[2].c)[0] = new CellIndex(0, 2);
        ((CellIndex[]) segments[2].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[2].c)[2] = new CellIndex(0, 0);

        this.segments[3] = new d_2();
        segments[3].b = 4;
        segments[3].a = 7;
        segments[3].c = new CellIndex[3];
        ((CellIndex[]) segments[3].c)[0] = new CellIndex(1, 2);
        ((CellIndex[]) segments[3].c)[1] = new CellIndex(1, 0);
        ((CellIndex[]) segments[3].c)[2] = new CellIndex(0, 1);

        this.segments[4] = new d_2();
        segments[4].b = 4;
        segments[4].a = 7;
        segments[4].c = new CellIndex[3];
        ((CellIndex[]) segments[4].c)[0] = new CellIndex(1, 1);
        ((CellIndex[]) segments[4].c)[1] = new CellIndex(0, 0);
        ((CellIndex[]) segments[4].c)[2] = new CellIndex(0, 2);

        this.segments[5] = new d_2();
        segments[5].b = 4;
        segments[5].a = 7;
        segments[5].c = new CellIndex[3];
        ((CellIndex[]) segments[5].c)[0] = new CellIndex(1, 0);
        ((CellIndex[]) segments[5].c)[1] = new CellIndex(0, 1);
        ((CellIndex[]) segments[5].c)[2] = new CellIndex(1, 2);
    }
}
