/*
 * Builds a filled hexagonal board of HexCell slots in a square array and clears complete straight
 * lines of placed hexes. Placing a hex calls hexPlacedTo, which flags the column and the two
 * diagonals through that hex in the shared Markers. checkClearNeeded then tests only the flagged
 * lines and turns full ones into clear-marks. clearFromCenter removes every hex on a clear-marked
 * line with a ripple animation, adds to the score and resets Markers. clearFromCenter removes only
 * cells whose line carries a clear-mark, so it relies on checkClearNeeded having run first.
 */
package tk.teldenia.hexamania.domain.gamefield;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.EmptyCell;
import tk.teldenia.hexamania.service.GameSound;
import tk.teldenia.hexamania.util.RemoveHexAction;

public class SolidFigureGameField extends AbstractFigureGameField {
    /**
     * Line state shared by hexPlacedTo, checkClearNeeded and clearFromCenter. It is created at the
     * end of the constructor, after super has set side and diameter.
     */
    public Markers markers;


    public SolidFigureGameField(int size, HexaMania game) {
        super(size, game);

        // Each row y gets one contiguous span of columns, so the occupied slots form a hexagon and
        // slots outside the span stay null. With side 3 and diameter 5, row 0 fills x 2..4, row 2
        // fills 0..4 and row 4 fills 0..2.
        for (int y = 0; y<diameter; ++y) {
            int xStart = y<side ? (side-1-y) : 0;
            int xEnd = y<side ? diameter : side+diameter-1-y;
            for (int x = xStart; x<xEnd; ++x) {
                // Array indices are shifted so the middle slot (side-1, side-1) becomes coordinate
                // (0, 0). Markers later indexes these q and r by adding CENTER.
                int newX = x - side + 1;
                int newY = y - side + 1;
                grid[y][x] = new HexCell<>(newX, newY);
                // Each slot starts with the CLEAN empty-cell background, added as a child actor of
                // this field.
                grid[y][x].cellBg = new Image(game.getAssetsManager().getEmptyTexture(EmptyCell.CLEAN));
                addActor(grid[y][x].cellBg);
            }
        }

        markers = new Markers();
    }


    @Override
    public boolean checkClearNeeded() {
        boolean markedForClear = false;
        // i runs over every line offset from 1-side to side-1, which is marker indices 0 to
        // 2*side-2. A line is tested only if a placement flagged it with 1, and a full line is
        // switched to -1. A tested line that is not full keeps its flag until markers.clear().
        // Returns true if at least one line was clear-marked in this call.
        for (int i = 1-side; i<side; ++i) {
            if (markers.isColumnCheckNeeded(i) && isVerticalFilled(i)) {
                markers.setColumnForClear(i);
                markedForClear = true;
            }
            if (markers.isDownUpDiagonalCheckNeeded(i) && isDownUpDiagonalFilled(i)) {
                markers.setDownUpDiagonalForClear(i);
                markedForClear = true;
            }
            if (markers.isUpDownDiagonalCheckNeeded(i) && isUpDownDiagonalFilled(i)) {
                markers.setUpDownDiagonalForClear(i);
                markedForClear = true;
            }
        }
        return markedForClear;
    }

    /** Clear every hex that needs to be cleared starting from center */
    @Override
    public void clearFromCenter(int centerIndexY, int centerIndexX) {
        // Counts removed hexes for the score; cells that are already empty are skipped and not
        // counted.
        int clearedHex = 0;

        // Clear center hex
        if (grid[centerIndexY][centerIndexX] != null && !grid[centerIndexY][centerIndexX].isEmpty()) {
            if (markers.isCellClearNeeded(grid[centerIndexY][centerIndexX])) {
                // The RemoveHexAction comes from the libGDX action pool via Actions.action. It
                // runs last in the sequence, after the delay and a 0.3 s scale to zero.
                RemoveHexAction action = Actions.action(RemoveHexAction.class);
                action.setHex(grid[centerIndexY][centerIndexX].hex());
                grid[centerIndexY][centerIndexX].hex().addAction(
                        Actions.sequence(
                                Actions.delay(0.1f),
                                Actions.scaleTo(0, 0, 0.3f),
                                action
                                ));
                // The cell is cleared at once, without waiting for the animation queued above.
                grid[centerIndexY][centerIndexX].clear();
                clearedHex++;
            }
        }

        // Clear hexes
        for (int layerNum = 1; layerNum<diameter; ++layerNum) {

            // Clear hexes using primary directions
            for (int j = -layerNum; j<=layerNum; ++j) {
                int localX = centerIndexX + j;
                int localY = centerIndexY + layerNum;

                // Clear upper hex on row
                if (localX >= 0 && localX<diameter && localY<diameter) {
                    if (grid[localY][localX] != null && !grid[localY][localX].isEmpty()
                            && markers.isCellClearNeeded(grid[localY][localX])) {
                        RemoveHexAction action = Actions.action(RemoveHexAction.class);
                        action.setHex(grid[localY][localX].hex());
                        grid[localY][localX].hex().addAction(
                                Actions.sequence(
                                        Actions.delay(layerNum*0.05f),
                                        Actions.scaleTo(0, 0, 0.3f),
                                        action
                                ));
                        grid[localY][localX].clear();
                        clearedHex++;
                    }
                }
                localY = centerIndexY - layerNum;

                // Clear bottom hex on row
                if (localX >= 0 && localX<diameter && localY >= 0) {
                    if (grid[localY][localX] != null && !grid[localY][localX].isEmpty()
                            && markers.isCellClearNeeded(grid[localY][localX])) {
                        RemoveHexAction action = Actions.action(RemoveHexAction.class);
                        action.setHex(grid[localY][localX].hex());
                        grid[localY][localX].hex().addAction(
                                Actions.sequence(
                                        Actions.delay(layerNum*0.05f),
                                        Actions.scaleTo(0, 0, 0.3f),
                                        action
                                ));
                        grid[localY][localX].clear();
                        clearedHex++;
                    }
                }
            }

            // Clear hexes using secondary directions
            for (int i = -layerNum+1; i<layerNum; ++i) {
                int localY = centerIndexY + i;
                int localX = centerIndexX - layerNum;

                // Clear left-bottom hex in column
                if (localY >= 0 && localY<diameter && localX >= 0) {
                    if (grid[localY][localX] != null && !grid[localY][localX].isEmpty()
                            && markers.isCellClearNeeded(grid[localY][localX])) {
                        RemoveHexAction action = Actions.action(RemoveHexAction.class);
                        action.setHex(grid[localY][localX].hex());
                        grid[localY][localX].hex().addAction(
                                Actions.sequence(
                                        Actions.delay(layerNum*0.05f),
                                        Actions.scaleTo(0, 0, 0.3f),
                                        action
                                ));
                        grid[localY][localX].clear();
                        clearedHex++;
                    }
                }
                localX = centerIndexX + layerNum;

                // Clear right-top hex in column
                if (localY >= 0 && localY<diameter && localX<diameter) {
                    if (grid[localY][localX] != null && !grid[localY][localX].isEmpty()
                            && markers.isCellClearNeeded(grid[localY][localX])) {
                        RemoveHexAction action = Actions.action(RemoveHexAction.class);
                        action.setHex(grid[localY][localX].hex());
                        grid[localY][localX].hex().addAction(
                                Actions.sequence(
                                        Actions.delay(layerNum*0.05f),
                                        Actions.scaleTo(0, 0, 0.3f),
                                        action
                                ));
                        grid[localY][localX].clear();
                        clearedHex++;
                    }
                }
            }
        }

        // This count must be read before markers.clear() below, which erases the -1 marks being
        // counted. The score is hexes removed times lines cleared. One full line of 9 hexes gives
        // 9. Two crossing lines of 9 that share a hex remove 17 hexes and give 34.
        int engagedLinesCount = markers.getLinesCountForClear();
        game.getAchievementsManager().unlockAchievement(gameMode, engagedLinesCount);
        int earnedScore = clearedHex*engagedLinesCount;
        incrementScore(earnedScore);
        // The score bubble sits at the centre cell's position converted to parent coordinates by
        // adding this field's position, one cell height lower.
        showScoreBubble(grid[centerIndexY][centerIndexX].x()+getX(),
                grid[centerIndexY][centerIndexX].y()+getY()-cellHeight,
                earnedScore);

        // Resets both the clear-marks and any pending check flags, so an unfilled line must be
        // flagged again by a later placement.
        markers.clear();
        game.getSoundManager().play(GameSound.CLEAR);
    }

    /** Notify about the fact that a new hex has appeared on the field */
    @Override
    public void hexPlacedTo(int[] coords) {
        // coords holds three coordinates relative to the centre: index 0 flags a column, index 1
        // an up-down line and index 2 a down-up line.
        markers.markForCheck(coords);
    }


    /** Check column pointed by given shift from center */
    public final boolean isVerticalFilled(int q) {
        // The column index is the offset q plus side-1, and out-of-range offsets count as not
        // filled. Null slots outside the hexagon are skipped, so only the column's existing cells
        // must be non-empty.
        int x = side - 1 + q;
        if (x<0 || x>= grid.length) return false;
        for (int y = 0; y<grid.length; ++y) {
            if (grid[y][x] == null) continue;
            if (grid[y][x].isEmpty()) return false;
        }
        return true;
    }

    /** Check down-right-up columns */
    public final boolean isDownUpDiagonalFilled(int r) {
        // Walks a line from bottom-left toward top-right, moving one row up and one column right
        // per step. A negative r starts on the bottom row at column -r, and a positive r starts at
        // row diameter-1-r in column 0. The line holds diameter-|r| slots. With diameter 9 and r 2
        // it checks (6,0), (5,1) and so on up to (0,6).
        int currentIndexY = diameter - 1, currentIndexX = 0;
        int cellsCountForCheck = diameter;

        if (r<0) {
            currentIndexX = -r;
        } else if (r>0) {
            currentIndexY -= r;
        }
        cellsCountForCheck -= Math.abs(r);

        // Check diagonal line for consisting of all filled cells
        for (int i = 0; i<cellsCountForCheck; ++i) {
            if (grid[currentIndexY-i][currentIndexX+i].isEmpty()) return false;
        }

        return true;
    }

    public final boolean isUpDownDiagonalFilled(int r) {
        // The up-down line with offset r is array row side-1+r. Out-of-range offsets count as not
        // filled, and null slots at the row's ends are skipped.
        int currentIndexY = side - 1 + r;
        if (currentIndexY< 0 || currentIndexY>=grid.length)
            return false;

        // Check row for consisting of all filled cells
        for (int i = 0; i<grid[currentIndexY].length; ++i) {
            if (grid[currentIndexY][i] == null)
                continue;

            if (grid[currentIndexY][i].isEmpty()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Per-line state for the three line families, each array indexed by offset plus CENTER. A
     * value of 0 means untouched, 1 means flagged for a fill check, and -1 means full and due for
     * clearing.
     */
    public class Markers {
        public int[] columns;
        public int[] diagonalsUpDown;
        public int[] diagonalsDownUp;
        public int CENTER;

        private Markers() {
            columns = new int[diameter];
            diagonalsDownUp = new int[diameter];
            diagonalsUpDown = new int[diameter];

            // CENTER maps offset 0 to the middle index; with side 5, offsets -4..4 become indices
            // 0..8.
            CENTER = side-1;
        }

        public void markForCheck(int[] coords) {
            columns[coords[0]+CENTER] = 1;
            diagonalsUpDown[coords[1]+CENTER] = 1;
            diagonalsDownUp[coords[2]+CENTER] = 1;
        }

        /** Check if column (defined by given shift from center) is marked for checking */
        public boolean isColumnCheckNeeded(int q) {
            return columns[CENTER+q] == 1;
        }

        /** Check if down-right-up column is marked for checking */
        public boolean isDownUpDiagonalCheckNeeded(int r) {
            return diagonalsDownUp[CENTER+r] == 1;
        }

        public boolean isUpDownDiagonalCheckNeeded(int r) {
            return diagonalsUpDown[CENTER+r] == 1;
        }

        /** @return count of lines marked for clear */
        public int getLinesCountForClear() {
            // Counts -1 entries across all three arrays, so a hex on two cleared lines still adds
            // two to the count.
            int linesCount = 0;

            for (int i = 0; i<diameter; ++i) {
                if (columns[i] == -1) ++linesCount;
                if (diagonalsUpDown[i] == -1) ++linesCount;
                if (diagonalsDownUp[i] == -1) ++linesCount;
            }

            return linesCount;
        }


        /** Check if there is corresponding line marked for clear for given hex */
        public boolean isCellClearNeeded(HexCell cell) {
            // A cell is removed if any of the three lines through it is clear-marked. Its q, r and
            // z are used the same way markForCheck uses coords 0, 1 and 2.
            int q = cell.q();
            int r = cell.r();
            int z = cell.z();

            return columns[q+CENTER] == -1
                    || diagonalsUpDown[r+CENTER] == -1
                    || diagonalsDownUp[z+CENTER] == -1;
        }

        public void clear() {
            for (int i = 0; i<diameter; ++i) {
                columns[i] = 0;
                diagonalsDownUp[i] = 0;
                diagonalsUpDown[i] = 0;
            }
        }

        /** Set column (defined by given shift from center) marked for clear */
        public void setColumnForClear(int q) {
            columns[CENTER+q] = -1;
        }

        /** Set down-right-up column marked for clear */
        public void setDownUpDiagonalForClear(int r) {
            diagonalsDownUp[CENTER+r] = -1;
        }

        public void setUpDownDiagonalForClear(int r) {
            diagonalsUpDown[CENTER+r] = -1;
        }
    }
}
