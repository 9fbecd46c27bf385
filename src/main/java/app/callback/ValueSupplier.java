/*
 * Callback type whose single method produces a value without taking arguments.
 */
package app.callback;

import app.base.CallbackBase;

public interface ValueSupplier extends CallbackBase {
	Object get();
}
