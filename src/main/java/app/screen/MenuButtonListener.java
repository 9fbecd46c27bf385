/*
 * Handles clicks on the menu header's buttons, with the index fixed at construction choosing the
 * action. Every branch reaches the game through menu.frame cast to MenuScreen, so the header must
 * belong to a MenuScreen.
 */
package app.screen;

import com.google.android.gms.internal.ads.w1_2;

import platform.PurchaseHelper;
import app.ui.HeaderBar;
import app.ui.RemoveAdsDialog;
import app.ui.SettingsDialog;
import tk.teldenia.hexamania.android.AndroidLauncher;

import static sound.SoundEffect.CLICK2;

public final class MenuButtonListener extends s2.c_2
{
    public final HeaderBar menu;
    public final int index;

    public MenuButtonListener(HeaderBar menu, int index)
    {
        this.index = index;
        this.menu = menu;
    }

    // Click handler: 0 = ads purchase, 1 = settings, 2 = sound toggle, otherwise share.
    @Override
    public void b ()
    {
        switch (index) {

        case 0:
            ((MenuScreen) menu.frame).game.threadPool.a(CLICK2);
            // If the purchase set already holds this product id, a RemoveAdsDialog is shown
            // instead of starting the purchase flow again.
            if (PurchaseHelper.getInstance((AndroidLauncher) ((MenuScreen) menu.frame).game.launcher).purchases.contains("Jsdf8SDfl1")) {
                new RemoveAdsDialog().show();
            } else {
                ((MenuScreen) menu.frame).game.launchNoAdsPurchase(null);
            }
            break;

        case 1:
            ((MenuScreen) menu.frame).game.threadPool.a(CLICK2);
            // The settings dialog is created on the first click and cached in menu.scoreFrame, so
            // later clicks show the same instance again.
            if (menu.scoreFrame == null) {
                menu.scoreFrame = new SettingsDialog();
            }
            ((SettingsDialog) menu.scoreFrame).show();
            break;

        case 2:
            w1_2 t = ((MenuScreen) menu.frame).game.threadPool;
            // Here the flag r is inverted through b before CLICK2 is passed on. The other branches
            // pass CLICK2 first.
            t.b(!t.r);
            ((MenuScreen) menu.frame).game.threadPool.a(CLICK2);
            break;

        default:
            ((MenuScreen) menu.frame).game.threadPool.a(CLICK2);
            ((MenuScreen) menu.frame).game.shareText(
                    ((MenuScreen) menu.frame).game.strings.get("share"),
                    ((MenuScreen) menu.frame).game.strings.get("share_text"));
        }
    }
}
