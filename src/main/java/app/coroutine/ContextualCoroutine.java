/*
 * Keeps a coroutine's context and completion. getContext returns the stored context after passing
 * it to p_2.f. releaseCompletion handles a completion that is another object as a g8.h_2. It waits
 * until that object's state field no longer holds g8.a_2.d, then calls p() on the state if it is a
 * b8.g_2. Finally it sets the completion to ResultHost.instance.
 */
package app.coroutine;

import c7.p_2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import coroutine.context.e_2;
import coroutine.context.h_2;
import coroutine.context.j_2;

public abstract class ContextualCoroutine extends BaseContinuation {
    public final j_2 context;
    public transient e_2 completion;

    @Override
    public j_2 getContext() {
        j_2 context = this.context;
        p_2.f(context);
        return context;
    }

    @Override
    public void releaseCompletion() {
        e_2 c = completion;
        if (c != null && c != this) {
            h_2 element = getContext().d(m7.f_2.r);
            p_2.f(element);
            g8.h_2 dispatched = (g8.h_2) c;
            AtomicReferenceFieldUpdater updater;
            // spin while the state still holds the marker
            do {
                updater = g8.h_2.y;
            } while (updater.get(dispatched) == g8.a_2.d);
            // The state is read again here, so the value tested below comes from a fresh read, not
            // the one that ended the loop.
            Object state = updater.get(dispatched);
            b8.g_2 cancellable;
            if (state instanceof b8.g_2) {
                cancellable = (b8.g_2) state;
            } else {
                cancellable = null;
            }
            if (cancellable != null) {
                cancellable.p();
            }
        }
        completion = ResultHost.instance;
    }

    public ContextualCoroutine(e_2 completion) {
        // A null completion gives a null context.
        this(completion, completion!=null ? completion.getContext() : null);
    }

    public ContextualCoroutine(e_2 completion, j_2 context) {
        super(completion);
        this.context = context;
    }
}
