package tk.teldenia.hexamania.domain.figure.six;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import app.figure.PuzzlePiece;

/**
 * Layouts 0, 2 and 4 hold one cell set and 1, 3 and 5 another; only the listing order tells the
 * three of each apart.
 */
public class SixPointTriangleFigure extends PuzzlePiece {
    public SixPointTriangleFigure() {
        // Set before the sprites, because createSprite reads frame.id.
        this.frame = Palette.LIGHT_PURPLE;
        // Six layouts, each needing six indices, one per sprite in cells.
        this.segments = new d_2[6];

        HexSprite bSprite1
                = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite bSprite2
                = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite bSprite3
                = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite bSprite4
                = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite bSprite5
                = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite bSprite6
                = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        this.cells = new HexSprite[6];
        cells[0] = bSprite1;
        cells[1] = bSprite2;
        cells[2] = bSprite3;
        cells[3] = bSprite4;
        cells[4] = bSprite5;
        cells[5] = bSprite6;
        addActor(bSprite1);
        addActor(bSprite2);
        addActor(bSprite3);
        addActor(bSprite4);
        addActor(bSprite5);
        addActor(bSprite6);

        // cell coordinates of each of the figure's layouts
        this.segments[0] = new d_2();
        // Every layout here spans first 0..2 and second 0..4, so b = 4 + 2 = 6 and a = 3 × 2 + 4 =
        // 10 throughout.
        segments[0].b = 6;
        segments[0].a = 10;
        // All indices in these layouts have an even coordinate sum.
        segments[0].c = new CellIndex[6];
        ((CellIndex[]) segments[0].c)[0] = new CellIndex(0, 4);
        ((CellIndex[]) segments[0].c)[1] = new CellIndex(1, 3);
        ((CellIndex[]) segments[0].c)[2] = new CellIndex(2, 2);
        ((CellIndex[]) segments[0].c)[3] = new CellIndex(1, 1);
        ((CellIndex[]) segments[0].c)[4] = new CellIndex(0, 0);
        ((CellIndex[]) segments[0].c)[5] = new CellIndex(0, 2);

        // Layouts 1, 3 and 5 share one cell set, which is layout 0's set with each first
        // coordinate replaced by 2 minus it.
        this.segments[1] = new d_2();
        segments[1].b = 6;
        segments[1].a = 10;
        segments[1].c = new CellIndex[6];
        ((CellIndex[]) segments[1].c)[0] = new CellIndex(2, 4);
        ((CellIndex[]) segments[1].c)[1] = new CellIndex(2, 2);
        ((CellIndex[]) segments[1].c)[2] = new CellIndex(2, 0);
        ((CellIndex[]) segments[1].c)[3] = new CellIndex(1, 1);
        ((CellIndex[]) segments[1].c)[4] = new CellIndex(0, 2);
        ((CellIndex[]) segments[1].c)[5] = new CellIndex(1, 3);

        this.segments[2] = new d_2();
        segments[2].b = 6;
        segments[2].a = 10;
        // Same cells as layout 0, listed from its third entry on; layout 4 starts from its fifth.
        segments[2].c = new CellIndex[6];
        ((CellIndex[]) segments[2].c)[0] = new CellIndex(2, 2);
        ((CellIndex[]) segments[2].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[2].c)[2] = new CellIndex(0, 0);
        ((CellIndex[]) segments[2].c)[3] = new CellIndex(0, 2);
        ((CellIndex[]) segments[2].c)[4] = new CellIndex(0, 4);
        ((CellIndex[]) segments[2].c)[5] = new CellIndex(1, 3);

        this.segments[3] = new d_2();
        segments[3].b = 6;
        segments[3].a = 10;
        // Layout 1's list started from its third entry; layout 5 starts from its fifth.
        segments[3].c = new CellIndex[6];
        ((CellIndex[]) segments[3].c)[0] = new CellIndex(2, 0);
        ((CellIndex[]) segments[3].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[3].c)[2] = new CellIndex(0, 2);
        ((CellIndex[]) segments[3].c)[3] = new CellIndex(1, 3);
        ((CellIndex[]) segments[3].c)[4] = new CellIndex(2, 4);
        ((CellIndex[]) segments[3].c)[5] = new CellIndex(2, 2);

        this.segments[4] = new d_2();
        segments[4].b = 6;
        segments[4].a = 10;
        segments[4].c = new CellIndex[6];
        ((CellIndex[]) segments[4].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[4].c)[1] = new CellIndex(0, 2);
        ((CellIndex[]) segments[4].c)[2] = new CellIndex(0, 4);
        ((CellIndex[]) segments[4].c)[3] = new CellIndex(1, 3);
        ((CellIndex[]) segments[4].c)[4] = new CellIndex(2, 2);
        ((CellIndex[]) segments[4].c)[5] = new CellIndex(1, 1);

        this.segments[5] = new d_2();
        segments[5].b = 6;
        segments[5].a = 10;
        segments[5].c = new CellIndex[6];
        ((CellIndex[]) segments[5].c)[0] = new CellIndex(0, 2);
        ((CellIndex[]) segments[5].c)[1] = new CellIndex(1, 3);
        ((CellIndex[]) segments[5].c)[2] = new CellIndex(2, 4);
        ((CellIndex[]) segments[5].c)[3] = new CellIndex(2, 2);
        ((CellIndex[]) segments[5].c)[4] = new CellIndex(2, 0);
        ((CellIndex[]) segments[5].c)[5] = new CellIndex(1, 1);
    }
}
