/*
 * Callback type whose single method merges two values into one result.
 */
package app.callback;

import app.base.CallbackBase;

public interface Combiner extends CallbackBase {
	Object combine(Object first, Object second);
}
