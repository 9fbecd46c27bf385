/*
 * Runs a merge puzzle on a hexagon of cells kept in a square array; only the slots the constructor
 * fills hold cells, the rest stay null, and every loop skips them. Tiles 1 and 2 merge into 3, and
 * equal tiles above 2 merge into their double. highlightMerge and shiftTile drive the drag
 * preview, moveOrMerge applies the drop, and spawnNextTile draws the next pending tile from
 * spawnTable, whose higher values unlock as maxTile grows. maxOneTiles and maxTwoTiles must be
 * rebuilt whenever the board is replaced, as deserialize and onPrepare do. undoHistory holds int
 * snapshots with the current board first, and snapshotPool recycles their arrays.
 */
package app.board;

import app.action.Actions;
import app.announce.DismissAction;
import app.audio.SoundEffect;
import app.core.HexamaniaGame;
import app.layout.ScreenLayout;
import app.model.Easing;
import app.model.SpawnTable;
import app.render.CellList;
import app.storage.AutoSaver;
import app.ui.CounterLabel;
import app.ui.FigureMode;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.LinkedList;

public final class MergeBoard2 extends HexBoard {

    private static final int DEFAULT_SIZE = 5;
    /**
     * Float paired with index 3 (value 6) in the spawn table once maxTile passes 24.
     */
    private static final float SPAWN_SLOW_APPEAR_PROBABILITY = 0.22f;

    /**
     * Indices match spawn table indices: 1 and 2, then 3 doubled at each step, so index k of 2 or
     * more holds 3 times 2 to the k - 2; deserialize rejects any tile value missing from this
     * list.
     */
    public final int[] tileValues = {1, 2, 3, 6, 12, 24, 48, 96, 192,
            384, 768, 1536, 3072, 6144, 12288, 24576, 49152, 98304,
            196608};
    public int dragDirection = 7;
    /**
     * Largest value created so far; starts at 3 because the base values never raise it, and it
     * feeds updateSpawnTable.
     */
    public int maxTile = 3;
    /**
     * Tile waiting at originX/originY to be placed next; its value is nextTileValue and it counts
     * toward maxOneTiles and maxTwoTiles.
     */
    public CounterLabel pendingTile;
    /**
     * Set by moveOrMerge whenever a tile leaves its cell; nothing here clears it.
     */
    public boolean changed = false;
    /**
     * Counts 1s on the board plus the pending tile; spawnNextTile keeps it at 4 or below, and
     * maxTwoTiles does the same for 2s.
     */
    public int maxOneTiles;
    public int maxTwoTiles;
    public float originX;
    public float originY;
    /**
     * Undo steps available: moveOrMerge adds one for each new maximum of 192 or more, onPrepare
     * spends one, and saveSnapshot keeps at most savedSteps + 1 snapshots.
     */
    public int savedSteps;
    /**
     * int[size][size] snapshots, newest first; the head mirrors the current board, so an undo
     * needs at least two entries.
     */
    public final LinkedList undoHistory = new LinkedList();
    public final LinkedList snapshotPool = new LinkedList();
    public AutoSaver saver;
    public final SpawnTable spawnTable;
    public int nextTileValue = 0;
    public final CellList stats = new CellList();

    public MergeBoard2(final HexamaniaGame game) {
        super(DEFAULT_SIZE, game);
        // Each row gets cells only between startX and finalX, cutting a hexagon out of the square
        // array.
        cells = new HexCell[DEFAULT_SIZE][DEFAULT_SIZE];
        for (int y = 0; y < DEFAULT_SIZE; ++y) {
            final int startX = y < center ? Math.max(center - 1 - y, 0) : 0;
            int finalX = y < center ? DEFAULT_SIZE : center +
                    (DEFAULT_SIZE - 1) - y;
            for (int x = startX; x < finalX; ++x) {
                // Cell coordinates are the array indices shifted by center - 1; cellAt,
                // pixelToCell and the deserialize delay use these instead of x and y.
                cells[y][x] = new HexCell(x - center + 1, y - center + 1);
                cells[y][x].image = new Image(game.uiAssets.getDrawable(1));
                cells[y][x].image.setSize(cellSize, rowHeight);
                cells[y][x].image.setPosition(cells[y][x].posX, cells[y][x].posY);
                addActor(cells[y][x].image);
            }
        }
        spawnTable = new SpawnTable();
        // Starts with only the three base values spawnable.
        updateSpawnTable(3);
        addListener(new DragTool(this));
    }

    // Returns max when value exceeds it, otherwise value raised to at least min.
    public static float clamp(MergeBoard2 board, float value, float min, float max) {
        // For min 0 and max 3, a value of 5 gives 3 and -1 gives 0.
        return !(value > max) ? Math.max(value, min) : max;
    }

    /**
     * Marks from as merged and raises its tile when dropping it on to would act: to is empty or
     * already marked, the pair is a 1 and a 2, or both hold one value above 2. Pairs such as 2 and
     * 2, or 3 and 6, leave from.merged as it was.
     */
    public static void highlightMerge(HexCell from, HexCell to) {
        if (from == null || from.isEmpty()) {
            return;
        }
        if (to == null) {
            return;
        }
        if (to.isEmpty() || to.merged) {
            from.merged = true;
            from.tile.toFront();
            return;
        }
        int fromValue = ((CounterLabel)from.tile).count;
        int toValue = ((CounterLabel)to.tile).count;
        if (fromValue == 1 && toValue == 2 || (fromValue == 2 && toValue == 1)) {
            from.merged = true;
            from.tile.toFront();
        } else if (fromValue > 2 && fromValue == toValue) {
            from.merged = true;
            from.tile.toFront();
        }
    }

    public static void placeTile(CounterLabel t, HexCell to) {
        to.tile = t;
        // The cell the tile came from is not cleared here; the tile slides over 0.25 seconds.
        to.tile.addAction(Actions.moveTo(to.posX, to.posY, 0.25f, Easing.slide));
    }

    public static int randomInt(final int min, final int max) {
        // Both ends inclusive: for (2, 4), Math.random() * 3 lies in [0, 3), truncates to 0, 1 or
        // 2, and becomes 2, 3 or 4.
        return (int) (Math.random() * (max - min + 1)) + min;
    }

    /**
     * The loop counts the bits of value, so the result is 3 raised to that count minus 2. A 3 (two
     * bits) scores 1, 6 scores 3 and 12 scores 9, so each doubling triples the score; 2 also gives
     * 1, while 1 gives 3 to the power -1, which truncates to 0.
     */
    public static int scoreOf(int value) {
        int nextPow = 0;
        while(value > 0) {
            ++nextPow;
            value /= 2;
        }
        nextPow -= 2; // power of 3
        return (int)Math.pow(3, nextPow);
    }

    /**
     * Offsets a merged cell's tile by (x, y) from its resting spot so it follows the drag; empty
     * or unmarked cells stay put.
     */
    public static void shiftTile(float x, float y, HexCell cell) {
        if (cell == null || cell.isEmpty()) {
            return;
        }
        if (!cell.merged) {
            return;
        }
        cell.tile.setPosition(cell.posX + x, cell.posY + y);
    }

    @Override
    public final boolean isFinished() {
        // True while at least one undo step is available.
        return savedSteps > 0;
    }

    @Override
    public final String serialize() {
        // Writes size*size row-major fields (-1 for no cell, 0 for empty, else the tile count),
        // then nextTileValue, the scores.q result for the level name, and size; size 5 gives 28
        // fields, the count deserialize checks.
        final StringBuilder sb = new StringBuilder();
        for (int y = 0; y < size; ++y) {
            for (int x = 0; x < size; ++x) {
                if (cells[y][x] == null) {
                    sb.append("-1,");
                } else if (cells[y][x].isEmpty()) {
                    sb.append("0,");
                } else {
                    sb.append(((CounterLabel) cells[y][x].tile).count);
                    sb.append(",");
                }
            }
        }
        sb.append(nextTileValue);
        sb.append(",");
        sb.append(scores.q(level.name()));
        sb.append(",");
        sb.append(size);
        return sb.toString();
    }

    @Override
    public final void deserialize(String data) throws BoardFormatException {
        // reset runs first so the counters below start from zero.
        reset();
        final String[] parts = data.split(",");
        int tableSize = 0;
        try {
            tableSize = Integer.parseInt(parts[parts.length - 1]);
        } catch (NumberFormatException e) {
            throw new BoardFormatException();
        }
        // The last field must equal size and the field count must be size*size + 3, which is 28
        // for size 5.
        if (size != tableSize || parts.length != tableSize * tableSize + 3) {
            throw new BoardFormatException();
        }
        try {
            for (int i = 0; i < tableSize; ++i) {
                for (int j = 0; j < tableSize; ++j) {
                    int value = Integer.parseInt(parts[i * tableSize + j]);
                    // -1 marks a slot with no cell and 0 an empty cell; neither gets a tile.
                    if (value < 1) continue;
                    if (value == 1) {
                        maxOneTiles += 1;
                    } else if (value == 2) {
                        maxTwoTiles += 1;
                    } else if (value > maxTile) {
                        maxTile = value;
                    }
                    int k = 0;
                    for (; k < tileValues.length; ++k) {
                        if (value == tileValues[k]) {
                            cells[i][j].tile = game.adManager.createTile(value);
                            cells[i][j].tile.setSize(cellSize, rowHeight);
                            cells[i][j].tile.setPosition(cells[i][j].posX,
                                    cells[i][j].posY + ScreenLayout.current.offsetY);
                            // Each tile starts offsetY above its cell and slides down after
                            // (center + 1 - 2*cubeY - cubeX) tenths of a second, staggering tiles
                            // by position.
                            cells[i][j].tile.addAction(Actions.sequence(
                                    Actions.delay((center + 1 - cells[i][j].cubeY * 2 - cells[i][j].cubeX) * 0.1f),
                                    Actions.moveTo(cells[i][j].posX, cells[i][j].posY,
                                            0.45f, Easing.slide)));
                            addActor(cells[i][j].tile);
                            break;
                        }
                    }
                    // k reaching the end means the value matched no tile value, such as 5; the
                    // partly built board is cleared before failing.
                    if (k == tileValues.length) {
                        reset();
                        throw new BoardFormatException();
                    }
                }
            }
            scores.p(parts[parts.length - 2], level.name());
            // The third-last field is the pending tile's value, counted toward the 1 and 2 totals
            // like board tiles.
            int nextValue = Integer.parseInt(parts[parts.length - 3]);
            nextTileValue = nextValue;
            if (nextValue == 1) {
                maxOneTiles += 1;
            }
            if (nextValue == 2) {
                maxTwoTiles += 1;
            }
            pendingTile = game.adManager.createTile(nextValue);
            pendingTile.setPosition(originX, originY);
            pendingTile.setSize(cellSize, rowHeight);
            addActor(pendingTile);
            // maxTile now holds the largest loaded value, so spawns unlock as they would have in
            // play.
            updateSpawnTable(maxTile);
        } catch (NumberFormatException e) {
            reset();
            throw new BoardFormatException();
        }
    }

    @Override
    public final void onPrepare() {
        // Undoes one move; needs savedSteps above zero and two snapshots. The head, matching the
        // current board, returns to the pool, and the next snapshot is the board restored.
        --savedSteps;
        saver.update();
        snapshotPool.addFirst(undoHistory.pollFirst());

        final int[][] last = (int[][]) undoHistory.peekFirst();
        // Counts restart from zero and are rebuilt from the restored snapshot; spawnNextTile later
        // adds the new pending tile's share.
        maxOneTiles = 0;
        maxTwoTiles = 0;
        for (int y = 0; y < size; ++y) {
            for (int x = 0; x < size; ++x) {
                if (cells[y][x] == null) {
                    continue;
                }
                // Every current tile is removed and recycled before the snapshot's tiles are
                // created.
                if (!cells[y][x].isEmpty()) {
                    cells[y][x].tile.remove();
                    cells[y][x].tile.recycle();
                    cells[y][x].tile = null;
                }
                if (last[y][x] > 0) {
                    cells[y][x].tile = game.adManager.createTile(last[y][x]);
                    cells[y][x].tile.setSize(cellSize, rowHeight);
                    cells[y][x].tile.setPosition(cells[y][x].posX, cells[y][x].posY);
                    addActor(cells[y][x].tile);
                    if (last[y][x] == 1) {
                        maxOneTiles += 1;
                    }
                    if (last[y][x] == 2) {
                        maxTwoTiles += 1;
                    }
                }
            }
        }
        // addedScore sums scoreOf over the restored tiles above 2, as play scores them, rather than
        // reversing the last move.
        int addedScore = 0;
        for (int y = 0; y < size; ++y) {
            for (int x = 0; x < size; ++x) {
                if (cells[y][x] == null) {
                    continue;
                }
                if (cells[y][x].isEmpty() || ((CounterLabel) cells[y][x].tile).count <= 2) {
                    continue;
                }
                addedScore += scoreOf(((CounterLabel) cells[y][x].tile).count);
            }
        }
        scores.w(addedScore);
        if (scores.t() > savedState.t()) {
            savedState.w(scores.t());
            listener.onBestScoreChanged(savedState.t());
        }
        listener.onScoreChanged(scores.t());
        // Snapshots hold no pending tile, so the old one is discarded and a new one drawn.
        pendingTile.remove();
        pendingTile.recycle();
        spawnNextTile();
    }

    // The whole board takes every touch so the drag listener receives it.
    @Override
    public final Actor hit(float x, float y, boolean touchable) {
        return this;
    }

    /**
     * Returns true only when every cell is full and no neighboring pair could merge, either a pair
     * summing to 3 or an equal pair above 2.
     */
    public final boolean hasNoMoves() {
        for (int y = 0; y < size; ++y) {
            for (int x = 0; x < size; ++x) {
                if (cells[y][x] == null) {
                    continue;
                }
                if (cells[y][x].isEmpty()) {
                    return false;
                }
                for (int i = 0; i < neighborOffsets.length; ++i) {
                    final HexCell neighbor = cellAt(cells[y][x].cubeX + neighborOffsets[i][0],
                            cells[y][x].cubeY + neighborOffsets[i][1]);
                    if (neighbor == null) {
                        continue;
                    }
                    if (neighbor.isEmpty()) {
                        return false;
                    }
                    if (((CounterLabel)cells[y][x].tile).count > 2 &&
                            ((CounterLabel)cells[y][x].tile).count == ((CounterLabel)neighbor.tile).count) {
                        return false;
                    }
                    // Values are at least 1, so a sum of 3 can only be a 1 and a 2.
                    if (((CounterLabel)cells[y][x].tile).count + ((CounterLabel)neighbor.tile).count == 3) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public final void moveOrMerge(HexCell moved, HexCell dest) {
        // Finds the cell under the dragged tile's center; if that is still moved, the drop never
        // left its cell and the tile snaps back.
        coordBuffer = pixelToCell(moved.tile.getX() + cellSize / 2, moved.tile.getY() + rowHeight / 2);
        if (cellAt(coordBuffer[0], coordBuffer[1]) != moved) {
            // Into an empty cell the tile itself slides over and changes owner.
            if (dest.isEmpty()) {
                moved.tile.addAction(Actions.moveTo(dest.posX, dest.posY,
                        0.1f, null));
                dest.tile = moved.tile;
                moved.tile = null;
            } else {
                // On a merge both old tiles get a DismissAction, the moved one after sliding onto
                // dest and the resting one after the same 0.1 s, and a fresh tile takes dest.
                final DismissAction act1 = (DismissAction) Actions.action(DismissAction.class);
                act1.overlay = moved.tile;
                act1.overlay.addAction(Actions.sequence(Actions.moveTo(
                        dest.posX, dest.posY, 0.1f, null), act1));
                final DismissAction act2 = (DismissAction) Actions.action(DismissAction.class);
                act2.overlay = dest.tile;
                act2.overlay.addAction(Actions.sequence(Actions.delay(0.1f), act2));
                // Equal counts double; any unequal pair is treated as 1 and 2, so callers should
                // pass only pairs highlightMerge accepts.
                if (((CounterLabel) moved.tile).count == ((CounterLabel) dest.tile).count) {
                    dest.tile = game.adManager.createTile(((CounterLabel) moved.tile).count * 2);
                    if (((CounterLabel) dest.tile).count > maxTile) {
                        maxTile = ((CounterLabel) dest.tile).count;
                        game.analytics.record(FigureMode.MODE_3, maxTile);
                        // A new maximum of 192 or more plays a sound and grants one more undo
                        // step.
                        if (maxTile >= 192) {
                            game.threadPool.play(SoundEffect.POSITIVE);
                            savedSteps += 1;
                            saver.update();
                        }
                        if (maxTile > 3072) {
                            listener.onTopTileReached();
                        }
                        updateSpawnTable(maxTile);
                    }
                    // For two 6s, scores.u gets -6 (twice scoreOf(6) = 3), then addScore hands +9,
                    // scoreOf(12), to the same method.
                    scores.u(-scoreOf(((CounterLabel) moved.tile).count) * 2);
                    addScore(scoreOf(((CounterLabel) dest.tile).count));
                } else {
                    // One 1 and one 2 leave the board, so both counts drop by one.
                    dest.tile = game.adManager.createTile(3);
                    maxOneTiles -= 1;
                    maxTwoTiles -= 1;
                    addScore(scoreOf(3));
                }
                moved.tile = null;
                dest.tile.setSize(cellSize, rowHeight);
                dest.tile.setPosition(dest.posX, dest.posY);
                // The new tile pops from 70% to full size over 0.1 s.
                dest.tile.setScale(0.7f, 0.7f);
                dest.tile.addAction(Actions.scaleTo(1f, 1f, 0.1f, Easing.pop));
                addActor(dest.tile);
            }
            changed = true;
        } else {
            moved.tile.addAction(Actions.moveTo(moved.posX, moved.posY,
                    0.1f, null));
        }
        // Cleared on every path so the cell stops following the drag.
        moved.merged = false;
    }

    /**
     * Rebuilds spawnTable from scratch: indices 0 to 2 (values 1, 2, 3) get 1f each, and index k
     * from 3 to 7 gets a smaller float once face passes tileValues[k + 2], that is 24, 48, 96, 192
     * or 384. Face 100 enables indices 0 to 5; face exactly 24 adds none.
     */
    public final void updateSpawnTable(int face) {
        spawnTable.entries.clear();
        spawnTable.add(1f, 0);
        spawnTable.add(1f, 1);
        spawnTable.add(1f, 2);
        if (face > 24) {
            spawnTable.add(SPAWN_SLOW_APPEAR_PROBABILITY, 3);
        }
        if (face > 48) {
            spawnTable.add(0.11f, 4);
        }
        if (face > 96) {
            spawnTable.add(0.05f, 5);
        }
        if (face > 192) {
            spawnTable.add(0.02f, 6);
        }
        if (face > 384) {
            spawnTable.add(0.01f, 7);
        }
        spawnTable.build();
    }

    public final void addScore(final int score) {
        // When scores.t() then exceeds savedState.t(), it goes to savedState.w and is reported as
        // the best score; scores.t() is always reported as the score.
        scores.u(score);

        if (scores.t() > savedState.t()) {
            savedState.w(scores.t());
            listener.onBestScoreChanged(savedState.t());
        }
        listener.onScoreChanged(scores.t());
    }

    @Override
    public final void reset() {
        // Counters are zeroed, maxTile and nextTileValue go back to 3, every history array moves
        // to the pool, and spawns narrow to the base values.
        super.reset();
        maxOneTiles = 0;
        maxTwoTiles = 0;
        maxTile = 3;
        nextTileValue = 3;
        savedSteps = 0;
        saver.update();
        while (!undoHistory.isEmpty()) {
            snapshotPool.addFirst(undoHistory.pollFirst());
        }
        updateSpawnTable(maxTile);
        if (pendingTile != null) {
            pendingTile.remove();
            pendingTile = null;
        }
    }

    public final void startGame() {
        // Tile sizes come from cellSize, so it must be set before starting.
        if (cellSize < 0.1f) {
            throw new IllegalStateException("set cell width first");
        }
        maxOneTiles = 0;
        maxTwoTiles = 0;
        // Places 2 to 4 ones and 2 to 4 twos, then fills to nine tiles with threes: 3 ones and 4
        // twos leave 2 threes. Each three adds scoreOf(3) = 1 to the score.
        int n = randomInt(2, 4);
        for (int i = 0; i < n; ++i) {
            spawnTileAt(1, i);
            maxOneTiles++;
        }
        n = randomInt(2, 4);
        for (int i = 0; i < n; ++i) {
            spawnTileAt(2, i);
            maxTwoTiles += 1;
        }
        for (int i = 0; i < 3 * 3 - maxOneTiles - maxTwoTiles; ++i) {
            spawnTileAt(3, i);
            addScore(scoreOf(3));
        }
        spawnNextTile();
        savedSteps = 0;
        // History is emptied and the opening board becomes its only snapshot; with savedSteps 0
        // nothing can be undone yet.
        while (!undoHistory.isEmpty()) {
            snapshotPool.addFirst(undoHistory.pollFirst());
        }
        saveSnapshot();
    }

    /**
     * Reads a count n, then n snapshots of size*size values each, appended in order so the first
     * one read is the head. For size 5 and n = 3 that is 76 fields, and savedSteps becomes 2.
     */
    public final void loadHistory(String data) throws BoardFormatException {
        int[][] steps;
        while (!undoHistory.isEmpty()) {
            snapshotPool.addFirst(undoHistory.pollFirst());
        }
        final String[] parts = data.split(",");
        try {
            int n = Integer.parseInt(parts[0]);
            savedSteps = n - 1;
            if (parts.length != size * size * n + 1) {
                throw new BoardFormatException();
            }
            for (int i = 0; i < n; ++i) {
                if (snapshotPool.isEmpty()) {
                    steps = new int[size][size];
                } else {
                    steps = (int[][]) snapshotPool.poll();
                }
                for (int y = 0; y < size; ++y) {
                    for (int x = 0; x < size; ++x) {
                        steps[y][x] = Integer.parseInt(parts[i * size * size + 1 + y * size + x]);
                    }
                }
                undoHistory.addLast(steps);
            }
            saver.update();
        } catch (Throwable e) {
            while (!undoHistory.isEmpty()) {
                snapshotPool.addFirst(undoHistory.pollFirst());
            }
            savedSteps = 0;
            throw new BoardFormatException();
        }
    }

    public final void spawnNextTile() {
        // Caps 1s and 2s at four each, counting the pending tile: a drawn 1 becomes a 2 when four
        // 1s exist, or a 3 when both kinds are at four; a drawn 2 works the other way round.
        int spawnType = (int) spawnTable.pick();
        nextTileValue = tileValues[spawnType];
        if (nextTileValue == 1) {
            if (maxOneTiles < 4) {
                maxOneTiles += 1;
            } else if (maxTwoTiles < 4) {
                nextTileValue = 2;
                maxTwoTiles += 1;
            } else {
                nextTileValue = 3;
            }
        } else if (nextTileValue == 2) {
            if (maxTwoTiles < 4) {
                maxTwoTiles += 1;
            } else if (maxOneTiles < 4) {
                nextTileValue = 1;
                maxOneTiles += 1;
            } else {
                nextTileValue = 3;
            }
        }
        pendingTile = game.adManager.createTile(nextTileValue);
        pendingTile.setPosition(originX, originY);
        pendingTile.setSize(cellSize, rowHeight);
        // The pending tile grows from 70% to full size over 0.2 s.
        pendingTile.setScale(0.7f, 0.7f);
        pendingTile.addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f, null));
        addActor(pendingTile);
    }

    public final void spawnTileAt(int value, int order) {
        int cx, cy;
        // Picks random slots until one is an empty cell, so at least one empty cell must exist or
        // this never ends.
        while (true) {
            // cx indexes the row here; the array is square, so both draws use size.
            cx = (int)(Math.random() * size);
            cy = (int)(Math.random() * size);
            if (cells[cx][cy] == null) {
                continue;
            }
            if (cells[cx][cy].isEmpty()) {
                break;
            }
        }
        cells[cx][cy].tile = game.adManager.createTile(value);
        cells[cx][cy].tile.setSize(cellSize, rowHeight);
        cells[cx][cy].tile.setPosition(cells[cx][cy].posX, cells[cx][cy].posY);
        cells[cx][cy].tile.setScale(0, 0);
        // order delays the pop-in by 0.05 s per step within a group.
        cells[cx][cy].tile.addAction(Actions.sequence(Actions.delay(order * 0.05f),
                Actions.scaleTo(1.0f, 1.0f, 0.2f, Easing.pop)));
        addActor(cells[cx][cy].tile);
    }

    public final void saveSnapshot() {
        // Arrays parked in snapshotPool are spare, so a new snapshot reuses one instead of
        // allocating.
        int[][] step = snapshotPool.isEmpty() ? new int[size][size] :
                (int[][]) snapshotPool.poll();
        for (int y = 0; y < size; ++y) {
            for (int x = 0; x < size; ++x) {
                if (cells[y][x] == null) {
                    step[y][x] = -1;
                } else {
                    if (cells[y][x].isEmpty()) {
                        step[y][x] = 0;
                    } else {
                        step[y][x] = cells[y][x].tile.value;
                    }
                }
            }
        }
        undoHistory.addFirst(step);
        // Drops the oldest snapshot so history holds at most savedSteps + 1 entries, the current
        // board plus one per available undo; with savedSteps 0 only the current board remains.
        if (undoHistory.size() > savedSteps + 1) {
            undoHistory.removeLast();
        }
    }
}
