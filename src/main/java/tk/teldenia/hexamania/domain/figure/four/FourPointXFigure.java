package tk.teldenia.hexamania.domain.figure.four;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

/**
 * Deep-orange piece whose six entries all carry h = 5 and w = 10. The entries alternate between
 * two cell sets. Even entries reorder {(0,0),(1,1),(1,3),(2,0)}, and odd entries reorder
 * {(0,3),(1,0),(1,2),(2,3)}. Within each set only the listing order differs.
 */
public class FourPointXFigure extends Figure{
    public FourPointXFigure(HexaMania game) {
        super(game);
        // Assigned first, because each getHex call reads COLOR.
        COLOR = HexColor.DEEP_ORANGE;
        rotations = new FigureMetadata[6];

        Hex b1 = game.getActorManager().getHex(COLOR.index());
        Hex b2 = game.getActorManager().getHex(COLOR.index());
        Hex b3 = game.getActorManager().getHex(COLOR.index());
        Hex b4 = game.getActorManager().getHex(COLOR.index());

        // Holds the same four hexes, in the same order, as the addActor calls.
        hexes = new Hex[]{b1, b2, b3, b4};

        addActor(b1);
        addActor(b2);
        addActor(b3);
        addActor(b4);


        this.rotations[0] = new FigureMetadata();
        rotations[0].h = 5;
        rotations[0].w = 10;
        // Each entry holds four HexMetadata values, as many as there are hexes. hexes is typed
        // HexMetadata[], so the assignments below need no casts.
        rotations[0].hexes = new HexMetadata[4];
        rotations[0].hexes[0] = new HexMetadata(0, 0);
        rotations[0].hexes[1] = new HexMetadata(1, 3);
        rotations[0].hexes[2] = new HexMetadata(1, 1);
        rotations[0].hexes[3] = new HexMetadata(2, 0);

        this.rotations[1] = new FigureMetadata();
        rotations[1].h = 5;
        rotations[1].w = 10;
        rotations[1].hexes = new HexMetadata[4];
        rotations[1].hexes[0] = new HexMetadata(0, 3);
        rotations[1].hexes[1] = new HexMetadata(2, 3);
        rotations[1].hexes[2] = new HexMetadata(1, 2);
        rotations[1].hexes[3] = new HexMetadata(1, 0);

        this.rotations[2] = new FigureMetadata();
        rotations[2].h = 5;
        rotations[2].w = 10;
        rotations[2].hexes = new HexMetadata[4];
        rotations[2].hexes[0] = new HexMetadata(1, 3);
        rotations[2].hexes[1] = new HexMetadata(2, 0);
        rotations[2].hexes[2] = new HexMetadata(1, 1);
        rotations[2].hexes[3] = new HexMetadata(0, 0);

        this.rotations[3] = new FigureMetadata();
        rotations[3].h = 5;
        rotations[3].w = 10;
        rotations[3].hexes = new HexMetadata[4];
        rotations[3].hexes[0] = new HexMetadata(2, 3);
        rotations[3].hexes[1] = new HexMetadata(1, 0);
        rotations[3].hexes[2] = new HexMetadata(1, 2);
        rotations[3].hexes[3] = new HexMetadata(0, 3);

        this.rotations[4] = new FigureMetadata();
        rotations[4].h = 5;
        rotations[4].w = 10;
        rotations[4].hexes = new HexMetadata[4];
        rotations[4].hexes[0] = new HexMetadata(2, 0);
        rotations[4].hexes[1] = new HexMetadata(0, 0);
        rotations[4].hexes[2] = new HexMetadata(1, 1);
        rotations[4].hexes[3] = new HexMetadata(1, 3);

        this.rotations[5] = new FigureMetadata();
        rotations[5].h = 5;
        rotations[5].w = 10;
        rotations[5].hexes = new HexMetadata[4];
        rotations[5].hexes[0] = new HexMetadata(1, 0);
        rotations[5].hexes[1] = new HexMetadata(0, 3);
        rotations[5].hexes[2] = new HexMetadata(1, 2);
        rotations[5].hexes[3] = new HexMetadata(2, 3);
    }
}
