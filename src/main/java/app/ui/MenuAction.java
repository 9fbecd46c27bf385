/*
 * Click handler for RemoveAdsDialog buttons, switched on id; every branch passes CLICK to
 * threadPool.a and ends with the dialog hidden.
 */
package app.ui;

import app.audio.SoundEffect;
import tk.teldenia.hexamania.android.AndroidLauncher;

public final class MenuAction extends s2.c_2 {

    public final int id;
    public final RemoveAdsDialog menu;

    public MenuAction(RemoveAdsDialog menu, int id) {
        this.id = id;
        this.menu = menu;
    }

    @Override
    public final void b() {
        SoundEffect s = SoundEffect.CLICK;
        RemoveAdsDialog d = menu;

        switch (id) {
            case 0:
                d.app.threadPool.a(s);
                d.hide();
                break;
            case 1:
                d.app.threadPool.a(s);
                // Branch 1 needs app.launcher to be an AndroidLauncher, or the cast throws
                // ClassCastException.
                AndroidLauncher key = (AndroidLauncher) d.app.launcher;
                key.billing.getClass();
                d.hide();
                break;
            // Branch 2 starts the no-ads purchase with a null argument before hiding the dialog.
            case 2:
                d.app.threadPool.a(s);
                d.app.launchNoAdsPurchase(null);
                d.hide();
                break;
            default:
                d.app.threadPool.a(s);
                d.hide();
                break;
        }
    }
}
