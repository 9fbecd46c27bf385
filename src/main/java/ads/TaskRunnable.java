/*
 * Runs one of five deferred tasks chosen by kind, casts target to a different type for each kind,
 * and passes flag as the boolean each task needs. Kind 0 calls t8.i with the collector's context,
 * version string, flag and options. Kind 1 forwards flag with the view's state. Kind 2 updates a
 * player state field and sends an event only when the value changes. Kind 3 starts a held task.
 * Any other kind sets the default data-collection state and logs how it compares with the actual
 * state.
 */
package ads;

import android.content.Context;

import com.google.android.gms.internal.ads.at0;
import com.google.android.gms.internal.ads.bk1;
import com.google.android.gms.internal.ads.oh1;
import com.google.android.gms.internal.ads.r0_2;
import com.google.android.gms.internal.ads.sh1;
import com.google.android.gms.internal.ads.t8;
import com.google.android.gms.internal.ads.u70;
import com.google.android.gms.internal.ads.ve0;
import com.google.android.gms.internal.ads.yk0;

import measurement.CollectionSettings;
import measurement.Logger;
import measurement.MeasurementService;
import measurement.TaskHolder;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the case in run and fixes the type that target is cast to.
     */
    public final int kind;
    public final Object target;
    public final boolean flag;

    public TaskRunnable(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SignalCollector collector = (SignalCollector) target;
                collector.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    boolean enabled = this.flag;
                    String str = collector.versionInfo.r;
                    Context context = collector.context;
                    // The application context is preferred, with the given context as the fallback
                    // when it is null.
                    Context applicationContext = context.getApplicationContext();
                    t8.i(applicationContext != null ? applicationContext : context, str, enabled, collector.options).m();
                    return;
                } catch (NullPointerException e) {
                    collector.errorReporter.b(2027, System.currentTimeMillis() - currentTimeMillis, e);
                    return;
                }
            case 1:
                u70 adView = (u70) target;
                adView.k.m(null, adView.t.d(), adView.t.r(), adView.t.t(), this.flag, adView.p(), 0);
                return;
            case 2:
                ve0 player = (ve0) target;
                player.getClass();
                int i = at0.a;
                sh1 state = ((oh1) ((bk1) player.t)).r;
                boolean value = this.flag;
                // The value is written and events are sent only on a real change, so setting the
                // same value again sends no event 23.
                if (state.M != value) {
                    state.M = value;
                    yk0 events = state.k;
                    events.c(23, new r0_2(4, value));
                    events.b();
                    return;
                }
                return;
            case 3:
                ((TaskHolder) target).task.start();
                return;
            default:
                CollectionSettings settings = (CollectionSettings) target;
                // Captured before the default changes, so the later check can tell whether the
                // effective state flipped.
                boolean wasEnabled = settings.service.isEnabled();
                Boolean valueOf = Boolean.valueOf(this.flag);
                MeasurementService service = settings.service;
                Boolean bool = service.dataCollectionDefault;
                // A null default counts as false.
                boolean previous = bool != null && service.dataCollectionDefault.booleanValue();
                settings.service.dataCollectionDefault = Boolean.valueOf(this.flag);
                // Setting the same default again is logged, and the code still goes on to the
                // comparison below.
                if (previous == this.flag) {
                    Logger logger = settings.service.logger;
                    MeasurementService.ensureInitialized(logger);
                    logger.stateLog.log("Default data collection state already set to", valueOf);
                }
                // onCollectionChanged runs in every outcome, and the warning is skipped only when
                // the effective state flipped to match the new default. Example: wasEnabled false,
                // flag true, isEnabled now true gives no warning; wasEnabled true, flag true,
                // still true logs a warning.
                if (settings.service.isEnabled() != wasEnabled) {
                    boolean nowEnabled = settings.service.isEnabled();
                    MeasurementService current = settings.service;
                    if (nowEnabled == (current.dataCollectionDefault != null && current.dataCollectionDefault.booleanValue())) {
                        settings.onCollectionChanged();
                        return;
                    }
                }
                Logger warningLogger = settings.service.logger;
                MeasurementService.ensureInitialized(warningLogger);
                Boolean valueOf2 = Boolean.valueOf(this.flag);
                Boolean valueOf3 = Boolean.valueOf(wasEnabled);
                warningLogger.warningLog.logPair(valueOf2, valueOf3, "Default data collection is different than actual status");
                settings.onCollectionChanged();
                return;
        }
    }
}
