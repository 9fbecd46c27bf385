/*
 * Decides whether an ad click is forwarded and where it goes. Handling is on when the listener's
 * g.w flag or the options' r flag is set. The URL then goes to the listener if there is one;
 * otherwise it is put into each template URL of the options, and each result is opened.
 */
package ads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.ro;
import com.google.android.gms.internal.ads.rq;
import com.google.android.gms.internal.ads.tq;

import java.util.Collections;
import java.util.List;

import support.AdUtil;

public final class ClickHandler {
    public final Context context;
    public boolean clicked;
    public final tq listener;
    public final ro adOptions;

    public ClickHandler(Context context, tq listener) {
        this.context = context;
        this.listener = listener;
        // The options start with an empty list and r false, so with these defaults only the
        // listener's flag can turn handling on.
        adOptions = new ro(Collections.emptyList(), false);
    }

    public final void handleClick(String url) {
        boolean enabled = false;
        tq handler = this.listener;
        if ((handler != null && ((rq) handler).g.w) || adOptions.r) {
            enabled = true;
        }
        if (enabled) {
            // A null URL becomes empty, so both the listener and the encoding step get a string.
            String str = url == null ? "" : url;
            tq clickListener = this.listener;
            // A listener takes precedence, so the template URLs are opened only when there is no
            // listener.
            if (clickListener != null) {
                ((rq) clickListener).a(str, null, 3);
                return;
            }
            ro options = this.adOptions;
            if (options.r) {
                List<String> list2 = options.s;
                if (list2 != null) {
                    for (String url1 : list2) {
                        if (!TextUtils.isEmpty(url1)) {
                            // Each non-empty template gets the URL-encoded target in place of
                            // {NAVIGATION_URL}; for example "a?u={NAVIGATION_URL}" with "x y"
                            // becomes "a?u=x%20y".
                            String replace = url1.replace("{NAVIGATION_URL}", Uri.encode(str));
                            AdUtil util = ExitTransition.instance.adUtil;
                            AdUtil.openUrl(this.context, "", replace);
                        }
                    }
                }
            }
        }
    }

    /** True when click handling is off or a click was already recorded. */
    public final boolean canHandleClick() {
        tq handler = this.listener;
        if ((handler == null || !((rq) handler).g.w) && !adOptions.r) {
            return true;
        }
        return clicked;
    }
}
