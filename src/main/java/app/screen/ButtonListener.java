/*
 * Button listener whose behaviour depends on index. With index 0, on a BoardScreen, a spawns a
 * white effect at the rotate button's centre. With index 0, b rotates every tray piece that has
 * more than one shape. Any other index treats the screen as a LimitedUndoScreen: b undoes a move
 * when canUndo allows and shows the board's undoCount.
 */
package app.screen;

import board.LimitedUndoBoard;
import piece.Piece;
import services.SoundEffect;
import ui.EffectColor;
import ui.EffectLayer;
import ui.PieceTray;

public final class ButtonListener extends s2.c_2 {
    public final int index;
    public final BaseGameScreen screen;

    public ButtonListener(BaseGameScreen screen, int index) {
        super();
        this.index = index;
        this.screen = screen;
    }

    @Override
    public final boolean a(p2.f_2 event, float x, float y, int pointer, int button) {
        BaseGameScreen s = this.screen;
        switch (this.index) {
            case 0:
                // The cast follows index, so index 0 must be used with a BoardScreen and other
                // indices with a LimitedUndoScreen, or a ClassCastException is thrown.
                BoardScreen boardScreen = (BoardScreen) s;
                ((EffectLayer) boardScreen.game.screens.b).spawn(boardScreen.rotateButton.getX() + (boardScreen.rotateButton.getWidth() / 2.0f), boardScreen.rotateButton.getY() + (boardScreen.rotateButton.getHeight() / 2.0f), EffectColor.WHITE, boardScreen.rotateButton.getWidth());
                break;
        }
        // The base result is returned unchanged, so the effect does not change how the event is
        // handled.
        return super.a(event, x, y, pointer, button);
    }

    @Override
    public final void b() {
        BaseGameScreen s = this.screen;
        switch (this.index) {
            case 0:
                BoardScreen boardScreen = (BoardScreen) s;
                boardScreen.game.sounds.play(SoundEffect.CLICK2);
                int i = 0;
                while (true) {
                    PieceTray tray = boardScreen.tray;
                    if (i < 3) {
                        Piece piece = tray.pieces[i];
                        // Empty slots and single-shape pieces are skipped.
                        if (piece != null && piece.shapes.length > 1) {
                            piece.rotate();
                        }
                        i++;
                    } else {
                        return;
                    }
                }
            default:
                LimitedUndoScreen undoScreen = (LimitedUndoScreen) s;
                if (undoScreen.logic.canUndo()) {
                    undoScreen.logic.undo();
                    undoScreen.scoreLabel.setText("" + ((LimitedUndoBoard) undoScreen.logic).undoCount);
                    return;
                }
                return;
        }
    }
}
