/*
 * Turns a single-pointer drag into one of six board moves. c stores the start point and arms the
 * board by setting swipeDirection to 7. b measures the drag and, once it passes
 * board.minSwipeDistSq while still armed and swiping is enabled with moves left, chooses a
 * direction from the drag angle. Each direction runs the same sequence on the board: an initial
 * slide, then repeated collapse and slide rounds with growing delays, then a scheduled refill,
 * refilling from one edge, a deadlock check and the listener callbacks.
 */
package app.board;

import app.core.HexamaniaGame;
import app.sound.SoundEffect;
import s2.d_2;

public final class SwipeInput extends d_2 {

    public final HexamaniaGame game;
    public final TileBoard board;
    public float startX;
    public float startY;

    public SwipeInput(TileBoard board, HexamaniaGame game) {
        this.board = board;
        this.game = game;
    }

    @Override
    public final void c(float x, float y, int pointer) {
        // Only pointer 0 counts; other fingers neither arm nor move the board.
        if(pointer > 0) return;
        // 7 is the armed value that b waits for before treating movement as a swipe.
        board.swipeDirection = 7;
        startX = x;
        startY = y;
    }

    @Override
    public final void b(float x, float y, int pointer) {
        // Ignored when the board reports no moves left.
        if(pointer > 0 || ! board.hasMovesLeft) return;
        if(! board.swipeEnabled) return;
        float dx = x - startX;
        // Flipped relative to dx, so dy is positive when y decreased.
        float dy = startY - y;
        float distSq = dy * dy + dx * dx;
        // Compared squared to skip a square root. Once a move fires, swipeEnabled is false and
        // swipeDirection is no longer 7, so the rest of the drag does nothing.
        if(board.swipeDirection == 7 && distSq > board.minSwipeDistSq) {
            board.swipeEnabled = false;
            game.threadPool.a(SoundEffect.DISPENSE);
            // swipe angle in radians
            double angle = Math.asin(dy / Math.sqrt(distSq));
            // Rounding can push the ratio past ±1 and make asin NaN; it is replaced by about ±π/2
            // following the sign of dy.
            if(Double.isNaN(angle)) angle = (dy > 0) ? 1.57 : -1.57;
            int depth = 1;
            float extra;
            float slideDelay;
            // 1.047 is about π/3, splitting the range into 60° sectors. Above it is direction 2
            // and below its negative is direction 5; the middle band is split by the sign of dx
            // and of the angle. dx 10, dy 10 gives asin(0.707) ≈ 0.785 with dx positive and angle
            // not negative, so direction 1.
            if(angle > 1.047) {
                board.swipeDirection = 2;
                board.slideTopRows(0f, true);
                // The first slide ran at delay 0. Each collapse pass at depth d and delay extra is
                // followed by a slide at extra+0.2 and the next pass at extra+0.4, so passes run
                // at 0.2, 0.6, 1.0 and so on until collapseMatches returns false.
                for(extra = 0.2f; board.collapseMatches(depth, extra); extra = slideDelay + 0.2f, depth++) {
                    slideDelay = extra + 0.2f;
                    board.slideTopRows(slideDelay, false);
                }
                // The refill gets the delay of the last, unsuccessful pass, such as 0.6 after one
                // successful collapse.
                board.scheduleRefill(extra);
                board.fillEmptyCells(board.topEdge);
                boolean movesLeft = board.checkDeadlock();
                // onTurnEnd fires only when checkDeadlock returns true and a listener is set.
                if(board.listener != null && movesLeft) board.listener.onTurnEnd();
            } else if(angle < -1.047) {
                board.swipeDirection = 5;
                board.slideDiagonalB(0f, true);
                for(extra = 0.2f; board.collapseMatches(depth, extra); extra = slideDelay + 0.2f, depth++) {
                    slideDelay = extra + 0.2f;
                    board.slideDiagonalB(slideDelay, false);
                }
                board.scheduleRefill(extra);
                board.fillEmptyCells(board.topRightEdge);
                boolean movesLeft = board.checkDeadlock();
                if(board.listener != null && movesLeft) board.listener.onTurnEnd();
            } else if(dx > 0) {
                // With dx positive, a small negative angle gives direction 6 and anything else,
                // from angle 0 up to π/3, gives direction 1.
                if(angle > -1.047 && angle < 0) {
                    board.swipeDirection = 6;
                    board.slideDiagonalA(0f, true);
                    for(extra = 0.2f; board.collapseMatches(depth, extra); extra = slideDelay + 0.2f, depth++) {
                        slideDelay = extra + 0.2f;
                        board.slideDiagonalA(slideDelay, false);
                    }
                    board.scheduleRefill(extra);
                    board.fillEmptyCells(board.bottomEdge);
                    boolean movesLeft = board.checkDeadlock();
                    if(board.listener != null && movesLeft) board.listener.onTurnEnd();
                } else {
                    board.swipeDirection = 1;
                    board.slideRightColumns(0f, true);
                    for(extra = 0.2f; board.collapseMatches(depth, extra); extra = slideDelay + 0.2f, depth++) {
                        slideDelay = extra + 0.2f;
                        board.slideRightColumns(slideDelay, false);
                    }
                    board.scheduleRefill(extra);
                    board.fillEmptyCells(board.bottomLeftEdge);
                    boolean movesLeft = board.checkDeadlock();
                    if(board.listener != null && movesLeft) board.listener.onTurnEnd();
                }
            } else if(angle < 0 && angle > -1.047) {
                board.swipeDirection = 4;
                board.slideBottomRows(0f, true);
                for(extra = 0.2f; board.collapseMatches(depth, extra); extra = slideDelay + 0.2f, depth++) {
                    slideDelay = extra + 0.2f;
                    board.slideBottomRows(slideDelay, false);
                }
                board.scheduleRefill(extra);
                board.fillEmptyCells(board.leftEdge);
                boolean movesLeft = board.checkDeadlock();
                if(board.listener != null && movesLeft) board.listener.onTurnEnd();
            } else {
                board.swipeDirection = 3;
                board.slideLeftColumns(0f, true);
                for(extra = 0.2f; board.collapseMatches(depth, extra); extra = slideDelay + 0.2f, depth++) {
                    slideDelay = extra + 0.2f;
                    board.slideLeftColumns(slideDelay, false);
                }
                board.scheduleRefill(extra);
                board.fillEmptyCells(board.rightEdge);
                boolean movesLeft = board.checkDeadlock();
                if(board.listener != null && movesLeft) board.listener.onTurnEnd();
            }
            // Sent after every move that fires, whatever the deadlock result.
            if(board.listener != null) board.listener.onStateChanged();
        }
    }

}
