/*
 * A Hex that draws its own index as a number centred over the tile, in a chosen font and colour.
 * setColor() keeps the colour for draw() instead of passing it on. setFont() must be called before
 * the first draw, because it sets the font and lays out the index text; that text is laid out only
 * there, so a later index change shows only after setFont() runs again.
 */
package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class NumberHex extends Hex {
    public GlyphLayout digitsLayout;
    public Color color;
    public BitmapFont digitsFont;

    public NumberHex() {
        super();
        digitsLayout = new GlyphLayout();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(color);
        super.draw(batch, parentAlpha);
        // Centred by half the leftover width; the text height is added because the font draws down
        // from the y given. A tile 100 tall at y 0 with text 20 tall draws from y 60.
        digitsFont.draw(batch, digitsLayout, getX() + (getWidth() - digitsLayout.width) / 2f,
                getY() + (getHeight() + digitsLayout.height) / 2f);
    }

    @Override
    public void setColor(Color color) {
        this.color = color;
    }

    public void setFont(BitmapFont font) {
        digitsFont = font;
        digitsLayout.setText(digitsFont, "" + getIndex());
    }
}
