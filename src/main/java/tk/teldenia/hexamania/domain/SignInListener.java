/*
 * On a tap of the sign-in button it plays the click sound, passes the callback given to
 * GPGDialog.show to the game services' signIn, then hides the dialog.
 */
package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import tk.teldenia.hexamania.service.GameSound;

class SignInListener extends ClickListener{
    final GPGDialog dialog;
    /**
     * The same Runnable passed to show, forwarded unchanged; signIn decides when it runs.
     */
    final Runnable signInCallback;

    SignInListener(GPGDialog dialog,Runnable signInCallback)
    {
        this.dialog = dialog;
        this.signInCallback = signInCallback;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.game.getSoundManager().play(GameSound.CLICK);
        dialog.game.getGameServices().signIn(signInCallback);
        dialog.hide();
    }
}
