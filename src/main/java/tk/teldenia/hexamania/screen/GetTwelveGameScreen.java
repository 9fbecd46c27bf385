/*
 * Runs the twelve-target game mode screen: show() takes the shared game field, sizes and places
 * it, restores the best score, and slides the header and field into view before loadGame fills the
 * field. The field reports back through gameFieldListener, which updates the header, saves after
 * every third move, and opens the no-moves dialog or the win menu. Saved state is stored next to
 * its own hash, and loading falls back to a fresh dispense when the hash or the parse fails.
 * WinMenu and GameOverMenu are overlays that slide up over a fading dim layer and slide back down.
 */
package tk.teldenia.hexamania.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.GameMode;
import tk.teldenia.hexamania.domain.GameState;
import tk.teldenia.hexamania.domain.NoMovesDialog;
import tk.teldenia.hexamania.domain.NumberHex;
import tk.teldenia.hexamania.domain.Tutorial;
import tk.teldenia.hexamania.domain.gamefield.GameFieldStateListener;
import tk.teldenia.hexamania.domain.gamefield.GetTwelveGameField;
import tk.teldenia.hexamania.domain.gamefield.LoadStateException;
import tk.teldenia.hexamania.service.GameSound;

public class GetTwelveGameScreen extends AbstractGameScreen {

    public GameOverMenu gameOverMenu;

    public WinMenu winMenu;

    /**
     * False between a reset and the next load or dispense, so saveGame cannot write an empty or
     * half-built field; only loadGame and restartGame set it back to true.
     */
    public boolean canBeSaved = false;


    @Override
    public void hideGameOverMenu() {
        gameOverMenu.hide();
    }

    /**
     * Runs once, 0.7 s after show(), from the appearance animation. The state string is stored
     * under the mode name and its hashCode under the mode name plus "_TIMESTAMP"; both must agree
     * before the state is parsed.
     */
    public final void loadGame() {
        String savedGame = game.getPersistenceManager().getString(gameMode.name());
        // The stored value is the decimal text of the state's hashCode, so a state whose hash is
        // 12345 loads only if the second key holds "12345".
        if (game.getPersistenceManager().getString(gameMode.name() + "_TIMESTAMP")
                .equals("" + savedGame.hashCode())) {
            try {
                // Any LoadStateException drops the saved game and starts a freshly dispensed field
                // instead.
                gameField.loadState(savedGame);
            } catch (LoadStateException e) {
                ((GetTwelveGameField) gameField).initDispense();
            }
        } else {
            // Stored state does not match its hash
            ((GetTwelveGameField) gameField).initDispense();
        }
        canBeSaved = true;
        header.setScore(gameField.getScore());
        // This is the baseline GameOverMenu.show compares against to decide whether a new record
        // was set.
        previousBestScore = gameField.getBestScore();
        // A restored position with no moves left is restarted at once instead of reopening on a
        // finished board.
        if (((GetTwelveGameField) gameField).checkGameOver()) {
            restartGame();
        }
    }

    @Override
    public void restartGame() {
        // Saving is blocked from the reset until initDispense has refilled the field.
        gameField.reset();
        canBeSaved = false;

        header.initScore(0);
        if (gameField.getBestScore() > previousBestScore) {
            previousBestScore = gameField.getBestScore();
        }
        ((GetTwelveGameField) gameField).initDispense();
        canBeSaved = true;

        // The baseline becomes the best score as it stands now, so the next game-over shows the
        // record label only if this game beats it.
        previousBestScore = gameField.getBestScore();
        // The score is read again after dispensing so the header matches whatever the field holds.
        header.initScore(gameField.getScore());
        state = GameState.GAME;
    }

    @Override
    public void saveGame() {
        // The state is read once and its own hashCode is written beside it, which is the pair
        // loadGame checks. The best score is saved under its own key, so it survives even if the
        // state is later rejected.
        if (canBeSaved) {
            String state = gameField.getState();
            game.getPersistenceManager().saveString(gameMode.name(), state);
            game.getPersistenceManager().saveString(gameMode.name() + "_TIMESTAMP", "" + state.hashCode());
            game.getPersistenceManager().saveString(gameMode.name() + "_BEST", gameField.getEncodedBest());
            // The three values are only written to storage once persist() is called.
            game.getPersistenceManager().persist();

        }
    }

    public GetTwelveGameScreen(HexaMania game) {
        super(game);
        gameMode = GameMode.MODE_12;
        // Closing the no-moves dialog ends the game: the state becomes GAME_OVER, the menu opens,
        // and input returns to the screen's main processor ip.
        noMovesDialogListener = new NoMovesDialog.NoMovesDialogListener() {
            @Override
            public void onClose() {
                state = GameState.GAME_OVER;
                showGameOverMenu();
                Gdx.input.setInputProcessor(ip);
            }

            @Override
            public void onAction() {
            }
        };
    }

    public final GameFieldStateListener gameFieldListener = new GameFieldStateListener() {

        // Kept for the whole life of the listener and not reset by restartGame, so saves fall on
        // moves 3, 6, 9 and so on across games.
        int movesCounter = 0;

        @Override
        public void scoreChanged(int score) {
            header.setScore(score);
        }

        @Override
        public void bestChanged(int score) {
            header.setBest(score);
        }

        @Override
        public void gameOver() {
            // Only the dialog is opened here; the game-over menu follows from the dialog's
            // onClose.
            showNoMovesDialog(false);
        }

        @Override
        public void onWin() {
            showWinMenu();
        }

        @Override
        public void afterMove() {
            movesCounter++;
            if (movesCounter % 3 == 0) {
                saveGame();
            }
        }
    };


    @Override
    public void show() {
        super.show();

        // The field comes from the actor manager rather than being built here, so it may still
        // hold cells from an earlier visit until reset() below.
        gameField = game.getActorManager().getGetTwelveGameField();

        gameField.setGameMode(gameMode);
        gameField.setStateListener(gameFieldListener);

        // Clears old content; canBeSaved stays false until loadGame, so a pause during the entry
        // animation cannot save an empty board.
        gameField.reset();
        canBeSaved = false;

        // A cell is one ninth of the root height tall, and its width is the flat hexagon width
        // 2h/√3 for that height. For a root 900 high, h = 100 and the width is about 115.5.
        gameField.setCellWidth((float) (root.getHeight() / 9f * 2f / Math.sqrt(3)));
        // Centred horizontally, with the bottom edge at 20% of the root height.
        gameField.setPosition(
                (root.getWidth()-gameField.getWidth())/2f,
                root.getHeight() * 0.2f
        );

        // The best score is restored before the header is set up, so the header shows it at once
        // while the score reads 0 until loadGame runs.
        String savedBest = game.getPersistenceManager().getString(gameMode.name() + "_BEST");
        gameField.setBestScore(savedBest);
        header.initBest(gameField.getBestScore());
        header.initScore(0);

        root.addActor(gameField);

        showAppearanceAnimation();
    }

    /**
     * Records the resting positions, moves header and field off screen, and animates both back
     * over 0.7 s. The load is delayed by the same 0.7 s, so the field fills only after it has
     * landed.
     */
    public final void showAppearanceAnimation() {
        float headerY = header.getY();
        float gameFieldY = gameField.getY();

        // Since root height minus root top is minus root y, this puts the header 10% of the root
        // height above the screen's top edge in root coordinates. With root y 60, height 900 and a
        // screen 1020 high, y = 900 + 1020 - 960 + 90 = 1050.
        header.setY(root.getHeight()
                + Gdx.graphics.getHeight()
                - root.getTop()
                + root.getHeight() * 0.1f);
        // Places the field's top edge exactly on the screen's bottom edge, given the root's
        // offset.
        gameField.setY(-gameField.getHeight()-root.getY());

        header.addAction(Actions.moveTo(header.getX(), headerY, 0.7f, Interpolation.swingOut));
        gameField.addAction(Actions.moveTo(gameField.getX(), gameFieldY, 0.7f, Interpolation.pow4Out));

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

    @Override
    public void showGameOverMenu() {
        // Built on first use and reused after that.
        if (gameOverMenu == null) {
            gameOverMenu = new GameOverMenu();
        }
        // The final score is submitted before the menu appears.
        game.getGameServices().submitScore(gameMode, gameField.getScore());
        gameOverMenu.show();

        // An in-app review is requested only when no interstitial ad was shown.
        if (!game.getAdsManager().tryShowInterstitial()) {
            game.requestInAppReview();
        }
    }

    /**
     * While the tutorial is open, input goes to the stage plus a key handler that consumes every
     * key and hides the tutorial on Escape or Back; the finish listener hands input back to ip.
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

        Gdx.input.setInputProcessor(new InputMultiplexer(
                stage, new InputAdapter() {
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                    tutorial.hide();
                }
                return true;
            }
        }
        ));
        root.addActor(tutorial);
    }

    public final void showWinMenu() {
        // Built on first use and reused after that.
        if (winMenu == null) {
            winMenu = new WinMenu();
        }
        winMenu.show();
    }

    /**
     * Overlay shown when the field reports a win. It offers continuing the game, sharing the score
     * or returning home, and shows the highest tile reached.
     */
    public class WinMenu extends Group {

        public final Image bg;
        public final Label tryToGetLabel;

        public NumberHex reachedNumber;

        /**
         * The stage gets input first. Escape or Back close the menu, and any other key is left
         * unconsumed.
         */
        public final InputProcessor winMenuInputProcessor = new InputMultiplexer(stage, new InputAdapter() {
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                    hide();
                    return true;
                }
                return false;
            }
        });

        /**
         * Decorations are placed by fractions of the full screen height: stripes at 72% and 27.6%,
         * and a coloured band 46% of the content height centred vertically.
         */
        public WinMenu() {
            // set size of actor to full screen
            setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

            bg = new Image(game.getAssetsManager().getTextureRegion("semitransparent"));
            bg.setFillParent(true);

            Image bgColor = new Image(game.getAssetsManager().getTextureRegion("bg_color"));
            bgColor.setSize(Gdx.graphics.getWidth(), game.getContentBounds().getHeight() * 0.46f);
            bgColor.setPosition(0, (Gdx.graphics.getHeight() - bgColor.getHeight()) / 2f);

            Image orangeTop = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
            orangeTop.setSize(getWidth(),  (int)(getHeight() * 0.005f));
            orangeTop.setPosition(0, (int)(getHeight() * 0.72f));

            Image orangeBottom = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
            orangeBottom.setSize(getWidth(),  (int)(getHeight() * 0.005f));
            orangeBottom.setPosition(0, (int)(getHeight() * 0.276f));

            Image hexFrame = new Image(game.getAssetsManager().getTextureRegion("hex_frame"));
            // The frame is one third of the band height high, with a width of 0.9 times that.
            hexFrame.setSize(bgColor.getHeight() / 3f, bgColor.getHeight() / 3f * 0.9f);
            hexFrame.setPosition(
                    (getWidth() - hexFrame.getWidth()) / 2f,
                    (getHeight() - hexFrame.getHeight()) / 2f
            );

            // The three buttons sit edge to edge at 28.5% of the height. With btnSize 100 and
            // centre c, play spans c-150 to c-50, share c-50 to c+50, and home c+50 to c+150.
            int btnSize = (int) (game.getContentBounds().getHeight() * 0.14f);

            ImageButton btnShare = new ImageButton(game.getAssetsManager().getSkin(), "share");
            btnShare.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.getSoundManager().play(GameSound.CLICK);
                    game.share(
                            game.getBundle().get("share_score_subject"),
                            game.getBundle().format("share_score_text", gameField.getScore() + "", gameMode.getLocalisedName(game.getBundle()))
                    );
                }
            });
            btnShare.setSize(btnSize, btnSize);
            btnShare.setPosition(getWidth() * .5f - btnShare.getWidth() / 2f, getHeight() * 0.285f);

            ImageButton playButton = new ImageButton(game.getAssetsManager().getSkin(), "play");
            // Keeps the current board and goes on playing after the win.
            playButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    game.getSoundManager().play(GameSound.CLICK);
                    hide();
                    state = GameState.GAME;
                }
            });
            playButton.setSize(btnSize, btnSize);
            playButton.setPosition(getWidth() / 2f - btnSize * 1.5f, getHeight() * 0.285f);

            ImageButton homeButton = new ImageButton(game.getAssetsManager().getSkin(), "home");
            homeButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    game.getSoundManager().play(GameSound.CLICK);
                    hide();
                    returnToMenuScreen();
                }
            });
            homeButton.setSize(btnSize, btnSize);
            homeButton.setPosition(getWidth() / 2f + btnSize / 2f, getHeight() * 0.285f);

            Container modeTitleContainer = new Container(
                    new Label("-  " + gameMode.getLocalisedName(game.getBundle()) + "  -", game.getAssetsManager().getSkin()));
            modeTitleContainer.setPosition(0, getHeight() * 0.69f);
            modeTitleContainer.setWidth(getWidth());

            Container winLabelContainer = new Container(
                    new Label(game.getBundle().get("you_did_it"), game.getAssetsManager().getSkin()));
            winLabelContainer.setPosition(0, getHeight() * 0.635f);
            winLabelContainer.setWidth(getWidth());

            // Its text is set in show(), because the next target depends on the field at that
            // moment.
            tryToGetLabel = new Label("", game.getAssetsManager().getSkin(), "small");
            Container tryToGetContainer = new Container(tryToGetLabel);
            tryToGetContainer.setWidth(getWidth());
            tryToGetContainer.setPosition(0, getHeight() * 0.59f);

            addActor(bgColor);
            addActor(orangeTop);
            addActor(orangeBottom);
            addActor(modeTitleContainer);
            addActor(winLabelContainer);
            addActor(hexFrame);
            addActor(tryToGetContainer);
            addActor(playButton);
            addActor(btnShare);
            addActor(homeButton);
        }

        /**
         * The dim layer fades out and the panel slides below the screen, and each removes itself
         * when done. Input goes back to ip straight away, without waiting for the animation.
         */
        public void hide() {
            state = GameState.GAME;

            clearActions();
            bg.clearActions();
            bg.addAction(Actions.sequence(Actions.fadeOut(0.7f), Actions.removeActor()));
            addAction(Actions.sequence(
                    Actions.moveTo(0, -Gdx.graphics.getHeight(), 0.7f, Interpolation.swing),
                    Actions.removeActor()
            ));
            Gdx.input.setInputProcessor(ip);
        }

        public final void show() {
            // Pausing the game keeps play stopped while the overlay is open.
            state = GameState.PAUSE;

            game.getSoundManager().play(GameSound.WIN2);

            setPosition(0, -Gdx.graphics.getHeight());
            bg.setColor(1f, 1f, 1f, 0f);

            // Names the next target as the field's highest number plus one, so a maximum of 12
            // gives "try to get 13".
            tryToGetLabel.setText("... " + game.getBundle().get("try_to_get") +
                    " " + (((GetTwelveGameField) gameField).getMaxNumber() + 1) + " ...");

            // The tile uses the same proportions as a field cell: one ninth of the content height
            // tall and 2h/√3 wide.
            float holeHeight = game.getContentBounds().getHeight() / 9f;
            float holeWidth = (float) ((2 * holeHeight) / Math.sqrt(3));

            // The tile from an earlier showing is removed before a fresh one is fetched for the
            // current maximum.
            if (reachedNumber != null) reachedNumber.remove();
            reachedNumber = game.getActorManager().getNumberHex(((GetTwelveGameField) gameField).getMaxNumber());
            reachedNumber.setSize(holeWidth, holeHeight);
            reachedNumber.setPosition(
                    (getWidth() - holeWidth) / 2f,
                    (getHeight() - holeHeight) / 2f
            );
            addActor(reachedNumber);

            // Clears any half-finished hide animation before starting the slide-in.
            clearActions();
            bg.clearActions();
            bg.addAction(Actions.fadeIn(0.6f));
            addAction(Actions.moveTo(0, 0,  0.7f, Interpolation.swing));

            // The dim layer is added to the stage before the panel, so it draws underneath.
            stage.addActor(bg);
            stage.addActor(this);

            Gdx.input.setInputProcessor(winMenuInputProcessor);
        }
    }


    /**
     * Overlay shown after the no-moves dialog closes. It shows the final score, the highest tile
     * and, on a new record, a high-score label, with restart, share and home buttons.
     */
    public class GameOverMenu extends Group {

        public final Image bg;
        public final Label scoreLabel;
        public final Container<Label> recordLabelContainer;

        public NumberHex reachedNumber;

        public GameOverMenu() {
            // set size of actor to full screen
            setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

            bg = new Image(game.getAssetsManager().getTextureRegion("semitransparent"));
            bg.setFillParent(true);

            float btnSize = game.getContentBounds().getHeight() * 0.14f;

            Image bgColor = new Image(game.getAssetsManager().getTextureRegion("bg_color"));
            bgColor.setSize(Gdx.graphics.getWidth(), game.getContentBounds().getHeight() * 0.46f);
            bgColor.setPosition(0, (Gdx.graphics.getHeight() - bgColor.getHeight()) / 2f);

            Image orangeTop = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
            // The stripes and buttons here are placed relative to the coloured band rather than to
            // the screen.
            orangeTop.setSize(getWidth(),  (int)(game.getContentBounds().getHeight() * 0.005f));
            orangeTop.setPosition(
                    0,
                    bgColor.getY() + (int)(bgColor.getHeight() * 0.015f));

            Image orangeBottom = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
            orangeBottom.setSize(getWidth(),  (int)(game.getContentBounds().getHeight() * 0.005f));
            orangeBottom.setPosition(
                    0,
                    bgColor.getTop() - (int)(bgColor.getHeight() * 0.025f));

            Image hexFrame = new Image(game.getAssetsManager().getTextureRegion("hex_frame"));
            hexFrame.setSize(game.getContentBounds().getHeight() * 0.16f, game.getContentBounds().getHeight() * 0.16f * 0.9f);
            hexFrame.setPosition(
                    (getWidth() - hexFrame.getWidth()) / 2f,
                    (getHeight() - hexFrame.getHeight()) / 2f
            );

            Button btnShare = new ImageButton(game.getAssetsManager().getSkin(), "share");
            btnShare.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.getSoundManager().play(GameSound.CLICK);
                    game.share(
                            game.getBundle().get("share_score_subject"),
                            game.getBundle().format("share_score_text", gameField.getScore() + "", gameMode.getLocalisedName(game.getBundle()))
                    );
                }
            });
            btnShare.setSize(btnSize, btnSize);
            btnShare.setPosition((getWidth() - btnShare.getWidth()) / 2f, bgColor.getY() + (int)(bgColor.getHeight() * 0.03f));

            Button playButton = new ImageButton(game.getAssetsManager().getSkin(), "play");
            playButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    game.getSoundManager().play(GameSound.CLICK);
                    hide();
                    restartGame();
                }
            });
            playButton.setSize(btnSize, btnSize);
            playButton.setPosition(getWidth() / 2f - btnSize * 1.5f, bgColor.getY() + (int)(bgColor.getHeight() * 0.03f));

            Button homeButton = new ImageButton(game.getAssetsManager().getSkin(), "home");
            homeButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    game.getSoundManager().play(GameSound.CLICK);
                    hide();
                    returnToMenuScreen();
                }
            });
            homeButton.setSize(btnSize, btnSize);
            homeButton.setPosition(getWidth() / 2f + btnSize / 2f, bgColor.getY() + (int)(bgColor.getHeight() * 0.03f));

            Container modeTitleContainer = new Container(
                    new Label("-  " + gameMode.getLocalisedName(game.getBundle()) + "  -", game.getAssetsManager().getSkin()));
            modeTitleContainer.setPosition(0, bgColor.getY() + bgColor.getHeight() * 0.9f);
            modeTitleContainer.setWidth(getWidth());

            // Not added in the constructor; show() adds it only when the game set a new best.
            recordLabelContainer = new Container(
                    new Label(game.getBundle().get("high_score"), game.getAssetsManager().getSkin(), "small"));
            // Sits just below the score label, which is at 79% of the band height.
            recordLabelContainer.setPosition(0, bgColor.getY() + bgColor.getHeight() * 0.71f);
            recordLabelContainer.setWidth(getWidth());

            scoreLabel = new Label("", game.getAssetsManager().getSkin(), "digits");
            Container scoreLabelContainer = new Container(scoreLabel);
            scoreLabelContainer.setWidth(getWidth());
            scoreLabelContainer.setPosition(0, bgColor.getY() + bgColor.getHeight() * 0.79f);

            addActor(bgColor);
            addActor(orangeTop);
            addActor(orangeBottom);
            addActor(modeTitleContainer);
            addActor(hexFrame);
            addActor(scoreLabelContainer);
            addActor(playButton);
            addActor(btnShare);
            addActor(homeButton);
        }

        /**
         * Unlike WinMenu.hide, this leaves the game state and input processor unchanged; the play
         * button's restartGame sets the state back to GAME.
         */
        public void hide() {
            clearActions();
            bg.clearActions();
            bg.addAction(Actions.sequence(Actions.fadeOut(0.7f), Actions.removeActor()));
            addAction(Actions.sequence(Actions.moveTo(0, -Gdx.graphics.getHeight(), 0.7f, Interpolation.swing), Actions.removeActor()));
        }

        public final void show() {
            setPosition(0, -Gdx.graphics.getHeight());
            bg.setColor(1f, 1f, 1f, 0f);
            // Removed first so the label appears only on runs that set a record.
            recordLabelContainer.remove();

            if (reachedNumber != null) reachedNumber.remove();

            scoreLabel.setText(gameField.getScore() + "");
            // With a baseline of 200 and a best raised to 230 by this game, the WIN1 sound plays
            // and the high-score label appears. If the best stayed at 200, neither happens.
            if (gameField.getBestScore() > previousBestScore) {
                game.getSoundManager().play(GameSound.WIN1);
                addActor(recordLabelContainer);
            }

            float holeHeight = game.getContentBounds().getHeight() / 9f;
            float holeWidth = (float) ((2 * holeHeight) / Math.sqrt(3));

            // Shows the highest number reached, sized like a field cell and centred inside the hex
            // frame.
            reachedNumber = game.getActorManager().getNumberHex(((GetTwelveGameField) gameField).getMaxNumber());
            reachedNumber.setSize(holeWidth, holeHeight);
            reachedNumber.setPosition(
                    (getWidth() - holeWidth) / 2f,
                    (getHeight() - holeHeight) / 2f
            );
            addActor(reachedNumber);

            clearActions();
            bg.clearActions();
            bg.addAction(Actions.fadeIn(0.6f));
            addAction(Actions.moveTo(0, 0,  0.7f, Interpolation.swing));

            // The dim layer is added before the panel, so it draws underneath.
            stage.addActor(bg);
            stage.addActor(this);
        }
    }
}
