/*
 * Static factories that each take a pooled instance of one action type, set its fields from the
 * arguments and return it. Every factory goes through obtain, which stores on the action the pool
 * it came from. The composite factories add their children in argument order.
 */
package app.action;

import math.Easing;
import math.EasingIn;
import math.Piece;

import scene.Action;

import utils.Pool;
import utils.Pools;

/** Convenience methods for creating actions. */
public final class Actions {

	/**
	 * The pool is looked up by class, so each action type has its own pool, and the cast assumes
	 * that pool yields an Action.
	 */
	public static Action obtain (Class type) {
		Pool pool = Pools.get(type);
		Action action = (Action)pool.obtain();
		action.pool = pool;
		return action;
	}

	public static AlphaAction alpha (float a, float duration, Piece interpolation) {
		AlphaAction action = (AlphaAction)obtain(AlphaAction.class);
		action.endAlpha = a;
		action.duration = duration;
		action.interpolation = interpolation;
		return action;
	}

	public static DelayAction delay (float duration) {
		DelayAction action = (DelayAction)obtain(DelayAction.class);
		action.duration = duration;
		return action;
	}

	public static MoveByAction moveBy (float amountX, float amountY, float duration) {
		MoveByAction action = (MoveByAction)obtain(MoveByAction.class);
		action.amountX = amountX;
		action.amountY = amountY;
		action.duration = duration;
		// moveBy and sizeTo have no easing parameter, so they set interpolation to null and
		// progress is linear.
		action.interpolation = null;
		return action;
	}

	public static MoveToAction moveTo (float x, float y, float duration, Easing interpolation) {
		MoveToAction action = (MoveToAction)obtain(MoveToAction.class);
		action.endX = x;
		action.endY = y;
		action.duration = duration;
		action.interpolation = interpolation;
		return action;
	}

	/**
	 * add gives each child the parallel action's actor only if the parallel action already has
	 * one.
	 */
	public static ParallelAction parallel (TemporalAction action1, Action action2) {
		ParallelAction action = (ParallelAction)obtain(ParallelAction.class);
		action.add(action1);
		action.add(action2);
		return action;
	}

	public static RunnableAction run (Runnable runnable) {
		RunnableAction action = (RunnableAction)obtain(RunnableAction.class);
		action.runnable = runnable;
		return action;
	}

	public static ScaleToAction scaleTo (float scaleX, float scaleY, float duration, EasingIn interpolation) {
		ScaleToAction action = (ScaleToAction)obtain(ScaleToAction.class);
		action.endScaleX = scaleX;
		action.endScaleY = scaleY;
		action.duration = duration;
		action.interpolation = interpolation;
		return action;
	}

	/**
	 * Children run in argument order, and each is added through the same add as in parallel.
	 */
	public static SequenceAction sequence (Action action1, Action action2) {
		SequenceAction action = (SequenceAction)obtain(SequenceAction.class);
		action.add(action1);
		action.add(action2);
		return action;
	}

	public static SequenceAction sequence (Action action1, Action action2, Action action3) {
		SequenceAction action = (SequenceAction)obtain(SequenceAction.class);
		action.add(action1);
		action.add(action2);
		action.add(action3);
		return action;
	}

	public static SizeToAction sizeTo (float width, float height, float duration) {
		SizeToAction action = (SizeToAction)obtain(SizeToAction.class);
		action.endWidth = width;
		action.endHeight = height;
		action.duration = duration;
		action.interpolation = null;
		return action;
	}
}
