/*
 * Lets the Universal Tween Engine animate a libGDX Sprite's vertical position (type 1, one value)
 * or its x and y scale (type 2, two values), with getValues and setValues sharing those codes and
 * slot orders; other codes throw IllegalArgumentException.
 */
package tk.teldenia.hexamania.tweens;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Klasa odpowiadająca za tweeny Sprejtów
 */
public class SpriteAccessor implements TweenAccessor<Sprite>{

    @Override
    public int getValues(Sprite target, int tweenType, float[] returnValues) {
        switch(tweenType){
            case 1: // pozycja y
                returnValues[0] = target.getY();
                return 1;
            case 2: // skala x, y
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                return 2;
            default:
                throw new IllegalArgumentException("wrong tweenType");
        }
    }

    @Override
    public void setValues(Sprite target, int tweenType, float[] newValues) {
        switch(tweenType){
            case 1:
                // Only y is set, so the x position stays wherever it was when the tween ran.
                target.setY(newValues[0]);
                break;
            case 2:
                target.setScale(newValues[0], newValues[1]);
                break;
            default:
                throw new IllegalArgumentException("wrong tweenType");
        }
    }
}
