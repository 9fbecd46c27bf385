/*
 * Acts on all child actions in the same frame and finishes once every child has finished;
 * SequenceAction reuses the list and add. The pool field is cleared during act and restored
 * afterwards, as in the other actions.
 */
package app.action;

import scene.Action;
import scene.Actor;

import utils.CellList;
import utils.Pool;

/** Executes actions at the same time.
 * @see Actions#parallel(TemporalAction, Action) */
public class ParallelAction extends Action {
	public final CellList actions = new CellList(4, true);
	public boolean complete;

	@Override
	public boolean act (float delta) {
		// Once all children have finished, later calls return true without acting again until
		// restart.
		if (complete) return true;
		// Assumed true, then set to false by any child that is still running.
		complete = true;
		Pool pool = this.pool;
		this.pool = null;
		try {
			for (int i = 0, n = actions.size; i < n && actor != null; i++) {
				Action currentAction = (Action)actions.get(i);
				// A child with no actor is skipped and counts as finished.
				if (currentAction.actor != null && !currentAction.act(delta)) complete = false;
				// A child may remove this action from its actor; act then stops at once and
				// reports done.
				if (this.actor == null) return true;
			}
			return complete;
		} finally {
			this.pool = pool;
		}
	}

	@Override
	public void restart () {
		complete = false;
		for (int i = 0, n = actions.size; i < n; i++)
			((Action)actions.get(i)).restart();
	}

	@Override
	public final void setActor (Actor actor) {
		for (int i = 0, n = actions.size; i < n; i++)
			((Action)actions.get(i)).setActor(actor);
		super.setActor(actor);
	}

	final public void add (Action action) {
		actions.add(action);
		// A child added after setActor still gets the current actor.
		if (actor != null) action.setActor(actor);
	}

	@Override
	public final void reset () {
		super.reset();
		actions.clear();
	}

	@Override
	public final String toString () {
		StringBuilder buffer = new StringBuilder(64);
		buffer.append(super.toString());
		buffer.append('(');
		for (int i = 0, n = actions.size; i < n; i++) {
			if (i > 0) buffer.append(", ");
			buffer.append(actions.get(i));
		}
		buffer.append(')');
		return buffer.toString();
	}
}
