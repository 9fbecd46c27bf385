package app.action;

/** Base class for actions that transition over time and work with the change in percent.
 * @see Actions#moveBy(float, float, float) */
abstract public class RelativeTemporalAction extends TemporalAction {
	public float lastPercent;

	@Override
	public final void begin () {
		// Resetting on begin makes the first update after a restart pass the whole percent.
		lastPercent = 0;
	}

	@Override
	public final void update (float percent) {
		// Passes only the change since the last update. Percents 0.25 then 0.6 give deltas 0.25
		// and 0.35.
		updateRelative(percent - lastPercent);
		lastPercent = percent;
	}

	/** Called each frame.
	 * @param percentDelta The change in percent since the last time an update method was called. */
	abstract public void updateRelative (float percentDelta);
}
