/*
 * Builds an indigo five-cell piece. The constructor takes five hexes of that color from the game's
 * actor manager, stores them in hexes and adds each one as an actor. It then fills six rotation
 * entries, each with a grid height h, a grid width w and five (i, j) cell positions. Entries 0 and
 * 3 span first coordinates 0 to 2 and second coordinates 0 to 5, while entries 1, 2, 4 and 5 span
 * 0 to 3 and 0 to 4, so the sizes alternate between h 7, w 10 and h 6, w 13.
 */
package tk.teldenia.hexamania.domain.figure.five;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

/**
 * Five-cell piece. Entry k + 3 is entry k with each cell (i, j) moved to (largest i - i, largest j
 * - j) at the same index, and it keeps the same h and w.
 */
public class FivePointYFigure extends Figure {
    public FivePointYFigure(HexaMania game) {
        super(game);
        COLOR = HexColor.INDIGO;

        rotations = new FigureMetadata[6];

        // Five hexes, all requested with the INDIGO color index, one for each of the five
        // positions that every entry lists.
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
        // Largest indices 2 and 5 give h = 5 + 2 = 7 and w = 3 * 2 + 4 = 10.
        rotations[0].h = 7;
        rotations[0].w = 10;
        rotations[0].hexes = new HexMetadata[5];
        // The cells of this entry all have odd i + j, while the cells of entries 1 and 2 all have
        // even sums.
        rotations[0].hexes[0] = new HexMetadata(1, 0);
        rotations[0].hexes[1] = new HexMetadata(1, 2);
        rotations[0].hexes[2] = new HexMetadata(1, 4);
        rotations[0].hexes[3] = new HexMetadata(0, 5);
        rotations[0].hexes[4] = new HexMetadata(2, 5);

        rotations[1] = new FigureMetadata();
        // These entries reach first coordinate 3, so w becomes 3 * 3 + 4 = 13. The largest second
        // coordinate, 4, gives h = 6.
        rotations[1].h = 6;
        rotations[1].w = 13;
        rotations[1].hexes = new HexMetadata[5];
        // Index 2 holds (2, 2) here and in entry 2, and holds its mirror (3 - 2, 4 - 2) = (1, 2)
        // in entries 4 and 5.
        rotations[1].hexes[0] = new HexMetadata(0, 0);
        rotations[1].hexes[1] = new HexMetadata(1, 1);
        rotations[1].hexes[2] = new HexMetadata(2, 2);
        rotations[1].hexes[3] = new HexMetadata(2, 4);
        rotations[1].hexes[4] = new HexMetadata(3, 1);

        rotations[2] = new FigureMetadata();
        rotations[2].h = 6;
        rotations[2].w = 13;
        rotations[2].hexes = new HexMetadata[5];
        rotations[2].hexes[0] = new HexMetadata(0, 4);
        rotations[2].hexes[1] = new HexMetadata(1, 3);
        rotations[2].hexes[2] = new HexMetadata(2, 2);
        rotations[2].hexes[3] = new HexMetadata(3, 3);
        rotations[2].hexes[4] = new HexMetadata(2, 0);

        rotations[3] = new FigureMetadata();
        rotations[3].h = 7;
        rotations[3].w = 10;
        rotations[3].hexes = new HexMetadata[5];
        // Mirror of entry 0 with largest i 2 and largest j 5: (1, 0) becomes (2 - 1, 5 - 0) = (1,
        // 5). As 2 + 5 is odd, every sum flips from odd to even.
        rotations[3].hexes[0] = new HexMetadata(1, 5);
        rotations[3].hexes[1] = new HexMetadata(1, 3);
        rotations[3].hexes[2] = new HexMetadata(1, 1);
        rotations[3].hexes[3] = new HexMetadata(2, 0);
        rotations[3].hexes[4] = new HexMetadata(0, 0);

        rotations[4] = new FigureMetadata();
        rotations[4].h = 6;
        rotations[4].w = 13;
        rotations[4].hexes = new HexMetadata[5];
        // Mirror of entry 1 with largest i 3 and largest j 4: (0, 0) becomes (3, 4). As 3 + 4 is
        // odd, these cells have odd sums where entry 1 had even ones.
        rotations[4].hexes[0] = new HexMetadata(3, 4);
        rotations[4].hexes[1] = new HexMetadata(2, 3);
        rotations[4].hexes[2] = new HexMetadata(1, 2);
        rotations[4].hexes[3] = new HexMetadata(1, 0);
        rotations[4].hexes[4] = new HexMetadata(0, 3);

        rotations[5] = new FigureMetadata();
        rotations[5].h = 6;
        rotations[5].w = 13;
        rotations[5].hexes = new HexMetadata[5];
        // Mirror of entry 2: (0, 4) becomes (3 - 0, 4 - 4) = (3, 0), and (3, 3) becomes (0, 1).
        rotations[5].hexes[0] = new HexMetadata(3, 0);
        rotations[5].hexes[1] = new HexMetadata(2, 1);
        rotations[5].hexes[2] = new HexMetadata(1, 2);
        rotations[5].hexes[3] = new HexMetadata(0, 1);
        rotations[5].hexes[4] = new HexMetadata(1, 4);
    }
}
