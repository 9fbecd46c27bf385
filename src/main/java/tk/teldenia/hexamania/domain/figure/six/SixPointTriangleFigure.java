/*
 * Builds a LIGHT_PURPLE figure of six hexes forming a triangle outline, with six layouts. The
 * constructor fetches six Hex actors from the actor manager, stores them in hexes and registers
 * them with addActor in the same order, then fills rotations[0] through rotations[5]. Every layout
 * walks the triangle's edge, alternating corner and edge-midpoint cells, so hexes 0, 2 and 4 are
 * always at corners and hexes 1, 3 and 5 are always at midpoints.
 */
package tk.teldenia.hexamania.domain.figure.six;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

public class SixPointTriangleFigure extends Figure {
    public SixPointTriangleFigure(HexaMania game) {
        super(game);
        // Set before the hexes, because getHex is called with COLOR.index().
        this.COLOR = HexColor.LIGHT_PURPLE;
        // Six layouts, each needing six indices, one per hex in hexes.
        this.rotations = new FigureMetadata[6];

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
        this.hexes = new Hex[6];
        hexes[0] = bSprite1;
        hexes[1] = bSprite2;
        hexes[2] = bSprite3;
        hexes[3] = bSprite4;
        hexes[4] = bSprite5;
        hexes[5] = bSprite6;
        addActor(bSprite1);
        addActor(bSprite2);
        addActor(bSprite3);
        addActor(bSprite4);
        addActor(bSprite5);
        addActor(bSprite6);

        // cell coordinates of each of the figure's layouts
        this.rotations[0] = new FigureMetadata();
        // Every layout here spans first 0..2 and second 0..4, so h = 4 + 2 = 6 and w = 3 × 2 + 4 =
        // 10 throughout.
        rotations[0].h = 6;
        rotations[0].w = 10;
        rotations[0].hexes = new HexMetadata[6];
        // Corners are (0,4), (2,2) and (0,0), with midpoints (1,3), (1,1) and (0,2) between them;
        // every cell has an even coordinate sum.
        rotations[0].hexes[0] = new HexMetadata(0, 4);
        rotations[0].hexes[1] = new HexMetadata(1, 3);
        rotations[0].hexes[2] = new HexMetadata(2, 2);
        rotations[0].hexes[3] = new HexMetadata(1, 1);
        rotations[0].hexes[4] = new HexMetadata(0, 0);
        rotations[0].hexes[5] = new HexMetadata(0, 2);

        this.rotations[1] = new FigureMetadata();
        rotations[1].h = 6;
        rotations[1].w = 10;
        rotations[1].hexes = new HexMetadata[6];
        // Odd-numbered layouts use a second cell set: layout 0's triangle mirrored across first
        // coordinate 1, with corners (2,4), (2,0) and (0,2). Its cells also have even sums.
        rotations[1].hexes[0] = new HexMetadata(2, 4);
        rotations[1].hexes[1] = new HexMetadata(2, 2);
        rotations[1].hexes[2] = new HexMetadata(2, 0);
        rotations[1].hexes[3] = new HexMetadata(1, 1);
        rotations[1].hexes[4] = new HexMetadata(0, 2);
        rotations[1].hexes[5] = new HexMetadata(1, 3);

        this.rotations[2] = new FigureMetadata();
        rotations[2].h = 6;
        rotations[2].w = 10;
        // Same hexes as layout 0, listed from its third entry on; layout 4 starts from its fifth.
        rotations[2].hexes = new HexMetadata[6];
        rotations[2].hexes[0] = new HexMetadata(2, 2);
        rotations[2].hexes[1] = new HexMetadata(1, 1);
        rotations[2].hexes[2] = new HexMetadata(0, 0);
        rotations[2].hexes[3] = new HexMetadata(0, 2);
        rotations[2].hexes[4] = new HexMetadata(0, 4);
        rotations[2].hexes[5] = new HexMetadata(1, 3);

        this.rotations[3] = new FigureMetadata();
        rotations[3].h = 6;
        rotations[3].w = 10;
        rotations[3].hexes = new HexMetadata[6];
        // Same cells as layout 1, listed from its third entry on; layout 5 starts from its fifth.
        // Each layout in a set therefore moves every hex two places along the outline.
        rotations[3].hexes[0] = new HexMetadata(2, 0);
        rotations[3].hexes[1] = new HexMetadata(1, 1);
        rotations[3].hexes[2] = new HexMetadata(0, 2);
        rotations[3].hexes[3] = new HexMetadata(1, 3);
        rotations[3].hexes[4] = new HexMetadata(2, 4);
        rotations[3].hexes[5] = new HexMetadata(2, 2);

        this.rotations[4] = new FigureMetadata();
        rotations[4].h = 6;
        rotations[4].w = 10;
        rotations[4].hexes = new HexMetadata[6];
        // hexes[0] takes (0,0), the corner hexes[4] held in layout 0, which keeps the corner and
        // midpoint alternation.
        rotations[4].hexes[0] = new HexMetadata(0, 0);
        rotations[4].hexes[1] = new HexMetadata(0, 2);
        rotations[4].hexes[2] = new HexMetadata(0, 4);
        rotations[4].hexes[3] = new HexMetadata(1, 3);
        rotations[4].hexes[4] = new HexMetadata(2, 2);
        rotations[4].hexes[5] = new HexMetadata(1, 1);

        this.rotations[5] = new FigureMetadata();
        rotations[5].h = 6;
        rotations[5].w = 10;
        rotations[5].hexes = new HexMetadata[6];
        // The list ends at (1,1), the midpoint between its fifth entry (2,0) and its first (0,2),
        // which closes the outline.
        rotations[5].hexes[0] = new HexMetadata(0, 2);
        rotations[5].hexes[1] = new HexMetadata(1, 3);
        rotations[5].hexes[2] = new HexMetadata(2, 4);
        rotations[5].hexes[3] = new HexMetadata(2, 2);
        rotations[5].hexes[4] = new HexMetadata(2, 0);
        rotations[5].hexes[5] = new HexMetadata(1, 1);
    }
}
