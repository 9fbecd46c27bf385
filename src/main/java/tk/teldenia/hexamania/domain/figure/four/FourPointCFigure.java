package tk.teldenia.hexamania.domain.figure.four;

import tk.teldenia.hexamania.domain.figure.Figure;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

/**
 * Four-cell piece in cyan, described by six entries of positions.
 */
public class FourPointCFigure extends Figure {

    public FourPointCFigure(HexaMania game) {
        super(game);
        // Assigned before the hexes, since every getHex call below reads COLOR.
        COLOR =  HexColor.CYAN;
        rotations = new FigureMetadata[6];

        Hex cell1 = game.getActorManager().getHex(COLOR.index());
        Hex cell2 = game.getActorManager().getHex(COLOR.index());
        Hex cell3 = game.getActorManager().getHex(COLOR.index());
        Hex cell4 = game.getActorManager().getHex(COLOR.index());

        // Four hexes here and four positions in each hexes array below; the counts match.
        hexes = new Hex[] {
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
        rotations[0] = new FigureMetadata();
        rotations[0].w = 10;
        rotations[0].h = 5;
        // In every entry the smallest first and second values are both 0. First plus second keeps
        // one parity within an entry: (0,2) and (1,3) give 2 and 4.
        rotations[0].hexes = new HexMetadata[] {new HexMetadata(0, 0), new HexMetadata(0, 2), new HexMetadata(1, 3), new HexMetadata (2, 2)};
        rotations[1] = new FigureMetadata();
        rotations[1].w = 10;
        rotations[1].h = 5;
        rotations[1].hexes =new HexMetadata[] {new HexMetadata(0, 2), new HexMetadata(1, 3), new HexMetadata(2, 2), new HexMetadata (2, 0)};
        rotations[2] = new FigureMetadata();
        rotations[2].w = 7;
        rotations[2].h = 6;
        rotations[2].hexes = new HexMetadata[] {new HexMetadata(0, 4), new HexMetadata(1, 3), new HexMetadata(1, 1), new HexMetadata (0, 0)};
        // Entries 3 to 5 repeat w and h of entries 0 to 2 and turn each position half way: (r, c)
        // becomes (2 - r, 3 - c), so (0,0) of entry 0 is (2,3) here.
        rotations[3] = new FigureMetadata();
        rotations[3].w = 10;
        rotations[3].h = 5;
        rotations[3].hexes = new HexMetadata[] {new HexMetadata(2, 3), new HexMetadata(2, 1), new HexMetadata(1, 0), new HexMetadata (0, 1)};
        rotations[4] = new FigureMetadata();
        rotations[4].w = 10;
        rotations[4].h = 5;
        rotations[4].hexes = new HexMetadata[] {new HexMetadata(2, 1), new HexMetadata(1, 0), new HexMetadata(0, 1), new HexMetadata (0, 3)};
        rotations[5] = new FigureMetadata();
        rotations[5].w = 7;
        rotations[5].h = 6;
        rotations[5].hexes = new HexMetadata[] {new HexMetadata(1, 0), new HexMetadata(0, 1), new HexMetadata(0, 3), new HexMetadata (1, 4)};


    }


}
