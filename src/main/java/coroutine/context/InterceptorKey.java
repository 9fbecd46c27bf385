/*
 * Single shared key under which an interceptor is looked up and removed.
 */
package coroutine.context;

public final class InterceptorKey implements Key {

	public static final InterceptorKey instance = new InterceptorKey();
}
