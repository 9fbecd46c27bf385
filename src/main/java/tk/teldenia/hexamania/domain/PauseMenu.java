/*
 * A full-screen pause panel that slides up from below the screen over a backdrop fading in behind
 * it, with resume, restart, sound and home buttons. While it is shown it installs its own input
 * processor, which passes input to the game stage and closes the panel on Escape or Back. Restart
 * opens a nested confirmation band that drops from above the screen; that band swaps in its own
 * input processor while open and puts the pause one back when it closes. The listener must be set
 * before hide or any button runs, because each of them calls it without a null check. All sizes
 * and positions are fixed at construction from the screen size and the game's content bounds.
 */
package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.service.GameSound;

public class PauseMenu extends Group {
    /**
     * Translucent backdrop kept outside this group: show adds it to the stage on its own so it
     * fills the stage while the panel moves; it starts at alpha 0 and fades in.
     */
    public final Image bg;
    /**
     * Checked means sound is off; show syncs it with the sound manager each time the panel opens.
     */
    public final ImageButton soundButton;
    public final HexaMania game;
    /**
     * Set by setMenuListener or directly; hide and the play and home buttons call it with no null
     * check.
     */
    public PauseMenuListener listener;
    /**
     * Starts empty; show writes the current game mode into it.
     */
    public final Label gameModeName;
    public interface PauseMenuListener{
        void onResume();
        void onHome();
        void onMenuHide();
        void onRestart();
    }
    /**
     * Built on the first restart tap and reused after that.
     */
    public RestartDialog restartDialog;
    /**
     * Installed by show and installed again by RestartDialog.hide when the confirmation closes.
     */
    public InputProcessor pauseInputProcessor;

    /**
     * Inner class, so it reads the enclosing game, pauseInputProcessor, listener and hide; it is
     * only built after the PauseMenu constructor has set game.
     */
    public class RestartDialog extends Group{
        public final Image bg;
        public float contentWidth;
        public final ImageButton positiveButton;
        public final ImageButton negativeButton;
        public final InputProcessor inputProcessor;

        public RestartDialog() {
            bg = new Image(game.getAssetsManager().getTextureRegion("semitransparent"));
            bg.setColor(1f, 1f , 1f, 0f);
            bg.setFillParent(true);
            contentWidth = game.getContentBounds().width;

            // The band is 12% of the content height, truncated to whole pixels; content 1000 high
            // gives a band 120 high.
            float height = (int) (game.getContentBounds().height * 0.12f);

            setSize(Gdx.graphics.getWidth(), height);
            // Parked just above the top edge of the screen so that show can slide it down.
            setPosition(0, Gdx.graphics.getHeight());

            Image colorBand;
            colorBand = new Image(game.getAssetsManager().getTextureRegion("bg_color"));
            colorBand.setSize(Gdx.graphics.getWidth(), height);
            colorBand.setPosition(0, 0);

            Image topLine;
            topLine = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
            // Each orange line is 5% of the band height; a 120 band gives 6-pixel lines at y 109
            // and y 6.
            topLine.setSize(getWidth(), (int) (getHeight() * 0.05f));
            topLine.setPosition(0, (int) (getHeight() * 0.91f));

            Image bottomLine;
            bottomLine = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
            bottomLine.setSize(getWidth(), (int) (getHeight() * 0.05f));
            bottomLine.setPosition(0, (int) (getHeight() * 0.05f));

            Label label = new Label(game.getBundle().get("restart"), game.getAssetsManager().getSkin());
            Container<Label> labelContainer = new Container<>(label);
            labelContainer.setWidth(getWidth());
            labelContainer.setPosition(0, 0.5f * height);

            positiveButton = new ImageButton(game.getAssetsManager().getSkin(), "ok");
            positiveButton.setSize(height * 0.8f, height * 0.8f);
            // The two buttons line up with the left and right edges of the content area; screen
            // 1080 wide, content 600 and buttons 96 wide give x 240 and x 744.
            positiveButton.setPosition((Gdx.graphics.getWidth() - contentWidth) / 2, getHeight() * 0.1f);
            positiveButton.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.getSoundManager().play(GameSound.CLICK);
                    // Closing the band first puts the pause input processor back; the pause menu
                    // then hides, which fires onMenuHide, and onRestart runs last.
                    hide();
                    PauseMenu.this.hide();
                    PauseMenu.this.listener.onRestart();
                }
            });
            negativeButton = new ImageButton(game.getAssetsManager().getSkin(), "exit");
            negativeButton.setSize(height * 0.8f, height * 0.8f);
            negativeButton.setPosition((Gdx.graphics.getWidth() - contentWidth) / 2 + contentWidth - negativeButton.getWidth(), getHeight() * 0.1f);
            negativeButton.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.getSoundManager().play(GameSound.CLICK);
                    // Cancel closes only the band, leaving the pause menu open with its input
                    // processor active again.
                    hide();
                }
            });
            addActor(colorBand);
            addActor(topLine);
            addActor(bottomLine);
            addActor(labelContainer);
            addActor(positiveButton);
            addActor(negativeButton);

            // The stage comes first so taps reach the buttons; keys the stage does not handle
            // reach the adapter, which returns true for every key so none go further, and Escape
            // or Back closes only this band.
            inputProcessor = new InputMultiplexer(
                    game.getStage(),

                    new InputAdapter(){
                        @Override
                        public boolean keyDown(int keycode) {
                            if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) hide();
                            return true;
                        }
                    } );
        }

        /**
         * Input goes back to the pause menu at once, before the slide ends; clearing running
         * actions first stops a half-finished show from fighting this slide-out.
         */
        public final void hide(){
            Gdx.input.setInputProcessor(pauseInputProcessor);

            bg.clearActions();
            clearActions();

            bg.addAction(Actions.sequence(Actions.fadeOut(0.4f), Actions.removeActor()));
            addAction(Actions.sequence(Actions.moveTo(0, Gdx.graphics.getHeight(), 0.5f, Interpolation.swing), Actions.removeActor()));
        }
        /**
         * The band stops so that its top sits 6% of its height below the top of the content;
         * content at y 0 and 1000 high with a 120 band gives y 872.8.
         */
        public void show(){
            Gdx.input.setInputProcessor(inputProcessor);

            bg.clearActions();
            clearActions();

            addAction(Actions.moveTo(0, game.getContentBounds().y + game.getContentBounds().getHeight() - getHeight() * 1.06f, 0.5f, Interpolation.swing));
            bg.addAction(Actions.fadeIn(0.4f));


            // The backdrop goes on first so the band draws over it; adding to the stage again
            // moves an actor that is already there to the top.
            game.getStage().addActor(bg);
            game.getStage().addActor(this);
        }
    }

    public PauseMenu(HexaMania game) {
        this.game = game;
        // Same pattern as the confirmation band; a key close runs hide only, so unlike the play
        // button it never calls onResume.
        pauseInputProcessor = new InputMultiplexer(
                game.getStage(),

                new InputAdapter(){
                    @Override
                    public boolean keyDown(int keycode) {
                        if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) hide();
                        return true;
                    }
                }
        );

        // The panel covers the whole screen and starts one screen height below it; show slides it
        // to y 0.
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        setPosition(0, -Gdx.graphics.getHeight());

        bg = new Image(game.getAssetsManager().getTextureRegion("semitransparent"));
        bg.setColor(1f, 1f , 1f, 0f);
        bg.setFillParent(true);

        Image colorBand;
        colorBand = new Image(game.getAssetsManager().getTextureRegion("bg_color"));
        colorBand.setSize(Gdx.graphics.getWidth(), game.getContentBounds().height * 0.4f);
        // The band is 40% of the content height and centred vertically on the screen; a 1920
        // screen and 1000 content give a 400 band at y 760.
        colorBand.setPosition(0, (Gdx.graphics.getHeight() - colorBand.getHeight()) / 2);

        Image topLine;
        topLine = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
        topLine.setSize(getWidth(), (int) (game.getContentBounds().height * 0.005f));
        // In that example the top line sits at 760 + 400 - 10 = 1150, and the bottom line at 760 +
        // 6 = 766.
        topLine.setPosition(0, colorBand.getTop() - (int) (colorBand.getHeight() * 0.025f));

        Image bottomLine;
        bottomLine = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
        bottomLine.setSize(getWidth(), (int) (game.getContentBounds().height * 0.005f));
        bottomLine.setPosition(0, colorBand.getY() + (int) (colorBand.getHeight() * 0.015f));

        Button playButton = new ImageButton(game.getAssetsManager().getSkin(), "play");
        playButton.addListener(new ChangeListener(){
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.getSoundManager().play(GameSound.CLICK);
                listener.onResume();
                hide();
            }
        });
        playButton.setSize(game.getContentBounds().height / 5, game.getContentBounds().height / 5);
        // The play button is a fifth of the content height, centred horizontally and placed 30% of
        // the way up the band.
        playButton.setPosition((getWidth() - playButton.getWidth()) / 2, colorBand.getY() + (int) (colorBand.getHeight() * 0.3f));

        soundButton = new ImageButton(game.getAssetsManager().getSkin(), "sound");
        soundButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicking the button also flips its own checked state, which keeps checked
                // meaning sound off in step with this flip.
                game.getSoundManager().setEnabled(!game.getSoundManager().isEnabled());
                game.getSoundManager().play(GameSound.CLICK);
            }
        });
        soundButton.setSize(game.getContentBounds().height * 0.14f, game.getContentBounds().height * 0.14f);
        soundButton.setPosition((getWidth() - soundButton.getWidth()) / 2, colorBand.getY() + (int) (colorBand.getHeight() * 0.018f));

        soundButton.setChecked(!game.getSoundManager().isEnabled());


        Button restartButton = new ImageButton(game.getAssetsManager().getSkin(), "restart");
        restartButton.addListener(new ChangeListener(){
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.getSoundManager().play(GameSound.CLICK);
                // The confirmation band is built on first use, since the panel may never need it.
                if (restartDialog == null) restartDialog = new RestartDialog();
                restartDialog.show();
            }
        });
        restartButton.setSize(game.getContentBounds().height * 0.14f, game.getContentBounds().height * 0.14f);
        // Restart, sound and home are all the same width w and sit edge to edge: restart ends at
        // W/2 - w/2, where the centred sound button begins, and home starts at W/2 + w/2, where
        // sound ends.
        restartButton.setPosition(getWidth() / 2 - restartButton.getWidth() * 1.5f, colorBand.getY() + (int) (colorBand.getHeight() * 0.018f));

        Button homeButton = new ImageButton(game.getAssetsManager().getSkin(), "home");
        homeButton.addListener(new ChangeListener(){
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.getSoundManager().play(GameSound.CLICK);
                // Because hide comes first, onMenuHide fires before onHome.
                hide();
                listener.onHome();
            }
        });
        homeButton.setSize(game.getContentBounds().height * 0.14f, game.getContentBounds().height * 0.14f);
        homeButton.setPosition(getWidth() / 2 + homeButton.getWidth() / 2, colorBand.getY() + (int) (colorBand.getHeight() * 0.018f));

        gameModeName = new Label("", game.getAssetsManager().getSkin());
        Container<Label> gameModeContainer = new Container<Label>(gameModeName);
        gameModeContainer.setPosition(0, colorBand.getY() + (int) (colorBand.getHeight() * 0.9f));
        gameModeContainer.setWidth(getWidth());

        Label pauseLabel = new Label(game.getBundle().get("pause"), game.getAssetsManager().getSkin(), "small");
        Container<Label> pauseContainer = new Container<Label>(pauseLabel);
        pauseContainer.setPosition(0, colorBand.getY() + (int) (colorBand.getHeight() * 0.805f));
        pauseContainer.setWidth(getWidth());

        addActor(colorBand);
        addActor(topLine);
        addActor(bottomLine);
        addActor(gameModeContainer);
        addActor(pauseContainer);
        addActor(playButton);
        addActor(restartButton);
        addActor(soundButton);
        addActor(homeButton);
    }

    /**
     * onMenuHide fires as the slide-out starts, not when it ends; the panel and the backdrop each
     * remove themselves from the stage once their animation finishes.
     */
    public void hide() {
        clearActions();
        bg.clearActions();
        bg.addAction(Actions.sequence(Actions.fadeOut(0.7f), Actions.removeActor()));
        addAction(Actions.sequence(Actions.moveTo(0, -Gdx.graphics.getHeight(), 0.7f, Interpolation.swing),
                Actions.removeActor()));

        listener.onMenuHide();
    }

    public void setMenuListener(PauseMenuListener listener){
        this.listener = listener;
    }

    /**
     * Uses the stage passed in, while the restart band always uses the game's stage.
     */
    public void show(GameMode gameMode, Stage stage) {
        soundButton.setChecked(!game.getSoundManager().isEnabled());
        Gdx.input.setInputProcessor(pauseInputProcessor);

        // The mode name sits between dashes, as "- name -", localised through the game's bundle.
        gameModeName.setText("- " + gameMode.getLocalisedName(game.getBundle()) + " -");

        // Clearing actions first stops a hide still in progress from removing the panel after this
        // show.
        clearActions();
        bg.clearActions();
        bg.addAction(Actions.fadeIn(0.6f));
        addAction(Actions.moveTo(0, 0, 0.7f, Interpolation.swing));

        stage.addActor(bg);
        stage.addActor(this);
    }
}
