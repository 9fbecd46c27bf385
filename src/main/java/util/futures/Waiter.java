/*
 * Represents a node in a future's stack of waiting threads. The no-arg constructor records the
 * calling thread through ResolvableFuture.helper.
 */
package util.futures;

public final class Waiter {
    public static final Waiter TOMBSTONE = new Waiter(0);

    public volatile Waiter next;
    public volatile Thread thread;

    public Waiter() {
        ResolvableFuture.helper.putThread(this, Thread.currentThread());
    }

    // For use in TOMBSTONE
    public Waiter(int forTombstone) {}
}
