/*
 * Handles pause-menu clicks for a BoardScreen, picked by kind, each first playing a click sound.
 * Kind 0 shares the score and mode title through localized texts. Kind 1 hides the menu and starts
 * a new game. Any other kind hides the menu and slides the screen out before leaving.
 */
package app.screen;

import services.SoundEffect;
import ui.PauseMenu;

public final class MenuClickListener extends s2.c_2 {
    public final int kind;
    public final PauseMenu screen;

    public MenuClickListener(PauseMenu screen, int kind) {
        super();
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void b() {
        PauseMenu menu = this.screen;
        switch (this.kind) {
            // The owner is always cast to BoardScreen, so this listener only works for menus owned
            // by one.
            case 0:
                ((BoardScreen) menu.owner).game.sounds.play(SoundEffect.CLICK);
                String subject = ((BoardScreen) menu.owner).game.bundle.c("share_score_subject");
                t2.l_2 l2 = ((BoardScreen) menu.owner).game.bundle;
                Object[] objArr = new Object[2];
                // The score text is the first argument of share_score_text and the mode title the
                // second.
                objArr[0] = "" + ((BoardScreen) menu.owner).logic.score.t();
                BoardScreen boardScreen = (BoardScreen) menu.owner;
                objArr[1] = boardScreen.mode.getTitle(boardScreen.game.bundle);
                ((BoardScreen) menu.owner).game.share(subject, l2.b("share_score_text", objArr));
                return;
            case 1:
                ((BoardScreen) menu.owner).game.sounds.play(SoundEffect.CLICK);
                menu.hide();
                ((BoardScreen) menu.owner).resetGame();
                return;
            default:
                ((BoardScreen) menu.owner).game.sounds.play(SoundEffect.CLICK);
                menu.hide();
                BoardScreen boardScreen2 = (BoardScreen) menu.owner;
                // Once the slide-out ends, InterstitialRunnable shows the main menu and possibly
                // an ad.
                boardScreen2.animateOut(new InterstitialRunnable(boardScreen2, 1));
                return;
        }
    }
}
