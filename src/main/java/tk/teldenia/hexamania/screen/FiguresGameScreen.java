/*
 * Runs a hex-figure placement game: the player drags figures from a dispenser onto a game field,
 * and the listener built in the constructor checks and commits each drop, then tests whether any
 * remaining figure still fits and, if none does, switches to NO_MOVES and shows a dialog. Field
 * and dispenser state, plus one previous snapshot of each for undo, are persisted under keys
 * prefixed with the game mode name, and loadGame restores them only when a stored hash matches.
 * show() relies on gameMode already being set, picks the field actor for that mode, lays
 * everything out as fractions of root, loads the game and slides the actors in. GameOverMenu is a
 * lazily built overlay that slides up over a fading backdrop.
 */
package tk.teldenia.hexamania.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.FigureDispenser;
import tk.teldenia.hexamania.domain.GameMode;
import tk.teldenia.hexamania.domain.GameState;
import tk.teldenia.hexamania.domain.NoMovesDialog;
import tk.teldenia.hexamania.domain.Tutorial;
import tk.teldenia.hexamania.domain.figure.Figure;
import tk.teldenia.hexamania.domain.figure.FigureStateListener;
import tk.teldenia.hexamania.domain.gamefield.AbstractFigureGameField;
import tk.teldenia.hexamania.domain.gamefield.GameFieldStateListener;
import tk.teldenia.hexamania.domain.gamefield.LoadStateException;
import tk.teldenia.hexamania.service.GameSound;
import tk.teldenia.hexamania.service.PersistenceManager;

import static com.badlogic.gdx.math.Interpolation.pow4Out;
import static com.badlogic.gdx.math.Interpolation.swing;
import static com.badlogic.gdx.math.Interpolation.swingOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class FiguresGameScreen extends AbstractGameScreen {

    public final FigureDispenser dispenser;
    /**
     * Enabled after each successful placement and disabled by revert and restart, so the button
     * offers a single step of undo.
     */
    public final ImageButton revertButton;
    /**
     * Only score and best are forwarded to the header; the other callbacks are left as no-ops.
     */
    public final GameFieldStateListener gameFieldListener;
    /**
     * Created lazily in show and only when the mode allows rotations, so it stays null for other
     * modes; every later use is guarded by the same rotations check.
     */
    public ImageButton rotateButton;
    public GameOverMenu gameOverMenu;
    /**
     * Only set for MODE_CUBE; show resets it to null each time so a previous cube background is
     * not reused by another mode.
     */
    public Image gameFieldBg;

    public FiguresGameScreen(HexaMania game) {
        super(game);

        FigureStateListener figureStateListener = new FigureStateListener() {
            // Counts successful placements for the life of this screen and is never reset on
            // restart; every third placement triggers a save, e.g. after moves 3, 6 and 9.
            public int movesCounter = 0;

            @Override
            public boolean canBePlaced(Figure figure) {
                // The rotations flag is passed so the field can accept a figure that only fits
                // when rotated in modes that allow it.
                return ((AbstractFigureGameField) gameField).checkCanPlace(figure,
                        FiguresGameScreen.this.gameMode.isRotationsEnabled());
            }

            @Override
            public void onTouchUp(Figure figure) {
                // The ripple centre is the figure's middle in the dispenser's parent coordinates:
                // dispenser offset plus figure offset plus half its size, e.g. dispenser x 40,
                // figure x 100, width 60 gives rippleX 170.
                int rippleX = (int) (dispenser.getX() + figure.getX() + figure.getWidth() / 2);
                int rippleY = (int) (dispenser.getY() + figure.getY() + figure.getHeight() / 2);
                // placeFigure reports whether the drop was accepted; a rejected figure is sent
                // back to its starting slot instead.
                if (((AbstractFigureGameField) gameField).placeFigure(figure)) {
                    game.getSoundManager().play(GameSound.PLACE);
                    dispenser.removeFigure(figure);
                    // The check runs after the figure is removed from the dispenser, so the figure
                    // just placed is not counted as a possible move.
                    if (checkGameOver()) {
                        state = GameState.NO_MOVES;
                        showNoMovesDialog(true);
                    }
                    revertButton.setDisabled(false);
                    revertButton.setTouchable(Touchable.enabled);
                    game.getActorManager().getBackground().rippleFrom(rippleX, rippleY, figure.getColor(), (int) figure.getWidth());
                    movesCounter++;
                    if (movesCounter % 3 == 0) {
                        saveGame();
                    }
                } else {
                    figure.placeToInitPosition();
                }
            }
        };

        dispenser = new FigureDispenser(game, figureStateListener);

        revertButton = new ImageButton(game.getAssetsManager().getSkin(), "revert");

        revertButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Both the field and the dispenser must hold a previous state, so the two are
                // always reverted together and stay in step.
                if (gameField.canRevert() && dispenser.canRevert()) {
                    game.getSoundManager().play(GameSound.CLICK2);
                    revert();
                }
            }
        });

        // Continuing from the no-moves dialog undoes the last placement and resumes play, while
        // closing it ends the game; both paths hand input back to the screen's processor ip.
        noMovesDialogListener = new NoMovesDialog.NoMovesDialogListener() {
            @Override
            public void onAction() {
                revert();
                state = GameState.GAME;
                Gdx.input.setInputProcessor(ip);
            }

            @Override
            public void onClose() {
                state = GameState.GAME_OVER;
                showGameOverMenu();
                Gdx.input.setInputProcessor(ip);
            }
        };

        gameFieldListener = new GameFieldStateListener() {
            @Override
            public void scoreChanged(int score) {
                header.setScore(score);
            }

            @Override
            public void bestChanged(int best) {
                header.setBest(best);
            }

            @Override
            public void afterMove() {
            }

            @Override
            public void gameOver() {
            }

            @Override
            public void onWin() {
            }
        };
    }

    /**
     * Returns false as soon as any non-null figure in the dispenser can be placed; empty slots are
     * skipped, so with every slot null the loop finds nothing and the result is true.
     */
    public final boolean checkGameOver() {
        for (int i = 0; i < dispenser.getFigures().length; i++) {
            if (dispenser.getFigures()[i] != null &&
                    ((AbstractFigureGameField) gameField).checkCanPlace(dispenser.getFigures()[i], gameMode.isRotationsEnabled())) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void hideGameOverMenu() {
        gameOverMenu.hide();
    }

    public final void loadGame() {
        // Clearing first means that a missing or rejected save falls through to a fresh game
        // rather than a mix of old and new state.
        gameField.reset();
        dispenser.clear();
        PersistenceManager p = game.getPersistenceManager();
        String gameState = p.getString(gameMode.name());
        // The _TIMESTAMP key actually holds the hashCode of the saved field string as text; the
        // save is restored only when that matches the stored field state, otherwise new figures
        // are dealt.
        if (p.getString(gameMode.name() + "_TIMESTAMP").equals(gameState.hashCode() + "")) {
            try {
                gameField.loadState(p.getString(gameMode.name()));
                ((AbstractFigureGameField) gameField).loadPreviousState(p.getString(gameMode.name() + "_PREV"));
                dispenser.loadState(p.getString(gameMode.name() + "_DISP"));
                dispenser.loadPreviousState(p.getString(gameMode.name() + "_DISP_PREV"));
            } catch (LoadStateException e) {
                gameField.reset();
                dispenser.clear();
                dispenser.dispense();
            }
        } else {
            dispenser.dispense();
        }

        // The best score is loaded in every branch, and its value is remembered in
        // previousBestScore so the game-over menu can tell whether this game set a new record.
        gameField.setBestScore(p.getString(gameMode.name() + "_BEST"));
        previousBestScore = gameField.getBestScore();
        header.initBest(previousBestScore);
    }

    @Override
    public void restartGame() {
        // The best score is read before reset and written back afterwards, so it survives starting
        // a new game.
        int bestScore = gameField.getBestScore();
        gameField.reset();
        gameField.setBestScore(bestScore);
        dispenser.clear();
        dispenser.dispense();
        state = GameState.GAME;
        revertButton.setDisabled(true);
        revertButton.setTouchable(Touchable.disabled);
        // Raising the baseline means the next game over only celebrates a score that beats this
        // new best.
        if (gameField.getBestScore() > previousBestScore) {
            previousBestScore = gameField.getBestScore();
        }
    }

    public final void revert() {
        // The field and dispenser are reverted together, then the header score is resynchronised
        // and the button disabled until the next placement.
        gameField.revert();
        dispenser.revert();
        header.initScore(gameField.getScore());
        revertButton.setDisabled(true);
        revertButton.setTouchable(Touchable.disabled);
    }

    @Override
    public void saveGame() {
        PersistenceManager p = game.getPersistenceManager();
        // The best score is written before the GAME_OVER wipe below, so a record is kept even when
        // the game itself is discarded.
        p.saveString(gameMode.name() + "_BEST", gameField.getEncodedBest());
        // After a game over, the field and dispenser are wiped before writing, so the stored
        // snapshot is of a blank game rather than the finished one.
        if (state == GameState.GAME_OVER) {
            dispenser.clear();
            gameField.reset();
        }
        p.saveString(gameMode.name(), gameField.getState());
        // Hashes the same string saved under the mode name; loadGame compares the two to decide
        // whether to restore.
        p.saveString(gameMode.name() + "_TIMESTAMP", gameField.getState().hashCode() + "");
        p.saveString(gameMode.name() + "_PREV", ((AbstractFigureGameField) gameField).getPreviousState());
        p.saveString(gameMode.name() + "_DISP", dispenser.getState());
        p.saveString(gameMode.name() + "_DISP_PREV", dispenser.getPreviousState());
        // Written values are only committed here, after all six keys are set.
        p.persist();
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
        // Keeps the dispenser's mode in step with the screen's.
        dispenser.setGameMode(gameMode);
    }

    @Override
    public void show() {
        super.show();

        gameFieldBg = null;

        // Both 777 modes share the solid field actor, MODE_RINGS uses getTorFigureGameField, and
        // every other mode falls back to the cube field.
        switch (gameMode) {
            case MODE_777:
            case MODE_777_PLUS:
                gameField = game.getActorManager().getSolidFigureGameField();
                break;
            case MODE_RINGS:
                gameField = game.getActorManager().getTorFigureGameField();
                break;
            default:
                gameField = game.getActorManager().getCubeFigureGameField();
        }
        gameField.setGameMode(gameMode);

        // Hex height is 4.4% of root height and is shared by the field cells and the dispenser
        // figures so both are drawn at the same scale.
        final float dispMaxHexHeight = root.getHeight() * 0.044f;

        // A regular hexagon's corner-to-corner width is 2/√3 of its height, e.g. root height 1000
        // gives height 44 and a cell width of about 50.8.
        gameField.setCellWidth((float) (dispMaxHexHeight * 2 / Math.sqrt(3))); // cell width calculated by height.
        // The field is centred horizontally and starts at 22% of root height, leaving the bottom
        // 18% for the dispenser and a small gap.
        gameField.setPosition(root.getWidth() / 2f - gameField.getWidth() / 2f, root.getHeight() * 0.22f);
        gameField.setStateListener(gameFieldListener);

        if (gameMode == GameMode.MODE_CUBE) {
            gameFieldBg = new Image(game.getAssetsManager().getAtlas().findRegion("cube_gf"));
            gameFieldBg.setSize(gameField.getWidth(), gameField.getHeight());
            gameFieldBg.setPosition(gameField.getX(), gameField.getY());
            root.addActor(gameFieldBg);
        }

        dispenser.setSize(gameField.getWidth(), root.getHeight() * 0.18f);
        dispenser.setPosition(gameField.getX(), 0);
        dispenser.setMaxHexHeight(dispMaxHexHeight);
        // Touch rotation is used only when the mode allows rotations and the TOUCH_ROTATION
        // preference, defaulting to true, is on.
        dispenser.enableTouchRotations(gameMode.isRotationsEnabled() &&
                game.getPersistenceManager().getBoolean("TOUCH_ROTATION", true));
        // Loading happens after layout and before the revert-button check below, because that
        // check depends on the loaded previous state.
        loadGame();

        if (gameMode.isRotationsEnabled()) {
            // The button is built once and reused on later shows; only its size and position are
            // recomputed.
            if (rotateButton == null) {
                rotateButton = new ImageButton(game.getAssetsManager().getSkin(), "rotate");
                rotateButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        game.getSoundManager().play(GameSound.CLICK2);
                        dispenser.rotate();
                    }
                });
            }
            rotateButton.setSize(root.getHeight() * 0.125f, root.getHeight() * 0.125f);
            rotateButton.setPosition(gameField.getX() + gameField.getWidth() - rotateButton.getWidth(), root.getHeight() * 0.73f);
        }

        revertButton.setSize(root.getHeight() * 0.125f, root.getHeight() * 0.125f);
        revertButton.setPosition(gameField.getX(), root.getHeight() * 0.73f);

        // The revert button reflects whether the loaded state includes a previous snapshot.
        if (gameField.canRevert()) {
            revertButton.setDisabled(false);
            revertButton.setTouchable(Touchable.enabled);
        } else {
            revertButton.setDisabled(true);
            revertButton.setTouchable(Touchable.disabled);
        }

        root.addActor(gameField);
        root.addActor(revertButton);
        // The rotate button is added only when touch rotation is off, so the player rotates either
        // by touch or by button, never both.
        if (gameMode.isRotationsEnabled() &&
                !game.getPersistenceManager().getBoolean("TOUCH_ROTATION", true)) {
            root.addActor(rotateButton);
        }
        root.addActor(dispenser);
        showAppearanceAnimation();
    }

    /**
     * Each actor's final position is recorded, the actor is moved just off screen, and a moveTo
     * action brings it back.
     */
    public final void showAppearanceAnimation() {
        final float headerY = header.getY();
        final float gameFieldY = gameField.getY();
        final float dispenserY = dispenser.getY();
        final float revertButtonX = revertButton.getX();
        // Places the header above the visible top: root height plus the gap between root's top and
        // the screen's top, plus a 10% margin.
        header.setY(root.getHeight() + Gdx.graphics.getHeight() - root.getTop() + root.getHeight() * 0.1f);
        // Subtracting root's offset puts the field fully below the screen's bottom edge, not just
        // below root.
        gameField.setY(- gameField.getHeight() - root.getY());
        dispenser.setY(- dispenser.getHeight() - root.getY());
        revertButton.setX(- revertButton.getWidth() - root.getX());

        if (gameMode.isRotationsEnabled()) {
            final float rotateButtonX = rotateButton.getX();
            rotateButton.setX(root.getWidth() + root.getX());
            rotateButton.addAction(moveTo(rotateButtonX, rotateButton.getY(), 0.7f, pow4Out));
        }

        header.addAction(moveTo(header.getX(), headerY, 0.7f, swingOut));
        gameField.addAction(moveTo(gameField.getX(), gameFieldY, 0.7f, pow4Out));
        // A 0.3 s delay plus a 0.4 s move makes the dispenser arrive together with the 0.7 s
        // animations of the other actors.
        dispenser.addAction(sequence(delay(0.3f), moveTo(dispenser.getX(), dispenserY, 0.4f, pow4Out)));
        revertButton.addAction(moveTo(revertButtonX, revertButton.getY(), 0.7f, pow4Out));

        if (gameMode == GameMode.MODE_CUBE) {
            // The background was positioned at the field's final place, so it slides up from the
            // same off-screen point to the same target as the field.
            gameFieldBg.setY(- gameField.getHeight() - root.getY());
            gameFieldBg.addAction(moveTo(gameField.getX(), gameFieldY, 0.7f, pow4Out));
        }
    }

    @Override
    public void showGameOverMenu() {
        if (gameOverMenu == null) {
            gameOverMenu = new GameOverMenu();
        }

        // The score is submitted on every game over; a review request is made only when no
        // interstitial was shown, so the two never happen together.
        game.getGameServices().submitScore(gameMode, gameField.getScore());
        gameOverMenu.show();

        if (!game.getAdsManager().tryShowInterstitial()) {
            game.requestInAppReview();
        }
    }

    @Override
    public void showTutorial() {
        final Tutorial tutorial = new Tutorial(game, gameMode);
        tutorial.setFinishListener(new Tutorial.FinishListener() {
            @Override
            public void onFinish() {
                Gdx.input.setInputProcessor(ip);
            }
        });
        // Returning true consumes every key while the tutorial is open; ESCAPE or BACK closes it,
        // and the finish listener hands input back to ip.
        InputAdapter tutorialIp = new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                    tutorial.hide();
                }
                return true;
            }
        };

        // The stage comes first in the multiplexer so the tutorial's own actors still receive
        // touches.
        Gdx.input.setInputProcessor(new InputMultiplexer(stage, tutorialIp));
        root.addActor(tutorial);
    }

    public class GameOverMenu extends Group {
        public final Image bg;
        public final Label gameModeName;
        public final Container<Label> recordLabelContainer;
        public final Label scoreLabel;

        public GameOverMenu() {
            // The menu covers the whole screen in pixels rather than root units, which is why it
            // is added straight to the stage.
            setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

            // The backdrop is not a child of this group; show adds it to the stage separately so
            // it can fade while the menu slides.
            bg = new Image(game.getAssetsManager().getTextureRegion("semitransparent"));
            bg.setFillParent(true);

            Image centralWindow = new Image(game.getAssetsManager().getTextureRegion("bg_color"));
            // The central window is 42% of screen height and centred vertically; the other
            // children are placed as fractions of the same height.
            centralWindow.setSize(Gdx.graphics.getWidth(), (int) (Gdx.graphics.getHeight() * 0.42f));
            centralWindow.setPosition(0, (Gdx.graphics.getHeight() - centralWindow.getHeight()) / 2f);

            Image line1 = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
            line1.setSize(getWidth(), (int) (getHeight() * 0.005f));
            line1.setPosition(0, (int) (getHeight() * 0.7f));

            Image line2 = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
            line2.setSize(getWidth(), (int) (getHeight() * 0.005f));
            line2.setPosition(0, (int) (getHeight() * 0.296f));

            Image hexFrame = new Image(game.getAssetsManager().getTextureRegion("hex_frame"));
            hexFrame.setSize(getHeight() / 5f, getHeight() / 5f * 0.9f);
            hexFrame.setPosition((getWidth() - hexFrame.getWidth()) / 2f, (getHeight() - hexFrame.getHeight()) / 2f + Gdx.graphics.getHeight() * 0.03f);

            ImageButton shareButton = new ImageButton(game.getAssetsManager().getSkin(), "share");
            shareButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.getSoundManager().play(GameSound.CLICK);
                    game.share(game.getBundle().get("share_score_subject"),
                            game.getBundle().format("share_score_text", gameField.getScore() + "", gameMode.getLocalisedName(game.getBundle())));
                }
            });
            shareButton.setSize(getHeight() * 0.14f, getHeight() * 0.14f);
            shareButton.setPosition((getWidth() - shareButton.getWidth()) / 2f, getHeight() * 0.305f);

            ImageButton newGameButton = new ImageButton(game.getAssetsManager().getSkin(), "play");
            newGameButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    game.getSoundManager().play(GameSound.CLICK);
                    hide();
                    restartGame();
                }
            });
            newGameButton.setSize(getHeight() * 0.14f, getHeight() * 0.14f);
            // With button width w, the new-game button starts at centre minus 1.5w, share at
            // centre minus 0.5w and home at centre plus 0.5w, so the three sit edge to edge.
            newGameButton.setPosition(getWidth() / 2f - newGameButton.getWidth() * 1.5f, getHeight() * 0.305f);

            ImageButton menuButton = new ImageButton(game.getAssetsManager().getSkin(), "home");
            menuButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    game.getSoundManager().play(GameSound.CLICK);
                    hide();
                    returnToMenuScreen();
                }
            });
            menuButton.setSize(getHeight() * 0.14f, getHeight() * 0.14f);
            menuButton.setPosition(getWidth() / 2f + menuButton.getWidth() / 2f, getHeight() * 0.305f);

            gameModeName = new Label("", game.getAssetsManager().getSkin());
            Container<Label> gmNameContainer = new Container<>(gameModeName);
            gmNameContainer.setPosition(0, getHeight() * 0.675f);
            gmNameContainer.setWidth(getWidth());

            // Deliberately not added in the constructor; show attaches it only when the game beats
            // the previous best.
            recordLabelContainer = new Container<>(new Label(game.getBundle().get("high_score"), game.getAssetsManager().getSkin(), "small"));
            recordLabelContainer.setPosition(0, getHeight() * 0.64f);
            recordLabelContainer.setWidth(getWidth());

            scoreLabel = new Label("", game.getAssetsManager().getSkin(), "digits");
            Container<Label> scoreLabelContainer = new Container<>(scoreLabel);
            scoreLabelContainer.setWidth(getWidth());
            scoreLabelContainer.setPosition(0, getHeight() * 0.53f);

            addActor(centralWindow);
            addActor(line1);
            addActor(line2);
            addActor(gmNameContainer);
            addActor(hexFrame);
            addActor(scoreLabelContainer);
            addActor(newGameButton);
            addActor(shareButton);
            addActor(menuButton);
        }

        public void hide() {
            // Any running show animation is cleared first so it cannot fight the slide-out, and
            // removeActor detaches both the menu and the backdrop once they finish.
            this.clearActions();
            bg.clearActions();
            bg.addAction(sequence(fadeOut(0.7f), Actions.removeActor()));
            this.addAction(sequence(moveTo(0, - Gdx.graphics.getHeight(), 0.7f, swing), Actions.removeActor()));
        }

        public final void show() {
            // Each show starts from below the screen with a transparent backdrop, so repeated game
            // overs replay the same entrance.
            setPosition(0, - Gdx.graphics.getHeight());
            bg.setColor(1, 1, 1, 0);
            recordLabelContainer.clearActions();
            // The record label is detached every time and re-added only on a new best, so it never
            // lingers from an earlier game.
            recordLabelContainer.remove();
            scoreLabel.setText(gameField.getScore() + "");
            gameModeName.setText("-  " + gameMode.getLocalisedName(game.getBundle()) + "  -");
            if (gameField.getBestScore() > previousBestScore) {
                game.getSoundManager().play(GameSound.WIN1);
                this.addActor(recordLabelContainer);
            }
            this.clearActions();
            bg.clearActions();
            bg.addAction(fadeIn(0.6f));
            this.addAction(moveTo(0, 0, 0.7f, swing));

            // The backdrop is added before the menu so the menu draws on top of it.
            stage.addActor(bg);
            stage.addActor(this);
        }
    }
}
