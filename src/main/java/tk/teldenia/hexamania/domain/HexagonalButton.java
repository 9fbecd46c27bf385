/*
 * An image button whose touch area is shaped like a hexagon instead of the full rectangle.
 */
package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public class HexagonalButton extends ImageButton {

    public HexagonalButton(ImageButtonStyle style) {
        super(style);
    }

    /**
     * Points outside the bounds are rejected; in the lower and upper quarters of the height,
     * corner points beyond slanted lines with slope 0.577 are rejected as well, while the middle
     * half accepts the full width.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        final float middleY = getHeight()*0.75f;
        final float width = getWidth();
        if (x < 0 || x > width || y < 0 || y > getHeight()) {
            return null;
        } else if (y < getHeight()/4) {
            float k = 0.577f;
            if ((x < width/2  && y < k*(width/2-x))) {
                return null;
            } else if ((x > 0.5f && y < k*(x-width/2))) {
                return null;
            }
            return this;
        } else if (y > middleY) {
            float k = 0.577f;
            if ((x < width/2 && y > middleY + k*x)) {
                return null;
            } else if ((x > width/2 && y > middleY + k*(width-x))) {
                return null;
            }
            return this;
        } else {
            return this;
        }
    }
}
