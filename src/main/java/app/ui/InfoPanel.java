/*
 * Builds a Group with one of two layouts, chosen by the constructor and kept in mode. The
 * no-argument constructor makes a full-size image plus a CircleImageFactory: flyIn takes an image
 * from that factory, animates it and gives it back through free. The two-argument constructor
 * pairs an atlas image with a wrapped label, and sizeChanged lays the two out whenever the group
 * is resized.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

import app.core.HexamaniaGame;

public final class InfoPanel extends Group {

    public static final int DEFAULT_MODE = 0;

    // 0: full-screen overlay with pooled circle images, 1: image with a caption below it
    public final int mode;
    public final Image image;
    /**
     * Holds a CircleImageFactory in mode 0 and a Label in mode 1; every use casts it, so each
     * caller must match the mode.
     */
    public final Object content;

    public InfoPanel() {
        this.mode = DEFAULT_MODE;
        final HexamaniaGame hexamania = HexamaniaGame.getInstance();

        // mode is already 0 here, so any sizeChanged call that setSize makes takes the default
        // branch and never reads image, which is still unassigned.
        setSize(r1.f_2.b.b, r1.f_2.b.c);

        image = new Image((z1.p0_2) hexamania.uiAssets.hexTexture);
        image.setSize(r1.f_2.b.b, r1.f_2.b.c);
        image.setPosition(hexamania.viewport.width / 2f - image.getWidth() / 2f, -hexamania.viewport.y);
        addActor(image);

        content = new CircleImageFactory(hexamania);
    }

    public InfoPanel(final String img, final String desc) {
        this.mode = 1;
        final HexamaniaGame hexamania = HexamaniaGame.getInstance();

        image = new Image(((z1.o0_2) hexamania.uiAssets.atlas).d(img));
        content = new Label(hexamania.strings.c(desc), (Skin) hexamania.uiAssets.skin, "small");
        final Label label = (Label)content;
        label.setAlignment(Align.top);
        label.setWrap(true);

        addActor(image);
        addActor(label);
    }

    /**
     * Only valid in mode 0; in mode 1 content is a Label and the casts below throw
     * ClassCastException.
     */
    public final void flyIn(final float x, final float y, final Palette color, final float size) {
        final Image transparentFigure = (Image) ((t2.u0_2)content).d();
        transparentFigure.setSize(size, size);
        transparentFigure.setOrigin(size / 2f, size / 2f);
        transparentFigure.setPosition(x - transparentFigure.getWidth() / 2f, y - transparentFigure.getHeight() / 2f);
        transparentFigure.setColor(color.transparentColor);
        transparentFigure.setScale(0.9f, 0.9f);
        transparentFigure.addAction(q2.a_2.i(q2.a_2.f(q2.a_2.h(5f, 5f, 1f, null), q2.a_2.b(0f, 1.5f, m2.p_2.a))
                , q2.a_2.g(new Runnable() {
                    @Override
                    public void run() {
                        ((CircleImageFactory)content).free(transparentFigure);
                    }
                })));
        addActor(transparentFigure);
        // addActor placed the figure last among the children, so it would draw on top; toFront
        // moves the main image back above it.
        image.toFront();
    }

    @Override
    public final void sizeChanged() {

        switch (mode) {
        default:
            super.sizeChanged();
            break;
        case 1:
            super.sizeChanged();
            // For example, width 100 and height 200 give a 100×100 image at y 100 and a label 130
            // wide at x −15 and y 200 − 122 = 78, which is 22 below the image.
            image.setSize(getWidth(), getWidth());
            image.setPosition(0f, getHeight() - image.getHeight());
            ((Label)content).setWidth(getWidth() * 1.3f);
            ((Label)content).setPosition(getWidth() / 2f - ((Label)content).getWidth() / 2f
                    , getHeight() - image.getHeight() * 1.22f);
            break;
        }
    }
}
