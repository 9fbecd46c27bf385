package tk.teldenia.hexamania.domain.figure.five;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

/**
 * Five-cell piece with six layouts. In each layout the smallest x and y are 0, and each offset
 * steps from the one before by (0, ±2) or (±1, ±1).
 */
public class FivePointJFigure extends Figure {

    public FivePointJFigure(HexaMania game) {
        super(game);
        // Set first, since each getHex call below reads COLOR.
        COLOR = HexColor.GREEN;

        rotations = new FigureMetadata[6];
        // Needs game and its actor manager to exist already, or this throws
        // NullPointerException.
        Hex sp1 = game.getActorManager().getHex(COLOR.index());
        Hex sp2 = game.getActorManager().getHex(COLOR.index());
        Hex sp3 = game.getActorManager().getHex(COLOR.index());
        Hex sp4 = game.getActorManager().getHex(COLOR.index());
        Hex sp5 = game.getActorManager().getHex(COLOR.index());

        hexes = new Hex[]{ sp1, sp2, sp3, sp4, sp5 };

        addActor(sp1);
        addActor(sp2);
        addActor(sp3);
        addActor(sp4);
        addActor(sp5);

        // One entry per rotation: two size values and the five cell offsets
        rotations[0] = new FigureMetadata();
        // h is the largest y plus 2 and w is 3 × largest x + 4. Here y reaches 7 and x reaches 1,
        // giving 9 and 7.
        rotations[0].h = 9;
        rotations[0].w = 7;
        rotations[0].hexes = new HexMetadata[5];
        rotations[0].hexes[0] = new HexMetadata(0, 0);
        rotations[0].hexes[1] = new HexMetadata(0, 2);
        rotations[0].hexes[2] = new HexMetadata(0, 4);
        rotations[0].hexes[3] = new HexMetadata(0, 6);
        rotations[0].hexes[4] = new HexMetadata(1, 7);

        rotations[1] = new FigureMetadata();
        rotations[1].h = 5;
        rotations[1].w = 16;
        rotations[1].hexes = new HexMetadata[5];
        rotations[1].hexes[0] = new HexMetadata(0, 0);
        rotations[1].hexes[1] = new HexMetadata(1, 1);
        rotations[1].hexes[2] = new HexMetadata(2, 2);
        rotations[1].hexes[3] = new HexMetadata(3, 3);
        rotations[1].hexes[4] = new HexMetadata(4, 2);

        rotations[2] = new FigureMetadata();
        rotations[2].h = 7;
        rotations[2].w = 13;
        rotations[2].hexes = new HexMetadata[5];
        rotations[2].hexes[0] = new HexMetadata(0, 5);
        rotations[2].hexes[1] = new HexMetadata(1, 4);
        rotations[2].hexes[2] = new HexMetadata(2, 3);
        rotations[2].hexes[3] = new HexMetadata(3, 2);
        rotations[2].hexes[4] = new HexMetadata(3, 0);

        // Entries 3 to 5 are entries 0 to 2 turned half a turn, with offsets kept in the same
        // order: (x, y) becomes (maxX − x, maxY − y), so h and w repeat. Entry 0's (0, 2) becomes
        // (1 − 0, 7 − 2) = (1, 5).
        rotations[3] = new FigureMetadata();
        rotations[3].h = 9;
        rotations[3].w = 7;
        rotations[3].hexes = new HexMetadata[5];
        rotations[3].hexes[0] = new HexMetadata(1, 7);
        rotations[3].hexes[1] = new HexMetadata(1, 5);
        rotations[3].hexes[2] = new HexMetadata(1, 3);
        rotations[3].hexes[3] = new HexMetadata(1, 1);
        rotations[3].hexes[4] = new HexMetadata(0, 0);

        rotations[4] = new FigureMetadata();
        rotations[4].h = 5;
        rotations[4].w = 16;
        rotations[4].hexes = new HexMetadata[5];
        rotations[4].hexes[0] = new HexMetadata(4, 3);
        rotations[4].hexes[1] = new HexMetadata(3, 2);
        rotations[4].hexes[2] = new HexMetadata(2, 1);
        rotations[4].hexes[3] = new HexMetadata(1, 0);
        rotations[4].hexes[4] = new HexMetadata(0, 1);

        rotations[5] = new FigureMetadata();
        rotations[5].h = 7;
        rotations[5].w = 13;
        rotations[5].hexes = new HexMetadata[5];
        rotations[5].hexes[0] = new HexMetadata(3, 0);
        rotations[5].hexes[1] = new HexMetadata(2, 1);
        rotations[5].hexes[2] = new HexMetadata(1, 2);
        rotations[5].hexes[3] = new HexMetadata(0, 3);
        rotations[5].hexes[4] = new HexMetadata(0, 5);
    }

}
