/*
 * Runs the six-sides game mode. The constructor connects the shared game field to the header
 * through a state listener, autosaves during play and routes "no moves" through a dialog that can
 * revert a move or end the game. show() lays out the field, slides it in with the header, and
 * after that animation loadGame() restores the saved board or deals a new one. saveGame() and
 * loadGame() use three keys derived from the mode name: the state, the state's hashCode under
 * "_TIMESTAMP", and the encoded best under "_BEST". previousBestScore, held here and shared with
 * the inner GameOverMenu, decides whether a finished game counts as a new record.
 */
package tk.teldenia.hexamania.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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
import tk.teldenia.hexamania.domain.Tutorial;
import tk.teldenia.hexamania.domain.gamefield.GameFieldStateListener;
import tk.teldenia.hexamania.domain.gamefield.LoadStateException;
import tk.teldenia.hexamania.domain.gamefield.SixSidesGameField;
import tk.teldenia.hexamania.service.GameSound;
import tk.teldenia.hexamania.service.PersistenceManager;

public class SixSidesGameScreen extends AbstractGameScreen {

  /**
   * Created again on every show() and added to root before the field, so it is drawn underneath
   * it.
   */
  public Image gameFieldBg;
  /**
   * Created on the first showGameOverMenu() call and reused after that.
   */
  public GameOverMenu gameOverMenu;

  public SixSidesGameScreen(HexaMania game) {
    super(game);

    gameMode = GameMode.MODE_6SIDES;

    // movesCounter belongs to this listener instance and restartGame() never resets it, so the
    // count runs on across games on this screen.
    GameFieldStateListener gameFieldListener = new GameFieldStateListener() {
      int movesCounter = 0;

      @Override
      public void scoreChanged(int score) {
        header.setScore(score);
      }

      @Override
      public void bestChanged(int best) {
        header.setBest(best);
      }

      @Override
      public void onWin() {
      }

      @Override
      public void gameOver() {
        // Passing canRevert() lets the dialog decide whether to offer undoing the last move.
        showNoMovesDialog(gameField.canRevert());
      }

      @Override
      public void afterMove() {
        // autosave every third move
        movesCounter++;
        // Saves after moves 3, 6, 9 and so on; if the app dies after move 5, the stored board is
        // the one from move 3.
        if (movesCounter % 3 == 0) {
          saveGame();
        }
      }
    };

    noMovesDialogListener = new NoMovesDialog.NoMovesDialogListener() {
      @Override
      public void onAction() {
        // The action either undoes one move or does nothing, and in both cases input goes back to
        // the screen's multiplexer.
        if (gameField.canRevert()) {
          gameField.revert();
        }
        Gdx.input.setInputProcessor(ip);
      }

      @Override
      public void onClose() {
        // The state is set to GAME_OVER before the menu appears.
        state = GameState.GAME_OVER;
        showGameOverMenu();
        Gdx.input.setInputProcessor(ip);
      }
    };

    gameField = game.getActorManager().getSixSidesGameField();
    gameField.setGameMode(gameMode);
    gameField.setStateListener(gameFieldListener);

    // The GestureDetector comes first in the multiplexer, so the field sees gestures before the
    // processor built by the superclass; the cast relies on the actor manager returning a
    // SixSidesGameField.
    ip = new InputMultiplexer(new GestureDetector((SixSidesGameField) gameField), ip);
  }

  @Override
  public void hideGameOverMenu() {
    gameOverMenu.hide();
  }

  /**
   * Starts from a reset field. The saved state is loaded only when the "_TIMESTAMP" value equals
   * the state's hashCode as text; a mismatch or a LoadStateException gives a freshly dealt board
   * instead. The best score is read last and copied into previousBestScore, so record detection
   * compares against the stored best.
   */
  public final void loadGame() {
    gameField.reset();
    PersistenceManager persistenceManager = game.getPersistenceManager();
    String storedStateKey = gameMode.name();
    String storedState = persistenceManager.getString(storedStateKey);
    String storedStateTimestampKey = storedStateKey + "_TIMESTAMP";
    String storedStateTimestamp = persistenceManager.getString(storedStateTimestampKey);
    // the stored state is only trusted when its hash matches the saved one
    if (storedStateTimestamp.equals(storedState.hashCode() + "")) {
      try {
        gameField.loadState(storedState);
      } catch (LoadStateException e) {
        gameField.reset();
        ((SixSidesGameField) gameField).initDispense();
      }
    } else {
      ((SixSidesGameField) gameField).initDispense();
    }

    // A restored board with no moves left is replaced by a new game rather than opening the
    // no-moves dialog at once.
    if (((SixSidesGameField) gameField).checkGameOver()) {
      restartGame();
    }
    String storedBestStateKey = gameMode.name() + "_BEST";
    gameField.setBestScore(persistenceManager.getString(storedBestStateKey));
    previousBestScore = gameField.getBestScore();
    header.initBest(previousBestScore);
  }

  @Override
  public void restartGame() {
    // The header is zeroed first and then set to the field's score after initDispense(), because
    // dealing may already produce a nonzero score.
    gameField.reset();
    header.initScore(0);
    // Raising previousBestScore to the best just reached means the next game needs to beat that.
    // For example, if previous was 100 and this game reached 150, the next menu shows a record
    // only above 150.
    if (gameField.getBestScore() > previousBestScore)
      previousBestScore = gameField.getBestScore();
    ((SixSidesGameField) gameField).initDispense();
    header.initScore(gameField.getScore());

    state = GameState.GAME;
  }

  @Override
  public void saveGame() {
    // The hashCode stored under "_TIMESTAMP" is what loadGame() checks the state against;
    // persist() comes last so all three keys are written together.
    PersistenceManager persistenceManager = game.getPersistenceManager();
    String stateToSave = gameField.getState();
    String storedStateKey = gameMode.name();
    persistenceManager.saveString(storedStateKey, stateToSave);
    String storedStateTimestampKey = storedStateKey + "_TIMESTAMP";
    persistenceManager.saveString(storedStateTimestampKey, stateToSave.hashCode() + "");
    String storedBestStateKey = gameMode.name() + "_BEST";
    persistenceManager.saveString(storedBestStateKey, gameField.getEncodedBest());
    persistenceManager.persist();
  }

  @Override
  public void show() {
    super.show();

    // The hex height w is 9% of the root height, and the cell width is w/√3. For example, a root
    // height of 1000 gives w = 90 and a cell width of about 51.96. The field is then centred
    // horizontally with its bottom at 18% of the root height.
    gameField.reset();

    float w = root.getHeight() * .045f * 2;
    gameField.setCellWidth((float) (w / Math.sqrt(3)));
    gameField.setPosition((root.getWidth() - gameField.getWidth()) / 2,
      root.getHeight() * .18f);
    previousBestScore = gameField.getBestScore();
    header.initBest(gameField.getBestScore());
    header.initScore(0);

    // The background copies the field's size and position, so it must be created after the field
    // is laid out.
    gameFieldBg = new Image(game.getAssetsManager().getAtlas().findRegion("slide_gf"));
    gameFieldBg.setSize(gameField.getWidth(), gameField.getHeight());
    gameFieldBg.setPosition(gameField.getX(), gameField.getY());

    root.addActor(gameFieldBg);
    root.addActor(gameField);

    showAppearanceAnimation();
  }

  public final void showAppearanceAnimation() {
    // The final positions are recorded before the actors are moved off-screen. The header starts
    // above the visible top, allowing for the root's offset, and the field and its background
    // start just below the bottom.
    float targetHeaderY = header.getY();
    float targetGameFieldY = gameField.getY();

    header.setY(root.getHeight() + Gdx.graphics.getHeight()
      - root.getTop() + .1f * root.getHeight());
    gameField.setY(-gameField.getHeight() - root.getY());
    gameFieldBg.setY(-gameField.getHeight() - root.getY());

    header.addAction(Actions.moveTo(header.getX(), targetHeaderY,
      .7f, Interpolation.swingOut));
    gameField.addAction(Actions.moveTo(gameField.getX(), targetGameFieldY,
      .7f, Interpolation.pow4Out));
    gameFieldBg.addAction(Actions.moveTo(gameField.getX(), targetGameFieldY,
      .7f, Interpolation.pow4Out));
    // The 0.7 s delay matches the slide, so the board is loaded only once the field is in place.
    stage.addAction(Actions.sequence(Actions.delay(.7f), Actions.run(new Runnable() {
      @Override
      public void run() {
        loadGame();
      }
    })));
  }

  @Override
  public void showGameOverMenu() {
    if (gameOverMenu == null)
      gameOverMenu = new GameOverMenu();

    // The score is submitted before the menu appears.
    game.getGameServices().submitScore(gameMode, gameField.getScore());

    gameOverMenu.show();

    // An in-app review is requested only when no interstitial was shown.
    if (!game.getAdsManager().tryShowInterstitial())
      game.requestInAppReview();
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
    // This adapter returns true for every key, so keys do not reach anything after it; ESCAPE or
    // BACK hides the tutorial. The finish listener puts the screen's processor back.
    final InputAdapter tutorialIp = new InputAdapter() {
      @Override
      public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
          tutorial.hide();
        }
        return true;
      }
    };
    Gdx.input.setInputProcessor(new InputMultiplexer(stage, tutorialIp));
    root.addActor(tutorial);
  }

  /**
   * A full-screen group. Its dimming image bg is kept outside the group and added straight to the
   * stage, so it fades in place while the group slides.
   */
  public class GameOverMenu extends Group {

    public final Image bg;
    public final Container<Label> recordLabelContainer;
    public final Label scoreLabel;
    public final Label gameModeName;

    public GameOverMenu() {
      setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

      bg = new Image(game.getAssetsManager().getTextureRegion("semitransparent"));
      bg.setFillParent(true);

      Image content = new Image(game.getAssetsManager().getTextureRegion("bg_color"));
      // The content band is 42% of the content-bounds height and is centred vertically; every
      // later element is placed as a fraction of this band.
      content.setSize(Gdx.graphics.getWidth(), (int)(game.getContentBounds().height * .42f));
      content.setPosition(0, (Gdx.graphics.getHeight() - content.getHeight()) / 2);

      Image line1 = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
      line1.setSize(getWidth(), (int)(game.getContentBounds().height * .005f));
      line1.setPosition(0, (int)(content.getTop() - .024f * content.getHeight()));

      Image line2 = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
      line2.setSize(getWidth(), (int)(game.getContentBounds().height * .005f));
      line2.setPosition(0, (int)(content.getY() + .015f * content.getHeight()));

      Image hexFrame = new Image(game.getAssetsManager().getTextureRegion("hex_frame"));
      hexFrame.setSize(game.getContentBounds().height / 5f, game.getContentBounds().height / 5f * .9f);
      hexFrame.setPosition((getWidth() - hexFrame.getWidth()) / 2,
        content.getY() + .35f * content.getHeight());

      ImageButton share = new ImageButton(game.getAssetsManager().getSkin(), "share");
      share.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          game.getSoundManager().play(GameSound.CLICK);
          game.share(game.getBundle().get("share_score_subject"),
            game.getBundle().format("share_score_text", gameField.getScore() + "", gameMode.getLocalisedName(game.getBundle())));
        }
      });
      share.setSize(game.getContentBounds().height * .14f, game.getContentBounds().height * .14f);
      share.setPosition((getWidth() - share.getWidth()) / 2, content.getY() + .03f * content.getHeight());

      ImageButton playAgain = new ImageButton(game.getAssetsManager().getSkin(), "play");
      playAgain.addListener(new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
          game.getSoundManager().play(GameSound.CLICK);
          hide();
          restartGame();
        }
      });
      playAgain.setSize(game.getContentBounds().height * .14f, game.getContentBounds().height * .14f);
      // The buttons are placed around the centre line. With a 1000-wide menu and 100-wide buttons,
      // play-again spans 350–450, share 450–550 and home 550–650, so they sit edge to edge.
      playAgain.setPosition(getWidth() / 2 - 1.5f * playAgain.getWidth(),
        content.getY() + .03f * content.getHeight());

      ImageButton home = new ImageButton(game.getAssetsManager().getSkin(), "home");
      home.addListener(new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
          game.getSoundManager().play(GameSound.CLICK);
          hide();
          returnToMenuScreen();
        }
      });
      home.setSize(game.getContentBounds().height * .14f, game.getContentBounds().height * .14f);
      home.setPosition(getWidth() / 2 + home.getWidth() / 2,
        content.getY() + .03f * content.getHeight());

      gameModeName = new Label("", game.getAssetsManager().getSkin());
      Container<Label> gameModeNameContainer = new Container<Label>(gameModeName);
      gameModeNameContainer.setPosition(0, content.getY() + .91f * content.getHeight());
      gameModeNameContainer.setWidth(getWidth());

      // This label is not added in the constructor; show() attaches it only when a new record is
      // set.
      recordLabelContainer = new Container<Label>(new Label(
        game.getBundle().get("high_score"),
        game.getAssetsManager().getSkin(), "small"));
      recordLabelContainer.setPosition(0, content.getY() + .82f * content.getHeight());
      recordLabelContainer.setWidth(getWidth());

      scoreLabel = new Label("", game.getAssetsManager().getSkin(), "digits");
      Container<Label> scoreLabelContainer = new Container<Label>(scoreLabel);
      scoreLabelContainer.setWidth(getWidth());
      scoreLabelContainer.setPosition(0, content.getY() + .56f * content.getHeight());

      addActor(content);
      addActor(line1);
      addActor(line2);
      addActor(gameModeNameContainer);
      addActor(hexFrame);
      addActor(scoreLabelContainer);
      addActor(playAgain);
      addActor(share);
      addActor(home);
    }

    /**
     * Every show starts below the screen with a transparent bg, and the record label is detached
     * so one left over from an earlier game does not carry over.
     */
    public final void show() {
      setPosition(0, -Gdx.graphics.getHeight());
      bg.setColor(1, 1, 1, 0);
      recordLabelContainer.clearActions();
      recordLabelContainer.remove();

      scoreLabel.setText(gameField.getScore() + "");
      gameModeName.setText("-  " + gameMode.getLocalisedName(game.getBundle()) + "  -");
      // A new record means beating previousBestScore, which restartGame() and loadGame() keep
      // updated.
      if (gameField.getBestScore() > previousBestScore) {
        game.getSoundManager().play(GameSound.WIN1);
        addActor(recordLabelContainer);
      }

      // Clearing pending actions stops a hide still in progress from removing the menu after it
      // has been shown again.
      clearActions();

      bg.clearActions();
      bg.addAction(Actions.fadeIn(.6f));
      addAction(Actions.moveTo(0, 0, .7f, Interpolation.swing));
      // bg is added before the group so it lies behind the menu.
      stage.addActor(bg);
      stage.addActor(this);
    }

    /**
     * Both actors remove themselves after their 0.7 s animations; game state is left to the button
     * handlers.
     */
    public void hide() {
      clearActions();

      bg.clearActions();
      bg.addAction(Actions.sequence(Actions.fadeOut(.7f), Actions.removeActor()));
      addAction(Actions.sequence(Actions.moveTo(0, -Gdx.graphics.getHeight(),
        .7f, Interpolation.swing), Actions.removeActor()));
    }
  }
}
