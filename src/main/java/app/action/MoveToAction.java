/*
 * Moves the target from its position at begin to (endX, endY), with both points measured at the
 * same alignment point so they agree.
 */
package app.action;

import common.GeometryUtil;

/** Moves an actor to a position over time.
 * @see Actions#moveTo(float, float, float, math.Easing) */
public final class MoveToAction extends TemporalAction {
	public float startX, startY;
	public float endX;
	public float endY;
	/**
	 * reset sets alignment back to 12, the same value a new instance starts with.
	 */
	public int alignment = 12;

	@Override
	public final void begin () {
		startX = target.getX(alignment);
		startY = target.getY(alignment);
	}

	@Override
	public final void update (float percent) {
		float x, y;
		if (percent == 0) {
			x = startX;
			y = startY;
		} else if (percent == 1) {
			x = endX;
			y = endY;
		} else {
			x = GeometryUtil.lerp(endX, startX, percent, startX);
			y = GeometryUtil.lerp(endY, startY, percent, startY);
		}
		target.setPosition(x, y, alignment);
	}

	@Override
	public final void reset () {
		super.reset();
		alignment = 12;
	}
}
