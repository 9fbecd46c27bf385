/*
 * Callback type whose single method maps one value to another value.
 */
package app.callback;

import app.base.CallbackBase;

public interface Transformer extends CallbackBase {
	Object transform(Object value);
}
