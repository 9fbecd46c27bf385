package app.action;

/** Does nothing until the duration has passed, useful in a sequence action.
 * @see Actions#delay(float) */
public final class DelayAction extends ActionBase {
	public float duration, elapsed;

	@Override
	public final void restart () {
		elapsed = 0;
	}

	@Override
	public final boolean delegate (float delta) {
		// Returns true once elapsed reaches duration. A zero or negative duration finishes on the
		// first call without adding delta.
		if (elapsed < duration) {
			elapsed += delta;
			if (elapsed < duration) return false;
		}
		return true;
	}

}
