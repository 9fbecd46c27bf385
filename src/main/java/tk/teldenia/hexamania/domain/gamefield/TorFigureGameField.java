/*
 * Builds a hexagonal board without the centre hex and its six neighbours, colours the remaining
 * empty cells by their ring distance from the centre, and clears whole rings instead of straight
 * lines. The int array markers, indexed by ring number, links the steps: hexPlacedTo flags a ring
 * with 1. checkClearNeeded walks each flagged ring and sets it to -1 if every cell is filled, or 0
 * otherwise. clearFromCenter removes hexes on -1 rings, adds to the score and resets the flags.
 * updateBackground reapplies the same ring colours to existing cells.
 */
package tk.teldenia.hexamania.domain.gamefield;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.EmptyCell;
import tk.teldenia.hexamania.service.GameSound;
import tk.teldenia.hexamania.util.RemoveHexAction;

public class TorFigureGameField extends AbstractFigureGameField {
    /**
     * Ring state indexed by distance from the centre: 0 means nothing pending, 1 means a hex was
     * placed on that ring, and -1 means the ring is full and due for clearing. The checks use only
     * indices 2 to side-1.
     */
    public int[] markers;


    public TorFigureGameField(int size, HexaMania game) {
        super(size, game);

        // Each row gets the same hexagon-shaped span as a full board, using size as the bound, and
        // coordinates are shifted so the middle slot becomes (0, 0).
        for (int y = 0; y<size; ++y) {
            int xStart = y<side ? (side-1-y) : 0;
            int xEnd = y<side ? size : side+size-1-y;

            for (int x = xStart; x<xEnd; ++x) {
                int newX = x - side + 1;
                int newY = y - side + 1;

                // Skip hexes from the center
                if ((newX == -1 && (newY == 1 || newY == 0))
                        || (newX == 0 && (newY == 1 || newY == -1))
                        || (newX == 1 && (newY == 0 || newY == -1))
                        || (newX == 0 && newY == 0)) continue;

                grid[y][x] = new HexCell<>(newX, newY);

                // Hex distance from the centre is half the sum of the absolute values of x, y and
                // -x-y; (2, -1) gives (2+1+1)/2 = 2 and so gets the PURPLE background. Rings 2 to
                // 6 each have their own colour, and any other ring gets CLEAN.
                int layerNum = (Math.abs(newX)+Math.abs(newY)+Math.abs(0-newX-newY))/2;
                switch (layerNum) {
                    case 2:
                        grid[y][x].cellBg = new Image(game.getAssetsManager().getEmptyTexture(EmptyCell.PURPLE));
                        break;

                    case 3:
                        grid[y][x].cellBg = new Image(game.getAssetsManager().getEmptyTexture(EmptyCell.BLUE));
                        break;

                    case 4:
                        grid[y][x].cellBg = new Image(game.getAssetsManager().getEmptyTexture(EmptyCell.GREEN));
                        break;

                    case 5:
                        grid[y][x].cellBg = new Image(game.getAssetsManager().getEmptyTexture(EmptyCell.ORANGE));
                        break;

                    case 6:
                        grid[y][x].cellBg = new Image(game.getAssetsManager().getEmptyTexture(EmptyCell.RED));
                        break;

                    default:
                        grid[y][x].cellBg = new Image(game.getAssetsManager().getEmptyTexture(EmptyCell.CLEAN));
                }
                addActor(grid[y][x].cellBg);
            }
        }

        // One entry per ring from 0 to side-1.
        markers = new int[this.side];
    }


    @Override
    public boolean checkClearNeeded() {
        boolean rowCleared = false;

        // Rings 0 and 1 have no cells, so checking starts at ring 2. Unflagged rings are skipped.
        // A flagged ring ends as -1 when full or 0 otherwise, so it is not checked again until
        // another placement flags it.
        for (int i = 2; i<side; ++i) {
            if (markers[i] != 1) continue;

            int cellToCheckIndex = 0; //from center
            // Starts on the ring at q 0, r -i, then walks around it.
            HexCell cellToCheck = getCell(cellToCheckIndex, -i);

            // Check hexes in rings (layers at the distance i from the center)
            nextHex:
            for (int j = 0; j<6; ++j) {

                for (int k = 0; k<i; ++k) { // Do a step i times in one direction to reach next hex ring
                    if (!cellToCheck.isEmpty()) {
                        cellToCheck = getCell(cellToCheck.q()+directions[j][0], cellToCheck.r()+directions[j][1]);
                        continue;
                    }

                    markers[i] = 0;
                    break nextHex;
                }
            }
            // A flag still at 1 means no empty cell was found, so the ring becomes clear-marked.
            if (markers[i] != 0) {
                markers[i] = -1;
                rowCleared = true;
            }
        }

        return rowCleared;
    }


    @Override
    public void clearFromCenter(int centerIndexY, int centerIndexX) {
        int clearedHex = 0;

        // Scans every slot rather than rippling out from the centre, removing each placed hex
        // whose ring is clear-marked. The centre arguments only position the score bubble.
        for (int y = 0; y<diameter; ++y) {
            for (int x = 0; x<diameter; ++x) {
                if (grid[y][x] == null || grid[y][x].isEmpty()) continue;

                int checkedHexLayerNum = getCellRing(grid[y][x]);
                if (markers[checkedHexLayerNum] == -1) {
                    RemoveHexAction action = Actions.action(RemoveHexAction.class);
                    action.setHex(grid[y][x].hex());
                    // After 0.15 s the hex shrinks to zero size while moving by half a cell, so it
                    // shrinks toward its middle; then RemoveHexAction runs.
                    grid[y][x].hex().addAction(
                            Actions.sequence(
                                    Actions.delay(0.15f),
                                    Actions.parallel(
                                            Actions.sizeTo(0,
                                                    0,
                                                    0.3f),
                                            Actions.moveBy(cellWidth/2f,
                                                    cellHeight/2f,
                                                    0.3f)),
                                    action
                            ));
                    grid[y][x].clear();
                    ++clearedHex;
                }
            }
        }

        // Counts and resets rings 2 to side-1 in one pass. The score is hexes removed times rings
        // cleared. Ring 2 alone gives 12*1 = 12, and rings 2 and 3 together give (12+18)*2 = 60.
        int engagedLinesCount = 0;
        for (int i = 2; i<side; ++i) {
            if (markers[i] == -1) {
                ++engagedLinesCount;
            }
            markers[i] = 0;
        }

        game.getAchievementsManager().unlockAchievement(gameMode, engagedLinesCount);
        int earnedScore = clearedHex*engagedLinesCount;
        incrementScore(earnedScore);
        showScoreBubble(grid[centerIndexY][centerIndexX].x()+getX(),
                grid[centerIndexY][centerIndexX].y()+getY()-cellHeight,
                earnedScore);
        game.getSoundManager().play(GameSound.CLEAR);
    }

    /**
     * Uses the same distance formula as the constructor, applied to a cell's q, r and z; the
     * result indexes markers.
     */
    public final int getCellRing(HexCell cell) {
        return (Math.abs(cell.q())
                + Math.abs(cell.r())
                + Math.abs(cell.z()))/2;
    }


    @Override
    public void hexPlacedTo(int[] shiftFromCenter) {
        // Ring number of the placed hex; shift (3, -1, -2) gives (3+1+2)/2 = 3, which flags ring 3
        // for the next checkClearNeeded.
        int layerNum = (Math.abs(shiftFromCenter[0])
                + Math.abs(shiftFromCenter[1])
                + Math.abs(shiftFromCenter[2]))/2;

        markers[layerNum] = 1;
    }


    @Override
    public void updateBackground() {
        // Recomputes each existing cell's ring from its array indices and swaps the drawable of
        // its current background Image, keeping the actors already added. It uses the same
        // ring-to-colour mapping as the constructor.
        for (int y = 0; y<diameter; ++y) {
            for (int x = 0; x<diameter; ++x) {
                if (grid[y][x] == null) continue;

                int newX = x - side + 1;
                int newY = y - side + 1;
                int layerNum = (Math.abs(newX)+Math.abs(newY)+Math.abs(0-newX-newY))/2;
                switch (layerNum) {
                    case 2:
                        grid[y][x].cellBg.setDrawable(new TextureRegionDrawable(game.getAssetsManager()
                                .getEmptyTexture(EmptyCell.PURPLE)));
                        break;

                    case 3:
                        grid[y][x].cellBg.setDrawable(new TextureRegionDrawable(game.getAssetsManager()
                                .getEmptyTexture(EmptyCell.BLUE)));
                        break;

                    case 4:
                        grid[y][x].cellBg.setDrawable(new TextureRegionDrawable(game.getAssetsManager()
                                .getEmptyTexture(EmptyCell.GREEN)));
                        break;

                    case 5:
                        grid[y][x].cellBg.setDrawable(new TextureRegionDrawable(game.getAssetsManager()
                                .getEmptyTexture(EmptyCell.ORANGE)));
                        break;

                    case 6:
                        grid[y][x].cellBg.setDrawable(new TextureRegionDrawable(game.getAssetsManager()
                                .getEmptyTexture(EmptyCell.RED)));
                        break;

                    default:
                        grid[y][x].cellBg.setDrawable(new TextureRegionDrawable(game.getAssetsManager()
                                .getEmptyTexture(EmptyCell.CLEAN)));
                }
            }
        }
    }
}
