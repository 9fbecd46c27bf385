package tk.teldenia.hexamania.domain.figure.three;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import app.figure.PuzzlePiece;

/**
 * Three cells bent at the middle entry; each of the six layouts is a different cell set.
 */
public class ThreePointAngleFigure extends PuzzlePiece {
    public ThreePointAngleFigure() {
        // Set before the sprites, because createSprite reads frame.id.
        this.frame = Palette.BLUE;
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
        // Largest second coordinate 3 gives b = 3 + 2 = 5; largest first 1 gives a = 3 × 1 + 4 =
        // 7.
        segments[0].b = 5;
        segments[0].a = 7;
        // Index 1 is always the bend. It is one step from both ends, a step being 2 in the second
        // coordinate alone or 1 in both.
        segments[0].c = new CellIndex[3];
        ((CellIndex[]) segments[0].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[0].c)[1] = new CellIndex(0, 2);
        ((CellIndex[]) segments[0].c)[2] = new CellIndex(1, 3);

        this.segments[1] = new d_2();
        // Layouts 1 and 4 reach first coordinate 2 but second only 1, hence b = 3 and a = 10.
        segments[1].b = 3;
        segments[1].a = 10;
        segments[1].c = new CellIndex[3];
        ((CellIndex[]) segments[1].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[1].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[1].c)[2] = new CellIndex(2, 0);

        this.segments[2] = new d_2();
        segments[2].b = 5;
        segments[2].a = 7;
        segments[2].c = new CellIndex[3];
        ((CellIndex[]) segments[2].c)[0] = new CellIndex(0, 3);
        ((CellIndex[]) segments[2].c)[1] = new CellIndex(1, 2);
        ((CellIndex[]) segments[2].c)[2] = new CellIndex(1, 0);

        this.segments[3] = new d_2();
        segments[3].b = 5;
        segments[3].a = 7;
        segments[3].c = new CellIndex[3];
        ((CellIndex[]) segments[3].c)[0] = new CellIndex(1, 3);
        ((CellIndex[]) segments[3].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[3].c)[2] = new CellIndex(0, 0);

        this.segments[4] = new d_2();
        segments[4].b = 3;
        segments[4].a = 10;
        segments[4].c = new CellIndex[3];
        ((CellIndex[]) segments[4].c)[0] = new CellIndex(2, 1);
        ((CellIndex[]) segments[4].c)[1] = new CellIndex(1, 0);
        ((CellIndex[]) segments[4].c)[2] = new CellIndex(0, 1);

        this.segments[5] = new d_2();
        segments[5].b = 5;
        segments[5].a = 7;
        segments[5].c = new CellIndex[3];
        ((CellIndex[]) segments[5].c)[0] = new CellIndex(1, 0);
        ((CellIndex[]) segments[5].c)[1] = new CellIndex(0, 1);
        ((CellIndex[]) segments[5].c)[2] = new CellIndex(0, 3);
    }
}
