package util.futures;

import async.CompletionError;

/** A special wrapping value that represents a failed attempt to complete a future. */
public final class Failure {
    public static final Failure FAILURE =
            new Failure(new CompletionError("Failure occurred while trying to finish a future.", 2));

    public final Throwable exception;

    public Failure(Throwable exception) {
        boolean causesEnabled = ResolvableFuture.generateCancellationCauses;
        // Throws NullPointerException for a null exception, so a Failure always holds a throwable.
        exception.getClass();
        this.exception = exception;
    }
}
