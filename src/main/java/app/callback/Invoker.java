/*
 * Callback type whose single method takes a context, an argument and a result.
 */
package app.callback;

import app.base.CallbackBase;
import app.context.InvocationContext;

public interface Invoker extends CallbackBase {
	Object invoke(InvocationContext receiver, Object arg, Object result);
}
