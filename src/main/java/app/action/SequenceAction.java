/*
 * Acts only on the child at index and moves to the next child once it finishes. The sequence is
 * done when index passes the last child.
 */
package app.action;

import scene.Action;

import utils.Pool;

/** Executes actions one at a time.
 * @see Actions#sequence(Action, Action) */
public final class SequenceAction extends ParallelAction {
	public int index;

	@Override
	public final boolean act (float delta) {
		if (index >= actions.size) return true;
		Pool pool = this.pool;
		this.pool = null;
		try {
			Action currentAction = (Action)actions.get(index);
			if (currentAction.act(delta)) {
				// If the child removed this action from its actor, the sequence ends without
				// advancing.
				if (actor == null) return true;
				index++;
				// For example, with two children, finishing the second sets index to 2 and returns
				// true.
				return index >= actions.size;
			}
			return false;
		} finally {
			this.pool = pool;
		}
	}

	@Override
	public final void restart () {
		super.restart();
		index = 0;
	}

}
