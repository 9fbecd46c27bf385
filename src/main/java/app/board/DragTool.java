/*
 * Turns a single-pointer drag into a move on the board. While the finger moves, drag picks one of
 * six directions once the pointer has gone far enough, marks candidate pairs through
 * MergeBoard2.highlightMerge and shifts the affected tiles by an offset passed through
 * MergeBoard2.clamp. On release, touchUp calls moveOrMerge for the flagged cells; if the board
 * reports a change, it scores, plays a sound, places the pending tile on an empty cell of the
 * opposite edge, spawns the next tile, checks for game over and saves. The chosen direction is
 * kept in board.dragDirection from drag until touchUp resets it to 7, and touchDown must record
 * downX and downY before drag measures against them.
 */
package app.board;

import m2.x_2;

import app.ui.CounterLabel;
import i0.Orientation;
import r8.SoundEffect;
import r1.App;
import s2.Tool;
import t2.CellList;

public final class DragTool extends Tool {

    public final MergeBoard2 board;
    /**
     * Fixed vectors passed to scratch.a in drag, one for each diagonal pair of directions; leftDir
     * serves drag cases 0 and 3 and rightDir serves cases 2 and 5.
     */
    public final x_2 leftDir = new x_2(0.866F, -0.5F);
    public final x_2 rightDir = new x_2(0.866F, 0.5F);
    /**
     * Reused on every diagonal drag event instead of building a new vector each time; its r and s
     * fields are overwritten before each use.
     */
    public final x_2 scratch = new x_2();
    /**
     * Where pointer 0 went down, written only by touchDown; drag measures the finger's travel from
     * here.
     */
    public float downX;
    public float downY;
    /**
     * The drag vector at the moment the direction was locked, so later offsets start from zero at
     * that point rather than from the touch-down point.
     */
    public float lastX;
    public float lastY;
    /**
     * Drag travel since the direction lock, recomputed on every drag event and zeroed at the end
     * of touchUp.
     */
    public float deltaX;
    public float deltaY;

    public DragTool(MergeBoard2 board) {
        this.board = board;
        // The inherited threshold is set to zero in the constructor.
        this.threshold = 0.0F;
    }

    @Override
    public final void drag(float touchX, float touchY, int pointer) {
        // Only the first pointer drives the board; events from any other pointer are ignored here,
        // in touchDown and in touchUp.
        if (pointer > 0) {
            return;
        }
        float dragX = touchX - this.downX;
        // The sign is flipped relative to dragX, so dragY is positive when touchY is smaller than
        // downY.
        float dragY = this.downY - touchY;
        MergeBoard2 board = this.board;
        // 7 means no direction has been picked yet for this drag
        if (board.dragDirection == 7) {
            // The lock test uses the inherited x, y, startX and startY, not dragX and dragY. For
            // example, with rowHeight 100 the pointer must move more than 20 before a direction is
            // chosen.
            float movedX = this.x - this.startX;
            float movedY = this.y - this.startY;
            // Lock the drag to one of the six hex directions once it is long enough
            if ((float) Math.sqrt(movedY * movedY + movedX * movedX) > board.rowHeight / 5.0F) {
                // asin only spans about -1.57 to 1.57 radians, so it gives the slope but not the
                // side; dragX decides left or right further down. Example: dragX 10, dragY 30
                // gives 30 / 31.62 = 0.949 and an angle of about 1.25, which is above 1.047 and
                // picks direction 2.
                double angle = Math.asin(dragY / Math.sqrt(dragY * dragY + dragX * dragX));
                // When dragX and dragY are both zero the division is 0 / 0 and asin returns NaN;
                // dragY is then not above zero, so the angle becomes -1.57 and direction 5 is
                // picked.
                if (Double.isNaN(angle)) {
                    if (dragY > 0.0) {
                        angle = 1.57;
                    } else {
                        angle = -1.57;
                    }
                }
                // Stored only on the event that locks the direction, so the offsets computed below
                // begin at zero.
                this.lastX = dragX;
                this.lastY = dragY;
                // Angles are in radians; 1.047 is about 60 degrees, so a steep drag in either
                // vertical sense picks direction 2 or 5 whatever the sign of dragX.
                if (angle > 1.047) {
                    board.dragDirection = 2;
                    int size = board.size;
                    // Rows are walked from size - 2 down to 0, so each cell's row + 1 partner is
                    // visited before the cell itself; the same neighbour offsets return in the
                    // matching touchUp case.
                    for (int row = size - 2; row >= 0; row--) {
                        for (int col = 0; col < size; col++) {
                            MergeBoard2.highlightMerge(board.cells[row][col], board.cells[row + 1][col]);
                        }
                    }
                } else if (angle < -1.047) {
                    board.dragDirection = 5;
                    for (int row = 1; row < board.size; row++) {
                        for (int col = 0; col < board.size; col++) {
                            MergeBoard2.highlightMerge(board.cells[row][col], board.cells[row - 1][col]);
                        }
                    }
                } else if (dragX > 0.0) {
                    // An angle of exactly -1.047 with dragX above 0 fails this test and falls to
                    // dragDirection 1.
                    if (angle > -1.047 && angle < 0.0) {
                        board.dragDirection = 6;
                        for (int row = 1; row < board.size; row++) {
                            for (int col = board.size - 2; col >= 0; col--) {
                                MergeBoard2.highlightMerge(board.cells[row][col], board.cells[row - 1][col + 1]);
                            }
                        }
                    } else {
                        board.dragDirection = 1;
                        for (int row = 0; row < board.size; row++) {
                            for (int col = board.size - 2; col >= 0; col--) {
                                MergeBoard2.highlightMerge(board.cells[row][col], board.cells[row][col + 1]);
                            }
                        }
                    }
                } else if (angle < 0.0 && angle > -1.047) {
                    board.dragDirection = 4;
                    for (int row = 0; row < board.size; row++) {
                        for (int col = 1; col < board.size; col++) {
                            MergeBoard2.highlightMerge(board.cells[row][col], board.cells[row][col - 1]);
                        }
                    }
                } else {
                    // Every other angle with dragX not above zero, including exactly 0 and exactly
                    // -1.047, lands here. Example: dragX -30 and dragY 10 give an angle of about
                    // 0.32, so direction 3.
                    board.dragDirection = 3;
                    int size = board.size;
                    for (int row = size - 2; row >= 0; row--) {
                        for (int col = 1; col < size; col++) {
                            MergeBoard2.highlightMerge(board.cells[row][col], board.cells[row + 1][col - 1]);
                        }
                    }
                }
            }
        }

        // Runs on every drag event, whether or not a direction was locked on this one.
        this.deltaX = dragX - this.lastX;
        this.deltaY = dragY - this.lastY;
        // The switch cases follow the same pairing with dragDirection as the one described in
        // touchUp; each shifts the same cells that touchUp passes to moveOrMerge for that case.
        switch (Orientation.ordinal(board.dragDirection)) {
            case 0: {
                this.scratch.r = this.deltaX;
                this.scratch.s = -this.deltaY;
                // The value from scratch.a goes through MergeBoard2.clamp with bounds 0 and
                // rowHeight, then is split along an angle of -0.5236 radians. Example: an offset
                // of 50 gives offsetX = 0.866 × 50 = 43.3 and offsetY = -0.5 × 50 = -25.
                double offset = MergeBoard2.clamp(board, this.scratch.a(this.leftDir), 0.0F, board.rowHeight);
                float offsetX = (float) (Math.cos(-0.5236) * offset);
                float offsetY = (float) (Math.sin(-0.5236) * offset);
                for (int row = 0; row < board.size; row++) {
                    for (int col = board.size - 2; col >= 0; col--) {
                        MergeBoard2.shiftTile(offsetX, offsetY, board.cells[row][col]);
                    }
                }
                break;
            }
            case 1: {
                // Vertical-only case: the offset comes from -deltaY with bounds -rowHeight and 0,
                // and the x shift is always zero.
                float offset = MergeBoard2.clamp(board, -this.deltaY, -board.rowHeight, 0.0F);
                int size = board.size;
                for (int row = size - 2; row >= 0; row--) {
                    for (int col = 0; col < size; col++) {
                        MergeBoard2.shiftTile(0.0F, offset, board.cells[row][col]);
                    }
                }
                break;
            }
            case 2: {
                this.scratch.r = this.deltaX;
                this.scratch.s = -this.deltaY;
                // Same split as case 0, but along +0.5236 radians with bounds -rowHeight and 0;
                // case 3 uses leftDir with the same negative bounds, and case 5 uses rightDir with
                // bounds 0 and rowHeight.
                double offset = MergeBoard2.clamp(board, this.scratch.a(this.rightDir), -board.rowHeight, 0.0F);
                float offsetX = (float) (Math.cos(0.5236) * offset);
                float offsetY = (float) (Math.sin(0.5236) * offset);
                int size = board.size;
                for (int row = size - 2; row >= 0; row--) {
                    for (int col = 1; col < size; col++) {
                        MergeBoard2.shiftTile(offsetX, offsetY, board.cells[row][col]);
                    }
                }
                break;
            }
            case 3: {
                this.scratch.r = this.deltaX;
                this.scratch.s = -this.deltaY;
                double offset = MergeBoard2.clamp(board, this.scratch.a(this.leftDir), -board.rowHeight, 0.0F);
                float offsetX = (float) (Math.cos(-0.5236) * offset);
                float offsetY = (float) (Math.sin(-0.5236) * offset);
                for (int row = 0; row < board.size; row++) {
                    for (int col = 1; col < board.size; col++) {
                        MergeBoard2.shiftTile(offsetX, offsetY, board.cells[row][col]);
                    }
                }
                break;
            }
            case 4: {
                // Mirror of case 1, with bounds 0 and rowHeight.
                float offset = MergeBoard2.clamp(board, -this.deltaY, 0.0F, board.rowHeight);
                for (int row = 1; row < board.size; row++) {
                    for (int col = 0; col < board.size; col++) {
                        MergeBoard2.shiftTile(0.0F, offset, board.cells[row][col]);
                    }
                }
                break;
            }
            case 5: {
                this.scratch.r = this.deltaX;
                this.scratch.s = -this.deltaY;
                double offset = MergeBoard2.clamp(board, this.scratch.a(this.rightDir), 0.0F, board.rowHeight);
                float offsetX = (float) (Math.cos(0.5236) * offset);
                float offsetY = (float) (Math.sin(0.5236) * offset);
                for (int row = 1; row < board.size; row++) {
                    for (int col = board.size - 2; col >= 0; col--) {
                        MergeBoard2.shiftTile(offsetX, offsetY, board.cells[row][col]);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void touchDown(float touchX, float touchY, int pointer) {
        if (pointer > 0) {
            return;
        }
        // lastX and lastY are not cleared here; drag overwrites them only when it locks a new
        // direction.
        this.downX = touchX;
        this.downY = touchY;
    }

    @Override
    public final void touchUp(int pointer) {
        if (pointer > 0) {
            return;
        }
        MergeBoard2 board = this.board;
        // Cleared before the moves, so the test after the switch reads only what this release's
        // moveOrMerge calls leave in the flag.
        board.changed = false;
        // The cases pair with the dragDirection values set in drag by neighbour offset. Case 0 uses
        // the same col + 1 neighbour as dragDirection 1, and so on up to case 5 and dragDirection 6.
        switch (Orientation.ordinal(board.dragDirection)) {
            case 0:
                for (int row = 0; row < board.size; row++) {
                    for (int col = board.size - 2; col >= 0; col--) {
                        HexCell cell = board.cells[row][col];
                        // The grid holds null slots, so each cell is checked for null before use.
                        // Only non-empty cells whose merged flag is set are passed to moveOrMerge,
                        // and no code in this class sets that flag.
                        if (cell != null && !cell.isEmpty() && cell.merged) {
                            board.moveOrMerge(cell, board.cells[row][col + 1]);
                        }
                    }
                }
                break;
            case 1: {
                int size = board.size;
                for (int row = size - 2; row >= 0; row--) {
                    for (int col = 0; col < size; col++) {
                        HexCell cell = board.cells[row][col];
                        if (cell != null && !cell.isEmpty() && cell.merged) {
                            board.moveOrMerge(cell, board.cells[row + 1][col]);
                        }
                    }
                }
                break;
            }
            case 2: {
                int size = board.size;
                for (int row = size - 2; row >= 0; row--) {
                    for (int col = 1; col < size; col++) {
                        HexCell cell = board.cells[row][col];
                        if (cell != null && !cell.isEmpty() && cell.merged) {
                            board.moveOrMerge(cell, board.cells[row + 1][col - 1]);
                        }
                    }
                }
                break;
            }
            case 3:
                for (int row = 0; row < board.size; row++) {
                    for (int col = 1; col < board.size; col++) {
                        HexCell cell = board.cells[row][col];
                        if (cell != null && !cell.isEmpty() && cell.merged) {
                            board.moveOrMerge(cell, board.cells[row][col - 1]);
                        }
                    }
                }
                break;
            case 4:
                for (int row = 1; row < board.size; row++) {
                    for (int col = 0; col < board.size; col++) {
                        HexCell cell = board.cells[row][col];
                        if (cell != null && !cell.isEmpty() && cell.merged) {
                            board.moveOrMerge(cell, board.cells[row - 1][col]);
                        }
                    }
                }
                break;
            case 5:
                for (int row = 1; row < board.size; row++) {
                    for (int col = board.size - 2; col >= 0; col--) {
                        HexCell cell = board.cells[row][col];
                        if (cell != null && !cell.isEmpty() && cell.merged) {
                            board.moveOrMerge(cell, board.cells[row - 1][col + 1]);
                        }
                    }
                }
                break;
            default:
                break;
        }

        if (board.changed) {
            int nextValue = board.nextTileValue;
            // No score is added for a next tile value of 2 or less. For example, a value of 2 adds
            // nothing.
            if (nextValue > 2) {
                board.addScore(MergeBoard2.scoreOf(nextValue));
            }
            board.game.sounds.play(SoundEffect.DISPENSE);
            // Spawn the next tile on a random empty cell at the edge the tiles moved away from
            int direction = Orientation.ordinal(board.dragDirection);
            CellList stats = board.stats;
            int size = board.size;
            switch (direction) {
                case 0: {
                    CounterLabel pending = board.pendingTile;
                    stats.clear();
                    // For each row, col walks up from 0 to the first non-null slot, with no upper
                    // bound, so every row must hold at least one non-null cell. That leftmost cell
                    // is kept only if it is empty.
                    for (int row = 0; row < size; row++) {
                        int col = 0;
                        HexCell cell;
                        while (true) {
                            cell = board.cells[row][col];
                            if (cell != null) {
                                break;
                            }
                            col++;
                        }
                        if (cell.isEmpty()) {
                            stats.add(board.cells[row][col]);
                        }
                    }
                    // The pick is chosen from the empty edge cells gathered above; if none is
                    // empty, the upper bound passed to randomInt is -1.
                    HexCell pick = (HexCell) stats.get(MergeBoard2.randomInt(0, stats.size - 1));
                    // The start point sits left of the board, on a line rising at 0.5236 radians
                    // through the picked cell, because the horizontal gap from the start x to
                    // pick.posX is exactly getX + cellSize + posX. Example: getX 20, cellSize 40,
                    // posX 100, posY 50 gives x = -60 and y = 160 × 0.577 + 50 = 142.4.
                    pending.setPosition(-board.cellSize - board.getX(),
                            (board.getX() + board.cellSize + pick.posX) * (float) Math.tan(0.5235987755982988) + pick.posY);
                    MergeBoard2.placeTile(pending, pick);
                    break;
                }
                case 1: {
                    CounterLabel pending = board.pendingTile;
                    stats.clear();
                    for (int col = 0; col < size; col++) {
                        int row = 0;
                        HexCell cell;
                        while (true) {
                            cell = board.cells[row][col];
                            if (cell != null) {
                                break;
                            }
                            row++;
                        }
                        if (cell.isEmpty()) {
                            stats.add(board.cells[row][col]);
                        }
                    }
                    HexCell pick = (HexCell) stats.get(MergeBoard2.randomInt(0, stats.size - 1));
                    // Directly in line with the picked cell: same posX, with y set to
                    // App.Padding.top.
                    pending.setPosition(pick.posX, App.Padding.top);
                    MergeBoard2.placeTile(pending, pick);
                    break;
                }
                case 2: {
                    CounterLabel pending = board.pendingTile;
                    stats.clear();
                    for (int i = 0; i < size; i++) {
                        int row;
                        int col;
                        // Unlike the other cases, the edge cells here are listed directly without
                        // a null check, so they must exist. Example with size 7: size / 2 is 3, so
                        // i = 0..2 gives (1,6), (2,6), (3,6) and i = 3..6 gives (0,3) through
                        // (0,6).
                        if (i < size / 2) {
                            row = i + 1;
                            col = size - 1;
                        } else {
                            col = i;
                            row = 0;
                        }
                        if (board.cells[row][col].isEmpty()) {
                            stats.add(board.cells[row][col]);
                        }
                    }
                    HexCell pick = (HexCell) stats.get(MergeBoard2.randomInt(0, stats.size - 1));
                    // Same 0.5236 radian line as case 0, but starting from App.Padding.right -
                    // getX; case 3 uses the same start x with the vertical offset negated.
                    pending.setPosition(App.Padding.right - board.getX(),
                            (App.Padding.right - board.getX() - pick.posX) * (float) Math.tan(0.5235987755982988) + pick.posY);
                    MergeBoard2.placeTile(pending, pick);
                    break;
                }
                case 3: {
                    CounterLabel pending = board.pendingTile;
                    stats.clear();
                    for (int row = 0; row < size; row++) {
                        int col = size - 1;
                        HexCell cell;
                        while (true) {
                            cell = board.cells[row][col];
                            if (cell != null) {
                                break;
                            }
                            col--;
                        }
                        if (cell.isEmpty()) {
                            stats.add(board.cells[row][col]);
                        }
                    }
                    HexCell pick = (HexCell) stats.get(MergeBoard2.randomInt(0, stats.size - 1));
                    pending.setPosition(App.Padding.right - board.getX(),
                            -(App.Padding.right - board.getX() - pick.posX) * (float) Math.tan(0.5235987755982988) + pick.posY);
                    MergeBoard2.placeTile(pending, pick);
                    break;
                }
                case 4: {
                    CounterLabel pending = board.pendingTile;
                    stats.clear();
                    for (int col = 0; col < size; col++) {
                        int row = size - 1;
                        HexCell cell;
                        while (true) {
                            cell = board.cells[row][col];
                            if (cell != null) {
                                break;
                            }
                            row--;
                        }
                        if (cell.isEmpty()) {
                            stats.add(board.cells[row][col]);
                        }
                    }
                    HexCell pick = (HexCell) stats.get(MergeBoard2.randomInt(0, stats.size - 1));
                    pending.setPosition(pick.posX, -App.Padding.top);
                    MergeBoard2.placeTile(pending, pick);
                    break;
                }
                case 5: {
                    CounterLabel pending = board.pendingTile;
                    stats.clear();
                    for (int i = 0; i < size; i++) {
                        int half = size / 2;
                        int row;
                        int col;
                        // The test here is i > half, while case 2 uses i < size / 2. Example with
                        // size 7: i = 4..6 gives rows 3 to 5 in col 0, and i = 0..3 gives row 6,
                        // cols 0 to 3.
                        if (i > half) {
                            row = i - 1;
                            col = 0;
                        } else {
                            row = size - 1;
                            col = i;
                        }
                        if (board.cells[row][col].isEmpty()) {
                            stats.add(board.cells[row][col]);
                        }
                    }
                    // The mirror of case 0's start point, with the vertical offset negated so the
                    // line slopes the other way.
                    HexCell pick = (HexCell) stats.get(MergeBoard2.randomInt(0, stats.size - 1));
                    pending.setPosition(-board.cellSize - board.getX(),
                            -(board.getX() + board.cellSize + pick.posX) * (float) Math.tan(0.5235987755982988) + pick.posY);
                    MergeBoard2.placeTile(pending, pick);
                    break;
                }
                default:
                    break;
            }

            // The flag is cleared again before spawnNextTile; saveSnapshot then runs after the
            // spawn and the game-over check, and onBoardChanged is called last.
            board.changed = false;
            board.spawnNextTile();
            if (board.hasNoMoves()) {
                board.listener.onGameOver();
            }
            board.saveSnapshot();
            board.listener.onBoardChanged();
        }
        // Runs on every pointer-0 release, changed or not, so the next drag starts without a
        // direction. lastX and lastY keep their values.
        board.dragDirection = 7;
        this.deltaX = 0.0F;
        this.deltaY = 0.0F;
    }
}
