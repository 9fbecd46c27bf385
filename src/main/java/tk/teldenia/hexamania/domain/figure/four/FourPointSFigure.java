package tk.teldenia.hexamania.domain.figure.four;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

/**
 * Four-cell orange piece. Entries 3, 4 and 5 repeat entries 0, 1 and 2 with the same w and h
 * values and the cell list reversed. For example, (1,0),(1,2),(0,3),(0,5) in entry 0 becomes
 * (0,5),(0,3),(1,2),(1,0) in entry 3.
 */
public class FourPointSFigure extends Figure{
    public FourPointSFigure(HexaMania game) {
        super(game);
        // Must come before the getHex calls, which read COLOR.
        COLOR = HexColor.ORANGE;
        rotations = new FigureMetadata[6];

        Hex b1 = game.getActorManager().getHex(COLOR.index());
        Hex b2 = game.getActorManager().getHex(COLOR.index());
        Hex b3 = game.getActorManager().getHex(COLOR.index());
        Hex b4 = game.getActorManager().getHex(COLOR.index());

        // hexes holds b1 to b4 in the same order they are added as actors.
        hexes = new Hex[]{b1, b2, b3, b4};

        addActor(b1);
        addActor(b2);
        addActor(b3);
        addActor(b4);


        this.rotations[0] = new FigureMetadata();
        rotations[0].h = 7;
        rotations[0].w = 7;
        // Each entry holds four HexMetadata values, as many as there are hexes. hexes is
        // typed HexMetadata[], so the assignments below need no casts.
        rotations[0].hexes = new HexMetadata[4];
        rotations[0].hexes[0] = new HexMetadata(1, 0);
        rotations[0].hexes[1] = new HexMetadata(1, 2);
        rotations[0].hexes[2] = new HexMetadata(0, 3);
        rotations[0].hexes[3] = new HexMetadata(0, 5);

        this.rotations[1] = new FigureMetadata();
        rotations[1].h = 6;
        rotations[1].w = 10;
        rotations[1].hexes = new HexMetadata[4];
        rotations[1].hexes[0] = new HexMetadata(0, 0);
        rotations[1].hexes[1] = new HexMetadata(1, 1);
        rotations[1].hexes[2] = new HexMetadata(1, 3);
        rotations[1].hexes[3] = new HexMetadata(2, 4);

        this.rotations[2] = new FigureMetadata();
        rotations[2].h = 3;
        rotations[2].w = 13;
        rotations[2].hexes = new HexMetadata[4];
        rotations[2].hexes[0] = new HexMetadata(0, 1);
        rotations[2].hexes[1] = new HexMetadata(1, 0);
        rotations[2].hexes[2] = new HexMetadata(2, 1);
        rotations[2].hexes[3] = new HexMetadata(3, 0);

        this.rotations[3] = new FigureMetadata();
        rotations[3].h = 7;
        rotations[3].w = 7;
        rotations[3].hexes = new HexMetadata[4];
        rotations[3].hexes[0] = new HexMetadata(0, 5);
        rotations[3].hexes[1] = new HexMetadata(0, 3);
        rotations[3].hexes[2] = new HexMetadata(1, 2);
        rotations[3].hexes[3] = new HexMetadata(1, 0);

        this.rotations[4] = new FigureMetadata();
        rotations[4].h = 6;
        rotations[4].w = 10;
        rotations[4].hexes = new HexMetadata[4];
        rotations[4].hexes[0] = new HexMetadata(2, 4);
        rotations[4].hexes[1] = new HexMetadata(1, 3);
        rotations[4].hexes[2] = new HexMetadata(1, 1);
        rotations[4].hexes[3] = new HexMetadata(0, 0);

        this.rotations[5] = new FigureMetadata();
        rotations[5].h = 3;
        rotations[5].w = 13;
        rotations[5].hexes = new HexMetadata[4];
        rotations[5].hexes[0] = new HexMetadata(3, 0);
        rotations[5].hexes[1] = new HexMetadata(2, 1);
        rotations[5].hexes[2] = new HexMetadata(1, 0);
        rotations[5].hexes[3] = new HexMetadata(0, 1);
    }
}
