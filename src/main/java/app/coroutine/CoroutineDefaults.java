/*
 * Holds a shared empty c1_2 context and a static override, initially null.
 */
package app.coroutine;

import i.c1_2;

public abstract class CoroutineDefaults {
    public static final c1_2 EMPTY_CONTEXT = new c1_2(null, null, null);
    public static c1_2 overrideContext = null;
}
