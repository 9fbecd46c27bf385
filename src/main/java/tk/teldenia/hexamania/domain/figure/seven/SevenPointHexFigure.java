package tk.teldenia.hexamania.domain.figure.seven;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import app.figure.PuzzlePiece;

/**
 * Seven cells: the six indices of SixPointRingFigure plus the centre (1,2), in one layout.
 */
public class SevenPointHexFigure extends PuzzlePiece {
    public SevenPointHexFigure() {
        // Set before the sprites, because createSprite reads frame.id.
        this.frame = Palette.RED;
        this.segments = new d_2[1];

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
        HexSprite bSprite7
                = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        this.cells = new HexSprite[7];
        // bSprite7 goes first, and addActor below follows the same order as cells.
        cells[0] = bSprite7;
        cells[1] = bSprite1;
        cells[2] = bSprite2;
        cells[3] = bSprite3;
        cells[4] = bSprite4;
        cells[5] = bSprite5;
        cells[6] = bSprite6;
        addActor(bSprite7);
        addActor(bSprite1);
        addActor(bSprite2);
        addActor(bSprite3);
        addActor(bSprite4);
        addActor(bSprite5);
        addActor(bSprite6);

        // cell coordinates of the figure's layout
        this.segments[0] = new d_2();
        // Largest second coordinate 4 gives b = 4 + 2 = 6; largest first 2 gives a = 3 × 2 + 4 =
        // 10.
        segments[0].b = 6;
        segments[0].a = 10;
        // One index per sprite in cells; all seven have an odd coordinate sum.
        segments[0].c = new CellIndex[7];
        ((CellIndex[]) segments[0].c)[0] = new CellIndex(0, 1);
        ((CellIndex[]) segments[0].c)[1] = new CellIndex(0, 3);
        ((CellIndex[]) segments[0].c)[2] = new CellIndex(1, 4);
        ((CellIndex[]) segments[0].c)[3] = new CellIndex(1, 2);
        ((CellIndex[]) segments[0].c)[4] = new CellIndex(2, 3);
        ((CellIndex[]) segments[0].c)[5] = new CellIndex(2, 1);
        ((CellIndex[]) segments[0].c)[6] = new CellIndex(1, 0);
    }
}
