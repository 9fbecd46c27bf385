/*
 * Base for hexagonal boards whose cells live in a square array indexed by cube coordinates offset
 * by center, with off-grid corner slots left null. Subclasses fill cells first, then setCellSize
 * lays out every cell image and sizes the board, and pixelToCell inverts that layout for hit
 * testing. scores holds the running score and savedState the best, both reported through listener.
 * Subclasses supply serialize and deserialize.
 */
package app.board;

import com.google.android.gms.internal.ads.gn0;

import app.core.HexamaniaGame;
import app.ui.FigureMode;
import p2.e_2;
import s2.k_2;

public abstract class HexBoard extends e_2 {
    
    public final HexamaniaGame game;
    public final int size;
    public final int center;
    public final gn0 scores;
    public final gn0 savedState;
    /**
     * Six cube-coordinate steps to the adjacent cells; each triple sums to zero, and the first two
     * components feed cellAt.
     */
    public final int[][] neighborOffsets = new int[][]
            {{1,0,-1},{0,1,-1},{-1,1,0},{-1,0,1},{0,-1,1},{1,-1,0}};
    /**
     * Reused by every pixelToCell call, so a caller must read it before the next call.
     */
    public int[] coordBuffer = new int[3];
    public BoardListener listener;
    public HexCell[][] cells;
    public FigureMode level;
    public float cellSize, rowHeight;

    public HexBoard(int size, HexamaniaGame game) {
        this.game = game;
        scores = new gn0(19);
        savedState = new gn0(19);
        this.size = size;
        // For size 5 center is 3, so cube coordinates -2 to 2 map to indices 0 to 4.
        center = size / 2 + 1;
    }

    public boolean isFinished() {
        return false;
    }

    /**
     * With center 3, cellAt(-2, 1) reads cells[2][0]. Null comes back both for indices outside the
     * array and for corner slots that hold no cell.
     */
    public final HexCell cellAt(int x, int y) {
        int i = y + center-1;
        int j = x + center-1;
        if(i < 0 || i >= cells.length || j < 0 || j >= cells[0].length) {
            return null;
        }
        return cells[i][j];
    }

    /**
     * Moves the origin to the horizontal middle and the middle row, converts to fractional cube
     * coordinates with half of cellSize as the hex radius, then rounds them.
     */
    public final int[] pixelToCell(float x, float y) {
        x = x - getWidth() / 2f;
        y = rowHeight / 2f + (y - (cells.length / 2 + 1) * rowHeight);
        float qF = 2f / 3f * x / (cellSize / 2f);
        float rF = (float) ((Math.sqrt(3) / 3 * y + -x / 3f) / (cellSize / 2f));
        float sF = -qF - rF;
        int q = Math.round(qF);
        int s = Math.round(sF);
        int r = Math.round(rF);
        float qDiff = Math.abs(q - qF);
        float sDiff = Math.abs(s - sF);
        float rDiff = Math.abs(r - rF);
        // keep q + s + r == 0 by recomputing the component with the largest rounding error
        if(qDiff > sDiff && qDiff > rDiff) q = -s - r;
        else if(sDiff > rDiff) s = -q - r;
        else r = -q - s;
        // Stored in the order q, s, r.
        coordBuffer[0] = q;
        coordBuffer[1] = s;
        coordBuffer[2] = r;
        return coordBuffer;
    }

    public void onPrepare() {}

    /**
     * level must be set before this call; the listener is not null-checked here, unlike in reset.
     */
    public final void saveState(String s) {
        savedState.p(s, level.name());
        listener.onBestChanged(savedState.t());
    }
    
    /**
     * Must run after cells is built. cellSize 100 gives rowHeight about 86.6 and, with 5 columns,
     * width 100/4*(15+1)=400 and height about 433.
     */
    public void setCellSize(float cellSize) {
        this.cellSize = cellSize;
        rowHeight = (float) (cellSize * (Math.sqrt(3) / 2));
        float xOffset = 0;
        setWidth(cellSize / 4f * (cells[0].length * 3 + 1));
        setHeight(cells.length * rowHeight);
        for(int i = 0; i < cells.length; i++) {
            for(int j = 0; j < cells[0].length; j++) {
                if(cells[i][j] == null) continue;
                // Each cubeX step shifts a cell by three quarters of cellSize horizontally from
                // the centred column.
                xOffset = 3f / 2f * (cellSize / 2f) * cells[i][j].cubeX;
                cells[i][j].posX = (getWidth() - cellSize) / 2f + xOffset;
                float yOffset = (float) (Math.sqrt(3) * (cellSize / 2f) * (cells[i][j].cubeX / 2f - cells[i][j].cubeX - cells[i][j].cubeY));
                cells[i][j].posY = yOffset + rowHeight * (cells.length / 2);
                cells[i][j].image.setPosition(cells[i][j].posX, cells[i][j].posY);
                cells[i][j].image.setSize(this.cellSize, rowHeight);
            }
        }
    }
    
    public void setTileDrawables() {
        for(int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (cells[i][j] == null) continue;
                cells[i][j].image.setDrawable(new k_2(game.uiAssets.b(1)));
            }
        }
    }
    
    /**
     * Every tile is detached, its handler notified and its slot cleared before the score is
     * zeroed; the listener is optional here.
     */
    public void reset() {
        for(int i = 0; i < size; i++) {
            for(int j = 0; j < size; j++) {
                if (cells[i][j] == null) continue;
                if(cells[i][j].tile != null) {
                    cells[i][j].tile.remove();
                    cells[i][j].tile.notifyHandler();
                    cells[i][j].tile = null;
                }
            }
        }
        scores.w(0);
        if(listener != null) listener.onScoreChanged(0);
    }

    public abstract String serialize();
    public abstract void deserialize(String data) throws BoardFormatException;

}
