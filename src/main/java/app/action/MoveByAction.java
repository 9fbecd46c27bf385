package app.action;

/** Changes an actor's position by an amount over time.
 * @see Actions#moveBy(float, float, float) */
public final class MoveByAction extends RelativeTemporalAction {
	public float amountX;
	public float amountY;

	@Override
	public final void updateRelative (float percentDelta) {
		// Moves by this step's share of the amount, so the steps add up to the full amount. With
		// amountX 10 and deltas 0.3 then 0.7, the moves are 3 then 7.
		target.moveBy(amountX * percentDelta, amountY * percentDelta);
	}
}
