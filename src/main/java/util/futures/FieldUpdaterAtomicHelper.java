/*
 * Performs the atomic operations that futures need through five field updaters: a waiter's thread,
 * a waiter's next link, and a future's waiters, listeners and value. Each compare-and-set method
 * loops. If compareAndSet fails, it re-reads the field and retries while the field still holds
 * expect, and it returns false only once another value is present. The put methods use lazySet, an
 * ordered write that may become visible to other threads later.
 */
package util.futures;

import async.AtomicHelper;

import geometry.GeometryUtil;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * {@link AtomicHelper} based on {@link java.util.concurrent.atomic.AtomicReferenceFieldUpdater}.
 */
public final class FieldUpdaterAtomicHelper extends AtomicHelper {
    public final AtomicReferenceFieldUpdater waiterNextUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater waiterThreadUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * The parameter order (thread, next, waiters, listeners, value) differs from the field order.
     * All parameters are raw AtomicReferenceFieldUpdater, so passing them in the wrong order is
     * not caught at compile time.
     */
    public FieldUpdaterAtomicHelper(AtomicReferenceFieldUpdater waiterThreadUpdater, AtomicReferenceFieldUpdater waiterNextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        super((GeometryUtil)null);
        this.waiterThreadUpdater = waiterThreadUpdater;
        this.waiterNextUpdater = waiterNextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    // Retries while the field still holds the expected value (spurious CAS failure).
    @Override
    public final boolean casListeners(ResolvableFuture future, FutureListener expect, FutureListener update) {
        boolean r;
        do {
            if (listenersUpdater.compareAndSet(future, expect, update)) {
                r = true;
                break;
            }
            r = listenersUpdater.get(future) == expect;
        } while (r);

        return r;
    }

    /**
     * This uses the same loop as casListeners. For example, with expect null and a SetFutureTask
     * already stored, the re-read value differs from expect, so it returns false without retrying.
     */
    @Override
    public final boolean casValue(ResolvableFuture future, Object expect, Object update) {
        boolean r;
        do {
            if (valueUpdater.compareAndSet(future, expect, update)) {
                r = true;
                break;
            }

            r = valueUpdater.get(future) == expect;
        } while (r);

        return r;
    }

    @Override
    public final boolean casWaiters(ResolvableFuture future, Waiter expect, Waiter update) {
        boolean r;
        do {
            if (waitersUpdater.compareAndSet(future, expect, update)) {
                r = true;
                break;
            }

            r = waitersUpdater.get(future) == expect;
        } while (r);

        return r;
    }

    /**
     * putThread is called from the Waiter constructor before the waiter is linked anywhere.
     */
    @Override
    public final void putNext(Waiter waiter, Waiter newValue) {
        waiterNextUpdater.lazySet(waiter, newValue);
    }

    @Override
    public final void putThread(Waiter waiter, Thread newValue) {
        waiterThreadUpdater.lazySet(waiter, newValue);
    }
}
