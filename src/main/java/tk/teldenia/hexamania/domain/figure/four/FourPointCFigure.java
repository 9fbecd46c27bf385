package tk.teldenia.hexamania.domain.figure.four;

import app.figure.PuzzlePiece;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

/**
 * Four-cell piece in cyan, described by six entries of positions.
 */
public class FourPointCFigure extends PuzzlePiece {

    public FourPointCFigure() {
        // Assigned before the sprites, since every createSprite call below reads frame.id.
        frame =  Palette.CYAN;
        segments = new d_2[6];

        HexSprite cell1 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite cell2 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite cell3 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);
        HexSprite cell4 = HexamaniaGame.getInstance().adManager.createSprite(frame.id);

        // Four sprites here and four positions in each c below; the counts match.
        cells = new HexSprite[] {
                cell1,
                cell2,
                cell3,
                cell4
        };

        addActor(cell1);
        addActor(cell2);
        addActor(cell3);
        addActor(cell4);

        // six orientations of the piece, each with its size and cell positions
        segments[0] = new d_2();
        segments[0].a = 10;
        segments[0].b = 5;
        // In every entry the smallest first and second values are both 0. First plus second keeps
        // one parity within an entry: (0,2) and (1,3) give 2 and 4.
        segments[0].c = new CellIndex[] {new CellIndex(0, 0), new CellIndex(0, 2), new CellIndex(1, 3), new CellIndex (2, 2)};
        segments[1] = new d_2();
        segments[1].a = 10;
        segments[1].b = 5;
        segments[1].c =new CellIndex[] {new CellIndex(0, 2), new CellIndex(1, 3), new CellIndex(2, 2), new CellIndex (2, 0)};
        segments[2] = new d_2();
        segments[2].a = 7;
        segments[2].b = 6;
        segments[2].c = new CellIndex[] {new CellIndex(0, 4), new CellIndex(1, 3), new CellIndex(1, 1), new CellIndex (0, 0)};
        // Entries 3 to 5 repeat a and b of entries 0 to 2 and turn each position half way: (r, c)
        // becomes (2 - r, 3 - c), so (0,0) of entry 0 is (2,3) here.
        segments[3] = new d_2();
        segments[3].a = 10;
        segments[3].b = 5;
        segments[3].c = new CellIndex[] {new CellIndex(2, 3), new CellIndex(2, 1), new CellIndex(1, 0), new CellIndex (0, 1)};
        segments[4] = new d_2();
        segments[4].a = 10;
        segments[4].b = 5;
        segments[4].c = new CellIndex[] {new CellIndex(2, 1), new CellIndex(1, 0), new CellIndex(0, 1), new CellIndex (0, 3)};
        segments[5] = new d_2();
        segments[5].a = 7;
        segments[5].b = 6;
        segments[5].c = new CellIndex[] {new CellIndex(1, 0), new CellIndex(0, 1), new CellIndex(0, 3), new CellIndex (1, 4)};


    }


}
