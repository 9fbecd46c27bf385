/*
 * An ImageButton whose hit test accepts only touches inside a hexagon with points at top and
 * bottom, returning null in the four corner triangles of its bounds.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public final class HexButton extends ImageButton {

    public HexButton(ImageButtonStyle style) {
        super((style));
    }

    @Override
    public final Actor hit(float x, float y, boolean touchable) {
        float h = getHeight();
        float w = getWidth();

        if ((x < 0) || x > w || y < 0 || y > h) return null;

        // ignore touches in the slanted corners outside the hexagon
        if (y < h * .25f) {
            float x1 = w / 2;
            // 0.577 is tan 30°, the hexagon edge slope; at x = 0 the cut reaches (w/2)·0.577,
            // which equals h/4 when w = h·√3/2.
            if (x < x1 && y < (x1 - x) * .577f) return null;
            if (x > .5f && y < (x - x1) * .577f) return null;
            return this;
        }

        float h1 = .75f * h;
        if (y > h1) {
            float x1 = w / 2;
            if (x < x1 && y > h1 + (x) * .577f) return null;
            if (x > x1 && y > h1 + (w - x) * .577f)
                return null;
        }

        return this;
    }
}
