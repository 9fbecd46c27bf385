package tk.teldenia.hexamania.domain.figure.four;

import app.figure.PuzzlePiece;

import app.core.HexamaniaGame;

import app.ui.HexSprite;
import app.ui.Palette;

import grid.CellIndex;

import com.google.android.gms.internal.ads.d_2;

/**
 * Four-cell piece in teal, described by six entries of positions.
 */
public class FourPointIFigure extends PuzzlePiece {
    public FourPointIFigure() {
        // Assigned before the sprites, since every createSprite call below reads frame.id.
        frame =  Palette.TEAL;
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
        segments[0].a = 4;
        segments[0].b = 8;
        // Every entry starts at 0 on both values. Steps inside an entry keep first plus second at
        // one parity: (0,0) to (0,2), or (0,0) to (1,1).
        segments[0].c = new CellIndex[] {new CellIndex(0, 0), new CellIndex(0, 2), new CellIndex(0, 4), new CellIndex (0, 6)};
        segments[1] = new d_2();
        segments[1].a = 13;
        segments[1].b = 5;
        segments[1].c =new CellIndex[] {new CellIndex(0, 0), new CellIndex(1, 1), new CellIndex(2, 2), new CellIndex (3, 3)};
        segments[2] = new d_2();
        segments[2].a = 13;
        segments[2].b = 5;
        segments[2].c = new CellIndex[] {new CellIndex(0, 3), new CellIndex(1, 2), new CellIndex(2, 1), new CellIndex (3, 0)};
        // Entries 3 to 5 repeat a and b of entries 0 to 2 with each position turned half way,
        // keeping order. Entry 0 uses (0, 6 - c), so it comes back reversed.
        segments[3] = new d_2();
        segments[3].a = 4;
        segments[3].b = 8;
        segments[3].c = new CellIndex[] {new CellIndex(0, 6), new CellIndex(0, 4), new CellIndex(0, 2), new CellIndex (0, 0)};
        segments[4] = new d_2();
        segments[4].a = 13;
        segments[4].b = 5;
        segments[4].c = new CellIndex[] {new CellIndex(3, 3), new CellIndex(2, 2), new CellIndex(1, 1), new CellIndex (0, 0)};
        segments[5] = new d_2();
        segments[5].a = 13;
        segments[5].b = 5;
        segments[5].c = new CellIndex[] {new CellIndex(3, 0), new CellIndex(2, 1), new CellIndex(1, 2), new CellIndex (0, 3)};

    }




}
