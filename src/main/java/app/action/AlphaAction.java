package app.action;

import com.badlogic.gdx.graphics.Color;

import common.GeometryUtil;

/** Sets the alpha of an actor immediately or over time.
 * @see Actions#alpha(float, float, math.Piece) */
public final class AlphaAction extends TemporalAction {
	public float endAlpha;
	public float startAlpha;
	public Color color;

	/**
	 * Starts from the current alpha. The actor's own color is used only when no color was assigned
	 * beforehand.
	 */
	@Override
	public final void begin () {
		if (color == null) color = target.getColor();
		startAlpha = color.d;
	}

	@Override
	public final void update (float percent) {
		// The end points are assigned exactly, so the blend never leaves alpha short of endAlpha.
		if (percent == 0)
			color.d = startAlpha;
		else if (percent == 1)
			color.d = endAlpha;
		else
			color.d = GeometryUtil.lerp(endAlpha, startAlpha, percent, startAlpha);
	}

	@Override
	public final void reset () {
		super.reset();
		// Clearing color lets the next use default to its actor's color again.
		color = null;
	}
}
