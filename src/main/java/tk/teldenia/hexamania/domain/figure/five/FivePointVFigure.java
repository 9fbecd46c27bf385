package tk.teldenia.hexamania.domain.figure.five;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

/**
 * Five-cell piece. Entries 3 to 5 are entries 0 to 2 with each cell (i, j) moved to (2 - i, 4 - j)
 * at the same index, and they keep the same h and w.
 */
public class FivePointVFigure extends Figure {
    public FivePointVFigure(HexaMania game) {
        super(game);
        COLOR = HexColor.ORANGE;
        // All six slots are filled below; a slot left out would stay null.
        rotations = new FigureMetadata[6];

        // One hex per cell. The count matches the five positions that every entry lists.
        Hex sprite0 = game.getActorManager().getHex(COLOR.index());
        Hex sprite1 = game.getActorManager().getHex(COLOR.index());
        Hex sprite2 = game.getActorManager().getHex(COLOR.index());
        Hex sprite3 = game.getActorManager().getHex(COLOR.index());
        Hex sprite4 = game.getActorManager().getHex(COLOR.index());

        hexes = new Hex[] { sprite0, sprite1, sprite2, sprite3, sprite4 };

        addActor(sprite0);
        addActor(sprite1);
        addActor(sprite2);
        addActor(sprite3);
        addActor(sprite4);

        // One entry per rotation: the two grid sizes and the five cell positions
        rotations[0] = new FigureMetadata();
        // In every entry, h is the largest second coordinate plus 2 (4 + 2 = 6) and w is three
        // times the largest first coordinate plus 4 (3 * 2 + 4 = 10).
        rotations[0].h = 6;
        rotations[0].w = 10;
        // All five hexes of one entry share the parity of i + j; in this piece every sum is even.
        rotations[0].hexes = new HexMetadata[5];
        rotations[0].hexes[0] = new HexMetadata(0, 4);
        rotations[0].hexes[1] = new HexMetadata(1, 3);
        rotations[0].hexes[2] = new HexMetadata(2, 2);
        rotations[0].hexes[3] = new HexMetadata(1, 1);
        rotations[0].hexes[4] = new HexMetadata(0, 0);

        rotations[1] = new FigureMetadata();
        rotations[1].h = 6;
        rotations[1].w = 10;
        rotations[1].hexes = new HexMetadata[5];
        rotations[1].hexes[0] = new HexMetadata(2, 4);
        rotations[1].hexes[1] = new HexMetadata(2, 2);
        rotations[1].hexes[2] = new HexMetadata(2, 0);
        rotations[1].hexes[3] = new HexMetadata(1, 1);
        rotations[1].hexes[4] = new HexMetadata(0, 2);

        rotations[2] = new FigureMetadata();
        rotations[2].h = 6;
        rotations[2].w = 10;
        rotations[2].hexes = new HexMetadata[5];
        rotations[2].hexes[0] = new HexMetadata(2, 2);
        rotations[2].hexes[1] = new HexMetadata(1, 1);
        rotations[2].hexes[2] = new HexMetadata(0, 0);
        rotations[2].hexes[3] = new HexMetadata(0, 2);
        rotations[2].hexes[4] = new HexMetadata(0, 4);

        // Entry 0 moved through (2 - i, 4 - j): (0, 4) becomes (2, 0), and (2, 2) becomes (0, 2).
        rotations[3] = new FigureMetadata();
        rotations[3].h = 6;
        rotations[3].w = 10;
        rotations[3].hexes = new HexMetadata[5];
        rotations[3].hexes[0] = new HexMetadata(2, 0);
        rotations[3].hexes[1] = new HexMetadata(1, 1);
        rotations[3].hexes[2] = new HexMetadata(0, 2);
        rotations[3].hexes[3] = new HexMetadata(1, 3);
        rotations[3].hexes[4] = new HexMetadata(2, 4);

        rotations[4] = new FigureMetadata();
        rotations[4].h = 6;
        rotations[4].w = 10;
        rotations[4].hexes = new HexMetadata[5];
        rotations[4].hexes[0] = new HexMetadata(0, 0);
        rotations[4].hexes[1] = new HexMetadata(0, 2);
        rotations[4].hexes[2] = new HexMetadata(0, 4);
        rotations[4].hexes[3] = new HexMetadata(1, 3);
        rotations[4].hexes[4] = new HexMetadata(2, 2);

        rotations[5] = new FigureMetadata();
        rotations[5].h = 6;
        rotations[5].w = 10;
        rotations[5].hexes = new HexMetadata[5];
        rotations[5].hexes[0] = new HexMetadata(0, 2);
        rotations[5].hexes[1] = new HexMetadata(1, 3);
        rotations[5].hexes[2] = new HexMetadata(2, 4);
        rotations[5].hexes[3] = new HexMetadata(2, 2);
        rotations[5].hexes[4] = new HexMetadata(2, 0);
    }
}
