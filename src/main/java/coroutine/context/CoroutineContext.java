/*
 * Keyed collection of context elements supporting lookup, folding, combining with another context
 * and removal by key.
 */
package coroutine.context;

import app.callback.Combiner;

public interface CoroutineContext {

    Element get(Key key);

    Object fold(Object initial, Combiner operation);

    CoroutineContext plus(CoroutineContext context);

    CoroutineContext minusKey(Key key);
}
