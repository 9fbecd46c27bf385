package app.action;

import common.GeometryUtil;

import scene.Action;
import scene.Actor;

import utils.Pool;

/** Base class for actions. Actions modify an actor in some way.
 * @see Actions */

abstract public class ActionBase extends Action {

	/**
	 * Implementations return true once the action is finished, as DelayAction does.
	 */
	abstract public boolean delegate (float delta);

	/** Runs {@link #delegate(float)} with the pool detached. */
	@Override
	public final boolean act (float delta) {
		// The saved pool is put back in finally, so it is restored even when delegate throws.
		Pool pool = this.pool;
		this.pool = null;
		try {
			return delegate(delta);
		} finally {
			this.pool = pool;
		}
	}

	@Override
	public void restart () {
	}

	@Override
	public final void setActor (Actor actor) {
		super.setActor(actor);
	}

	@Override
	public final void setTarget (Actor actor) {
		// Only the target changes; the actor stays as it was.
		this.target = actor;
	}

	@Override
	public final void reset () {
		super.reset();
	}

	@Override
	public final String toString () {
		return GeometryUtil.concat(new StringBuilder(), super.toString(), "");
	}
}
