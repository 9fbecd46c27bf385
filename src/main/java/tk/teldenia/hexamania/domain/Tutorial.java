/*
 * Shows a full-screen, step-by-step tutorial for one game mode, pairing each preloaded tutorial
 * texture with a localized caption. The constructor loads the mode's textures, builds one caption
 * per texture, stacks background, picture, caption and button, and slides the group in from the
 * right. Each Next click advances one step, relabels the button on the last step, and after the
 * last step calls hide(). hide() slides the group out to the left, unloads the textures and
 * removes the group, notifying the finish listener as the exit starts.
 */
package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Scaling;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.service.GameSound;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class Tutorial extends Group {

    public interface FinishListener {
        void onFinish();
    }

    //region Attributes
    public final    HexaMania game;
    public final    GameMode  gameMode;
    public          FinishListener finishListener;
    public          Texture[]      tutorImages;
    public          String[]       tutorLabels;
    /**
     * Index of the step on screen; it only grows, and reaching tutorImages.length ends the
     * tutorial.
     */
    public          int            current        = 0;
    //endregion

    public Tutorial(HexaMania game, final GameMode gameMode) {
        this.game = game;
        this.gameMode = gameMode;

        // Precarga las texturas necesarias para el tutorial
        game.getAssetsManager().loadTutorialTextures(gameMode);

        // Inicializar arreglos
        tutorImages = game.getAssetsManager().getTutorialTextures(gameMode);
        // Captions are counted from the textures, so each texture index i needs a bundle entry
        // formed from the mode's name() plus "_tut_" plus i; with three textures the keys end in
        // _tut_0, _tut_1 and _tut_2.
        tutorLabels = new String[tutorImages.length];

        // Poblando arreglo de labels
        I18NBundle bundle = game.getBundle();
        for (int i = 0; i < tutorLabels.length; i++) {
            tutorLabels[i] = bundle.get(gameMode.name() + "_tut_" + i);
        }

        // -------------------------------------------------------------------
        // Inicializar los actores del grupo y sus eventos
        // -------------------------------------------------------------------
        setSize(game.getContentBounds().width, game.getContentBounds().getHeight());

        // Needs at least one tutorial texture, since index 0 is read unconditionally.
        final Image currentImage = new Image(tutorImages[current]);
        // Scaling.fill keeps the texture's aspect ratio while covering the whole group, so parts
        // of the picture may extend beyond it.
        currentImage.setScaling(Scaling.fill);
        currentImage.setFillParent(true);

        final Label description = new Label(tutorLabels[current], game.getAssetsManager().getSkin(), "tutorial");
        description.setWrap(true);
        description.setAlignment(Align.center);
        description.setSize(getWidth() * .9f, getHeight() * .175f);
        // The caption occupies the band from 82% to 99.5% of the group height, inset 5% on each
        // side.
        description.setPosition(getWidth() * 0.05f, getHeight() * 0.82f);

        final TextButton nextButton = new TextButton(game.getBundle().get("next"), game.getAssetsManager().getSkin(), "transparent");
        nextButton.setSize(getHeight() * .28f, getHeight() * .08f);
        nextButton.setPosition((getWidth() - nextButton.getWidth()) / 2, 0);
        nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK2);
                // The index advances before the bounds check. The click that passes the last image
                // calls hide(); later clicks during the exit slide do nothing.
                current++;

                if (current < tutorImages.length) {
                    description.setText(tutorLabels[current]);
                    currentImage.setDrawable(new TextureRegionDrawable(new TextureRegion(tutorImages[current])));

                    // With three images, the second click reaches index 2 and turns the button
                    // into Finish, and the third reaches index 3 and hides. With a single image
                    // the button keeps its Next text, because this check only runs after a click.
                    if (current == (tutorImages.length - 1)){
                        nextButton.setText(game.getBundle().get("finish"));
                    }
                } else if (current == tutorImages.length) {
                    hide();
                }
            }
        });

        Actor background = new Image(game.getAssetsManager().getAtlas().findRegion("bg_color"));
        background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Covers the whole screen: it is shifted down by the content's y offset so its bottom
        // meets the screen's bottom, and it is centred horizontally on the group.
        background.setPosition(getWidth() / 2 - background.getWidth() / 2, - game.getContentBounds().y);

        // -------------------------------------------------------------------
        // Agregar interfaz al grupo; el orden de agregación define el orden de dibujo
        // -------------------------------------------------------------------
        addActor(background);
        addActor(currentImage);
        addActor(description);
        addActor(nextButton);

        // -------------------------------------------------------------------
        // Realizar animación de entrada
        // -------------------------------------------------------------------
        setPosition(Gdx.graphics.getWidth() * 1.2f, 0);
        // Starts 1.2 screen widths to the right, fully off-screen, then slides to x = 0 in 0.3
        // seconds.
        addAction(moveTo(0, 0, 0.3f));
    }

    //region Methods
    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void hide() {
        // Libera los recursos del tutorial al terminar la animación de salida
        Runnable unloadTutorResources = new Runnable() {
            @Override
            public void run() {
                // Runs only after the exit slide, so the textures are still available while the
                // group moves out; the arrays are dropped together with the unload.
                tutorImages = null;
                tutorLabels = null;
                game.getAssetsManager().unloadTutorialTextures(gameMode);
            }
        };
        addAction(sequence(moveTo(- Gdx.graphics.getWidth() * 1.2f, 0, 0.3f), run(unloadTutorResources), Actions.removeActor()));

        if (finishListener != null) {
            // Notified immediately as the exit slide begins, so code run by the listener executes
            // while the tutorial is still sliding out and its textures are still loaded.
            finishListener.onFinish();
        }
    }
    //endregion
}
