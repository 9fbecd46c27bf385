/*
 * Closes the sign-in dialog without signing in: on a change event it plays the click sound, then
 * calls hide, which animates the dialog off screen.
 */
package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import tk.teldenia.hexamania.service.GameSound;

class ExitListener extends ChangeListener {
    final GPGDialog dialog;

    ExitListener(GPGDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        dialog.game.getSoundManager().play(GameSound.CLICK);
        dialog.hide();
    }
}
