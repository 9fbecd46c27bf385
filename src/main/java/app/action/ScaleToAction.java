/*
 * Scales the target from its scale at begin to (endScaleX, endScaleY), using lerp for in-between
 * percents and exact values at 0 and 1.
 */
package app.action;

import common.GeometryUtil;

/** Scales an actor to an absolute size over time.
 * @see Actions#scaleTo(float, float, float, math.EasingIn) */
public final class ScaleToAction extends TemporalAction {
	public float startScaleX, startScaleY;
	public float endScaleX;
	public float endScaleY;

	@Override
	public final void begin () {
		startScaleX = target.getScaleX();
		startScaleY = target.getScaleY();
	}

	@Override
	public final void update (float percent) {
		float x, y;
		if (percent == 0) {
			x = startScaleX;
			y = startScaleY;
		} else if (percent == 1) {
			x = endScaleX;
			y = endScaleY;
		} else {
			x = GeometryUtil.lerp(endScaleX, startScaleX, percent, startScaleX);
			y = GeometryUtil.lerp(endScaleY, startScaleY, percent, startScaleY);
		}
		target.setScale(x, y);
	}

}
