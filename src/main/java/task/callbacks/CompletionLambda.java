/*
 * Acts as a one-argument callback that receives a Throwable, which may be null, and completes
 * something chosen by kind. For kind 0, holder is a Completer and value is a DeferredValue. A null
 * throwable copies the deferred's completed result into the completer's future, a
 * CancellationException cancels that future, and any other throwable fails it. For every other
 * kind, holder is a Resumable that is resumed with value, whatever the throwable.
 */
package task.callbacks;

import app.callback.Transformer;

import async.CompletionFuture;
import async.Completer;

import coroutines.DeferredValue;

import dispatch.Resumable;

import java.util.concurrent.CancellationException;

import lambdas.ArityLambda;

import units.Unit;

public final class CompletionLambda extends ArityLambda implements Transformer {
    public final int kind;
    public final Object holder;
    public final Object value;

    public CompletionLambda(Object setter, int kind, Object value) {
        super(1);
        this.kind = kind;
        this.holder = setter;
        this.value = value;
    }

    public final void complete(Throwable e) {
        switch (kind) {
            default:
                Resumable deferred = (Resumable)holder;
                deferred.resume(value);
            break;
            case 0:
                Completer setter = (Completer)holder;
                if (e == null) {
                    Object result = ((DeferredValue)value).getCompleted();
                    // attempted is set even when future is null, so it records that completion was
                    // tried, not that it succeeded.
                    setter.attempted = true;
                    CompletionFuture tcs = setter.future;
                    // The tag, future and cancellationSignal references are cleared only when this
                    // call actually moved the delegate to done; if it was already complete, they
                    // are left in place.
                    if (tcs != null && tcs.delegate.set(result)) {
                        setter.tag = null;
                        setter.future = null;
                        setter.cancellationSignal = null;
                    
                    }

                } else if (e instanceof CancellationException) {
                    CompletionFuture tcs = setter.future;
                    setter.attempted = true;
                    if (tcs != null && tcs.delegate.cancel(true)) {
                        setter.tag = null;
                        setter.future = null;
                        setter.cancellationSignal = null;
                    }
                } else {
                    CompletionFuture tcs = setter.future;
                    setter.attempted = true;
                    if (tcs != null && tcs.delegate.setException(e)) {
                        setter.tag = null;
                        setter.future = null;
                        setter.cancellationSignal = null;
                    }
                }
            break;
        }
    }

    @Override
    public final Object transform(Object obj) {
        final Unit unit = Unit.INSTANCE;

        // Both branches behave the same; the kind split that matters happens inside complete().
        // Every call returns Unit.INSTANCE.
        switch (kind) {
            default:
                Throwable throwable = (Throwable)obj;
                this.complete(throwable);
                return unit;
            case 0:
                Throwable throwable2 = (Throwable)obj;
                this.complete(throwable2);
                return unit;
        }
    }
}
