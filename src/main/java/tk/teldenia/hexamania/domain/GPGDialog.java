/*
 * Shows a sign-in prompt that slides up over the game's stage. show sizes the group to the screen
 * and starts it one screen height below view. It builds a full-screen overlay and a centered band
 * of images, labels and two buttons, all placed as fractions of the screen size, then adds both to
 * the stage with a fade and a swing slide. Both buttons end in hide, which reverses the animations
 * and removes both actors.
 */
package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import tk.teldenia.hexamania.HexaMania;

public class GPGDialog extends Group {
    final HexaMania game;
    /**
     * Overlay added to the stage beside this group, not inside it; only show assigns it, so hide
     * must follow a show.
     */
    private Image bg;

    public GPGDialog(HexaMania game)
    {
        this.game = game;
    }

    /**
     * titleKey is a bundle key, not display text, and is looked up for the title. Each call builds
     * a fresh set of child actors.
     */
    public void show(String titleKey,Runnable signInCallback)
    {
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Starts one screen height below view, so the moveTo to (0, 0) at the end of show slides
        // it up.
        setPosition(0, -Gdx.graphics.getHeight());
        bg = new Image(game.getAssetsManager().getTextureRegion("semitransparent"));
        bg.setColor(1, 1, 1, 0);
        // bg is added directly to the stage root, so fillParent sizes it to the stage.
        bg.setFillParent(true);

        Image bgColor = new Image(game.getAssetsManager().getTextureRegion("bg_color"));
        bgColor.setSize(Gdx.graphics.getWidth(), (int) (Gdx.graphics.getHeight() * 0.4f));
        // Centers the band vertically: on a screen 1000 tall it is 400 tall at y 300, spanning 300
        // to 700, so the orange lines at 306 and 690 sit just inside it.
        bgColor.setPosition(0, (Gdx.graphics.getHeight() - bgColor.getHeight()) / 2);

        Image topLine = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
        topLine.setSize(getWidth(), (int) (getHeight() * 0.005f));
        topLine.setPosition(0, (int) (getHeight() * 0.69f));
        Image bottomLine = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
        bottomLine.setSize(getWidth(), (int) (getHeight() * 0.005f));
        bottomLine.setPosition(0, (int) (getHeight() * 0.306f));

        Label title = new Label("- " + game.getBundle().get(titleKey) + " -", game.getAssetsManager().getSkin());
        Container titleContainer = new Container(title);
        titleContainer.setPosition(0, getHeight() * 0.66f);
        titleContainer.setWidth(getWidth());

        Label message = new Label(game.getBundle().get("gpg_sign_in"), game.getAssetsManager().getSkin(), "tutorial");
        message.setWrap(true);
        message.setAlignment(Align.center);
        message.setSize(getHeight() * 0.48f, getHeight() * 0.2f);
        // Subtracting half the box width, 0.24 of height, centers it: at 1920 by 1080 the box is
        // 518.4 wide at x 700.8.
        message.setPosition(getWidth() / 2 - getHeight() * 0.24f, getHeight() * 0.45f);

        ImageButton okButton = new ImageButton(game.getAssetsManager().getSkin(), "ok");
        okButton.addListener(new SignInListener(this, signInCallback));
        okButton.setSize(getHeight() * 0.14f, getHeight() * 0.14f);
        // The left button ends 0.7 widths left of center and the exit button starts 0.7 widths
        // right of it; at height 1000 they sit at center minus 238 and center plus 98.
        okButton.setPosition(getWidth() / 2 - okButton.getWidth() * 1.7f, getHeight() * 0.33f);
        ImageButton exitButton = new ImageButton(game.getAssetsManager().getSkin(), "exit");
        exitButton.addListener(new ExitListener(this));
        exitButton.setSize(getHeight() * 0.14f, getHeight() * 0.14f);
        exitButton.setPosition(getWidth() / 2 + exitButton.getWidth() * 0.7f, getHeight() * 0.33f);

        Label okLabel = new Label(game.getBundle().get("sign_in"), game.getAssetsManager().getSkin(), "small");
        okLabel.setAlignment(Align.center);
        okLabel.setPosition(getWidth() / 2 - okButton.getWidth() * 1.7f, getHeight() * 0.315f);
        okLabel.setWidth(okButton.getWidth());
        Label cancelLabel = new Label(game.getBundle().get("cancel"), game.getAssetsManager().getSkin(), "small");
        cancelLabel.setAlignment(Align.center);
        cancelLabel.setPosition(getWidth() / 2 + okButton.getWidth() * 0.7f, getHeight() * 0.315f);
        cancelLabel.setWidth(okButton.getWidth());


        addActor(bgColor);
        addActor(topLine);
        addActor(bottomLine);
        addActor(titleContainer);
        addActor(message);
        addActor(okButton);
        addActor(exitButton);
        addActor(okLabel);
        addActor(cancelLabel);

        bg.addAction(Actions.fadeIn(0.6f));
        addAction(Actions.moveTo(0, 0, 0.7f, Interpolation.swing));
        game.getStage().addActor(bg);
        game.getStage().addActor(this);
    }

    public void hide()
    {
        // Overlay and group both leave over 0.5 s, and removeActor detaches each one only after
        // its own animation ends.
        bg.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.removeActor()));
        addAction(Actions.sequence(Actions.moveTo(0, -Gdx.graphics.getHeight(), 0.5f, Interpolation.swing), Actions.removeActor()));
    }
}
