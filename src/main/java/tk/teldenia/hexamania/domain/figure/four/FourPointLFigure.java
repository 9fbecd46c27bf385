package tk.teldenia.hexamania.domain.figure.four;

import app.figure.PuzzlePiece;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

/**
 * Four-cell piece in light green, described by six entries of positions.
 */
public class FourPointLFigure extends PuzzlePiece {


    public FourPointLFigure() {
        // Assigned before the sprites, since every createSprite call below reads frame.id.
        frame =  Palette.LIGHT_GREEN;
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
        segments[0].a = 7;
        segments[0].b = 7;
        // Every entry has 0 as its smallest first and second value. First plus second keeps one
        // parity inside an entry: (1,4) and (0,5) both give 5.
        segments[0].c = new CellIndex[] {new CellIndex(1, 0), new CellIndex(1, 2), new CellIndex(1, 4), new CellIndex (0, 5)};
        segments[1] = new d_2();
        segments[1].a = 10;
        segments[1].b = 6;
        segments[1].c =new CellIndex[] {new CellIndex(0, 0), new CellIndex(1, 1), new CellIndex(2, 2), new CellIndex (2, 4)};
        segments[2] = new d_2();
        segments[2].a = 13;
        segments[2].b = 4;
        segments[2].c = new CellIndex[] {new CellIndex(0, 2), new CellIndex(1, 1), new CellIndex(2, 0), new CellIndex (3, 1)};
        // Entries 3 to 5 repeat a and b of entries 0 to 2 with each position turned half way.
        // Entry 0 maps (r, c) to (1 - r, 5 - c), so (1,0) becomes (0,5).
        segments[3] = new d_2();
        segments[3].a = 7;
        segments[3].b = 7;
        segments[3].c = new CellIndex[] {new CellIndex(0, 5), new CellIndex(0, 3), new CellIndex(0, 1), new CellIndex (1, 0)};
        segments[4] = new d_2();
        segments[4].a = 10;
        segments[4].b = 6;
        segments[4].c = new CellIndex[] {new CellIndex(2, 4), new CellIndex(1, 3), new CellIndex(0, 2), new CellIndex (0, 0)};
        segments[5] = new d_2();
        segments[5].a = 13;
        segments[5].b = 4;
        segments[5].c = new CellIndex[] {new CellIndex(3, 0), new CellIndex(2, 1), new CellIndex(1, 2), new CellIndex (0, 1)};
    }




}
