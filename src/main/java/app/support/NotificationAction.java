/*
 * Describes one notification action: its title, the PendingIntent fired when it is chosen, an
 * extras bundle and an icon. The icon's drawable resource id is worked out once in the constructor
 * so that getIcon() can rebuild the icon from it later.
 */
package app.support;

import android.app.PendingIntent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import icons.IconTypeResolver;

import java.lang.reflect.InvocationTargetException;

import tk.teldenia.hexamania.android.R;

public final class NotificationAction {
    public boolean enabled;

    public IconCompat icon;
    /**
     * Non-zero only when the icon type resolves to 2; any other or unresolved type leaves it 0, so
     * getIcon() cannot rebuild such an icon.
     */
    public final int iconResId;
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    public final boolean showsUi;

    /**
     * Every action built this way gets the same common_full_open_on_phone drawable and a fresh,
     * empty Bundle.
     */
    public NotificationAction(String title, PendingIntent intent) {
        this(IconCompat.b(R.drawable.common_full_open_on_phone), title, intent, new Bundle());
    }

    private NotificationAction(IconCompat icon, String title, PendingIntent intent, Bundle extras) {
        this.enabled = true;
        this.icon = icon;

        // An unknown type (-1) is resolved from the platform icon where the API allows it.
        int iconType = icon.a;
        if (iconType == -1) {
            int sdk = Build.VERSION.SDK_INT;
            // Below API 23 the type stays -1. From API 28 on, IconTypeResolver supplies it; for
            // API 23 to 27 getType is called by reflection, and a failure is logged and leaves -1.
            if (sdk >= 23) {
                Object platformIcon = icon.b;
                if (sdk >= 28) {
                    iconType = IconTypeResolver.getType(platformIcon);
                } else {
                    try {
                        iconType = (Integer) platformIcon.getClass().getMethod("getType").invoke(platformIcon);
                    } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                        Log.e("IconCompat", "Unable to get icon type " + platformIcon, e);
                    }
                }
            }
        }

        int resId = 0;
        if (iconType == 2) {
            resId = icon.c();
        }

        this.iconResId = resId;
        this.title = TextHelper.toCharSequence(title);
        this.actionIntent = intent;
        this.extras = extras;
        this.showsUi = true;
        this.enabled = true;
    }

    public final IconCompat getIcon() {
        // The icon is rebuilt from the saved resource id only when the public icon field has been
        // cleared; otherwise the existing icon is returned unchanged.
        if (this.icon == null && this.iconResId != 0)
            this.icon = IconCompat.b(this.iconResId);

        return this.icon;
    }

}
