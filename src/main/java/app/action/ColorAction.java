/*
 * Fades an actor's color from its value at begin to endColor, one channel at a time through lerp.
 * color defaults to the target's color on the first begin and is cleared by reset.
 */
package app.action;

import com.badlogic.gdx.graphics.Color;

import common.GeometryUtil;

/** Modifies the color of an actor immediately or over time. */
public final class ColorAction extends TemporalAction {
	public float startR, startG, startB, startA;
	public final Color endColor = new Color();
	public Color color;

	@Override
	public final void begin () {
		if (color == null) color = target.getColor();
		startR = color.a;
		startG = color.b;
		startB = color.c;
		startA = color.d;
	}

	@Override
	public final void update (float percent) {
		// The end points skip lerp, so percent 0 and 1 set exactly the start or end values.
		if (percent == 0)
			color.f(startR, startG, startB, startA);
		else if (percent == 1)
			color.g(endColor);
		else {
			float r = GeometryUtil.lerp(endColor.a, startR, percent, startR);
			float g = GeometryUtil.lerp(endColor.b, startG, percent, startG);
			float b = GeometryUtil.lerp(endColor.c, startB, percent, startB);
			float a = GeometryUtil.lerp(endColor.d, startA, percent, startA);
			color.f(r, g, b, a);
		}
	}

	@Override
	public final void reset () {
		super.reset();
		color = null;
	}
}
