package tk.teldenia.hexamania.android;

import android.content.Intent;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

import java.util.function.Predicate;

import tk.teldenia.hexamania.domain.GameMode;
import tk.teldenia.hexamania.domain.GameState;
import tk.teldenia.hexamania.domain.NoMovesDialog;
import tk.teldenia.hexamania.domain.Tutorial;
import tk.teldenia.hexamania.domain.figure.Figure;
import tk.teldenia.hexamania.domain.gamefield.AbstractFigureGameField;
import tk.teldenia.hexamania.domain.gamefield.HexCell;
import tk.teldenia.hexamania.domain.gamefield.TorFigureGameField;
import tk.teldenia.hexamania.screen.FiguresGameScreen;
import tk.teldenia.hexamania.service.PersistenceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four figure modes played from the launcher: the menu's button opens the mode, figures are
 * dragged from the dispenser onto the field with touches. Each game is arranged beforehand the way
 * the program itself keeps one, as a saved game in its preferences.
 */
public class FigureModesTest extends GameHarness {
    public static final String THREE_POINTS = "PointFigure,0,PointFigure,0,PointFigure,0,false";

    FiguresGameScreen screen;
    AbstractFigureGameField field;

    @Test
    public void play777ClearsAColumnAndKeepsTheBestAfterARestart() throws Exception {
        start();
        // Column q = 0 (grid column 6) is full but for its top cell.
        arrange(GameMode.MODE_777, game.getActorManager().getSolidFigureGameField(),
                cell -> cell.q() == 0 && cell.r() != -6, THREE_POINTS);
        open(game.menuScreen.button777);

        place(0, 0, 0, 6);
        assertTrue(field.grid[6][6].isEmpty());
        assertTrue(field.grid[0][6].isEmpty());
        // One hex placed, then 13 cleared on one line.
        assertScore(14, 14);
        assertTrue(launcher.gameServices.outbox.getAchievementKeys().contains("777_FIRST_LINE"));

        // Home through the pause menu, then a second start of the program.
        key(KeyEvent.KEYCODE_BACK);
        settle(1);
        tap(button(screen.pauseMenu, "home"));
        settle(1);
        start();
        settle(1);
        tap(game.menuScreen.button777);
        settle(2);
        screen = game.gameScreen;
        field = (AbstractFigureGameField) screen.gameField;
        assertFalse(screen.root.getChildren().peek() instanceof Tutorial);
        assertScore(14, 14);
        assertTrue(field.grid[6][6].isEmpty());
        assertNull(screen.dispenser.getFigures()[0]);
        assertEquals("PointFigure", screen.dispenser.getFigures()[1].toString());
    }

    @Test
    public void play777PlusRotatesOnTapAndEndsWhenNothingFits() throws Exception {
        start();
        // Four cells free, no two side by side; each line through the centre has another gap.
        arrange(GameMode.MODE_777_PLUS, game.getActorManager().getSolidFigureGameField(),
                cell -> !(cell.q() == 0 && (cell.r() == 0 || cell.r() == -6)) && !(cell.r() == 0 && cell.q() == -6)
                        && !(cell.q() == 6 && cell.r() == -6),
                "TwoPointFigure,0,PointFigure,0,FourPointOFigure,0,false");
        open(game.menuScreen.button777p);
        Figure two = screen.dispenser.getFigures()[0];

        tap(two);
        assertEquals(1, two.getCurrentRotation());
        place(0, 0, 6, 6);
        settle(1);
        assertSame(two, screen.dispenser.getFigures()[0]);
        assertEquals(two.initialX, two.getX(), 0.01f);
        assertEquals(two.initialY, two.getY(), 0.01f);

        // The point fills the centre; then neither figure left fits.
        NoMovesDialog dialog = game.getActorManager().getNoMovesDialog();
        place(1, 0, 6, 6);
        assertEquals(GameState.NO_MOVES, screen.state);
        assertSame(game.getStage(), dialog.getStage());
        tap(dialog.actionButton);
        settle(1);
        assertTrue(field.grid[6][6].isEmpty());
        assertEquals(0, field.getScore());
        assertNotNull(screen.dispenser.getFigures()[1]);
        // Play goes on: Back pauses the game, and Back again resumes it.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(GameState.PAUSE, screen.state);
        key(KeyEvent.KEYCODE_BACK);
        settle(1);

        place(1, 0, 6, 6);
        tap(dialog.closeButton);
        settle(1);
        assertEquals(GameState.GAME_OVER, screen.state);
        assertSame(game.getStage(), screen.gameOverMenu.getStage());
        tap(button(screen.gameOverMenu, "share"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(launcher).getNextStartedActivity().getAction());
        tap(button(screen.gameOverMenu, "play"));
        settle(1);
        assertEquals(GameState.GAME, screen.state);
        assertTrue(field.grid[1][6].isEmpty());
        assertEquals(3, screen.dispenser.figuresCount);
    }

    @Test
    public void playRingsClearsARingAndTheRevertButtonTakesItBack() throws Exception {
        start();
        TorFigureGameField tor = game.getActorManager().getTorFigureGameField();
        // Ring 2 is full but for the cell q = 0, r = -2 (grid row 4, column 6).
        arrange(GameMode.MODE_RINGS, tor, cell -> tor.getCellRing(cell) == 2 && !(cell.q() == 0 && cell.r() == -2), THREE_POINTS);
        open(game.menuScreen.buttonTor);

        place(0, 0, 4, 6);
        assertTrue(field.grid[4][7].isEmpty());
        assertScore(13, 13);
        assertTrue(launcher.gameServices.outbox.getAchievementKeys().contains("RINGS_FIRST_RING"));

        tap(screen.revertButton);
        settle(1);
        assertFalse(field.grid[4][7].isEmpty());
        assertTrue(field.grid[4][6].isEmpty());
        assertEquals(0, field.getScore());
        assertEquals(0, screen.header.score.realScore);
        assertEquals(3, screen.dispenser.figuresCount);
    }

    @Test
    public void playCubeClearsTwoLinesThenGameOverLeadsHome() throws Exception {
        start();
        // All full but the corner cell of the top and right lines next to the edge.
        arrange(GameMode.MODE_CUBE, game.getActorManager().getCubeFigureGameField(),
                cell -> !(cell.q() == -6 && cell.r() == 6), "PointFigure,0,SevenPointHexFigure,0,SevenPointHexFigure,0,false");
        open(game.menuScreen.buttonCube);

        place(0, 0, 12, 0);
        // 23 hexes on two lines: 1 + 23 * 2.
        assertScore(47, 47);
        assertTrue(field.grid[12][5].isEmpty());
        assertTrue(field.grid[6][12].isEmpty());
        assertTrue(field.grid[5][1].isEmpty());
        assertFalse(field.grid[11][1].isEmpty());
        assertTrue(launcher.gameServices.outbox.getAchievementKeys().contains("CUBE_DOUBLE_LINE"));

        // The freed lines are too thin for the hexagons.
        assertEquals(GameState.NO_MOVES, screen.state);
        tap(game.getActorManager().getNoMovesDialog().closeButton);
        settle(1);
        tap(button(screen.gameOverMenu, "home"));
        settle(1);
        assertSame(game.menuScreen, game.getScreen());
    }

    /** A field's state as the program saves it: the given cells filled, score 0. */
    static String fieldState(AbstractFigureGameField field, GameMode mode, Predicate<HexCell> filled) {
        StringBuilder state = new StringBuilder();
        for (HexCell[] row : field.grid) {
            for (HexCell cell : row) state.append(cell == null ? -1 : filled.test(cell) ? 5 : 0).append(',');
        }
        return state.append(score(0, mode.name())).append(',').append(field.diameter).toString();
    }

    /** Saves a game of the mode as the program does: field, its check value, the dispenser. */
    void arrange(GameMode mode, AbstractFigureGameField field, Predicate<HexCell> filled, String dispenser) {
        String state = fieldState(field, mode, filled);
        PersistenceManager p = game.getPersistenceManager();
        p.saveString(mode.name(), state);
        p.saveString(mode.name() + "_TIMESTAMP", state.hashCode() + "");
        p.saveString(mode.name() + "_DISP", dispenser);
        p.persist();
    }

    /** Opens a mode from the menu; its tutorial shows the first time and Back closes it. */
    void open(Actor menuButton) {
        settle(1);
        tap(menuButton);
        settle(2);
        screen = game.gameScreen;
        assertSame(screen, game.getScreen());
        field = (AbstractFigureGameField) screen.gameField;
        assertSame(screen.root, field.getParent());
        assertEquals(3, screen.dispenser.figuresCount);
        assertTrue(screen.root.getChildren().peek() instanceof Tutorial);
        key(KeyEvent.KEYCODE_BACK);
        settle(1);
    }

    /** Drags the figure of a dispenser slot so that its hex lands on the field's cell. */
    void place(int slot, int hex, int row, int column) {
        Figure figure = screen.dispenser.getFigures()[slot];
        Figure.FigureMetadata layout = figure.rotations[figure.getCurrentRotation()];
        HexCell cell = field.grid[row][column];
        // Dragged, the figure grows to magnHexWidth and sits two (small) hex heights above the finger.
        Vector2 to = screenPoint(field, cell.x() - layout.getHexX(hex, figure.magnHexWidth) + layout.w * figure.magnHexWidth / 8,
                cell.y() - layout.getHexY(hex, figure.magnHexHeight) - 2 * figure.hexHeight);
        drag(screenPoint(figure, figure.getWidth() / 2, figure.getHeight() / 2), to, 0.3f);
        settle(1);
    }

    void assertScore(int score, int best) {
        assertEquals(score, field.getScore());
        assertEquals(score, screen.header.score.realScore);
        assertEquals(best, screen.header.best.realScore);
    }

}
