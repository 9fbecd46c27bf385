/*
 * Click handler for RestartDialog: id 0 hides the dialog and its owning ResultPanel, then restarts
 * the screen held by the owner's Navigator; any other id hides only the dialog, leaving the panel
 * open. Both pass CLICK to threadPool.a first.
 */
package app.ui;

import app.audio.SoundEffect;
import app.core.HexamaniaGame;
import app.game.Navigator;
import app.screen.BaseGameScreen;

public final class RestartClick extends s2.c_2 {

    public final int id;
    public final RestartDialog dialog;

    public RestartClick(RestartDialog dialog, int id) {
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public final void b() {
        SoundEffect s = SoundEffect.CLICK;
        RestartDialog d = dialog;

        switch (id) {
            case 0:
                ((HexamaniaGame) d.owner.game).threadPool.a(s);
                d.hide();
                ResultPanel p = d.owner;
                p.hide();
                ((BaseGameScreen) ((Navigator) p.extra).screen).restart();
                break;
            default:
                ((HexamaniaGame) d.owner.game).threadPool.a(s);
                d.hide();
        }
    }
}
