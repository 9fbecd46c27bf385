/*
 * Click handler for MoreGamesDialog buttons: id 1 passes CLICK to threadPool.a and hides the
 * dialog, while every other id passes CLICK2 and calls openAppPage with a page number, leaving the
 * dialog open.
 */
package app.ui;

import app.audio.SoundEffect;
import app.core.HexamaniaGame;

public final class MenuClick extends s2.c_2 {

    public final MoreGamesDialog menu;
    public final HexamaniaGame game;

    public final int id;

    public MenuClick(MoreGamesDialog menu, HexamaniaGame game, int id) {
        this.id = id;
        this.menu = menu;
        this.game = game;
    }

    @Override
    public final void b() {
        SoundEffect s = SoundEffect.CLICK2;
        HexamaniaGame a = game;

        // Page numbers by id: 0 gives 8, 2 gives 7, 3 gives 1, 4 gives 2, 5 gives 4, 6 gives 3, 7
        // gives 9, 8 gives 5; id 9, any larger id and any negative id give 6.
        switch (id) {
            case 0:
                a.threadPool.a(s);
                a.openAppPage(8);
                break;
            case 1:
                a.threadPool.a(SoundEffect.CLICK);
                menu.hide();
                break;
            case 2:
                a.threadPool.a(s);
                a.openAppPage(7);
                break;
            case 3:
                a.threadPool.a(s);
                a.openAppPage(1);
                break;
            case 4:
                a.threadPool.a(s);
                a.openAppPage(2);
                break;
            case 5:
                a.threadPool.a(s);
                a.openAppPage(4);
                break;
            case 6:
                a.threadPool.a(s);
                a.openAppPage(3);
                break;
            case 7:
                a.threadPool.a(s);
                a.openAppPage(9);
                break;
            case 8:
                a.threadPool.a(s);
                a.openAppPage(5);
                break;
            default:
                a.threadPool.a(s);
                a.openAppPage(6);
                break;
        }
    }
}
