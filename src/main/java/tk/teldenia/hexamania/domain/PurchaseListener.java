/*
 * On a tap of the purchase button it plays the click sound, asks the game to buy premium with a
 * null argument, then hides the dialog once that call returns.
 */
package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import tk.teldenia.hexamania.service.GameSound;

class PurchaseListener extends ClickListener{
    final IOSPurchaseDialog dialog;

    PurchaseListener(IOSPurchaseDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.game.getSoundManager().play(GameSound.CLICK);
        dialog.game.purchasePremium(null);
        dialog.hide();
    }
}
