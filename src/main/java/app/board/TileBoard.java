/*
 * Runs a hexagonal tile board held in a 13×13 array: a 61-cell inner hexagon where tiles slide and
 * match, plus outer edge cells that feed a tile into a line or take the tile pushed out of it. The
 * six slide methods each compact one family of lines in one direction. Each moves tile references
 * between HexCell.tile fields at once and queues the sprite's move as an action. collapseMatches
 * finds connected same-number groups through floodSameColor and the cells' merged flag, removes
 * them and scores the group total squared. New tiles come from colorPicker through game.adManager
 * in fillBoard and fillEmptyCells, and serialize and deserialize round-trip the board as
 * comma-separated text. setCellSize must run before fillBoard, which checks for it.
 */
package app.board;

import app.announce.DismissAction;
import app.core.HexamaniaGame;
import app.ui.HexSprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.google.android.gms.internal.ads.gn0;
import m2.SpawnTable;

public final class TileBoard extends HexBoard {
    public int        swipeDirection = 7;
    /**
     * Source of tile numbers for fillEmptyCells and the outer ring in fillBoard; initColorPicker
     * refills its entries at construction and on every reset.
     */
    public final SpawnTable colorPicker;
    /**
     * Cleared only by checkDeadlock; fillBoard and a successful deserialize set it back to true.
     */
    public boolean      hasMovesLeft = true;
    /**
     * Set false by reset and fillBoard; within this class only a successful deserialize sets it
     * true.
     */
    public boolean      swipeEnabled = false;
    /**
     * Nine outer cells each, entry i belonging to slide line i. They pair up by line family:
     * topEdge/topRightEdge on columns, bottomLeftEdge/leftEdge on rows, rightEdge/bottomEdge on
     * anti-diagonals. Within a pair, one array feeds a line in one slide direction and catches the
     * pushed-out tile in the opposite direction.
     */
    public final HexCell[] topEdge, topRightEdge, bottomLeftEdge, rightEdge, bottomEdge, leftEdge;
    public float minSwipeDistSq;
    /**
     * One instance, reused each time scheduleRefill or fillBoard queues it.
     */
    public final androidx.activity.a_2 refillRunnable = new androidx.activity.a_2(7, this);

    /**
     * rowStart/rowEnd trim each row so the assigned slots form a hexagon inside the square array;
     * every slot outside it stays null.
     */
    public TileBoard(HexamaniaGame game) {
        super(13, game);
        this.cells = new HexCell[13][13];

        int rowStart, rowEnd;
        for (int r = 0; r < 13; ++r) {
            rowStart = r < center ? center - 1 - r : 0;
            rowEnd   = r < center ? 13 : center + 12 - r;
            for (int c = rowStart; c < rowEnd; ++c) {
                // x and y are cube coordinates around center with z = -x - y, so (|x|+|y|+|z|)/2
                // is the hex distance; e.g. x=3, y=2 gives (3+2+5)/2 = 5 and that slot stays null,
                // while x=4, y=-1 gives 4 and is kept.
                int x = c - center + 1, y = r - center + 1;
                // the ring at distance 5 from the centre is left out
                if ((Math.abs(x) + Math.abs(y) + Math.abs(-x - y)) / 2 == 5) continue;
                cells[r][c] = new HexCell(x, y);
                // The background image is added here, before any tile, so tiles added to the group
                // later draw over it.
                cells[r][c].image = new Image(game.uiAssets.get(1));
                addActor(cells[r][c].image);
            }
        }
        // outer ring cells, one per line, used by the slide moves to feed and drop tiles
        topEdge = new HexCell[9];
        topRightEdge = new HexCell[9];
        bottomLeftEdge = new HexCell[9];
        rightEdge = new HexCell[9];
        bottomEdge = new HexCell[9];
        leftEdge = new HexCell[9];
        // topEdge[i] is the first non-null cell of column i+2 from row 0 down, and topRightEdge[i]
        // the last from row 12 up, matching the column c = i+2 that slideTopRows and
        // slideDiagonalB walk.
        for (int c = 2, r, i = 0; c < 11; ++c, ++i) {
            // Empty-body scan that stops at the first non-null cell; it relies on each of columns
            // 2 to 10 holding one.
            for (r = 0; cells[r][c] == null; ++r) ;
            topEdge[i] = cells[r][c];
        }
        for (int c = 2, r, i = 0; c < 11; ++c, ++i) {
            for (r = 12; cells[r][c] == null; --r) ;
            topRightEdge[i] = cells[r][c];
        }
        // bottomLeftEdge takes rows 10 to 6 of column 0, then (5,1), (4,2), (3,3), (2,4); leftEdge
        // takes (10,8) to (6,12), then rows 5 to 2 of column 12. Entry i of both lies on row 10 -
        // i, the row that slideRightColumns and slideBottomRows walk as line i.
        int i = 0;
        for (int r = 10; r >= 6; --r, ++i)
            bottomLeftEdge[i] = cells[r][0];
        for (int r = 5, c = 1; r > 1; --r, ++c, ++i)
            bottomLeftEdge[i] = cells[r][c];
        i = 0;
        for (int r = 10, c = 8; c < 13; --r, ++c, ++i)
            leftEdge[i] = cells[r][c];
        for (int r = 5; r > 1; --r, ++i)
            leftEdge[i] = cells[r][12];
        // Entry i of rightEdge and bottomEdge both lie on the anti-diagonal r + c = 16 - i; e.g.
        // i=0 gives (4,12) and (12,4), i=8 gives (0,8) and (8,0). slideLeftColumns and
        // slideDiagonalA walk this line as line i.
        i = 0;
        for (int r = 4; r >= 0; --r, ++i)
            rightEdge[i] = cells[r][12];
        for (int c = 11; c > 7; --c, ++i)
            rightEdge[i] = cells[0][c];
        i = 0;
        for (int c = 4; c >= 0; --c, ++i)
            bottomEdge[i] = cells[12][c];
        for (int r = 11; r > 7; --r, ++i)
            bottomEdge[i] = cells[r][0];

        colorPicker = new SpawnTable();
        initColorPicker();

        addListener(new SwipeInput(this, game));
    }

    @Override public final void onPrepare() {

    }

    @Override
    public final void setCellSize(float width) {
        // The superclass runs first, so the rowHeight and cell positions read below are the ones
        // it has set for the new width.
        super.setCellSize(width);
        minSwipeDistSq = width * width;
        for (int i = 0; i < cells.length; ++i) {
            for (int j = 0; j < cells[0].length; ++j)
                if (cells[i][j] != null) {
                    // Each image sits inset by a tenth and is sized at eight tenths: width 100
                    // puts it 10 units in from posX with width 80, leaving a 10-unit margin on
                    // either side, and rowHeight is used the same way vertically.
                    cells[i][j].image.setPosition(
                        width * 0.1f + cells[i][j].posX,
                        rowHeight * 0.1f + cells[i][j].posY
                    );
                    cells[i][j].image.setSize(width * 0.8f, rowHeight * 0.8f);
                }
        }
    }

    /**
     * Returns false as soon as the scan has seen both an empty and an occupied cell. Only when
     * every counted cell is empty, or every one is occupied, does it clear hasMovesLeft and return
     * true, so a fully empty area also counts as stuck.
     */
    public final boolean checkDeadlock() {
        boolean vacant = false, busy = false;
        for (int r = 2; r < size - 2; ++r)
            for (int c = 2; c < size - 2; ++c) {
                // For size 13 this skips (2,4), (3,3), (4,2) and (8,10), (9,9), (10,8), all of
                // them bottomLeftEdge or leftEdge entries, so edge tiles inside the scanned square
                // are not counted.
                if (r + c == size / 2 || r + c == size / 2 + size - 1) continue;
                if (cells[r][c] != null) {
                    if (cells[r][c].isEmpty()) vacant = true;
                    else busy = true;
                }
                if (vacant && busy) return false;
            }
        hasMovesLeft = false;
        return true;
    }

    /**
     * Runs two passes over the inner hexagon. The first gives each tile an action that depends on
     * whether it has a matching neighbour, and marks groups. The second removes every marked tile.
     * Returns whether anything was removed.
     */
    public final boolean collapseMatches(int index, float delay) {
        int rowStart, rowEnd;

        for (int c = 2; c < size - 2; ++c) {
            // Column 2 covers rows 6 to 10, column 6 rows 2 to 10 and column 10 rows 2 to 6, 61
            // cells in all; these cells are dereferenced with no null check.
            rowStart = c <= size / 2 ? (size / 2 + 2 - c) : 2;
            rowEnd   = c <= size / 2 ? size - 3 : (size - 3 - (c - size / 2));
            for (int r = rowStart; r <= rowEnd; ++r) {
                if (cells[r][c].isEmpty()) continue;
                int val = cells[r][c].tile.number;
                int adjacent = 0;

                // The six neighbours are (r-1,c), (r-1,c+1), (r,c-1), (r,c+1), (r+1,c-1) and
                // (r+1,c), the same offsets floodSameColor follows.
                if (cells[r - 1][c] != null && !cells[r - 1][c].isEmpty() && cells[r - 1][c].tile.number == val)
                    ++adjacent;
                if (cells[r - 1][c + 1] != null && !cells[r - 1][c + 1].isEmpty() && cells[r - 1][c + 1].tile.number == val)
                    ++adjacent;
                if (cells[r][c - 1] != null && !cells[r][c - 1].isEmpty() && cells[r][c - 1].tile.number == val)
                    ++adjacent;
                if (cells[r][c + 1] != null && !cells[r][c + 1].isEmpty() && cells[r][c + 1].tile.number == val)
                    ++adjacent;
                if (cells[r + 1][c - 1] != null && !cells[r + 1][c - 1].isEmpty() && cells[r + 1][c - 1].tile.number == val)
                    ++adjacent;
                if (cells[r + 1][c] != null && !cells[r + 1][c].isEmpty() && cells[r + 1][c].tile.number == val)
                    ++adjacent;

                if (adjacent > 0) {
                    cells[r][c].tile.addAction(q2.a_2.i(q2.a_2.c(delay - 0.1f), q2.a_2.h(1.02f, 1.02f, 0.1f, null)));
                } else cells[r][c].tile.addAction(q2.a_2.i(q2.a_2.c(delay - 0.1f), q2.a_2.h(0.8f, 0.8f, 0.1f, null)));

                // A flood starts only from a cell with two or more equal neighbours, but then
                // marks its whole connected group. Three in a row: the middle tile has two
                // matches, so all three are marked. An isolated pair never reaches the threshold
                // and stays.
                if (adjacent > 1) floodSameColor(r, c);
            }
        }

        int matchesCount = 0;
        for (int c = 2; c < size - 2; ++c) {
            rowStart = c <= size / 2 ? (size / 2 + 2 - c) : 2;
            rowEnd   = c <= size / 2 ? size - 3 : (size - 3 - (c - size / 2));
            for (int r = rowStart; r <= rowEnd; ++r) {
                // merged is reset here for every marked cell, so the flag is false again when the
                // method returns.
                if (cells[r][c].merged) {
                    ++matchesCount;
                    DismissAction a = (DismissAction) q2.a_2.a(DismissAction.class);
                    a.overlay = cells[r][c].tile;
                    cells[r][c].tile.addAction(q2.a_2.j(
                            q2.a_2.c(delay),
                            q2.a_2.h(0, 0, 0.2f, null),
                            a
                    ));
                    cells[r][c].merged = false;
                    // The cell counts as empty at once, while the sprite still carries the queued
                    // DismissAction that refers to it.
                    cells[r][c].tile = null;
                }
            }
        }

        if (matchesCount > 0) {
            // All cells removed in one call are counted together: one group of 3 passes 9, while
            // groups of 3 and 4 together pass 49.
            ComboPopup popup = new ComboPopup(this, matchesCount * matchesCount, index);
            addAction(q2.a_2.i(q2.a_2.c(delay), q2.a_2.g(popup)));
        }

        return matchesCount > 0;
    }

    /**
     * Line i starts on the hexagon's lower-left border, at (10, 6-i) for i up to 4 and at
     * (10-(i-4), 2) after that, and steps up and right. rightEdge feeds it and bottomEdge catches.
     */
    public final void slideLeftColumns(float delay, boolean withRefill) {
        HexCell start, vacant2;
        int rowVacant, colVacant, startRow = 0, startCol = 0;
        for (int c = 0; c < size - 4; ++c) {
            rowVacant = c > (size - 4) / 2 ? (size - 3 - (c - (size - 4) / 2)) : (size - 3);
            colVacant = c > (size - 4) / 2 ? 2 : (size / 2 - c);
            start = null;

            boolean isLeftEmptyBoard = true;
            
            // The walk ends at the first null cell instead of at a counted bound.
            for (int r = rowVacant, c2 = colVacant; cells[r][c2] != null; --r, ++c2) {
                if (!cells[r][c2].isEmpty()) isLeftEmptyBoard = false;
                // start becomes the first empty cell after the first tile; empty cells before any
                // tile are never filled by this pass.
                if (!isLeftEmptyBoard && start == null && cells[r][c2].isEmpty()) {
                    startRow = r;
                    startCol = c2;
                    start = cells[r][c2];
                }
                // Each later tile moves into start, and start advances one step, always trailing
                // the scan. Along the walk, [empty, A, empty, B] becomes [empty, A, B, empty],
                // with start left on the last cell.
                if (start != null && !cells[r][c2].isEmpty()) {
                    cells[r][c2].tile.addAction(q2.a_2.i(
                        q2.a_2.c(delay),
                        q2.a_2.e(start.posX, start.posY, 0.2f, null)
                    ));
                    start.tile = cells[r][c2].tile;
                    cells[r][c2].tile = null;
                    start = cells[--startRow][++startCol];
                }
            }

            // A non-null start is the first empty cell after the packed tiles and takes the
            // feeder's tile, which is read with no null check and so must be present. A line with
            // tiles but no empty cell after them leaves start null, and nothing enters.
            if (withRefill) {
                vacant2 = start;
                if (vacant2 != null) {
                    vacant2.tile = rightEdge[c].tile;
                    vacant2.tile.addAction(q2.a_2.e(vacant2.posX, vacant2.posY, 0.2f, null));
                    rightEdge[c].tile = null;
                }
                // start is always null here, because it is only set once a tile has been seen. The
                // opposite edge tile is removed and notifyHandler is called on it, and the feeder
                // tile moves straight across into that edge cell.
                if (isLeftEmptyBoard) {
                    bottomEdge[c].tile.remove();
                    bottomEdge[c].tile.notifyHandler();
                    bottomEdge[c].tile = null;
                    vacant2 = bottomEdge[c];
                    rightEdge[c].tile.addAction(q2.a_2.e(vacant2.posX, vacant2.posY, 0.2f, null));
                    vacant2.tile = rightEdge[c].tile;
                    rightEdge[c].tile = null;
                }
            }
        }
    }

    /**
     * Same compaction along row 10 - i, walking toward lower columns from column 6+i (capped at
     * 10); bottomLeftEdge feeds and leftEdge catches.
     */
    public final void slideRightColumns(float delay, boolean withRefill) {
        HexCell start, vacant2;
        int rowVacant, colVacant, startRow = 0, startCol = 0;
        for (int c = 0; c < size - 4; ++c) {
            rowVacant = size - 3 - c;
            colVacant = c > (size - 4) / 2 ? size - 3 : (size / 2 + c);
            start = null;

            boolean isLeftEmptyBoard = true;

            for (int r = rowVacant, c2 = colVacant; cells[r][c2] != null; --c2) {
                if (!cells[r][c2].isEmpty()) isLeftEmptyBoard = false;
                if (!isLeftEmptyBoard && start == null && cells[r][c2].isEmpty()) {
                    startRow = r;
                    startCol = c2;
                    start = cells[r][c2];
                }
                if (start != null && !cells[r][c2].isEmpty()) {
                    cells[r][c2].tile.addAction(q2.a_2.i(
                        q2.a_2.c(delay),
                        q2.a_2.e(start.posX, start.posY, 0.2f, null)
                    ));
                    start.tile = cells[r][c2].tile;
                    cells[r][c2].tile = null;
                    // Only the column changes, because the walk stays on one row.
                    start = cells[startRow][--startCol];
                }
            }

            if (withRefill) {
                vacant2 = start;
                if (vacant2 != null) {
                    vacant2.tile = bottomLeftEdge[c].tile;
                    vacant2.tile.addAction(q2.a_2.e(vacant2.posX, vacant2.posY, 0.2f, null));
                    bottomLeftEdge[c].tile = null;
                }
                if (isLeftEmptyBoard) {
                    leftEdge[c].tile.remove();
                    leftEdge[c].tile.notifyHandler();
                    leftEdge[c].tile = null;
                    vacant2 = leftEdge[c];
                    bottomLeftEdge[c].tile.addAction(q2.a_2.e(vacant2.posX, vacant2.posY, 0.2f, null));
                    vacant2.tile = bottomLeftEdge[c].tile;
                    bottomLeftEdge[c].tile = null;
                }
            }
        }
    }

    /**
     * Same compaction down column c, from the bottom of the inner hexagon up to its top;
     * topEdge[c-2] feeds and topRightEdge[c-2] catches. Explicit row bounds replace the null stop,
     * since only inner cells are read.
     */
    public final void slideTopRows(float delay, boolean withRefill) {
        HexCell start, vacant2;
        int rowVacant, rowEnd, startRow = 0;
        for (int c = 2; c < size - 2; ++c) {
            rowVacant = c <= size / 2 ? (size - 3) : (size - 3 - (c - size / 2));
            rowEnd = c <= size / 2 ? (size / 2 + 2 - c) : 2;
            start = null;

            boolean isLeftEmptyBoard = true;

            for (int r = rowVacant; r >= rowEnd; --r) {
                if (!cells[r][c].isEmpty()) isLeftEmptyBoard = false;
                if (!isLeftEmptyBoard && start == null && cells[r][c].isEmpty()) {
                    startRow = r;
                    start = cells[r][c];
                }
                if (start != null && !cells[r][c].isEmpty()) {
                    cells[r][c].tile.addAction(q2.a_2.i(
                        q2.a_2.c(delay),
                        q2.a_2.e(start.posX, start.posY, 0.2f, null)
                    ));
                    start.tile = cells[r][c].tile;
                    cells[r][c].tile = null;
                    start = cells[--startRow][c];
                }
            }

            if (withRefill) {
                vacant2 = start;
                if (vacant2 != null) {
                    vacant2.tile = topEdge[c - 2].tile;
                    vacant2.tile.addAction(q2.a_2.e(vacant2.posX, vacant2.posY, 0.2f, null));
                    topEdge[c - 2].tile = null;
                }
                if (isLeftEmptyBoard) {
                    topRightEdge[c - 2].tile.remove();
                    topRightEdge[c - 2].tile.notifyHandler();
                    topRightEdge[c - 2].tile = null;
                    vacant2 = topRightEdge[c - 2];
                    topEdge[c - 2].tile.addAction(q2.a_2.e(vacant2.posX, vacant2.posY, 0.2f, null));
                    vacant2.tile = topEdge[c - 2].tile;
                    topEdge[c - 2].tile = null;
                }
            }
        }
    }

    /**
     * Same compaction along row 10 - i, walking toward higher columns from column 2 (or 2+(i-4)
     * past the middle line) until a null cell; leftEdge feeds and bottomLeftEdge catches.
     */
    public final void slideBottomRows(float delay, boolean withRefill) {
        HexCell start, vacant2;
        int rowVacant, colVacant, startCol = 0;
        for (int c = 0; c < size - 4; ++c) {
            rowVacant = size - 3 - c;
            colVacant = c <= (size - 4) / 2 ? 2 : (2 + (c - (size - 4) / 2));
            start = null;

            boolean isLeftEmptyBoard = true;

            for (int r = rowVacant, c2 = colVacant; cells[r][c2] != null; ++c2) {
                if (!cells[r][c2].isEmpty()) isLeftEmptyBoard = false;
                if (!isLeftEmptyBoard && start == null && cells[r][c2].isEmpty()) {
                    startCol = c2;
                    start = cells[r][c2];
                }
                if (start != null && !cells[r][c2].isEmpty()) {
                    cells[r][c2].tile.addAction(q2.a_2.i(
                        q2.a_2.c(delay),
                        q2.a_2.e(start.posX, start.posY, 0.2f, null)
                    ));
                    start.tile = cells[r][c2].tile;
                    cells[r][c2].tile = null;
                    start = cells[r][++startCol];
                }
            }

            if (withRefill) {
                vacant2 = start;
                if (vacant2 != null) {
                    vacant2.tile = leftEdge[c].tile;
                    vacant2.tile.addAction(q2.a_2.e(vacant2.posX, vacant2.posY, 0.2f, null));
                    leftEdge[c].tile = null;
                }
                if (isLeftEmptyBoard) {
                    bottomLeftEdge[c].tile.remove();
                    bottomLeftEdge[c].tile.notifyHandler();
                    bottomLeftEdge[c].tile = null;
                    vacant2 = bottomLeftEdge[c];
                    leftEdge[c].tile.addAction(q2.a_2.e(vacant2.posX, vacant2.posY, 0.2f, null));
                    vacant2.tile = leftEdge[c].tile;
                    leftEdge[c].tile = null;
                }
            }
        }
    }

    /**
     * Same compaction along the anti-diagonal r + c = 16 - i, starting at (6-i, 10) or (2,
     * 10-(i-4)) and stepping down and left; bottomEdge feeds and rightEdge catches.
     */
    public final void slideDiagonalA(float delay, boolean withRefill) {
        HexCell start, vacant2;
        int rowVacant, colVacant, startRow = 0, startCol = 0;
        for (int c = 0; c < size - 4; ++c) {
            rowVacant = c > (size - 4) / 2 ? 2 : (size / 2 - c);
            colVacant = c > (size - 4) / 2 ? (size - 3 - (c - (size - 4) / 2)) : size - 3;
            start = null;

            boolean isLeftEmptyBoard = true;

            for (int r = rowVacant, c2 = colVacant; cells[r][c2] != null; ++r, --c2) {
                if (!cells[r][c2].isEmpty()) isLeftEmptyBoard = false;
                if (!isLeftEmptyBoard && start == null && cells[r][c2].isEmpty()) {
                    startRow = r;
                    startCol = c2;
                    start = cells[r][c2];
                }
                if (start != null && !cells[r][c2].isEmpty()) {
                    cells[r][c2].tile.addAction(q2.a_2.i(
                        q2.a_2.c(delay),
                        q2.a_2.e(start.posX, start.posY, 0.2f, null)
                    ));
                    start.tile = cells[r][c2].tile;
                    cells[r][c2].tile = null;
                    start = cells[++startRow][--startCol];
                }
            }

            if (withRefill) {
                vacant2 = start;
                if (vacant2 != null) {
                    vacant2.tile = bottomEdge[c].tile;
                    vacant2.tile.addAction(q2.a_2.e(vacant2.posX, vacant2.posY, 0.2f, null));
                    bottomEdge[c].tile = null;
                }
                if (isLeftEmptyBoard) {
                    rightEdge[c].tile.remove();
                    rightEdge[c].tile.notifyHandler();
                    rightEdge[c].tile = null;
                    vacant2 = rightEdge[c];
                    bottomEdge[c].tile.addAction(q2.a_2.e(vacant2.posX, vacant2.posY, 0.2f, null));
                    vacant2.tile = bottomEdge[c].tile;
                    bottomEdge[c].tile = null;
                }
            }
        }
    }

    /**
     * Same compaction down column c from its top row to its bottom row, the reverse of
     * slideTopRows; topRightEdge[c-2] feeds and topEdge[c-2] catches.
     */
    public final void slideDiagonalB(float delay, boolean withRefill) {
        HexCell start, vacant2;
        int startRow = 0, rowStart, rowEnd;

        for (int c = 2; c < size - 2; ++c) {
            rowStart = c <= size / 2 ? (size / 2 + 2 - c) : 2;
            rowEnd = c <= size / 2 ? (size - 3) : (size - 3 - (c - size / 2));
            start = null;

            boolean isLeftEmptyBoard = true;
            
            for (int r = rowStart; r <= rowEnd; ++r) {
                if (!cells[r][c].isEmpty()) isLeftEmptyBoard = false;
                if (!isLeftEmptyBoard && start == null && cells[r][c].isEmpty()) {
                    startRow = r;
                    start = cells[r][c];
                }
                if (start != null && !cells[r][c].isEmpty()) {
                    cells[r][c].tile.addAction(q2.a_2.i(
                        q2.a_2.c(delay),
                        q2.a_2.e(start.posX, start.posY, 0.2f, null)
                    ));
                    start.tile = cells[r][c].tile;
                    cells[r][c].tile = null;
                    start = cells[++startRow][c];
                }
            }

            if (withRefill) {
                vacant2 = start;
                if (vacant2 != null) {
                    vacant2.tile = topRightEdge[c - 2].tile;
                    vacant2.tile.addAction(q2.a_2.e(vacant2.posX, vacant2.posY, 0.2f, null));
                    topRightEdge[c - 2].tile = null;
                }
                if (isLeftEmptyBoard) {
                    topEdge[c - 2].tile.remove();
                    topEdge[c - 2].tile.notifyHandler();
                    topEdge[c - 2].tile = null;
                    vacant2 = topEdge[c - 2];
                    topRightEdge[c - 2].tile.addAction(q2.a_2.e(vacant2.posX, vacant2.posY, 0.2f, null));
                    vacant2.tile = topRightEdge[c - 2].tile;
                    topRightEdge[c - 2].tile = null;
                }
            }
        }
    }

    /**
     * Every element of row must be non-null. Only empty cells get a new sprite, so a second call
     * on a full row adds nothing. Each sprite starts at scale 0, and the 0.8 passed to its action
     * matches the scale that fillBoard and deserialize set directly.
     */
    public final void fillEmptyCells(HexCell[] row) {
        for (int i = 0; i < row.length; ++i) {
            if (row[i].isEmpty()) {
                int tileColor = (Integer) colorPicker.pick();
                row[i].tile = game.adManager.obtain(tileColor);
                row[i].tile.setSize(cellSize, rowHeight);
                row[i].tile.setPosition(row[i].posX, row[i].posY);
                addActor(row[i].tile);
                row[i].tile.setScale(0, 0);
                row[i].tile.addAction(q2.a_2.h(0.8f, 0.8f, 0.3f, null));
            }
        }
    }

    @Override
    public final void reset() {
        // The superclass reset runs before the picker's entries are restored and swipe is
        // disabled.
        super.reset();
        initColorPicker();
        swipeEnabled = false;
    }

    public final void scheduleRefill(float startDelay) {
        // The added 0.2 equals the duration value passed with each slide move.
        addAction(q2.a_2.i(
            q2.a_2.c(startDelay + 0.2f),
            q2.a_2.g(refillRunnable)
        ));
    }

    public final void initColorPicker() {
        // Clearing first keeps the calls from the constructor and every reset from piling up
        // entries. Values 1 to 5 are added with 1.0, 6 with 0.5 and 7 with 0.2, and build runs
        // only after all of them.
        colorPicker.entries.clear();
        colorPicker.add(1.0f, 1);
        colorPicker.add(1.0f, 2);
        colorPicker.add(1.0f, 5);
        colorPicker.add(1.0f, 4);
        colorPicker.add(1.0f, 3);
        colorPicker.add(0.5f, 6);
        colorPicker.add(0.2f, 7);
        colorPicker.build();
    }

    public final void fillBoard() {
        // cellSize below 0.1 means setCellSize has not been called yet.
        if (cellSize < 0.1f) throw new IllegalStateException("set cell width first");

        swipeEnabled = false;
        // Math.random() lies in [0,1), so 1 + 5 * random truncates to 1 through 5: the centre tile
        // is never 6 or 7 and does not come from colorPicker.
        int rippleTile = (int) (1 + 5 * Math.random());
        HexSprite t    = game.adManager.obtain(rippleTile);
        cells[size / 2][size / 2].tile = t;
        t.setSize(cellSize, rowHeight);
        t.setPosition(cells[size / 2][size / 2].posX, cells[size / 2][size / 2].posY);
        addActor(t);
        t.setScale(0.8f);

        // Walks the ring at distance size/2, which is 6 for size 13: from cube (0, -6), six sides
        // of six steps along neighborOffsets place 36 tiles, each starting at scale 0.
        HexCell target = cellAt(0, -size / 2);
        for (int side = 0, tile, i; side < 6; ++side) {
            for (i = 0; i < size / 2; ++i) {
                target = cellAt(target.cubeX + neighborOffsets[side][0], target.cubeY + neighborOffsets[side][1]);
                tile   = (Integer) colorPicker.pick();
                t      = game.adManager.obtain(tile);
                t.setScale(0f);
                t.addAction(q2.a_2.h(0.8f, 0.8f, 0.4f, null));
                target.tile = t;
                t.setSize(cellSize, rowHeight);
                t.setPosition(target.posX, target.posY);
                addActor(t);
            }
        }
        addAction(q2.a_2.i(
            q2.a_2.c(0.5f),
            q2.a_2.g(refillRunnable)
        ));

        hasMovesLeft = true;
    }

    /**
     * Recursive depth-first marking. The merged check on entry stops revisits, so each cell is
     * marked once and the recursion depth is at most the group size.
     */
    public final void floodSameColor(int r, int c) {
        if (cells[r][c].merged) return;
        cells[r][c].merged = true;
        int value = cells[r][c].tile.number;

        if (cells[r - 1][c    ] != null && (!cells[r - 1][c    ].isEmpty()) && (cells[r - 1][c    ].tile.number == value)) floodSameColor(r - 1, c    );
        if (cells[r - 1][c + 1] != null && (!cells[r - 1][c + 1].isEmpty()) && (cells[r - 1][c + 1].tile.number == value)) floodSameColor(r - 1, c + 1);
        if (cells[r][c - 1    ] != null && (!cells[r][c - 1    ].isEmpty()) && (cells[r][c - 1    ].tile.number == value)) floodSameColor(r,     c - 1);
        if (cells[r][c + 1    ] != null && (!cells[r][c + 1    ].isEmpty()) && (cells[r][c + 1    ].tile.number == value)) floodSameColor(r,     c + 1);
        if (cells[r + 1][c - 1] != null && (!cells[r + 1][c - 1].isEmpty()) && (cells[r + 1][c - 1].tile.number == value)) floodSameColor(r + 1, c - 1);
        if (cells[r + 1][c    ] != null && (!cells[r + 1][c    ].isEmpty()) && (cells[r + 1][c    ].tile.number == value)) floodSameColor(r + 1, c    );
    }

    @Override
    public final String serialize() {
        // Row-major, one comma-terminated field per array slot: -1 for a null slot, 0 for an empty
        // cell, otherwise the tile number. A field from scores for the current level name and then
        // size follow, so size 13 gives 169 + 2 = 171 fields, the count deserialize checks.
        StringBuilder result = new StringBuilder();
        for (int row = 0; row < size; ++row) {
            for (int col = 0; col < size; ++col) {
                if (cells[row][col] == null) result.append("-1,");
                else if (cells[row][col].isEmpty()) result.append("0,");
                else result.append(cells[row][col].tile.number).append(",");
            }
        }
        String name = level.name();
        result.append(scores.q(name)).append(",");
        result.append(this.size);
        return result.toString();
    }

    @Override
    public final void deserialize(String input) throws BoardFormatException {
        final HexamaniaGame g = this.game;
        final gn0 sm       = this.scores;
        // Runs before any parsing, so even a rejected string discards the previous board.
        reset();

        String[] params;

        try {
            params = input.split(",");
            int serializedSize;
            try {
                serializedSize = Integer.parseInt(params[params.length - 1]);
                // The count must match the size it declares: a last field of 13 requires exactly
                // 171 fields.
                if (params.length != serializedSize * serializedSize + 2) throw new BoardFormatException();
            } catch (NumberFormatException e) { throw new BoardFormatException(); }

            if (serializedSize != this.size) throw new BoardFormatException();

            // The score field is applied before any cell is parsed.
            sm.p(params[params.length - 2], level.name());
            scoreView.update(sm.t());
            int id = 0;

            try {
                for (int row = 0; row < size; ++row)
                    for (int col = 0; col < size; ++col) {
                        id = Integer.parseInt(params[row * size + col]);
                        // id <= 0 covers both -1 (null slot) and 0 (empty cell). A positive id at
                        // a null slot throws NullPointerException, which the outer catch turns
                        // into BoardFormatException.
                        if (id <= 0) continue;
                        cells[row][col].tile = g.adManager.obtain(id);
                        cells[row][col].tile.setPosition(cells[row][col].posX, cells[row][col].posY);
                        cells[row][col].tile.setSize(cellSize, rowHeight);
                        cells[row][col].tile.setScale(0.8f);
                        addActor(cells[row][col].tile);
                    }

                // resolve any matches already present on the loaded board
                collapseMatches(1, 0);
                swipeEnabled = true;
                hasMovesLeft = true;
            } catch (NumberFormatException e) {
                // A bad cell number resets the board again, so no half-loaded tiles stay. The
                // BoardFormatException thrown here is itself caught below.
                reset();
                throw new BoardFormatException();
            }
        } catch (Throwable e) {
            // Every failure is logged through game and rethrown as a new BoardFormatException,
            // including the size and count exceptions above and any runtime exception such as a
            // null input.
            g.logException(e);
            throw new BoardFormatException();
        }
    }
}
