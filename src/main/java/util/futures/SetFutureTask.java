/*
 * Runs as a future's placeholder value while that future follows a delegate. run() does nothing
 * unless the future still holds this task. Otherwise it reads the delegate's value and swaps it in
 * by compare-and-set. Only the call whose swap succeeds completes the future.
 */
package util.futures;

import delegates.DelegateFuture;

public final class SetFutureTask implements Runnable {
    public final ResolvableFuture future;
    public final DelegateFuture delegate;

    public SetFutureTask(ResolvableFuture future, DelegateFuture delegate) {
        this.future = future;
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        if (future.value != this) {
            return;
        }

        Object resolved = ResolvableFuture.getFutureValue(this.delegate);
        if (ResolvableFuture.helper.casValue(future, this, resolved)) {
            ResolvableFuture.complete(this.future);
        }

    }
}
