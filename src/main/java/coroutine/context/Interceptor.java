/*
 * Marker for a context element that the ContextFolder merge puts first in the result.
 */
package coroutine.context;

public interface Interceptor extends Element {

	int code = 0;
}
