/*
 * Runs one async step whose behaviour is set by kind. Kind 0 applies a JSON response that carries
 * app settings and reports its success flag. Any other kind turns a request into a pending result,
 * chained through rq0 calls. The roles of first and second depend on kind: for kind 0 they are an
 * ns0 and a js0, otherwise an Executor and a zn0. The settings path touches shared AdSettings
 * state only under its lock.
 */
package ads;

import android.content.SharedPreferences;
import android.os.Binder;

import callback.ResultMapper;

import com.google.android.gms.internal.ads.d11;
import com.google.android.gms.internal.ads.ep;
import com.google.android.gms.internal.ads.je0;
import com.google.android.gms.internal.ads.js0;
import com.google.android.gms.internal.ads.l11;
import com.google.android.gms.internal.ads.ld0;
import com.google.android.gms.internal.ads.ns0;
import com.google.android.gms.internal.ads.rq0;
import com.google.android.gms.internal.ads.u01;
import com.google.android.gms.internal.ads.v11;
import com.google.android.gms.internal.ads.wd0;
import com.google.android.gms.internal.ads.we;
import com.google.android.gms.internal.ads.xr;
import com.google.android.gms.internal.ads.y9;
import com.google.android.gms.internal.ads.zn0;

import concurrent.PendingResult;

import config.FlagRegistry;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import support.AdSettings;
import support.AdUtil;

public final class AsyncTask implements d11 {
    /**
     * Chooses the branch in i: 0 is the settings path, and every other value is the request path.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public AsyncTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final PendingResult i(Object input) throws JSONException {
        long timeoutSeconds;
        switch (this.kind) {
            case 0:
                JSONObject json = (JSONObject) input;
                boolean optBoolean = json.optBoolean("isSuccessful", false);
                // Only a successful response changes settings, but the success flag is reported
                // below in both cases.
                if (optBoolean) {
                    String settingsJson = json.getString("appSettingsJson");
                    ExitTransition exitTransition = ExitTransition.instance;
                    AdSettings settings = exitTransition.settingsSource.c();
                    settings.ensureLoaded();
                    // The compare, replace, persist and listener steps all run under the settings
                    // lock, so they happen as one step for other code that takes the same lock.
                    synchronized (settings.lock) {
                        exitTransition.clock.getClass();
                        long currentTimeMillis = System.currentTimeMillis();
                        // A null or unchanged JSON string only updates the timestamp field f;
                        // nothing is persisted and no listener runs.
                        if (settingsJson == null || settingsJson.equals(settings.appSettings.e)) {
                            settings.appSettings.f = currentTimeMillis;
                        } else {
                            settings.appSettings = new xr(settingsJson, currentTimeMillis);
                            SharedPreferences.Editor editor = settings.editor;
                            // Without an editor the new settings are not persisted, but the
                            // in-memory replacement, refresh and listeners still happen.
                            if (editor != null) {
                                editor.putString("app_settings_json", settingsJson);
                                settings.editor.putLong("app_settings_last_update_ms", currentTimeMillis);
                                settings.editor.apply();
                            }
                            settings.refresh();
                            // Listeners run on this thread while the settings lock is still held.
                            for (Runnable runnable : (ArrayList<Runnable>) settings.listeners) {
                                runnable.run();
                            }
                        }
                    }
                }
                ((js0) this.second).d0(optBoolean);
                ((ns0) this.first).b(((js0) this.second).r());
                return rq0.d2(null);
            default:
                zn0 loader = (zn0) this.second;
                ep request = (ep) input;
                loader.getClass();
                String url = request.u;
                AdUtil util = ExitTransition.instance.adUtil;
                PendingResult result;
                // A blocked URL is handled here, and neither loader source is called for it.
                if (AdUtil.isBlocked(url)) {
                    result = rq0.W1(new je0(1));
                } else if ((Boolean) FlagRegistry.instance.flags.a(we.F6)) {
                    result = ((u01) loader.u).b(new y9(loader, 7, request));
                } else {
                    result = ((wd0) loader.v).c(request);
                }
                // Read synchronously here because Binder.getCallingUid reports the caller of the
                // binder transaction on the current thread, and the later handlers may run
                // elsewhere.
                final int callingUid = Binder.getCallingUid();
                timeoutSeconds = ((Integer) FlagRegistry.instance.flags.a(we.H4)).intValue();
                Class<Throwable> cls = Throwable.class;
                // The result goes through rq0.w2 with the H4 flag value as seconds on loader.s,
                // then through rq0.Q1 with a Throwable handler built from the request and the
                // calling uid on loader.t, then through ResultMapper on the first executor.
                return rq0.v2(rq0.Q1((l11) rq0.w2(l11.r(result), timeoutSeconds, TimeUnit.SECONDS, (ScheduledExecutorService) loader.s), cls, new ld0(loader, request, callingUid, 1), (v11) loader.t), new ResultMapper(2, request), (Executor) this.first);
        }
    }
}
