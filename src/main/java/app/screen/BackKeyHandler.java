/*
 * Routes input events for a game screen, with the behaviour picked by kind. Kind 1 opens the
 * owner's pause menu on a back key. Kind 0 returns true for every pointer after the first, so only
 * the first finger drives play. Any other kind or key returns false and leaves the event
 * unhandled.
 */
package app.screen;

import r1.g_2;

public final class BackKeyHandler extends g_2 {
    public final int kind;
    public final BaseGameScreen owner;

    public BackKeyHandler(BaseGameScreen owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    // Kind 1: Escape (111) or Android back (4) opens the menu
    @Override
    public final boolean n(int keycode) {
        switch (this.kind) {
            case 1:
                if (keycode == 111 || keycode == 4) {
                    this.owner.showPauseMenu();
                    return true;
                }
                break;
        }
        return false;
    }

    // Kind 0: consumes events of every pointer but the first
    @Override
    public final boolean d(int screenX, int screenY, int pointer, int button) {
        switch (this.kind) {
            case 0:
                return pointer > 0;
        }
        return false;
    }
}
