/*
 * Each method of the three interfaces reads target and arg according to kind. onComplete with kind
 * 0 updates a ReadyGate; with any other kind it launches an in-app review dialog from a ReviewInfo
 * result. execute with kind 1 deletes stored events by id; with any other kind it records
 * dropped-event counts. register ignores kind and always forwards to two hosts.
 */
package task.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.google.android.gms.internal.ads.rq0;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import gating.ReadyGate;

import guard.GuardedWork;

import hosts.ActivityHost;

import java.util.Map;

import listeners.Listener;
import listeners.ListenerHost;

import metrics.DropReason;

import receivers.ReviewResultReceiver;

import results.BooleanResult;

import reviewflow.ReviewManager;

import reviewinfo.ReviewInfo;
import reviewinfo.ReviewInfoImpl;

import store.EventStore;

import tasks.OnCompleteListener;
import tasks.ResultSink;
import tasks.Task;

import upload.EventUploader;

/*
     One class serving several callback roles; kind selects which behaviour runs.
 */
public final class DispatchCallback implements GuardedWork, ListenerHost, OnCompleteListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchCallback(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 0:
                ReadyGate gate = (ReadyGate)this.target;
                Runnable runnable = (Runnable)this.arg;

                // The gate opens only if the task succeeded and its BooleanResult is true; a
                // failure or a false result closes it again.
                if (task.isSuccessful() && ((BooleanResult)task.getResult()).value) {
                    gate.ready = true;
                    // A queued pending action runs once and is cleared before the caller's
                    // runnable runs.
                    if (gate.pendingAction != null) {
                        ((Runnable)gate.pendingAction).run();
                        gate.pendingAction = null;
                    }

                    if (runnable != null) {
                        runnable.run();
                    }

                } else {
                    gate.ready = false;
                }
                break;
            default:
                ActivityHost host = (ActivityHost)this.target;
                ReviewManager reviewManager = (ReviewManager) this.arg;

                if (task.isSuccessful()) {
                    ReviewInfo result = (ReviewInfo)task.getResult();

                    Activity activity = (Activity)host.activity;
                    ReviewInfoImpl reviewResult = (ReviewInfoImpl)result;
                    // When skipLaunch is set, no activity is started and rq0.e is called with null
                    // instead.
                    if (reviewResult.skipLaunch) {
                        rq0.e((Void)null);
                    } else {
                        // The wrapper activity receives the confirmation intent, the decor view's
                        // current system UI visibility flags, and a result receiver bound to the
                        // review manager's handler that feeds a new ResultSink. A failed task
                        // launches nothing.
                        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                        intent.putExtra("confirmation_intent", reviewResult.confirmationIntent);
                        intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                        ResultSink resultSink = new ResultSink();
                        intent.putExtra("result_receiver", new ReviewResultReceiver((Handler) reviewManager.handler, resultSink));
                        activity.startActivity(intent);
                    }
                }
        }

    }

    @Override
    public Object execute() {
        switch (kind) {
            case 1:
                EventUploader service = (EventUploader)this.target;
                Iterable iterable = (Iterable)this.arg;

                EventStore eventStorage = (EventStore)service.eventStore;

                    // An empty id set skips the delete entirely, so no statement is built for zero
                    // ids.
                    if (iterable.iterator().hasNext()) {
                        String sql = "DELETE FROM events WHERE _id in " + EventStore.toInClause(iterable);
                        SQLiteDatabase db = eventStorage.getDatabase();
                        db.compileStatement(sql).execute();

                    }


                return null;
            default:
                EventUploader service2 = (EventUploader)this.target;
                Map<String, Integer> map = (Map<String, Integer>)this.arg;

                    for(Map.Entry<String, Integer> entry : map.entrySet()) {
                        // The Integer count is unboxed and widened to long, so a null count would
                        // throw NullPointerException. Every entry is recorded with the same
                        // reason, and its key is passed as the third argument.
                        long eventCountFromEntry = (long)entry.getValue();
                        DropReason reason = DropReason.INVALID_PAYLOD;
                        String firstElementOfPair = entry.getKey();

                        ((EventStore)service2.metricsStore).recordDroppedEvents(eventCountFromEntry, reason, firstElementOfPair);
                    }

                return null;
        }
    }

    @Override
    public void register(Listener listener) {
        switch (kind) {
            default:
                // Whatever kind is, the listener is registered with the first host and then with
                // the second.
                ListenerHost first = (ListenerHost)this.target;
                ListenerHost second = (ListenerHost)this.arg;
                first.register(listener);
                second.register(listener);
        }
    }
}
