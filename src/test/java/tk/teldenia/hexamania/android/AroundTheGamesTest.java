/*
 * Robolectric tests that drive the running program through taps, Back key presses, touches and
 * settle or frame calls, which let animations finish. Most tests begin with startWithSavedGame,
 * which writes a saved field, score and dispenser into the preferences before start() so the game
 * opens mid-play. The menus' children are picked by position through the index constants, so those
 * constants must follow any change to a menu's layout. Each test checks its result on the stage,
 * the game state, the preferences, MobileAds.appMuted or the intents the launcher started.
 */
package tk.teldenia.hexamania.android;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tk.teldenia.hexamania.domain.GameState;
import tk.teldenia.hexamania.domain.MoreGamesMenu;
import tk.teldenia.hexamania.domain.PauseMenu;
import tk.teldenia.hexamania.domain.SettingsMenu;
import tk.teldenia.hexamania.domain.Tutorial;
import tk.teldenia.hexamania.domain.figure.Figure;
import tk.teldenia.hexamania.domain.gamefield.HexCell;
import tk.teldenia.hexamania.screen.FiguresGameScreen;
import tk.teldenia.hexamania.screen.MenuScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs around the games: pause, settings, sound, tutorial, more games, share and exit. */
public class AroundTheGamesTest extends GameHarness {

    /** Pause menu children: play, restart and home. */
    private static final int PLAY = 5, RESTART = 6, HOME = 8;
    /** Settings menu children: the high contrast, power save and rotate button boxes, and ok. */
    private static final int CONTRAST = 5, POWER_SAVE = 7, ROTATION = 9, OK = 10;

    @Test
    public void pauseMenuFromHeaderBackAndBackgroundResumesRestartsAndGoesHome() throws Exception {
        startWithSavedGame("MODE_777");
        FiguresGameScreen screen = play(game.menuScreen.button777);

        tap(screen.header.pauseButton);
        PauseMenu pause = screen.pauseMenu;
        // The pause menu is on the stage only after its show animation. After PLAY it is off the
        // stage and input goes back to the screen's processor.
        assertSame(game.getStage(), settledStage(pause));
        tap(pause.getChildren().get(PLAY));
        assertNull(settledStage(pause));
        assertSame(screen.ip, Gdx.input.getInputProcessor());

        // Back toggles: the first press pauses the game and opens the menu, and the second resumes
        // it.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(GameState.PAUSE, screen.state);
        assertSame(game.getStage(), settledStage(pause));
        key(KeyEvent.KEYCODE_BACK);
        assertNull(settledStage(pause));
        assertEquals(GameState.GAME, screen.state);

        toBackgroundAndBack();
        assertSame(game.getStage(), settledStage(pause));

        // Restart asks first; the bar's exit keeps the game.
        tap(pause.getChildren().get(RESTART));
        // settle lets the restart dialog appear before its button is tapped.
        settle(1);
        tap(pause.restartDialog.negativeButton);
        assertNull(settledStage(pause.restartDialog));
        // 122 is the score written by startWithSavedGame, left unchanged by the negative button.
        assertEquals(122, screen.gameField.getScore());
        tap(pause.getChildren().get(RESTART));
        settle(1);
        tap(pause.restartDialog.positiveButton);
        assertNull(settledStage(pause));
        assertEquals(0, screen.gameField.getScore());
        // The saved dispenser's third slot was null; after a restart it holds a figure again.
        assertNotNull(screen.dispenser.getFigures()[2]);

        key(KeyEvent.KEYCODE_BACK);
        settle(1);
        tap(pause.getChildren().get(HOME));
        settle(2);
        assertSame(game.menuScreen, game.getScreen());
    }

    @Test
    public void settingsApplyAtOnceAndPersistAcrossARestart() throws Exception {
        startWithSavedGame("MODE_777_PLUS");
        FiguresGameScreen screen = play(game.menuScreen.button777p);
        // Slot 1 holds the TwoPointFigure from the saved dispenser. With the rotate setting off, a
        // tap turns it from rotation 0 to 1.
        Figure two = screen.dispenser.getFigures()[1];
        tap(two);
        assertEquals(1, two.getCurrentRotation());
        key(KeyEvent.KEYCODE_BACK);
        settle(1);
        tap(screen.pauseMenu.getChildren().get(HOME));
        settle(2);

        MenuScreen menu = game.menuScreen;
        tap(menu.footer.settings);
        settle(1);
        SettingsMenu settings = menu.footer.settingsMenu;
        tap(settings.getChildren().get(CONTRAST));
        // grid[6][6] is the centre cell. Its background switches to the high contrast region as
        // soon as the box is tapped, before OK.
        TextureRegionDrawable cell = (TextureRegionDrawable) game.getActorManager().solidFigureGameField.grid[6][6].cellBg.getDrawable();
        assertSame(game.getAssetsManager().getTextureRegion("empty_hc"), cell.getRegion());
        tap(settings.getChildren().get(POWER_SAVE));
        assertFalse(Gdx.graphics.isContinuousRendering());
        tap(settings.getChildren().get(ROTATION));
        tap(settings.getChildren().get(OK));
        settle(1);

        // Here, after the rotate setting, the tap leaves the figure at rotation 1, and the rotate
        // button is attached to the screen's root.
        screen = play(menu.button777p);
        two = screen.dispenser.getFigures()[1];
        tap(two);
        settle(1);
        assertEquals(1, two.getCurrentRotation());
        assertSame(screen.root, screen.rotateButton.getParent());

        // A second start reads the settings back: continuous rendering stays off and all three
        // boxes are checked.
        start();
        assertFalse(Gdx.graphics.isContinuousRendering());
        settle(2);
        tap(game.menuScreen.footer.settings);
        settings = game.menuScreen.footer.settingsMenu;
        for (int box : new int[]{CONTRAST, POWER_SAVE, ROTATION}) {
            assertTrue(((Button) settings.getChildren().get(box)).isChecked());
        }
        // LAUNCHES counts starts: the one in startWithSavedGame plus this one make 2.
        assertEquals(2, prefs().getInt("LAUNCHES", 0));
    }

    @Test
    public void soundFromMenuAndPauseMenuIsReportedToTheAdProvider() throws Exception {
        startWithSavedGame("MODE_777");
        tap(game.menuScreen.footer.sound);
        assertFalse(game.getSoundManager().isEnabled());
        assertTrue(MobileAds.appMuted);

        // Left from the menu; a new start keeps the sound off and mutes the ads of its new process.
        MobileAds.appMuted = false;
        start();
        settle(2);
        assertFalse(game.getSoundManager().isEnabled());
        assertTrue(MobileAds.appMuted);

        FiguresGameScreen screen = play(game.menuScreen.button777);
        key(KeyEvent.KEYCODE_BACK);
        settle(1);
        PauseMenu pause = screen.pauseMenu;
        // A checked sound button means the sound is off. Tapping it turns sound on, unchecks it
        // and unmutes the ads.
        assertTrue(pause.soundButton.isChecked());
        tap(pause.soundButton);
        assertTrue(game.getSoundManager().isEnabled());
        assertFalse(pause.soundButton.isChecked());
        assertFalse(MobileAds.appMuted);
    }

    @Test
    public void tutorialFromTheHelpButtonShowsTheModesThreePages() throws Exception {
        startWithSavedGame("MODE_777");
        FiguresGameScreen screen = play(game.menuScreen.button777);
        tap(screen.header.helpButton);
        settle(1);
        // The help tap puts the tutorial on top of the root's children, which is why peek finds
        // it.
        Tutorial tutorial = (Tutorial) screen.root.getChildren().peek();
        Label text = (Label) tutorial.getChildren().get(2);
        TextButton next = (TextButton) tutorial.getChildren().get(3);
        String[] buttons = {"Next", "Next", "Finish"};
        // Each of the three pages shows the bundle text MODE_777_tut_<page>, and the button reads
        // Next, Next and then Finish.
        for (int page = 0; page < 3; page++) {
            assertEquals(game.getBundle().get("MODE_777_tut_" + page), text.getText().toString());
            assertEquals(buttons[page], next.getText().toString());
            tap(next);
        }
        // A further tap during the exit slide starts no second exit.
        tap(next);
        assertEquals(1, tutorial.getActions().size);
        assertNull(settledStage(tutorial));
        // With the tutorial gone, Back reaches the game screen again and pauses it.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(GameState.PAUSE, screen.state);
    }

    @Test
    public void moreGamesOpensEachStorePageOrTheWebPage() throws Exception {
        start();
        settle(2);
        MenuScreen menu = game.menuScreen;
        tap(menu.buttonMoreGames);
        MoreGamesMenu list = menu.moreGamesMenu;
        assertSame(game.getStage(), settledStage(list));
        // The list shows the games at children 2, 4, … 12. For example, i = 3 taps child 8 and
        // expects an id containing "foursides".
        String[] games = {"tentwelve", "squatris", "inblock", "foursides", "g2048", "tritbits"};
        for (int i = 0; i < 6; i++) {
            tap(list.getChildren().get(2 + 2 * i));
            // getNextStartedActivity takes each started intent off the queue, so each pass sees
            // only the intent from its own tap.
            String page = shadowOf(launcher).getNextStartedActivity().getDataString();
            assertTrue(page, page.startsWith("market://details?id=") && page.contains(games[i]));
        }

        // No store app answers: the web page opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://games.example/4sides.html"));
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(web, browser);
        tap(list.getChildren().get(2 + 2 * 3));
        assertEquals(web.getData(), shadowOf(launcher).getNextStartedActivity().getData());

        // Back closes the list, not the program.
        key(KeyEvent.KEYCODE_BACK);
        assertNull(settledStage(list));
        assertFalse(launcher.isFinishing());
        assertSame(menu.inputProcessor, Gdx.input.getInputProcessor());
    }

    @Test
    public void shareFromTheMenuAndFromTheGameOverPanel() throws Exception {
        startWithSavedGame("MODE_777");
        tap(game.menuScreen.footer.share);
        assertShared("HexaMania", "Play HexaMania, a puzzle game on hexagons.");

        // The point fills a lone gap; the two-hex figure then fits nowhere.
        FiguresGameScreen screen = play(game.menuScreen.button777);
        // The centre cell is a gap, since q − r = 0 is divisible by 3. Placing the one-hex point
        // there adds 1, so 122 + 1 = 123 appears in the share text.
        place(screen, screen.dispenser.getFigures()[0], screen.gameField.grid[6][6]);
        assertEquals(GameState.NO_MOVES, screen.state);
        // From NO_MOVES, Back ends the game and shows the game over menu, whose child 7 is its
        // share button.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(GameState.GAME_OVER, screen.state);
        settle(1);
        tap(screen.gameOverMenu.getChildren().get(7));
        assertShared("My HexaMania score", "I scored 123 in 777 in HexaMania!");

        key(KeyEvent.KEYCODE_BACK);
        settle(1);
        assertSame(game.menuScreen, game.getScreen());
    }

    @Test
    public void backOnTheMenuExits() throws Exception {
        start();
        key(KeyEvent.KEYCODE_BACK);
        // On the menu, Back finishes the activity.
        assertTrue(launcher.isFinishing());
    }

    /**
     * Starts the program with a saved game of the mode: a full field with a gap on every third cell
     * of each line (no two gaps touch), score 122, and a dispenser holding a point and a two-hex
     * figure.
     */
    private void startWithSavedGame(String mode) throws InterruptedException {
        // Cells where q − r is divisible by 3 get 0 and the rest get 5; for example, q = 1, r = −2
        // gives 3 and gets 0, while q = 1, r = 0 gets 5. Both saveGame and the ",13" suffix take
        // the field size of 13.
        saveGame(mode, cells(13, false, (q, r) -> (q - r) % 3 == 0 ? 0 : 5) + score(122, mode) + ",13");
        // The mode's _TUTORIAL flag is set, so play lands on the field with no tutorial on top,
        // and Back pauses at once.
        prefs().edit().putString(mode + "_DISP", "PointFigure,0,TwoPointFigure,0,null,0,false")
                .putBoolean(mode + "_TUTORIAL", true).commit();
        start();
        settle(2);
    }

    /** Taps a mode on the menu and waits for its game screen. */
    private FiguresGameScreen play(Actor modeButton) {
        tap(modeButton);
        settle(2);
        return game.gameScreen;
    }

    /** The actor's stage once its animations have run. */
    private Object settledStage(Actor actor) {
        // settle first, so show or hide animations have run. A null stage means the actor was
        // removed.
        settle(1);
        return actor.getStage();
    }

    /** The app goes to the background (the render thread pauses the game) and comes back. */
    private void toBackgroundAndBack() throws InterruptedException {
        launcher.onPause();
        // Polls up to 200 × 10 ms, or 2 s, for the render thread to pause the game, then resumes
        // it and draws one frame to show the pause menu.
        for (int i = 0; i < 200 && !game.isPaused(); i++) Thread.sleep(10);
        launcher.onResume();
        frame();
    }

    /** Drags a figure of the dispenser onto a cell of the field and lets go. */
    private void place(FiguresGameScreen screen, Figure figure, HexCell cell) {
        // The touch goes down at the figure's centre, and settle gives the lift time to run before
        // the move.
        Vector2 point = screenPoint(figure, figure.getWidth() / 2, figure.getHeight() / 2);
        touch(MotionEvent.ACTION_DOWN, point.x, point.y);
        settle(0.3f);
        // The lifted figure sits half its width left of the finger and two hex heights above it.
        point.set(screen.gameField.getX() + cell.x() - screen.dispenser.getX() + figure.getWidth() / 2,
                screen.gameField.getY() + cell.y() - screen.dispenser.getY() - 2 * figure.hexHeight);
        // The point is in the dispenser's local coordinates; it goes to stage coordinates and then
        // to screen coordinates for the touch.
        point = game.getStage().stageToScreenCoordinates(screen.dispenser.localToStageCoordinates(point));
        touch(MotionEvent.ACTION_MOVE, point.x, point.y);
        // frame and settle let the figure follow the finger to the target before the release,
        // which then drops it there.
        frame();
        settle(2);
        touch(MotionEvent.ACTION_UP, point.x, point.y);
        frame();
    }

    private void assertShared(String subject, String text) {
        // Sharing starts a chooser titled "Share via" that wraps the send intent carrying the
        // subject and the text.
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(subject, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
