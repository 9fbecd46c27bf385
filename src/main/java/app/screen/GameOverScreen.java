/*
 * Sets up a TileBoard centred on screen with a same-sized slide image behind it, seeds the score
 * bar from the best record stored in preferences, and slides bar, board and image in over 0.7
 * seconds. resetGame refills the board, saveProgress writes the board, its hash and the best
 * record under keys built from the mode name, and animateOut slides everything back off before
 * running a callback. attachRoot must run before animateOut, because it creates slideImage.
 */
package app.screen;

import app.board.TileBoard;
import app.action.Actions;
import app.action.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.core.HexamaniaGame;
import platform.App;
import z1.o0_2;

public final class GameOverScreen extends BaseGameScreen {

    public ResultsPanel resultDialog;
    public Image slideImage;

    public GameOverScreen(HexamaniaGame game) {
        super(game);
    }

    @Override
    public final void attachRoot() {
        super.attachRoot();
        logic.reset();
        // 0.087 of the view width is taken as a hexagon's flat-to-flat height and scaled by 2/√3
        // to its corner-to-corner span; with viewWidth 1000 that is 87, giving about 100.5.
        float cellSize = (float) (HexamaniaGame.viewWidth * 0.087f * 2.0f / Math.sqrt(3.0));
        logic.setCellSize(cellSize);
        // Centres the board vertically in the height left after reserving a band of 0.25 view
        // widths at the top.
        float desiredY = (root.getHeight() - (HexamaniaGame.viewWidth * 0.25f)) / 2.0f - logic.getHeight() / 2.0f;
        logic.setPosition((root.getWidth() - logic.getWidth()) / 2.0f, desiredY);
        logic.saveState(game.prefs.getString2(mode.name() + "_BEST"));
        bestScore = logic.savedState.value();

        int best = logic.savedState.value();
        scoreBar.setBest(best);
        scoreBar.setScore(0);

        slideImage = new Image(((o0_2) game.uiAssets.atlas).d("slide_gf"));
        slideImage.setSize(logic.getWidth(), logic.getHeight());
        slideImage.setPosition(logic.getX(), logic.getY());
        root.addActor(slideImage);
        root.addActor(logic);
        // Resting positions are read before the actors are pushed off screen, so the moveTo
        // actions bring them back exactly to the laid-out spots.
        float targetY = scoreBar.getY();
        float logicTargetY = logic.getY();
        scoreBar.setY(root.getHeight() + App.Padding.topInset - root.getTop() + root.getHeight() * 0.1f);
        logic.setY(-logic.getHeight() - root.getY());
        slideImage.setY(-logic.getHeight() - root.getY());
        scoreBar.addAction(Actions.moveTo(scoreBar.getX(), targetY, 0.7f, m2.p_2.j));
        logic.addAction(Actions.moveTo(logic.getX(), logicTargetY, 0.7f, m2.p_2.c));
        slideImage.addAction(Actions.moveTo(logic.getX(), logicTargetY, 0.7f, m2.p_2.c));
        // The 0.7 second delay matches the slide duration, so the runnable fires once the entry
        // animation has finished.
        SequenceAction seq = Actions.sequence(Actions.delay(0.7f), Actions.run(new ActionRunnable(this, 0)));
        stage.addAction(seq);
    }

    @Override
    public final void resetGame() {
        logic.reset();
        scoreBar.setScore(0);
        if (logic.savedState.value() > bestScore) {
            bestScore = logic.savedState.value();
        }
        ((TileBoard) logic).fillBoard();
        scoreBar.setScore(logic.scores.value());
    }

    @Override
    public final void saveProgress() {
        String snapshot = logic.serialize();
        HexamaniaGame h = this.game;
        h.prefs.putString2(this.mode.name(), snapshot);
        h.prefs.putString2(this.mode.name() + "_TIMESTAMP", "" + snapshot.hashCode());
        // The best record is encoded together with the board's level name, and commitEdits comes
        // only after all three puts.
        h.prefs.putString2(this.mode.name() + "_BEST", logic.savedState.encode(logic.level.name()));
        h.prefs.commitEdits();
    }

    @Override
    public final void animateOut(Runnable next) {
        float screenTop = root.getHeight() + App.Padding.topInset - root.getTop();
        float barTargetY = screenTop + scoreBar.getHeight() * 0.3f;
        float boardTargetY = -logic.getHeight() - root.getY();
        scoreBar.addAction(Actions.moveTo(scoreBar.getX(), barTargetY, 0.7f, m2.p_2.b));
        logic.addAction(Actions.moveTo(logic.getX(), boardTargetY, 0.7f, m2.p_2.b));
        slideImage.addAction(Actions.moveTo(logic.getX(), boardTargetY, 0.7f, m2.p_2.b));
        SequenceAction seq = Actions.sequence(Actions.delay(0.7f), Actions.run(next));
        stage.addAction(seq);
    }
}
