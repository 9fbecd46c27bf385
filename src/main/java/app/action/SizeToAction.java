package app.action;

import common.GeometryUtil;

/** Sets the width and height of an actor immediately or over time.
 * @see Actions#sizeTo(float, float, float) */
public final class SizeToAction extends TemporalAction {
	public float startWidth, startHeight;
	public float endWidth, endHeight;

	@Override
	public final void begin () {
		// The start size is captured on the first act, not when the action is created.
		startWidth = target.getWidth();
		startHeight = target.getHeight();
	}

	@Override
	public final void update (float percent) {
		float width, height;
		// At 0 and 1 the exact start or end size is applied, so the final size equals endWidth and
		// endHeight exactly.
		if (percent == 0) {
			width = startWidth;
			height = startHeight;
		} else if (percent == 1) {
			width = endWidth;
			height = endHeight;
		} else {
			width = GeometryUtil.lerp(endWidth, startWidth, percent, startWidth);
			height = GeometryUtil.lerp(endHeight, startHeight, percent, startHeight);
		}
		target.setSize(width, height);
	}
}
