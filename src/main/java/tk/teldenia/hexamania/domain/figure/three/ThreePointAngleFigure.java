/*
 * Builds a BLUE three-hex figure with six layouts. Three Hex actors come from the actor manager,
 * go into hexes and are registered with addActor in the same order, and each rotations entry then
 * lists one cell per hex. In every layout hexes[1] neighbours both ends while the ends do not
 * neighbour each other, one step being 2 in the second coordinate or 1 in both.
 */
package tk.teldenia.hexamania.domain.figure.three;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

/**
 * Three hexes bent at the middle entry; each of the six layouts is a different cell set.
 */
public class ThreePointAngleFigure extends Figure {
    public ThreePointAngleFigure(HexaMania game) {
        super(game);
        // Set before the hexes, because getHex is called with COLOR.index().
        this.COLOR = HexColor.BLUE;
        this.rotations = new FigureMetadata[6];

        Hex bSprite1
                = game.getActorManager().getHex(COLOR.index());
        Hex bSprite2
                = game.getActorManager().getHex(COLOR.index());
        Hex bSprite3
                = game.getActorManager().getHex(COLOR.index());
        this.hexes = new Hex[3];
        hexes[0] = bSprite1;
        hexes[1] = bSprite2;
        hexes[2] = bSprite3;
        addActor(bSprite1);
        addActor(bSprite2);
        addActor(bSprite3);

        // cell coordinates of each of the figure's layouts
        this.rotations[0] = new FigureMetadata();
        // Largest second coordinate 3 gives h = 3 + 2 = 5; largest first 1 gives w = 3 × 1 + 4 =
        // 7.
        rotations[0].h = 5;
        rotations[0].w = 7;
        rotations[0].hexes = new HexMetadata[3];
        // Within each layout all three cells share coordinate-sum parity: even in layouts 0, 1 and
        // 3, odd in layouts 2, 4 and 5.
        rotations[0].hexes[0] = new HexMetadata(0, 0);
        rotations[0].hexes[1] = new HexMetadata(0, 2);
        rotations[0].hexes[2] = new HexMetadata(1, 3);

        this.rotations[1] = new FigureMetadata();
        // Layouts 1 and 4 reach first coordinate 2 but second only 1, hence h = 3 and w = 10.
        rotations[1].h = 3;
        rotations[1].w = 10;
        rotations[1].hexes = new HexMetadata[3];
        rotations[1].hexes[0] = new HexMetadata(0, 0);
        rotations[1].hexes[1] = new HexMetadata(1, 1);
        rotations[1].hexes[2] = new HexMetadata(2, 0);

        this.rotations[2] = new FigureMetadata();
        // Like layout 0, layouts 2, 3 and 5 reach first coordinate 1 and second coordinate 3, so
        // they reuse h = 5 and w = 7.
        rotations[2].h = 5;
        rotations[2].w = 7;
        rotations[2].hexes = new HexMetadata[3];
        // This is layout 0 with each first coordinate f replaced by 1 − f and the order reversed.
        rotations[2].hexes[0] = new HexMetadata(0, 3);
        rotations[2].hexes[1] = new HexMetadata(1, 2);
        rotations[2].hexes[2] = new HexMetadata(1, 0);

        this.rotations[3] = new FigureMetadata();
        rotations[3].h = 5;
        rotations[3].w = 7;
        rotations[3].hexes = new HexMetadata[3];
        // This is layout 5 with f replaced by 1 − f and the order reversed.
        rotations[3].hexes[0] = new HexMetadata(1, 3);
        rotations[3].hexes[1] = new HexMetadata(1, 1);
        rotations[3].hexes[2] = new HexMetadata(0, 0);

        this.rotations[4] = new FigureMetadata();
        rotations[4].h = 3;
        rotations[4].w = 10;
        rotations[4].hexes = new HexMetadata[3];
        // This is layout 1 with each second coordinate s replaced by 1 − s and the order reversed.
        rotations[4].hexes[0] = new HexMetadata(2, 1);
        rotations[4].hexes[1] = new HexMetadata(1, 0);
        rotations[4].hexes[2] = new HexMetadata(0, 1);

        this.rotations[5] = new FigureMetadata();
        rotations[5].h = 5;
        rotations[5].w = 7;
        rotations[5].hexes = new HexMetadata[3];
        rotations[5].hexes[0] = new HexMetadata(1, 0);
        rotations[5].hexes[1] = new HexMetadata(0, 1);
        rotations[5].hexes[2] = new HexMetadata(0, 3);
    }
}
