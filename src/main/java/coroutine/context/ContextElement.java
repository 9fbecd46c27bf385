/*
 * Base for a context made of one element under its key; lookup, addition and removal are delegated
 * to SupportFunctions.
 */
package coroutine.context;

import app.callback.Combiner;

import support.SupportFunctions;

public abstract class ContextElement implements Element {

    public final Key key;

    public ContextElement(Key key) {
        this.key = key;
    }

    @Override
    public Element get(Key key) {
        return SupportFunctions.getElement(this, key);
    }

    @Override
    public final Key getKey() {
        return key;
    }

    @Override
    public final Object fold(Object initial, Combiner operation) {
        // A single element folds in exactly one step: the operation receives the initial value and
        // this element.
        return operation.combine(initial, this);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return SupportFunctions.plusContext(this, context);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return SupportFunctions.minusKey(this, key);
    }
}
