/*
 * Key that remembers the root of a chain of derived keys and casts elements through a stored
 * transformer.
 */
package coroutine.context;

import casts.ElementCast;

import app.callback.Transformer;

import support.SupportFunctions;

public abstract class AbstractKey implements Key {

    public final Transformer castKey;
    public final Key topKey;

    public AbstractKey(Key baseKey, ElementCast castKey) {
        SupportFunctions.checkParameter("baseKey", baseKey);
        this.castKey = castKey;
        // Nested AbstractKeys collapse to the first base that is not an AbstractKey, so topKey is
        // never itself an AbstractKey.
        this.topKey = baseKey instanceof AbstractKey ? ((AbstractKey) baseKey).topKey : baseKey;
    }

    public final Element tryCast(Element element) {
        SupportFunctions.checkParameter("element", element);
        return (Element) castKey.transform(element);
    }
}
