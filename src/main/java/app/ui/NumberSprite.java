/*
 * A HexSprite drawn in the colour held in tint, with its number laid out as text centred over it.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import z1.a_2;
import z1.d_2;
import z1.e0_2;
import z1.e_2;
import z1.g_2;

public class NumberSprite extends HexSprite {
    public d_2 renderer;
    public Color tint;
    public final g_2 layout = new g_2();

    /**
     * The text layout is built from number only here, so call this again after number changes;
     * draw reads renderer and tint, so this and setColor must run before the first draw.
     */
    public void updateLabel(d_2 renderer) {
        this.renderer = renderer;
        String s = number + "";
        layout.b(renderer, s);
    }

    @Override
    public final void setColor(Color col) {
        tint = col;
    }

    @Override
    public final void draw(a_2 canvas, float parentAlpha) {
        Color c = tint;
        e0_2 b = (e0_2) canvas;
        b.F.set(c);
        b.G = c.toFloatBits();
        super.draw(b, parentAlpha);

        float x = getX() + (getWidth() - layout.d) / 2;
        float y = getY() + (getHeight() + layout.e) / 2;

        e_2 d = renderer.t;
        d.b();
        d.a(layout, x, y);
        d.c(b);
    }
}
