/*
 * Runs one game mode of the hex puzzle (gameMode is set to MODE_3) on a ThreesGameField, wiring
 * its callbacks to the score header, the no-moves dialog, a win menu, a game-over menu and an undo
 * ("revert") button with a remaining-count badge. show() lays out the actors and starts a 0.7 s
 * slide-in, and only after that delay does loadGame() restore the saved board or start a fresh
 * one. Play is saved every third move, and each saved board string is stored next to its hashCode
 * so a mismatching pair is discarded on load. Input goes first to a GestureDetector over the field
 * and then to the inherited processor ip; the tutorial and win menu swap in their own processors
 * and put ip back when they close.
 */
package tk.teldenia.hexamania.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.GameMode;
import tk.teldenia.hexamania.domain.GameState;
import tk.teldenia.hexamania.domain.NoMovesDialog;
import tk.teldenia.hexamania.domain.ThreesHex;
import tk.teldenia.hexamania.domain.Tutorial;
import tk.teldenia.hexamania.domain.gamefield.GameFieldStateListener;
import tk.teldenia.hexamania.domain.gamefield.LoadStateException;
import tk.teldenia.hexamania.domain.gamefield.ThreesGameField;
import tk.teldenia.hexamania.service.GameSound;

/**
 * Many calls cast the inherited gameField to ThreesGameField; the cast holds because the
 * constructor takes the field from getThreesGameField().
 */
public class ThreesGameScreen extends AbstractGameScreen {

    /**
     * Both menus are created lazily on first use and then reused, so their layout is fixed by the
     * screen size at that moment.
     */
    public GameOverMenu gameOverMenu;
    public WinMenu winMenu;
    public final Image nextHexFrame;

    public final ImageButton revertButton;
    public final Image revertCountFrame;
    public final Label revertCount;
    public final Label nextUndoLabel;

    /**
     * The revert-counter listener below reads nextUndoLabel when it runs, not when it is
     * registered, so the label can be assigned after the listener.
     */
    public ThreesGameScreen(HexaMania game) {
        super(game);
        gameMode = GameMode.MODE_3;
        nextHexFrame = new Image(game.getAssetsManager().getTextureRegion("hex_frame"));

        GameFieldStateListener gameFieldListener = new GameFieldStateListener() {
            // Counts moves for this screen object only; it is never reset, so the save cadence
            // carries over across restarted games.
            public int movesCounter = 0;

            @Override
            public void scoreChanged(int score) {
                header.setScore(score);
            }

            @Override
            public void gameOver() {
                showNoMovesDialog(gameField.canRevert());
            }

            @Override
            public void bestChanged(int best) {
                header.setBest(best);
            }

            @Override
            public void onWin() {
                showWinMenu();
            }

            @Override
            public void afterMove() {
                movesCounter++;
                // Saves after moves 3, 6, 9 and so on, which limits storage writes; up to two
                // moves since the last save can be lost.
                if (movesCounter % 3 == 0) {
                    saveGame();
                }
            }
        };

        noMovesDialogListener = new NoMovesDialog.NoMovesDialogListener() {
            @Override
            public void onAction() {
                // onAction and onClose both hand input back to ip, since input is otherwise left
                // to the dialog while it is showing.
                if (gameField.canRevert()) {
                    gameField.revert();
                }
                Gdx.input.setInputProcessor(ip);
            }

            @Override
            public void onClose() {
                // Setting GAME_OVER before opening the menu keeps the screen out of the playing
                // state while the menu slides in.
                state = GameState.GAME_OVER;
                showGameOverMenu();
                Gdx.input.setInputProcessor(ip);
            }
        };

        revertButton = new ImageButton(game.getAssetsManager().getSkin(), "revert");
        revertButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A revert can lower the remaining count, so the badge text is refreshed right
                // after it.
                if (gameField.canRevert()) {
                    gameField.revert();
                    revertCount.setText("" + ((ThreesGameField) gameField).getRevertCount());
                }
            }
        });
        revertCountFrame = new Image(game.getAssetsManager().getTextureRegion("white"));
        // Shared by the badge frame's resting tint and by the pulse animation below, which fades
        // back to this same gray.
        final Color gray = new Color(0.6f, 0.6f, 0.6f, 0.7f);
        revertCountFrame.setColor(gray);
        revertCount = new Label("0", game.getAssetsManager().getSkin());
        revertCount.setAlignment(Align.center);

        gameField = game.getActorManager().getThreesGameField();
        gameField.setGameMode(gameMode);
        gameField.setStateListener(gameFieldListener);
        ((ThreesGameField) gameField).setRevertCounterListener(new ThreesGameField.RevertCounterListener() {
            @Override
            public void countChanged() {
                // The badge still shows the old count here, so a larger new count means an undo
                // was gained; only then does the frame flash red and grow to 1.3x over 0.3 s, then
                // ease back to gray and 1x over 1 s.
                if (Integer.parseInt(revertCount.getText().toString()) < ((ThreesGameField) gameField).getRevertCount()) {
                    revertCountFrame.addAction(Actions.sequence(
                            Actions.parallel(
                                    Actions.color(Color.RED, 0.3f),
                                    Actions.scaleTo(1.3f, 1.3f, 0.3f)
                            ),
                            Actions.parallel(
                                    Actions.color(gray, 1f),
                                    Actions.scaleTo(1f, 1f, 1f)
                            )
                    ));
                }
                revertCount.setText("" + ((ThreesGameField) gameField).getRevertCount());

                nextUndoLabel.setText(game.getBundle().format("next_undo", "" + ((ThreesGameField) gameField).getNextUndoTile()));

                // With zero undos the button is both drawn disabled and made untouchable, so
                // clicks cannot reach its listener.
                if (((ThreesGameField) gameField).getRevertCount() > 0) {
                    revertButton.setDisabled(false);
                    revertButton.setTouchable(Touchable.enabled);
                } else {
                    revertButton.setDisabled(true);
                    revertButton.setTouchable(Touchable.disabled);
                }
            }
        });

        nextUndoLabel = new Label("", game.getAssetsManager().getSkin(), "tutorial-font", Color.GRAY);

        // Wraps the inherited processor so swipes and taps reach the field's gesture handling
        // before any other handler.
        ip = new InputMultiplexer(new GestureDetector((ThreesGameField) gameField), ip);
    }

    @Override
    public void hideGameOverMenu() {
        gameOverMenu.hide();
    }

    /**
     * Reads the current board, its stored hash, the board before the last move, and that board's
     * hash, all under keys derived from the mode name.
     */
    public final void loadGame() {
        String strState = game.getPersistenceManager().getString(gameMode.name());
        String strStateHash = game.getPersistenceManager().getString(gameMode.name() + "_TIMESTAMP");
        String prevState = game.getPersistenceManager().getString(gameMode.name() + "_PREV");
        String prevStateHash = game.getPersistenceManager().getString(gameMode.name() + "_PREV_TIMESTAMP");

        // saved states are only trusted when their stored hashes match
        if (!strStateHash.equals(String.valueOf(strState.hashCode())) ||
                !(prevState.equals("") || prevStateHash.equals(String.valueOf(prevState.hashCode())))) {
            // Any mismatch drops both saved boards and starts a new game, with the field's
            // dispenser initialised for the next tile.
            gameField.reset();
            ((ThreesGameField) gameField).initDispense();
        } else {
            try {
                gameField.loadState(strState);
                // A previous board shorter than two characters is treated as absent and is not
                // loaded.
                if (prevState.length() > 1) {
                    ((ThreesGameField) gameField).loadPreviousState(prevState);
                }
                nextUndoLabel.setText(game.getBundle().format("next_undo", "" + ((ThreesGameField) gameField).getNextUndoTile()));
            } catch (LoadStateException e) {
                // A board that passes the hash check but fails to parse also falls back to a fresh
                // game.
                gameField.reset();
                ((ThreesGameField) gameField).initDispense();
            }
        }

        // The field may now hold a loaded score, so the header is synced to it before the
        // game-over check.
        header.setScore(gameField.getScore());
        // A restored board that already has no moves left is restarted at once instead of being
        // left stuck.
        if (((ThreesGameField) gameField).checkGameOver()) {
            restartGame();
        }
    }

    /**
     * Resets the board and score and re-enables play without touching the saved data; the next
     * save overwrites it.
     */
    @Override
    public void restartGame() {
        gameField.reset();
        header.initScore(0);
        if (gameField.getBestScore() > previousBestScore) {
            previousBestScore = gameField.getBestScore();
        }
        ((ThreesGameField) gameField).initDispense();
        // previousBestScore holds the best score as it stood when this game began, so the
        // game-over menu can tell whether this game set a new record.
        previousBestScore = gameField.getBestScore();
        header.initScore(gameField.getScore());
        // A fresh game has nothing to revert, so the button starts disabled regardless of the undo
        // count.
        revertButton.setDisabled(true);
        revertButton.setTouchable(Touchable.disabled);
        state = GameState.GAME;
    }

    /**
     * Writes every value loadGame reads, and each hash is taken from the very string written next
     * to it; persist() is called once at the end after all keys are set.
     */
    @Override
    public void saveGame() {
        String strState = gameField.getState();
        game.getPersistenceManager().saveString(gameMode.name(), strState);
        // The key ends in _TIMESTAMP but holds the board string's hashCode, which loadGame
        // compares against the board it reads back.
        game.getPersistenceManager().saveString(gameMode.name() + "_TIMESTAMP", String.valueOf(strState.hashCode()));
        game.getPersistenceManager().saveString(gameMode.name() + "_BEST", gameField.getEncodedBest());
        // The previous board and its hash are always written, even when empty; an empty previous
        // board passes loadGame's check without a hash comparison.
        String prevState = ((ThreesGameField) gameField).getPreviousState();
        game.getPersistenceManager().saveString(gameMode.name() + "_PREV", prevState);
        game.getPersistenceManager().saveString(gameMode.name() + "_PREV_TIMESTAMP", String.valueOf(prevState.hashCode()));
        game.getPersistenceManager().persist();
    }

    /**
     * The field is reset here and the real board arrives later through loadGame, so the screen
     * first shows an empty field while actors slide in.
     */
    @Override
    public void show() {
        super.show();
        gameField.reset();
        // Cells are sized from the root height so the layout scales with the screen: with a root
        // 900 high each hex is 100 tall.
        float hexSizeY = root.getHeight() / 9f;
        // 2/√3 turns the hex height into its corner-to-corner width; with hexSizeY 100 this gives
        // about 115.5.
        float hexSizeX = (float) (2f * hexSizeY / Math.sqrt(3));
        // With a root 900 high the frame is about 138.5 wide and 124.6 tall, roughly one and a
        // third hexes.
        nextHexFrame.setSize(root.getHeight() / 6.5f, root.getHeight() / 6.5f * 0.9f);
        nextHexFrame.setPosition((root.getWidth() - nextHexFrame.getWidth()) / 2f, root.getHeight() * 0.72f);
        gameField.setCellWidth(hexSizeX);
        // The field is centred horizontally after its cell width is set, because its width depends
        // on the cell size; the next-hex preview is then centred inside the frame both ways.
        gameField.setPosition((root.getWidth() - gameField.getWidth()) / 2f, root.getHeight() * 0.15f);
        ((ThreesGameField) gameField).setNextHexPosition((root.getWidth() - hexSizeX) / 2f, nextHexFrame.getY() + (nextHexFrame.getHeight() - hexSizeY) / 2f);

        // Best is read from storage on every show and previousBestScore is set to it, so the
        // record check starts from the stored value.
        String bestString = game.getPersistenceManager().getString(gameMode.name() + "_BEST");
        gameField.setBestScore(bestString);
        previousBestScore = gameField.getBestScore();

        header.initBest(gameField.getBestScore());
        header.initScore(0);

        revertButton.setSize(root.getHeight() * 0.125f, root.getHeight() * 0.125f);
        revertButton.setPosition(gameField.getX(), root.getHeight() * 0.73f);
        // The button state matches the field's current undo count, which the revert-counter
        // listener keeps in step afterwards.
        if (((ThreesGameField) gameField).getRevertCount() < 1) {
            revertButton.setDisabled(true);
            revertButton.setTouchable(Touchable.disabled);
        } else {
            revertButton.setDisabled(false);
            revertButton.setTouchable(Touchable.enabled);
        }
        // The badge is a small square about 1/21 of the root height; its origin is centred so the
        // pulse animation scales it about its middle.
        revertCountFrame.setSize(root.getHeight() / 21, root.getHeight() / 21 * 0.9f);
        revertCountFrame.setOrigin(Align.center);
        revertCount.setText("" + ((ThreesGameField) gameField).getRevertCount());
        nextUndoLabel.setAlignment(Align.center);
        nextUndoLabel.setWidth(root.getWidth() * 0.9f);
        nextUndoLabel.setWrap(true);
        nextUndoLabel.setPosition(root.getWidth() * 0.05f, root.getHeight() * 0.08f);
        // Cleared here and filled in by loadGame or the revert-counter listener once a board
        // exists.
        nextUndoLabel.setText("");

        // Actors are added in draw order, so the field is drawn last and lies on top of the frames
        // and labels.
        root.addActor(nextHexFrame);
        root.addActor(revertButton);
        root.addActor(revertCountFrame);
        root.addActor(revertCount);
        root.addActor(nextUndoLabel);
        root.addActor(gameField);

        showAppearanceAnimation();
    }

    /**
     * Remembers the resting positions set by show(), moves each actor off-screen, then animates it
     * back over 0.7 s; loadGame runs only after that.
     */
    public final void showAppearanceAnimation() {
        float headerY = header.getY();
        float gameFieldY = gameField.getY();
        float revertButtonX = revertButton.getX();

        // Adds the screen area above the root's top and 10% of the root height, so the header
        // starts fully out of view above the screen.
        header.setY(root.getHeight() + Gdx.graphics.getHeight() - root.getTop() + root.getHeight() * 0.1f);
        // Subtracting root.getY() accounts for the root's offset on screen, so the field starts
        // fully below the visible area.
        gameField.setY(-gameField.getHeight() - root.getY());
        revertButton.setX(-revertButton.getWidth() - root.getX());
        // The badge sits just inside the button's right edge (1.2 badge widths in) and a sixth of
        // a badge width below its bottom; it is placed against the button's off-screen position so
        // it slides in together with the button.
        revertCountFrame.setPosition(revertButton.getRight() - revertCountFrame.getWidth() * 1.2f,
                revertButton.getY() - revertCountFrame.getWidth() / 6f);
        revertCount.setPosition(revertButton.getX() + revertButton.getWidth() / 1.56f,
                revertButton.getY() - revertCountFrame.getWidth() / 6f);
        // Only the alpha is set here; the frame stays where show() placed it and fades in rather
        // than moving.
        nextHexFrame.setColor(1f, 1f, 1f, 0f);

        header.addAction(Actions.moveTo(header.getX(), headerY, 0.7f, Interpolation.swingOut));
        nextHexFrame.addAction(Actions.alpha(1f, 0.7f));
        gameField.addAction(Actions.moveTo(gameField.getX(), gameFieldY, 0.7f, Interpolation.pow4Out));
        revertButton.addAction(Actions.moveTo(revertButtonX, revertButton.getY(), 0.7f, Interpolation.pow4Out));
        revertCountFrame.addAction(Actions.moveTo(revertButtonX + revertButton.getWidth() - revertCountFrame.getWidth() * 1.2f,
                revertButton.getY() - revertCountFrame.getWidth() / 6f, 0.7f, Interpolation.pow4Out));
        revertCount.addAction(Actions.moveTo(revertButtonX + revertButton.getWidth() / 1.56f,
                revertButton.getY() - revertCountFrame.getWidth() / 6f, 0.7f, Interpolation.pow4Out));

        // The stage action fires after the same 0.7 s the slide-ins take, so the saved board
        // appears only once the field has arrived.
        stage.addAction(Actions.sequence(
                Actions.delay(0.7f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        loadGame();
                    }
                })
        ));
    }

    /**
     * Submits the score every time the menu opens, then tries an interstitial ad and asks for an
     * in-app review only when no ad was shown.
     */
    @Override
    public void showGameOverMenu() {
        if (gameOverMenu == null) {
            gameOverMenu = new GameOverMenu();
        }
        game.getGameServices().submitScore(gameMode, gameField.getScore());

        gameOverMenu.show();
        if (!game.getAdsManager().tryShowInterstitial()) {
            game.requestInAppReview();
        }
    }

    /**
     * While the tutorial runs, the field's gesture handling is cut off; the stage still gets
     * input, and the extra handler consumes every key.
     */
    @Override
    public void showTutorial() {
        final Tutorial tutorial = new Tutorial(game, gameMode);
        tutorial.setFinishListener(new Tutorial.FinishListener() {
            @Override
            public void onFinish() {
                Gdx.input.setInputProcessor(ip);
            }
        });
        Gdx.input.setInputProcessor(new InputMultiplexer(stage, new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
                    tutorial.hide();
                }
                // Returning true for every key stops Escape or Back from reaching other handlers
                // while the tutorial is open.
                return true;
            }
        }));
        root.addActor(tutorial);
    }

    /**
     * Built on first use and kept afterwards; show() refreshes its contents on each call.
     */
    public final void showWinMenu() {
        if (winMenu == null) {
            winMenu = new WinMenu();
        }

        winMenu.show();
    }

    /**
     * Full-screen overlay that slides up over a fading semi-transparent backdrop; the backdrop is
     * added to the stage as a separate actor so it can fade on its own.
     */
    public class GameOverMenu extends Group {

        public final Image bg;
        public final Label gameModeName;
        public final Label scoreLabel;
        public final Container<Label> recordLabelContainer;

        public GameOverMenu() {
            // The panel is sized to the whole screen, while its parts are scaled from the content
            // bounds height.
            setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

            bg = new Image(game.getAssetsManager().getTextureRegion("semitransparent"));
            bg.setFillParent(true);

            Image centralWindow = new Image(game.getAssetsManager().getTextureRegion("bg_color"));
            // The band is 42% of the content height and centred vertically; the lines, frame,
            // labels and buttons are placed at fractions of its height.
            centralWindow.setSize(Gdx.graphics.getWidth(), (int) (game.getContentBounds().height * 0.42f));
            centralWindow.setPosition(0, (Gdx.graphics.getHeight() - centralWindow.getHeight()) / 2f);

            Image orangeLine1 = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
            orangeLine1.setSize(getWidth(), (int) (game.getContentBounds().height * 0.005f));
            orangeLine1.setPosition(0, (int) (centralWindow.getTop() - centralWindow.getHeight() * 0.024f));
            Image orangeLine2 = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
            orangeLine2.setSize(getWidth(), (int) (game.getContentBounds().height * 0.005f));
            orangeLine2.setPosition(0, (int) (centralWindow.getY() + centralWindow.getHeight() * 0.015f));

            Image scoreFrame = new Image(game.getAssetsManager().getTextureRegion("hex_frame"));
            scoreFrame.setSize(game.getContentBounds().height / 5f, game.getContentBounds().height / 5f * 0.9f);
            scoreFrame.setPosition((getWidth() - scoreFrame.getWidth()) / 2f, centralWindow.getY() + centralWindow.getHeight() * 0.35f);

            ImageButton shareButton = new ImageButton(game.getAssetsManager().getSkin(), "share");
            shareButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.getSoundManager().play(GameSound.CLICK);
                    game.share(
                            game.getBundle().get("share_score_subject"),
                            game.getBundle().format("share_score_text", "" + gameField.getScore(), gameMode.getLocalisedName(game.getBundle()))
                    );
                }
            });
            shareButton.setSize(game.getContentBounds().height * 0.14f, game.getContentBounds().height * 0.14f);
            shareButton.setPosition((getWidth() - shareButton.getWidth()) / 2f, centralWindow.getY() + centralWindow.getHeight() * 0.03f);

            ImageButton playButton = new ImageButton(game.getAssetsManager().getSkin(), "play");
            playButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    game.getSoundManager().play(GameSound.CLICK);
                    hide();
                    restartGame();
                }
            });
            playButton.setSize(game.getContentBounds().height * 0.14f, game.getContentBounds().height * 0.14f);
            // Play sits one button width left of the centred share button and home one width
            // right, so the three touch edge to edge.
            playButton.setPosition((getWidth() - playButton.getWidth()) / 2f - (playButton.getWidth()),
                    centralWindow.getY() + centralWindow.getHeight() * 0.03f);

            ImageButton homeButton = new ImageButton(game.getAssetsManager().getSkin(), "home");
            homeButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    game.getSoundManager().play(GameSound.CLICK);
                    hide();
                    returnToMenuScreen();
                }
            });
            homeButton.setSize(game.getContentBounds().height * 0.14f, game.getContentBounds().height * 0.14f);
            homeButton.setPosition((getWidth() - homeButton.getWidth()) / 2f + (homeButton.getWidth()),
                    centralWindow.getY() + centralWindow.getHeight() * 0.03f);

            gameModeName = new Label("", game.getAssetsManager().getSkin());
            Container gameModeNameContainer = new Container<>(gameModeName);
            gameModeNameContainer.setPosition(0, centralWindow.getY() + centralWindow.getHeight() * 0.92f);
            gameModeNameContainer.setWidth(getWidth());
            Label bestLabel = new Label(game.getBundle().get("high_score"), game.getAssetsManager().getSkin(), "small");
            // The record label is not added here; show() attaches it only when this game beat the
            // earlier best.
            recordLabelContainer = new Container<>(bestLabel);
            recordLabelContainer.setPosition(0, centralWindow.getY() + centralWindow.getHeight() * 0.83f);
            recordLabelContainer.setWidth(getWidth());

            scoreLabel = new Label("", game.getAssetsManager().getSkin(), "digits");
            Container scoreLabelContainer = new Container<>(scoreLabel);
            scoreLabelContainer.setWidth(getWidth());
            scoreLabelContainer.setPosition(0, centralWindow.getY() + centralWindow.getHeight() * 0.57f);

            addActor(centralWindow);
            addActor(orangeLine1);
            addActor(orangeLine2);

            addActor(gameModeNameContainer);
            addActor(scoreFrame);
            addActor(scoreLabelContainer);

            addActor(playButton);
            addActor(shareButton);
            addActor(homeButton);
        }

        /**
         * Starts the panel one screen height below and the backdrop transparent, then animates
         * both in; the labels are refreshed each time it opens.
         */
        public final void show() {
            setPosition(0, -Gdx.graphics.getHeight());
            bg.setColor(1f, 1f, 1f, 0f);

            // Detaches the record label left from an earlier showing, so a second game over
            // without a record does not show it.
            recordLabelContainer.clearActions();
            recordLabelContainer.remove();
            scoreLabel.setText("" + gameField.getScore());
            gameModeName.setText("-  " + gameMode.getLocalisedName(game.getBundle()) + "  -");

            // getBestScore exceeds previousBestScore only if this game raised the best since
            // restartGame or show recorded it.
            if (gameField.getBestScore() > previousBestScore) {
                game.getSoundManager().play(GameSound.WIN1);
                addActor(recordLabelContainer);
            }

            // Clearing pending actions cancels a hide still in progress, whose removeActor would
            // otherwise pull the menu off the stage again.
            clearActions();
            bg.clearActions();

            bg.addAction(Actions.fadeIn(0.6f));
            addAction(Actions.moveTo(0, 0, 0.7f, Interpolation.swing));

            // The backdrop is added before the panel so the panel is drawn over it.
            stage.addActor(bg);
            stage.addActor(this);
        }

        /**
         * Both actors remove themselves once their 0.7 s exit animation ends; input handling is
         * left to the caller.
         */
        public void hide() {
            clearActions();
            bg.clearActions();

            bg.addAction(Actions.sequence(Actions.fadeOut(0.7f), Actions.removeActor()));
            addAction(Actions.sequence(Actions.moveTo(0, -Gdx.graphics.getHeight(), 0.7f, Interpolation.swing), Actions.removeActor()));
        }
    }

    /**
     * Shown when the field reports a win; it pauses play and offers to keep going, restart via
     * share or leave, and takes over input until hidden.
     */
    public class WinMenu extends Group {

        public final Image bg;
        public final Label tryToGetLabel;

        /**
         * Holds the hex tile shown in the frame so the next show() can remove it before adding a
         * new one.
         */
        public ThreesHex reachedNumber;
        /**
         * Built once, from the stage the screen had when the menu was constructed; Escape or Back
         * closes the menu and is consumed, other keys fall through to later handlers.
         */
        public final InputProcessor winMenuInputProcessor = new InputMultiplexer(ThreesGameScreen.this.stage, new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
                    hide();
                    return true;
                }
                return false;
            }
        });

        /**
         * Same layout scheme as the game-over panel, with a slightly taller band (46% of the
         * content height) to fit the extra labels.
         */
        public WinMenu() {
            setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

            bg = new Image(game.getAssetsManager().getTextureRegion("semitransparent"));
            bg.setFillParent(true);

            Image centralWindow = new Image(game.getAssetsManager().getTextureRegion("bg_color"));
            centralWindow.setSize(Gdx.graphics.getWidth(), game.getContentBounds().height * 0.46f);
            centralWindow.setPosition(0, (Gdx.graphics.getHeight() - centralWindow.getHeight()) / 2f);

            Image orangeLine1 = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
            orangeLine1.setSize(getWidth(), (int) (game.getContentBounds().height * 0.005f));
            orangeLine1.setPosition(0, (int) (centralWindow.getTop() - centralWindow.getHeight() * 0.024f));
            Image orangeLine2 = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
            orangeLine2.setSize(getWidth(), (int) (game.getContentBounds().height * 0.005f));
            orangeLine2.setPosition(0, (int) (centralWindow.getY() + centralWindow.getHeight() * 0.015f));

            Image scoreFrame = new Image(game.getAssetsManager().getTextureRegion("hex_frame"));
            scoreFrame.setSize(centralWindow.getHeight() / 3f, centralWindow.getHeight() / 3f * 0.9f);
            // The frame is centred on the whole panel, and show() centres the reached tile the
            // same way, so the tile sits inside the frame.
            scoreFrame.setPosition((getWidth() - scoreFrame.getWidth()) / 2f, (getHeight() - scoreFrame.getHeight()) / 2f);

            final int buttonSize = (int) (game.getContentBounds().height * 0.14f);
            ImageButton shareButton = new ImageButton(game.getAssetsManager().getSkin(), "share");
            shareButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.getSoundManager().play(GameSound.CLICK);
                    game.share(
                            game.getBundle().get("share_score_subject"),
                            game.getBundle().format("share_score_text", "" + gameField.getScore(), gameMode.getLocalisedName(game.getBundle()))
                    );
                }
            });
            shareButton.setSize(buttonSize, buttonSize);
            shareButton.setPosition((getWidth() - shareButton.getWidth()) / 2f,
                    centralWindow.getY() + centralWindow.getHeight() * 0.03f);

            ImageButton playButton = new ImageButton(game.getAssetsManager().getSkin(), "play");
            playButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    game.getSoundManager().play(GameSound.CLICK);
                    hide();
                    // Continues the current game; hide() has already restored input to ip.
                    state = GameState.GAME;
                }
            });
            playButton.setSize(buttonSize, buttonSize);
            // The left edge sits 1.5 button widths left of the centre, so with a width of 1000 and
            // buttons 100 wide, play, share and home start at 350, 450 and 550 and touch.
            playButton.setPosition(getWidth() / 2f - (buttonSize * 1.5f),
                    centralWindow.getY() + centralWindow.getHeight() * 0.03f);

            ImageButton homeButton = new ImageButton(game.getAssetsManager().getSkin(), "home");
            homeButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    game.getSoundManager().play(GameSound.CLICK);
                    hide();
                    returnToMenuScreen();
                }
            });
            homeButton.setSize(buttonSize, buttonSize);
            homeButton.setPosition((getWidth() - homeButton.getWidth()) / 2f + (buttonSize),
                    centralWindow.getY() + centralWindow.getHeight() * 0.03f);

            Label gameModeName = new Label("-  " + gameMode.getLocalisedName(game.getBundle()) + "  -",
                    game.getAssetsManager().getSkin());
            Container gameModeNameContainer = new Container<Label>(gameModeName);
            gameModeNameContainer.setPosition(0, centralWindow.getY() + centralWindow.getHeight() * 0.92f);
            gameModeNameContainer.setWidth(getWidth());
            Label youDidIt = new Label(game.getBundle().get("you_did_it"), game.getAssetsManager().getSkin());
            Container youDidItContainer = new Container<Label>(youDidIt);
            youDidItContainer.setPosition(0, centralWindow.getY() + centralWindow.getHeight() * 0.81f);
            youDidItContainer.setWidth(getWidth());

            tryToGetLabel = new Label("", game.getAssetsManager().getSkin(), "small");
            Container tryToGetLabelContainer = new Container<>(tryToGetLabel);
            tryToGetLabelContainer.setWidth(getWidth());
            tryToGetLabelContainer.setPosition(0, centralWindow.getY() + centralWindow.getHeight() * 0.71f);

            addActor(centralWindow);
            addActor(orangeLine1);
            addActor(orangeLine2);

            addActor(gameModeNameContainer);
            addActor(youDidItContainer);
            addActor(scoreFrame);
            addActor(tryToGetLabelContainer);

            addActor(playButton);
            addActor(shareButton);
            addActor(homeButton);
        }

        public final void show() {
            // Pausing first keeps the field from taking moves while the menu covers it.
            state = GameState.PAUSE;
            game.getSoundManager().play(GameSound.WIN2);
            setPosition(0, -Gdx.graphics.getHeight());
            bg.setColor(1f, 1f, 1f, 0f);

            // The prompt names double the field's largest tile: with 48 reached it asks for 96.
            tryToGetLabel.setText("... " + game.getBundle().get("try_to_get") + " " + ((ThreesGameField) gameField).getMaxNumber() * 2 + " ...");

            float hexSizeY = game.getContentBounds().height / 9f;
            float hexSizeX = (float) (2f * hexSizeY / Math.sqrt(3));
            // Each win gets a fresh tile from the actor manager, and the earlier one is taken out
            // of the group first.
            if (reachedNumber != null) {
                reachedNumber.remove();
            }
            // The tile uses the same hex proportions as the board, but is scaled from the content
            // height instead of the root height.
            reachedNumber = game.getActorManager().getThreesHex(((ThreesGameField) gameField).getMaxNumber());
            reachedNumber.setSize(hexSizeX, hexSizeY);
            reachedNumber.setPosition((getWidth() - hexSizeX) / 2f, (getHeight() - hexSizeY) / 2f);
            addActor(reachedNumber);

            clearActions();
            bg.clearActions();

            bg.addAction(Actions.fadeIn(0.6f));
            addAction(Actions.moveTo(0, 0, 0.7f, Interpolation.swing));

            stage.addActor(bg);
            stage.addActor(this);
            // Input is switched last, once the menu is on the stage, so Escape and Back now reach
            // its handler.
            Gdx.input.setInputProcessor(winMenuInputProcessor);
        }

        /**
         * Resumes play and gives input back to ip at once, even though the panel takes 0.7 s to
         * slide away.
         */
        public void hide() {
            state = GameState.GAME;
            clearActions();
            bg.clearActions();

            bg.addAction(Actions.sequence(Actions.fadeOut(0.7f), Actions.removeActor()));
            addAction(Actions.sequence(Actions.moveTo(0, -Gdx.graphics.getHeight(), 0.7f, Interpolation.swing), Actions.removeActor()));
            Gdx.input.setInputProcessor(ip);
        }
    }
}
