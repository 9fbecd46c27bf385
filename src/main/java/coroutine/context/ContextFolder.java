/*
 * Two folding operations over context elements, chosen by mode. JOIN builds a comma-separated
 * string of the elements. MERGE adds one element to an accumulated context and places any
 * interceptor first in the result.
 */
package coroutine.context;

import app.callback.Combiner;

import lambdas.ArityFunction;

import support.SupportFunctions;

public final class ContextFolder extends ArityFunction implements Combiner {

    public static final ContextFolder JOIN = new ContextFolder(0);
    public static final ContextFolder MERGE = new ContextFolder(1);

    public final int mode;

    public ContextFolder(int criteria) {
        super(2);
        mode = criteria;
    }

    @Override
    public final Object combine(Object acc, Object element) {
        switch (mode) {
            case 0: {
                String accString = (String) acc;
                Element elem = (Element) element;
                SupportFunctions.checkParameter("acc", accString);
                SupportFunctions.checkParameter("element", elem);
                // An empty accumulator marks the first element, so no separator is added: folding
                // A then B from an empty string gives A, B.
                if (accString.length() == 0) {
                    return elem.toString();
                } else {
                    return accString + ", " + elem;
                }
            }
            default: {
                CoroutineContext accContext = (CoroutineContext) acc;
                Element elem = (Element) element;
                CoroutineContext result = elem;
                SupportFunctions.checkParameter("acc", accContext);
                SupportFunctions.checkParameter("element", result);
                // Merge contexts
                CoroutineContext ctx = accContext.minusKey(elem.getKey());
                CoroutineContext empty = EmptyContext.instance;
                if (ctx != empty) {
                    InterceptorKey key = InterceptorKey.instance;
                    Interceptor interceptor = (Interceptor) ctx.get(key);
                    if (interceptor == null) {
                        result = new CombinedContext(elem, ctx);
                    } else {
                        ctx = ctx.minusKey(key);
                        if (ctx == empty) {
                            result = new CombinedContext(interceptor, result);
                        } else {
                            result = new CombinedContext(interceptor, new CombinedContext(elem, ctx));
                        }
                    }
                }
                return result;
            }
        }
    }
}
