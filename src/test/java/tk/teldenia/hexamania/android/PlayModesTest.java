package tk.teldenia.hexamania.android;

import android.content.Intent;
import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;

import java.util.function.Function;
import java.util.function.Predicate;

import tk.teldenia.hexamania.domain.GameState;
import tk.teldenia.hexamania.domain.Hex;
import tk.teldenia.hexamania.domain.NoMovesDialog;
import tk.teldenia.hexamania.domain.ThreesHex;
import tk.teldenia.hexamania.domain.Tutorial;
import tk.teldenia.hexamania.domain.gamefield.GameField;
import tk.teldenia.hexamania.domain.gamefield.GetTwelveGameField;
import tk.teldenia.hexamania.domain.gamefield.HexCell;
import tk.teldenia.hexamania.domain.gamefield.LoadStateException;
import tk.teldenia.hexamania.domain.gamefield.SixSidesGameField;
import tk.teldenia.hexamania.domain.gamefield.ThreesGameField;
import tk.teldenia.hexamania.screen.AbstractGameScreen;
import tk.teldenia.hexamania.screen.GetTwelveGameScreen;
import tk.teldenia.hexamania.screen.MenuScreen;
import tk.teldenia.hexamania.screen.SixSidesGameScreen;
import tk.teldenia.hexamania.screen.ThreesGameScreen;

import static java.lang.Math.floorMod;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Play 12, Threes and Six Sides: each mode from its menu button with taps and swipes, then the
 * rules they rest on. Boards are arranged the way the program restores games: a saved state with
 * its hash in the preferences before the start.
 */
public class PlayModesTest extends GameHarness {

    // ---- the modes from the menu ----

    @Test
    public void twelveFromTheMenu() throws Exception {
        // Pairs of 11s and 9s at the tops of two columns; every other neighbour differs.
        String state = cells(5, false, (q, r) -> q == -2 && r >= 0 && r < 2 ? 11 : q == 2 && r < 0 ? 9 : 15 + floorMod(q - r, 3))
                + "11," + score(0, "MODE_12") + ",5";
        GetTwelveGameScreen screen = (GetTwelveGameScreen) startOnSavedGame("MODE_12", state, menu -> menu.button12);
        GetTwelveGameField field = (GetTwelveGameField) screen.gameField;

        tap(field.getCell(-2, 1).hex());
        tap(field.getCell(-2, 1).hex());
        settle(1);
        assertEquals(12, field.getCell(-2, 1).hex().getIndex());
        assertEquals(26, field.getScore());
        assertEquals(26, screen.header.best.realScore);
        tap(button(screen.winMenu, "share"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(launcher).getNextStartedActivity().getAction());
        tap(button(screen.winMenu, "play"));
        settle(1);
        assertNull(screen.winMenu.getStage());

        String left = leaveAndComeBack(screen, game.menuScreen.button12);
        assertEquals(left, field.getState());
        assertEquals(26, screen.header.score.realScore);

        tap(field.getCell(2, -1).hex());
        tap(field.getCell(2, -1).hex());
        settle(1);
        assertEquals(48, field.getScore());
        endGame(screen, false, "home");
        assertSame(game.menuScreen, game.getScreen());

        start();
        open(game.menuScreen.button12);
        assertEquals(48, game.getTwelveGameScreen.header.best.realScore);
        assertEquals(0, game.getTwelveGameScreen.gameField.getScore());
    }

    @Test
    public void threesFromTheMenu() throws Exception {
        // Two 3072s at the foot of the middle column; a swipe down joins them into 6144. Two 2s,
        // which score nothing, on the last column.
        String board = cells(5, false, (q, r) -> q == 0 && r > 0 ? 3072 : q == -1 && r == -1 ? 1 : q == 1 && r == 0 ? 6 : q == -2 && r == 2 ? 12 : q == 2 && r < 0 ? 2 : 0);
        String state = board + "3," + score(118110, "MODE_3") + ",5";
        saveGame("MODE_3_PREV", "1," + board);
        ThreesGameScreen screen = (ThreesGameScreen) startOnSavedGame("MODE_3", state, menu -> menu.button3);
        ThreesGameField field = (ThreesGameField) screen.gameField;

        swipe(field, 0, 200);
        settle(1);
        assertEquals(6144, number(field, 0, 2));
        assertEquals(177160, field.getScore());
        assertEquals(177160, screen.header.best.realScore);
        assertEquals("1", screen.revertCount.getText().toString());
        tap(button(screen.winMenu, "home"));
        settle(1);
        String left = field.getState();
        open(game.menuScreen.button3);
        assertEquals(left, field.getState());
        assertEquals("1", screen.revertCount.getText().toString());
        tap(screen.revertButton);
        assertTrue(field.getState().startsWith(board));
        assertEquals(118110, field.getScore());
        assertEquals("0", screen.revertCount.getText().toString());

        // A full board but the foot of the first column; the swipe down fills it and ends the game.
        // Its tiles are all above what is dealt, so no new tile finds a partner.
        String full = cells(5, false, (q, r) -> q == -2 ? (r == 2 ? 0 : 1536 << r) : 192 << floorMod(q - r, 3));
        saveGame("MODE_3", full + "3," + score(0, "MODE_3") + ",5");
        saveGame("MODE_3_PREV", "2," + full + full);
        start();
        open(game.menuScreen.button3);
        screen = game.threesGameScreen;
        field = (ThreesGameField) screen.gameField;
        assertFalse(screen.root.getChildren().peek() instanceof Tutorial);
        assertEquals(177160, screen.header.best.realScore);
        swipe(field, 0, 200);
        settle(1);
        NoMovesDialog dialog = game.getActorManager().getNoMovesDialog();
        assertNotNull(dialog.actionButton.getParent());
        tap(dialog.actionButton);
        assertTrue(field.getState().startsWith(full));
        assertEquals("0", screen.revertCount.getText().toString());
        // Straight away, while the dialog still slides out: it comes back above its overlay.
        swipe(field, 0, 200);
        settle(1);
        endGame(screen, false, "play");
        assertEquals(GameState.GAME, screen.state);
        assertEquals(9, tiles(field));
    }

    @Test
    public void sixSidesFromTheMenu() throws Exception {
        // Two 1s and, after a gap, a third in the middle column; a swipe up closes the gap.
        String state = cells(13, true, (q, r) -> ring(q, r)
                ? 2 + floorMod(q - r, 6) : q == 0 && (r == -3 || r == -2 || r == 0) ? 1 : 0) + score(0, "MODE_6SIDES") + ",13";
        SixSidesGameScreen screen = (SixSidesGameScreen) startOnSavedGame("MODE_6SIDES", state, menu -> menu.buttonSixSides);
        SixSidesGameField field = (SixSidesGameField) screen.gameField;

        Hex fed = field.getCell(0, 6).hex();
        swipe(field, 0, -200);
        settle(2);
        assertSame(fed, field.getCell(0, 0).hex());
        assertTrue(field.getCell(0, -3).isEmpty() && field.getCell(0, -2).isEmpty() && field.getCell(0, -1).isEmpty());
        assertEquals(9, field.getScore());
        assertEquals(9, screen.header.best.realScore);
        String left = leaveAndComeBack(screen, game.menuScreen.buttonSixSides);
        assertEquals(left, field.getState());

        // The inner field full of signs that never meet their like, but its lowest middle cell.
        saveGame("MODE_6SIDES", cells(13, true, (q, r) -> ring(q, r)
                ? 4 + floorMod(q - r, 4) : q == 0 && r == 4 ? 0 : 1 + floorMod(q - r, 3)) + score(0, "MODE_6SIDES") + ",13");
        start();
        open(game.menuScreen.buttonSixSides);
        screen = game.sixSidesGameScreen;
        field = (SixSidesGameField) screen.gameField;
        assertEquals(9, screen.header.best.realScore);
        swipe(field, 0, -200);
        settle(2);
        endGame(screen, false, "play");
        assertEquals(GameState.GAME, screen.state);
        assertFalse(field.getCell(0, 0).isEmpty());
        assertTrue(field.getCell(0, 4).isEmpty());
    }

    // ---- the rules ----

    @Test
    public void twelveCollapsesASelectedGroupIntoTheTappedCell() throws Exception {
        // Three 5s across two columns, at (-1,0), (-1,1) and (0,0).
        saveGame("MODE_12", cells(5, false, (q, r) -> q == -1 && r >= 0 && r < 2 || q == 0 && r == 0 ? 5 : 15 + floorMod(q - r, 3))
                + "5," + score(0, "MODE_12") + ",5");
        GetTwelveGameField field = (GetTwelveGameField) startIn(() -> game.showGetTwelveGameScreen());
        Hex above = field.getCell(-1, -1).hex(), top = field.getCell(0, -2).hex(), over = field.getCell(0, -1).hex();

        field.selectHexes(field.getCell(2, -2));
        assertEquals(0, count(field, cell -> cell.selected));
        HexCell target = field.getCell(-1, 1);
        field.selectHexes(target);
        assertEquals(3, count(field, cell -> cell.selected));
        field.collapse(target);

        assertEquals(6, target.hex().getIndex());
        assertEquals(24, field.getScore());
        assertEquals(0, count(field, cell -> cell.selected));
        // The hexes above the emptied cells fall into them, and the tops get new ones.
        assertSame(above, field.getCell(-1, 0).hex());
        assertSame(over, field.getCell(0, 0).hex());
        assertSame(top, field.getCell(0, -1).hex());
        assertNotNull(field.getCell(-1, -1).hex());
        assertNotNull(field.getCell(0, -2).hex());
    }

    @Test
    public void threesSlidesTilesAndCombinesOnlyOneWithTwoOrEqualsFromThree() throws Exception {
        saveGame("MODE_3", cells(5, false, (q, r) -> q == -2 ? (r == 1 ? 1 : r == 2 ? 2 : 0) : q == 2 ? (r >= -1 ? 1 : 0)
                : q == 1 ? (r == -1 ? 12 : r >= 0 ? 3 : 0) : q == 0 ? (r == 0 ? 1 : r == 1 ? 6 : r == 2 ? 3 : 0) : r == -1 ? 24 : 0)
                + "6," + score(43, "MODE_3") + ",5");
        ThreesGameField field = (ThreesGameField) startIn(() -> game.showThreesGameScreen());
        String before = field.getState();
        // A drag of a few pixels slides back and deals nothing.
        field.pan(0, 0, 0, 5);
        field.panStop(0, 0, 0, 0);
        assertEquals(before, field.getState());

        field.pan(0, 0, 0, 200);
        field.panStop(0, 0, 0, 0);
        // (q, r, number): 1 on 2 makes 3, 1 on 1 stays, 3 on 3 makes 6 and the 12 behind follows,
        // 1 on 6 on 3 stays, and the 24 slides into the empty cell below it.
        int[][] after = {{-2, 2, 3}, {-2, 1, 0}, {2, -1, 1}, {2, 0, 1}, {1, 1, 6}, {1, 0, 12}, {1, -1, 0},
                {0, 0, 1}, {0, 1, 6}, {0, 2, 3}, {-1, 0, 24}};
        for (int[] cell : after) assertEquals(cell[2], number(field, cell[0], cell[1]));
        // 1 and 2 make a 3 (+1), two 3s a 6 (-1 -1 +3), and the dealt 6 scores 3.
        assertEquals(48, field.getScore());

        field.pan(0, 0, 100, -58);
        field.panStop(0, 0, 0, 0);
        assertEquals(24, number(field, 0, -1));
        assertEquals(0, number(field, -1, 0));
    }

    @Test
    public void sixSidesClearsThreeOrMoreEqualSignsAndScoresCascades() throws Exception {
        SixSidesGameField field = (SixSidesGameField) startIn(() -> game.showSixSidesGameScreen());
        // A pair of 1s, a triangle of 2s and a chain of four 3s.
        field.loadState(cells(13, true, (q, r) -> ring(q, r) ? 5 : r == 2 && (q == -3 || q == -2) ? 1
                : (q == 2 || q == 3) && r == 1 || q == 2 && r == 2 ? 2 : r == -2 && q <= 0 && q >= -2 || q == 0 && r == -3 ? 3 : 0)
                + score(0, "MODE_6SIDES") + ",13");
        settle(0.5f);
        assertEquals(49, field.getScore());
        assertFalse(field.getCell(-3, 2).isEmpty() || field.getCell(-2, 2).isEmpty());
        assertTrue(field.getCell(2, 2).isEmpty() && field.getCell(0, -3).isEmpty() && field.getCell(-2, -2).isEmpty());

        // Up the middle column: 1 2 2 _ 2 1 1 closes to 1 2 2 2 1 1, the 2s go, then the 1s meet.
        field.loadState(cells(13, true, (q, r) -> ring(q, r) ? 5 : q != 0 ? 0 : r == -4 || r == 1 || r == 2 ? 1 : r == -3 || r == -2 || r == 0 ? 2 : 0)
                + score(0, "MODE_6SIDES") + ",13");
        field.touchDown(0, 0, 0, 0);
        field.pan(0, 0, 0, -200);
        settle(2);
        assertEquals(9 + 9 * 2, field.getScore());
        assertEquals(5, field.getCell(0, -1).hex().getIndex());
        assertTrue(field.getCell(0, -4).isEmpty());

        // A swipe's side is that of its whole path, not of its last step.
        float threshold = field.moveThreshold;
        field.touchDown(0, 0, 0, 0);
        field.pan(0, 0, 0.8f * threshold, 0);
        field.pan(0, 0, -1, -0.5f * threshold);
        field.pan(0, 0, -1, -0.3f * threshold);
        assertEquals(SixSidesGameField.Direction.UP_RIGHT, field.direction);
    }

    @Test
    public void noMovesLeftWithoutAPairThatJoinsOrWithAnEmptySixSidesField() throws Exception {
        start();
        ThreesGameField threes = (ThreesGameField) field(() -> game.showThreesGameScreen());
        int[][] pairs = {{1, 1}, {1, 2}, {3, 3}};
        for (int[] pair : pairs) {
            // Neighbours (0,0) and (1,0) on a full board where nothing else meets; two 1s never join.
            threes.loadState(cells(5, false, (q, r) -> r != 0 || q < 0 || q > 1 ? 6 << floorMod(q - r, 3) : pair[q]) + "3,0,5");
            assertEquals(pair[0] + pair[1] == 2, threes.checkGameOver());
        }
        // Six Sides ends with its inner field empty as well as full.
        SixSidesGameField sides = (SixSidesGameField) field(() -> game.showSixSidesGameScreen());
        sides.loadState(cells(13, true, (q, r) -> ring(q, r) ? 5 : 0) + "0,13");
        assertTrue(sides.checkGameOver());
        assertFalse(sides.canMove);
    }

    @Test
    public void savedGamesLoadOnlyWithTheirHashAndTheirOwnShape() throws Exception {
        String twelveCells = cells(5, false, (q, r) -> q == 0 && r == 0 ? 16 : 15 + floorMod(q - r, 3));
        String twelve = twelveCells + "11," + score(30, "MODE_12") + ",5";
        String threes = cells(5, false, (q, r) -> q == 0 && r == 0 ? 12 : 0) + "3," + score(9, "MODE_3") + ",5";
        String sides = cells(13, true, (q, r) -> ring(q, r) ? 5 : q == 0 && r == 0 ? 1 : 0) + score(0, "MODE_6SIDES") + ",13";
        prefs().edit().putString("MODE_12", twelve).putString("MODE_12_TIMESTAMP", "1")
                .putString("MODE_3", threes).putString("MODE_3_TIMESTAMP", "" + threes.hashCode())
                .putString("MODE_3_PREV", "1," + threes).putString("MODE_3_PREV_TIMESTAMP", "1")
                .putString("MODE_6SIDES", sides).putString("MODE_6SIDES_TIMESTAMP", "1").commit();
        start();
        // A hash that does not match its state (or its undo history) brings a fresh deal.
        GetTwelveGameField twelveField = (GetTwelveGameField) field(() -> game.showGetTwelveGameScreen());
        assertNotEquals(twelve, twelveField.getState());
        assertEquals(4, twelveField.getMaxNumber());
        ThreesGameField threesField = (ThreesGameField) field(() -> game.showThreesGameScreen());
        assertEquals(9, tiles(threesField));
        SixSidesGameField sidesField = (SixSidesGameField) field(() -> game.showSixSidesGameScreen());
        assertNotEquals(sides, sidesField.getState());

        // A state of another size, with a maximum below the first one, with a number Threes never
        // deals, or with a cell missing is refused.
        rejects(twelveField, twelve.substring(0, twelve.length() - 1) + "7");
        rejects(twelveField, twelveCells + "3," + score(30, "MODE_12") + ",5");
        rejects(threesField, cells(5, false, (q, r) -> q == 0 && r == 0 ? 5 : 0) + "3," + score(9, "MODE_3") + ",5");
        rejects(sidesField, sides.substring(3));
        assertEquals(0, tiles(threesField));
        try {
            threesField.loadPreviousState("2," + threes);
            fail();
        } catch (LoadStateException e) {
            assertEquals(0, threesField.getRevertCount());
        }
        // A score encoded under another mode's name fails its check sum and reads as 0.
        threesField.loadState(threes.replace(score(9, "MODE_3"), score(9, "MODE_12")));
        assertEquals(0, threesField.getScore());
        threesField.loadState(threes);
        assertEquals(9, threesField.getScore());
    }

    // ---- helpers ----

    /** Six Sides' outer ring, whose hexes feed the lines. */
    private static boolean ring(int q, int r) {
        return Math.abs(q) == 6 || Math.abs(r) == 6 || Math.abs(q + r) == 6;
    }

    /** Taps a menu button and waits for the menu to leave and the mode to deal or restore its board. */
    private void open(Actor menuButton) {
        settle(2);
        tap(menuButton);
        settle(3);
    }

    /**
     * Saves a game, starts the program and opens the mode from the menu: its tutorial comes the
     * first time (Back closes it), and the board is the saved one.
     */
    private AbstractGameScreen startOnSavedGame(String mode, String state, Function<MenuScreen, Actor> menuButton)
            throws InterruptedException {
        saveGame(mode, state);
        start();
        open(menuButton.apply(game.menuScreen));
        AbstractGameScreen screen = (AbstractGameScreen) game.getScreen();
        assertTrue(screen.root.getChildren().peek() instanceof Tutorial);
        key(KeyEvent.KEYCODE_BACK);
        settle(1);
        assertFalse(screen.root.getChildren().peek() instanceof Tutorial);
        assertEquals(state, screen.gameField.getState());
        return screen;
    }

    /** Leaves through the pause menu's home button and opens the mode again; returns the state it left. */
    private String leaveAndComeBack(AbstractGameScreen screen, Actor menuButton) {
        tap(game.getActorManager().getHeader().pauseButton);
        settle(1);
        tap(button(screen.pauseMenu, "home"));
        settle(1);
        String left = screen.gameField.getState();
        open(menuButton);
        return left;
    }

    /** The no-moves dialog is up (with its undo or not); closing it brings the game-over panel, whose button is tapped. */
    private void endGame(AbstractGameScreen screen, boolean undo, String button) {
        NoMovesDialog dialog = game.getActorManager().getNoMovesDialog();
        assertNotNull(dialog.getStage());
        assertEquals(undo, dialog.actionButton.getParent() != null);
        tap(dialog.closeButton);
        settle(1);
        assertEquals(GameState.GAME_OVER, screen.state);
        Group panel = (Group) game.getStage().getActors().peek();
        tap(button(panel, button));
        settle(1);
    }

    /** Starts the program with the tutorials seen and opens a mode straight away. */
    private GameField startIn(Runnable showMode) throws InterruptedException {
        prefs().edit().putBoolean("MODE_12_TUTORIAL", true).putBoolean("MODE_3_TUTORIAL", true)
                .putBoolean("MODE_6SIDES_TUTORIAL", true).commit();
        start();
        return field(showMode);
    }

    /** Opens a mode and waits until its board is dealt or restored and in place. */
    private GameField field(Runnable showMode) {
        showMode.run();
        settle(2.5f);
        return ((AbstractGameScreen) game.getScreen()).gameField;
    }

    private static int number(ThreesGameField field, int q, int r) {
        HexCell cell = field.getCell(q, r);
        return cell.isEmpty() ? 0 : ((ThreesHex) cell.hex()).getNumber();
    }

    private static int tiles(GameField field) {
        return count(field, cell -> !cell.isEmpty());
    }

    private static int count(GameField field, Predicate<HexCell> which) {
        int count = 0;
        for (HexCell[] row : field.grid) for (HexCell cell : row) if (cell != null && which.test(cell)) count++;
        return count;
    }

    private static void rejects(GameField field, String state) {
        try {
            field.loadState(state);
            fail(state);
        } catch (LoadStateException expected) {
            // refused
        }
    }
}
