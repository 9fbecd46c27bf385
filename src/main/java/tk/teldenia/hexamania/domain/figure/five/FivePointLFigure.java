/*
 * Builds a light-green five-cell piece. After the base constructor runs, it sets COLOR and takes
 * five hexes from the game's actor manager using that colour's index. It keeps those hexes in
 * hexes and adds each one as an actor. It then fills six rotation entries, each holding a height
 * h, a width w and five (x, y) offsets. The sizes run 9×7, 7×13, 5×16 in entry order, where
 * FivePointJFigure's run 9×7, 5×16, 7×13.
 */
package tk.teldenia.hexamania.domain.figure.five;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

public class FivePointLFigure extends Figure {

    /**
     * super(game) has to run first, so anything the base constructor reads from COLOR sees
     * whatever COLOR held before this constructor, not LIGHT_GREEN.
     */
    public FivePointLFigure(HexaMania game) {
        super(game);
        COLOR = HexColor.LIGHT_GREEN;

        rotations = new FigureMetadata[6];
        // Five separate getHex calls, one per cell, all with the light-green index, since COLOR
        // was assigned just above.
        Hex sp1 = game.getActorManager().getHex(COLOR.index());
        Hex sp2 = game.getActorManager().getHex(COLOR.index());
        Hex sp3 = game.getActorManager().getHex(COLOR.index());
        Hex sp4 = game.getActorManager().getHex(COLOR.index());
        Hex sp5 = game.getActorManager().getHex(COLOR.index());

        // Five hexes, one for each offset in an entry. Keep both counts at five when editing a
        // shape.
        hexes = new Hex[]{ sp1, sp2, sp3, sp4, sp5 };

        addActor(sp1);
        addActor(sp2);
        addActor(sp3);
        addActor(sp4);
        addActor(sp5);

        // One entry per rotation: two size values and the five cell offsets
        rotations[0] = new FigureMetadata();
        // Entry 0 is FivePointJFigure's entry 0 with x flipped to 1 − x, so h and w stay at 9 and
        // 7.
        rotations[0].h = 9;
        rotations[0].w = 7;
        rotations[0].hexes = new HexMetadata[5];
        // The straight column steps y by 2 at a fixed x, from (1, 0) to (1, 6). The extra cell (0,
        // 7) is one x less and one y more than (1, 6).
        rotations[0].hexes[0] = new HexMetadata(1, 0);
        rotations[0].hexes[1] = new HexMetadata(1, 2);
        rotations[0].hexes[2] = new HexMetadata(1, 4);
        rotations[0].hexes[3] = new HexMetadata(1, 6);
        rotations[0].hexes[4] = new HexMetadata(0, 7);

        rotations[1] = new FigureMetadata();
        // x reaches 3 and y reaches 5, so h = 5 + 2 = 7 and w = 3 × 3 + 4 = 13.
        rotations[1].h = 7;
        rotations[1].w = 13;
        rotations[1].hexes = new HexMetadata[5];
        // Here the straight run steps by (1, 1), from (0, 0) to (3, 3). The extra cell (3, 5) lies
        // 2 y past the end at the same x, the step entry 0's column uses.
        rotations[1].hexes[0] = new HexMetadata(0, 0);
        rotations[1].hexes[1] = new HexMetadata(1, 1);
        rotations[1].hexes[2] = new HexMetadata(2, 2);
        rotations[1].hexes[3] = new HexMetadata(3, 3);
        rotations[1].hexes[4] = new HexMetadata(3, 5);

        rotations[2] = new FigureMetadata();
        // x reaches 4 and y reaches 3, so h = 3 + 2 = 5 and w = 3 × 4 + 4 = 16.
        rotations[2].h = 5;
        rotations[2].w = 16;
        rotations[2].hexes = new HexMetadata[5];
        rotations[2].hexes[0] = new HexMetadata(0, 3);
        rotations[2].hexes[1] = new HexMetadata(1, 2);
        rotations[2].hexes[2] = new HexMetadata(2, 1);
        rotations[2].hexes[3] = new HexMetadata(3, 0);
        rotations[2].hexes[4] = new HexMetadata(4, 1);

        // Entries 3 to 5 are entries 0 to 2 turned half a turn, index by index, so h and w carry
        // over. Entry 1's (3, 5), with maxX 3 and maxY 5, becomes (0, 0), the last offset of entry
        // 4.
        rotations[3] = new FigureMetadata();
        rotations[3].h = 9;
        rotations[3].w = 7;
        rotations[3].hexes = new HexMetadata[5];
        rotations[3].hexes[0] = new HexMetadata(0, 7);
        rotations[3].hexes[1] = new HexMetadata(0, 5);
        rotations[3].hexes[2] = new HexMetadata(0, 3);
        rotations[3].hexes[3] = new HexMetadata(0, 1);
        rotations[3].hexes[4] = new HexMetadata(1, 0);

        rotations[4] = new FigureMetadata();
        rotations[4].h = 7;
        rotations[4].w = 13;
        rotations[4].hexes = new HexMetadata[5];
        rotations[4].hexes[0] = new HexMetadata(3, 5);
        rotations[4].hexes[1] = new HexMetadata(2, 4);
        rotations[4].hexes[2] = new HexMetadata(1, 3);
        rotations[4].hexes[3] = new HexMetadata(0, 2);
        rotations[4].hexes[4] = new HexMetadata(0, 0);

        rotations[5] = new FigureMetadata();
        rotations[5].h = 5;
        rotations[5].w = 16;
        rotations[5].hexes = new HexMetadata[5];
        // Entry 2's (0, 3) becomes (4 − 0, 3 − 3) = (4, 0) here, and its (4, 1) becomes (0, 2).
        rotations[5].hexes[0] = new HexMetadata(4, 0);
        rotations[5].hexes[1] = new HexMetadata(3, 1);
        rotations[5].hexes[2] = new HexMetadata(2, 2);
        rotations[5].hexes[3] = new HexMetadata(1, 3);
        rotations[5].hexes[4] = new HexMetadata(0, 2);
    }
}
