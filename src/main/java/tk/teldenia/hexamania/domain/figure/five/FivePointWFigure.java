/*
 * Builds a deep orange five-cell piece. The constructor takes five hexes of that color from the
 * game's actor manager, stores them in hexes and adds each one as an actor. It then fills six
 * rotation entries, each with a grid height h, a grid width w and five (i, j) cell positions. In
 * each entry, h is the largest second coordinate plus 2, and w is three times the largest first
 * coordinate plus 4.
 */
package tk.teldenia.hexamania.domain.figure.five;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

/**
 * Five-cell piece. Entries 1 and 4 span five first coordinates and two second ones, and the other
 * four entries span three and seven. Entry k + 3 is entry k with each cell (i, j) moved to
 * (largest i - i, largest j - j) at the same index, and it keeps the same h and w.
 */
public class FivePointWFigure extends Figure {
    public FivePointWFigure(HexaMania game) {
        super(game);
        COLOR = HexColor.DEEP_ORANGE;
        rotations = new FigureMetadata[6];

        Hex sprite0 = game.getActorManager().getHex(COLOR.index());
        Hex sprite1 = game.getActorManager().getHex(COLOR.index());
        Hex sprite2 = game.getActorManager().getHex(COLOR.index());
        Hex sprite3 = game.getActorManager().getHex(COLOR.index());
        Hex sprite4 = game.getActorManager().getHex(COLOR.index());

        hexes = new Hex[]{sprite0, sprite1, sprite2, sprite3, sprite4};

        addActor(sprite0);
        addActor(sprite1);
        addActor(sprite2);
        addActor(sprite3);
        addActor(sprite4);

        // One entry per rotation: the two grid sizes and the five cell positions
        rotations[0] = new FigureMetadata();
        // The largest first coordinate is 2 and the largest second coordinate is 6, which gives h
        // = 6 + 2 = 8 and w = 3 * 2 + 4 = 10.
        rotations[0].h = 8;
        rotations[0].w = 10;
        rotations[0].hexes = new HexMetadata[5];
        rotations[0].hexes[0] = new HexMetadata(0, 0);
        rotations[0].hexes[1] = new HexMetadata(1, 1);
        rotations[0].hexes[2] = new HexMetadata(1, 3);
        rotations[0].hexes[3] = new HexMetadata(2, 4);
        rotations[0].hexes[4] = new HexMetadata(2, 6);

        rotations[1] = new FigureMetadata();
        // Here the piece lies flat: largest first coordinate 4 gives w = 3 * 4 + 4 = 16, and
        // largest second coordinate 1 gives h = 1 + 2 = 3.
        rotations[1].h = 3;
        rotations[1].w = 16;
        rotations[1].hexes = new HexMetadata[5];
        // Every cell in this entry has odd i + j, while the cells in all the other entries have
        // even sums.
        rotations[1].hexes[0] = new HexMetadata(0, 1);
        rotations[1].hexes[1] = new HexMetadata(1, 0);
        rotations[1].hexes[2] = new HexMetadata(2, 1);
        rotations[1].hexes[3] = new HexMetadata(3, 0);
        rotations[1].hexes[4] = new HexMetadata(4, 1);

        rotations[2] = new FigureMetadata();
        rotations[2].h = 8;
        rotations[2].w = 10;
        rotations[2].hexes = new HexMetadata[5];
        rotations[2].hexes[0] = new HexMetadata(0, 6);
        rotations[2].hexes[1] = new HexMetadata(0, 4);
        rotations[2].hexes[2] = new HexMetadata(1, 3);
        rotations[2].hexes[3] = new HexMetadata(1, 1);
        rotations[2].hexes[4] = new HexMetadata(2, 0);

        rotations[3] = new FigureMetadata();
        rotations[3].h = 8;
        rotations[3].w = 10;
        rotations[3].hexes = new HexMetadata[5];
        // Mirror of entry 0 with largest i 2 and largest j 6: (0, 0) becomes (2, 6), and the
        // middle cell (1, 3) maps onto itself.
        rotations[3].hexes[0] = new HexMetadata(2, 6);
        rotations[3].hexes[1] = new HexMetadata(1, 5);
        rotations[3].hexes[2] = new HexMetadata(1, 3);
        rotations[3].hexes[3] = new HexMetadata(0, 2);
        rotations[3].hexes[4] = new HexMetadata(0, 0);

        rotations[4] = new FigureMetadata();
        rotations[4].h = 3;
        rotations[4].w = 16;
        rotations[4].hexes = new HexMetadata[5];
        // Mirror of entry 1 with largest i 4 and largest j 1: (0, 1) becomes (4 - 0, 1 - 1) = (4,
        // 0). Since 4 + 1 is odd, the mirror flips each cell's parity, so these sums are even.
        rotations[4].hexes[0] = new HexMetadata(4, 0);
        rotations[4].hexes[1] = new HexMetadata(3, 1);
        rotations[4].hexes[2] = new HexMetadata(2, 0);
        rotations[4].hexes[3] = new HexMetadata(1, 1);
        rotations[4].hexes[4] = new HexMetadata(0, 0);

        rotations[5] = new FigureMetadata();
        rotations[5].h = 8;
        rotations[5].w = 10;
        rotations[5].hexes = new HexMetadata[5];
        // Mirror of entry 2: (0, 6) becomes (2 - 0, 6 - 6) = (2, 0).
        rotations[5].hexes[0] = new HexMetadata(2, 0);
        rotations[5].hexes[1] = new HexMetadata(2, 2);
        rotations[5].hexes[2] = new HexMetadata(1, 3);
        rotations[5].hexes[3] = new HexMetadata(1, 5);
        rotations[5].hexes[4] = new HexMetadata(0, 6);
    }
}
