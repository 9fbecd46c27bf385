/*
 * Marks a cancelled future, with a flag and an optional cause. When
 * ResolvableFuture.generateCancellationCauses is on, the shared FALSE and TRUE instances stay null
 * and callers must build their own instances.
 */
package util.futures;

/**
 * A special value that represents the result of a cancelled future.
 */
public final class Cancellation {
    static {
        if (ResolvableFuture.generateCancellationCauses) {
            FALSE = null;
            TRUE = null;
        } else {
            FALSE = new Cancellation(null, false);
            TRUE = new Cancellation(null, true);
        }
    }

    /**
     * These have no initializer, so the values assigned in the static block above are kept.
     */
    public static Cancellation FALSE, TRUE;
    public final boolean cancelled;
    public final Throwable cause;

    public Cancellation(Throwable cause, boolean cancelled) {
        this.cancelled = cancelled;
        this.cause = cause;
    }
}
