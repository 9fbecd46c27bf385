/*
 * Drives a PuzzlePiece from touch input. Touch down starts a hold and sets the home point that
 * PuzzlePiece.act eases the piece toward, and dragging moves that point. On release, a hold
 * shorter than holdThreshold counts as a tap that rotates the piece. A longer hold tries to place
 * the piece: every tile must land on a free board cell, or the piece flies back to its anchor. A
 * successful placement records the grid and the figure row, copies the tiles onto the board,
 * removes the piece, refills an empty row and saves every third move.
 */
package app.figure;

import com.google.android.gms.internal.ads.gn0;

import java.util.Arrays;

import m2.x_2;

import p2.f_2;
import p2.g_2;
import p2.j_2;

import app.board.HexCell;
import app.board.PlacementRules;

import context.ScreenContext;

import app.core.HexamaniaGame;

import app.screen.BoardScreen;

import sound.SoundEffect;

import app.ui.FigureRow;
import app.ui.HexSprite;
import app.ui.InfoPanel;

public final class PieceTouchHandler extends g_2 {
    public final PuzzlePiece piece;

    public PieceTouchHandler(PuzzlePiece piece) {
        this.piece = piece;
    }

    // touch down
    @Override
    public final boolean a(f_2 event,float x,float y,int pointer,int button) {
        // Only the first pointer and the primary button are handled; returning false leaves other
        // touches unclaimed.
        if(button>0 || pointer>0) return false;
        // Paired with the same call in touchUp, which passes false.
        if(HexamaniaGame.getInstance().prefs.a("POWERSAVE",false)) r1.f_2.b.e(true);

        PuzzlePiece piece = this.piece;
        // A detached piece still claims the touch but is not set up for holding.
        if (piece.getParent() == null) {
            return true;
        }
        piece.toFront();
        piece.holding = true;
        // holdTime is accumulated by PuzzlePiece.act while holding is true, and touchUp compares
        // it with holdThreshold.
        piece.holdTime = 0;
        piece.scratch.r = x;
        piece.scratch.s = y;
        // Converts the touch point in scratch from the piece's local coordinates to its parent's,
        // in place.
        piece.localToActorCoordinates(piece.getParent(), piece.scratch);

        // w follows the width formula in resize and rotateNext. With cellWidth 40 and a of 8, w is
        // 80, so a touch at parent x 300 gives homeX 260, which centres the piece on the finger;
        // homeY lifts it baseSize above the touch.
        float w = (piece.cellWidth * piece.segments[piece.rotation].a) / 4;
        piece.homeX = piece.scratch.r-w/2;
        piece.homeY = piece.scratch.s + piece.baseSize;
        return true;
    }

    @Override
    public final void touchDragged(f_2 event,float x,float y,int pointer) {
        if(pointer>0) return;
        PuzzlePiece piece = this.piece;

        piece.scratch.r = x;
        piece.scratch.s = y;
        piece.localToActorCoordinates(piece.getParent(), piece.scratch);
        piece.homeX = piece.scratch.r - piece.getWidth() / 2.0f;
        piece.homeY = piece.scratch.s  + piece.baseSize;
    }

    @Override
    public final void touchUp(f_2 event,float x,float y,int pointer,int button) {
        if(button>0 || pointer>0) return;
        if(HexamaniaGame.getInstance().prefs.a("POWERSAVE",false)) r1.f_2.b.e(false);
        PuzzlePiece piece = this.piece;
        piece.moving = false;
        piece.holding = false;
        // click if short hold
        if (piece.holdTime < piece.holdThreshold) {
            if (piece.segments.length > 1) {
                // rotate next
                HexamaniaGame.getInstance().threadPool.play(SoundEffect.CLICK2);
                ((InfoPanel) HexamaniaGame.getInstance().adManager.panel).show(piece.getX() + ((BoardScreen)piece.move.screen).board.getX() + piece.getWidth() / 2.0f, piece.getY() + ((BoardScreen)piece.move.screen).board.getY() + piece.getHeight() / 2.0f, piece.frame, 0.15f * HexamaniaGame.viewWidth);
                piece.rotateNext();
            }
        } else {
            // block placement logic
            ScreenContext move = piece.move;
            if (move != null) {
                // Centre of the piece shifted by the board's position, kept for the info panel
                // shown after placement.
                int anchorX = (int)(piece.getX() + ((BoardScreen)move.screen).board.getX() + piece.getWidth() / 2.0f);
                int anchorY = (int)(piece.getY() + ((BoardScreen)move.screen).board.getY() + piece.getHeight() / 2.0f);
                HexSprite[] hexSpriteArray = piece.tiles;
                PlacementRules placementRules = (PlacementRules) ((BoardScreen)move.screen).logic;

                x_2 vec2 = new x_2();
                int n = 0;
                // reserve a free cell under every tile, stop at the first that doesn't fit
                while (n < hexSpriteArray.length) {
                    vec2.r = 0.0f;
                    vec2.s = 0.0f;
                    hexSpriteArray[n].localToActorCoordinates(placementRules, vec2);
                    // The converted point is the tile's local origin, so half a cell is added to
                    // look up the cell under the tile's centre.
                    placementRules.lastIndex = placementRules.indexAt(vec2.r + placementRules.cellWidth / 2.0f, vec2.s + placementRules.cellHeight / 2.0f);
                    HexCell hexCell = placementRules.cellAt(placementRules.lastIndex[0], placementRules.lastIndex[1]);
                    // A null cell lies outside the grid. A merged cell was already reserved by an
                    // earlier tile of this piece, so two tiles over one cell also stop the loop.
                    if (hexCell == null || !hexCell.isEmpty() || hexCell.merged) { break; }
                    hexCell.merged = true;
                    // n ends equal to the tile count only when every tile found its own free cell.
                    placementRules.lockedCells[n++] = hexCell;
                }
                // The merged flags only serve as temporary markers, so they are cleared on success
                // and failure alike, before any return.
                for(HexCell c: placementRules.lockedCells) if(c!=null) {
                    c.merged = false;
                }
                Arrays.fill(placementRules.lockedCells, null);
                if (n < hexSpriteArray.length) {
                    // doesn't fit, fly home
                    piece.settleAtAnchor();
                    return;
                }
                // update snapshot
                int i=0;
                // Records the grid as it was before this placement: -1 where no cell exists, 0 for
                // an empty cell, otherwise the tile's number; rng.snapshot() is then passed to the
                // writer.
                for (; i < placementRules.size; i++) {
                    for (int j = 0; j < placementRules.size; j++) {
                        if (placementRules.cells[i][j]==null) {
                            ((int[][]) placementRules.gridState.values)[i][j] = -1;
                        }
                        else if(placementRules.cells[i][j].isEmpty()) {
                            ((int[][]) placementRules.gridState.values)[i][j] = 0;
                        }
                        else {
                            ((int[][]) placementRules.gridState.values)[i][j] = placementRules.cells[i][j].tile.number;
                        }
                    }
                }
                ((gn0) placementRules.gridState.writer).w(placementRules.rng.snapshot());
                // move pieces to board
                placementRules.dirty = true;
                // cellAt is not null-checked in this pass because the first pass found a free cell
                // for each tile at the same positions.
                i=0;
                for (; i < hexSpriteArray.length; i++) {
                    vec2.r = 0.0f;
                    vec2.s = 0.0f;
                    hexSpriteArray[i].localToActorCoordinates(placementRules, vec2);
                    placementRules.lastIndex = placementRules.indexAt(vec2.r + placementRules.cellWidth / 2.0f, vec2.s + placementRules.cellHeight / 2.0f);

                    HexSprite filled = hexSpriteArray[i];
                    // The board gets a new sprite from handler.d() carrying the tile's number,
                    // texture and geometry, so the piece keeps its own tiles.
                    HexSprite copy = (HexSprite) filled.handler.d();
                    copy.number = filled.number;
                    copy.texture = filled.texture;
                    copy.setPosition(filled.getX(), filled.getY());
                    copy.setSize(filled.getWidth(), filled.getHeight());

                    HexCell cell = placementRules.cellAt(placementRules.lastIndex[0], placementRules.lastIndex[1]);
                    cell.tile = copy;
                    // The copy starts at the tile's spot in board coordinates and animates to its
                    // cell's position and size over 0.1 seconds.
                    copy.setPosition(vec2.r, vec2.s);
                    placementRules.addActor(copy);
                    copy.addAction(
                            q2.a_2.f(
                                    q2.a_2.e(cell.posX, cell.posY, 0.1f, null),
                                    q2.a_2.k(placementRules.cellWidth, placementRules.cellHeight, 0.1f)
                            )
                    );
                    placementRules.markIndex(placementRules.lastIndex);
                }
                placementRules.reflow(piece.tiles.length);
                // The middle tile is index length/2, e.g. 1 of 3 or 2 of 4; its board position is
                // passed to moveTo.
                p2.b middle = hexSpriteArray[(hexSpriteArray.length) / 2];
                vec2.r = 0.0f;
                vec2.s = 0.0f;
                middle.localToActorCoordinates(placementRules, vec2);

                placementRules.moveTo(placementRules.getX() + vec2.r, placementRules.getY() + vec2.s, piece.tiles.length);
                // Row and column are swapped and offset by radius-1: lastIndex {2, 5} with radius
                // 4 gives setAnchor(8, 5).
                if (placementRules.isStuck()) {
                    placementRules.lastIndex = placementRules.indexAt(vec2.r + placementRules.cellWidth / 2.0f, vec2.s + placementRules.cellHeight / 2.0f);
                    placementRules.setAnchor(placementRules.lastIndex[1]+placementRules.radius-1, placementRules.lastIndex[0]+placementRules.radius-1);
                }

                // play sound, remove piece from its row and refill the row when empty
                ((HexamaniaGame)move.game).threadPool.play(SoundEffect.PLACE);
                FigureRow row = (FigureRow)((BoardScreen)move.screen).board;
                row.loaded = true;
                PuzzlePiece piecePtr;
                // All three slots are written before the placed piece is cleared, so the recorded
                // row still includes it.
                for (int j=0; j<3; j++) {
                    piecePtr = row.figures[j];
                    if (piecePtr != null) {
                        ((String[]) row.figureState.names)[j] = piecePtr.toString();
                        ((int[]) row.figureState.rotations)[j] = row.figures[j].rotation;
                    } else {
                        ((String[]) row.figureState.names)[j] = null;
                        ((int[]) row.figureState.rotations)[j] = 0;
                    }
                }
                // Only the first slot holding this piece is cleared, and figureCount drops once.
                for (int j=0; j<3; j++) {
                    if (row.figures[j] == piece) {
                        row.figures[j] = null;
                        row.figureCount--;
                        break;
                    }
                }
                if (row.figureCount == 1) {
                    for (int j=0; j<3; j++) {
                        ((String[]) row.figureState.pendingNames)[j] = null;
                        ((int[]) row.figureState.pendingRotations)[j] = 0;
                    }
                }
                // Shown before remove(), which hands the piece back to its pool.
                ((InfoPanel) ((HexamaniaGame)move.game).adManager.panel).show(anchorX, anchorY, piece.frame, (int) piece.getWidth());
                piece.remove(); // free self!
                // The row is refilled only after its last piece has been placed.
                if (row.figureCount == 0) {
                    row.addFigures();
                }
                if (((BoardScreen)move.screen).hasNoMoves()) {
                    ((BoardScreen)move.screen).showNoMovesDialog(true);
                }
                ((BoardScreen) move.screen).revertButton.setDisabled(false);
                ((BoardScreen) move.screen).revertButton.setTouchable(j_2.enabled);

                // Progress is saved on moves 3, 6, 9 and so on.
                move.moveCount++;
                if (move.moveCount % 3 == 0) {
                    ((BoardScreen) move.screen).saveProgress();
                }
            }
            else {
                // just fly home
                piece.settleAtAnchor();
            }
        }
    }
}
