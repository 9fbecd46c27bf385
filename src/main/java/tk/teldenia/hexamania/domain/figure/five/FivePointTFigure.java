package tk.teldenia.hexamania.domain.figure.five;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

/**
 * Five-cell piece whose offsets start at x = 0 and y = 0. x reaches 2 in every entry, so w is 3 ×
 * 2 + 4 = 10 throughout.
 */
public class FivePointTFigure extends Figure {

    public FivePointTFigure(HexaMania game) {
        super(game);
        // Set before the getHex calls read COLOR.
        COLOR = HexColor.LIME;

        rotations = new FigureMetadata[6];
        Hex sp1 = game.getActorManager().getHex(COLOR.index());
        Hex sp2 = game.getActorManager().getHex(COLOR.index());
        Hex sp3 = game.getActorManager().getHex(COLOR.index());
        Hex sp4 = game.getActorManager().getHex(COLOR.index());
        Hex sp5 = game.getActorManager().getHex(COLOR.index());

        // hexes holds five hexes, and each entry lists exactly five offsets.
        hexes = new Hex[]{ sp1, sp2, sp3, sp4, sp5 };

        addActor(sp1);
        addActor(sp2);
        addActor(sp3);
        addActor(sp4);
        addActor(sp5);

        // One entry per rotation: two size values and the five cell offsets
        rotations[0] = new FigureMetadata();
        // y reaches 4 here, so h = 4 + 2 = 6. In entries 1, 2, 4 and 5 it reaches 3, giving 5.
        rotations[0].h = 6;
        rotations[0].w = 10;
        rotations[0].hexes = new HexMetadata[5];
        rotations[0].hexes[0] = new HexMetadata(1, 4);
        rotations[0].hexes[1] = new HexMetadata(1, 2);
        rotations[0].hexes[2] = new HexMetadata(2, 1);
        rotations[0].hexes[3] = new HexMetadata(1, 0);
        rotations[0].hexes[4] = new HexMetadata(0, 1);

        rotations[1] = new FigureMetadata();
        rotations[1].h = 5;
        rotations[1].w = 10;
        rotations[1].hexes = new HexMetadata[5];
        rotations[1].hexes[0] = new HexMetadata(2, 3);
        rotations[1].hexes[1] = new HexMetadata(1, 2);
        rotations[1].hexes[2] = new HexMetadata(1, 0);
        rotations[1].hexes[3] = new HexMetadata(0, 1);
        rotations[1].hexes[4] = new HexMetadata(0, 3);

        // Entries 1 and 2 share h and w although their offsets differ, since both span x 0 to 2
        // and y 0 to 3.
        rotations[2] = new FigureMetadata();
        rotations[2].h = 5;
        rotations[2].w = 10;
        rotations[2].hexes = new HexMetadata[5];
        rotations[2].hexes[0] = new HexMetadata(2, 0);
        rotations[2].hexes[1] = new HexMetadata(1, 1);
        rotations[2].hexes[2] = new HexMetadata(0, 0);
        rotations[2].hexes[3] = new HexMetadata(0, 2);
        rotations[2].hexes[4] = new HexMetadata(1, 3);

        // Half-turn copy of entry 0 with offset order kept: (x, y) becomes (2 − x, 4 − y), so (2,
        // 1) becomes (0, 3).
        rotations[3] = new FigureMetadata();
        rotations[3].h = 6;
        rotations[3].w = 10;
        rotations[3].hexes = new HexMetadata[5];
        rotations[3].hexes[0] = new HexMetadata(1, 0);
        rotations[3].hexes[1] = new HexMetadata(1, 2);
        rotations[3].hexes[2] = new HexMetadata(0, 3);
        rotations[3].hexes[3] = new HexMetadata(1, 4);
        rotations[3].hexes[4] = new HexMetadata(2, 3);

        rotations[4] = new FigureMetadata();
        rotations[4].h = 5;
        rotations[4].w = 10;
        rotations[4].hexes = new HexMetadata[5];
        rotations[4].hexes[0] = new HexMetadata(0, 0);
        rotations[4].hexes[1] = new HexMetadata(1, 1);
        rotations[4].hexes[2] = new HexMetadata(1, 3);
        rotations[4].hexes[3] = new HexMetadata(2, 2);
        rotations[4].hexes[4] = new HexMetadata(2, 0);

        rotations[5] = new FigureMetadata();
        rotations[5].h = 5;
        rotations[5].w = 10;
        rotations[5].hexes = new HexMetadata[5];
        rotations[5].hexes[0] = new HexMetadata(0, 3);
        rotations[5].hexes[1] = new HexMetadata(1, 2);
        rotations[5].hexes[2] = new HexMetadata(2, 3);
        rotations[5].hexes[3] = new HexMetadata(2, 1);
        rotations[5].hexes[4] = new HexMetadata(1, 0);
    }

}
