/*
 * Drawable constant state that holds tint settings and the constant state of a wrapped drawable.
 * Each newDrawable call builds a DrawableWrapper from this state and then runs the wrapper's
 * static prepare step.
 */
package support.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class DrawableState extends Drawable.ConstantState {
	public int changingConfigs;
	public Drawable.ConstantState drawableState;
	public ColorStateList tintList;
	public PorterDuff.Mode tintMode;

	@Override
	public final int getChangingConfigurations() {
		// Combines this state's own bits with those of the wrapped state, for example 0x1 | 0x4 =
		// 0x5. A null wrapped state adds 0.
		return this.changingConfigs | (this.drawableState != null ? this.drawableState.getChangingConfigurations() : 0);
	}

	@Override
	public final Drawable newDrawable() {
		return newDrawable(null);
	}

	@Override
	public final Drawable newDrawable(Resources res) {
		DrawableWrapper wrapper = new DrawableWrapper(this, res);
		DrawableWrapper.prepare();
		return wrapper;
	}
}
