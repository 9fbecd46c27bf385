/*
 * Runs a hexagonal number-merging board where a 1 and a 2 merge into 3, two equal tiles of 3 or
 * more merge into their double, and every swipe that moves a tile brings in a new tile from the
 * edge opposite the swipe. A pan first fixes one of six directions and marks the tiles that may
 * move, then drags those tiles by up to one cell, and panStop either commits each move or snaps it
 * back. A committed move dispenses the preview tile, takes an undo snapshot and notifies the state
 * listener. The grid, the ones and twos counters, maxNumber and a newest-first list of snapshots
 * with a pool of reusable arrays are shared by all of these steps. The revert counter listener
 * must be set before reset, revert, loadState or any new maximum of 192 or more, because each of
 * these calls it without a null check.
 */
package tk.teldenia.hexamania.domain.gamefield;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.CumulativeDistribution;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.LinkedList;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.EmptyCell;
import tk.teldenia.hexamania.domain.GameMode;
import tk.teldenia.hexamania.domain.ThreesHex;
import tk.teldenia.hexamania.service.GameSound;
import tk.teldenia.hexamania.util.RemoveHexAction;

public class ThreesGameField extends GameField implements GestureDetector.GestureListener {

    /**
     * Tile values by index: 1, 2 and 3 at indices 0 to 2, then each value doubles. The CDF yields
     * indices into this array, and loadState rejects any value not listed here.
     */
    public final int[] numbers = {1, 2, 3, 6, 12, 24, 48, 96, 192, 384, 768, 1536, 3072, 6144, 12288, 24576, 49152, 98304, 196608};

    public enum Direction {
        DOWN_RIGHT, DOWN, DOWN_LEFT, UP_LEFT, UP, UP_RIGHT, NONE
    }

    /**
     * Unit vectors at -30 and +30 degrees (0.866 ≈ cos 30°, 0.5 = sin 30°). A diagonal drag is
     * dotted with one of them to measure how far it runs along that hex axis.
     */
    public final Vector2 LEFT_DOWN_RIGHT = new Vector2(0.866f, -0.5f);
    public final Vector2 LEFT_UP_RIGHT = new Vector2(0.866f, 0.5f);

    /**
     * Fixed by the first pan event that moves more than 3 pixels and held until panStop resets it
     * to NONE, so a gesture never changes direction partway through.
     */
    public Direction direction = Direction.NONE;

    /**
     * Preview tile position in the field's local coordinates, as converted by setNextHexPosition.
     */
    public float nextHexX;
    public float nextHexY;
    public ThreesHex nextHexTile;
    public CumulativeDistribution<Integer> cdf;
    /**
     * Number of undos available. savePreviousState keeps revertCount + 1 snapshots: the current
     * board plus one per available undo.
     */
    public int revertCount;
    public RevertCounterListener revertCounterListener;

    /**
     * Counts of 1 and 2 tiles on the board, including the preview tile. placeNextHexTile uses them
     * to cap each kind at four, and a 1+2 merge lowers both by one.
     */
    public int ones = 0;
    public int twos = 0;

    public int nextHex = 0;
    /**
     * Highest value seen so far. It feeds generateCDF, newMaxNumber rewards and getNextUndoTile,
     * and reset sets it back to 3.
     */
    public int maxNumber = 3;

    /**
     * Pan deltas summed since the gesture began. panStop sets them back to zero.
     */
    public float dx, dy;
    public final Vector2 panVector;

    /**
     * Set by finishMoveCell when at least one tile really moves. panStop then dispenses and
     * snapshots only once per gesture, not once per tile.
     */
    public boolean dispenseNeeded = false;

    /**
     * Snapshots of tile indices, newest first, each stored as int[diameter][diameter].
     * intArrayCache holds retired arrays so that later snapshots reuse them instead of allocating
     * new ones.
     */
    public LinkedList<Object> previousStates = new LinkedList<Object>();
    public LinkedList<Object> intArrayCache = new LinkedList<Object>();


    public ThreesGameField(int diameter, HexaMania game) {
        super(diameter, game);

        // The board is a square array. Corners outside the hexagon stay null, and every loop in
        // this class must skip those null entries.
        grid = new HexCell[diameter][diameter];

        for (int i = 0; i < diameter; i++) {
            // For rows above the middle, the first side-1-i columns are left null. For rows below
            // it, the row ends early. With diameter 5 and side 3, row 0 uses columns 2..4, row 2
            // uses 0..4 and row 4 uses 0..2.
            int start = i < side ?side - 1 - i : 0;
            int end = i < side ? diameter : side + diameter - 1 - i;
            for (int j = start; j < end; j++) {
                // Column and row are shifted so the centre cell has coordinates (0, 0). These are
                // the q and r values that checkGameOver passes to getCell.
                grid[i][j] = new HexCell(j - side + 1, i - side + 1);

                grid[i][j].cellBg = new Image(game.getAssetsManager().getEmptyTexture(EmptyCell.CLEAN));
                grid[i][j].cellBg.setSize(cellWidth, cellHeight);
                grid[i][j].cellBg.setPosition(grid[i][j].x(), grid[i][j].y());

                addActor(grid[i][j].cellBg);
            }
        }

        panVector = new Vector2();
        // Returning true from touchDown claims the touch, so the field keeps touch focus for the
        // rest of that touch.
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
        });

        cdf = new CumulativeDistribution<Integer>();
        generateCDF(3);
    }

    /**
     * Builds the tile distribution. Indices 0 to 2 (values 1, 2, 3) each have weight 1, and larger
     * tiles are added with falling weights once maxNumber passes each threshold. For example, with
     * maxNumber 96 the weights are 1, 1, 1, 0.22 and 0.11, so a 6 is drawn about 0.22 / 3.33 ≈
     * 6.6% of the time. Clearing first keeps repeated calls from stacking entries.
     */
    public final void generateCDF(int maxNumber) {
        cdf.clear();
        cdf.add(0, 1);
        cdf.add(1, 1);
        cdf.add(2, 1);
        if (maxNumber > 24) {
            cdf.add(3, 0.22f);
        }
        if (maxNumber > 48) {
            cdf.add(4, 0.11f);
        }
        if (maxNumber > 96) {
            cdf.add(5, 0.05f);
        }
        if (maxNumber > 192) {
            cdf.add(6, 0.02f);
        }
        if (maxNumber > 384) {
            cdf.add(7, 0.01f);
        }
        // generateNormalized scales the weights to sum to 1, and it must run after every add for
        // value() to sample correctly.
        cdf.generateNormalized();
    }

    @SuppressWarnings("unchecked")
    public final void savePreviousState() {
        int[][] array;
        if (intArrayCache.isEmpty()) {
            array = new int[diameter][diameter];
        } else {
            // Reuses a pooled array when one is available. Every cell is overwritten below, so
            // stale contents cannot leak into the snapshot.
            array = (int[][]) intArrayCache.poll();
        }
        for (int i = 0; i < diameter; i++) {
            for (int j = 0; j < diameter; j++) {
                if (grid[i][j] == null) {
                    array[i][j] = -1;
                } else if (grid[i][j].isEmpty()) {
                    array[i][j] = 0;
                } else {
                    array[i][j] = grid[i][j].hex().getIndex();
                }
            }
        }

        previousStates.addFirst(array);
        // Trims the oldest snapshot so the history never holds more than revertCount + 1 boards.
        // The trimmed array is dropped rather than returned to the pool.
        if (previousStates.size() > revertCount + 1) {
            previousStates.removeLast();
        }
    }

    /**
     * Starts a new game on a board that must already be empty and sized. It places 2 to 4 ones, 2
     * to 4 twos and enough threes to reach nine tiles, then the preview tile, then clears the
     * history and saves one snapshot so that later undos have a base.
     */
    public void initDispense() {

        // Tile sizes come from cellWidth, so it must be set before this runs. Below 0.1 it is
        // treated as unset.
        if (cellWidth < 0.1f) {
            throw new IllegalStateException("set cell width first");
        }

        // put two to four ones and twos
        ones = 0;
        twos = 0;
        int num = getRandomNumber(2, 4);

        for (int i = 0; i < num; i++) {
            putTileToRandomFreeCell(1, i);
            ones++;
        }
        num = getRandomNumber(2, 4);
        for (int i = 0; i < num; i++) {
            putTileToRandomFreeCell(2, i);
            twos++;
        }

        // The number of threes is 9 minus the small tiles, so 2 to 5 threes are placed. For
        // example, 3 ones and 4 twos give 2 threes, each scoring 1 point. The loop bound is
        // evaluated again each pass, but ones and twos do not change inside it.
        for (int i = 0; i < 9 - ones - twos; i++) {
            putTileToRandomFreeCell(3, i);
            incrementScore(getScorePoints(3));
        }

        placeNextHexTile();

        // Resets the undo allowance and returns every old snapshot to the pool before the first
        // snapshot of the new game.
        revertCount = 0;
        while (!previousStates.isEmpty()) {
            intArrayCache.addFirst(previousStates.pollFirst());
        }
        savePreviousState();
    }

    /**
     * Both bounds are inclusive. For (2, 4), Math.random() * 3 truncates to 0, 1 or 2, which gives
     * 2, 3 or 4.
     */
    public final int getRandomNumber(int min, int max) {
        return (int) (Math.random() * (max - min + 1)) + min;
    }

    /**
     * Rejection sampling over the whole square. It keeps drawing until it hits a cell that is
     * inside the hexagon and empty, so it only returns once such a cell turns up.
     */
    public final HexCell<ThreesHex> getRandomFreeCell() {
        int i, j;
        do {
            i = (int) (Math.random() * diameter);
            j = (int) (Math.random() * diameter);
        } while (grid[i][j] == null || !grid[i][j].isEmpty());

        return grid[i][j];
    }

    /**
     * Draws the next value from the CDF, then enforces the limit of four 1s and four 2s. A surplus
     * 1 becomes a 2 when twos allow it, otherwise a 3, and a surplus 2 is handled the other way
     * round. The counters go up here because the preview counts as already on the board.
     */
    public final void placeNextHexTile() {
        this.nextHex = numbers[cdf.value()];
        if (nextHex == 1) {
            if (ones < 4) {
                ones++;
            } else {
                if (twos < 4) {
                    nextHex = 2;
                    twos++;
                } else {
                    nextHex = 3;
                }
            }
        } else if (nextHex == 2) {
            if (twos < 4) {
                twos++;
            } else {
                if (ones < 4) {
                    nextHex = 1;
                    ones++;
                } else {
                    nextHex = 3;
                }
            }
        }

        this.nextHexTile = game.getActorManager().getThreesHex(nextHex);
        this.nextHexTile.setPosition(nextHexX, nextHexY);
        nextHexTile.setSize(cellWidth, cellHeight);
        // The preview starts at 70% size and grows to full size over 0.2 s.
        nextHexTile.setScale(0.7f, 0.7f);
        nextHexTile.addAction(Actions.scaleTo(1, 1, 0.2f));
        addActor(this.nextHexTile);
    }

    @Override
    public String getState() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < diameter; i++) {
            for (int j = 0; j < diameter; j++) {
                if (grid[i][j] == null) {
                    sb.append("-1,");
                } else if (grid[i][j].isEmpty()) {
                    sb.append("0,");
                } else {
                    sb.append(((ThreesHex) grid[i][j].hex()).getNumber()).append(",");
                }
            }
        }
        sb.append(nextHex).append(",");
        sb.append(scoreHolder.encode(gameMode.name())).append(",");
        sb.append(diameter);
        return sb.toString();
    }

    /**
     * Writes the snapshot count, then each snapshot newest first, flattened row by row, each field
     * followed by a comma. loadPreviousState reads this layout back in the same order.
     */
    public String getPreviousState() {
        StringBuilder sb = new StringBuilder().append(previousStates.size()).append(",");
        for (Object previousState : previousStates) {
            int[][] snapshot = (int[][]) previousState;
            for (int i = 0; i < diameter; i++) {
                for (int j = 0; j < diameter; j++) {
                    sb.append(snapshot[i][j]).append(",");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void loadState(String state) throws LoadStateException {
        // Clears the board first, so a failed load leaves an empty board rather than a half-loaded
        // one.
        reset();
        String[] strings = state.split(",");
        int d;
        try {
            d = Integer.parseInt(strings[strings.length - 1]);
        } catch (NumberFormatException e) {
            throw new LoadStateException();
        }
        // The diameter stored last must match this field, and the field count must be d*d cells
        // plus the preview, the score and the diameter.
        if (diameter != d || strings.length != d * d + 3) {
            throw new LoadStateException();
        }

        try {
            for (int i = 0; i < d; i++) {
                for (int j = 0; j < d; j++) {
                    int n = Integer.parseInt(strings[i * d + j]);
                    if (n >= 1) {
                        if (n == 1) {
                            ones++;
                        } else if (n == 2) {
                            twos++;
                        } else {
                            // Only values of 3 and above can raise maxNumber. The CDF is rebuilt
                            // from it once all cells are read.
                            if (n > maxNumber) {
                                maxNumber = n;
                            }
                        }
                        boolean known = false;
                        for (int k = 0; k < numbers.length; k++) {
                            if (n == numbers[k]) {
                                known = true;
                                break;
                            }
                        }
                        // A value that is not in the numbers table aborts the load, and the board
                        // is cleared again because earlier cells may already hold tiles.
                        if (!known) {
                            reset();
                            throw new LoadStateException();
                        }

                        grid[i][j].setHex(game.getActorManager().getThreesHex(n));
                        grid[i][j].hex().setSize(cellWidth, cellHeight);
                        grid[i][j].hex().setPosition(grid[i][j].x(), grid[i][j].y() + Gdx.graphics.getHeight());

                        // Each tile drops in from one screen height above its cell. The delay of
                        // (side + 1 - 2r - q) × 0.1 s staggers the drops by coordinate, so they do
                        // not all land at once.
                        grid[i][j].hex().addAction(
                                Actions.sequence(
                                        Actions.delay((side+1-grid[i][j].r()*2-grid[i][j].q()) * 0.1f),
                                        Actions.moveTo(grid[i][j].x(), grid[i][j].y(), 0.45f, Interpolation.circleOut)));
                        addActor(grid[i][j].hex());
                    }
                }
            }

            scoreHolder.decode(strings[strings.length - 2], gameMode.name());


            // The preview counts toward the small-tile caps in the same way as a tile drawn by
            // placeNextHexTile.
            this.nextHex = Integer.parseInt(strings[strings.length - 3]);
            if (this.nextHex == 1) {
                ones++;
            }
            if (nextHex == 2) {
                twos++;
            }
            nextHexTile = game.getActorManager().getThreesHex(nextHex);
            nextHexTile.setPosition(nextHexX, nextHexY);
            nextHexTile.setSize(cellWidth, cellHeight);
            addActor(nextHexTile);

            generateCDF(maxNumber);

        } catch (NumberFormatException nfe) {
            reset();
            throw new LoadStateException();
        }

    }

    /**
     * Restores the undo history from getPreviousState output. The leading count n sets revertCount
     * to n - 1, and exactly n × diameter² values must follow. For example, with n = 3 and diameter
     * 5 there must be 1 + 75 fields.
     */
    public void loadPreviousState(String state) throws LoadStateException {
        while (!previousStates.isEmpty()) {
            intArrayCache.addFirst(previousStates.pollFirst());
        }
        String[] strings = state.split(",");
        try {
            // Taking n - 1 matches the rule in savePreviousState that the history holds one more
            // board than there are undos.
            revertCount = Integer.parseInt(strings[0]) - 1;
            if (strings.length != diameter * diameter * (revertCount + 1) + 1) {
                throw new LoadStateException();
            }
            for (int step = 0; step < revertCount + 1; step++) {
                int[][] array;
                if (intArrayCache.isEmpty()) {
                    array = new int[diameter][diameter];
                } else {
                    array = (int[][]) intArrayCache.poll();
                }
                for (int i = 0; i < diameter; i++) {
                    for (int j = 0; j < diameter; j++) {
                        array[i][j] = Integer.parseInt(strings[step * diameter * diameter + 1 + i * diameter + j]);
                    }
                }
                // Adding at the end keeps the saved newest-first order, because the string was
                // written newest first.
                previousStates.addLast(array);
            }
            revertCounterListener.countChanged();
        } catch (Throwable t) {
            while (!previousStates.isEmpty()) {
                intArrayCache.addFirst(previousStates.pollFirst());
            }
            revertCount = 0;
            throw new LoadStateException();
        }
    }

    @Override
    public boolean canRevert() {
        return revertCount > 0;
    }

    public void setRevertCounterListener(RevertCounterListener revertCounterListener) {
        this.revertCounterListener = revertCounterListener;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    /**
     * The tile value at which the next undo is earned: 192 until that is reached, then double the
     * current maximum. For example, with maxNumber 384 it returns 768.
     */
    public int getNextUndoTile() {
        return maxNumber < 192 ? 192 : 2 * maxNumber;
    }

    public int getRevertCount() {
        return revertCount;
    }

    @Override
    public void reset() {
        super.reset();
        ones = 0;
        twos = 0;
        maxNumber = 3;
        // With no preview tile present, nextHex is set to 3 so the next placement does not count a
        // missing 1 or 2.
        nextHex = 3;
        revertCount = 0;
        revertCounterListener.countChanged();

        while (!previousStates.isEmpty()) {
            intArrayCache.addFirst(previousStates.pollFirst());
        }
        generateCDF(maxNumber);
        // The preview is removed from the stage here, which is why initDispense and loadState can
        // create a new one afterwards.
        if (nextHexTile != null) {
            nextHexTile.remove();
            nextHexTile = null;
        }
    }

    @Override
    public void revert() {
        revertCount--;
        revertCounterListener.countChanged();
        // The current board's snapshot goes back to the pool, and the earlier one is peeked rather
        // than polled so that it stays as the new current state.
        intArrayCache.addFirst(previousStates.pollFirst());
        int[][] array = (int[][]) previousStates.peekFirst();
        ones = 0;
        twos = 0;
        for (int i = 0; i < diameter; i++) {
            for (int j = 0; j < diameter; j++) {
                if (grid[i][j] != null) {
                    if (!grid[i][j].isEmpty()) {
                        grid[i][j].hex().remove();
                        grid[i][j].hex().free();
                        grid[i][j].clear();
                    }
                    if (array[i][j] > 0) {
                        grid[i][j].setHex(game.getActorManager().getThreesHex(array[i][j]));
                        grid[i][j].hex().setSize(cellWidth, cellHeight);
                        grid[i][j].hex().setPosition(grid[i][j].x(), grid[i][j].y());
                        addActor(grid[i][j].hex());
                        if (array[i][j] == 1) {
                            ones++;
                        }
                        if (array[i][j] == 2) {
                            twos++;
                        }
                    }
                }
            }
        }
        // The score is rebuilt from the tiles instead of being stored in the snapshot. Points from
        // tiles merged away since then are therefore lost.
        recalculateScore();
        // The old preview is discarded, and placeNextHexTile draws a new value and counts it after
        // the recount above.
        nextHexTile.remove();
        nextHexTile.free();
        placeNextHexTile();
    }

    /**
     * The game ends only when every cell is filled and no neighbouring pair can merge. A pair can
     * merge if both tiles are equal and above 2, or if they sum to 3 (a 1 next to a 2). The first
     * sign that a move is possible returns false.
     */
    public boolean checkGameOver() {
        for (int i = 0; i < diameter; i++) {
            for (int j = 0; j < diameter; j++) {
                if (grid[i][j] != null) {
                    if (grid[i][j].isEmpty()) {
                        return false;
                    }
                    for (int k = 0; k < directions.length; k++) {
                        HexCell cell = getCell(grid[i][j].q() + directions[k][0], grid[i][j].r() + directions[k][1]);
                        if (cell != null) {
                            if (cell.isEmpty()) {
                                return false;
                            }
                            if (((ThreesHex) grid[i][j].hex()).getNumber() > 2 && ((ThreesHex) grid[i][j].hex()).getNumber() == ((ThreesHex) cell.hex()).getNumber()) {
                                return false;
                            }
                            if (((ThreesHex) grid[i][j].hex()).getNumber() + ((ThreesHex) cell.hex()).getNumber() == 3) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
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
        if (direction == Direction.NONE && Math.abs(deltaX) + Math.abs(deltaY) > 3) {
            // The angle is asin(deltaY / |delta|) in radians, between -π/2 and π/2. Screen y grows
            // downward, so a positive angle means the drag points down.
            double angle = Math.asin(deltaY / Math.sqrt(deltaX * deltaX + deltaY * deltaY));
            // 1.047 ≈ π/3, so a drag steeper than 60° counts as straight down or up. Shallower
            // drags are split by the sign of deltaX and deltaY into the four diagonals.
            if (angle > 1.047) {
                direction = Direction.DOWN;
                markCellsThatCanMoveDown();
            } else if (angle < -1.047) {
                direction = Direction.UP;
                markCellsThatCanMoveUp();
            } else {
                if (deltaX > 0) {
                    if (angle > -1.047 && angle < 0) {
                        direction = Direction.UP_RIGHT;
                        markCellsThatCanMoveUpRight();
                    } else {
                        direction = Direction.DOWN_RIGHT;
                        markCellsThatCanMoveDownRight();
                    }
                } else {
                    if (angle < 0 && angle > -1.047) {
                        direction = Direction.UP_LEFT;
                        markCellsThatCanMoveUpLeft();
                    } else {
                        direction = Direction.DOWN_LEFT;
                        markCellsThatCanMoveDownLeft();
                    }
                }
            }
        }
        dx += deltaX;
        dy += deltaY;
        // In every case the tiles follow the finger only along the chosen axis. The offset is
        // clamped to between 0 and one cellHeight in the direction of the move, so a tile never
        // goes past its target cell.
        switch (direction) {
            case UP:
                // Stage y points up while screen dy points down, so -dy is the upward offset.
                float upOffset = -dy;
                if (upOffset > cellHeight) {
                    upOffset = cellHeight;
                } else if (upOffset < 0) {
                    upOffset = 0;
                }
                moveUp(upOffset);
                break;
            case DOWN:
                float downOffset = -dy;
                if (downOffset < -cellHeight) {
                    downOffset = -cellHeight;
                } else if (downOffset > 0) {
                    downOffset = 0;
                }
                moveDown(downOffset);
                break;
            case UP_LEFT:
                // The drag is flipped to stage coordinates, projected onto the -30° axis, and
                // turned back into x and y along that axis (0.5236 ≈ π/6). For example, for
                // UP_RIGHT with dx = 20 and dy = -10, (20, 10)·(0.866, 0.5) ≈ 22.3, which moves
                // tiles by about (19.3, 11.2).
                panVector.set(dx, -dy);
                float upLeftOffset = panVector.dot(LEFT_DOWN_RIGHT);
                if (upLeftOffset < -cellHeight) {
                    upLeftOffset = -cellHeight;
                } else if (upLeftOffset > 0) {
                    upLeftOffset = 0;
                }
                moveUpLeft((float) (upLeftOffset * Math.cos(-0.5236)), (float) (upLeftOffset * Math.sin(-0.5236)));
                break;
            case UP_RIGHT:
                panVector.set(dx, -dy);
                float upRightOffset = panVector.dot(LEFT_UP_RIGHT);
                if (upRightOffset > cellHeight) {
                    upRightOffset = cellHeight;
                } else if (upRightOffset < 0) {
                    upRightOffset = 0;
                }
                moveUpRight((float) (upRightOffset * Math.cos(0.5236)), (float) (upRightOffset * Math.sin(0.5236)));
                break;
            case DOWN_LEFT:
                panVector.set(dx, -dy);
                float downLeftOffset = panVector.dot(LEFT_UP_RIGHT);
                if (downLeftOffset < -cellHeight) {
                    downLeftOffset = -cellHeight;
                } else if (downLeftOffset > 0) {
                    downLeftOffset = 0;
                }
                moveDownLeft((float) (downLeftOffset * Math.cos(0.5236)), (float) (downLeftOffset * Math.sin(0.5236)));
                break;
            case DOWN_RIGHT:
                panVector.set(dx, -dy);
                float downRightOffset = panVector.dot(LEFT_DOWN_RIGHT);
                if (downRightOffset > cellHeight) {
                    downRightOffset = cellHeight;
                } else if (downRightOffset < 0) {
                    downRightOffset = 0;
                }
                moveDownRight((float) (downRightOffset * Math.cos(-0.5236)), (float) (downRightOffset * Math.sin(-0.5236)));
                break;
        }

        return true;
    }

    /**
     * Shifts every selected tile down from its home position. Rows are walked from the bottom
     * edge, the same order used for marking and finishing. The row at diameter-1 is skipped
     * because its tiles have nowhere to go.
     */
    public final void moveDown(float dy) {
        for (int i = diameter - 2; i >= 0; i--) {
            for (int j = 0; j < diameter; j++) {
                moveCell(0, dy, grid[i][j]);
            }
        }
    }

    public final void moveUp(float dy) {
        for (int i = 1; i < diameter; i++) {
            for (int j = 0; j < diameter; j++) {
                moveCell(0, dy, grid[i][j]);
            }
        }
    }

    public final void moveDownRight(float dx, float dy) {
        for (int i = 0; i < diameter; i++) {
            for (int j = diameter - 2; j >= 0; j--) {
                moveCell(dx, dy, grid[i][j]);
            }
        }
    }

    public final void moveUpRight(float dx, float dy) {
        for (int i = 1; i < diameter; i++) {
            for (int j = diameter - 2; j >= 0; j--) {
                moveCell(dx, dy, grid[i][j]);
            }
        }
    }

    public final void moveUpLeft(float dx, float dy) {
        for (int i = 0; i < diameter; i++) {
            for (int j = 1; j < diameter; j++) {
                moveCell(dx, dy, grid[i][j]);
            }
        }
    }

    public final void moveDownLeft(float dx, float dy) {
        for (int i = diameter - 2; i >= 0; i--) {
            for (int j = 1; j < diameter; j++) {
                moveCell(dx, dy, grid[i][j]);
            }
        }
    }

    /**
     * Only tiles that a markCellsThatCanMove method selected are moved. The offset is always
     * measured from the cell's home position, so repeated pan events do not add up.
     */
    public final void moveCell(float dx, float dy, HexCell cell) {
        if (cell != null && !cell.isEmpty() && cell.selected) {
            cell.hex().setPosition(cell.x() + dx, cell.y() + dy);
        }
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        switch (direction) {
            case UP:
                finishMoveUp();
                break;
            case DOWN:
                finishMoveDown();
                break;
            case UP_LEFT:
                finishMoveUpLeft();
                break;
            case UP_RIGHT:
                finishMoveUpRight();
                break;
            case DOWN_LEFT:
                finishMoveDownLeft();
                break;
            case DOWN_RIGHT:
                finishMoveDownRight();
                break;
        }
        if (dispenseNeeded) {
            dispenseNew();
            savePreviousState();
            stateListener.afterMove();
        }
        direction = Direction.NONE;
        dx = 0;
        dy = 0;
        return true;
    }

    /**
     * Each finish method walks from the edge the tiles move toward, so a target cell is already
     * cleared by its own tile before the tile behind moves into it.
     */
    public final void finishMoveUp() {
        for (int i = 1; i < diameter; i++) {
            for (int j = 0; j < diameter; j++) {
                if (grid[i][j] != null && !grid[i][j].isEmpty() && grid[i][j].selected) {
                    finishMoveCell(grid[i][j], grid[i - 1][j]);
                }
            }
        }
    }

    public final void finishMoveDown() {
        for (int i = diameter - 2; i >= 0; i--) {
            for (int j = 0; j < diameter; j++) {
                if (grid[i][j] != null && !grid[i][j].isEmpty() && grid[i][j].selected) {
                    finishMoveCell(grid[i][j], grid[i + 1][j]);
                }
            }
        }
    }

    public final void finishMoveUpRight() {
        for (int i = 1; i < diameter; i++) {
            for (int j = diameter - 2; j >= 0; j--) {
                if (grid[i][j] != null && !grid[i][j].isEmpty() && grid[i][j].selected) {
                    finishMoveCell(grid[i][j], grid[i - 1][j + 1]);
                }
            }
        }
    }

    public final void finishMoveDownRight() {
        for (int i = 0; i < diameter; i++) {
            for (int j = diameter - 2; j >= 0; j--) {
                if (grid[i][j] != null && !grid[i][j].isEmpty() && grid[i][j].selected) {
                    finishMoveCell(grid[i][j], grid[i][j + 1]);
                }
            }
        }
    }

    public final void finishMoveDownLeft() {
        for (int i = diameter - 2; i >= 0; i--) {
            for (int j = 1; j < diameter; j++) {
                if (grid[i][j] != null && !grid[i][j].isEmpty() && grid[i][j].selected) {
                    finishMoveCell(grid[i][j], grid[i + 1][j - 1]);
                }
            }
        }
    }

    public final void finishMoveUpLeft() {
        for (int i = 0; i < diameter; i++) {
            for (int j = 1; j < diameter; j++) {
                if (grid[i][j] != null && !grid[i][j].isEmpty() && grid[i][j].selected) {
                    finishMoveCell(grid[i][j], grid[i][j - 1]);
                }
            }
        }
    }

    /**
     * Finds the cell under the dragged tile's centre. If that cell is still the tile's own cell,
     * the tile was dragged less than about half a cell and springs back. Otherwise the move goes
     * ahead: the tile slides into an empty target, or merges with the tile already there.
     */
    public final void finishMoveCell(HexCell from, HexCell to) {
        cubeCoordHolder = this.pixelToCube(from.hex().getX() + (cellWidth / 2), from.hex().getY() + (cellHeight / 2));
        if (getCell(cubeCoordHolder[0], cubeCoordHolder[1]) != from) {
            if (to.isEmpty()) {
                from.hex().addAction(Actions.moveTo(to.x(), to.y(), 0.1f));
                to.setHex(from.hex());
                from.clear();
            } else {
                // Both old tiles are removed by actions, the moving one after it finishes its 0.1
                // s slide and the target one after the same delay. The merged tile is created
                // right away in their place.
                RemoveHexAction removeHexAction = Actions.action(RemoveHexAction.class);
                removeHexAction.setHex(from.hex());
                from.hex().addAction(Actions.sequence(Actions.moveTo(to.x(), to.y(), 0.1f), removeHexAction));

                removeHexAction = Actions.action(RemoveHexAction.class);
                removeHexAction.setHex(to.hex());
                to.hex().addAction(Actions.sequence(Actions.delay(0.1f), removeHexAction));
                // Marking only lets equal tiles merge when they are above 2, so equal values here
                // double, for example 6 + 6 gives 12.
                if (((ThreesHex) from.hex()).getNumber() == ((ThreesHex) to.hex()).getNumber()) {
                    to.setHex(game.getActorManager().getThreesHex(((ThreesHex) from.hex()).getNumber() * 2));
                    if (((ThreesHex) to.hex()).getNumber() > maxNumber) {
                        newMaxNumber(((ThreesHex) to.hex()).getNumber());
                    }
                    // Takes away the two merged tiles' points and adds the result's points. For 3
                    // + 3 that is -2 + 3, a net gain of 1, which matches recalculateScore summing
                    // each tile's points.
                    scoreHolder.increment(-getScorePoints(((ThreesHex) from.hex()).getNumber()) * 2);
                    incrementScore(getScorePoints(((ThreesHex) to.hex()).getNumber()));
                } else {
                    // Different values can only be a 1 and a 2, which form a 3, so each small-tile
                    // counter drops by one.
                    to.setHex(game.getActorManager().getThreesHex(3));
                    ones--;
                    twos--;
                    incrementScore(getScorePoints(3));
                }
                from.clear();

                to.hex().setSize(cellWidth, cellHeight);
                to.hex().setPosition(to.x(), to.y());
                to.hex().setScale(0.7f, 0.7f);
                to.hex().addAction(Actions.scaleTo(1, 1, 0.1f, Interpolation.swing));
                addActor(to.hex());
            }
            dispenseNeeded = true;
        } else {
            from.hex().addAction(Actions.moveTo(from.x(), from.y(), 0.1f));
        }
        // Cleared for every finished tile, so the selected flags do not carry over into the next
        // gesture.
        from.selected = false;
    }

    /**
     * Records a new highest tile. Every value of 192 or more plays a sound and grants one more
     * undo, and going past 3072 counts as a win. The CDF is then rebuilt so larger tiles can be
     * drawn.
     */
    public final void newMaxNumber(int n) {
        maxNumber = n;
        game.getAchievementsManager().unlockAchievement(GameMode.MODE_3, maxNumber);
        if (maxNumber >= 192) {
            game.getSoundManager().play(GameSound.POSITIVE);
            revertCount++;
            revertCounterListener.countChanged();
        }
        if (maxNumber > 3072) {
            stateListener.onWin();
        }
        generateCDF(n);
    }

    /**
     * Only 3 and above add points on arrival. 1s and 2s score nothing until they merge.
     */
    public final void dispenseNew() {
        if (nextHex > 2) {
            incrementScore(getScorePoints(nextHex));
        }
        game.getSoundManager().play(GameSound.DISPENSE);
        // The tile enters from the edge opposite the swipe. For example, an UP swipe fills a cell
        // on the bottom edge, where space has just been freed.
        switch (direction) {
            case UP:
                dispenseDown(nextHexTile);
                break;
            case DOWN:
                dispenseUp(nextHexTile);
                break;
            case UP_LEFT:
                dispenseDownRight(nextHexTile);
                break;
            case UP_RIGHT:
                dispenseDownLeft(nextHexTile);
                break;
            case DOWN_LEFT:
                dispenseUpRight(nextHexTile);
                break;
            case DOWN_RIGHT:
                dispenseUpLeft(nextHexTile);
                break;
        }
        // The flag is cleared before a new preview is drawn, and the game-over check runs with
        // that preview already placed.
        dispenseNeeded = false;
        placeNextHexTile();
        if (checkGameOver()) {
            stateListener.gameOver();
        }
    }

    /**
     * Picks a random column and walks down to its first cell inside the hexagon, which is the top
     * edge cell of that column. It retries until that cell is empty, so it only finishes once an
     * empty top-edge cell is drawn.
     */
    public final void dispenseUp(ThreesHex nextHexTile) {
        HexCell<ThreesHex> cell;
        do {
            int x = getRandomNumber(0, diameter - 1);
            int y = 0;
            while (grid[y][x] == null) {
                y++;
            }
            cell = grid[y][x];
        } while (!cell.isEmpty());

        // Starting one screen height above, at the target's x, makes the tile slide straight down
        // into place.
        nextHexTile.setPosition(cell.x(), Gdx.graphics.getHeight());
        dispenseHexToCell(nextHexTile, cell);
    }

    public final void dispenseDown(ThreesHex nextHexTile) {
        HexCell<ThreesHex> cell;
        do {
            int x = getRandomNumber(0, diameter - 1);
            int y = diameter - 1;
            while (grid[y][x] == null) {
                y--;
            }
            cell = grid[y][x];
        } while (!cell.isEmpty());

        nextHexTile.setPosition(cell.x(), -Gdx.graphics.getHeight());
        dispenseHexToCell(nextHexTile, cell);
    }

    public final void dispenseDownLeft(ThreesHex nextHexTile) {
        HexCell<ThreesHex> cell;
        do {
            int x = 0;
            int y = getRandomNumber(0, diameter - 1);
            // For diameter 5, a draw of 3 or 4 is re-drawn as a row between 2 and 3 in column 0,
            // while a draw of 0 to 2 becomes that column in the last row. Both cases land on cells
            // that have no down-left neighbour.
            if (y > diameter / 2) {
                y = getRandomNumber(diameter / 2, diameter - 2);
            } else {
                x = y;
                y = diameter - 1;
            }
            cell = grid[y][x];
        } while (!cell.isEmpty());

        // The tile starts one cell width past the screen's left edge, in local coordinates, and
        // sits on a line that rises at 30° toward the target cell. Sliding in, it follows the hex
        // axis.
        nextHexTile.setPosition(-cellWidth - getX(), -(cellWidth + getX() + cell.x()) * (float) Math.tan(Math.PI / 6) + cell.y());
        dispenseHexToCell(nextHexTile, cell);
    }

    public final void dispenseUpLeft(ThreesHex nextHexTile) {
        HexCell<ThreesHex> cell;
        do {
            int x = 0;
            int y = getRandomNumber(0, diameter - 1);
            // Walks right from column 0 to the first cell inside the hexagon in the random row,
            // which is that row's left edge cell.
            while (grid[y][x] == null) {
                x++;
            }
            cell = grid[y][x];
        } while (!cell.isEmpty());
        nextHexTile.setPosition(-cellWidth - getX(), (cellWidth + getX() + cell.x()) * (float) Math.tan(Math.PI / 6) + cell.y());
        dispenseHexToCell(nextHexTile, cell);
    }

    public final void dispenseDownRight(ThreesHex nextHexTile) {
        HexCell<ThreesHex> cell;
        do {
            int x = diameter - 1;
            int y = getRandomNumber(0, diameter - 1);
            // Walks left from the last column to the row's right edge cell.
            while (grid[y][x] == null) {
                x--;
            }
            cell = grid[y][x];
        } while (!cell.isEmpty());
        nextHexTile.setPosition(Gdx.graphics.getWidth() - getX(), -(Gdx.graphics.getWidth() - getX() - cell.x()) * (float) Math.tan(Math.PI / 6) + cell.y());
        dispenseHexToCell(nextHexTile, cell);
    }

    public final void dispenseUpRight(ThreesHex nextHexTile) {
        HexCell<ThreesHex> cell;
        do {
            int y = 0;
            int x = getRandomNumber(0, diameter - 1);
            // For diameter 5, a column of 0 or 1 is moved to the last column at row 1 or 2, while
            // columns 2 to 4 stay on row 0. Both cases land on cells that have no up-right
            // neighbour.
            if (x < diameter / 2) {
                y = getRandomNumber(1, diameter / 2);
                x = diameter - 1;
            }
            cell = grid[y][x];
        } while (!cell.isEmpty());

        nextHexTile.setPosition(Gdx.graphics.getWidth() - getX(), (Gdx.graphics.getWidth() - getX() - cell.x()) * (float) Math.tan(Math.PI / 6) + cell.y());
        dispenseHexToCell(nextHexTile, cell);
    }

    /**
     * The cell owns the tile at once, so game-over checks and later moves see it even while the
     * 0.25 s slide is still running.
     */
    public final void dispenseHexToCell(ThreesHex nextHexTile, HexCell<ThreesHex> cell) {
        cell.setHex(nextHexTile);
        nextHexTile.addAction(Actions.moveTo(cell.x(), cell.y(), 0.25f, Interpolation.circleOut));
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
     * Adds the points, raises the best score if this one now beats it, and always reports the new
     * score to the listener.
     */
    public final void incrementScore(int points) {
        scoreHolder.increment(points);
        if (scoreHolder.getValue() > bestHolder.getValue()) {
            bestHolder.set(scoreHolder.getValue());
            stateListener.bestChanged(bestHolder.getValue());
        }
        stateListener.scoreChanged(scoreHolder.getValue());
    }

    /**
     * Counts how many times the value can be halved before reaching zero, then returns 3 to the
     * power of that count minus 1. For 3 that gives 3^0 = 1, for 6 it gives 3, for 12 it gives 9.
     * For 1 the int cast turns 1/3 into 0.
     */
    public final int getScorePoints(int number) {
        int n = 0;
        while ((number /= 2) > 0) {
            n++;
        }
        return (int) Math.pow(3, n - 1);
    }

    /**
     * Converts a position in the parent's coordinates into the field's local coordinates, where
     * the preview tile is drawn.
     */
    public void setNextHexPosition(float x, float y) {
        nextHexX = x - getX();
        nextHexY = y - getY();
    }

    /**
     * Sums the points of every tile above 2 on the board. For example, tiles 3, 3 and 6 give 1 + 1
     * + 3 = 5. The preview is not counted.
     */
    public final void recalculateScore() {
        int score = 0;
        for (int i = 0; i < diameter; i++) {
            for (int j = 0; j < diameter; j++) {
                if (grid[i][j] != null && !grid[i][j].isEmpty() && ((ThreesHex) grid[i][j].hex()).getNumber() > 2) {
                    score += getScorePoints(((ThreesHex) grid[i][j].hex()).getNumber());
                }
            }
        }
        scoreHolder.set(score);
        if (scoreHolder.getValue() > bestHolder.getValue()) {
            bestHolder.set(scoreHolder.getValue());
            stateListener.bestChanged(bestHolder.getValue());
        }
        stateListener.scoreChanged(scoreHolder.getValue());
    }

    /**
     * Each marking pass starts from the edge the tiles move toward, so a target cell is always
     * decided before the cell behind it. This lets a tile follow another tile that is itself
     * moving.
     */
    public final void markCellsThatCanMoveDown() {
        for (int i = diameter - 2; i >= 0; i--) {
            for (int j = 0; j < diameter; j++) {
                checkCellCanMove(grid[i][j], grid[i + 1][j]);
            }
        }
    }

    public final void markCellsThatCanMoveDownLeft() {
        for (int i = diameter - 2; i >= 0; i--) {
            for (int j = 1; j < diameter; j++) {
                checkCellCanMove(grid[i][j], grid[i + 1][j - 1]);
            }
        }
    }

    public final void markCellsThatCanMoveDownRight() {
        for (int i = 0; i < diameter; i++) {
            for (int j = diameter - 2; j >= 0; j--) {
                checkCellCanMove(grid[i][j], grid[i][j + 1]);
            }
        }
    }

    public final void markCellsThatCanMoveUp() {
        for (int i = 1; i < diameter; i++) {
            for (int j = 0; j < diameter; j++) {
                checkCellCanMove(grid[i][j], grid[i - 1][j]);
            }
        }
    }

    public final void markCellsThatCanMoveUpLeft() {
        for (int i = 0; i < diameter; i++) {
            for (int j = 1; j < diameter; j++) {
                checkCellCanMove(grid[i][j], grid[i][j - 1]);
            }
        }
    }

    public final void markCellsThatCanMoveUpRight() {
        for (int i = 1; i < diameter; i++) {
            for (int j = diameter - 2; j >= 0; j--) {
                checkCellCanMove(grid[i][j], grid[i - 1][j + 1]);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public final void checkCellCanMove(HexCell from, HexCell to) {
        if (from == null || from.isEmpty()) {
            return;
        }
        if (to == null) {
            return;
        }
        if (to.isEmpty() || to.selected) {
            from.selected = true;
            // Raising the moving tile to the front keeps it drawn above the tile it slides over or
            // merges into.
            from.hex().toFront();
            return;
        }
        int num1 = ((ThreesHex) from.hex()).getNumber();
        int num2 = ((ThreesHex) to.hex()).getNumber();
        if (num1 == 1 && num2 == 2 || num1 == 2 && num2 == 1) {
            from.selected = true;
            from.hex().toFront();
        } else if (num1 > 2 && num1 == num2) {
            from.selected = true;
            from.hex().toFront();
        }
    }


    /**
     * Places a tile of value num in a random free cell. It starts at scale 0 and pops in after a
     * delay of i × 0.05 s, so tiles placed in a loop appear one after another.
     */
    public final void putTileToRandomFreeCell(int num, int i) {
        HexCell<ThreesHex> cell = getRandomFreeCell();
        cell.setHex(game.getActorManager().getThreesHex(num));
        cell.hex().setSize(cellWidth, cellHeight);
        cell.hex().setPosition(cell.x(), cell.y());
        cell.hex().setScale(0, 0);
        cell.hex().addAction(Actions.sequence(Actions.delay(i * 0.05f), Actions.scaleTo(1, 1, 0.2f, Interpolation.swing)));
        addActor(cell.hex());
    }

    public static interface RevertCounterListener {
        void countChanged();
    }
}
