/*
 * Draws a caption above a number and counts the number up toward a target in about half a second.
 * setTarget sets the target and the time each unit of the count takes. act advances the shown
 * value each frame, and draw centres both labels horizontally.
 */
package app.ui;

import app.graphics.Canvas;
import app.graphics.GlyphLayout;
import app.graphics.TextRenderer;
import app.scene.Actor;

public final class ScoreCounter extends Actor {
    public final TextRenderer captionFont, valueFont;
    public final GlyphLayout captionLabel, valueLabel;
    public int target, shown;
    //elapsed time to animate count to count
    public float elapsed = 0, step;

    public ScoreCounter(TextRenderer captionFont, TextRenderer valueFont, String caption) {
        this.captionFont = captionFont;
        this.valueFont = valueFont;
        this.captionFont.drawer.color.set(.9f, .9f, .9f, 1);
        this.valueFont.drawer.color.set(0.7f, 0.9f, 1f, 1);
        captionLabel = new GlyphLayout(captionFont, caption);
        valueLabel = new GlyphLayout();
    }

    /**
     * Sets the value to count up to
     */
    public void setTarget(int target) {
        this.target = target;
        if (target == 0) {
            shown = 0;
            valueLabel.setText(valueFont, "0");
        }
        if (shown < this.target) {
            // step is the seconds per unit, so the whole climb lasts about 0.5 seconds. Going from
            // 10 to 60 gives a step of 0.01. A lower or equal target shows at once.
            step = 0.5f / (target - shown);
        } else {
            shown = this.target;
            valueLabel.setText(valueFont, "" + this.target);
        }
    }

    @Override
    public void act(float delta) {
        //animate score value change
        if (shown < target) {
            if ((elapsed += delta) > step) {
                // Several units can pass in one frame. With a step of 0.01 and 0.025 seconds
                // elapsed, shown grows by 2 and the leftover 0.005 carries over.
                int delta1 = (int) (elapsed / step);
                shown += delta1;
                if (shown > target) {
                    shown = target;
                }
                valueLabel.setText(valueFont, "" + shown);
                elapsed -= delta1 * step;
            }
        }
    }

    @Override
    public void draw(Canvas c, float alpha) {
        //draw the caption
        float x = getX() + (getWidth() - captionLabel.width) / 2;
        float y = getY() + captionLabel.height * 1.4f;
        var d = captionFont.drawer;
        d.clear();
        d.addText(captionLabel, x, y);
        d.draw(c);
        //draw the value text
        x = getX() + (getWidth() - valueLabel.width) / 2;
        y = getY() + getHeight() / 1.8f + valueLabel.height;
        d = valueFont.drawer;
        d.clear();
        d.addText(valueLabel, x, y);
        d.draw(c);
    }
}
