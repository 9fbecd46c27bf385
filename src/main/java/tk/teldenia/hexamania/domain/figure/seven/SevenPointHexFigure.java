package tk.teldenia.hexamania.domain.figure.seven;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

/**
 * Seven hexes: the six indices of SixPointRingFigure plus the centre (1,2), in one layout.
 */
public class SevenPointHexFigure extends Figure {
    public SevenPointHexFigure(HexaMania game) {
        super(game);
        // Set before the hexes, because getHex is called with COLOR.index().
        this.COLOR = HexColor.RED;
        this.rotations = new FigureMetadata[1];

        Hex bSprite1
                = game.getActorManager().getHex(COLOR.index());
        Hex bSprite2
                = game.getActorManager().getHex(COLOR.index());
        Hex bSprite3
                = game.getActorManager().getHex(COLOR.index());
        Hex bSprite4
                = game.getActorManager().getHex(COLOR.index());
        Hex bSprite5
                = game.getActorManager().getHex(COLOR.index());
        Hex bSprite6
                = game.getActorManager().getHex(COLOR.index());
        Hex bSprite7
                = game.getActorManager().getHex(COLOR.index());
        this.hexes = new Hex[7];
        // bSprite7 goes first, and addActor below follows the same order as hexes.
        hexes[0] = bSprite7;
        hexes[1] = bSprite1;
        hexes[2] = bSprite2;
        hexes[3] = bSprite3;
        hexes[4] = bSprite4;
        hexes[5] = bSprite5;
        hexes[6] = bSprite6;
        addActor(bSprite7);
        addActor(bSprite1);
        addActor(bSprite2);
        addActor(bSprite3);
        addActor(bSprite4);
        addActor(bSprite5);
        addActor(bSprite6);

        // cell coordinates of the figure's layout
        this.rotations[0] = new FigureMetadata();
        // Largest second coordinate 4 gives h = 4 + 2 = 6; largest first 2 gives w = 3 × 2 + 4 =
        // 10.
        rotations[0].h = 6;
        rotations[0].w = 10;
        // One index per hex in hexes; all seven have an odd coordinate sum.
        rotations[0].hexes = new HexMetadata[7];
        rotations[0].hexes[0] = new HexMetadata(0, 1);
        rotations[0].hexes[1] = new HexMetadata(0, 3);
        rotations[0].hexes[2] = new HexMetadata(1, 4);
        rotations[0].hexes[3] = new HexMetadata(1, 2);
        rotations[0].hexes[4] = new HexMetadata(2, 3);
        rotations[0].hexes[5] = new HexMetadata(2, 1);
        rotations[0].hexes[6] = new HexMetadata(1, 0);
    }
}
