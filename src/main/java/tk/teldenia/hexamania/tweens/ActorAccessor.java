/*
 * Lets the Universal Tween Engine animate scene2d actors: getValues copies the current numbers for
 * tween type 1 to 7 into the engine's array and returns how many it wrote, and setValues writes
 * interpolated numbers back in the same slot order. Any other type code throws
 * IllegalArgumentException.
 */
package tk.teldenia.hexamania.tweens;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Klasa odpowiadająca za tweeny aktorów scene2d
 */
public class ActorAccessor implements TweenAccessor<Actor>{

    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) {
        // The returned count tells the engine how many slots to interpolate, so it must match what
        // setValues reads for the same type.
        switch(tweenType){
            case 1: // pozycja x, y
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;
            case 2: // pozycja środka x, y
                // Type 2 reports the centre rather than the corner; an actor at (10, 20) sized 40
                // by 60 yields (30, 50).
                returnValues[0] = target.getX() + (target.getWidth()/2);
                returnValues[1] = target.getY() + (target.getHeight()/2);
                return 2;
            case 3: // skala x, y
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                return 2;
            case 4: // obrót
                returnValues[0] = target.getRotation();
                return 1;
            case 5: // przezroczystość
                returnValues[0] = target.getColor().a;
                return 1;
            case 6: // kolor RGB
                returnValues[0] = target.getColor().r;
                returnValues[1] = target.getColor().g;
                returnValues[2] = target.getColor().b;
                return 3;
            case 7: // rozmiar
                returnValues[0] = target.getWidth();
                returnValues[1] = target.getHeight();
                return 2;
            default:
                throw new IllegalArgumentException("wrong tweenType");
        }
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        switch(tweenType){
            case 1:
                target.setPosition(newValues[0], newValues[1]);
                break;
            case 2:
                // Subtracting half the current size turns the tweened centre back into a corner,
                // so a centre of (30, 50) on a 40 by 60 actor puts it at (10, 20).
                target.setPosition(newValues[0] - (target.getWidth()/2), newValues[1] - (target.getHeight()/2));
                break;
            case 3:
                target.setScale(newValues[0], newValues[1]);
                break;
            case 4:
                target.setRotation(newValues[0]);
                break;
            case 5:
                Color color = target.getColor();
                // Only alpha is replaced and the current RGB is kept, so alpha and type 6 colour
                // tweens change separate channels.
                color.set(color.r, color.g, color.b, newValues[0]);
                target.setColor(color);
                break;
            case 6:
                Color color2 = target.getColor();
                color2.set(newValues[0], newValues[1], newValues[2], color2.a);
                target.setColor(color2);
                break;
            case 7:
                target.setWidth(newValues[0]);
                target.setHeight(newValues[1]);
                break;
            default:
                throw new IllegalArgumentException("wrong tweenType");
        }
    }
}
