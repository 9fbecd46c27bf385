/*
 * On a tap of the restore button it plays the click sound, asks the game to restore purchases, and
 * hides the dialog after that call returns.
 */
package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import tk.teldenia.hexamania.service.GameSound;

class RestoreListener extends ClickListener{
    final IOSPurchaseDialog dialog;

    RestoreListener(IOSPurchaseDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.game.getSoundManager().play(GameSound.CLICK);
        dialog.game.restorePurchase();
        dialog.hide();
    }
}
