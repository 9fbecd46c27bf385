/*
 * Reuses five untyped fields for three separate roles, chosen by the constructor used and the
 * fields set afterwards. In the nested-scroll role, key and secondaryParent hold the ViewParents
 * for type 0 and type 1, cachedValue holds the child View, context serves as a scratch int[2], and
 * loaded enables dispatch. In the preference role, context is a PreferenceOwner, key is the
 * preference name and cachedValue is the string read lazily from it. As the mr0 and sj0 callbacks,
 * i_5 builds a device-state record into a SQLite database and i_4 hands a stored IOException to an
 * xi1. Each method casts fields to the types its own role needs, so an instance must only be used
 * through the methods of the role it was set up for.
 */
package app.support;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.core.widget.NestedScrollView;

import checks.Checks;

import com.google.android.gms.internal.ads.eg0;
import com.google.android.gms.internal.ads.hg0;
import com.google.android.gms.internal.ads.mr0;
import com.google.android.gms.internal.ads.pd;
import com.google.android.gms.internal.ads.pk1;
import com.google.android.gms.internal.ads.rq0;
import com.google.android.gms.internal.ads.sd;
import com.google.android.gms.internal.ads.sj0;
import com.google.android.gms.internal.ads.uj1;
import com.google.android.gms.internal.ads.vd;
import com.google.android.gms.internal.ads.w1_2;
import com.google.android.gms.internal.ads.xi1;
import com.google.android.gms.internal.ads.za1;

import config.ConfigSource;
import config.ConfigStore;

import java.io.IOException;
import java.util.ArrayList;

import nested.ParentDispatcher;
import nested.ScrollParent;

import services.ServiceRegistry;

import storage.PreferenceOwner;

public final class NestedScrollHelper implements mr0, sj0 {

    /**
     * Type-0 ViewParent when scrolling, preference name for preferences, and a w1_2 request in
     * i_5.
     */
    public Object key;
    /**
     * Type-1 ViewParent when scrolling and the entries list in i_5; the preference constructor
     * sets it to null.
     */
    public Object secondaryParent;
    /**
     * Child View when scrolling, the loaded or stored string for preferences, and a pd in i_5.
     */
    public Object cachedValue;
    /**
     * PreferenceOwner for preferences; scroll dispatch replaces it with an int[2] the first time
     * no consumed array is passed. It also holds a vd in i_5 and an IOException in i_4.
     */
    public Object context;
    /**
     * When false, every scroll dispatch returns false at once. It also marks the preference as
     * already read, and i_5 records it as 2 for true or 1 for false.
     */
    public boolean loaded;

    /**
     * Preference role. Its loaded flag starts false, so the first loadStoredValue() call reads
     * from storage.
     */
    public NestedScrollHelper(PreferenceOwner context, String key) {
        this.context = context;
        Checks.validate(key);
        this.key = key;
        this.secondaryParent = null;
    }

    /**
     * Returns false if dispatch is disabled or there is no type-0 parent. Otherwise it returns
     * whatever ParentDispatcher reports for the fling on the child view.
     */
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (!this.loaded)
            return false;

        ViewParent parentForType = getParentForType(0);
        if (parentForType == null)
            return false;

        View view = (View) this.cachedValue;

        try {
            return ParentDispatcher.onNestedFling(parentForType, view, velocityX, velocityY, consumed);
        } catch (AbstractMethodError e) {
            Log.e(
                    "ViewParentCompat",
                    "ViewParent " + parentForType + " does not implement interface method onNestedFling",
                    e);
            return false;
        }
    }

    /**
     * Behaves like dispatchNestedFling, but for the pre-fling step and without a consumed flag.
     */
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (!this.loaded)
            return false;

        ViewParent parentForType = getParentForType(0);
        if (parentForType == null)
            return false;

        View view = (View) this.cachedValue;

        try {
            return ParentDispatcher.onNestedPreFling(parentForType, view, velocityX, velocityY);
        } catch (AbstractMethodError e) {
            Log.e(
                    "ViewParentCompat",
                    "ViewParent " + parentForType + " does not implement interface method onNestedPreFling",
                    e);
            return false;
        }
    }

    /**
     * Offers the pending scroll delta to the parent before the child scrolls. Movement of (0, 0)
     * returns false without dispatching and zeroes offsetInWindow, and an unknown type also
     * returns false.
     */
    public final boolean dispatchNestedPreScroll(int dx, int dy, int type, int[] consumed, int[] offsetInWindow) {
        if (!this.loaded)
            return false;

        ViewParent parentForType = getParentForType(type);
        if (parentForType == null)
            return false;
        else if (dx == 0 && dy == 0) {
            if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }

            return false;
        } else {
            int iOffset;
            int jOffset;
            // Takes the child's window position before dispatch so the position after it can be
            // turned into a delta.
            if (offsetInWindow != null) {
                ((View) this.cachedValue).getLocationInWindow(offsetInWindow);
                iOffset = offsetInWindow[0];
                jOffset = offsetInWindow[1];
            } else {
                iOffset = 0;
                jOffset = 0;
            }

            // With no caller array, a shared int[2] kept in context is reused. Its contents are
            // overwritten on every call, so callers cannot keep it between calls.
            if (consumed == null) {
                if ((int[]) this.context == null)
                    this.context = new int[2];

                consumed = (int[]) this.context;
            }

            // Zeroed first, so consumed holds only what the parent takes on this call.
            consumed[0] = 0;
            consumed[1] = 0;
            View view = (View) this.cachedValue;
            // A ScrollParent is handled for any type. Any other parent is called only for type 0,
            // so type 1 on a plain ViewParent consumes nothing.
            if (parentForType instanceof ScrollParent) {
                NestedScrollView nestedScrollView =
                        (NestedScrollView) ((ScrollParent) parentForType);
                nestedScrollView.P.c(dx, dy, type, consumed, null);
            } else if (type == 0) {
                try {
                    ParentDispatcher.onNestedPreScroll(parentForType, view, dx, dy, consumed);
                } catch (AbstractMethodError e) {
                    Log.e(
                            "ViewParentCompat",
                            "ViewParent "
                                    + parentForType
                                    + " does not implement interface method onNestedPreScroll",
                            e);
                }
            }

            // Turns the two readings into a shift. For example, a view at (10, 200) before and
            // (10, 150) after yields offsetInWindow (0, -50).
            if (offsetInWindow != null) {
                ((View) this.cachedValue).getLocationInWindow(offsetInWindow);
                offsetInWindow[0] -= iOffset;
                offsetInWindow[1] -= jOffset;
            }

            // True if the parent took any part of the scroll, for example consumed {0, 30}.
            return consumed[0] != 0 || consumed[1] != 0;
        }
    }

    /**
     * Vertical-only shortcut: the horizontal values are 0, no window offset is tracked, and the
     * result is discarded.
     */
    public final void dispatchNestedScrollVertical(int dy, int dyUnconsumed, int type, int[] consumed) {
        dispatchNestedScroll(0, dy, 0, dyUnconsumed, null, type, consumed);
    }

    /**
     * Reports scrolling the child has already done, plus the leftover, to the parent. All-zero
     * input or a missing parent returns false and dispatches nothing.
     */
    public final boolean dispatchNestedScroll(
            int dx, int dy, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        if (!this.loaded)
            return false;

        ViewParent parentForType = getParentForType(type);
        if (parentForType == null)
            return false;
        else if (dx == 0 && dy == 0 && dxUnconsumed == 0 && dyUnconsumed == 0) {
            if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }

            return false;
        } else {
            int iOffset;
            int jOffset;
            if (offsetInWindow != null) {
                ((View) this.cachedValue).getLocationInWindow(offsetInWindow);
                iOffset = offsetInWindow[0];
                jOffset = offsetInWindow[1];
            } else {
                iOffset = 0;
                jOffset = 0;
            }

            // Only the shared scratch array is zeroed here. A caller-supplied consumed array keeps
            // its values, and the parent adds to them.
            if (consumed == null) {
                if ((int[]) this.context == null)
                    this.context = new int[2];

                consumed = (int[]) this.context;
                consumed[0] = 0;
                consumed[1] = 0;
            }

            View view = (View) this.cachedValue;
            if (parentForType instanceof ScrollParent) {
                NestedScrollView nestedScrollView =
                        (NestedScrollView) ((ScrollParent) parentForType);
                nestedScrollView.h(dyUnconsumed, type, consumed);
            } else {
                // A parent that is not a ScrollParent has no way to report what it used, so the
                // whole unconsumed remainder is counted as consumed.
                consumed[0] += dxUnconsumed;
                consumed[1] += dyUnconsumed;
                if (parentForType instanceof ScrollParent) {
                    NestedScrollView nestedScrollView =
                            (NestedScrollView) ((ScrollParent) parentForType);
                    nestedScrollView.h(dyUnconsumed, type, null);
                } else if (type == 0) {
                    try {
                        ParentDispatcher.onNestedScroll(
                                parentForType,
                                view,
                                dx,
                                dy,
                                dxUnconsumed,
                                dyUnconsumed);
                    } catch (AbstractMethodError e) {
                        Log.e(
                                "ViewParentCompat",
                                "ViewParent "
                                        + parentForType
                                        + " does not implement interface method onNestedScroll",
                                e);
                    }
                }
            }

            if (offsetInWindow != null) {
                ((View) this.cachedValue).getLocationInWindow(offsetInWindow);
                offsetInWindow[0] -= iOffset;
                offsetInWindow[1] -= jOffset;
            }

            // True whenever a parent exists and there was movement, whether or not the parent
            // actually consumed anything.
            return true;
        }
    }

    /**
     * Any type other than 0 or 1 has no parent, which makes every dispatch method return false for
     * it.
     */
    public final ViewParent getParentForType(int type) {
        switch (type) {
            case 0:
                return (ViewParent) this.key;
            case 1:
                return (ViewParent) this.secondaryParent;
            default:
                return null;
        }
    }

    /**
     * Reads from SharedPreferences only on the first call, with null for a missing key. Later
     * calls return the cached string without reading storage again.
     */
    public final String loadStoredValue() {
        if (!this.loaded) {
            this.loaded = true;
            this.cachedValue = ((PreferenceOwner) this.context)
                    .getPreferences()
                    .getString((String) this.key, null);
        }

        return (String) this.cachedValue;
    }

    /**
     * apply() writes to disk in the background but updates the in-memory preferences at once, so a
     * first loadStoredValue() made after this call still sees the new value.
     */
    public final void storeValue(String value) {
        SharedPreferences.Editor edit = ((PreferenceOwner) this.context).getPreferences().edit();
        edit.putString((String) this.key, value);
        edit.apply();
        this.cachedValue = value;
    }

    // Builds a record of the current device state and writes it to the given database.
    @Override
    public final Object i_5(Object obj) {
        w1_2 request = (w1_2) this.key;
        androidx.fragment.app.f_2 owner = (hg0) request.s;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // Once the ConfigStore reports it is set, nothing is built or written, and the method
        // returns null as on success.
        if (((ConfigStore) (ConfigSource) owner.a).isSet()) {
            return null;
        } else {
            vd payload = (vd) this.context;
            pd details = (pd) this.cachedValue;
            ArrayList entries = (ArrayList) this.secondaryParent;
            boolean loaded = this.loaded;
            hg0 service = (hg0) request.s;
            za1 builder = sd.D();
            builder.d();
            sd.K((sd) builder.s, entries);
            // airplane_mode_on defaults to 0 when absent. Any non-zero value is recorded as 2 and
            // zero as 1.
            int airplaneMode = Settings.Global.getInt(
                    service.c.getContentResolver(), "airplane_mode_on", 0);
            int wifiState = 2;
            int airplaneState = airplaneMode != 0 ? 2 : 1;
            builder.d();
            sd.v((sd) builder.s, airplaneState);
            ServiceRegistry registry = ServiceRegistry.INSTANCE;
            int resolved = registry.utils.resolve(service.c, service.e);
            builder.d();
            sd.w((sd) builder.s, resolved);
            eg0 stats = service.f;
            long counter;
            // The counter is read while holding the lock on stats.h, so the read synchronizes with
            // any other code that locks the same object.
            synchronized (stats.h) {
                counter = stats.c;
            }

            builder.d();
            sd.I((sd) builder.s, counter);
            long total = service.f.b();
            builder.d();
            sd.J((sd) builder.s, total);
            int count = service.f.a();
            builder.d();
            sd.M((sd) builder.s, count);
            builder.d();
            sd.N((sd) builder.s, payload);
            builder.d();
            sd.L((sd) builder.s, details);
            int mode = service.g;
            builder.d();
            sd.x((sd) builder.s, mode);
            int loadedState = loaded ? 2 : 1;
            builder.d();
            sd.U((sd) builder.s, loadedState);
            long latest = service.f.d();
            builder.d();
            sd.O((sd) builder.s, latest);
            // getClass() throws NullPointerException if the clock is unset; the timestamp itself
            // comes from System.currentTimeMillis().
            registry.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            builder.d();
            sd.H((sd) builder.s, currentTimeMillis);
            // wifiState starts at 2 and drops to 1 only when wifi_on reads 0, which is also the
            // value used when the setting is absent.
            int wifiOn = Settings.Global.getInt(
                    service.c.getContentResolver(), "wifi_on", 0);
            if (wifiOn == 0)
                wifiState = 1;

            builder.d();
            sd.V((sd) builder.s, wifiState);
            // The record is turned into bytes only after every value has been set, and those bytes
            // are handed to rq0 along with the database.
            byte[] bytes = ((sd) builder.b()).e();
            rq0.X1(database, loaded, true);
            rq0.v1(database, service.f.d(), bytes);
            return null;
        }
    }

    /**
     * For this role, context must hold an IOException or null, and it is passed to the xi1 as is.
     */
    @Override
    public final void i_4(Object obj) {
        ((xi1) obj).n((IOException) this.context);
    }

    /**
     * Only the value 4 fills key and secondaryParent, from uj1 and pk1. Any other value leaves
     * every field at its default, since loaded is already false.
     */
    public NestedScrollHelper(int i) {
        if (i != 4) {
            this.loaded = false;
        } else {
            this.key = uj1.b;
            this.secondaryParent = pk1.d;
        }
    }

    /**
     * Leaves all fields unset; the caller must assign the public fields for whichever role it
     * uses.
     */
    public NestedScrollHelper() {
    }
    
}
