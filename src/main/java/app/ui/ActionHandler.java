package app.ui;

import app.announce.DismissAction;
import app.audio.SoundEffect;
import app.board.HexCell;
import app.board.MergeBoard;
import app.core.HexamaniaGame;
import app.screen.BoardScreen;
import t2.u0_2;

/**
 * Listener shared by several widgets; the kind selects
 * the behavior performed on touch or click.
 */
public final class ActionHandler extends s2.c_2
{
    /**
     * Construct a new click action with the given target
     * game and type of action to perform.
     */
    public ActionHandler(final Object target,
                         final HexamaniaGame game,
                         final int kind)
    {
        // Kind 1 expects a MergeBoard target, kind 2 a BoardScreen and kind 0 a MoreGamesDialog; a
        // mismatched target fails at the cast.
        this.kind = kind;
        this.target = target;
        this.game = game;
    }

    /**
     * Only kinds 1 and 2 act on touch down. Kind 1 always returns true without calling super;
     * every other kind defers to super.
     */
    @Override
    public final boolean a(final p2.f_2 event,
                           final float x, final float y,
                           final int pointer, final int button)
    {
        switch(kind)
        {
            case 1:
                //Select the row and column in the board under the touch
                final MergeBoard mainBoard = (MergeBoard) target;

                //Convert pixels to coordinates in cells
                mainBoard.coordBuffer = mainBoard.pixelToCell(x, y);


                //Get touched cell under the point
                final HexCell clicked = mainBoard.cellAt(mainBoard.coordBuffer[0], mainBoard.coordBuffer[1]);
                // A touch that lands outside every cell clears the current selection.
                if(clicked == null)
                {
                    //Clear out all marks/highlights.
                    MergeBoard.clearHighlights(mainBoard);
                }
                else
                {
                    //If tapping on the merged cell, execute the merge procedure
                    if (clicked.merged)
                    {
                        // Starts at 1 for the clicked cell, which the loop skips, so count ends as
                        // the number of merged cells.
                        int count = 1;

                        //Loop for each cell marked for removal
                        for (int row = 0; row < mainBoard.size; row++)
                        {
                            for (int col = 0; col < mainBoard.size; col++)
                            {
                                final HexCell current = mainBoard.cells[row][col];

                                // The clicked cell is skipped so that its tile can be replaced by
                                // the next number below.
                                if (current != null && current.merged &&
                                    current != clicked)
                                {
                                    //Remove cell from merged state
                                    current.merged = false;

                                    //Send the tile to the target cell and dismiss it there
                                    final DismissAction dismissAction = (DismissAction) q2.a_2.a(DismissAction.class);
                                    // The tile is read here, before the cell's reference to it is
                                    // set to null further down.
                                    dismissAction.overlay = mainBoard.cells[row][col].tile;
                                    final p2.a_2 seq = q2.a_2.j(q2.a_2.h(1f, 1f, 0f, null),
                                                                q2.a_2.e(clicked.posX,
                                                                         clicked.posY,
                                                                         0.1f,
                                                                         null),
                                                                dismissAction);

                                    mainBoard.cells[row][col].
                                        tile.
                                        addAction(seq);

                                    //Detach the tile from this cell
                                    mainBoard.cells[row][col].tile = null;

                                    //Add to total number of tiles affected by the operation
                                    count++;
                                }
                            }
                        }

                        //Score grows with the tile number and the count of merged tiles
                        final int scoreGain = (clicked.tile.number + count) * count;
                        // Example: clicked number 3 with count 3 gives (3 + 3) * 3 = 18 points.
                        mainBoard.scores.u(scoreGain);

                        //Show score popup at the center
                        final p2.b parent = mainBoard.getParent();

                        // This local shadows the game field for the rest of the merge branch.
                        final HexamaniaGame game = mainBoard.game;

                        // The score is already added above; only the popup depends on the board
                        // having a parent.
                        if (parent != null)
                        {
                            //Create and display the popup that shows the gained score
                            final ScorePopup popup = (ScorePopup) ((u0_2) game.adManager.q).d();
                            popup.showScore(scoreGain);
                            // Centered horizontally, with its bottom edge at 77% of the parent's
                            // height.
                            popup.setPosition((parent.getWidth() / 2f) - (popup.getWidth() / 2f),
                                              parent.getHeight() * 0.77f);
                            popup.addAction(q2.a_2.d(0f,
                                                     HexamaniaGame.viewWidth * 0.17307f, 1f));

                            //Fading.
                            popup.addAction(q2.a_2.i(q2.a_2.c(0.75f),
                                                     q2.a_2.b(0f, 0.25f, null)));

                            //Finalize with remove to return.
                            final q2.d_2 removeDelay = q2.a_2.c(1f);
                            final p2.a_2 removeAction = (q2.j_2) q2.a_2.a(q2.j_2.class);
                            removeAction.b = popup;
                            popup.addAction(q2.a_2.i(removeDelay, removeAction));

                            mainBoard.getParent().addActor(popup);
                        }


                        //Update the score.
                        if (mainBoard.listener != null)
                        {
                            mainBoard.listener.onScoreChanged(mainBoard.scores.t());
                        }

                        //Update the best score.
                        if (mainBoard.scores.t() > mainBoard.savedState.t())
                        {
                            // The best score is written only when strictly exceeded; equal scores
                            // leave it alone.
                            mainBoard.savedState.w(mainBoard.scores.t());

                            if (mainBoard.listener != null)
                            {
                                mainBoard.listener.onBestChanged(mainBoard.savedState.t());
                            }
                        }

                        //Update max level
                        int newNumber = clicked.tile.number + 1;//New means next number

                        // Analytics and the level listener fire only when a number higher than any
                        // made before appears.
                        if ((newNumber > mainBoard.maxNumber))
                        {
                            //Update board defaults.
                            mainBoard.maxNumber = newNumber;

                            //Record the new level.
                            game.analytics.recordLevel(FigureMode.MODE_12, newNumber);

                            //Update the board
                            mainBoard.setMaxNumber(mainBoard.maxNumber);

                            //Notify the listener once the level reaches 12.
                            if (mainBoard.listener != null)
                            {
                                // This runs on every new maximum from 12 upward, not only the
                                // first time 12 is reached.
                                if (mainBoard.maxNumber >= 12)
                                {
                                    mainBoard.listener.onReset();
                                }
                            }
                        }

                        //Clear the mark.
                        clicked.merged = false;

                        //Update tile sprite
                        clicked.tile.remove();

                        //Assign new tile
                        clicked.tile = game.adManager.d(newNumber);
                        // The new tile takes the cell's position directly, so only the scale pulse
                        // is animated.
                        clicked.tile.setPosition(clicked.posX, clicked.posY);
                        clicked.tile.setSize(mainBoard.cellSize, mainBoard.rowHeight);
                        final p2.a_2 scaleUp = q2.a_2.i(q2.a_2.h(1.3f, 1.3f, 0.1f, null),
                                                        q2.a_2.h(1f, 1f, 0.1f, null));
                        clicked.tile.addAction(scaleUp);
                        // For the effect color below: negative numbers use NONE, numbers above 18
                        // use BROWN, and 0 to 18 index Palette.values(), which therefore needs at
                        // least 19 constants.
                        mainBoard.addActor(clicked.tile);

                        //Play the effect at the merged cell
                        ((InfoPanel) game.adManager.b).flyIn(mainBoard.getX() + clicked.posX + mainBoard.cellSize / 2f,
                                                             mainBoard.getY() + clicked.posY + mainBoard.rowHeight / 2f,
                                                             clicked.tile.number < 0
                                                             ? Palette.NONE
                                                             : clicked.tile.number > 18
                                                               ? Palette.BROWN
                                                               : Palette.values()[clicked.tile.number],
                                                             (int) mainBoard.cellSize);

                        //Let the tiles fall into the emptied cells
                        for (int col = 0; col < mainBoard.size; col++)
                        {
                            // Rows are scanned from the highest index down, so each empty cell
                            // takes the nearest tile above it; the cell it took from is then
                            // filled in turn as the scan moves upward.
                            for (int row = mainBoard.size - 1; row >= 0; row--)
                            {
                                final HexCell current = mainBoard.cells[row][col];
                                if (current == null)
                                {
                                    // Null cells are holes in the board shape and never hold
                                    // tiles.
                                    continue;//Skip missing cells
                                }

                                if (current.tile == null)
                                {
                                    //Look for the nearest tile above.
                                    for (int rowFrom = row - 1; rowFrom >= 0; rowFrom--)
                                    {
                                        if (mainBoard.cells[rowFrom][col] == null)
                                        {
                                            // Tiles never fall across a hole; a cell left empty
                                            // this way gets a new tile in the next pass.
                                            break;//Can't reach over a hole.
                                        }

                                        if ((mainBoard.cells[rowFrom][col].tile) != null)
                                        {
                                            //Move the tile reference into the vacant place
                                            mainBoard.cells[row][col].tile = mainBoard.cells[rowFrom][col].tile;

                                            // Any actions still pending on the tile are dropped so
                                            // they don't run alongside the one added next.
                                            mainBoard.cells[row][col].tile.clearActions();

                                            //Move the tile to its new cell
                                            final p2.a_2 moveToNewCell = q2.a_2.i(q2.a_2.c(0.2f),
                                                                                  q2.a_2.e(current.posX,
                                                                                           current.posY,
                                                                                           0.3f,
                                                                                           null));
                                            mainBoard.cells[row][col].tile.addAction(moveToNewCell);

                                            //Clear the previous reference
                                            mainBoard.cells[rowFrom][col].tile = null;
                                            break;
                                        }
                                    }
                                }//Tile-null
                            }//Row
                        }//Column

                        //Create new numbers for the remaining empty cells
                        for (int col = mainBoard.size - 1; col >= 0; col--)
                        {
                            // Here the outer variable walks the first array index, which the loops
                            // above call row; the names follow the loop, not the array.
                            for (int row = 0; row < mainBoard.size; row++)
                            {

                                if (mainBoard.cells[col][row] == null)
                                {
                                    continue;//Skip missing cells
                                }

                                if (mainBoard.cells[col][row].tile == null)
                                {
                                    //Retrieve new tile from the cache
                                    final NumberSprite newTile = game.adManager.d((Integer) mainBoard.pool.c());
                                    newTile.setSize(mainBoard.cellSize, mainBoard.rowHeight);

                                    //Start above the cell
                                    newTile.setPosition(mainBoard.cells[col][row].posX,
                                                        mainBoard.cells[col][row].posY + r1.f_2.b.c);

                                    // Example with center 3, col 2, row 1: 0.01 + (3 + 1 - 2) *
                                    // 0.05 + 0.2 = 0.31 s. A higher first index starts sooner, and
                                    // each step in row adds 0.01 s.
                                    final float delay = row * 0.01f + ((mainBoard.center + 1 - col) * 0.05f + 0.2f);

                                    //Let the new tile fall down into its cell.
                                    final p2.a_2 fallIntoPlace = q2.a_2.i(q2.a_2.c(delay),
                                                                          q2.a_2.e(mainBoard.cells[col][row].posX,
                                                                                   mainBoard.cells[col][row].posY,
                                                                                   0.4f,
                                                                                   m2.p_2.g));

                                    newTile.addAction(fallIntoPlace);

                                    // Assigned right away, so this cell isn't refilled later in
                                    // the same pass.
                                    mainBoard.cells[col][row].tile = newTile;

                                    mainBoard.addActor(newTile);
                                }
                            }
                        }

                        //Notify when no moves are left
                        if (mainBoard.listener != null)
                        {
                            // Checked only after the refill, so the test sees the new tiles.
                            if (mainBoard.noMovesLeft())
                            {
                                mainBoard.listener.onTurnEnd();
                            }
                        }

                        //Make sound feedback
                        game.threadPool.play(SoundEffect.COLLAPSE);
                        if (mainBoard.listener != null) mainBoard.listener.onStateChanged();
                    }
                    else
                    {
                        // Cleared first so that a new selection replaces the previous one instead
                        // of adding to it.
                        MergeBoard.clearHighlights(mainBoard);
                        try
                        {
                            //Mark the group of the touched cell
                            mainBoard.mergeGroup(clicked);
                        }
                        catch (final NullPointerException ignore)
                        {
                            //Clear the selection on failure
                            MergeBoard.clearHighlights(mainBoard);
                        }
                        //Notify the user if anything was selected
                        if(mainBoard.mergeCount > 0)
                        {
                            game.threadPool.play(SoundEffect.SELECT);
                        }

                    }
                }

                // For kind 1 the touch counts as handled whatever the outcome above.
                return true;

            case 2:
                //Play the effect over the revert button

                final InfoPanel infoPanel = (InfoPanel) game.adManager.b;

                // The effect plays on every touch down, even when b() later refuses the revert.
                final BoardScreen boardScreen = ((BoardScreen) target);

                infoPanel.flyIn(boardScreen.revertButton.getX() + boardScreen.revertButton.getWidth() / 2f,
                                boardScreen.revertButton.getY() + boardScreen.revertButton.getHeight() / 2f,
                                Palette.WHITE,
                                boardScreen.revertButton.getWidth());

                return super.a(event, x, y, pointer, button);

            default:
                return super.a(event, x, y, pointer, button);
        }
    }

    @Override
    public final void b()
    {
        // Kind 1 has no click action; everything for it happens on touch down.
        switch(kind)
        {
            //Closing dialog by pressing "Ok" button.
            case 0:
                game.threadPool.play(SoundEffect.CLICK);
                ((MoreGamesDialog) target).hide();
            return;

            case 2:
                //Revert board state using the previous one.
                final BoardScreen boardScreen = (BoardScreen) target;

                //Prevent triggering the action if the input is disabled
                if(boardScreen.logic.isFinished() && boardScreen.board.interactive)
                {
                    // When the revert is refused, no sound plays either.
                    game.threadPool.play(SoundEffect.CLICK2);
                    BoardScreen.restoreBoard(boardScreen);
                }
            return;

            default:
            return;
        }
    }

    /**
     * Object the action works on.
     */
    public final Object target;

    /**
     * Main application link.
     */
    public final HexamaniaGame game;

    /**
     * Defines the type of action to perform.
     */
    public final int kind;
}
