/*
 * Runs the "get 12" merging board: a hexagonal grid of numbered hexes where tapping a hex with
 * equal neighbours selects its connected group, and tapping a selected hex again merges the group
 * into it with its number raised by one. The constructor builds the empty background cells and the
 * click listener. Collapse drives each move: it scores the merge, may raise maxNumber and rebuild
 * the weighted number generator, then calls fallDown and dispenseNew to refill the gaps, and
 * checkGameOver looks for any equal adjacent pair. getState writes the board as a comma list, and
 * loadState checks and restores that list. initDispense needs the cell size set before it runs.
 */
package tk.teldenia.hexamania.domain.gamefield;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.CumulativeDistribution;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.EmptyCell;
import tk.teldenia.hexamania.domain.GameMode;
import tk.teldenia.hexamania.domain.HexColor;
import tk.teldenia.hexamania.domain.NumberHex;
import tk.teldenia.hexamania.domain.ScoreBubble;
import tk.teldenia.hexamania.service.GameSound;
import tk.teldenia.hexamania.util.RemoveHexAction;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.action;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Game field for "Get 12" game
 */
public class GetTwelveGameField extends GameField {

    /**
     * Current max number on game field
     */
    public int maxNumber = 4;

    /**
     * Cumulative distribution function for random hex generator
     */
    public final CumulativeDistribution<Integer> cdf;

    /**
     * Values for cdf depending on max available number
     */
    public final float[][] cdfValues = {
            {1f, 1f, 1f, .02f, 0, 0, 0, 0, 0, 0},
            {1f, 1f, 1f, .2f, 0, 0, 0, 0, 0, 0},
            {1f, 1f, 1f, .3f, .02f, 0, 0, 0, 0, 0},
            {1f, 1f, 1f, .4f, .2f, .02f, 0, 0, 0, 0},
            {1f, 1f, 1f, .5f, .4f, .2f, .02f, 0, 0, 0},
            {1f, 1f, 1f, .6f, .5f, .4f, .2f, .02f, 0, 0},
            {.9f, 1f, 1f, .7f, .6f, .5f, .3f, .1f, .01f, 0},
            {.8f, .9f, 1f, .9f, .8f, .6f, .4f, .2f, .1f, 0},
            {.7f, .8f, .9f, 1f, .9f, .8f, .6f, .4f, .2f, 0},
            {.6f, .7f, .8f, .9f, 1f, .9f, .8f, .6f, .4f, .02f},
            {.5f, .6f, .7f, .8f, .9f, 1f, .9f, .8f, .6f, .2f},
            {.4f, .5f, .6f, .7f, .8f, .9f, 1f, .9f, .7f, .3f},
            {.3f, .4f, .5f, .6f, .7f, .8f, .9f, 1f, .8f, .4f},
            {.2f, .3f, .4f, .5f, .6f, .7f, .8f, .9f, 1f, .5f},
    };

    /**
     * Counter for selected hexes
     */
    public int selectedCount;

    /**
     * @param diameter number of rows and columns of the field grid
     */
    public GetTwelveGameField(int diameter, final HexaMania game) {
        super(diameter, game);

        selectedCount = 0;

        grid = new HexCell[diameter][diameter];

        // Create empty cells
        for (int i = 0; i < diameter; i++) {
            // Only a hexagonal part of the square array is used; for example, with side 3 and
            // diameter 5, row 0 uses columns 2 to 4 and row 3 uses columns 0 to 3. The other slots
            // stay null, and every loop below skips them.
            int start = i < side ? side - 1 - i : 0;
            int end = i < side ? diameter : side + diameter - 1 - i;
            for (int j = start; j < end; j++) {
                // Coordinates are shifted by side - 1, so the centre slot (side-1, side-1) becomes
                // (0, 0).
                grid[i][j] = new HexCell<>(j - side + 1, i - side + 1);
                grid[i][j].cellBg = new Image(game.getAssetsManager().getEmptyTexture(EmptyCell.CLEAN));
                grid[i][j].cellBg.setSize(cellWidth, cellHeight);
                grid[i][j].cellBg.setPosition(grid[i][j].x(), grid[i][j].y());
                addActor(grid[i][j].cellBg);
            }
        }

        // instantiate cdf for hex generator
        cdf = new CumulativeDistribution<>();
        // maxNumber starts at 4, which selects the first row of cdfValues.
        generateCDF(maxNumber);

        // Input listener
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // pixelToCube fills the shared cubeCoordHolder; only its first two entries are
                // used to find the cell.
                cubeCoordHolder = pixelToCube(x, y);
                HexCell current = getCell(cubeCoordHolder[0], cubeCoordHolder[1]);
                // A tap outside any cell only clears the current selection.
                if (current == null) {
                    deselect();
                    return true;
                }

                // A second tap on a hex that is already selected merges the group into that hex;
                // afterMove runs only after the whole collapse, refill included.
                if (current.selected) {
                    collapse(current);
                    GetTwelveGameField.this.stateListener.afterMove();
                } else {
                    deselect();
                    // If selectHexes throws a NullPointerException (for example from a neighbour
                    // with no hex), the partial selection is cleared.
                    try {
                        selectHexes(current);
                    } catch (NullPointerException e) {
                        deselect();
                    }

                    // A hex with no equal neighbour is never marked, so selectedCount stays 0 and
                    // no sound plays.
                    if (GetTwelveGameField.this.selectedCount > 0)
                        game.getSoundManager().play(GameSound.SELECT);
                }

                return true;
            }
        });

    }

    /**
     * Returns false as soon as any present cell has an adjacent cell with the same index, and true
     * only when no such pair exists anywhere. It reads hex() on every present cell, so it expects
     * the board to be fully filled.
     */
    public boolean checkGameOver() {
        for (int i = 0; i < diameter; i++) {
            for (int j = 0; j < diameter; j++) {
                if (grid[i][j] == null) // since we have hexagonal field
                    continue;

                for (int k = 0; k < directions.length; k++) {
                    // try to find possible collapse
                    HexCell checked = getCell(grid[i][j].q() + directions[k][0], grid[i][j].r() + directions[k][1]);
                    if (checked == null) // also here can be an empty cell
                        continue;

                    if (checked.hex().getIndex() == grid[i][j].hex().getIndex())
                        return false;
                }
            }
        }

        return true;
    }

    /**
     * Collapse selected hexes into one, and make some updates: scored points, new falling hexes etc.
     *
     * @param target hex where to collapse number hexes
     */
    public final void collapse(HexCell target) {
        // Starts at 1 to count the target itself, so a group of three gives alreadyAdded = 3.
        int alreadyAdded = 1;
        // remove all other selected hexes
        for (int i = 0; i < diameter; i++) {
            for (int j = 0; j < diameter; j++) {
                if (grid[i][j] != null && grid[i][j].selected && grid[i][j] != target) {
                    ++alreadyAdded;
                    grid[i][j].selected = false;

                    RemoveHexAction act = action(RemoveHexAction.class);
                    act.setHex(grid[i][j].hex());

                    // The hex flies to the target, and RemoveHexAction then runs on it; the cell
                    // is cleared at once, so fallDown sees it as empty while the animation is
                    // still playing.
                    grid[i][j].hex().addAction(sequence(scaleTo(1f, 1f), moveTo(target.x(), target.y(), .1f), act)); // collapse effect

                    grid[i][j].clear();
                }
            }
        }

        // Example: merging three hexes of index 5 gives 3 * (5 + 3) = 24 points.
        int scoreAdd = alreadyAdded * (target.hex().getIndex() + alreadyAdded);
        scoreHolder.increment(scoreAdd);
        showScoreBubble(scoreAdd);
        if (stateListener != null)
            stateListener.scoreChanged(scoreHolder.getValue());

        if (scoreHolder.getValue() > bestHolder.getValue()) {
            bestHolder.set(scoreHolder.getValue());
            if (stateListener != null)
                stateListener.bestChanged(bestHolder.getValue());
        }

        // update maxNumber and CDF
        if (target.hex().getIndex() + 1 > maxNumber) {
            maxNumber = target.hex().getIndex() + 1;
            game.getAchievementsManager().unlockAchievement(GameMode.MODE_12, maxNumber); // unlock achievement

            generateCDF(maxNumber);

            // onWin fires each time maxNumber rises while it is at least 12.
            if (stateListener != null && maxNumber >= 12)
                stateListener.onWin();
        }

        // replace target with new hex
        target.selected = false;
        // The old actor leaves the stage first, but target.hex() still points to it, so the next
        // line reads its index before setHex replaces it.
        target.hex().remove();
        target.setHex(game.getActorManager().getNumberHex(target.hex().getIndex() + 1));
        target.hex().setPosition(target.x(), target.y());
        target.hex().setSize(cellWidth, cellHeight);
        target.hex().addAction(sequence(scaleTo(1.3f, 1.3f, .1f), scaleTo(1f, 1f, .1f))); // transform hex to bigger size
        addActor(target.hex());

        // Cell coordinates are local to this field, so the field's own position is added to centre
        // the ripple on the cell.
        game.getActorManager().getBackground().rippleFrom(getX() + target.x() + cellWidth / 2, // add background "splash"
                getY() + target.y() + cellHeight / 2, HexColor.getColorByIndex(target.hex().getIndex()), (int) cellWidth);

        // Hexes fall first so that the empty cells are at the top of each column before
        // dispenseNew fills them.
        fallDown();
        dispenseNew();

        // Game over is checked only after the refill, because new hexes may create equal pairs.
        if (stateListener != null && checkGameOver())
            stateListener.gameOver();

        game.getSoundManager().play(GameSound.COLLAPSE);
    }

    /**
     * Unselect all selected hexes
     */
    public final void deselect() {
        // Only the selected flag and the scale are undone; hexes stay where they are.
        for (int i = 0; i < diameter; i++) {
            for (int j = 0; j < diameter; j++) {
                if (grid[i][j] != null && grid[i][j].selected) {
                    grid[i][j].selected = false;
                    if (grid[i][j].hex() != null)
                        grid[i][j].hex().addAction(scaleTo(1f, 1f, .1f));
                }
            }
        }


        selectedCount = 0;
    }

    /**
     * Dispense new hexes to empty cells using cdf
     */
    public final void dispenseNew() {
        // Every empty present cell gets a new hex drawn from cdf. The delay grows as the row index
        // falls; for example, with side 3, row 4 waits 0.2s and row 0 waits 0.4s, plus 0.01s per
        // column, so the drops are staggered.
        for (int row = diameter - 1; row >= 0; row--) {
            for (int col = 0; col < diameter; col++) {
                if (grid[row][col] != null && grid[row][col].hex() == null) {
                    NumberHex newHex = game.getActorManager().getNumberHex(cdf.value());
                    newHex.setSize(cellWidth, cellHeight);
                    // The new hex starts one screen height above its cell and eases down into
                    // place.
                    newHex.setPosition(grid[row][col].x(), grid[row][col].y() + Gdx.graphics.getHeight()); // put outside screen
                    newHex.addAction(sequence(delay((side + 1 - row) * 0.05f + 0.2f + (col * 0.01f)), moveTo(grid[row][col].x(), grid[row][col].y(), .4f, Interpolation.circleOut)));
                    grid[row][col].setHex(newHex);
                    addActor(newHex);
                }
            }
        }
    }

    /**
     * Move all hexes on game field down
     */
    public final void fallDown() {
        // Scans each column from the highest row index down. Each empty cell pulls the nearest hex
        // above it, and the source then becomes empty and is filled on a later pass, so the gaps
        // close up. A null slot ends the search, since it marks the edge of the hexagon.
        for (int col = 0; col < diameter; col++) {
            for (int i = diameter - 1; i >= 0; i--) {
                if (grid[i][col] == null || grid[i][col].hex() != null)
                    continue;

                for (int j = i - 1; j >= 0; j--) {
                    if (grid[j][col] == null)
                        break;

                    if (grid[j][col].hex() != null) {
                        grid[i][col].setHex(grid[j][col].hex());
                        // Clearing the actions cancels any move still running, so the hex heads
                        // for its new cell and not the old one.
                        grid[i][col].hex().clearActions();
                        grid[i][col].hex().addAction(sequence(delay(.2f), moveTo(grid[i][col].x(), grid[i][col].y(), .3f)));
                        grid[j][col].clear();
                        break;
                    }
                }
            }
        }
    }

    /**
     * @param max value to generate cdf for i.e. new max available number on game field
     */
    public final void generateCDF(int max) {
        // Values above 16 leave the current distribution as it is; values below 4 have no row in
        // cdfValues.
        if (max < 4)
            throw new IllegalArgumentException("max number can't be < 4");
        else if (max > 16)
            return;

        cdf.clear();
        // Row max - 4 gives the weights of the values 1 to 10. For max 4 the weights are 1, 1, 1,
        // .02, so 4 is rare and 5 to 10 never appear.
        for (int i = 0; i < cdfValues[max - 4].length; i++) // rows indexes start from 0 whereas numbers have min 4
            cdf.add(i + 1, cdfValues[max - 4][i]);

        // Turns the raw weights into a normalised cumulative distribution; cdf.value() cannot be
        // sampled properly without this step.
        cdf.generateNormalized();
    }

    /**
     * @return current max number on game field
     */
    public int getMaxNumber() {
        return maxNumber;
    }

    @Override
    public String getState() {
        // The format is diameter squared entries in row-major order, with -1 for unused slots,
        // then maxNumber, the encoded score and the diameter; for diameter 5 that makes 28 values.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < diameter; i++) {
            for (int j = 0; j < diameter; j++) {
                if (grid[i][j] == null)
                    sb.append("-1,");
                else
                    sb.append(grid[i][j].hex().getIndex()).append(",");
            }
        }

        return sb.append(maxNumber).append(",").append(scoreHolder.encode(gameMode.name())).append(",").append(diameter).toString();
    }

    /**
     * First initialization when the field is dispensed
     */
    public void initDispense() {
        // A cell width below 0.1 means the size has not been set yet, and the hexes would be laid
        // out with no size.
        if (cellWidth < .1f) // check that resize event occurred
            throw new IllegalStateException("set cell width first");

        for (int i = 0; i < diameter; i++) {
            for (int j = 0; j < diameter; j++) {
                if (grid[i][j] != null) {
                    grid[i][j].setHex(game.getActorManager().getNumberHex(cdf.value()));
                    grid[i][j].hex().setSize(cellWidth, cellHeight);
                    grid[i][j].hex().setPosition(grid[i][j].x(), grid[i][j].y() + Gdx.graphics.getHeight());
                    // The delay depends on the cell's r and q, so hexes drop in a diagonal wave,
                    // each falling from one screen height above.
                    grid[i][j].hex().addAction(sequence(delay((side + 1 - grid[i][j].r() * 2 - grid[i][j].q()) * 0.1f),
                            moveTo(grid[i][j].x(), grid[i][j].y(), .45f, Interpolation.circleOut)));
                    addActor(grid[i][j].hex());
                }
            }
        }
    }

    @Override
    public void loadState(String state) throws LoadStateException {
        // The field is reset first, so every failure below leaves a fresh, empty board.
        reset();

        String[] values = state.split(",");

        // check that we have same field size
        int fieldDiameter;
        try {
            // The diameter is the last value, so it is checked before the grid entries are
            // trusted.
            fieldDiameter = Integer.parseInt(values[values.length - 1]);
        } catch (NumberFormatException e) {
            throw new LoadStateException();
        }
        // The size must match this field, and the count must be diameter squared plus three
        // trailing values.
        if (diameter != fieldDiameter || values.length != (fieldDiameter * fieldDiameter + 3)) // +3 because of maxNumber, score & diameter
            throw new LoadStateException();

        int num;
        try {
            for (int i = 0; i < fieldDiameter; i++) {
                for (int j = 0; j < fieldDiameter; j++) {
                    // Entries are read in row-major order, the same order getState writes them; -1
                    // leaves the cell empty.
                    num = Integer.parseInt(values[i * fieldDiameter + j]);
                    if (num != -1) {
                        grid[i][j].setHex(game.getActorManager().getNumberHex(num));
                        grid[i][j].hex().setSize(cellWidth, cellHeight);
                        grid[i][j].hex().setPosition(grid[i][j].x(), grid[i][j].y() + Gdx.graphics.getHeight());
                        grid[i][j].hex().addAction(sequence(delay((side + 1 - grid[i][j].r() * 2 - grid[i][j].q()) * 0.1f),
                                moveTo(grid[i][j].x(), grid[i][j].y(), .45f, Interpolation.circleOut)));
                        addActor(grid[i][j].hex());
                    }
                }
            }

            // maxNumber is third from the end; values below 4 are rejected because generateCDF
            // would throw.
            maxNumber = Integer.parseInt(values[values.length - 3]);
            if (maxNumber < 4) {
                reset();
                throw new LoadStateException();
            }

            // The score is second from the end and is decoded with the same mode name getState
            // used to encode it.
            scoreHolder.decode(values[values.length - 2], gameMode.name());

            generateCDF(maxNumber);
        } catch (NumberFormatException e) { // aka validation failed
            reset();
            throw new LoadStateException();
        }
    }

    @Override
    public void reset() {
        // maxNumber goes back to 4 and the generator is rebuilt, so values from an earlier game
        // stop appearing.
        super.reset();
        maxNumber = 4;
        generateCDF(maxNumber);
    }

    /**
     * Recursively select all neighbor hexes with same index. Here `same` means current
     * hex's index is equal to current target (starting) hex index
     *
     * @param cell current hex cell, to check neighbors recursively
     * @implNote checking current hex is done in 2 conditions: initially and when selecting new neighbor
     */
    public final void selectHexes(HexCell cell) {
        // The selected flag also serves as the visited mark that ends the recursion. A cell is
        // marked only when at least one neighbour has the same index, and selectedCount rises once
        // for each matching neighbour found; only whether it is positive is used here.
        if (cell == null)
            throw new IllegalArgumentException("hex cell can't be null");

        if (cell.selected) // already visited
            return;

        // check if current's neighbors are same
        for (int i = 0; i < directions.length; i++) {
            HexCell checked = getCell(cell.q() + directions[i][0], cell.r() + directions[i][1]);
            if (checked != null && checked.hex().getIndex() == cell.hex().getIndex()) {
                cell.selected = true;
                ++selectedCount;
                cell.hex().addAction(scaleTo(1.085f, 1.085f, .1f));

                if (!checked.selected)
                    selectHexes(checked);
            }
        }
    }

    /**
     * Show ScoreBubble in upper center part of the game field
     *
     * @param score collapsed score
     */
    public final void showScoreBubble(int score) {
        // Shown only when the field has a parent. The bubble is centred at 77% of the parent's
        // height, rises by 9% of the content height over 1s, fades from 0.75s and is removed at
        // 1s.
        Actor parent = getParent();
        if (parent != null) {
            ScoreBubble bubble = game.getActorManager().getScoreBubble();
            bubble.setScore(score);
            bubble.setPosition(parent.getWidth() / 2 - bubble.getWidth() / 2, parent.getHeight() * 0.77f);
            bubble.addAction(Actions.moveBy(0, HexaMania.self().getContentBounds().height * .09f, 1f)); // move it a bit above
            bubble.addAction(sequence(delay(0.75f), alpha(0f, .25f))); // make it transparent
            bubble.addAction(sequence(delay(1f), Actions.removeActor(bubble))); // and remove after 1 sec
            getParent().addActor(bubble); // put it into the parent, above game field
        }
    }
}
