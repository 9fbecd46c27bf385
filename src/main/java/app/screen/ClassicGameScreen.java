/*
 * Runs the MODE_12 game on a MergeBoard that lives in the game's shared holder and is reused every
 * time the screen is attached. attachRoot configures and resets the board, loads the stored best
 * score, and slides the bar and board in. resetGame refills the board. saveProgress stores the
 * board, a hash of it and the best score under keys built from the mode name, but only once
 * resetGame has set scoreSaved. animateOut mirrors the entry slides.
 */
package app.screen;

import com.google.android.gms.internal.ads.gn0;
import com.google.android.gms.internal.ads.l90;

import app.board.MergeBoard;
import app.core.HexamaniaGame;
import ui.StatsPanel;

import static app.core.HexamaniaGame.viewWidth;
import static app.ui.FigureMode.MODE_12;

public final class ClassicGameScreen extends BaseGameScreen
{
    public final gn0 boardCallback;
    public StatsPanel stats;

    public ResultPanel resultPanel;

    /**
     * Cleared on every attach and at the start of resetGame, and set only after fillBoard, so
     * saveProgress waits until the board has been filled.
     */
    public boolean scoreSaved = false;

    public ClassicGameScreen (HexamaniaGame game)
    {
        super (game);
        this.mode = MODE_12;
        boardCallback = new gn0(this, 16);
        noMovesListener = new c3.c_2(this);
    }

    @Override
    public void attachRoot()
    {
        super.attachRoot();
        // The board is created once and shared through the game's board holder.
        l90 boards = game.adManager;
        if (boards.e == null) {
            boards.e = new MergeBoard((HexamaniaGame) boards.a);
        }
        MergeBoard board = (MergeBoard) boards.e;
        logic = board;
        board.level = mode;
        board.listener = boardCallback;
        board.reset();

        scoreSaved = false;
        // The expression reduces to 0.430·viewWidth/√3, which is about 248.3 for a viewWidth of
        // 1000.
        float cellSize = (float)(0.430f * viewWidth / 2d * 2d / Math.sqrt(3));
        logic.setCellSize(cellSize);
        // Centres the board horizontally, and vertically within the root height less
        // 0.25·viewWidth. With root height 1600, viewWidth 1000 and board height 500, y = (1600 −
        // 250)/2 − 250 = 425.
        logic.setPosition(
                (root.getWidth() - logic.getWidth()) / 2,
                ((root.getHeight() - viewWidth * 0.25f) / 2 - logic.getHeight() / 2));

        // saveProgress writes this same key, so both must keep the same mode-name prefix.
        String bestState = game.prefs.getString2(mode.name() + "_BEST");
        logic.saveState(bestState);
        int best = logic.savedState.getValue();

        scoreBar.setBest (best);
        scoreBar.setScore(0);
        root.addActor(logic);

        // Slide the score bar in from the top and the board from the bottom.
        float barTargetY = scoreBar.getY();
        float boardTargetY = logic.getY();
        float barStartY = root.getHeight() + r1.f_2.b.c - root.getTop() + root.getHeight() * 0.1f;
        scoreBar.setY(barStartY);
        // Subtracting root's own y puts the board's top edge at y 0 of root's parent, which is
        // where the slide up begins.
        logic.setY(-logic.getHeight() - root.getY());

        scoreBar.addAction(q2.a_2.e(scoreBar.getX(), barTargetY, 0.7f, m2.p_2.j));
        logic.addAction(q2.a_2.e(logic.getX(), boardTargetY, 0.7f, m2.p_2.c));

        stage.v(q2.a_2.i(q2.a_2.c(0.7f), q2.a_2.g(new LoadRunnable(this, 0))));
    }

    @Override
    public void resetGame()
    {
        logic.reset();
        scoreSaved = false;
        scoreBar.setScore(0);

        if (logic.savedState.getValue() > bestScore)
            bestScore = logic.savedState.getValue();

        ((MergeBoard) logic).fillBoard();
        scoreSaved = true;
        bestScore = logic.savedState.getValue();

        scoreBar.setScore(logic.scores.getValue());
    }

    @Override
    public void saveProgress()
    {
        if (scoreSaved)
        {
            String savedState = logic.serialize();
            game.prefs.putString2(mode.name(), savedState);
            // Stores the hashCode of the exact serialized string as decimal text.
            game.prefs.putString2(mode.name() + "_TIMESTAMP", savedState.hashCode() + "");
            game.prefs.putString2(mode.name() + "_BEST", logic.savedState.encode(logic.level.name()));
            game.prefs.commitEdits();
        }
    }

    @Override
    public void animateOut (Runnable runnable)
    {
        // Mirrors the start positions in attachRoot, except that the bar's extra margin is 30% of
        // its own height rather than 10% of the root height.
        final float topAreaEndY = root.getHeight() + r1.f_2.b.c - root.getTop() + scoreBar.getHeight() * 0.3f;
        final float boardEndY = -logic.getHeight() - root.getY();
        scoreBar.addAction(q2.a_2.e(scoreBar.getX(), topAreaEndY, 0.7f, m2.p_2.b));
        logic.addAction(q2.a_2.e(logic.getX(), boardEndY, 0.7f, m2.p_2.b));

        stage.v(q2.a_2.i(q2.a_2.c(0.7f), q2.a_2.g(runnable)));
    }
}
