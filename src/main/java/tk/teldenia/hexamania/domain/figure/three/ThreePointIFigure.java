package tk.teldenia.hexamania.domain.figure.three;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import app.figure.PuzzlePiece;

/**
 * Three cells in a straight line; layouts 3, 4 and 5 list layouts 0, 1 and 2 in reverse.
 */
public class ThreePointIFigure extends PuzzlePiece {
    public ThreePointIFigure() {
        // Set before the sprites, because createSprite reads frame.id.
        this.frame = Palette.INDIGO;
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
        // One row with second coordinate up to 4, so b = 4 + 2 = 6 and a = 3 × 0 + 4 = 4.
        segments[0].b = 6;
        segments[0].a = 4;
        // Neighbouring entries differ by 2 in the second coordinate here; in layouts 1, 2, 4 and 5
        // they differ by 1 in both instead.
        segments[0].c = new CellIndex[3];
        ((CellIndex[]) segments[0].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[0].c)[1] = new CellIndex(0, 2);
        ((CellIndex[]) segments[0].c)[2] = new CellIndex(0, 4);

        this.segments[1] = new d_2();
        // Diagonal layouts reach 2 in each coordinate, so b = 2 + 2 = 4 and a = 3 × 2 + 4 = 10.
        segments[1].b = 4;
        segments[1].a = 10;
        segments[1].c = new CellIndex[3];
        ((CellIndex[]) segments[1].c)[0] = new CellIndex(0, 0);
        ((CellIndex[]) segments[1].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[1].c)[2] = new CellIndex(2, 2);

        this.segments[2] = new d_2();
        segments[2].b = 4;
        segments[2].a = 10;
        segments[2].c = new CellIndex[3];
        ((CellIndex[]) segments[2].c)[0] = new CellIndex(0, 2);
        ((CellIndex[]) segments[2].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[2].c)[2] = new CellIndex(2, 0);

        this.segments[3] = new d_2();
        segments[3].b = 6;
        segments[3].a = 4;
        segments[3].c = new CellIndex[3];
        ((CellIndex[]) segments[3].c)[0] = new CellIndex(0, 4);
        ((CellIndex[]) segments[3].c)[1] = new CellIndex(0, 2);
        ((CellIndex[]) segments[3].c)[2] = new CellIndex(0, 0);

        this.segments[4] = new d_2();
        segments[4].b = 4;
        segments[4].a = 10;
        segments[4].c = new CellIndex[3];
        ((CellIndex[]) segments[4].c)[0] = new CellIndex(2, 2);
        ((CellIndex[]) segments[4].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[4].c)[2] = new CellIndex(0, 0);

        this.segments[5] = new d_2();
        segments[5].b = 4;
        segments[5].a = 10;
        segments[5].c = new CellIndex[3];
        ((CellIndex[]) segments[5].c)[0] = new CellIndex(2, 0);
        ((CellIndex[]) segments[5].c)[1] = new CellIndex(1, 1);
        ((CellIndex[]) segments[5].c)[2] = new CellIndex(0, 2);
    }
}
