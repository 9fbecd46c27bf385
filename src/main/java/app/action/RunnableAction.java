package app.action;

import scene.Action;

import utils.Pool;

/** Runs a {@link Runnable}.
 * @see Actions#run(Runnable) */
public final class RunnableAction extends Action {
	public Runnable runnable;
	public boolean ran;

	@Override
	public final boolean act (float delta) {
		// ran is set before the call, so a runnable that throws or calls act again is not run
		// twice.
		if (!ran) {
			ran = true;
			Pool pool = this.pool;
			this.pool = null;
			try {
				runnable.run();
			} finally {
				this.pool = pool;
			}
		}
		return true;
	}

	@Override
	public final void restart () {
		ran = false;
	}

	@Override
	public final void reset () {
		super.reset();
		runnable = null;
	}

}
