package tk.teldenia.hexamania.domain.figure.four;

import tk.teldenia.hexamania.domain.figure.Figure;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

/**
 * Four-cell piece in green, described by six entries of positions.
 */
public class FourPointJFigure extends Figure {

    public FourPointJFigure(HexaMania game) {
        super(game);
        // Assigned before the hexes, since every getHex call below reads COLOR.
        COLOR =  HexColor.GREEN;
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
        rotations[0].w = 7;
        rotations[0].h = 7;
        // Every entry has 0 as its smallest first and second value. First plus second keeps one
        // parity inside an entry: (0,4) gives 4 and (1,5) gives 6.
        rotations[0].hexes = new HexMetadata[] {new HexMetadata(0, 0), new HexMetadata(0, 2), new HexMetadata(0, 4), new HexMetadata (1, 5)};
        rotations[1] = new FigureMetadata();
        rotations[1].w = 13;
        rotations[1].h = 4;
        rotations[1].hexes =new HexMetadata[] {new HexMetadata(0, 0), new HexMetadata(1, 1), new HexMetadata(2, 2), new HexMetadata (3, 1)};
        rotations[2] = new FigureMetadata();
        rotations[2].w = 10;
        rotations[2].h = 6;
        rotations[2].hexes = new HexMetadata[] {new HexMetadata(0, 4), new HexMetadata(1, 3), new HexMetadata(2, 2), new HexMetadata (2, 0)};
        // Entries 3 to 5 repeat w and h of entries 0 to 2 with each position turned half way.
        // Entry 0 maps (r, c) to (1 - r, 5 - c), so (0,0) becomes (1,5).
        rotations[3] = new FigureMetadata();
        rotations[3].w = 7;
        rotations[3].h = 7;
        rotations[3].hexes = new HexMetadata[] {new HexMetadata(1, 5), new HexMetadata(1, 3), new HexMetadata(1, 1), new HexMetadata (0, 0)};
        rotations[4] = new FigureMetadata();
        rotations[4].w = 13;
        rotations[4].h = 4;
        rotations[4].hexes = new HexMetadata[] {new HexMetadata(3, 2), new HexMetadata(2, 1), new HexMetadata(1, 0), new HexMetadata (0, 1)};
        rotations[5] = new FigureMetadata();
        rotations[5].w = 10;
        rotations[5].h = 6;
        rotations[5].hexes = new HexMetadata[] {new HexMetadata(2, 0), new HexMetadata(1, 1), new HexMetadata(0, 2), new HexMetadata (0, 4)};
    }




}
