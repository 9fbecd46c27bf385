package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.core.HexamaniaGame;
import t2.u0_2;

/**
 * Pool of circle images.
 */
public final class CircleImageFactory extends u0_2
{
    /**
     * Construct a new pool of circles
     * associated with the given game.
     */
    public CircleImageFactory(final HexamaniaGame game)
    {
        this.game = game;
    }

    @Override
    public final Object c()
    {
        // Every call builds a new Image, and the circle region is looked up each time.
        return new Image(game.uiAssets.get("circle"));
    }

    /**
     * Main game reference used to look up the images.
     */
    public final HexamaniaGame game;
}
