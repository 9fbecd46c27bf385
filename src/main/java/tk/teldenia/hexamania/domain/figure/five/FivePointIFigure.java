/*
 * Builds a straight five-hex GREEN_TEAL piece. It takes five pooled Hex actors from the game's
 * actor manager, adds them as children and fills six FigureMetadata layouts, each holding five
 * offsets to match the five hexes. In vertical layouts x stays at 0 and y steps by 2. In the
 * diagonal layouts x and y step by 1 together, in the same or opposite direction.
 */
package tk.teldenia.hexamania.domain.figure.five;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

/**
 * Five hexes in a straight line; layouts 3, 4 and 5 list layouts 0, 1 and 2 in reverse.
 */
public class FivePointIFigure extends Figure {

    public FivePointIFigure(HexaMania game) {
        super(game);
        // Set first, since each getHex call below reads COLOR.
        COLOR = HexColor.GREEN_TEAL;

        rotations = new FigureMetadata[6];
        Hex sp1 = game.getActorManager().getHex(COLOR.index());
        Hex sp2 = game.getActorManager().getHex(COLOR.index());
        Hex sp3 = game.getActorManager().getHex(COLOR.index());
        Hex sp4 = game.getActorManager().getHex(COLOR.index());
        Hex sp5 = game.getActorManager().getHex(COLOR.index());

        // hexes and each layout's offsets both hold five entries with sp1 first. Offset index 0 is
        // (0, 0) in layout 0 and (0, 8) in layout 3.
        hexes = new Hex[]{ sp1, sp2, sp3, sp4, sp5 };

        addActor(sp1);
        addActor(sp2);
        addActor(sp3);
        addActor(sp4);
        addActor(sp5);

        // One entry per rotation: two size values and the five cell offsets
        rotations[0] = new FigureMetadata();
        // One column with y up to 8, so h = 8 + 2 = 10 and w = 3 × 0 + 4 = 4.
        rotations[0].h = 10;
        rotations[0].w = 4;
        rotations[0].hexes = new HexMetadata[5];
        rotations[0].hexes[0] = new HexMetadata(0, 0);
        rotations[0].hexes[1] = new HexMetadata(0, 2);
        rotations[0].hexes[2] = new HexMetadata(0, 4);
        rotations[0].hexes[3] = new HexMetadata(0, 6);
        rotations[0].hexes[4] = new HexMetadata(0, 8);

        rotations[1] = new FigureMetadata();
        // Diagonal layouts reach 4 in each coordinate, so h = 4 + 2 = 6 and w = 3 × 4 + 4 = 16.
        rotations[1].h = 6;
        rotations[1].w = 16;
        rotations[1].hexes = new HexMetadata[5];
        // Each step adds 1 to both x and y, where the vertical layouts add 2 to y alone.
        rotations[1].hexes[0] = new HexMetadata(0, 0);
        rotations[1].hexes[1] = new HexMetadata(1, 1);
        rotations[1].hexes[2] = new HexMetadata(2, 2);
        rotations[1].hexes[3] = new HexMetadata(3, 3);
        rotations[1].hexes[4] = new HexMetadata(4, 4);

        // Layout 2 is the other diagonal: x and y each reach 4, so h = 4 + 2 = 6 and w = 3 × 4 + 4
        // = 16, the same box as layout 1.
        rotations[2] = new FigureMetadata();
        rotations[2].h = 6;
        rotations[2].w = 16;
        rotations[2].hexes = new HexMetadata[5];
        // Here y falls by 1 as x rises by 1, mirroring layout 1.
        rotations[2].hexes[0] = new HexMetadata(0, 4);
        rotations[2].hexes[1] = new HexMetadata(1, 3);
        rotations[2].hexes[2] = new HexMetadata(2, 2);
        rotations[2].hexes[3] = new HexMetadata(3, 1);
        rotations[2].hexes[4] = new HexMetadata(4, 0);

        // Layouts 3 to 5 reuse the h and w of layouts 0 to 2, because reversing the list leaves
        // the largest x and y unchanged.
        rotations[3] = new FigureMetadata();
        rotations[3].h = 10;
        rotations[3].w = 4;
        rotations[3].hexes = new HexMetadata[5];
        rotations[3].hexes[0] = new HexMetadata(0, 8);
        rotations[3].hexes[1] = new HexMetadata(0, 6);
        rotations[3].hexes[2] = new HexMetadata(0, 4);
        rotations[3].hexes[3] = new HexMetadata(0, 2);
        rotations[3].hexes[4] = new HexMetadata(0, 0);

        rotations[4] = new FigureMetadata();
        rotations[4].h = 6;
        rotations[4].w = 16;
        rotations[4].hexes = new HexMetadata[5];
        rotations[4].hexes[0] = new HexMetadata(4, 4);
        rotations[4].hexes[1] = new HexMetadata(3, 3);
        rotations[4].hexes[2] = new HexMetadata(2, 2);
        rotations[4].hexes[3] = new HexMetadata(1, 1);
        rotations[4].hexes[4] = new HexMetadata(0, 0);

        rotations[5] = new FigureMetadata();
        rotations[5].h = 6;
        rotations[5].w = 16;
        rotations[5].hexes = new HexMetadata[5];
        rotations[5].hexes[0] = new HexMetadata(4, 0);
        rotations[5].hexes[1] = new HexMetadata(3, 1);
        rotations[5].hexes[2] = new HexMetadata(2, 2);
        rotations[5].hexes[3] = new HexMetadata(1, 3);
        rotations[5].hexes[4] = new HexMetadata(0, 4);
    }

}
