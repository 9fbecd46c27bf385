/*
 * Builds a full-screen settings panel that slides up from below the screen over a darkening
 * backdrop. It lets the player toggle high contrast, power saving and touch rotation, plus an
 * ads-consent row shown only to non-premium players in the EEA. show() routes input to this menu,
 * attaches the backdrop and the panel to the game stage and starts both animations. hide()
 * reverses them, removes both actors when the animations end and notifies the registered listener.
 * Contrast and power-save clicks go through the game object, while the rotation flag is read and
 * written directly in the persistence manager.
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
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.service.GameSound;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class SettingsMenu extends Group {

    /**
     * Shared game object that supplies the stage, assets, bundle texts, sound and settings state;
     * every row and click handler reads from it.
     */
    public final HexaMania game;

    //region Attributes
    public final Image         bg;
    // Noificacion de eventos del menú
    public       SettingsMenuListener listener;
    // Referencia al InputProcessor de este menu para facilitar su modo on = show / off = hide
    public       InputProcessor settingsInputProcessor;
    /**
     * Unlike the other rows, these are kept in fields because show() decides on each call whether
     * to attach or detach them.
     */
    public final Label           adsSettingsLabel;
    public final ImageButton     adsSettingsCheckbox;
    //endregion

    //region Constructor
    public SettingsMenu(HexaMania game) {
        this.game = game;

        // The stage comes first, so widgets get each key before the adapter. Any key that reaches
        // the adapter is consumed because keyDown returns true, and Escape or the Android Back key
        // closes the menu.
        settingsInputProcessor = new InputMultiplexer(game.getStage(), new InputAdapter(){
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK){
                    hide();
                }
                return true;
            }
        });

        // The group starts one full screen below the visible area; show() slides it to y = 0 and
        // hide() slides it back to this position.
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        setPosition(0,  - Gdx.graphics.getHeight());

        // Efecto de oscurecido
        bg = new Image(game.getAssetsManager().getTextureRegion("semitransparent"));
        // Alpha starts at zero so the first fadeIn in show() runs from fully transparent.
        bg.setColor(1f, 1f, 1f, 0f);
        bg.setFillParent(true);

        // ----------------------------------------------------------------------
        // Inicializar contenido del menú
        // ----------------------------------------------------------------------
        Actor background = new Image(game.getAssetsManager().getTextureRegion("bg_color"));
        // The panel strip takes 60% of the content height and is centred vertically. For example,
        // with a 1920-pixel screen and a 1600-pixel content height it is 960 high at y = (1920 -
        // 960) / 2 = 480, and every row below is placed as a fraction of this strip.
        background.setSize(Gdx.graphics.getWidth(), (int) (game.getContentBounds().height * 0.60f));
        background.setPosition(0, (Gdx.graphics.getHeight() - background.getHeight()) / 2);

        Actor topLine = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
        topLine.setSize(getWidth(), (int) (game.getContentBounds().height * .005f));
        // Sits just under the strip's top edge: with the 960-high example strip, y = (int)(1440 -
        // 16.32) = 1423 and the line is (int)(1600 * 0.005) = 8 pixels thick.
        topLine.setPosition(0, (int) (background.getTop() - (background.getHeight() * 0.017f)));

        Actor bottomLine = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
        bottomLine.setSize(getWidth(), (int) (game.getContentBounds().height * .005f));
        bottomLine.setPosition(0, (int) (background.getY() + (background.getHeight() * 0.01f)));

        // Shared side length of every square checkbox, 5% of the content height, e.g. 80 pixels
        // for a 1600-pixel content height.
        float checkboxSize = (game.getContentBounds().height * 0.05f);

        Label titleLabel = new Label("- " + game.getBundle().get("settings") + " -",
                game.getAssetsManager().getSkin());
        Actor titleContainer = new Container<>(titleLabel);
        titleContainer.setPosition(0, background.getY() + background.getHeight() * 0.92f);
        titleContainer.setWidth(getWidth());

        Label contrastLabel = new Label(game.getBundle().get("high_contrast"), game.getAssetsManager().getSkin(), "tutorial");
        contrastLabel.setWidth(game.getContentBounds().height * 0.44f);
        contrastLabel.setWrap(true);
        // Labels start 0.245 content heights left of centre and are 0.44 wide, so they end at
        // 0.195 right of centre, just 0.005 content heights before the checkbox column at 0.2
        // right of centre.
        contrastLabel.setPosition(getWidth() / 2 - game.getContentBounds().getHeight() * 0.245f,
                background.getY() + background.getHeight() * 0.76f);

        ImageButton checkContrast = new ImageButton(game.getAssetsManager().getSkin(), "checkbox");
        checkContrast.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK2);
                game.switchContrast();
            }
        });
        // Each checkbox copies its initial state from the current setting only once, here at
        // construction.
        checkContrast.setChecked(game.isHighContrast());
        checkContrast.setSize(checkboxSize, checkboxSize);
        checkContrast.setPosition((getWidth() / 2) + (game.getContentBounds().height * 0.2f),
                background.getY() + background.getHeight() * 0.75f);

        Label powersaveLabel = new Label(game.getBundle().get("power_save"), game.getAssetsManager().getSkin(), "tutorial");
        powersaveLabel.setWidth(game.getContentBounds().height * 0.44f);
        powersaveLabel.setWrap(true);
        powersaveLabel.setPosition(getWidth() / 2 - game.getContentBounds().height * 0.245f,
                background.getY() + background.getHeight() * 0.56f);

        ImageButton checkPowerSave = new ImageButton(game.getAssetsManager().getSkin(), "checkbox");
        checkPowerSave.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK2);
                game.switchPowerSave();
            }
        });
        checkPowerSave.setChecked(game.isPowerSave());
        checkPowerSave.setSize(checkboxSize, checkboxSize);
        checkPowerSave.setPosition((getWidth() / 2) + (game.getContentBounds().height * 0.2f),
                background.getY() + background.getHeight() * 0.57f);

        Label rotationLabel = new Label(game.getBundle().get("rotate_button"), game.getAssetsManager().getSkin(), "tutorial");
        rotationLabel.setWidth(game.getContentBounds().height * 0.44f);
        rotationLabel.setWrap(true);
        rotationLabel.setPosition(getWidth() / 2 - game.getContentBounds().height * 0.245f,
                background.getY() + background.getHeight() * 0.40f);

        ImageButton checkRotation = new ImageButton(game.getAssetsManager().getSkin(), "checkbox");
        checkRotation.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK2);

                // Toggles the stored flag, treating an unset value as true, and persists at once
                // so the choice survives a restart.
                game.getPersistenceManager().setBoolean("TOUCH_ROTATION",
                        ! game.getPersistenceManager().getBoolean("TOUCH_ROTATION", true));
                game.getPersistenceManager().persist();
            }
        });
        // Checked means touch rotation is off: the box shows the inverse of TOUCH_ROTATION, so on
        // a first run with no stored value it starts unchecked.
        checkRotation.setChecked( ! game.getPersistenceManager().getBoolean("TOUCH_ROTATION", true));
        checkRotation.setSize(checkboxSize, checkboxSize);
        checkRotation.setPosition((getWidth() / 2) + (game.getContentBounds().height * 0.2f),
                background.getY() + background.getHeight() * 0.39f);

        // El menú de anuncios se agrega en show() solo si el usuario está en el EEA y no es premium
        adsSettingsLabel = new Label(game.getBundle().get("ads_settings"), game.getAssetsManager().getSkin(), "tutorial");
        adsSettingsLabel.setWidth(game.getContentBounds().height * 0.44f);
        adsSettingsLabel.setWrap(true);
        adsSettingsLabel.setPosition(getWidth() / 2 - game.getContentBounds().height * 0.245f,
                background.getY() + background.getHeight() * 0.22f);

        adsSettingsCheckbox = new ImageButton(game.getAssetsManager().getSkin(), "checkbox");
        adsSettingsCheckbox.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK2);

                // Clicking only opens the consent dialog; updatePersonalizedAdsOption() is what
                // sets the box from game.isPersonalizedAds().
                game.showConsentDialog();
            }
        });
        adsSettingsCheckbox.setChecked(game.isPersonalizedAds());
        adsSettingsCheckbox.setSize(checkboxSize, checkboxSize);
        adsSettingsCheckbox.setPosition((getWidth() / 2) + (game.getContentBounds().height * 0.2f),
                background.getY() + background.getHeight() * 0.21f);


        Actor okButton = new ImageButton(game.getAssetsManager().getSkin(), "ok");
        okButton.addListener( new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK);

                hide();
            }
        });
        // The OK button is a square 10% of the content height, centred horizontally near the
        // strip's bottom edge (y = 480 + 23.04 on the example strip).
        okButton.setSize(game.getContentBounds().height * 0.10f, game.getContentBounds().height * 0.10f);
        okButton.setPosition((getWidth() - okButton.getWidth()) / 2,
                background.getY() + background.getHeight() * 0.024f);

        // Adding order sets drawing order: the strip first, then the lines and title, then each
        // label before its checkbox. The ads row is not added here but in show().
        addActor(background);
        addActor(topLine);
        addActor(bottomLine);
        addActor(titleContainer);
        addActor(contrastLabel);
        addActor(checkContrast);
        addActor(powersaveLabel);
        addActor(checkPowerSave);
        addActor(rotationLabel);
        addActor(checkRotation);
        addActor(okButton);
    }
    //endregion

    //region Methods
    public void hide() {
        // Clearing first cancels an unfinished show() slide or fade, so the exit animation starts
        // from wherever the panel and backdrop currently are instead of competing with the
        // entering actions.
        clearActions();
        bg.clearActions();

        // Both actors detach from the stage only after their 0.7-second animations end, so the
        // menu stays visible while it slides out.
        bg.addAction(sequence(fadeOut(0.7f), Actions.removeActor()));
        addAction(
                sequence(
                        moveTo(0, - Gdx.graphics.getHeight(), .7f, Interpolation.swing),
                        Actions.removeActor())
        );

        // Notifica al listener que el menú se ha ocultado
        if (listener != null) {
            // The listener is called at once, as the exit animation starts, not when it finishes;
            // each call to hide() notifies it again.
            listener.onMenuHide();
        }
    }

    public void setMenuListener(SettingsMenuListener listener) {
        this.listener = listener;
    }

    public void show(){
        // Input is switched to this menu's multiplexer on every show().
        Gdx.input.setInputProcessor(settingsInputProcessor);

        // The ads row is re-evaluated on every show(), so a player who becomes premium loses the
        // row the next time the menu opens. remove() on an actor without a parent does nothing.
        if (game.isInEEA() && !game.isPremium()){
            addActor(adsSettingsLabel);
            addActor(adsSettingsCheckbox);
        } else {
            adsSettingsLabel.remove();
            adsSettingsCheckbox.remove();
        }

        clearActions();
        bg.clearActions();

        bg.addAction(fadeIn(.6f));
        // The slide starts from wherever the panel is, normally minus the screen height, as set in
        // the constructor or by the last hide().
        addAction(moveTo(0, 0, .7f, Interpolation.swing));

        // The backdrop is added before the panel so it draws beneath it; addActor moves an actor
        // already on the stage to the top rather than adding it twice.
        game.getStage().addActor(bg);
        game.getStage().addActor(this);
    }

    public void updatePersonalizedAdsOption() {
        // requestRendering() asks for a new frame, which matters when continuous rendering is off
        // and nothing else would redraw the changed box.
        adsSettingsCheckbox.setChecked(game.isPersonalizedAds());
        Gdx.graphics.requestRendering();
    }
    //endregion

    //region Aux classes
    public interface SettingsMenuListener {
        /**
         * Called from hide() as soon as the exit animation starts.
         */
        void onMenuHide();
    }
    //endregion
}
