/*
 * Manages a hex-grid playing field on which multi-hex figures are placed, with a one-step undo and
 * save and load through comma-separated strings. placeFigure checks every target cell of a figure,
 * snapshots the board into the Memento, drops copies of the figure's hexes into cells, adds score
 * and then asks the subclass, through hexPlacedTo, checkClearNeeded and clearFromCenter, whether
 * lines must be removed. getState and saveStateToMemento share one cell code (-1 no cell, 0 empty,
 * otherwise the hex index), which loadState, loadStateFromMemento and Memento.loadState read back.
 * canRevert is set by saving to the memento and dropped by revert, reset or a failed
 * previous-state load.
 */
package tk.teldenia.hexamania.domain.gamefield;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.ScoreBubble;
import tk.teldenia.hexamania.domain.figure.Figure;
import tk.teldenia.hexamania.util.SecureIntegerHolder;

public abstract class AbstractFigureGameField extends GameField {
    /**
     * Scratch slots for the cells claimed by each hex of the figure during placeFigure's check
     * pass, indexed by hex number; seven slots cap the figure size, and every slot is emptied
     * again before placeFigure returns.
     */
    public final HexCell[] selectedCells = new HexCell[7];
    /**
     * Reused buffer for one hex's row and column offsets, refilled on every call to getHexIndexes.
     */
    public int[] indexesHolder = new int[2];
    public Memento previousState;
    public boolean canRevert = false;

    public AbstractFigureGameField(int diameter, HexaMania game) {
        super(diameter, game);
        grid = new HexCell[diameter][diameter];
        previousState = new Memento(diameter);
    }

    @Override
    public boolean canRevert() {
        return canRevert;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    public boolean checkCanPlace(Figure figure, boolean rotate) {
        for(int row = 0; row < diameter; row++)
            for(int column = 0; column < diameter; column++) {
                if(rotate && figure.isRotatable()) {
                    for(int rotation = 0; rotation < figure.getRotationsCount(); rotation++)
                        if(isCanPlaceAt(figure, row, column, rotation))
                            return true;
                } else {
                    if(isCanPlaceAt(figure, row, column, figure.getCurrentRotation()))
                        return true;
                }
            }
        return false;
    }

    public String getPreviousState() {
        // An empty string means there is nothing to revert, and loadPreviousState turns it back
        // into canRevert false.
        if(canRevert)
            return previousState.getState();
        else
            return "";
    }

    @Override
    public String getState() {
        // Cells are written row by row, then the score encoded with the game mode name, then the
        // diameter, so diameter 7 gives 49 + 2 = 51 fields.
        StringBuilder sb = new StringBuilder();
        for(int row = 0; row < diameter; row++)
            for(int column = 0; column < diameter; column++) {
                if(grid[row][column] == null) {
                    sb.append("-1").append(",");
                } else if(grid[row][column].isEmpty()) {
                    sb.append("0").append(",");
                } else {
                    sb.append(grid[row][column].hex().getIndex()).append(",");
                }
            }
        sb.append(scoreHolder.encode(gameMode.name())).append(",");
        sb.append(diameter);
        return sb.toString();
    }

    public void incrementScore(int value) {
        scoreHolder.increment(value);
        stateListener.scoreChanged(scoreHolder.getValue());
        // The best score only ever rises to meet the current score; it is never lowered here.
        if(scoreHolder.getValue() > bestHolder.getValue()) {
            bestHolder.set(scoreHolder.getValue());
            stateListener.bestChanged(bestHolder.getValue());
        }
    }

    public final boolean isCanPlaceAt(Figure figure, int row, int column, int rotation) {
        for(int hexNum = 0; hexNum < figure.getFigureSize(); hexNum++) {
            indexesHolder = figure.getHexIndexes(indexesHolder, rotation, hexNum);
            // The row offset is subtracted and the column offset added, so a hex with offsets (1,
            // 2) from anchor (3, 3) is checked at row 2, column 5.
            indexesHolder[0] = row - indexesHolder[0];
            indexesHolder[1] = column + indexesHolder[1];
            // A null cell lies outside the board shape, so it rejects the placement just as an
            // occupied cell or an out-of-range index does.
            if(indexesHolder[0] < 0
                    || indexesHolder[0] >= diameter
                    || indexesHolder[1] < 0
                    || indexesHolder[1] >= diameter
                    || grid[indexesHolder[0]][indexesHolder[1]] == null
                    || !grid[indexesHolder[0]][indexesHolder[1]].isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public void loadPreviousState(String state) throws LoadStateException {
        // A blank string yields false, so revert stays unavailable after loading an empty previous
        // state.
        canRevert = previousState.loadState(state);
    }

    @Override
    public void loadState(String state) throws LoadStateException {
        try {
            // Resetting first means any failed load leaves an empty field rather than a mix of old
            // and new hexes.
            reset();
            if (state.trim().isEmpty()) {
                throw new LoadStateException();
            }
            String[] parts = state.split(",");

            int savedDiameter;
            try {
                savedDiameter = Integer.parseInt(parts[parts.length - 1]);
                // The final field is the diameter and must fit both the field count and this
                // field's size; diameter 7 needs exactly 51 fields.
                if (parts.length != savedDiameter * savedDiameter + 2) throw new LoadStateException();
                if (savedDiameter != diameter) throw new LoadStateException();
            } catch (NumberFormatException e) {
                throw new LoadStateException();
            }
            // The score sits just before the diameter, at position diameter * diameter.
            scoreHolder.decode(parts[diameter * diameter], gameMode.name());
            stateListener.scoreChanged(scoreHolder.getValue());
            int index;
            try {
                for (int row = 0; row < diameter; row++) {
                    for (int column = 0; column < diameter; column++) {
                        index = Integer.parseInt(parts[row * diameter + column]);
                        // Codes 0 and -1 leave the cell as reset left it; only positive codes
                        // fetch a hex actor and put it in the cell.
                        if (index > 0) {
                            grid[row][column].setHex(game.getActorManager().getHex(index));
                            grid[row][column].hex().setPosition(grid[row][column].x(), grid[row][column].y());
                            grid[row][column].hex().setSize(cellWidth, cellHeight);
                            addActor(grid[row][column].hex());
                        }
                    }
                }
            } catch (NumberFormatException e) {
                // Resetting again removes the hexes already added by earlier iterations before
                // reporting failure.
                reset();
                throw new LoadStateException();
            }
        } catch(NullPointerException e) {
            game.logException(e);
            throw new LoadStateException();
        }
    }

    public final void loadStateFromMemento() {
        // Every hex on the board is removed before the memento codes are replayed, so no current
        // hex survives a revert.
        for(int row = 0; row < diameter; row++)
            for(int column = 0; column < diameter; column++) {
                if(grid[row][column] != null && grid[row][column].hex() != null) {
                    grid[row][column].hex().remove();
                    grid[row][column].clear();
                }
                if(previousState.field[row][column] > 0) {
                    grid[row][column].setHex(game.getActorManager().getHex(previousState.field[row][column]));
                    grid[row][column].hex().setPosition(grid[row][column].x(), grid[row][column].y());
                    grid[row][column].hex().setSize(cellWidth, cellHeight);
                    addActor(grid[row][column].hex());
                }
            }
        scoreHolder.set(previousState.scoreHolder.getValue());
    }

    public boolean placeFigure(Figure figure) {
        HexCell cell;
        Hex[] hexes = figure.getHexes();
        for(int hexNum = 0; hexNum < hexes.length; hexNum++) {
            // Figure hexes sit two groups deep, so three positions are summed; subtracting the
            // field's position and adding half a cell samples the hex's centre in field
            // coordinates.
            float cx = hexes[hexNum].getX() + hexes[hexNum].getParent().getX() + hexes[hexNum].getParent().getParent().getX();
            float cy = hexes[hexNum].getY() + hexes[hexNum].getParent().getY() + hexes[hexNum].getParent().getParent().getY();
            cubeCoordHolder = pixelToCube(cx - getX() + cellWidth / 2, cy - getY() + cellHeight / 2);
            cell = getCell(cubeCoordHolder[0], cubeCoordHolder[1]);
            // The selected check catches two hexes of one figure landing on the same cell; on any
            // failure the marks set so far are undone and nothing is placed.
            if(cell == null || !cell.isEmpty() || cell.selected) {
                for(int i = 0; i < selectedCells.length; i++) {
                    if(selectedCells[i] != null) {
                        selectedCells[i].selected = false;
                        selectedCells[i] = null;
                    }
                }
                return false;
            }
            cell.selected = true;
            selectedCells[hexNum] = cell;
        }
        // Marks are released before placing because checkClearNeeded later reuses the selected
        // flag to pick the cells to clear.
        for(int i = 0; i < selectedCells.length; i++) {
            if(selectedCells[i] != null) {
                selectedCells[i].selected = false;
                selectedCells[i] = null;
            }
        }

        // The snapshot is taken before any cell or score changes, so revert restores the board as
        // it was before this figure.
        saveStateToMemento();
        // place figure
        for(int hexNum = 0; hexNum < hexes.length; hexNum++) {
            float cx = hexes[hexNum].getX() + hexes[hexNum].getParent().getX() + hexes[hexNum].getParent().getParent().getX();
            float cy = hexes[hexNum].getY() + hexes[hexNum].getParent().getY() + hexes[hexNum].getParent().getParent().getY();
            cubeCoordHolder = pixelToCube(cx - getX() + cellWidth / 2, cy - getY() + cellHeight / 2);
            cell = getCell(cubeCoordHolder[0], cubeCoordHolder[1]);
            // A copy goes into the cell, so the figure's own hexes are never moved onto the board.
            Hex hex = hexes[hexNum].getCopy();
            cell.setHex(hex);

            // The copy starts where the figure hex was drawn, then slides and resizes into its
            // cell over 0.1 seconds.
            hex.setPosition(hexes[hexNum].getX() + hexes[hexNum].getParent().getX(),
                    hexes[hexNum].getY() + hexes[hexNum].getParent().getY() - getY());
            addActor(hex);

            hex.addAction(Actions.parallel(Actions.moveTo(cell.x(), cell.y(), 0.1f),
                    Actions.sizeTo(cellWidth, cellHeight, 0.1f)));
            // hexPlacedTo receives the shared cubeCoordHolder, which the next iteration
            // overwrites.
            hexPlacedTo(cubeCoordHolder);
        }

        // One point per hex placed.
        incrementScore(figure.getHexes().length);
        // Showing bubble
        Actor hex = hexes[hexes.length / 2];
        float x = hex.getX() + hex.getParent().getX() + hex.getParent().getParent().getX();
        float y = hex.getY() + hex.getParent().getY() + hex.getParent().getParent().getY();
        showScoreBubble(x, y, figure.getHexes().length);

        // Check clear needed
        if(checkClearNeeded()) {
            cubeCoordHolder = pixelToCube(x - getX() + cellWidth / 2, y - getY() + cellHeight / 2);
            // Grid row comes from the second cube coordinate and column from the first, each
            // shifted by side - 1, so cube (0, 0) with side 4 is grid[3][3].
            clearFromCenter(side - 1 + cubeCoordHolder[1], side - 1 + cubeCoordHolder[0]);
        }
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        previousState.clear();
        canRevert = false;
    }

    @Override
    public void revert() {
        // Undo goes back one step only: the memento is emptied, so a second revert does nothing
        // until the next placement.
        if(canRevert) {
            loadStateFromMemento();
            previousState.clear();
            canRevert = false;
        }
    }

    public final void saveStateToMemento() {
        for(int row = 0; row < diameter; row++) {
            for(int column = 0; column < diameter; column++) {
                if(grid[row][column] == null) {
                    previousState.field[row][column] = -1;
                } else if(grid[row][column].isEmpty()) {
                    previousState.field[row][column] = 0;
                } else {
                    previousState.field[row][column] = grid[row][column].hex().getIndex();
                }
            }
        }
        previousState.scoreHolder.set(scoreHolder.getValue());
        canRevert = true;
    }

    public void showScoreBubble(float x, float y, int value) {
        // The bubble is added to the field's parent, so with no parent none is shown.
        if (getParent() == null) return;
        ScoreBubble bubble = game.getActorManager().getScoreBubble();
        bubble.setPosition(x, y + cellHeight);
        bubble.setScore(value);
        // The bubble rises two cell heights over one second, fades during the last 0.25 seconds
        // and is removed at one second.
        bubble.addAction(Actions.moveBy(0, cellHeight * 2, 1f));
        bubble.addAction(Actions.sequence(Actions.delay(0.75f), Actions.alpha(0, 0.25f)));
        bubble.addAction(Actions.sequence(Actions.delay(1f), Actions.removeActor(bubble)));
        getParent().addActor(bubble);
    }

    public abstract boolean checkClearNeeded();

    public abstract void clearFromCenter(int row, int column);
    public abstract void hexPlacedTo(int[] cubeCoords);

    /**
     * Holds one snapshot as cell codes plus score; it is an inner class because its encoding uses
     * the outer field's game mode.
     */
    public class Memento {
        public final int [][] field;
        public final SecureIntegerHolder scoreHolder;
        public int size;

        public Memento(int size) {
            this.size = size;
            field = new int[size][size];
            scoreHolder = new SecureIntegerHolder();
        }

        public void clear() {
            scoreHolder.clear();
            for(int row = 0; row < size; row++)
                for(int column = 0; column < size; column++)
                    field[row][column] = 0;
        }

        public String getState() {
            StringBuilder sb = new StringBuilder();
            for(int row = 0; row < size; row++)
                for(int column = 0; column < size; column++)
                    sb.append(field[row][column]).append(",");
            sb.append(scoreHolder.encode(gameMode.name())).append(",");
            // The trailing comma after the size adds nothing, since String.split drops trailing
            // empty strings and loadState still sees size * size + 2 parts.
            sb.append(size).append(",");
            return sb.toString();
        }

        public boolean loadState(String state) throws LoadStateException {
            // Clearing first means a blank string leaves an empty snapshot and returns false.
            clear();
            if(state.trim().isEmpty())
                return false;
            String[] parts = state.split(",");

            try {
                size = Integer.parseInt(parts[parts.length - 1]);
            } catch(NumberFormatException e) {
                throw new LoadStateException();
            }
            if(parts.length != size * size + 2)
                throw new LoadStateException();
            try {
                for(int row = 0; row < size; row++)
                    for(int column = 0; column < size; column++)
                        field[row][column] = Byte.parseByte(parts[row * size + column]);
                scoreHolder.decode(parts[size * size], gameMode.name());
                return true;
            } catch(NumberFormatException e) {
                clear();
                throw new LoadStateException();
            }
        }
    }
}
