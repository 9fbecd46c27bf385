/*
 * Number hex that shows its int field as text; setFont lays out those digits, so set the number
 * before the font.
 */
package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class ThreesHex extends NumberHex {
    public int number;

    public ThreesHex() {
    }

    public int getNumber() {
        return number;
    }

    @Override
    public void setFont(BitmapFont font) {
        this.digitsFont = font;
        digitsLayout.setText(font, "" + number);
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
