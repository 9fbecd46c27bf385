/*
 * Runs the hex-board game screen. attachRoot takes a cached board for the mode, lays out the
 * board, piece tray, revert and rotate buttons, restores saved state and slides everything in.
 * animateOut slides the parts out and then runs a callback. saveProgress writes the board, its
 * previous step, the tray and the tray history under keys prefixed with the mode name. undo rolls
 * the board and tray back one step. The board is cast to UndoBoard for saving, loading and move
 * checks.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.google.android.gms.internal.ads.gn0;
import com.google.android.gms.internal.ads.l90;

import board.Board;
import board.DefaultBoard;
import board.StateFormatException;
import board.UndoBoard;
import board.VariantBoard;
import core.GameApp;
import piece.Piece;
import ui.GameMode;
import ui.PauseMenu;
import ui.PieceTray;
import ui.ScreenClickListener;
import z1.a0_2;
import z1.o0_2;

public final class BoardScreen extends BaseGameScreen {
    /**
     * Up to three pieces sit in pieces[], with count holding the number of filled slots.
     */
    public final PieceTray tray;
    public PauseMenu menu;
    /**
     * Exists only in MODE_CUBE and is set back to null on every attach.
     */
    public Image cubeOverlay;
    /**
     * Created lazily, only in rotatable modes, and reused on later attaches.
     */
    public ImageButton rotateButton;
    public final ImageButton revertButton;
    public final g.a_2 boardListener;

    public BoardScreen(GameApp game) {
        super(game);
        // The tray handler gets references to this screen and the game before the tray is built
        // with it.
        r.d_2 trayHandler = new r.d_2();
        trayHandler.t = this;
        trayHandler.s = game;
        trayHandler.r_3 = 0;
        this.tray = new PieceTray(game, trayHandler);
        this.revertButton = new ImageButton((Skin) game.assets.skin, "revert");
        this.revertButton.addListener(new ScreenClickListener(this, game, 2));
        this.noMovesListener = new v6.c_2(29, this);
        this.boardListener = new g.a_2(26, this);
    }

    /**
     * Steps the board back and rebuilds the tray from history.r and history.s, one piece name and
     * orientation per slot, after emptying every slot. The revert button is then disabled, so only
     * one step is undone.
     */
    public static void undo(BoardScreen screen) {
        screen.logic.undo();
        PieceTray tray = screen.tray;
        a0_2 history = tray.history;
        // Only a full tray of three pieces is copied into history.t and history.u first. A partly
        // used tray leaves those arrays unchanged.
        if (tray.count == 3) {
            for (int i = 0; i < 3; i++) {
                ((String[]) history.t)[i] = tray.pieces[i].toString();
                ((int[]) history.u)[i] = tray.pieces[i].orientation;
            }
        }
        tray.changed = false;
        for (int i2 = 0; i2 < 3; i2++) {
            if (tray.pieces[i2] != null) {
                tray.pieces[i2].remove();
                tray.pieces[i2] = null;
            }
        }
        tray.count = 0;
        // Each slot gets a third of the tray width and its piece is centred there. For example, a
        // 300-wide tray centres the pieces at x 50, 150 and 250.
        float availableWidth = tray.getWidth() / 3.0f;
        for (int i3 = 0; i3 < 3; i3++) {
            // When the factory returns null, that slot stays empty and is not counted.
            Piece piece = tray.factory.create(((String[]) history.r)[i3]);
            if (piece != null) {
                piece.setTouchRotation(tray.touchRotation);
                piece.setOrientation(((int[]) history.s)[i3]);
                piece.listener = tray.pieceListener;
                piece.layoutCells(tray.cellSize / 5.0f, tray.hexSize);
                piece.setCenter((((float) i3) * availableWidth) + (availableWidth / 2.0f), tray.getHeight() / 2.0f);
                tray.addActor(piece);
                tray.pieces[i3] = piece;
                tray.count++;
            }
        }
        screen.scoreBar.setScore(screen.logic.score.t());
        screen.revertButton.setDisabled(true);
        screen.revertButton.setTouchable(p2.j_2.disabled);
    }

    @Override
    public final void resetGame() {
        // The best score is read before the board reset and written back after it, so a new game
        // keeps the record. The listener is then told of it.
        int currentBestScore = this.logic.best.t();
        this.logic.reset();
        Board board = this.logic;
        board.best.w(currentBestScore);
        board.scoreListener.onBestChanged(board.best.t());
        this.tray.clear();
        this.tray.deal();
        this.revertButton.setDisabled(true);
        this.revertButton.setTouchable(p2.j_2.disabled);
        // bestScore only ever grows here.
        if (this.logic.best.t() > this.bestScore) {
            this.bestScore = this.logic.best.t();
        }
    }

    @Override
    public final void saveProgress() {
        // The board state is stored under the bare mode name; the other keys add _BEST,
        // _TIMESTAMP, _PREV, _DISP and _DISP_PREV.
        this.game.prefs.putString(this.mode.name() + "_" + "BEST", this.logic.best.q(this.logic.mode.name()));
        this.game.prefs.putString(this.mode.name(), this.logic.serialize());
        // The stored value is the hash of the serialized board as decimal text. On load, the board
        // is restored only when this matches the hash of the stored state.
        this.game.prefs.putString(this.mode.name() + "_" + "TIMESTAMP", "" + this.logic.serialize().hashCode());
        String prevState = "";
        UndoBoard undoBoard = (UndoBoard) this.logic;
        // Without a previous step, PREV is the empty string. Otherwise the b×b grid is written row
        // by row, each cell followed by a comma. For example, b 2 and grid [[1,0],[0,2]] give
        // 1,0,0,2, then the best text, a comma and the helper's ending.
        if (undoBoard.hasPrevious) {
            k3.a_2 previous = undoBoard.previous;
            StringBuilder sb = new StringBuilder();
            for (int r = 0; r < previous.b; r++) {
                for (int c = 0; c < previous.b; c++) {
                    sb.append(((int[][]) previous.c)[r][c]);
                    sb.append(",");
                }
            }
            sb.append(((gn0) previous.d).q(((UndoBoard) previous.e).mode.name()));
            sb.append(",");
            prevState = androidx.datastore.preferences.protobuf.h_2.r(sb, previous.b, ",");
        }
        this.game.prefs.putString(this.mode.name() + "_" + "PREV", prevState);
        String displayState = "";
        // An empty tray saves DISP as the empty string. Otherwise each slot gives
        // name,orientation, with null,0 for an empty slot, followed by the changed flag, e.g.
        // A,0,null,0,B,2,true.
        if (this.tray.count != 0) {
            StringBuilder sb2 = new StringBuilder();
            for (int i = 0; i < 3; i++) {
                if (this.tray.pieces[i] != null) {
                    sb2.append(this.tray.pieces[i]);
                    sb2.append(",");
                    sb2.append(this.tray.pieces[i].orientation);
                    sb2.append(",");
                } else {
                    sb2.append("null").append(",").append(0).append(",");
                }
            }
            sb2.append(this.tray.changed);
            displayState = sb2.toString();
        }
        this.game.prefs.putString(this.mode.name() + "_" + "DISP", displayState);
        StringBuilder sb3 = new StringBuilder();
        // DISP_PREV always holds six name,orientation pairs: three from history.r/s, then three
        // from history.t/u.
        a0_2 history = this.tray.history;
        for (int i2 = 0; i2 < 3; i2++) {
            sb3.append(((String[]) history.r)[i2]);
            sb3.append(",");
            sb3.append(((int[]) history.s)[i2]);
            sb3.append(",");
        }
        for (int i3 = 0; i3 < 3; i3++) {
            sb3.append(((String[]) history.t)[i3]);
            sb3.append(",");
            sb3.append(((int[]) history.u)[i3]);
            sb3.append(",");
        }
        this.game.prefs.putString(this.mode.name() + "_" + "DISP_PREV", sb3.toString());
        this.game.prefs.flush();
    }

    @Override
    public final void animateOut(Runnable andThen) {
        // The score bar goes above the top by a further 30% of its height. The board, tray and
        // revert button go just past the bottom or left edge, in root coordinates.
        float newScoreBarY = (this.root.getHeight() + r1.f_2.b.c) - this.root.getTop();
        float newScoreBarY2 = (this.scoreBar.getHeight() * 0.3f) + newScoreBarY;
        float newBoardY = -this.logic.getHeight() - this.root.getY();
        float newChoicesY = -this.tray.getHeight() - this.root.getY();
        float newRevertX = -this.revertButton.getWidth() - this.root.getX();
        // Only rotatable modes have a rotate button to move.
        if (this.mode.rotatable) {
            this.rotateButton.addAction(q2.a_2.e(this.root.getX() + this.root.getWidth(), this.rotateButton.getY(), 0.7f, m2.p_2.b));
        }
        this.scoreBar.addAction(q2.a_2.e(this.scoreBar.getX(), newScoreBarY2, 0.7f, m2.p_2.b));
        this.logic.addAction(q2.a_2.e(this.logic.getX(), newBoardY, 0.7f, m2.p_2.b));
        this.tray.addAction(q2.a_2.e(this.tray.getX(), newChoicesY, 0.4f, m2.p_2.b));
        this.revertButton.addAction(q2.a_2.e(newRevertX, this.revertButton.getY(), 0.7f, m2.p_2.b));
        if (this.mode == GameMode.MODE_CUBE) {
            this.cubeOverlay.addAction(q2.a_2.e(this.logic.getX(), newBoardY, 0.7f, m2.p_2.b));
        }
        // The callback runs after 0.7 s, when the longest slide has ended. The tray's slide takes
        // 0.4 s.
        this.stage.v(q2.a_2.i(q2.a_2.c(0.7f), q2.a_2.g(andThen)));
    }

    @Override
    public final void attachRoot() {
        super.attachRoot();
        this.cubeOverlay = null;
        l90 screens = this.game.screens;
        // Boards are cached per kind in the screens holder. Both 777 modes share one
        // VariantBoard(0), rings uses VariantBoard(1), and every other mode uses one DefaultBoard.
        // mode is then written onto that shared instance.
        if (this.mode == GameMode.MODE_777 || this.mode == GameMode.MODE_777_PLUS) {
            if (screens.c == null) {
                screens.c = new VariantBoard((GameApp) screens.a, 0);
            }
            this.logic = (VariantBoard) screens.c;
        } else if (this.mode == GameMode.MODE_RINGS) {
            if (screens.d == null) {
                screens.d = new VariantBoard((GameApp) screens.a, 1);
            }
            this.logic = (VariantBoard) screens.d;
        } else {
            if (screens.g == null) {
                screens.g = new DefaultBoard((GameApp) screens.a);
            }
            this.logic = (DefaultBoard) screens.g;
        }
        this.logic.mode = this.mode;
        // hexDistance is 2/√3 ≈ 1.155 times hexSide. For example, worldWidth 520 gives hexSide 44
        // and hexDistance ≈ 50.8.
        float hexSide = (float) (GameApp.worldWidth * 0.0846153846153846);
        float hexDistance = (float) (hexSide * 2.0F / Math.sqrt(3.0));
        this.tray.setSize(this.root.getWidth(), GameApp.worldWidth * 0.346f);
        this.tray.setPosition(0.0f, 0.0f);
        this.tray.hexSize = hexSide;
        // Touch rotation needs a rotatable mode and the TOUCH_ROTATION preference, which defaults
        // to true. The tray's rotate handles are added or removed to match.
        this.tray.touchRotation = this.mode.rotatable && this.game.prefs.getBoolean("TOUCH_ROTATION", true);
        if (this.tray.touchRotation) {
            for (int i = 0; i < this.tray.rotateHandles.length; i++) {
                this.tray.addActor(this.tray.rotateHandles[i]);
            }
        } else {
            for (int i2 = 0; i2 < this.tray.rotateHandles.length; i2++) {
                this.tray.rotateHandles[i2].remove();
            }
        }
        this.logic.setHexSize(hexDistance);
        this.logic.scoreListener = this.boardListener;
        // Snap the board's vertical position to the hex grid
        float logicY = ((this.root.getHeight() - (GameApp.worldWidth * 0.64f)) / 2.0f) + this.tray.getTop() - (this.logic.getHeight() / 2.0f);
        // The bottom is truncated to a multiple of hexSide in stage coordinates, then raised one
        // step if it falls below the tray top. For example, hexSide 44, root y 0 and logicY 200
        // give 176, and with the tray top at 180 it becomes 220.
        float logicY2 = ((float) ((int) ((logicY + this.root.getY()) / hexSide))) * hexSide;
        float logicY3 = logicY2 - this.root.getY();
        if (logicY3 < this.tray.getTop()) {
            logicY3 += hexSide;
        }
        this.logic.setPosition((this.root.getWidth() / 2.0f) - (this.logic.getWidth() / 2.0f), logicY3);
        if (this.mode == GameMode.MODE_CUBE) {
            this.cubeOverlay = new Image(((o0_2) this.game.assets.atlas).d("cube_gf"));
            this.cubeOverlay.setSize(this.logic.getWidth(), this.logic.getHeight());
            this.cubeOverlay.setPosition(this.logic.getX(), this.logic.getY());
            this.root.addActor(this.cubeOverlay);
        }
        // The board is a shared cached instance, so it is reset before any restore.
        this.logic.reset();
        this.tray.clear();
        // Saved state is only restored when its stored hash matches
        String state = this.game.prefs.getString(this.mode.name());
        String timestamp = this.game.prefs.getString(this.mode.name() + "_" + "TIMESTAMP");
        // On a mismatch the board stays reset and only a fresh deal is made.
        if (timestamp.equals("" + state.hashCode())) {
            try {
                this.logic.load(this.game.prefs.getString(this.mode.name()));
                ((UndoBoard) this.logic).loadPrevious(this.game.prefs.getString(this.mode.name() + "_" + "PREV"));
                this.tray.restore(this.game.prefs.getString(this.mode.name() + "_" + "DISP"));
                this.tray.restorePrevious(this.game.prefs.getString(this.mode.name() + "_" + "DISP_PREV"));
            } catch (StateFormatException e) {
                this.logic.reset();
                this.tray.clear();
                this.tray.deal();
            }
        } else {
            this.tray.deal();
        }
        // Best is loaded from its own key whether or not the restore succeeded.
        this.logic.loadBest(this.game.prefs.getString(this.mode.name() + "_" + "BEST"));
        this.bestScore = this.logic.best.t();
        this.scoreBar.setBestScore(this.bestScore);
        // Empty slots count as unplaceable, so an empty restored tray also starts a new game.
        if (this.noMovesLeft()) {
            resetGame();
        }
        this.revertButton.setSize(GameApp.worldWidth * 0.237f, GameApp.worldWidth * 0.237f);
        // The revert and rotate buttons share this y, derived from the board bottom and the root
        // height. For example, hexSide 44, board y 220, root height 900 and worldWidth 520 give
        // (484+220)/2 = 352. Then 352 + 450 − 65 − 61.62 ≈ 675.4.
        float revertY = ((hexSide * 11.0f) + this.logic.getY()) / 2.0f;
        float revertY2 = ((revertY + (this.root.getHeight() / 2.0f)) - (GameApp.worldWidth * 0.125f)) - (this.revertButton.getHeight() / 2.0f);
        this.revertButton.setPosition(this.logic.getX(), revertY2);
        // The revert button follows canUndo, so a restored game with a saved step can be undone at
        // once.
        if (this.logic.canUndo()) {
            this.revertButton.setDisabled(false);
            this.revertButton.setTouchable(p2.j_2.enabled);
        } else {
            this.revertButton.setDisabled(true);
            this.revertButton.setTouchable(p2.j_2.disabled);
        }
        if (this.mode.rotatable) {
            if (this.rotateButton == null) {
                this.rotateButton = new ImageButton((Skin) this.game.assets.skin, "rotate");
                this.rotateButton.addListener(new ButtonListener(this, 0));
            }
            this.rotateButton.setSize(GameApp.worldWidth * 0.237f, GameApp.worldWidth * 0.237f);
            this.rotateButton.setPosition((this.logic.getX() + this.logic.getWidth()) - this.rotateButton.getWidth(), revertY2);
        }
        this.root.addActor(this.logic);
        this.root.addActor(this.revertButton);
        // The button is added only when touch rotation is off, since the tray's handles serve
        // otherwise.
        if (this.mode.rotatable && !this.game.prefs.getBoolean("TOUCH_ROTATION", true)) {
            this.root.addActor(this.rotateButton);
        }
        this.root.addActor(this.tray);
        // Final positions are recorded, each part is moved off screen, and move actions bring it
        // back. The tray waits 0.3 s, then moves for 0.4 s, ending together with the 0.7 s slides.
        float scoreBarY = this.scoreBar.getY();
        float boardY = this.logic.getY();
        float choicesY = this.tray.getY();
        float revertX = this.revertButton.getX();
        float topOffset = (this.root.getHeight() + r1.f_2.b.c) - this.root.getTop();
        this.scoreBar.setY((this.root.getHeight() * 0.1f) + topOffset);
        this.logic.setY(-this.logic.getHeight() - this.root.getY());
        this.tray.setY(-this.tray.getHeight() - this.root.getY());
        this.revertButton.setX(-this.revertButton.getWidth() - this.root.getX());
        if (this.mode.rotatable) {
            float rotateButtonX = this.rotateButton.getX();
            this.rotateButton.setX(this.root.getWidth() + this.root.getX());
            this.rotateButton.addAction(q2.a_2.e(rotateButtonX, this.rotateButton.getY(), 0.7f, m2.p_2.c));
        }
        this.scoreBar.addAction(q2.a_2.e(this.scoreBar.getX(), scoreBarY, 0.7f, m2.p_2.j));
        this.logic.addAction(q2.a_2.e(this.logic.getX(), boardY, 0.7f, m2.p_2.c));
        this.tray.addAction(q2.a_2.i(q2.a_2.c(0.3f), q2.a_2.e(this.tray.getX(), choicesY, 0.4f, m2.p_2.c)));
        this.revertButton.addAction(q2.a_2.e(revertX, this.revertButton.getY(), 0.7f, m2.p_2.c));
        if (this.mode == GameMode.MODE_CUBE) {
            this.cubeOverlay.setY(-this.logic.getHeight() - this.root.getY());
            this.cubeOverlay.addAction(q2.a_2.e(this.logic.getX(), boardY, 0.7f, m2.p_2.c));
        }
    }

    /**
     * Returns false as soon as any tray piece can be placed, passing the mode's rotatable flag.
     * Empty slots are skipped, so an all-empty tray counts as no moves.
     */
    public final boolean noMovesLeft() {
        for (int i = 0; i < this.tray.pieces.length; i++) {
            if (!(this.tray.pieces[i] == null || !((UndoBoard) this.logic).canPlace(this.tray.pieces[i], this.mode.rotatable))) {
                return false;
            }
        }
        return true;
    }
}
