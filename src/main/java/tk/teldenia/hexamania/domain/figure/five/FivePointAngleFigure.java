package tk.teldenia.hexamania.domain.figure.five;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

/**
 * Five-cell piece: three hexes in a column, then two bending off along a diagonal. Offsets start at
 * x = 0 and y = 0 and step by (0, ±2) or (±1, ±1).
 */
public class FivePointAngleFigure extends Figure {

    public FivePointAngleFigure(HexaMania game) {
        super(game);
        // Set first, since each getHex call below reads COLOR.
        COLOR = HexColor.BLUE;

        rotations = new FigureMetadata[6];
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
        // Largest y is 6 and largest x is 2, so h = 6 + 2 = 8 and w = 3 × 2 + 4 = 10.
        rotations[0].h = 8;
        rotations[0].w = 10;
        rotations[0].hexes = new HexMetadata[5];
        rotations[0].hexes[0] = new HexMetadata(0, 0);
        rotations[0].hexes[1] = new HexMetadata(0, 2);
        rotations[0].hexes[2] = new HexMetadata(0, 4);
        rotations[0].hexes[3] = new HexMetadata(1, 5);
        rotations[0].hexes[4] = new HexMetadata(2, 6);

        rotations[1] = new FigureMetadata();
        // x reaches 4 and y reaches 2, so h = 2 + 2 = 4 and w = 3 × 4 + 4 = 16.
        rotations[1].h = 4;
        rotations[1].w = 16;
        rotations[1].hexes = new HexMetadata[5];
        rotations[1].hexes[0] = new HexMetadata(0, 0);
        rotations[1].hexes[1] = new HexMetadata(1, 1);
        rotations[1].hexes[2] = new HexMetadata(2, 2);
        rotations[1].hexes[3] = new HexMetadata(3, 1);
        rotations[1].hexes[4] = new HexMetadata(4, 0);

        rotations[2] = new FigureMetadata();
        rotations[2].h = 8;
        rotations[2].w = 10;
        rotations[2].hexes = new HexMetadata[5];
        rotations[2].hexes[0] = new HexMetadata(0, 6);
        rotations[2].hexes[1] = new HexMetadata(1, 5);
        rotations[2].hexes[2] = new HexMetadata(2, 4);
        rotations[2].hexes[3] = new HexMetadata(2, 2);
        rotations[2].hexes[4] = new HexMetadata(2, 0);

        // Entries 3 to 5 are entries 0 to 2 turned half a turn, with offset order kept:
        // (x, y) becomes (maxX − x, maxY − y), so h and w repeat.
        rotations[3] = new FigureMetadata();
        rotations[3].h = 8;
        rotations[3].w = 10;
        rotations[3].hexes = new HexMetadata[5];
        rotations[3].hexes[0] = new HexMetadata(2, 6);
        rotations[3].hexes[1] = new HexMetadata(2, 4);
        rotations[3].hexes[2] = new HexMetadata(2, 2);
        rotations[3].hexes[3] = new HexMetadata(1, 1);
        rotations[3].hexes[4] = new HexMetadata(0, 0);

        rotations[4] = new FigureMetadata();
        rotations[4].h = 4;
        rotations[4].w = 16;
        rotations[4].hexes = new HexMetadata[5];
        rotations[4].hexes[0] = new HexMetadata(4, 2);
        rotations[4].hexes[1] = new HexMetadata(3, 1);
        rotations[4].hexes[2] = new HexMetadata(2, 0);
        rotations[4].hexes[3] = new HexMetadata(1, 1);
        rotations[4].hexes[4] = new HexMetadata(0, 2);

        rotations[5] = new FigureMetadata();
        rotations[5].h = 8;
        rotations[5].w = 10;
        rotations[5].hexes = new HexMetadata[5];
        rotations[5].hexes[0] = new HexMetadata(2, 0);
        rotations[5].hexes[1] = new HexMetadata(1, 1);
        rotations[5].hexes[2] = new HexMetadata(0, 2);
        rotations[5].hexes[3] = new HexMetadata(0, 4);
        rotations[5].hexes[4] = new HexMetadata(0, 6);
    }

}
