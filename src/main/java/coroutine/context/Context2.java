package coroutine.context;

import app.callback.Combiner;

/**
 * Keyed collection of elements that can be folded, merged, and reduced by key.
 */
public interface Context2 {

    Element get(Key key);

    Object fold(Object initial, Combiner operation);

    Context2 plus(Context2 context);

    Context2 minusKey(Key key);
}
