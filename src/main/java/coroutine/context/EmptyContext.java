/*
 * Context with no elements, shared through the single instance. Lookups find nothing, folding
 * returns the initial value unchanged, and adding another context yields that context.
 */
package coroutine.context;

import app.callback.Combiner;

import java.io.Serializable;

import support.SupportFunctions;

public final class EmptyContext implements CoroutineContext, Serializable {

    public static final EmptyContext instance = new EmptyContext();

    @Override
    public final Element get(Key key) {
        SupportFunctions.checkParameter("key", key);
        return null;
    }

    @Override
    public final Object fold(Object initial, Combiner operation) {
        return initial;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        SupportFunctions.checkParameter("context", context);
        // Returning the argument itself makes the empty context the identity for plus.
        return context;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        SupportFunctions.checkParameter("key", key);
        // ContextFolder compares against instance by reference, so this returns itself rather than
        // a new object.
        return this;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
