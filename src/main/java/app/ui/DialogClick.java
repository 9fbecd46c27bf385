/*
 * Click handler for ConfirmDialog buttons: id 0 (undo) hides the dialog and calls onAccept, any
 * other id (exit uses 1) hides it and calls onDismiss; both first pass CLICK to threadPool.a.
 */
package app.ui;

import app.audio.SoundEffect;

public final class DialogClick extends s2.c_2 {

    public final int id;
    public final ConfirmDialog dialog;

    public DialogClick(ConfirmDialog dialog, int id) {
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public final void b() {
        SoundEffect s = SoundEffect.CLICK;
        ConfirmDialog d = this.dialog;

        switch (id) {
            case 0:
                d.game.threadPool.a(s);
                d.hide();
                d.listener.onAccept();
                break;
            default:
                d.game.threadPool.a(s);
                d.hide();
                d.listener.onDismiss();
        }
    }
}
