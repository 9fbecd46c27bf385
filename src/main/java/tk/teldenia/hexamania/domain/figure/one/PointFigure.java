package tk.teldenia.hexamania.domain.figure.one;

import tk.teldenia.hexamania.HexaMania;

import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.HexColor;

import tk.teldenia.hexamania.domain.figure.Figure;

/**
 * One cell at (0,0) in a single layout.
 */
public class PointFigure extends Figure {
    public PointFigure(HexaMania game) {
        super(game);
        // Set before the hex, because getHex is called with COLOR.index().
        this.COLOR = HexColor.PURPLE;
        this.rotations = new FigureMetadata[1];

        Hex hex
                = game.getActorManager().getHex(COLOR.index());
        this.hexes = new Hex[1];
        hexes[0] = hex;
        addActor(hex);

        // cell coordinates of the figure's layout
        this.rotations[0] = new FigureMetadata();
        // h is the largest second coordinate plus 2 and w is three times the largest first plus 4,
        // so 2 and 4 here.
        rotations[0].h = 2;
        rotations[0].w = 4;
        rotations[0].hexes = new HexMetadata[1];
        rotations[0].hexes[0] = new HexMetadata(0, 0);
    }
}
