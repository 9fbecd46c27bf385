/*
 * Builds an INDIGO figure of three hexes in a line, with six layouts. Three Hex actors are fetched
 * from the actor manager, kept in hexes and registered with addActor in that order, and each
 * rotations entry gives one cell per hex. Layout 0 runs along the second coordinate in steps of 2,
 * and layouts 1 and 2 run along the two diagonals in steps of (1,1) and (1,−1).
 */
package tk.teldenia.hexamania.domain.figure.three;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

/**
 * Three hexes in a straight line; layouts 3, 4 and 5 list layouts 0, 1 and 2 in reverse.
 */
public class ThreePointIFigure extends Figure {
    public ThreePointIFigure(HexaMania game) {
        super(game);
        // Set before the hexes, because getHex is called with COLOR.index().
        this.COLOR = HexColor.INDIGO;
        this.rotations = new FigureMetadata[6];

        Hex bSprite1
                = game.getActorManager().getHex(COLOR.index());
        Hex bSprite2
                = game.getActorManager().getHex(COLOR.index());
        Hex bSprite3
                = game.getActorManager().getHex(COLOR.index());
        // Three entries, matching the three HexMetadata entries that each layout below supplies.
        this.hexes = new Hex[3];
        hexes[0] = bSprite1;
        hexes[1] = bSprite2;
        hexes[2] = bSprite3;
        addActor(bSprite1);
        addActor(bSprite2);
        addActor(bSprite3);

        // cell coordinates of each of the figure's layouts
        this.rotations[0] = new FigureMetadata();
        // One row with second coordinate up to 4, so h = 4 + 2 = 6 and w = 3 × 0 + 4 = 4.
        rotations[0].h = 6;
        rotations[0].w = 4;
        rotations[0].hexes = new HexMetadata[3];
        // hexes[1] holds the middle cell in every layout, (0,2) for the straight ones and (1,1)
        // for the diagonals, so only the two ends move between layouts.
        rotations[0].hexes[0] = new HexMetadata(0, 0);
        rotations[0].hexes[1] = new HexMetadata(0, 2);
        rotations[0].hexes[2] = new HexMetadata(0, 4);

        this.rotations[1] = new FigureMetadata();
        // Diagonal layouts reach 2 in each coordinate, so h = 2 + 2 = 4 and w = 3 × 2 + 4 = 10.
        rotations[1].h = 4;
        rotations[1].w = 10;
        rotations[1].hexes = new HexMetadata[3];
        rotations[1].hexes[0] = new HexMetadata(0, 0);
        rotations[1].hexes[1] = new HexMetadata(1, 1);
        rotations[1].hexes[2] = new HexMetadata(2, 2);

        this.rotations[2] = new FigureMetadata();
        rotations[2].h = 4;
        rotations[2].w = 10;
        rotations[2].hexes = new HexMetadata[3];
        // The other diagonal has the same bounds as layout 1, with the second coordinate running
        // down from 2 to 0.
        rotations[2].hexes[0] = new HexMetadata(0, 2);
        rotations[2].hexes[1] = new HexMetadata(1, 1);
        rotations[2].hexes[2] = new HexMetadata(2, 0);

        this.rotations[3] = new FigureMetadata();
        rotations[3].h = 6;
        rotations[3].w = 4;
        rotations[3].hexes = new HexMetadata[3];
        // Reversing the list swaps hexes[0] and hexes[2] and keeps the h and w of the matching
        // earlier layout.
        rotations[3].hexes[0] = new HexMetadata(0, 4);
        rotations[3].hexes[1] = new HexMetadata(0, 2);
        rotations[3].hexes[2] = new HexMetadata(0, 0);

        this.rotations[4] = new FigureMetadata();
        rotations[4].h = 4;
        rotations[4].w = 10;
        rotations[4].hexes = new HexMetadata[3];
        rotations[4].hexes[0] = new HexMetadata(2, 2);
        rotations[4].hexes[1] = new HexMetadata(1, 1);
        rotations[4].hexes[2] = new HexMetadata(0, 0);

        this.rotations[5] = new FigureMetadata();
        rotations[5].h = 4;
        rotations[5].w = 10;
        rotations[5].hexes = new HexMetadata[3];
        rotations[5].hexes[0] = new HexMetadata(2, 0);
        rotations[5].hexes[1] = new HexMetadata(1, 1);
        rotations[5].hexes[2] = new HexMetadata(0, 2);
    }
}
