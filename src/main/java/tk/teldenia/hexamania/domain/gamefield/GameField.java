/*
 * A libGDX scene2d group that lays out a hexagonal board of HexCell objects stored in a square
 * array, and keeps the current and best scores. It converts between pixel, cube and axial hex
 * coordinates, so a touch point can be mapped through pixelToCube and getCell to a cell. The grid
 * is not filled here, and it must be assigned before setCellWidth, pixelToCube, reset or
 * updateBackground run. Score resets and best-score updates are reported to the state listener.
 * setBestScore calls that listener without a null check, and the string form also needs gameMode
 * set.
 */
package tk.teldenia.hexamania.domain.gamefield;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.EmptyCell;
import tk.teldenia.hexamania.domain.GameMode;
import tk.teldenia.hexamania.util.SecureIntegerHolder;

public abstract class GameField extends Group {

    public final HexaMania game;
    public float cellWidth;
    public float cellHeight;
    /**
     * Number of rows and columns in the square grid array.
     */
    public int diameter;
    /**
     * Cells along one edge of the hexagon, for example diameter 9 gives side 5.
     */
    public int side;
    public HexCell[][] grid;

    public SecureIntegerHolder scoreHolder;
    public SecureIntegerHolder bestHolder;
    public GameFieldStateListener stateListener;
    public GameMode gameMode;

    /**
     * Shared result array that every cubeRound call overwrites, so callers must read or copy it
     * before the next conversion.
     */
    public int[] cubeCoordHolder = new int[3];

    /**
     * The six neighbour offsets in cube coordinates, each summing to zero.
     */
    public final int[][] directions = new int[][]{
            {1, 0, -1}, {0, 1, -1}, {-1, 1, 0},
            {-1, 0, 1}, {0, -1, 1}, {1, -1, 0}
    };

    public GameField(HexaMania game) {
        this.game = game;
        scoreHolder = new SecureIntegerHolder();
        bestHolder = new SecureIntegerHolder();
    }

    public GameField(int diameter, HexaMania game) {
        this(game);
        this.diameter = diameter;
        side = diameter/2 + 1;
    }

    /**
     * Cells without a hex are left untouched. The listener is told about the zeroed score only if
     * one is set.
     */
    public void reset() {
        for (int i = 0; i < diameter; i++) {
            for (int j = 0; j < diameter; j++) {
                HexCell cell = grid[i][j];
                if (cell != null && cell.hex() != null) {
                    cell.hex().remove();
                    cell.hex().free();
                    cell.clear();
                }
            }
        }

        scoreHolder.set(0);
        if (stateListener != null) stateListener.scoreChanged(0);
    }

    public int getScore() {
        return scoreHolder.getValue();
    }

    public int getBestScore() {
        return bestHolder.getValue();
    }

    public void setBestScore(int score) {
        bestHolder.set(score);
        stateListener.bestChanged(bestHolder.getValue());
    }

    public void setBestScore(String score) {
        bestHolder.decode(score, gameMode.name());
        stateListener.bestChanged(bestHolder.getValue());
    }

    public String getEncodedBest() {
        return bestHolder.encode(gameMode.name());
    }

    /**
     * Shifts the origin to the board centre, then applies the inverse flat-top hex layout to get
     * fractional cube coordinates. For example, the exact centre gives fx = fz = 0, which is cube
     * (0, 0, 0).
     */
    public int[] pixelToCube(float pixelX, float pixelY) {
        float px = pixelX - getWidth()/2;
        float py = pixelY - (grid.length/2 + 1) * cellHeight + cellHeight/2;
        
        float fx = (2f/3f * px)/(cellWidth/2f);
        float fz = (float) ((-px/3f + (Math.sqrt(3)/3) * py)/(cellWidth/2f));
        float fy = -fx-fz;
        
        return cubeRound(fx, fy, fz);
    }

    public final int[] cubeRound(float fx, float fy, float fz) {
        int cubeX = Math.round(fx);
        int cubeY = Math.round(fy);
        int cubeZ = Math.round(fz);

        float dx = Math.abs(cubeX-fx);
        float dy = Math.abs(cubeY-fy);
        float dz = Math.abs(cubeZ-fz);

        // Recomputes the component with the largest rounding error so that x + y + z stays 0. For
        // example, (0.4, 0.4, -0.8) rounds to (0, 0, -1). Then dx = dy = 0.4 and dz = 0.2, so the
        // y branch runs and the result is (0, 1, -1).
        if (dx > dy && dx > dz)
            cubeX = -cubeY-cubeZ;
        else if (dy > dz)
            cubeY = -cubeX-cubeZ;
        else
            cubeZ = -cubeX-cubeY;

        cubeCoordHolder[0] = cubeX;
        cubeCoordHolder[1] = cubeY;
        cubeCoordHolder[2] = cubeZ;

        return cubeCoordHolder;
    }

    /**
     * Cube y picks the row and cube x the column, both offset by side - 1. With side 5, (0, 0)
     * maps to grid[4][4]. Out-of-range coordinates return null, and so do unused corner slots.
     */
    public HexCell getCell(int cubeX, int cubeY) {
        int gridX = side - 1 + cubeY;
        int gridY = side - 1 + cubeX;

        if (gridX < 0 || gridX >= grid.length || gridY < 0 || gridY >= grid[0].length) return null;
        return grid[gridX][gridY];
    }

    public final void recalculateCellPositions() {
        for (int i = 0; i < grid.length; i++) {
            for (int j = 0; j < grid[0].length; j++) {
                if (grid[i][j] != null) {
                    grid[i][j].setX(axialToX(grid[i][j].q()));
                    grid[i][j].setY(axialToY(grid[i][j].q(), grid[i][j].r()));
                    grid[i][j].cellBg.setPosition(grid[i][j].x(), grid[i][j].y());
                    grid[i][j].cellBg.setSize(cellWidth, cellHeight);
                }
            }
        }
    }

    public final float axialToX(int x) {
        // Columns overlap by a quarter cell, so the step is 3/4 of the width. For example, a width
        // of 40 gives a step of 30.
        float columnStep = (cellWidth/2) * 3f/2;
        return columnStep * x + (getWidth() - cellWidth) / 2f;
    }

    // r - Y
    // q - X
    public final float axialToY(int x, int y) {
        // x/2 - x - y equals -(x/2 + y), so each column is shifted by half a row.
        return cellHeight * (grid.length/2) + (float) ((cellWidth/2) * Math.sqrt(3) * (x/2f - x - y));
    }

    public void setCellWidth(float cellWidth) {
        this.cellWidth = cellWidth;
        double ratio = (Math.sqrt(3) / 2);
        // Flat-top hexagon height is width times sqrt(3)/2.
        this.cellHeight = (float) (cellWidth * ratio);

        // Total width is n columns at 3/4 width plus one final quarter. For example, 9 columns at
        // width 40 give 10 * 28 = 280.
        setWidth(cellWidth/4 * (3*grid[0].length + 1));
        setHeight(cellHeight * grid.length);

        recalculateCellPositions();
    }

    public void updateBackground() {
        for (int i = 0; i < diameter; i++) {
            for (int j = 0; j < diameter; j++) {
                if (grid[i][j] != null) {
                    grid[i][j].cellBg.setDrawable(
                            new TextureRegionDrawable(game.getAssetsManager().getEmptyTexture(EmptyCell.CLEAN)));
                }
            }
        }
    }

    /**
     * The base field offers no undo, and subclasses may override both methods.
     */
    public boolean canRevert() {
        return false;
    }

    public void revert() {}

    abstract public void loadState(String loadedString) throws LoadStateException;

    abstract public String getState();

    public void setStateListener(GameFieldStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }
}
