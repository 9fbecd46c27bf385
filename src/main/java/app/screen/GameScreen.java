/*
 * Drives the MODE_3 play screen: a merge board, a hex frame above it, an undo (revert) button with
 * a hex badge and counter, and a tutorial label beneath the board. attachRoot lays these out in
 * fractions of the view width, restores the best record, then slides or fades everything in;
 * animateOut reverses this before running a callback. saveProgress stores the board, the best
 * record and the flattened undo history in preferences under keys built from the mode name, and
 * resetGame starts a fresh game with undo disabled.
 */
package app.screen;

import app.board.MergeBoard2;
import callbacks.IndexedCallback;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.action.Actions;
import app.action.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.google.android.gms.internal.ads.gn0;
import com.google.android.gms.internal.ads.l90;
import app.core.HexamaniaGame;
import helpers.AutoSaver;
import platform.App;
import app.ui.FigureMode;

import java.util.Iterator;

public final class GameScreen extends BaseGameScreen {

    public ResultPanel menu;
    public ResultsPanel resultsPanel;
    public final ImageButton revertButton;
    public final Image dimHex;
    public final Label scoreLabel;
    public final Label tutorialLabel;
    public final Image hexFrame;

    public GameScreen(HexamaniaGame game) {
        super(game);
        this.mode = FigureMode.MODE_3;
        this.hexFrame = new Image(game.uiAssets.region("hex_frame"));
        gn0 boardListener = new gn0(this, 18);
        this.noMovesListener = new IndexedCallback(27, this);
        Skin s = (Skin) game.uiAssets.skin;
        this.revertButton = new ImageButton(s, "revert");
        this.revertButton.addListener(new ButtonListener(this, 1));
        this.dimHex = new Image(game.uiAssets.region("white_hex"));
        // Grey, 70 % opaque tint for the badge behind the undo counter; the same colour object is
        // also given to the AutoSaver.
        Color dimColor = new Color(0.6f, 0.6f, 0.6f, 0.7f);
        this.dimHex.setColor(dimColor);
        this.scoreLabel = new Label("0", (Skin)game.uiAssets.skin);
        // 1 is the centre alignment value.
        this.scoreLabel.setAlignment(1);
        // The board is kept on the game's adManager holder and is created only when none exists
        // yet, so every GameScreen reuses one board instance and its state.
        l90 holder = game.adManager;
        if (holder.f == null) {
            holder.f = new MergeBoard2((HexamaniaGame) holder.a);
        }
        MergeBoard2 board = (MergeBoard2)holder.f;
        this.logic = board;
        board.level = this.mode;
        board.listener = boardListener;
        AutoSaver saver = new AutoSaver();
        saver.screen = this;
        saver.color = dimColor;
        saver.game = game;
        board.autoSaver = saver;
        this.tutorialLabel = new Label("", (Skin)game.uiAssets.skin, "tutorial-font", Color.g);
    }

    @Override
    public final void attachRoot() {
        super.attachRoot();
        logic.reset();
        // The cell's flat-to-flat height is 0.215 view widths; 2/√3 turns it into the
        // corner-to-corner size, e.g. viewWidth 1000 gives 215 and about 248.3.
        float cellHeight = HexamaniaGame.viewWidth * 0.215f;
        float cellSize = (float)(cellHeight * 2.0f / Math.sqrt(3.0));
        float frameW = HexamaniaGame.viewWidth * 0.296f;
        float frameH = frameW * 0.9f;
        Image frame = hexFrame;
        frame.setSize(frameW, frameH);
        float desiredFrameX = (root.getWidth() - frame.getWidth()) / 2.0f;
        // The frame sits just below a band of 0.25 view widths at the top of the root.
        float desiredFrameY = root.getHeight() - HexamaniaGame.viewWidth * 0.25f - frame.getHeight();
        frame.setPosition(desiredFrameX, desiredFrameY);
        logic.setCellSize(cellSize);
        // The board's centre is placed halfway between the root's bottom and the frame's bottom
        // edge, raised by 0.07 view widths.
        float boardY = frame.getY() / 2.0f + HexamaniaGame.viewWidth * 0.070f - logic.getHeight() / 2.0f;
        logic.setPosition((root.getWidth() - logic.getWidth()) / 2.0f, boardY);
        MergeBoard2 ml = (MergeBoard2)logic;
        // These offsets are relative to the board's position: they place a cell of cellSize
        // centred horizontally in the root and vertically inside the frame, in board-local
        // coordinates.
        float destX = root.getWidth() / 2.0f - cellSize / 2.0f - ml.getX();
        float destY = (frame.getHeight() - cellHeight) / 2.0f + frame.getY() - ml.getY();
        ml.targetOffsetX = destX;
        ml.targetOffsetY = destY;
        String storedState = game.prefs.getString2(mode.name() + "_BEST");
        logic.saveState(storedState);
        bestScore = logic.savedState.value();
        int hiScore = logic.savedState.value();
        scoreBar.setBest(hiScore);
        scoreBar.setScore(0);
        // Averages the height five cells above the board's bottom with the root's full height,
        // then lowers it by 0.125 view widths to get the button's vertical centre.
        float revertY = (logic.getY() + 5.0f * cellHeight) / 2.0f + root.getHeight() / 2.0f - HexamaniaGame.viewWidth * 0.125f;
        revertButton.setPosition(logic.getX(), revertY - revertButton.getHeight() / 2.0f);
        float btnSz = HexamaniaGame.viewWidth * 0.237f;
        revertButton.setSize(btnSz, btnSz);
        // Undo is enabled only when the board reports at least one stored step.
        if (((MergeBoard2)logic).undoDepth < 1) {
            revertButton.setDisabled(true);
            revertButton.setTouchable(Touchable.disabled);
        } else {
            revertButton.setDisabled(false);
            revertButton.setTouchable(Touchable.enabled);
        }
        float hexSz = HexamaniaGame.viewWidth * 0.092f;
        Actor img = dimHex;
        img.setSize(hexSz, hexSz * 0.9f);
        img.setOrigin(1);
        int hintCount = ((MergeBoard2)logic).undoDepth;
        String text = androidx.datastore.preferences.protobuf.h_2.r(new StringBuilder(), hintCount, "");
        Label counter = scoreLabel;
        counter.setText(text);
        Label tip = tutorialLabel;
        tip.setAlignment(1);
        tip.setWrap(true);
        // The tip spans 90 % of the root width with a 5 % margin on each side and fills the height
        // below the board's resting position.
        tip.setSize(root.getWidth() * 0.9f, logic.getY());
        tip.setPosition(root.getWidth() * 0.05f, 0.0f);
        tip.setText("");
        root.addActor(frame);
        root.addActor(tip);
        root.addActor(logic);
        root.addActor(revertButton);
        root.addActor(img);
        root.addActor(counter);
        scoreBar.toFront();
        // Resting positions are captured before anything is moved off screen; for the revert
        // button only x is saved, since it slides in horizontally.
        float barTargetY = scoreBar.getY();
        float logicTargetY = logic.getY();
        img = revertButton;
        float revertTargetX = img.getX();
        scoreBar.setY(root.getHeight() + App.Padding.topInset - root.getTop() + root.getHeight() * 0.1f);
        logic.setY(-logic.getHeight() - root.getY());
        revertButton.setX(-revertButton.getWidth() - root.getX());
        // The badge and counter are placed relative to the button's off-screen position, with the
        // same offsets used in their slide targets below, so all three move as one group.
        dimHex.setPosition(revertButton.getRight() - dimHex.getWidth() * 1.2f, revertButton.getY()
                - dimHex.getWidth() / 6.0f);
        scoreLabel.setPosition(revertButton.getX()
                + revertButton.getWidth() / 1.55f, revertButton.getY() - dimHex.getWidth() / 5.7f);
        // The frame starts fully transparent and fades in over the same 0.7 seconds as the slides.
        hexFrame.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        scoreBar.addAction(Actions.moveTo(scoreBar.getX(), barTargetY, 0.7f, m2.p_2.j));
        hexFrame.addAction(Actions.alpha(1.0f, 0.7f, null));
        logic.addAction(Actions.moveTo(logic.getX(), logicTargetY, 0.7f, m2.p_2.c));
        img = revertButton;
        img.addAction(Actions.moveTo(revertTargetX, img.getY(), 0.7f, m2.p_2.c));
        img = dimHex;
        img.addAction(Actions.moveTo(revertButton.getWidth() + revertTargetX
                - img.getWidth() * 1.2f, revertButton.getY()
                - img.getWidth() / 6.0f, 0.7f, m2.p_2.c));
        img = scoreLabel;
        img.addAction(Actions.moveTo(revertTargetX
                + revertButton.getWidth() / 1.55f, revertButton.getY() - dimHex.getWidth()
                / 5.7f, 0.7f, m2.p_2.c));
        // Runs after the 0.7 second entry animations have completed.
        SequenceAction seq = Actions.sequence(Actions.delay(0.7f), Actions.run(new androidx.activity.a_2(10, this)));
        stage.addAction(seq);
    }

    @Override
    public final void resetGame() {
        logic.reset();
        scoreBar.setScore(0);
        if (logic.savedState.value() > bestScore) {
            bestScore = logic.savedState.value();
        }
        ((MergeBoard2)logic).startGame();
        bestScore = logic.savedState.value();
        scoreBar.setScore(logic.scores.value());
        // A fresh game has no undo steps, so the button is disabled without checking undoDepth.
        revertButton.setDisabled(true);
        revertButton.setTouchable(Touchable.disabled);
    }

    @Override
    public final void saveProgress() {
        String snapshot = logic.serialize();
        HexamaniaGame h = game;
        h.prefs.putString2(mode.name(), snapshot);
        // The _TIMESTAMP key holds the snapshot's hashCode as text, not a time.
        h.prefs.putString2(mode.name() + "_TIMESTAMP", "" + snapshot.hashCode());
        h.prefs.putString2(mode.name() + "_BEST", logic.savedState.encode(logic.level.name()));
        MergeBoard2 ml = (MergeBoard2)logic;
        // undo history: entry count, then every stored board flattened cell by cell
        StringBuilder sb = new StringBuilder();
        // With size 2 and one stored board {{1,2},{3,4}}, the string is "1,1,2,3,4,"; every value,
        // including the last, is followed by a comma.
        sb.append(ml.undoHistory.size()).append(",");
        Iterator<int[][]> it = ml.undoHistory.iterator();
        int[][] state;
        while (it.hasNext()) {
            state = it.next();
            int idx = 0;
            while (idx < ml.size) {
                int row = 0;
                for (; row < ml.size; ++row) {
                    sb.append(state[idx][row]).append(",");
                }
                ++idx;
            }
        }
        String stateStr = sb.toString();
        h.prefs.putString2(mode.name() + "_PREV", stateStr);
        // The undo string gets its own hash entry, and commitEdits follows all five puts.
        h.prefs.putString2(mode.name() + "_PREV_TIMESTAMP", "" + stateStr.hashCode());
        h.prefs.commitEdits();
    }

    @Override
    public final void animateOut(Runnable next) {
        float screenTop = root.getHeight() + App.Padding.topInset - root.getTop();
        float barTargetY = screenTop + scoreBar.getHeight() * 0.3f;
        float boardTargetY = -logic.getHeight() - root.getY();
        // Targets lie just outside the root's bottom and left edges, corrected by the root's own
        // position so the actors clear the visible area.
        float tutorialTargetY = -tutorialLabel.getHeight() - root.getY();
        float resetTargetX = -revertButton.getWidth() - root.getX();
        // Badge and counter keep their offsets from the button as they slide out.
        float dimTargetX = resetTargetX + revertButton.getWidth()
                - dimHex.getWidth() * 1.2f;
        float scoreTargetX = resetTargetX + revertButton.getWidth() / 1.55f;
        float duration = 0.7f;
        scoreBar.addAction(Actions.moveTo(scoreBar.getX(), barTargetY, duration, m2.p_2.b));
        logic.addAction(Actions.moveTo(logic.getX(), boardTargetY, duration, m2.p_2.b));
        // The tutorial label and frame finish in 0.4 seconds, ahead of the 0.7 second slides; next
        // runs only after the longer duration.
        tutorialLabel.addAction(Actions.moveTo(tutorialLabel.getX(), tutorialTargetY, 0.4f, m2.p_2.b));
        revertButton.addAction(Actions.moveTo(resetTargetX, revertButton.getY(), duration, m2.p_2.b));
        dimHex.addAction(Actions.moveTo(dimTargetX, dimHex.getY(), duration, m2.p_2.b));
        scoreLabel.addAction(Actions.moveTo(scoreTargetX, scoreLabel.getY(), duration, m2.p_2.b));
        hexFrame.addAction(Actions.alpha(0.0f, 0.4f, null));
        SequenceAction seq = Actions.sequence(Actions.delay(duration), Actions.run(next));
        stage.addAction(seq);
    }
}
