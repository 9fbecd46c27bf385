/*
 * Builds a hexagonal board in one of two variants and keeps the target bookkeeping for it in the
 * shared state object, which is cast to a LineState in line mode and to an int array indexed by
 * ring in ring mode. markCells flags the lines or the ring through a placed cell with 1.
 * markDeadTargets then turns each flagged target that has no empty cell left into -1, and in ring
 * mode resets a flagged ring that still has an empty cell to 0. clearCell removes the tiles on -1
 * targets, records and scores them, and resets the state, so these calls are meant to run in that
 * order. refreshImages redraws ring-mode cells with the same ring-to-region mapping the
 * constructor uses.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.announce.DismissAction;
import app.audio.SoundEffect;
import app.core.HexamaniaGame;
import app.state.LineState;
import app.action.a_2;
import s2.k_2;

/**
 * Subclass of {@link PlacementRules} with two variants:
 * <ul>
 *     <li>variant {@code 1}: a board without the centre cell and its neighbours, where targets are the rings
 *     around the centre. Its images are drawn according to the ring of each cell.</li>
 *     <li>any other variant: a full hexagonal board, where targets are the lines along the three axes.</li>
 * </ul>
 *
 * @see HexamaniaGame
 */
public final class HexBoard2
        extends PlacementRules {
    /**
     * The variant of this board: {@code 1} for rings, {@code 0} for lines (any other variant given).
     */
    public final int variant;

    /**
     * This board's state: an array indexed by ring in variant {@code 1}, a {@link LineState} otherwise.
     */
    public final Object state;

    /**
     * Constructs and initializes a game board with the given {@code variant}.
     *
     * @param game the main game.
     * @param variant the variant of this board.
     */
    public HexBoard2(HexamaniaGame game, int variant) {
        super(game);
        // Every variant other than 1 is stored as 0, so the later switches only need a case 0 (or
        // default) branch and a ring branch.
        this.variant = variant == 1 ? 1 : 0;

        if (variant != 1) {
            // Creates the board.
            for (int row = 0; row < this.size; row++) {
                // For rows above the middle row the first column shifts right, which clips the
                // square array to a hexagon; if radius is 7 and size is 13, row 0 spans columns 6
                // to 12, row 6 spans 0 to 12, and row 12 spans 0 to 6.
                final int begin = row < this.radius ? this.radius - 1 - row : 0;
                final int end = row < this.radius ? this.size : (this.size + this.radius - 1 - row);

                for (int column = begin; column < end; column++) {
                    // Array indices are turned into cube x and y centred on the middle cell, so
                    // column radius-1 and row radius-1 become (0, 0); the third cube coordinate is
                    // implicitly -x-y.
                    cells[row][column] = new HexCell(column - this.radius + 1, row - this.radius + 1);
                    cells[row][column].image = new Image(game.uiAssets.getRegion(1));
                    addActor(cells[row][column].image);
                }
            }

            // Initializes the board's state.
            state = new LineState(this);
        } else {
            // Initializes the board's state.
            state = new int[this.radius];

            // Creates the board.
            for (int row = 0; row < 13; row++) {
                final int begin = row < this.radius ? this.radius - 1 - row : 0;
                // Same clipping as the line-mode loop, with size written as 13.
                final int end = row < this.radius ? 13 : (this.radius + 12 - row);

                for (int column = begin; column < end; column++) {
                    final int x = column - this.radius + 1;
                    final int y = row - this.radius + 1;

                    // Excludes the centre cell and its six neighbours.
                    if ((x == -1 && (y == 1 || y == 0)) || (x == 0 && (y == 1 || y == -1))
                                || (x == 1 && (y == 0 || y == -1)) || (x == 0 && y== 0)) {
                        continue;
                    }

                    cells[row][column] = new HexCell(x, y);
                    // Hex distance from the centre: for x = 2, y = -3 the third coordinate is 1,
                    // giving (2 + 3 + 1) / 2 = 3.
                    final int ring = (Math.abs(x) + Math.abs(y) + Math.abs(-x - y)) / 2;

                    // Rings 2 to 6 take regions 6 down to 2, so a ring-3 cell gets region 5; rings
                    // 0 and 1 never reach here because of the exclusion above.
                    switch (ring) {
                        case 2:
                            cells[row][column].image = new Image(game.uiAssets.getRegion(6));
                            break;
                        case 3:
                            cells[row][column].image = new Image(game.uiAssets.getRegion(5));
                            break;
                        case 4:
                            cells[row][column].image = new Image(game.uiAssets.getRegion(4));
                            break;
                        case 5:
                            cells[row][column].image = new Image(game.uiAssets.getRegion(3));
                            break;
                        case 6:
                            cells[row][column].image = new Image(game.uiAssets.getRegion(2));
                            break;
                        default:
                            // Any ring outside 2 to 6 falls back to region 1.
                            cells[row][column].image = new Image(game.uiAssets.getRegion(1));
                    }

                    addActor(cells[row][column].image);
                }
            }
        }
    }

    /**
     * In variant {@code 1}, reassigns each cell's image according to its ring; otherwise defers to the superclass.
     */
    @Override
    public final void refreshImages() {
        switch (this.variant) {
            case 1:
                // Recomputes each cell's cube coordinates and ring exactly as the constructor
                // does; the two ring-to-region tables must be changed together or a refresh would
                // change the images.
                for (int row = 0; row < this.size; row++) {
                    for (int column = 0; column < this.size; column++) {
                        if (cells[row][column] != null) {
                            final int x = column - this.radius + 1;
                            final int y = row - this.radius + 1;
                            final int ring = (Math.abs(x) + Math.abs(y) + Math.abs(-x - y)) / 2;

                            switch (ring) {
                                case 2:
                                    cells[row][column].image.setDrawable(new k_2(
                                            game.uiAssets.getRegion(6)));
                                    break;
                                case 3:
                                    cells[row][column].image.setDrawable(new k_2(
                                            game.uiAssets.getRegion(5)));
                                    break;
                                case 4:
                                    cells[row][column].image.setDrawable(new k_2(
                                            game.uiAssets.getRegion(4)));
                                    break;
                                case 5:
                                    cells[row][column].image.setDrawable(new k_2(
                                            game.uiAssets.getRegion(3)));
                                    break;
                                case 6:
                                    cells[row][column].image.setDrawable(new k_2(
                                            game.uiAssets.getRegion(2)));
                                    break;
                                default:
                                    cells[row][column].image.setDrawable(new k_2(
                                            game.uiAssets.getRegion(1)));
                            }
                        }

                    }
                }
                break;
            default:
                super.refreshImages();
        }
    }

    /**
     * Marks each targeted line or ring that has no empty cell left with {@code -1}.
     *
     * @return whether any target was marked.
     */
    @Override
    public final boolean markDeadTargets() {
        final int radius = this.radius;

        switch (this.variant) {
            case 0:
                boolean marked = false;
                // Each of the three LineState arrays is indexed by lineState.radius + k, with k
                // being the cube coordinate of a line, from 1 - radius up to radius - 1.
                for (int k = 1 - radius; k < radius; k++) {
                    LineState lineState = (LineState) state;
                    // The first array holds lines of constant cube x, which is array column k +
                    // radius - 1, as markCells writes it with alignment[0].
                    if (((int[]) lineState.first)[lineState.radius + k] == 1) {
                        if (k + radius - 1 >= 0 && k + (radius - 1) < cells.length) {
                            int row = 0;

                            // The scan stops at the first real empty cell; null slots outside the
                            // hexagon are skipped, so a column counts as full only when every
                            // existing cell in it holds a tile.
                            for (; row < cells.length; row++) {
                                if (cells[row][k + radius - 1] != null && cells[row][k + radius - 1].isEmpty())
                                    break;
                            }

                            if (row >= cells.length) {
                                ((int[]) lineState.first)[lineState.radius + k] = -1;
                                marked = true;
                            }
                        }
                    }
                    // The second array holds lines of constant cube z (written from alignment[2]),
                    // which run diagonally through the array with the row falling as the column
                    // rises.
                    if (((int[]) lineState.second)[lineState.radius + k] == 1) {
                        final int n = this.size;
                        // Start point and length of that diagonal: with k = 2 and size 13 it
                        // starts at row 10, column 0 and visits 11 cells up to row 0, column 10;
                        // with k = -3 it starts at row 12, column 3 and visits 10 cells.
                        int row = n - 1 + (k > 0 ? -k : 0);
                        int column = k < 0 ? -k : 0;
                        int count = n - Math.abs(k);

                        int i = 0;

                        for (; i < count; i++) {
                            if (cells[row - i][column + i].isEmpty())
                                break;
                        }

                        if (i >= count) {
                            ((int[]) lineState.second)[lineState.radius + k] = -1;
                            marked = true;
                        }
                    }
                    // The third array holds lines of constant cube y (written from alignment[1]),
                    // which is array row k + radius - 1, scanned across all its columns.
                    if (((int[]) lineState.third)[lineState.radius + k] == 1) {
                        if (k + radius - 1 >= 0 && k + (radius - 1) < cells.length) {
                            int column = 0;

                            for (; column < cells[k + radius - 1].length; column++) {
                                if (cells[k + radius - 1][column] != null && cells[k + radius - 1][column].isEmpty())
                                    break;
                            }

                            if (column >= cells[k + radius - 1].length) {
                                ((int[]) lineState.third)[lineState.radius + k] = -1;
                                marked = true;
                            }
                        }
                    }
                }

                // True tells the caller that at least one line went from 1 to -1 during this pass.
                return marked;
            default:
                boolean hasDeadTargets = false;
                // Ring targets start at 2 because rings 0 and 1 have no cells on this board.
                for (int k = 2; k < radius; k++) {
                    int[] state = (int[]) this.state;
                    if (state[k] != 1)
                        continue;

                    // The walk starts at cube (0, -k) and takes k steps along each of the six
                    // directions, visiting all 6k cells of the ring, for example 18 cells for ring
                    // 3, before it returns to the start.
                    HexCell hexCell = this.cellAt(0, -k);
                    int m;

                    // Walks around the ring of distance k, stopping at the first empty cell.
                    ring:
                    for (m = 0; m < 6; m++) {
                        for (int hk = 0; hk < k; hk++) {
                            if (hexCell.isEmpty()) {
                                // A flagged ring that still has a gap is reset to 0 here, whereas
                                // a flagged line in line mode stays at 1 until clearCell resets
                                // it.
                                state[k] = 0;
                                break ring;
                            }
                            hexCell = this.cellAt(hexCell.cubeX + directions[m][0], hexCell.cubeY + directions[m][1]);
                        }
                    }

                    // Only rings whose walk finished without finding an empty cell reach -1.
                    if (state[k] != 0) {
                        state[k] = -1;
                        hasDeadTargets = true;
                    }
                }

                return hasDeadTargets;
        }
    }

    /**
     * Removes the tiles of the completed targets with an animation, records the score, emits particles and plays
     * the clearing sound.
     *
     * @param yCenter the row of the cell the clearing starts from
     * @param xCenter the column of the cell the clearing starts from
     */
    @Override
    public final void clearCell(final int yCenter, final int xCenter) {
        final int m = this.size;
        final int variant = this.variant;
        final HexamaniaGame game = this.game;
        final Object state = this.state;

        switch (variant) {
            case 0:
                // Clears the centre cell first.
                DismissAction action;
                int g, tally = 0;
                // The starting cell is removed first, with a fixed 0.1 passed as the first step of
                // its action chain.
                if (cells[yCenter][xCenter] != null && !cells[yCenter][xCenter].isEmpty() && ((LineState)state)
                        .matches(cells[yCenter][xCenter])) {
                    action = (DismissAction) a_2.a(DismissAction.class);
                    (action.sprite = cells[yCenter][xCenter].tile).addAction(a_2.j(a_2.c(0.1F),
                            a_2.h(0.0F, 0.0F, 0.3F, null), action));
                    cells[yCenter][xCenter].tile = null;
                    ++tally;
                }

                // Then clears the matching cells ring by ring, with a growing delay.
                for (int radiusCount = 1; radiusCount < m; radiusCount++) {
                    for (int partialRadiusCount = -radiusCount; partialRadiusCount <= radiusCount; partialRadiusCount++) {
                        g = partialRadiusCount + xCenter;
                        int y = radiusCount + yCenter;

                        // Checks if the first coordinates are in bounds.
                        if (g >= 0 && g < m && y < m && cells[y][g] != null && !cells[y][g].isEmpty()
                                && ((LineState)state).matches(cells[y][g])) {
                            action = (DismissAction) a_2.a(DismissAction.class);
                            (action.sprite = cells[y][g].tile).addAction(a_2.j(a_2
                                    .c(radiusCount * 0.05F), a_2.h(0.0F, 0.0F, 0.3F, null), action));
                            cells[y][g].tile = null;
                            ++tally;
                        }

                        y = -radiusCount + yCenter;

                        // Checks if the second coordinates are in bounds.
                        if (g >= 0 && g < m && y >= 0 && cells[y][g] != null && !cells[y][g].isEmpty()
                                && ((LineState)state).matches(cells[y][g])) {
                            action = (DismissAction) a_2.a(DismissAction.class);
                            (action.sprite = cells[y][g].tile).addAction(a_2.j(a_2
                                    .c(radiusCount * 0.05F), a_2.h(0.0F, 0.0F, 0.3F, null), action));
                            cells[y][g].tile = null;
                            ++tally;
                        }
                    }

                    // The side columns skip the two corner rows, which the top and bottom loop has
                    // already handled.
                    for (int c = -radiusCount + 1; c < radiusCount; c++) {
                        int x = c + yCenter;
                        g = xCenter - radiusCount;

                        // Checks if the first coordinates are in bounds.
                        if (x >= 0 && x < m && g >= 0 && cells[x][g] != null && !cells[x][g].isEmpty() && ((LineState)state)
                                    .matches(cells[x][g])) {
                            action = (DismissAction) a_2.a(DismissAction.class);
                            (action.sprite = cells[x][g].tile).addAction(a_2.j(a_2
                                    .c(radiusCount * 0.05F), a_2.h(0.0F, 0.0F, 0.3F, null), action));
                            cells[x][g].tile = null;
                            ++tally;
                        }

                        g = xCenter + radiusCount;

                        // Checks if the second coordinates are in bounds.
                        if (x >= 0 && x < m && g < m && cells[x][g] != null && !cells[x][g].isEmpty()
                                && ((LineState)state).matches(cells[x][g])) {
                            action = (DismissAction) a_2.a(DismissAction.class);
                            (action.sprite = cells[x][g].tile).addAction(a_2.j(a_2
                                    .c(radiusCount * 0.05F), a_2.h(0.0F, 0.0F, 0.3F, null), action));
                            cells[x][g].tile = null;
                            ++tally;
                        }
                    }
                }

                final LineState lineState = (LineState) state;
                int pointsCount = 0;
                // Counts every line marked -1 across all three axes; a tile on two full lines is
                // removed once but both lines score.
                for (int i = 0; i < ((HexBoard2) lineState.board).size; i++) {
                    if (((int[]) lineState.first)[i] == -1)
                        pointsCount++;
                    if (((int[]) lineState.third)[i] == -1)
                        pointsCount++;
                    if (((int[]) lineState.second)[i] == -1)
                        pointsCount++;
                }

                game.analytics.record(eventKey, pointsCount);
                // Particle count is tiles removed times lines completed: one full line of 13 tiles
                // gives 13 particles, and two crossing full lines sharing one tile, 25 tiles in
                // all, give 50.
                int particleCount = tally * pointsCount;
                reserveParticles(particleCount);
                // The emitter position reads cells[yCenter][xCenter] directly, so the caller must
                // pass the index of a cell that exists, which also excludes the null centre area
                // in ring mode.
                emitParticles(cells[yCenter][xCenter].posX + getX(), cells[yCenter][xCenter].posY + getY() - height,
                        particleCount);

                // All three axis arrays are zeroed together, so the next placement starts with no
                // targets flagged.
                for (int i = 0; i < ((HexBoard2) lineState.board).size; i++) {
                    ((int[]) lineState.first)[i] = ((int[]) lineState.second)[i] = ((int[]) lineState.third)[i] = 0;
                }

                game.threadPool.play(SoundEffect.CLEAR);
                break;
            default:
                tally = 0;

                for (int i = 0; i < m; i++) {
                    for (int j = 0; j < m; j++) {
                        // The ring of each occupied cell indexes the ring state; tiles are removed
                        // only from rings marked -1 by markDeadTargets.
                        if (cells[i][j] != null && !cells[i][j].isEmpty() && ((int[]) state)[(Math.abs(cells[i][j]
                                .cubeX) + Math.abs(cells[i][j].cubeY) + Math.abs(-cells[i][j].cubeX - cells[i][j]
                                .cubeY)) / 2] == -1) {
                            // Ring-mode removals all pass a fixed 0.15 as the first step and use
                            // the board's half width and half height in their action chain, unlike
                            // the line-mode chains.
                            action = (DismissAction) a_2.a(DismissAction.class);
                            (action.sprite = cells[i][j].tile).addAction(a_2.j(a_2.c(0.15F),
                                    a_2.f(a_2.k(0.0F, 0.0F, 0.3F),
                                            a_2.d(this.width / 2.0F, this.height / 2.0F, 0.3F)), action));
                            cells[i][j].tile = null;
                            ++tally;
                        }
                    }
                }

                pointsCount = 0;
                // Counts the completed rings and resets every ring from 2 upward to 0 in the same
                // pass, so targets that were flagged but not completed are cleared too.
                for (int k = 2; k < this.radius; k++) {
                    int[] state1 = (int[]) this.state;

                    if (state1[k] == -1) {
                        pointsCount++;
                    }

                    state1[k] = 0;
                }

                // The recorded value is the number of targets completed in this clear, not the
                // number of tiles removed.
                game.analytics.record(eventKey, pointsCount);
                particleCount = tally * pointsCount;
                reserveParticles(particleCount);
                emitParticles(cells[yCenter][xCenter].posX + getX(), cells[yCenter][xCenter].posY + getY() - height,
                        particleCount);

                game.threadPool.play(SoundEffect.CLEAR);
        }
    }

    /**
     * Marks the ring (variant {@code 1}) or the three lines (other variants) through the given cell as targets.
     *
     * @param alignment the cube coordinates of the cell
     */
    @Override
    public final void markCells(final int[] alignment) {
        switch (variant) {
            case 0:
                // alignment holds the cube x, y and z of the placed cell, and each value is
                // shifted by state.radius so negative coordinates map to array indices.
                LineState state = (LineState) this.state;

                ((int[]) state.first)[alignment[0] + state.radius] = 1;
                ((int[]) state.third)[alignment[1] + state.radius] = 1;
                ((int[]) state.second)[alignment[2] + state.radius] = 1;
                break;
            default:
                ((int[]) this.state)[(Math.abs(alignment[0]) + Math.abs(alignment[1])
                        + Math.abs(alignment[2])) / 2] = 1;
        }
    }
}
