/*
 * Five-wide hexagonal board of 19 cells holding numbered tiles. The constructor lays out the
 * hexagon, and fillBoard and deserialize place tiles, with fillBoard drawing numbers from pool,
 * whose weights setMaxNumber takes from tileWeights. mergeGroup flags a connected group of equal
 * numbers and counts matching links in mergeCount, and clearHighlights undoes that. noMovesLeft
 * reports when no two adjacent tiles match. serialize and deserialize round-trip the cells,
 * maxNumber and the score.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.core.HexamaniaGame;
import app.ui.ActionHandler;
import m2.c_2;
import m2.p_2;
import app.action.a_2;

public final class MergeBoard extends HexBoard {

    /**
     * Row maxNumber-4 holds the weights for numbers 1 to 10 in order. For maxNumber 4, numbers 1
     * to 3 weigh 1, number 4 weighs 0.02 and the rest 0; later rows shift weight toward larger
     * numbers.
     */
    public final float[][] tileWeights = {
            {1f,1f,1f,0.02f,0f,0f,0f,0f,0f,0f},
            {1f,1f,1f,0.2f,0f,0f,0f,0f,0f,0f},
            {1f,1f,1f,0.3f,0.02f,0f,0f,0f,0f,0f},
            {1f,1f,1f,0.4f,0.2f,0.02f,0f,0f,0f,0f},
            {1f,1f,1f,0.5f,0.4f,0.2f,0.02f,0f,0f,0f},
            {1f,1f,1f,0.6f,0.5f,0.4f,0.2f,0.02f,0f,0f},
            {0.9f,1f,1f,0.7f,0.6f,0.5f,0.3f,0.1f,0.01f,0f},
            {0.8f,0.9f,1f,0.9f,0.8f,0.6f,0.4f,0.2f,0.1f,0f},
            {0.7f,0.8f,0.9f,1f,0.9f,0.8f,0.6f,0.4f,0.2f,0f},
            {0.6f,0.7f,0.8f,0.9f,1f,0.9f,0.8f,0.6f,0.4f,0.02f},
            {0.5f,0.6f,0.7f,0.8f,0.9f,1f,0.9f,0.8f,0.6f,0.2f},
            {0.4f,0.5f,0.6f,0.7f,0.8f,0.9f,1f,0.9f,0.7f,0.3f},
            {0.3f,0.4f,0.5f,0.6f,0.7f,0.8f,0.9f,1f,0.8f,0.4f},
            {0.2f,0.3f,0.4f,0.5f,0.6f,0.7f,0.8f,0.9f,1f,0.5f},
    };

    public final c_2 pool;
    /**
     * Kept at 4 or more: setMaxNumber rejects smaller values, and reset and deserialize restore or
     * enforce the floor.
     */
    public int maxNumber = 4;
    public int mergeCount = 0;

    public MergeBoard(HexamaniaGame game) {
        super(5, game);
        
        cells = new HexCell[5][5];
        for(int i = 0; i < 5; i++) {
            // Rows shrink by one per step away from the middle, so for center 3 they hold 3, 4, 5,
            // 4 and 3 cells. cells[i][j] gets cube (j-2, i-2), so cells[0][2] is (0, -2).
            for (int j = i < center ? center - 1 - i : 0; j < (i < center ? 5 : center + 4 - i); j++) {
                cells[i][j] = new HexCell(j - center + 1, i - center + 1);
                cells[i][j].image = new Image(game.uiAssets.b(1));
                // cellSize and rowHeight are still 0 here; setCellSize sizes and places the images
                // later.
                cells[i][j].image.setSize(cellSize, rowHeight);
                cells[i][j].image.setPosition(cells[i][j].posX, cells[i][j].posY);
                addActor(cells[i][j].image);
            }
        }
        
        pool = new c_2();
        setMaxNumber(maxNumber);
        addListener(new ActionHandler(this, game, 1));
    }

    /**
     * Clears the merged flags set by mergeGroup and resets mergeCount so the next group counts
     * from zero; only tiles of flagged cells receive the action.
     */
    public static void clearHighlights(MergeBoard board) {
        for(int i = 0; i < board.size; i++) {
            for(int j = 0; j < board.size; j++) {
                if(board.cells[i][j] == null || ! board.cells[i][j].merged) continue;
                board.cells[i][j].merged = false;
                if (board.cells[i][j].tile != null) {
                    board.cells[i][j].tile.addAction(a_2.h(1f, 1f, 0.1f, null));
                }
            }
        }
        board.mergeCount = 0;
    }

    @Override
    public final String serialize() {
        // Row-major, with -1 for corner slots, then maxNumber, the score and size. A size-5 board
        // gives 25 + 3 = 28 tokens, the count deserialize demands.
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < size; i++) {
            for(int j = 0; j < size; j++) {
                if(cells[i][j] == null) sb.append("-1,");
                else {
                    sb.append(cells[i][j].tile.number);
                    sb.append(",");
                }
            }
        }
        sb.append(maxNumber).append(",").append(scores.q(level.name())).append(",").append(size);
        return sb.toString();
    }

    @Override
    public final void deserialize(String data) throws BoardFormatException {
        // Clears the board first, so a rejected string leaves an empty board rather than a mix of
        // old and new tiles.
        reset();
        String[] tokens = data.split(",");
        int s;
        try {
            s = Integer.parseInt(tokens[tokens.length - 1]);
        } catch (NumberFormatException ex) {
            throw new BoardFormatException();
        }
        // The trailing size must equal this board's size, and the token count must be s*s+3.
        if(size != s || tokens.length != s * s + 3) {
            throw new BoardFormatException();
        }
        try {
            for (int i = 0; i < s; i++) {
                for (int j = 0; j < s; j++) {
                    int n = Integer.parseInt(tokens[j + i * s]);
                    if (n == -1) continue;
                    cells[i][j].tile = game.adManager.d(n);
                    cells[i][j].tile.setSize(cellSize, rowHeight);
                    cells[i][j].tile.setPosition(cells[i][j].posX, cells[i][j].posY + r1.f_2.b.c);
                    // The timing value is (center + 1 - 2*cubeY - cubeX) * 0.1, so 0.8 for cube
                    // (0, -2) and 0 for (0, 2); it differs by cell position.
                    cells[i][j].tile.addAction(a_2.i(a_2.c((center + 1 - cells[i][j].cubeY * 2 - cells[i][j].cubeX) * 0.1f),
                            a_2.e(cells[i][j].posX, cells[i][j].posY, 0.45f, p_2.g)));
                    addActor(cells[i][j].tile);
                }
            }
            maxNumber = Integer.parseInt(tokens[s * s]);
            // Checked here because setMaxNumber would throw IllegalArgumentException for it; the
            // board is reset so already placed tiles do not remain.
            if (maxNumber < 4) {
                reset();
                throw new BoardFormatException();
            }
            scores.p(tokens[s * s + 1], level.name());
            setMaxNumber(maxNumber);
        } catch(NumberFormatException ex) {
            reset();
            throw new BoardFormatException();
        }
    }
    

    /**
     * Expects a tile in every cell. Returns false at the first pair of adjacent tiles with equal
     * numbers; off-grid neighbours come back null from cellAt and are skipped.
     */
    public final boolean noMovesLeft() {
        for(int i = 0; i < size; i++) {
            for(int j = 0; j < size; j++) {
                if (cells[i][j] == null) continue;
                for (int k = 0; k < neighborOffsets.length; k++) {
                    HexCell cell = cellAt(cells[i][j].cubeX + neighborOffsets[k][0], cells[i][j].cubeY + neighborOffsets[k][1]);
                    if (cell != null && cell.tile.number == cells[i][j].tile.number) return false;
                }
            }
        }
        return true;
    }

    public final void setMaxNumber(int number) {
        if(number < 4) throw new IllegalArgumentException("max number can't be < 4");
        // Above 16 the weights for 16 are used.
        if(number > 16) number = 16;
        c_2 pool = this.pool;
        // Emptied before refilling so weights from an earlier maxNumber do not stay; each weight
        // is paired with number i+1.
        pool.a.clear();
        for(int i = 0; i < tileWeights[number - 4].length; i++) {
            pool.a(tileWeights[number - 4][i], i + 1);
        }
        pool.b();
    }

    public final void fillBoard() {
        // cellSize starts at 0, so setCellSize must run first or tiles would be sized and placed
        // at zero.
        if(cellSize < 0.1f) throw new IllegalStateException("set cell width first");
        for(int i = 0; i < size; i++) {
            for(int j = 0; j < size; j++) {
                if(cells[i][j] == null) continue;
                cells[i][j].tile = game.adManager.d((Integer) pool.c());
                cells[i][j].tile.setSize(cellSize, rowHeight);
                cells[i][j].tile.setPosition(cells[i][j].posX, cells[i][j].posY + r1.f_2.b.c);
                // Same per-cell timing value as in deserialize.
                cells[i][j].tile.addAction(a_2.i(a_2.c((center + 1 - cells[i][j].cubeY * 2 - cells[i][j].cubeX) * 0.1f),
                        a_2.e(cells[i][j].posX, cells[i][j].posY, 0.45f, p_2.g)));
                addActor(cells[i][j].tile);
            }
        }
    }

    /**
     * Recursive flood fill over equal numbers. A cell is flagged only once it has an equal
     * neighbour, and mergeCount rises once per matching link seen. A lone pair gives 2: the first
     * cell counts its partner and recurses, then the partner counts back and stops because the
     * first is already flagged. The early return on flagged cells ends the recursion.
     */
    public final void mergeGroup(final HexCell cell) {
        if(cell.merged) return;
        for(int i = 0; i < neighborOffsets.length; i++) {
            HexCell neighbor = cellAt(cell.cubeX + neighborOffsets[i][0], cell.cubeY + neighborOffsets[i][1]);
            if(neighbor == null || neighbor.tile.number != cell.tile.number) continue;
            cell.merged = true;
            mergeCount++;
            cell.tile.addAction(a_2.h(1.085f, 1.085f, 0.1f, null));
            if (!neighbor.merged) mergeGroup(neighbor);
        }
    }

    @Override
    public final void reset() {
        super.reset();
        maxNumber = 4;
        setMaxNumber(maxNumber);
    }

}
