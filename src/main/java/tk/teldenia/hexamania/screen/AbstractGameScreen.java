/*
 * Runs a game screen as a state machine over GAME, PAUSE, NO_MOVES and GAME_OVER, which key
 * handling, pause-menu callbacks and lifecycle hooks all read and change. On show it places the
 * header, installs the input chain and schedules a one-time tutorial. On pause or hide it saves
 * through the subclass's saveGame and then persists. Subclasses implement the game-over, restart,
 * save and tutorial hooks, and gameMode and gameField must be set before show or hide run, because
 * both dereference them.
 */
package tk.teldenia.hexamania.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.GameHeader;
import tk.teldenia.hexamania.domain.GameMode;
import tk.teldenia.hexamania.domain.GameState;
import tk.teldenia.hexamania.domain.NoMovesDialog;
import tk.teldenia.hexamania.domain.PauseMenu;
import tk.teldenia.hexamania.domain.gamefield.GameField;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public abstract class AbstractGameScreen extends BaseScreen {
    public GameMode gameMode;

    public GameField gameField;

    public GameHeader header;

    public PauseMenu pauseMenu;

    public GameState state;

    public int previousBestScore;

    /**
     * Events pass through three processors in order, stopping at the first that returns true. The
     * first swallows touches from any pointer after the first, so multi-touch never reaches the
     * stage, and the last sees only keys the stage did not consume.
     */
    public InputProcessor ip = new InputMultiplexer(new InputAdapter() {
        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            return pointer > 0;
        }
    }, stage, new InputAdapter() {
        @Override
        public boolean keyDown(int keycode) {
            // Escape and Back step the state: GAME goes to PAUSE, GAME_OVER leaves for the menu,
            // and NO_MOVES goes to GAME_OVER. PAUSE has no case, so the key does nothing while
            // paused.
            if ((keycode == Input.Keys.ESCAPE) || (keycode == Input.Keys.BACK)) {
                switch (state) {
                    case GAME:
                        state = GameState.PAUSE;
                        showPauseMenu();
                        break;
                    case GAME_OVER:
                        hideGameOverMenu();
                        game.showMenuScreen();
                        game.getAdsManager().onReturnToMainMenu();
                        break;
                    case NO_MOVES:
                        state = GameState.GAME_OVER;
                        showGameOverMenu();
                        break;
                }
            }
            // Every key is reported as consumed, whether or not it matched.
            return true;
        }
    });

    public NoMovesDialog.NoMovesDialogListener noMovesDialogListener;

    public final PauseMenu.PauseMenuListener pauseMenuListener = new PauseMenu.PauseMenuListener() {
        @Override
        public void onHome() {
            returnToMenuScreen();
        }

        @Override
        public void onMenuHide() {
            // Closing the menu makes this screen's multiplexer the active input processor again.
            state = GameState.GAME;
            Gdx.input.setInputProcessor(ip);
        }

        @Override
        public void onRestart() {
            restartGame();
        }

        @Override
        public void onResume() {
            state = GameState.GAME;
        }
    };

    public AbstractGameScreen(HexaMania game) {
        super(game);
        // The header comes from the actor manager, so its score and best are reset to zero for
        // each new screen.
        header = game.getActorManager().getHeader();
        header.initScore(0);
        header.initBest(0);
    }

    @Override
    public void hide() {
        super.hide();
        // The score is read from gameField, so it must be non-null by the time the screen is
        // hidden.
        game.getGameServices().submitScore(gameMode, gameField.getScore());
        saveGame();
        game.getPersistenceManager().persist();
    }

    @Override
    public void pause() {
        super.pause();
        // Only a running game switches to PAUSE. A game-over or no-moves state keeps its dialog,
        // but the game is saved in every case.
        if (state == GameState.GAME) {
            state = GameState.PAUSE;
            showPauseMenu();
        }
        saveGame();
        game.getPersistenceManager().persist();
    }

    public void returnToMenuScreen() {
        game.showMenuScreen();
        game.getAdsManager().onReturnToMainMenu();
    }

    @Override
    public void show() {
        super.show();
        state = GameState.GAME;
        // The header takes the top tenth of the root. For example, a root height of 800 gives y =
        // 720 and height 80.
        header.setPosition(0, (int) (root.getHeight() * 0.9f));
        header.setSize(root.getWidth(), root.getHeight() * 0.1f);
        root.addActor(header);
        Gdx.input.setInputProcessor(ip);
        // Show the tutorial only the first time this game mode is played
        if (!game.getPersistenceManager().getBoolean(gameMode.name() + "_TUTORIAL", false)) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    game.getPersistenceManager().setBoolean(gameMode.name() + "_TUTORIAL", true);
                    showTutorial();
                }
            };
            game.getStage().addAction(sequence(
                    delay(1),
                    run(r))
            );
            // The flag is set when the tutorial appears one second later, so leaving the screen
            // before then (which clears the stage's actions) keeps it for the next visit.
        }
    }

    public final void showPauseMenu() {
        // The menu is fetched only once, but its listener is set again on every call.
        if (pauseMenu == null) {
            pauseMenu = game.getActorManager().getPauseMenu();
        }
        pauseMenu.setMenuListener(pauseMenuListener);
        pauseMenu.show(gameMode, stage);
    }

    public abstract void hideGameOverMenu();

    public abstract void restartGame();

    public abstract void saveGame();

    public abstract void showGameOverMenu();

    public abstract void showTutorial();

    public void showNoMovesDialog(boolean showActionButton) {
        // The dialog gets whatever noMovesDialogListener currently holds, which stays null unless
        // something assigns it.
        game.getActorManager().getNoMovesDialog().setDialogListener(noMovesDialogListener);
        game.getActorManager().getNoMovesDialog().showActionButton(showActionButton);
        game.getActorManager().getNoMovesDialog().show();
    }
}
