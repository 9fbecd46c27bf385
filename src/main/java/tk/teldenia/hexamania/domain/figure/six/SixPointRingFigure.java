/*
 * Builds a RED figure of six hexes with one fixed layout. It fetches six Hex actors from the
 * game's actor manager, stores them in hexes in fetch order and registers each with addActor in
 * that same order, then records the cell each hex occupies. The layout's six cells ring the cell
 * (1,2), which is not itself listed.
 */
package tk.teldenia.hexamania.domain.figure.six;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

public class SixPointRingFigure extends Figure {
    public SixPointRingFigure(HexaMania game) {
        super(game);
        // Set before the hexes, because getHex is called with COLOR.index().
        this.COLOR = HexColor.RED;
        // With only one entry here, this figure has a single layout.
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

        // cell coordinates of the figure's layout
        this.rotations[0] = new FigureMetadata();
        // Largest second coordinate 4 gives h = 6; largest first 2 gives w = 3 × 2 + 4 = 10.
        rotations[0].h = 6;
        rotations[0].w = 10;
        // Six indices, one per hex in hexes, each with an odd coordinate sum.
        rotations[0].hexes = new HexMetadata[6];
        // Entries run by first coordinate, then second, rather than around the ring, so hexes[2]
        // at (1,0) and hexes[3] at (1,4) sit on opposite sides of (1,2).
        rotations[0].hexes[0] = new HexMetadata(0, 1);
        rotations[0].hexes[1] = new HexMetadata(0, 3);
        rotations[0].hexes[2] = new HexMetadata(1, 0);
        rotations[0].hexes[3] = new HexMetadata(1, 4);
        rotations[0].hexes[4] = new HexMetadata(2, 1);
        rotations[0].hexes[5] = new HexMetadata(2, 3);
    }
}
