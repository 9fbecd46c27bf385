/*
 * Removes target on the first act only and reports done on every call; restart allows one more
 * removal.
 */
package app.action;

import scene.Action;

/** Removes the target actor once. */
public final class RemoveAction extends Action {
	public boolean removed;

	@Override
	public final boolean act (float delta) {
		if (!removed) {
			removed = true;
			target.remove();
		}
		return true;
	}

	@Override
	public final void restart () {
		removed = false;
	}

}
