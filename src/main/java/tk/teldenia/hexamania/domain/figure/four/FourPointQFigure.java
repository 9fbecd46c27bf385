package tk.teldenia.hexamania.domain.figure.four;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

/**
 * Four-cell amber piece with six entries in rotations. Entries three apart (0 and 3, 1 and 4, 2 and
 * 5) carry equal w and h values but different cell lists, e.g. entries 0 and 3 both have h = 6 and
 * w = 7.
 */
public class FourPointQFigure extends Figure {
    public FourPointQFigure(HexaMania game) {
        super(game);
        // Set before the getHex calls below, since each of them reads COLOR.
        COLOR = HexColor.AMBER;
        // All six entries are filled below; an entry left unset would stay null.
        rotations = new FigureMetadata[6];

        Hex b1 = game.getActorManager().getHex(COLOR.index());
        Hex b2 = game.getActorManager().getHex(COLOR.index());
        Hex b3 = game.getActorManager().getHex(COLOR.index());
        Hex b4 = game.getActorManager().getHex(COLOR.index());

        // hexes lists the same four hexes, in the same order, as the addActor calls.
        hexes = new Hex[]{b1, b2, b3, b4};

        addActor(b1);
        addActor(b2);
        addActor(b3);
        addActor(b4);

        this.rotations[0] = new FigureMetadata();
        rotations[0].h = 6;
        rotations[0].w = 7;
        // Each entry holds four HexMetadata values, as many as there are hexes. Since hexes is
        // typed HexMetadata[], the assignments below need no casts.
        rotations[0].hexes = new HexMetadata[4];
        rotations[0].hexes[0] = new HexMetadata(0, 4);
        rotations[0].hexes[1] = new HexMetadata(0, 2);
        rotations[0].hexes[2] = new HexMetadata(0, 0);
        rotations[0].hexes[3] = new HexMetadata(1, 1);

        this.rotations[1] = new FigureMetadata();
        rotations[1].h = 5;
        rotations[1].w = 10;
        rotations[1].hexes = new HexMetadata[4];
        rotations[1].hexes[0] = new HexMetadata(2, 3);
        rotations[1].hexes[1] = new HexMetadata(1, 2);
        rotations[1].hexes[2] = new HexMetadata(0, 1);
        rotations[1].hexes[3] = new HexMetadata(1, 0);

        this.rotations[2] = new FigureMetadata();
        rotations[2].h = 4;
        rotations[2].w = 10;
        rotations[2].hexes = new HexMetadata[4];
        rotations[2].hexes[0] = new HexMetadata(2, 0);
        rotations[2].hexes[1] = new HexMetadata(1, 1);
        rotations[2].hexes[2] = new HexMetadata(0, 2);
        rotations[2].hexes[3] = new HexMetadata(0, 0);

        this.rotations[3] = new FigureMetadata();
        rotations[3].h = 6;
        rotations[3].w = 7;
        rotations[3].hexes = new HexMetadata[4];
        rotations[3].hexes[0] = new HexMetadata(1, 0);
        rotations[3].hexes[1] = new HexMetadata(1, 2);
        rotations[3].hexes[2] = new HexMetadata(1, 4);
        rotations[3].hexes[3] = new HexMetadata(0, 3);

        this.rotations[4] = new FigureMetadata();
        rotations[4].h = 5;
        rotations[4].w = 10;
        rotations[4].hexes = new HexMetadata[4];
        rotations[4].hexes[0] = new HexMetadata(0, 0);
        rotations[4].hexes[1] = new HexMetadata(1, 1);
        rotations[4].hexes[2] = new HexMetadata(2, 2);
        rotations[4].hexes[3] = new HexMetadata(1, 3);

        this.rotations[5] = new FigureMetadata();
        rotations[5].h = 4;
        rotations[5].w = 10;
        rotations[5].hexes = new HexMetadata[4];
        rotations[5].hexes[0] = new HexMetadata(0, 2);
        rotations[5].hexes[1] = new HexMetadata(1, 1);
        rotations[5].hexes[2] = new HexMetadata(2, 0);
        rotations[5].hexes[3] = new HexMetadata(2, 2);
    }
}
