package tk.teldenia.hexamania.domain.figure.five;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

/**
 * Five-cell piece whose cell set maps onto itself under (i, j) to (largest i - i, largest j - j).
 * Entry k + 3 therefore lists the same hexes as entry k, only in reverse order, with the same h
 * and w.
 */
public class FivePointXFigure extends Figure {
    public FivePointXFigure(HexaMania game) {
        super(game);
        COLOR = HexColor.YELLOW;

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
        // Entries 0 and 3 reach only second coordinate 2, which gives h = 2 + 2 = 4, while the
        // other entries give 4 + 2 = 6. w stays 3 * 2 + 4 = 10 in every entry.
        rotations[0].h = 4;
        rotations[0].w = 10;
        rotations[0].hexes = new HexMetadata[5];
        rotations[0].hexes[0] = new HexMetadata(0, 0);
        rotations[0].hexes[1] = new HexMetadata(0, 2);
        rotations[0].hexes[2] = new HexMetadata(1, 1);
        rotations[0].hexes[3] = new HexMetadata(2, 0);
        rotations[0].hexes[4] = new HexMetadata(2, 2);

        rotations[1] = new FigureMetadata();
        // From this entry on, the hexes have odd i + j. Entries 0 and 3 have even sums.
        rotations[1].h = 6;
        rotations[1].w = 10;
        rotations[1].hexes = new HexMetadata[5];
        rotations[1].hexes[0] = new HexMetadata(0, 3);
        rotations[1].hexes[1] = new HexMetadata(1, 4);
        rotations[1].hexes[2] = new HexMetadata(1, 2);
        rotations[1].hexes[3] = new HexMetadata(1, 0);
        rotations[1].hexes[4] = new HexMetadata(2, 1);

        rotations[2] = new FigureMetadata();
        rotations[2].h = 6;
        rotations[2].w = 10;
        rotations[2].hexes = new HexMetadata[5];
        rotations[2].hexes[0] = new HexMetadata(1, 4);
        rotations[2].hexes[1] = new HexMetadata(2, 3);
        rotations[2].hexes[2] = new HexMetadata(1, 2);
        rotations[2].hexes[3] = new HexMetadata(0, 1);
        rotations[2].hexes[4] = new HexMetadata(1, 0);

        // Entry 0 in reverse. Index 0 here is (2, 2), which is the (2 - i, 2 - j) image of (0, 0).
        rotations[3] = new FigureMetadata();
        rotations[3].h = 4;
        rotations[3].w = 10;
        rotations[3].hexes = new HexMetadata[5];
        rotations[3].hexes[0] = new HexMetadata(2, 2);
        rotations[3].hexes[1] = new HexMetadata(2, 0);
        rotations[3].hexes[2] = new HexMetadata(1, 1);
        rotations[3].hexes[3] = new HexMetadata(0, 2);
        rotations[3].hexes[4] = new HexMetadata(0, 0);

        // Entry 1 in reverse; (1, 2) stays at the middle index.
        rotations[4] = new FigureMetadata();
        rotations[4].h = 6;
        rotations[4].w = 10;
        rotations[4].hexes = new HexMetadata[5];
        rotations[4].hexes[0] = new HexMetadata(2, 1);
        rotations[4].hexes[1] = new HexMetadata(1, 0);
        rotations[4].hexes[2] = new HexMetadata(1, 2);
        rotations[4].hexes[3] = new HexMetadata(1, 4);
        rotations[4].hexes[4] = new HexMetadata(0, 3);

        rotations[5] = new FigureMetadata();
        rotations[5].h = 6;
        rotations[5].w = 10;
        rotations[5].hexes = new HexMetadata[5];
        rotations[5].hexes[0] = new HexMetadata(1, 0);
        rotations[5].hexes[1] = new HexMetadata(0, 1);
        rotations[5].hexes[2] = new HexMetadata(1, 2);
        rotations[5].hexes[3] = new HexMetadata(2, 3);
        rotations[5].hexes[4] = new HexMetadata(1, 4);
    }
}
