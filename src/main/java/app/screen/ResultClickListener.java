/*
 * Handles result-menu clicks for a ClassicGameScreen, picked by kind, each first playing a click
 * sound. Kind 0 shares the score and mode title through localized texts. Kind 1 hides the menu and
 * starts a new game. Any other kind hides the menu and slides the screen out before leaving.
 */
package app.screen;

import services.SoundEffect;
import ui.PauseMenu;

public final class ResultClickListener extends s2.c_2 {
    public final int kind;
    public final PauseMenu screen;

    public ResultClickListener(PauseMenu screen, int i) {
        super();
        this.kind = i;
        this.screen = screen;
    }

    @Override
    public final void b() {
        PauseMenu menu = this.screen;
        int i = this.kind;
        PauseMenu menu2 = menu;
        switch (i) {
            // The owner is always cast to ClassicGameScreen, so this listener only works for menus
            // owned by one.
            case 0:
                ((ClassicGameScreen) menu2.owner).game.sounds.play(SoundEffect.CLICK);
                String subject = ((ClassicGameScreen) menu2.owner).game.bundle.c("share_score_subject");
                t2.l_2 l2 = ((ClassicGameScreen) menu2.owner).game.bundle;
                Object[] objArr = new Object[2];
                // The score text is the first argument of share_score_text and the mode title the
                // second.
                objArr[0] = "" + ((ClassicGameScreen) menu2.owner).logic.score.t();
                ClassicGameScreen classicScreen = (ClassicGameScreen) menu2.owner;
                objArr[1] = classicScreen.mode.getTitle(classicScreen.game.bundle);
                ((ClassicGameScreen) menu2.owner).game.share(subject, l2.b("share_score_text", objArr));
                return;
            case 1:
                ((ClassicGameScreen) menu2.owner).game.sounds.play(SoundEffect.CLICK);
                menu2.hide();
                ((ClassicGameScreen) menu2.owner).resetGame();
                return;
            default:
                ((ClassicGameScreen) menu2.owner).game.sounds.play(SoundEffect.CLICK);
                menu2.hide();
                ClassicGameScreen classicScreen2 = (ClassicGameScreen) menu2.owner;
                // Kind 1 makes the LoadRunnable call showInterstitial after the slide-out, not the
                // kind-0 load.
                classicScreen2.animateOut(new LoadRunnable(classicScreen2, 1));
                return;
        }
    }
}
