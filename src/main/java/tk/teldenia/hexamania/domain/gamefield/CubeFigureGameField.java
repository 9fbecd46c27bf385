/*
 * Builds a hexagonal board split into three rhombic faces and clears bent lines that cross two
 * faces once they are full. Each placed hex, through hexPlacedTo, flags its two lines in the
 * marker arrays. checkClearNeeded then tests only the flagged lines, keeps full ones as -1 and
 * marks their cells selected. clearFromCenter removes every selected cell and scores the cleared
 * count times the number of full lines.
 */
package tk.teldenia.hexamania.domain.gamefield;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.EmptyCell;
import tk.teldenia.hexamania.service.GameSound;
import tk.teldenia.hexamania.util.RemoveHexAction;

public class CubeFigureGameField extends AbstractFigureGameField {
    /**
     * One entry per line in each of three directions: 0 nothing pending, 1 touched by a placed hex
     * since the last check, -1 full and waiting to be cleared.
     */
    public int[] topMarkers;
    public int[] leftMarkers;
    public int[] rightMarkers;

    public CubeFigureGameField(int diameter, HexaMania game) {
        super(diameter, game);

        topMarkers = new int[side - 1];
        leftMarkers = new int[side - 1];
        rightMarkers = new int[side - 1];

        for (int row = 0; row < diameter; row++)
            for (int column = row < side ? side - 1 - row : 0; column < (row < side ? diameter : side + diameter - 1 - row); column++) {
                int x = column - side + 1;
                int y = row - side + 1;
                // skip unwanted column and row
                if ((row == side - 1 && column < side)
                        || (column == side - 1 && row >= side)
                        || (row == diameter - column - 1 && row < side))
                    continue;
                grid[row][column] = new HexCell(x, y);
                grid[row][column].cellBg = new Image(game.getAssetsManager().getEmptyTexture(EmptyCell.CLEAN));
                addActor(grid[row][column].cellBg);
            }
    }

    @Override
    public boolean checkClearNeeded() {
        // TOP
        boolean clearNeeded = false;
        for(int num = 0; num < topMarkers.length; num++) {
            if(topMarkers[num] == 1) {
                for(int c = 0; c < side - 1; c++) {
                    if(grid[diameter - 1 - num][c].isEmpty()) {
                        topMarkers[num] = 0;
                        break;
                    }
                    if(grid[diameter - 2 - num - c][side + c].isEmpty()) {
                        topMarkers[num] = 0;
                        break;
                    }
                }
                if(topMarkers[num] == 1) {
                    topMarkers[num] = -1;
                    clearNeeded = true;
                }
            }
        }

        // LEFT
        for(int num = 0; num < leftMarkers.length; num++) {
            if(leftMarkers[num] == 1) {
                for(int c = 0; c < side - 1; c++) {
                    if(grid[num][side - 1 - num + c].isEmpty()) {
                        leftMarkers[num] = 0;
                        break;
                    }
                    if(grid[num + 1 + c][diameter - 1 - num].isEmpty()) {
                        leftMarkers[num] = 0;
                        break;
                    }
                }
                if(leftMarkers[num] == 1) {
                    leftMarkers[num] = -1;
                    clearNeeded = true;
                }
            }
        }

        // Right side
        for(int num = 0; num < rightMarkers.length; num++) {
            if(rightMarkers[num] == 1) {
                for(int c = 0; c < side - 1; c++) {
                    if(grid[side - 2 - c][num + 1 + c].isEmpty()) {
                        rightMarkers[num] = 0;
                        break;
                    }
                    if(grid[side + c][num].isEmpty()) {
                        rightMarkers[num] = 0;
                        break;
                    }
                }
                if(rightMarkers[num] == 1) {
                    rightMarkers[num] = -1;
                    clearNeeded = true;
                }
            }
        }

        // Cells are marked only after every direction has been tested, and a cell shared by two
        // full lines is marked once, so clearFromCenter counts it once.
        if(clearNeeded) {
            for(int num = 0; num < topMarkers.length; num++) {
                if(topMarkers[num] == -1) {
                    for(int c = 0; c < side - 1; c++) {
                        grid[diameter - 1 - num][c].selected = true;
                        grid[diameter - 2 - num - c][side + c].selected = true;
                    }
                }
            }
            for(int num = 0; num < leftMarkers.length; num++) {
                if (leftMarkers[num] == -1) {
                    for (int c = 0; c < side - 1; c++) {
                        grid[num][side - 1 - num + c].selected = true;
                        grid[num + 1 + c][diameter - 1 - num].selected = true;
                    }
                }
            }
            for(int num = 0; num < rightMarkers.length; num++) {
                if (rightMarkers[num] == -1) {
                    for (int c = 0; c < side - 1; c++) {
                        grid[side - 2 - c][num + 1 + c].selected = true;
                        grid[side + c][num].selected = true;
                    }
                }
            }
        }
        return clearNeeded;
    }

    @Override
    public void clearFromCenter(int row, int column) {
        int cleared = 0;
        for(int r = 0; r < diameter; r++)
            for(int c = 0; c < diameter; c++)
                if(grid[r][c] != null && !grid[r][c].isEmpty()) {
                    if (grid[r][c].selected) {
                        cleared++;
                        grid[r][c].selected = false;
                        RemoveHexAction action = Actions.action(RemoveHexAction.class);
                        action.setHex(grid[r][c].hex());
                        // The hex shrinks toward its centre after a 0.15 second delay and is
                        // removed by the action at the end, while the cell is emptied at once so
                        // game logic sees it free immediately.
                        grid[r][c].hex().addAction(Actions.sequence(
                                Actions.delay(0.15f),
                                Actions.parallel(
                                        Actions.sizeTo(0, 0, 0.3f),
                                        Actions.moveBy(cellWidth / 2, cellHeight / 2, 0.3f)
                                ),
                                action
                        ));
                        grid[r][c].clear();
                    }
                }
        // Check bonus
        int bonus = 0;
        // Bonus counts the full lines; every marker is reset so the next placement starts clean.
        for(int num = 0; num < side - 1; num++) {
            if(topMarkers[num] == -1)
                bonus++;
            if(leftMarkers[num] == -1)
                bonus++;
            if(rightMarkers[num] == -1)
                bonus++;
            topMarkers[num] = 0;
            leftMarkers[num] = 0;
            rightMarkers[num] = 0;
        }

        game.getAchievementsManager().unlockAchievement(gameMode, bonus);
        // One full line of 6 cells gives 6 × 1 = 6, while two full lines sharing no cell give 12 ×
        // 2 = 24.
        cleared *= bonus;
        incrementScore(cleared);
        // Field-local cell coordinates are moved into the parent's frame; the cellHeight
        // subtracted here offsets the cellHeight that showScoreBubble adds.
        showScoreBubble(grid[row][column].x() + getX(), grid[row][column].y() + getY() - cellHeight, cleared);
        game.getSoundManager().play(GameSound.CLEAR);
    }

    @Override
    public void hexPlacedTo(int[] cubeCoords) {
        // The signs of the cube coordinates pick the face, and each face cell lies on one line of
        // each of the face's two directions. With side 4, cube (-1, 2, z) flags rightMarkers[2]
        // and topMarkers[1].
        if(cubeCoords[0] < 0 && cubeCoords[1] > 0) {
            rightMarkers[side - 1 + cubeCoords[0]] = 1;
            topMarkers[side - 1 - cubeCoords[1]] = 1;
        } else if(cubeCoords[0] > 0 && cubeCoords[2] < 0) {
            leftMarkers[side - 1 - cubeCoords[0]] = 1;
            topMarkers[side - 1 + cubeCoords[2]] = 1;
        } else if(cubeCoords[1] < 0 && cubeCoords[2] > 0) {
            rightMarkers[side - 1 - cubeCoords[2]] = 1;
            leftMarkers[side - 1 + cubeCoords[1]] = 1;
        }
    }
}
