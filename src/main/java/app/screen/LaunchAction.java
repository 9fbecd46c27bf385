/*
 * Maps a menu action index to a game mode and switches to it when run. Indices 0, 1, 3 and 5 go
 * through startLevel. Index 2, index 4 and every other value log an event and show a screen held
 * in a game field. That screen is built only on first use, so later launches return to the same
 * screen object.
 */
package app.screen;

import app.board.HexBoard;
import app.board.TileBoard;
import app.core.HexamaniaGame;
import com.google.android.gms.internal.ads.gn0;
import com.google.android.gms.internal.ads.l90;

import tk.teldenia.hexamania.android.AndroidLauncher;

import static app.ui.FigureMode.MODE_6SIDES;
import static app.ui.FigureMode.MODE_777;
import static app.ui.FigureMode.MODE_777_PLUS;
import static app.ui.FigureMode.MODE_CUBE;
import static app.ui.FigureMode.MODE_RINGS;

public final class LaunchAction implements Runnable
{
    public final int action;
    public final HexamaniaGame game;

    public LaunchAction (int action, HexamaniaGame game)
    {
        this.action = action;
        this.game = game;
    }

    @Override
    public void run ()
    {
        switch (action) {

            case 0:
                game.startLevel(MODE_777);
                break;

            case 1:
                game.startLevel(MODE_777_PLUS);
                break;

            case 2:
                ((AndroidLauncher) game.launcher).logEvent("MODE_12");
                if (game.twelveScreen == null) {
                    game.twelveScreen = new ClassicGameScreen(game);
                }
                game.setScreen(game.twelveScreen);
                break;

            case 3:
                game.startLevel(MODE_RINGS);
                break;

            case 4:
                ((AndroidLauncher) game.launcher).logEvent("MODE_3");
                if (game.threesScreen == null) {
                    game.threesScreen = new GameScreen(game);
                }
                game.setScreen(game.threesScreen);
                break;

            case 5:
                game.startLevel(MODE_CUBE);
                break;

            // Any index outside 0–5, negatives included, lands here and opens the six-sides mode.
            default:
                ((AndroidLauncher) game.launcher).logEvent("MODE_6SIDES");
                if (game.sixSidesScreen == null) {
                    // This setup runs only when the screen is first built, so the board's level
                    // and listener are assigned once. ClassicGameScreen, by contrast, reconfigures
                    // its board on every attach.
                    GameOverScreen screen = new GameOverScreen(game);
                    screen.mode = MODE_6SIDES;
                    gn0 callback = new gn0(screen, 17);
                    screen.noMovesListener = new Storage(screen);
                    // The board is created once and shared through the game's board holder.
                    l90 boards = game.adManager;
                    // Slot h of the holder keeps the TileBoard, separate from slot e, which
                    // ClassicGameScreen uses for its MergeBoard, so the two modes never share a
                    // board.
                    if (boards.h == null) {
                        boards.h = new TileBoard((HexamaniaGame) boards.a);
                    }
                    HexBoard board = (TileBoard) boards.h;
                    screen.logic = board;
                    board.level = screen.mode;
                    board.listener = callback;
                    game.sixSidesScreen = screen;
                }
                game.setScreen(game.sixSidesScreen);
        }
    }
}
