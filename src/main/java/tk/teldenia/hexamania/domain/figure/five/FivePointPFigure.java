/*
 * Builds the yellow five-cell piece whose entry 0 FivePointQFigure mirrors. It sets COLOR, takes
 * five hexes of that colour's index from the game's actor manager, stores them in hexes and adds
 * each as an actor. It then fills six rotation entries of h, w and five (x, y) offsets. No entry
 * reaches past x = 3, so w is 7 or 13, and entries 3 to 5 are half-turns of entries 0 to 2.
 */
package tk.teldenia.hexamania.domain.figure.five;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

public class FivePointPFigure extends Figure {

    /**
     * super(game) runs first, so the base constructor sees whatever COLOR held before, not YELLOW.
     */
    public FivePointPFigure(HexaMania game) {
        super(game);
        // Must come before the getHex calls, which read COLOR.
        COLOR = HexColor.YELLOW;

        rotations = new FigureMetadata[6];
        Hex sp1 = game.getActorManager().getHex(COLOR.index());
        Hex sp2 = game.getActorManager().getHex(COLOR.index());
        Hex sp3 = game.getActorManager().getHex(COLOR.index());
        Hex sp4 = game.getActorManager().getHex(COLOR.index());
        // Needs game's actor manager in place before any piece is built.
        Hex sp5 = game.getActorManager().getHex(COLOR.index());

        hexes = new Hex[]{ sp1, sp2, sp3, sp4, sp5 };

        addActor(sp1);
        addActor(sp2);
        addActor(sp3);
        addActor(sp4);
        addActor(sp5);

        // One entry per rotation: two size values and the five cell offsets
        rotations[0] = new FigureMetadata();
        // Largest y is 6 and largest x is 1, so h = 6 + 2 = 8 and w = 3 × 1 + 4 = 7.
        rotations[0].h = 8;
        rotations[0].w = 7;
        rotations[0].hexes = new HexMetadata[5];
        // Four cells step y by 2 at x = 0. The fifth, (1, 5), is (1, 1) from (0, 4) and (1, −1)
        // from (0, 6), so it sits beside the gap between them.
        rotations[0].hexes[0] = new HexMetadata(0, 0);
        rotations[0].hexes[1] = new HexMetadata(0, 2);
        rotations[0].hexes[2] = new HexMetadata(0, 4);
        rotations[0].hexes[3] = new HexMetadata(0, 6);
        rotations[0].hexes[4] = new HexMetadata(1, 5);

        rotations[1] = new FigureMetadata();
        // x reaches 3 and y reaches 3, so h = 3 + 2 = 5 and w = 3 × 3 + 4 = 13.
        rotations[1].h = 5;
        rotations[1].w = 13;
        rotations[1].hexes = new HexMetadata[5];
        rotations[1].hexes[0] = new HexMetadata(0, 0);
        rotations[1].hexes[1] = new HexMetadata(1, 1);
        rotations[1].hexes[2] = new HexMetadata(2, 2);
        rotations[1].hexes[3] = new HexMetadata(3, 3);
        // (3, 1) shares x with the run's end (3, 3), 2 less in y, and is (1, −1) from (2, 2).
        rotations[1].hexes[4] = new HexMetadata(3, 1);

        rotations[2] = new FigureMetadata();
        // y reaches 4 here, against 3 in entry 1, so h is 6 rather than 5, while w stays 13.
        rotations[2].h = 6;
        rotations[2].w = 13;
        rotations[2].hexes = new HexMetadata[5];
        rotations[2].hexes[0] = new HexMetadata(0, 4);
        rotations[2].hexes[1] = new HexMetadata(1, 3);
        rotations[2].hexes[2] = new HexMetadata(2, 2);
        rotations[2].hexes[3] = new HexMetadata(3, 1);
        rotations[2].hexes[4] = new HexMetadata(2, 0);

        // Entries 3 to 5 repeat entries 0 to 2 turned half a turn, offset by offset: (x, y) goes
        // to (maxX − x, maxY − y), so h and w carry over. Entry 0's (1, 5), with maxX 1 and maxY
        // 6, becomes (0, 1), the last offset below.
        rotations[3] = new FigureMetadata();
        rotations[3].h = 8;
        rotations[3].w = 7;
        rotations[3].hexes = new HexMetadata[5];
        rotations[3].hexes[0] = new HexMetadata(1, 6);
        rotations[3].hexes[1] = new HexMetadata(1, 4);
        rotations[3].hexes[2] = new HexMetadata(1, 2);
        rotations[3].hexes[3] = new HexMetadata(1, 0);
        rotations[3].hexes[4] = new HexMetadata(0, 1);

        rotations[4] = new FigureMetadata();
        // Entry 1 turned with maxX 3 and maxY 3: its (3, 1) becomes (0, 2) at index 4.
        rotations[4].h = 5;
        rotations[4].w = 13;
        rotations[4].hexes = new HexMetadata[5];
        rotations[4].hexes[0] = new HexMetadata(3, 3);
        rotations[4].hexes[1] = new HexMetadata(2, 2);
        rotations[4].hexes[2] = new HexMetadata(1, 1);
        rotations[4].hexes[3] = new HexMetadata(0, 0);
        rotations[4].hexes[4] = new HexMetadata(0, 2);

        rotations[5] = new FigureMetadata();
        // Same 6 × 13 as entry 2, whose (2, 0) becomes (3 − 2, 4 − 0) = (1, 4) at index 4.
        rotations[5].h = 6;
        rotations[5].w = 13;
        rotations[5].hexes = new HexMetadata[5];
        rotations[5].hexes[0] = new HexMetadata(3, 0);
        rotations[5].hexes[1] = new HexMetadata(2, 1);
        rotations[5].hexes[2] = new HexMetadata(1, 2);
        rotations[5].hexes[3] = new HexMetadata(0, 3);
        rotations[5].hexes[4] = new HexMetadata(1, 4);
    }

}
