package app.action;

import math.Easing;

import scene.Action;

import utils.Pool;

/** Base class for actions that transition over time. Subclasses must implement {@link #update(float)}.
 * @see Actions */
abstract public class TemporalAction extends Action {
	public float duration, time;
	public Easing interpolation;
	public boolean began, complete;

	@Override
	public final boolean act (float delta) {
		// A completed action stays complete until restart, and later calls do nothing.
		if (complete) return true;
		Pool pool = this.pool;
		this.pool = null;
		try {
			// begin runs only once per run, before the first update.
			if (!began) {
				begin();
				began = true;
			}

			time += delta;
			// Completion depends on elapsed time, not on the eased value. A zero duration finishes
			// on the first call with percent 1, so time is never divided by zero.
			complete = time >= duration;
			float percent;
			if (complete)
				percent = 1;
			else
				percent = time / duration;
			// Easing is applied after the completion test, to the raw percent.
			update(interpolation != null ? interpolation.apply(percent) : percent);
			return complete;
		} finally {
			this.pool = pool;
		}
	}

	@Override
	public final void restart () {
		// Clearing began makes the next act call begin again and capture fresh start values.
		time = 0;
		began = false;
		complete = false;
	}

	/** Called the first time {@link #act(float)} is called. This is a good place to query the {@link #target} actor's starting
	 * state. */
	public void begin () {
	}

	abstract public void update (float percent);

	@Override
	public void reset () {
		super.reset();
		interpolation = null;
	}
}
