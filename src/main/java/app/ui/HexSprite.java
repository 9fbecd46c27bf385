package app.ui;

import com.badlogic.gdx.utils.Align;
import t2.t0_2;
import t2.u0_2;
import z1.a_2;
import z1.e0_2;
import z1.p0_2;

/**
 * Reusable sprite; reset() clears actions, scale and texture but keeps handler and number.
 */
public class HexSprite extends p2.b implements t0_2 {
    public u0_2 handler;
    public p0_2 texture;

    public int number;

    @Override
    public final void reset() {
        clearActions();

        setScale(1, 1);
        texture = null;
    }

    @Override
    public final void sizeChanged() {
        super.sizeChanged();

        // Re-centre the origin on every resize so scale and rotation in draw pivot around the
        // middle.
        setOrigin(Align.center);
    }

    @Override
    public void draw(a_2 canvas, float parentAlpha){
        e0_2 batch = (e0_2) canvas;

        batch.m(texture, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    public final void notifyHandler(){
        handler.a(this);
    }
}
