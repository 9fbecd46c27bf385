/*
 * Full-screen scene2d group holding a scaled background image and a pool of circle images used for
 * ripples. rippleFrom takes a pooled circle, centres it on the given point, and grows it while
 * fading it out over one second. It then removes the circle and returns it to the pool. The
 * background is moved to the front after each add, so it draws over the circles.
 */
package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

import tk.teldenia.hexamania.HexaMania;

public class Background extends Group {
    public final Pool<Image> circles;

    public final Image background;

    public Background() {
        final HexaMania game = HexaMania.self();

        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        background = new Image(game.getAssetsManager().getBackgroundTexture());
        // Height is 1.192 times the content height, and width is 0.7618 of that. Example: content
        // height 1000 gives 1192 by about 908, centred horizontally and shifted down by about 90.
        background.setSize(game.getContentBounds().height * 1.192f * 0.7618f, game.getContentBounds().height * 1.192f);
        background.setPosition(game.getContentBounds().width / 2 - background.getWidth() / 2, -game.getContentBounds().height * 0.0899f);
        addActor(background);

        // A new circle is created only when the pool is empty; freed circles are reused.
        circles = new Pool<Image>() {
            @Override
            public Image newObject() {
                return new Image(game.getAssetsManager().getTextureRegion("circle"));
            }
        };
    }

    public void rippleFrom(float x, float y, final Color color, float size) {
        final Image circle = circles.obtain();

        circle.setSize(size, size);
        circle.setOrigin(size / 2, size / 2);
        circle.setPosition(x - circle.getWidth() / 2, y - circle.getHeight() / 2);
        // The caller's Color is changed in place: alpha 1 for the starting tint, 0 for the fade
        // target, then back to 1 at the end.
        color.a = 1;
        circle.setColor(color);
        // Scales from 0.9 to 5 around the centre origin; a size of 100 ends about 500 across.
        circle.setScale(0.9f, 0.9f);

        color.a = 0f;
        circle.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(5, 5, 1f),
                        Actions.color(color, 1f, Interpolation.pow3In)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The circle is removed from the group before being freed, so a pooled
                        // circle is not drawn.
                        circle.remove();
                        circles.free(circle);
                    }
                })
        ));

        color.a = 1f;
        addActor(circle);
        background.toFront();
    }
}
