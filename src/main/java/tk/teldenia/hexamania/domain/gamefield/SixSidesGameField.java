/*
 * Runs a six-direction hexagonal match game on a square array laid out in axial coordinates: an
 * inner field, a ring of cells left null, and an outer ring of hexes that feed the field. A drag
 * reported to pan picks one of six directions, and the matching move method packs every inner line
 * toward the swipe side and lets the outer-ring hex at each line's far end enter the line when a
 * gap remains. It then repeatedly clears same-coloured groups of three or more and re-packs,
 * raising the score multiplier on each round, and refills the emptied outer-ring cells from a
 * weighted random distribution. Grid contents change at once, while movement, scaling and scoring
 * run as actions delayed by a growing offset, and gestures stay off until that offset has passed.
 * getState and loadState write and read the grid as comma-separated codes followed by the encoded
 * score and the diameter.
 */
package tk.teldenia.hexamania.domain.gamefield;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.CumulativeDistribution;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.EmptyCell;
import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.ScoreBubble;
import tk.teldenia.hexamania.service.GameSound;
import tk.teldenia.hexamania.util.RemoveHexAction;

/**
 * Also acts as the GestureListener for a GestureDetector; only touchDown and pan do any work, and
 * every other callback returns false or does nothing.
 */
public class SixSidesGameField extends GameField implements GestureDetector.GestureListener {
    /**
     * Weighted distribution of hex signs 1 to 7 that supplies every new outer-ring hex after the
     * first centre hex; rebuilt by generateCDF in the constructor and in reset.
     */
    public final CumulativeDistribution<Integer> cdf;
    /**
     * Outer-ring cells at the two ends of each inner line, one array per side, each holding
     * diameter - 4 cells. Index i of an array and of its opposite array (topCells and botCells,
     * topLeftCells and botRightCells, topRightCells and botLeftCells) lie on the same line, which
     * the matching compact method walks as its line i.
     */
    public final HexCell<Hex>[] topCells;
    public final HexCell<Hex>[] botCells;
    public final HexCell<Hex>[] topLeftCells;
    public final HexCell<Hex>[] topRightCells;
    public final HexCell<Hex>[] botLeftCells;
    public final HexCell<Hex>[] botRightCells;
    /**
     * Direction already taken in the current drag; it stays NONE until the drag passes
     * moveThreshold, and because pan moves only while it is NONE, one drag makes at most one move.
     */
    public Direction direction;
    /**
     * Drag offset summed from pan deltas since the last touchDown.
     */
    public float dx;
    public float dy;
    /**
     * Drag length needed before a move starts; setCellWidth sets it to one cell width.
     */
    public float moveThreshold;
    /**
     * Cleared by checkGameOver when the game ends and set again by initDispense and loadState; pan
     * ignores every drag while it is false.
     */
    public boolean canMove;
    /**
     * False while a move or the opening dispense is still animating, so drags made meanwhile start
     * no new move; enableGestures turns it back on when the scheduled delay runs out.
     */
    public boolean gestureEnabled;
    /**
     * Kept as a single instance so the end of any delayed action sequence can hand it to
     * Actions.run.
     */
    public final Runnable enableGestures = new Runnable() {
        @Override
        public void run() {
            gestureEnabled = true;
        }
    };

    /**
     * Creates only the cells that belong to the hexagon and builds the outer-ring arrays from
     * them; the background images are not placed until setCellWidth is called.
     */
    public SixSidesGameField(int diameter, HexaMania game) {
        super(diameter, game);
        direction = Direction.NONE;
        canMove = true;
        gestureEnabled = false;

        // Square storage: cells outside the hexagon and cells on the separating ring stay null,
        // and every other method checks for or relies on those nulls.
        grid = new HexCell[diameter][diameter];

        int left;
        int right;
        int q;
        int r;

        // The bounds cut off the two triangular corners of the square that fall outside the
        // hexagon: before row side the left edge starts side - 1 - row columns in, and from row
        // side on the right edge pulls in by one column per row.
        for (int row = 0; row < diameter; row++) {
            //вычисление левой границы строки
            if (row < side) {
                left = side - 1 - row;
            } else {
                left = 0;
            }
            //вычисление правой границы строки
            if (row < side) {
                right = diameter;
            } else {
                right = side + diameter - 1 - row;
            }
            for (int col = left; col < right; col++) {
                //осевые координаты ячейки
                q = col - side + 1;
                r = row - side + 1;
                // Half the sum of |q|, |r| and |q + r| is the hex distance from the origin, and
                // every cell at distance diameter/2 - 1 is left null. For diameter 9 that is the
                // distance-3 ring, which separates the inner field from the outer ring at distance
                // 4.
                if ((Math.abs(q) + Math.abs(r) + Math.abs(-q - r)) / 2 != diameter / 2 - 1) {
                    grid[row][col] = new HexCell<Hex>(q, r);
                    grid[row][col].cellBg = new Image(game.getAssetsManager().getEmptyTexture(EmptyCell.CLEAN));
                    addActor(grid[row][col].cellBg);
                }
            }
        }

        //создать ряды ячеек для размещения/компактификации
        topCells = new HexCell[diameter - 4];
        // diameter - 4 is the number of inner lines in each direction; for diameter 9 there are
        // five, matching inner columns 2 to 6.
        botCells = new HexCell[diameter - 4];
        topLeftCells = new HexCell[diameter - 4];
        topRightCells = new HexCell[diameter - 4];
        botLeftCells = new HexCell[diameter - 4];
        botRightCells = new HexCell[diameter - 4];
        //заполнить для генератора
        int j = 0;
        //заполнить вверховые  ячейки
        for (int col = 2; col < diameter - 2; col++) {
            // The scan has no upper bound, so it depends on each column from 2 to diameter - 3
            // holding at least one non-null cell; otherwise it runs past the end of the array.
            for (int row = 0; ; row++) {
                if (grid[row][col] != null) {
                    topCells[j] = grid[row][col];
                    j++;
                    break;
                }
            }
        }
        //заполнить нижние ячейки
        j = 0;
        // Mirror of the top scan: the lowest non-null cell of each inner column, in the same
        // column order as topCells.
        for (int col = 2; col < diameter - 2; col++) {
            for (int row = diameter - 1; ; row--) {
                if (grid[row][col] != null) {
                    botCells[j] = grid[row][col];
                    j++;
                    break;
                }
            }
        }
        //заполнить левые-верховые и правые-нижние ячейки
        j = 0;
        // For diameter 9 this loop and the next give grid[6][0], grid[5][0], grid[4][0],
        // grid[3][1] and grid[2][2], one per row from 6 up to 2.
        for (int row = diameter - 3; row >= diameter / 2; row--) {
            topLeftCells[j] = grid[row][0];
            j++;
        }
        for (int row = diameter / 2 - 1, col = 1; row > 1; row--, col++) {
            topLeftCells[j] = grid[row][col];
            j++;
        }
        j = 0;
        // For diameter 9 the two loops give grid[6][6], grid[5][7], grid[4][8], grid[3][8] and
        // grid[2][8], so botRightCells[i] sits on the same row as topLeftCells[i].
        for (int row = diameter - 3, col = diameter / 2 + 2; col < diameter; row--, col++) {
            botRightCells[j] = grid[row][col];
            j++;
        }
        for (int row = diameter / 2 - 1; row > 1; row--) {
            botRightCells[j] = grid[row][diameter - 1];
            j++;
        }
        //заполнить левые-нижние и правые-верховые ячейки
        j = 0;
        // For diameter 9 the two loops give grid[8][2], grid[8][1], grid[8][0], grid[7][0] and
        // grid[6][0]. grid[6][0] is also topLeftCells[0], so a corner cell can belong to two
        // arrays.
        for (int col = diameter / 2 - 2; col >= 0; col--) {
            botLeftCells[j] = grid[diameter - 1][col];
            j++;
        }
        for (int row = diameter - 2; row > diameter / 2 + 1; row--) {
            botLeftCells[j] = grid[row][0];
            j++;
        }
        j = 0;
        // Here the loop variable col selects the row, and in the next loop row selects the column.
        // For diameter 9 this gives grid[2][8], grid[1][8], grid[0][8], grid[0][7] and grid[0][6],
        // whose row + col (10 down to 6) equals that of botLeftCells at the same index.
        for (int col = diameter / 2 - 2; col >= 0; col--) {
            topRightCells[j] = grid[col][diameter - 1];
            j++;
        }
        for (int row = diameter - 2; row > diameter / 2 + 1; row--) {
            topRightCells[j] = grid[0][row];
            j++;
        }
        //создать обобщенное распределение
        cdf = new CumulativeDistribution<Integer>();
        // Must run after cdf is assigned, since generateCDF fills that instance.
        generateCDF();
    }

    @Override
    public void setCellWidth(float cellWidth) {
        super.setCellWidth(cellWidth);

        // A drag must be longer than one cell width before pan treats it as a move.
        moveThreshold = cellWidth;

        for (int row = 0; row < grid.length; row++) {
            for (int col = 0; col < grid[0].length; col++) {
                if (grid[row][col] == null) continue;
                // Moving the image in by 10% on each side and sizing it to 80% keeps the
                // empty-cell background centred and smaller than the cell.
                grid[row][col].cellBg.setPosition(grid[row][col].x() + cellWidth * 0.1f, grid[row][col].y() + this.cellHeight * 0.1f);
                grid[row][col].cellBg.setSize(cellWidth * 0.8f, this.cellHeight * 0.8f);
            }
        }
    }

    /**
     * Links the hex to the cell, gives it full cell size at the cell's origin and adds it to this
     * group. Callers set its scale afterwards, and a null grid entry here throws
     * NullPointerException.
     */
    public final void putHexToCell(Hex actor, int row, int col) {
        grid[row][col].setHex(actor);
        actor.setSize(cellWidth, cellHeight);
        actor.setPosition(grid[row][col].x(), grid[row][col].y());
        addActor(actor);
    }

    public final void putHexToCell(Hex actor, HexCell<Hex> cell) {
        cell.setHex(actor);
        actor.setSize(cellWidth, cellHeight);
        actor.setPosition(cell.x(), cell.y());
        addActor(actor);
    }

    /**
     * инициализация начального расположения шаров
     */
    public void initDispense() {
        // Hex sizes and positions come from the cell size, so laying out hexes before setCellWidth
        // would put them all at one point.
        if (cellWidth < 0.1f) {
            throw new IllegalStateException("set cell width first");
        }
        //запретить обработку жестов на время раздачи
        gestureEnabled = false;
        // Math.random() * 5 + 1 lies in [1, 6), so the cast gives a sign from 1 to 5; the centre
        // hex never uses the rarer signs 6 and 7.
        int hexIndex = (int) (Math.random() * 5 + 1);
        Hex hex = game.getActorManager().getHexWithSign(hexIndex);
        // diameter/2 in both axes is the centre of the array; it is the only inner cell that
        // starts with a hex.
        putHexToCell(hex,  diameter / 2,  diameter / 2);
        hex.setScale(0.8f);
        //начальная клетка на внешнем кольце
        HexCell<Hex> cell = getCell(0, -diameter / 2);
        int nq;
        int nr;
        // Each of the six direction offsets is applied diameter/2 times, and a hex is placed on
        // the cell reached after every step, so diameter 9 gives 24 placements.
        for (int i = 0; i < 6; i++) {
            for (int k = 0; k < diameter / 2; k++) {
                nq = cell.q() + directions[i][0];
                nr = cell.r() + directions[i][1];
                cell = getCell(nq, nr);
                hex = game.getActorManager().getHexWithSign(cdf.value());
                // New ring hexes grow from nothing to the 0.8 resting scale over 0.4 seconds.
                hex.setScale(0);
                hex.addAction(Actions.scaleTo(0.8f, 0.8f, 0.4f));
                putHexToCell(hex, cell);
            }
        }
        //разрешить обработку жестов
        addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(enableGestures)));
        canMove = true;
    }

    /**
     * обновить  вероятность появления классов шаров
     */
    public final void generateCDF() {
        // Weights sum to 5.7, so each of signs 1 to 5 is drawn with a chance of about 17.5%, sign
        // 6 about 8.8% and sign 7 about 3.5%; the order of the add calls does not change these
        // odds.
        cdf.clear();
        cdf.add(1, 1f);
        cdf.add(2, 1f);
        cdf.add(5, 1f);
        cdf.add(4, 1f);
        cdf.add(3, 1f);
        cdf.add(6, 0.5f);
        cdf.add(7, 0.2f);
        cdf.generateNormalized();
    }

    //разместить новые случайные шары в пустых ячейках ряда
    public final void dispenseTo(HexCell<Hex>[] cells) {
        int hexIndex;
        Hex hex;
        // Only empty cells get a hex, so calling it on the array a move drew from refills just the
        // cells that move emptied.
        for (int i = 0; i < cells.length; i++) {
            if (cells[i].isEmpty()) {
                hexIndex = cdf.value();
                hex = game.getActorManager().getHexWithSign(hexIndex);
                putHexToCell(hex, cells[i]);
                hex.setScale(0, 0);
                hex.addAction(Actions.scaleTo(0.8f, 0.8f, 0.3f));
            }
        }
    }

    /**
     * возвратить количество одноцветнвх соседей
     *
     * @param row строка
     * @param col столбец
     * @return количество одноцветнвх соседей
     */
    public final int getSameColorNeighborsCount(int row, int col) {
        // Checks the six axial neighbours (row and column offsets -1/0, -1/+1, 0/-1, 0/+1, +1/-1,
        // +1/0). clearMatches calls it only for occupied inner cells, whose rows and columns run
        // from 2 to diameter - 3, so every index stays inside the array; null entries are the
        // separating ring.
        int matches = 0;
        int color = grid[row][col].hex().getIndex();
        if (grid[row - 1][col] != null && !grid[row - 1][col].isEmpty())
            if (grid[row - 1][col].hex().getIndex() == color)
                matches++;
        if (grid[row - 1][col + 1] != null && !grid[row - 1][col + 1].isEmpty())
            if (grid[row - 1][col + 1].hex().getIndex() == color)
                matches++;
        if (grid[row][col - 1] != null && !grid[row][col - 1].isEmpty())
            if (grid[row][col - 1].hex().getIndex() == color)
                matches++;
        if (grid[row][col + 1] != null && !grid[row][col + 1].isEmpty())
            if (grid[row][col + 1].hex().getIndex() == color)
                matches++;
        if (grid[row + 1][col - 1] != null && !grid[row + 1][col - 1].isEmpty())
            if (grid[row + 1][col - 1].hex().getIndex() == color)
                matches++;
        if (grid[row + 1][col] != null && !grid[row + 1][col].isEmpty())
            if (grid[row + 1][col].hex().getIndex() == color)
                matches++;
        return matches;
    }

    //сжать колонки от верхнего левого края к нижнему правому
    public final void compactColumnsFromTopLeftToBottomRight(float delay, boolean withTargetCells) {
        HexCell<Hex> moveTo;
        Hex hex;
        boolean empty;
        int row;
        int col;
        // Line i runs along row diameter - 3 - i; for diameter 9 the lines start at (6,2), (5,2),
        // (4,2), (3,3) and (2,4) and walk rightwards until they reach the null ring.
        for (int i = 0; i < diameter - 4; i++) {
            row = diameter - 3 - i;
            if (i > (diameter - 4) / 2) {
                col = 2 + (i - (diameter - 4) / 2);
            } else {
                col = 2;
            }
            // empty stays true until a hex is seen; moveTo is the first free cell after the first
            // hex, so free cells before the first hex never become targets.
            empty = true;
            moveTo = null;
            int emptyCol = 0;
            while (grid[row][col] != null) {
                //обработать ячейку
                if (!grid[row][col].isEmpty()) empty = false;
                if (!empty && moveTo == null && grid[row][col].isEmpty()) {
                    moveTo = grid[row][col];
                    emptyCol = col;
                }
                // Each later hex slides back into the gap after its own delay. Example: [A, _, B]
                // moves B into the middle cell, and moveTo becomes the last cell.
                if (moveTo != null && !grid[row][col].isEmpty()) {
                    //переместить
                    grid[row][col].hex().addAction(Actions.sequence(
                            Actions.delay(delay),
                            Actions.moveTo(moveTo.x(), moveTo.y(), 0.2f)));
                    moveTo.setHex(grid[row][col].hex());
                    grid[row][col].clear();
                    // The next target is the cell after the one just filled; it is free because
                    // every cell between the target and the current cell was either empty or has
                    // just been cleared.
                    moveTo = grid[row][++emptyCol];
                }
                col++;
            }
            if (withTargetCells) {
                //переместить последний шар
                if (moveTo != null) {
                    // A gap is left after the packed hexes, so the far-end ring hex enters it with
                    // no delay; in the [A, _, B] example the line becomes [A, B, C]. When the
                    // hexes already run without a gap to the line's end, moveTo is null and the
                    // ring hex stays put.
                    hex = botRightCells[i].hex();
                    moveTo.setHex(hex);
                    moveTo.hex().addAction(Actions.moveTo(moveTo.x(), moveTo.y(), 0.2f));
                    botRightCells[i].clear();
                }
                if (empty) {
                    // With no hex anywhere on the line, the near-end ring hex is removed and
                    // freed, and the far-end ring hex travels the whole line to take its cell.
                    // moveTo is always null here, because it is only set after a hex has been
                    // seen.
                    topLeftCells[i].hex().remove();
                    topLeftCells[i].hex().free();
                    topLeftCells[i].clear();
                    botRightCells[i].hex().addAction(Actions.moveTo(topLeftCells[i].x(), topLeftCells[i].y(), 0.2f));
                    topLeftCells[i].setHex(botRightCells[i].hex());
                    botRightCells[i].clear();
                }
            }
        }
    }

    public final void compactColumnsFromTopRightToBottomLeft(float delay, boolean withTargetCells) {
        HexCell<Hex> moveTo;
        Hex hex;
        boolean empty;
        int row;
        int col;

        // Lines of constant row + col, walked with column falling and row rising. For diameter 9
        // the starts are (4,6), (3,6), (2,6), (2,5) and (2,4), and each hex packs toward that
        // start.
        for (int i = 0; i < diameter - 4; i++) {
            if (i > (diameter - 4) / 2)
                row = 2;
            else
                row = diameter / 2 - i;
            if (i > (diameter - 4) / 2)
                col = diameter - 3 - (i - (diameter - 4) / 2);
            else
                col = diameter - 3;
            empty = true;
            moveTo = null;
            int emptyRow = 0, emptyCol = 0;
            while (grid[row][col] != null) {
                //обрабатываем ячейку
                if (!grid[row][col].isEmpty()) empty = false;
                if (!empty && moveTo == null && grid[row][col].isEmpty()) {
                    moveTo = grid[row][col];
                    emptyRow = row;
                    emptyCol = col;
                }
                if (moveTo != null && !grid[row][col].isEmpty()) {
                    //переместить
                    grid[row][col].hex().addAction(Actions.sequence(
                            Actions.delay(delay),
                            Actions.moveTo(moveTo.x(), moveTo.y(), 0.2f)));
                    moveTo.setHex(grid[row][col].hex());
                    grid[row][col].clear();
                    // Moves the target one step along the same diagonal, following the walk's row
                    // + 1, column - 1 step.
                    moveTo = grid[++emptyRow][--emptyCol];
                }
                col--;
                row++;
            }
            if (withTargetCells) {
                // Same entry rule as in compactColumnsFromTopLeftToBottomRight, with botLeftCells
                // as the far end and topRightCells as the near end.
                if (moveTo != null) {
                    hex = botLeftCells[i].hex();
                    moveTo.setHex(hex);
                    moveTo.hex().addAction(Actions.moveTo(moveTo.x(), moveTo.y(), 0.2f));
                    botLeftCells[i].clear();
                }
                if (empty) {
                    topRightCells[i].hex().remove();
                    topRightCells[i].hex().free();
                    topRightCells[i].clear();
                    botLeftCells[i].hex().addAction(Actions.moveTo(topRightCells[i].x(), topRightCells[i].y(), 0.2f));
                    topRightCells[i].setHex(botLeftCells[i].hex());
                    botLeftCells[i].clear();
                }
            }
        }
    }

    public final void compactColumnsFromBottomRightToTopLeft(float delay, boolean withTargetCells) {
        HexCell<Hex> moveTo;
        Hex hex;
        boolean empty;
        int row;
        int col;
        for (int i = 0; i < diameter - 4; i++) {
            // Rows walked leftwards from their right end; for diameter 9 the starts are (6,4),
            // (5,5), (4,6), (3,6) and (2,6), and topLeftCells[i] is the far end that feeds the
            // line.
            row = diameter - 3 - i;
            if (i > (diameter - 4) / 2) {
                col = diameter - 3;
            } else {
                col = diameter / 2 + i;
            }
            empty = true;
            moveTo = null;
            int emptyCol = 0;
            while (grid[row][col] != null) {
                //обработать ячейку
                if (!grid[row][col].isEmpty()) empty = false;
                if (!empty && moveTo == null && grid[row][col].isEmpty()) {
                    moveTo = grid[row][col];
                    emptyCol = col;
                }
                if (moveTo != null && !grid[row][col].isEmpty()) {
                    //переместить
                    grid[row][col].hex().addAction(Actions.sequence(
                            Actions.delay(delay),
                            Actions.moveTo(moveTo.x(), moveTo.y(), 0.2f)));
                    moveTo.setHex(grid[row][col].hex());
                    grid[row][col].clear();
                    // The walk runs leftwards, so the next target is one column to the left of the
                    // filled cell.
                    moveTo = grid[row][--emptyCol];
                }
                col--;
            }
            if (withTargetCells) {
                //переместить последний шар
                if (moveTo != null) {
                    hex = topLeftCells[i].hex();
                    moveTo.setHex(hex);
                    moveTo.hex().addAction(Actions.moveTo(moveTo.x(), moveTo.y(), 0.2f));
                    topLeftCells[i].clear();
                }
                if (empty) {
                    botRightCells[i].hex().remove();
                    botRightCells[i].hex().free();
                    botRightCells[i].clear();
                    topLeftCells[i].hex().addAction(Actions.moveTo(botRightCells[i].x(), botRightCells[i].y(), 0.2f));
                    botRightCells[i].setHex(topLeftCells[i].hex());
                    topLeftCells[i].clear();
                }
            }
        }
    }

    public final void compactColumnsFromBottomLeftToTopRight(float delay, boolean withTargetCells) {
        HexCell<Hex> moveTo;
        Hex hex;
        boolean empty;
        int row;
        int col;

        for (int i = 0; i < diameter - 4; i++) {
            // Diagonals of constant row + col walked up and to the right; for diameter 9 the
            // starts are (6,4), (6,3), (6,2), (5,2) and (4,2), with topRightCells[i] as the far
            // end.
            if (i > (diameter - 4) / 2)
                row = diameter - 3 - (i - (diameter - 4) / 2);
            else
                row = diameter - 3;
            if (i > (diameter - 4) / 2)
                col = 2;
            else
                col = diameter / 2 - i;
            empty = true;
            moveTo = null;
            int emptyRow = 0, emptyCol = 0;
            while (grid[row][col] != null) {
                //обрабатываем ячейку
                if (!grid[row][col].isEmpty()) empty = false;
                if (!empty && moveTo == null && grid[row][col].isEmpty()) {
                    moveTo = grid[row][col];
                    emptyRow = row;
                    emptyCol = col;
                }
                if (moveTo != null && !grid[row][col].isEmpty()) {
                    //переместить
                    grid[row][col].hex().addAction(Actions.sequence(
                            Actions.delay(delay),
                            Actions.moveTo(moveTo.x(), moveTo.y(), 0.2f)));
                    moveTo.setHex(grid[row][col].hex());
                    grid[row][col].clear();
                    // The walk steps with row - 1 and column + 1, so the target follows that same
                    // step.
                    moveTo = grid[--emptyRow][++emptyCol];
                }
                col++;
                row--;
            }
            if (withTargetCells) {
                if (moveTo != null) {
                    hex = topRightCells[i].hex();
                    moveTo.setHex(hex);
                    moveTo.hex().addAction(Actions.moveTo(moveTo.x(), moveTo.y(), 0.2f));
                    topRightCells[i].clear();
                }
                if (empty) {
                    botLeftCells[i].hex().remove();
                    botLeftCells[i].hex().free();
                    botLeftCells[i].clear();
                    topRightCells[i].hex().addAction(Actions.moveTo(botLeftCells[i].x(), botLeftCells[i].y(), 0.2f));
                    botLeftCells[i].setHex(topRightCells[i].hex());
                    topRightCells[i].clear();
                }
            }
        }
    }

    public final void compactColumnsFromTopToBottom(float delay, boolean withTargetCells) {
        HexCell<Hex> moveTo;
        Hex hex;
        boolean empty;
        int row;
        int col;
        int bottom;
        // Columns 2 to diameter - 3 with explicit row bounds instead of a null check; for diameter
        // 9, column 2 covers rows 4 to 6, column 4 rows 2 to 6 and column 6 rows 2 to 4. Hexes
        // pack toward the top, fed from botCells[i - 2].
        for (int i = 2; i < diameter - 2; i++) {
            if (i <= diameter / 2)
                row = diameter / 2 + 2 - i;
            else
                row = 2;
            if (i <= diameter / 2)
                bottom = diameter - 3;
            else
                bottom = diameter - 3 - (i - diameter / 2);
            col = i;
            empty = true;
            moveTo = null;
            int emptyRow = 0;
            while (row <= bottom) {
                //обработка ячейки
                if (!grid[row][col].isEmpty()) empty = false;
                if (!empty && moveTo == null && grid[row][col].isEmpty()) {
                    moveTo = grid[row][col];
                    emptyRow = row;
                }
                if (moveTo != null && !grid[row][col].isEmpty()) {
                    //переместить
                    grid[row][col].hex().addAction(Actions.sequence(
                            Actions.delay(delay),
                            Actions.moveTo(moveTo.x(), moveTo.y(), 0.2f)));
                    moveTo.setHex(grid[row][col].hex());
                    grid[row][col].clear();
                    // Next target is directly below the filled cell, in the walking direction.
                    moveTo = grid[++emptyRow][col];
                }
                row++;
            }
            if (withTargetCells) {
                //переместить последний шар
                if (moveTo != null) {
                    hex = botCells[i - 2].hex();
                    moveTo.setHex(hex);
                    moveTo.hex().addAction(Actions.moveTo(moveTo.x(), moveTo.y(), 0.2f));
                    botCells[i - 2].clear();
                }
                if (empty) {
                    topCells[i - 2].hex().remove();
                    topCells[i - 2].hex().free();
                    topCells[i - 2].clear();
                    botCells[i - 2].hex().addAction(Actions.moveTo(topCells[i - 2].x(), topCells[i - 2].y(), 0.2f));
                    topCells[i - 2].setHex(botCells[i - 2].hex());
                    botCells[i - 2].clear();
                }
            }
        }
    }

    public final void compactColumnsFromBottomToTop(float delay, boolean withTargetCells) {
        HexCell<Hex> moveTo;
        Hex hex;
        boolean empty;
        int row;
        int col;
        int top;
        // Same columns and bounds as compactColumnsFromTopToBottom, but walked upwards from the
        // bottom row, so hexes pack downwards and topCells[i - 2] feeds each column.
        for (int i = 2; i < diameter - 2; i++) {
            if (i <= diameter / 2)
                row = diameter - 3;
            else
                row = diameter - 3 - (i - diameter / 2);
            if (i <= diameter / 2)
                top = diameter / 2 + 2 - i;
            else
                top = 2;
            col = i;
            empty = true;
            moveTo = null;
            int emptyRow = 0;
            while (row >= top) {
                //обработка ячейки
                if (!grid[row][col].isEmpty()) empty = false;
                if (!empty && moveTo == null && grid[row][col].isEmpty()) {
                    moveTo = grid[row][col];
                    emptyRow = row;
                }
                if (moveTo != null && !grid[row][col].isEmpty()) {
                    //переместить
                    grid[row][col].hex().addAction(Actions.sequence(
                            Actions.delay(delay),
                            Actions.moveTo(moveTo.x(), moveTo.y(), 0.2f)));
                    moveTo.setHex(grid[row][col].hex());
                    grid[row][col].clear();
                    // Next target is directly above the filled cell.
                    moveTo = grid[--emptyRow][col];
                }
                row--;
            }
            if (withTargetCells) {
                //переместить последний шар
                if (moveTo != null) {
                    hex = topCells[i - 2].hex();
                    moveTo.setHex(hex);
                    moveTo.hex().addAction(Actions.moveTo(moveTo.x(), moveTo.y(), 0.2f));
                    topCells[i - 2].clear();
                }
                if (empty) {
                    botCells[i - 2].hex().remove();
                    botCells[i - 2].hex().free();
                    botCells[i - 2].clear();
                    topCells[i - 2].hex().addAction(Actions.moveTo(botCells[i - 2].x(), botCells[i - 2].y(), 0.2f));
                    botCells[i - 2].setHex(topCells[i - 2].hex());
                    topCells[i - 2].clear();
                }
            }
        }
    }

    /**
     * удалить группы совпадающих шаров
     *
     * @return true, если были удалены совпадения
     */
    public final boolean clearMatches(int clearRecurrence, float delay) {
        // Works in two full passes: every group is marked first and only then removed, so removals
        // made during the scan cannot change neighbour counts for cells checked later.
        int cellMatches;
        int startRow;
        int endRow;
        Runnable addScoreRun;
        // определяем 3 или более совпадений
        for (int col = 2; col < diameter - 2; col++) {
            //определяем параметры идентификации строки
            if (col <= diameter / 2)
                startRow = diameter / 2 + 2 - col;
            else
                startRow = 2;
            if (col <= diameter / 2)
                endRow = diameter - 3;
            else
                endRow = diameter - 3 - (col - diameter / 2);
            // A cell with two or more same-coloured neighbours starts a flood fill of its group.
            // Any connected group of three or more has such a cell, since a connected set of three
            // cells always has one cell touching the other two, so every group of that size is
            // found.
            for (int row = startRow; row <= endRow; row++) {
                if (grid[row][col].isEmpty()) continue;
                //считаем количество совпадений
                cellMatches = getSameColorNeighborsCount(row, col);
                // Each scale animation ends at the given delay: hexes with at least one
                // same-coloured neighbour swell to 1.02, and the others settle back to 0.8.
                if (cellMatches > 0)
                    grid[row][col].hex().addAction(Actions.sequence(
                            Actions.delay(delay - 0.1f),
                            Actions.scaleTo(1.02f, 1.02f, 0.1f)
                    ));
                else
                    grid[row][col].hex().addAction(Actions.sequence(
                            Actions.delay(delay - 0.1f),
                            Actions.scaleTo(0.8f, 0.8f, 0.1f)
                    ));
                //если находим одну, индицируем все совпадения
                if (cellMatches > 1)
                    markForClear(row, col);
            }
        }
        //удаляем помеченные ячейки
        int count = 0;
        // Second pass over the same inner cells, with the same row bounds as the first.
        for (int col = 2; col < diameter - 2; col++) {
            //определяем параметры идентификации строки
            if (col <= diameter / 2)
                startRow = diameter / 2 + 2 - col;
            else
                startRow = 2;
            if (col <= diameter / 2)
                endRow = diameter - 3;
            else
                endRow = diameter - 3 - (col - diameter / 2);
            for (int row = startRow; row <= endRow; row++) {
                if (grid[row][col].selected) {
                    count++;
                    // The removal action is taken from the Actions pool and runs only after the
                    // shrink to zero has finished.
                    RemoveHexAction removeAction = Actions.action(RemoveHexAction.class);
                    removeAction.setHex(grid[row][col].hex());
                    grid[row][col].hex().addAction(Actions
                            .sequence(Actions.delay(delay),
                                    Actions.scaleTo(0, 0, 0.2f),
                                    removeAction
                            ));
                    // Unmarking lets a later call start with no stale marks, and clearing now
                    // leaves the gap in the grid for the compaction that follows, even though the
                    // shrink animation is still running.
                    grid[row][col].selected = false;
                    grid[row][col].clear();
                }
            }
        }
        //добавить очки
        if (count > 0) {
            // The score grows with the square of the cleared count and is multiplied by the
            // cascade round. Example: four hexes cleared in round 2 give a delta of 16, add 32 to
            // the score, and the bubble shows 16 x2.
            final int scoreDelta = count * count;
            addScoreRun = new Runnable() {
                @Override
                public void run() {
                    incrementScore(scoreDelta * clearRecurrence);
                    showScoreBubble(scoreDelta, clearRecurrence);
                    switch (clearRecurrence) {
                        case 1:
                            game.getSoundManager().play(GameSound.CLEAR1);
                            break;
                        case 2:
                            game.getSoundManager().play(GameSound.CLEAR2);
                            break;
                        case 3:
                            game.getSoundManager().play(GameSound.CLEAR3);
                            break;
                        case 4:
                            game.getSoundManager().play(GameSound.CLEAR4);
                            break;
                        default:
                            game.getSoundManager().play(GameSound.CLEAR5);
                    }
                }
            };
            // Scoring, the bubble and the sound wait for the same delay as the removal animation,
            // so they appear when the hexes vanish.
            addAction(Actions.sequence(Actions.delay(delay), Actions.run(addScoreRun)));
        }
        // The move methods keep compacting and calling again while this returns true.
        return count > 0;
    }

    /**
     * Recursive flood fill over same-coloured neighbours; selected serves as the visited mark, so
     * each cell is entered at most once and the recursion depth is bounded by the group size.
     */
    public final void markForClear(int row, int col) {
        if (grid[row][col].selected)
            return; // эта ячейка была уже просмотрена
        // выделяем
        grid[row][col].selected = true;
        // рекурсивно проверяем шары совпадающего цвета вокруг
        int index = grid[row][col].hex().getIndex();
        if (grid[row - 1][col] != null && !grid[row - 1][col].isEmpty())
            if (grid[row - 1][col].hex().getIndex() == index)
                markForClear(row - 1, col);
        if (grid[row - 1][col + 1] != null && !grid[row - 1][col + 1].isEmpty())
            if (grid[row - 1][col + 1].hex().getIndex() == index)
                markForClear(row - 1, col + 1);
        if (grid[row][col - 1] != null && !grid[row][col - 1].isEmpty())
            if (grid[row][col - 1].hex().getIndex() == index)
                markForClear(row, col - 1);
        if (grid[row][col + 1] != null && !grid[row][col + 1].isEmpty())
            if (grid[row][col + 1].hex().getIndex() == index)
                markForClear(row, col + 1);
        if (grid[row + 1][col - 1] != null && !grid[row + 1][col - 1].isEmpty())
            if (grid[row + 1][col - 1].hex().getIndex() == index)
                markForClear(row + 1, col - 1);
        if (grid[row + 1][col] != null && !grid[row + 1][col].isEmpty())
            if (grid[row + 1][col].hex().getIndex() == index)
                markForClear(row + 1, col);
    }

    public final void incrementScore(int delta) {
        scoreHolder.increment(delta);
        // Best is raised and reported before the score notification whenever the new score exceeds
        // it.
        if (scoreHolder.getValue() > bestHolder.getValue()) {
            bestHolder.set(scoreHolder.getValue());
            stateListener.bestChanged(bestHolder.getValue());
        }
        stateListener.scoreChanged(scoreHolder.getValue());
    }

    public final void showScoreBubble(int score, int multiplier) {

        Actor root = getParent();
        ScoreBubble scoreBubble;
        // Without a parent there is nowhere to place the bubble, so no bubble is shown.
        if (root != null) {
            scoreBubble = game.getActorManager().getScoreBubble();
            scoreBubble.setScore(score);
            if (multiplier > 1)
                scoreBubble.setAdditionalText(" x" + multiplier);
            // Centred horizontally on the parent at 77% of its height.
            scoreBubble.setPosition(root.getWidth() / 2 - scoreBubble.getWidth() / 2, root.getHeight() * 0.77f);
            // Over one second the bubble rises two cell heights, fades out during its last 0.25
            // seconds, and is removed at the one-second mark.
            scoreBubble.addAction(Actions.moveBy(0, cellHeight * 2, 1f));
            scoreBubble.addAction(Actions.sequence(Actions.delay(0.75f), Actions.alpha(0, 0.25f)));
            scoreBubble.addAction(Actions.sequence(Actions.delay(1f),
                    Actions.removeActor(scoreBubble)));
            getParent().addActor(scoreBubble);
        }
    }

    public final void enableGesturesAfter(float delay) {
        // The extra 0.2 seconds covers the last animations, which start at delay and last 0.2
        // seconds. Example: with no matches, delay is 0.2 and gestures return at 0.4 seconds.
        addAction(Actions.sequence(Actions.delay(delay + 0.2f), Actions.run(enableGestures)));
    }

    @Override
    public void reset() {
        super.reset();
        // Restores the default sign weights and blocks drags until a new dispense or load enables
        // them.
        generateCDF();
        gestureEnabled = false;
    }

    @Override
    public void loadState(String state) throws LoadStateException {
        // Starts from an empty field, so hexes from the earlier game are not mixed with the loaded
        // ones.
        reset();
        try {
            String[] splitState = state.split(",");
            //проверяем длину и диаметр поля
            try {
                int fieldDiameter = Integer.parseInt(splitState[splitState.length - 1]);
                // Expected layout: diameter squared cell codes, then the encoded score, then the
                // diameter. Example: diameter 9 needs 81 + 2 = 83 fields.
                if (splitState.length != fieldDiameter * fieldDiameter + 2) {
                    throw new LoadStateException();
                }
                if (fieldDiameter != diameter) {
                    throw new LoadStateException();
                }
            } catch (NumberFormatException nfe) {
                throw new LoadStateException();
            }
            //восстанавливаем счет
            scoreHolder.decode(splitState[splitState.length - 2], gameMode.name());
            stateListener.scoreChanged(scoreHolder.getValue());
            int colorIndex;
            try {
                for (int row = 0; row < diameter; row++) {
                    for (int col = 0; col < diameter; col++) {
                        // Cells are stored row by row, so cell (row, col) is field diameter * row
                        // + col.
                        colorIndex = Integer.parseInt(splitState[diameter * row + col]);
                        // Codes -1 (no cell) and 0 (empty cell) add nothing; a positive code at a
                        // position whose cell is null throws, and the catch-all below turns that
                        // into LoadStateException.
                        if (colorIndex > 0) {
                            grid[row][col].setHex(game.getActorManager().getHexWithSign(colorIndex));
                            grid[row][col].hex().setPosition(grid[row][col].x(), grid[row][col].y());
                            grid[row][col].hex().setSize(cellWidth, cellHeight);
                            grid[row][col].hex().setScale(0.8f);
                            addActor(grid[row][col].hex());
                        }
                    }
                }
                // Any group of three or more in the loaded grid is cleared at once and scored with
                // multiplier 1.
                clearMatches(1, 0);
                gestureEnabled = true;
                canMove = true;
            } catch (NumberFormatException nfe) {
                // A bad cell code empties the field again before failing, so no half-loaded grid
                // remains.
                reset();
                throw new LoadStateException();
            }
        } catch (Throwable t) {
            // Every failure, including the LoadStateException thrown above, reaches this handler,
            // is logged, and is rethrown as a new LoadStateException.
            game.logException(t);
            throw new LoadStateException();
        }
    }

    public final void moveUp() {
        int clearRecurrence = 1;
        float delay = 0.2f;

        // The first compaction runs with no delay and with target cells, so the ring hexes enter
        // the field.
        compactColumnsFromTopToBottom(0f, true);

        // Each round adds 0.2 seconds before and after its compaction. Example: two cascades clear
        // at 0.2 and 0.6, compact at 0.4 and 0.8, the third check at 1.0 finds nothing, and
        // gestures return at 1.2.
        while (clearMatches(clearRecurrence, delay)) {
            delay += 0.2f;
            // Re-packing after a clear only closes gaps inside the field; no ring hex enters this
            // time.
            compactColumnsFromTopToBottom(delay, false);
            delay += 0.2f;
            clearRecurrence++;
        }

        enableGesturesAfter(delay);
        // Refills the ring cells this move emptied, on the side opposite the swipe.
        dispenseTo(botCells);
        // The game-over check runs after the refill; it looks only at the inner field, and it also
        // sets canMove to false when the game is over.
        boolean gameOver = checkGameOver();
        if (stateListener != null && gameOver)
            stateListener.gameOver();
    }

    /**
     * Same sequence as moveUp, with the line set and ring side that match the up-right direction.
     */
    public final void moveUpRight() {
        int clearRecurrence = 1;
        float delay = 0.2f;

        compactColumnsFromTopRightToBottomLeft(0, true);

        while (clearMatches(clearRecurrence, delay)) {
            delay += 0.2f;
            compactColumnsFromTopRightToBottomLeft(delay, false);
            delay += 0.2f;
            clearRecurrence++;
        }
        enableGesturesAfter(delay);
        dispenseTo(botLeftCells);
        boolean gameOver = checkGameOver();
        if (stateListener != null && gameOver)
            stateListener.gameOver();
    }

    /**
     * Same sequence as moveUp, with the line set and ring side that match the up-left direction.
     */
    public final void moveUpLeft() {
        int clearRecurrence = 1;
        float delay = 0.2f;

        compactColumnsFromTopLeftToBottomRight(0, true);

        while (clearMatches(clearRecurrence, delay)) {
            delay += 0.2f;
            compactColumnsFromTopLeftToBottomRight(delay, false);
            delay += 0.2f;
            clearRecurrence++;
        }
        enableGesturesAfter(delay);
        dispenseTo(botRightCells);
        boolean gameOver = checkGameOver();
        if (stateListener != null && gameOver)
            stateListener.gameOver();
    }

    /**
     * Same sequence as moveUp, packing toward the bottom and refilling topCells.
     */
    public final void moveDown() {
        int clearRecurrence = 1;
        float delay = 0.2f;

        compactColumnsFromBottomToTop(0f, true);

        while (clearMatches(clearRecurrence, delay)) {
            delay += 0.2f;
            compactColumnsFromBottomToTop(delay, false);
            delay += 0.2f;
            clearRecurrence++;
        }
        enableGesturesAfter(delay);
        dispenseTo(topCells);
        boolean gameOver = checkGameOver();
        if (stateListener != null && gameOver)
            stateListener.gameOver();
    }

    /**
     * Same sequence as moveUp, packing toward the lower right and refilling topLeftCells.
     */
    public final void moveDownRight() {
        int clearRecurrence = 1;
        float delay = 0.2f;

        compactColumnsFromBottomRightToTopLeft(0, true);

        while (clearMatches(clearRecurrence, delay)) {
            delay += 0.2f;
            compactColumnsFromBottomRightToTopLeft(delay, false);
            delay += 0.2f;
            clearRecurrence++;
        }
        enableGesturesAfter(delay);
        dispenseTo(topLeftCells);
        boolean gameOver = checkGameOver();
        if (stateListener != null && gameOver)
            stateListener.gameOver();
    }

    /**
     * Same sequence as moveUp, packing toward the lower left and refilling topRightCells.
     */
    public final void moveDownLeft() {
        int clearRecurrence = 1;
        float delay = 0.2f;

        compactColumnsFromBottomLeftToTopRight(0, true);

        while (clearMatches(clearRecurrence, delay)) {
            delay += 0.2f;
            compactColumnsFromBottomLeftToTopRight(delay, false);
            delay += 0.2f;
            clearRecurrence++;
        }
        enableGesturesAfter(delay);
        dispenseTo(topRightCells);
        boolean gameOver = checkGameOver();
        if (stateListener != null && gameOver)
            stateListener.gameOver();
    }


    // GestureListener
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Each new touch starts a fresh drag: the direction is cleared and the accumulated offset
        // is reset. It returns false, so the touch is not reported as handled.
        direction = Direction.NONE;
        dx = dy = 0;

        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {

        // After game over, or while animations run, drags are ignored and reported as not handled.
        if (!canMove)
            return false;

        if (!gestureEnabled)
            return false;



        // Deltas are summed so that slow drags, made of many small pan events, still reach the
        // threshold.
        dx += deltaX;
        dy += deltaY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (direction == Direction.NONE && distance > moveThreshold) {
            // Gestures stay off until the move's enableGesturesAfter delay has run out.
            gestureEnabled = false;

            game.getSoundManager().play(GameSound.DISPENSE);

            // The asin of dy over the travelled distance gives the swipe angle from horizontal, in
            // [-π/2, π/2]. 1.047 is about π/3, the 60° border between the two vertical sectors and
            // the four diagonal ones. Positive dy points down in gesture coordinates, so an angle
            // above 1.047 is a downward swipe.
            double angle = Math.asin(dy / distance);


            if (angle > 1.047) {
                direction = Direction.DOWN;

                moveDown();
            } else if (angle < -1.047) {
                direction = Direction.UP;

                moveUp();
            } else {
                // The four diagonal sectors are told apart by the sign of dx and of the angle.
                // Example: dx 30, dy -20 gives a distance of 36.06 and an angle of asin(-0.5547),
                // about -0.588, so the move is UP_RIGHT; an angle of exactly 0 falls to a DOWN
                // move.
                if (dx > 0) {
                    if (angle > -1.047 && angle < 0) {
                        direction = Direction.UP_RIGHT;

                        moveUpRight();
                    } else {
                        direction = Direction.DOWN_RIGHT;

                        moveDownRight();
                    }
                } else {
                    if (angle < 0 && angle > -1.047) {
                        direction = Direction.UP_LEFT;

                        moveUpLeft();
                    } else {
                        direction = Direction.DOWN_LEFT;

                        moveDownLeft();
                    }
                }
            }
            // Runs after every move, whether or not that move ended the game.
            stateListener.afterMove();
        }
        // Once the pan has passed the checks above it is reported as handled, even after this drag
        // has already made its move.
        return true;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {

    }

    /**
     * определить достижение конца игры: внутреннее поле целиком пустое или целиком заполнено
     */
    public boolean checkGameOver() {
        // Returns false as soon as the inner field holds both an empty and a filled cell; it ends
        // the game when the field is entirely empty or entirely full.
        boolean empty = false;
        boolean filled = false;
        for (int row = 2; row < diameter - 2; row++) {
            for (int col = 2; col < diameter - 2; col++) {
                // Inside the 2..diameter - 3 box, the two corners on these diagonals (for diameter
                // 9, (2,2) and (6,6)) belong to the outer ring and are skipped.
                if ((row + col) == diameter / 2 || (row + col) == diameter + diameter / 2 - 1)
                    continue;
                // Null entries are the separating ring and count as neither empty nor filled.
                if (grid[row][col] != null) {
                    if (grid[row][col].isEmpty()) empty = true;
                    else filled = true;
                }
                if (empty && filled) return false;
            }
        }
        // Blocks further drags until initDispense or loadState sets canMove again.
        canMove = false;
        return true;
    }

    @Override
    public boolean canRevert() {
        // This field keeps no undo history, so revert has nothing to restore.
        return false;
    }

    @Override
    public void revert() {

    }

    @Override
    public String getState() {
        // Writes -1 for a null cell, 0 for an empty cell and the hex sign otherwise, row by row;
        // loadState reads the same layout.
        StringBuilder state = new StringBuilder();
        for (int row = 0; row < diameter; row++) {
            for (int col = 0; col < diameter; col++) {
                if (grid[row][col] == null) {
                    state.append("-1");
                    state.append(",");
                } else if (grid[row][col].isEmpty()) {
                    state.append("0");
                    state.append(",");
                } else {
                    state.append(grid[row][col].hex().getIndex());
                    state.append(",");
                }
            }
        }

        // The encoded score and the diameter close the record; loadState checks the diameter and
        // the total length before it reads any cell.
        state.append(scoreHolder.encode(gameMode.name()));
        state.append(",");
        state.append(diameter);
        return state.toString();
    }

    /**
     * NONE marks a drag that has not yet made a move; the other six values name the move each drag
     * made.
     */
    public enum Direction {
        DOWN_RIGHT, DOWN, DOWN_LEFT, UP_LEFT, UP, UP_RIGHT, NONE;
    }
}
