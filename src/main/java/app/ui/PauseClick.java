/*
 * Click handler for the pause layout of ResultPanel: id 0 hides it, id 1 passes the negation of
 * threadPool.r to threadPool.b, id 2 opens a restart dialog, and any other id hides the panel and
 * leaves the screen held by the Navigator in extra.
 */
package app.ui;

import androidx.activity.a_2;
import app.audio.SoundEffect;
import app.core.HexamaniaGame;
import app.game.Navigator;
import app.screen.BaseGameScreen;
import com.google.android.gms.internal.ads.w1_2;

public final class PauseClick extends s2.c_2 {

    public final int id;
    public final ResultPanel screen;

    public PauseClick(ResultPanel screen, int id) {
        this.id = id;
        this.screen = screen;
    }

    @Override
    public final void b() {
        SoundEffect s = SoundEffect.CLICK;
        ResultPanel a = screen;

        // Casting a.game to HexamaniaGame holds only for the no-argument ResultPanel, which wires
        // ids 0 to 3 to its play, sound, restart and home buttons.
        switch (id) {
            case 0:
                ((HexamaniaGame) a.game).threadPool.a(s);
                ((Navigator) a.extra).getClass();
                a.hide();
                break;
            case 1:
                w1_2 sound = ((HexamaniaGame) a.game).threadPool;
                sound.b(!sound.r);
                ((HexamaniaGame) a.game).threadPool.a(s);
                break;
            case 2:
                ((HexamaniaGame) a.game).threadPool.a(s);
                // The RestartDialog is created on first use and kept in a.model, so later presses
                // show the same instance.
                if (a.model == null)
                    a.model = new RestartDialog(a);
                ((RestartDialog) a.model).show();
                break;
            default:
                ((HexamaniaGame) a.game).threadPool.a(s);
                a.hide();
                Navigator navigator = (Navigator) a.extra;
                ((BaseGameScreen) navigator.screen).leave(new a_2(9, navigator));
                break;
        }
    }
}
