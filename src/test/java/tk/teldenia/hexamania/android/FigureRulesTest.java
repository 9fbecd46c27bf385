package tk.teldenia.hexamania.android;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import java.util.function.Predicate;

import tk.teldenia.hexamania.domain.GameMode;
import tk.teldenia.hexamania.domain.GameState;
import tk.teldenia.hexamania.domain.figure.Figure;
import tk.teldenia.hexamania.domain.gamefield.AbstractFigureGameField;
import tk.teldenia.hexamania.domain.gamefield.HexCell;
import tk.teldenia.hexamania.domain.gamefield.TorFigureGameField;
import tk.teldenia.hexamania.screen.FiguresGameScreen;
import tk.teldenia.hexamania.service.PersistenceManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tk.teldenia.hexamania.android.FigureModesTest.THREE_POINTS;

/** The rules the figure modes rest on: fit, lines and their score, the saved game, revert. */
public class FigureRulesTest extends GameHarness {
    FiguresGameScreen screen;
    AbstractFigureGameField field;

    @Test
    public void figuresFitOnlyOnFreeCellsOfTheField() throws Exception {
        open(GameMode.MODE_777_PLUS);
        // Only the centre and the cell above it are free.
        load(cell -> !(cell.q() == 0 && (cell.r() == 0 || cell.r() == -1)), "TwoPointFigure,1,PointFigure,0,FourPointOFigure,0,false");
        Figure two = screen.dispenser.getFigures()[0];
        assertFalse(field.checkCanPlace(two, false));
        assertTrue(field.checkCanPlace(two, true));
        assertFalse(field.checkCanPlace(screen.dispenser.getFigures()[2], true));
        // Its second hex would land on a full cell.
        assertFalse(place(two, 0, 6, 6));
        assertTrue(field.grid[6][6].isEmpty());
        two.setCurrentRotation(0);
        assertTrue(place(two, 0, 6, 6));

        load(cell -> false, "PointFigure,0,PointFigure,0,TwoPointFigure,0,false");
        two = screen.dispenser.getFigures()[2];
        assertFalse(field.isCanPlaceAt(two, 0, 6, 0));
        assertTrue(field.isCanPlaceAt(two, 1, 6, 0));
        assertFalse(field.isCanPlaceAt(two, 1, 0, 0));
        // The hole in the middle of the rings' field takes no hex.
        open(GameMode.MODE_RINGS);
        load(cell -> false, THREE_POINTS);
        assertFalse(field.isCanPlaceAt(screen.dispenser.getFigures()[0], 5, 6, 0));
        assertTrue(field.isCanPlaceAt(screen.dispenser.getFigures()[0], 4, 6, 0));
    }

    @Test
    public void fullLinesClearAndScoreTheirHexesTimesTheirNumber() throws Exception {
        open(GameMode.MODE_777);
        // The three lines through q = 1, r = -3 (grid row 3, column 7), all but that cell; and the
        // column q = -2, short of two cells.
        load(cell -> (cell.q() == 1 || cell.r() == -3 || cell.z() == 2) && (cell.q() != 1 || cell.r() != -3)
                || cell.q() == -2 && cell.r() > -3, THREE_POINTS);
        assertTrue(place(screen.dispenser.getFigures()[0], 0, 3, 7));
        // Lines of 12, 10 and 11 hexes meet in the placed one: 31 hexes.
        assertEquals(1 + 31 * 3, field.getScore());
        assertEquals(8, filled());
        assertTrue(launcher.gameServices.outbox.getAchievementKeys().contains("777_TRIPLE_LINE"));

        open(GameMode.MODE_RINGS);
        TorFigureGameField tor = (TorFigureGameField) field;
        load(cell -> (tor.getCellRing(cell) == 2 || tor.getCellRing(cell) == 3) && (cell.q() != 0 || cell.r() > 0),
                "TwoPointFigure,0,PointFigure,0,PointFigure,0,false");
        // Upright, the two hexes close rings 2 and 3 at q = 0 above the centre: 12 + 18 hexes.
        assertTrue(place(screen.dispenser.getFigures()[0], 0, 4, 6));
        assertEquals(2 + 30 * 2, field.getScore());
        assertTrue(launcher.gameServices.outbox.getAchievementKeys().contains("RINGS_DOUBLE_RING"));
        assertEquals(0, filled());

        open(GameMode.MODE_CUBE);
        // The left line next to the edge: the top row of one face and the right column of another.
        load(cell -> cell.r() == -6 && cell.q() < 6 || cell.q() == 6 && cell.r() != -3, THREE_POINTS);
        assertTrue(place(screen.dispenser.getFigures()[0], 0, 3, 12));
        assertEquals(1 + 12, field.getScore());
        assertEquals(0, filled());
        assertTrue(launcher.gameServices.outbox.getAchievementKeys().contains("CUBE_FIRST_LINE"));
    }

    @Test
    public void theSavedGameRestoresFieldDispenserAndTheStepToRevert() throws Exception {
        open(GameMode.MODE_CUBE);
        load(cell -> cell.q() == 3, "TwoPointFigure,3,PointFigure,0,FourPointOFigure,5,false");
        screen.dispenser.fsl.onTouchUp(put(screen.dispenser.getFigures()[1], 0, 7, 1));
        settle(1);
        String[] saved = states();
        screen.saveGame();
        screen.loadGame();
        assertArrayEquals(saved, states());
        screen.revert();
        assertTrue(field.grid[7][1].isEmpty());
        assertEquals("PointFigure", screen.dispenser.getFigures()[1].toString());

        // A save altered after writing, or one of another size, starts a new game.
        PersistenceManager p = game.getPersistenceManager();
        p.saveString("MODE_CUBE", p.getString("MODE_CUBE") + "0");
        p.persist();
        screen.loadGame();
        assertNewGame(1);
        String other = field.getState().replaceFirst(",13$", ",12");
        p.saveString("MODE_CUBE", other);
        p.saveString("MODE_CUBE_TIMESTAMP", other.hashCode() + "");
        p.persist();
        screen.loadGame();
        assertNewGame(1);
        // A finished game is saved as a new one; the best stays.
        load(cell -> cell.q() == 3, THREE_POINTS);
        screen.state = GameState.GAME_OVER;
        screen.saveGame();
        screen.loadGame();
        assertNewGame(1);
    }

    @Test
    public void revertTakesBackOneMoveAndTheNextSetIsDealtAgain() throws Exception {
        open(GameMode.MODE_777);
        load(cell -> false, THREE_POINTS);
        for (int slot = 0; slot < 3; slot++) {
            screen.dispenser.fsl.onTouchUp(put(screen.dispenser.getFigures()[slot], 0, 6, 2 * slot));
            settle(1);
        }
        String dealt = screen.dispenser.getState();
        screen.revert();
        assertTrue(field.grid[6][4].isEmpty());
        assertFalse(field.grid[6][2].isEmpty());
        assertEquals(2, field.getScore());
        assertEquals(1, screen.dispenser.figuresCount);
        assertFalse(field.canRevert() || screen.dispenser.canRevert());
        // Placing the last point again deals the same set as before the revert.
        screen.dispenser.fsl.onTouchUp(put(screen.dispenser.getFigures()[2], 0, 6, 4));
        assertEquals(dealt, screen.dispenser.getState());
    }

    void open(GameMode mode) throws InterruptedException {
        if (game == null) start();
        game.showFiguresGameScreen(mode);
        settle(1);
        screen = game.gameScreen;
        field = (AbstractFigureGameField) screen.gameField;
    }

    /** Loads the field (score 0) and the dispenser from saved states. */
    void load(Predicate<HexCell> filled, String dispenser) throws Exception {
        field.loadState(FigureModesTest.fieldState(field, field.gameMode, filled));
        screen.dispenser.loadState(dispenser);
    }

    /** Puts a figure, at its dragged size, where its hex covers the cell. */
    Figure put(Figure figure, int hex, int row, int column) {
        figure.setHexHeight(figure.magnHexHeight);
        Figure.FigureMetadata layout = figure.rotations[figure.getCurrentRotation()];
        HexCell cell = field.grid[row][column];
        Vector2 at = field.localToActorCoordinates(figure.getParent(), new Vector2(cell.x() - layout.getHexX(hex, figure.hexWidth),
                cell.y() - layout.getHexY(hex, figure.hexHeight)));
        figure.setPosition(at.x, at.y);
        return figure;
    }

    boolean place(Figure figure, int hex, int row, int column) {
        boolean placed = field.placeFigure(put(figure, hex, row, column));
        settle(1);
        return placed;
    }

    int filled() {
        int count = 0;
        for (HexCell[] row : field.grid) {
            for (HexCell cell : row) if (cell != null && !cell.isEmpty()) count++;
        }
        return count;
    }

    String[] states() {
        return new String[]{field.getState(), field.getPreviousState(), screen.dispenser.getState(), screen.dispenser.getPreviousState()};
    }

    void assertNewGame(int best) {
        assertEquals(0, filled());
        assertEquals(3, screen.dispenser.figuresCount);
        assertFalse(field.canRevert());
        assertEquals(best, field.getBestScore());
    }
}
