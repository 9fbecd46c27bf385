/*
 * A banner that drops from above the screen to say no moves are left, with a close button and an
 * optional action button whose clicks go to a NoMovesDialogListener. Callers set the listener and
 * call showActionButton() before show(); show() throws without a listener. While shown, an empty
 * full-screen image lies under the banner on the stage and the dialog's own multiplexer takes
 * input. hide() slides the banner back above the screen and takes the overlay away at once.
 */
package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Interpolation;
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

public class NoMovesDialog extends Group {
    public final HexaMania game;
    /**
     * An Image with no drawable that covers the screen; placed on the stage just under the banner,
     * it takes touches that would otherwise reach stage actors beneath.
     */
    public final Image transparent;
    public final float contentWidth;
    public final ImageButton actionButton;
    public final ImageButton closeButton;
    public NoMovesDialogListener dialogListener;
    public final InputMultiplexer inputProcessor;
    public boolean showActionButton;

    public NoMovesDialog(final HexaMania game) {
        this.game = game;
        transparent = new Image();
        transparent.setPosition(0,0);
        transparent.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        contentWidth = game.getContentBounds().getWidth();

        // The banner is 12% of the content height tall and starts just above the top of the
        // screen.
        final float dialogHeight = game.getContentBounds().getHeight() * 0.12f;
        setSize(Gdx.graphics.getWidth(), dialogHeight);
        setPosition(0f, Gdx.graphics.getHeight());

        Image bgImage = new Image(game.getAssetsManager().getTextureRegion("bg_color"));
        bgImage.setSize(Gdx.graphics.getWidth(), contentWidth * 0.9f);
        bgImage.setPosition(0f, 0f);

        Image line1 = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
        // Lines are 5% of the banner height thick, at 90% and 5% of it, truncated to whole pixels:
        // a 120 px banner gets 6 px lines at y 108 and y 6.
        line1.setSize(getWidth(), (int)(getHeight() * 0.05f));
        line1.setPosition(0, (int)(getHeight() * 0.90f));

        Image line2 = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
        line2.setSize(getWidth(), (int)(getHeight() * 0.05f));
        line2.setPosition(0, (int)(getHeight() * 0.05f));

        Label noMovesLabel = new Label( game.getBundle().get("no_moves"), game.getAssetsManager().getSkin());

        Container noMovesContainer = new Container(noMovesLabel);
        noMovesContainer.setWidth(getWidth());
        // The label container spans the banner width, which centres the text, at half the banner
        // height.
        noMovesContainer.setPosition(0f, dialogHeight * 0.5f);


        actionButton = new ImageButton(game.getAssetsManager().getSkin(), "undo");
        // Buttons are 80% of the banner height; show() places them at 10% from the bottom, so they
        // sit centred vertically.
        final float buttonSize = dialogHeight * 0.8f;
        actionButton.setSize(buttonSize, buttonSize);
        actionButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK);
                // The listener's onAction() runs before the slide-out starts, whereas the close
                // button starts hiding first and then calls onClose().
                dialogListener.onAction();
                hide();
            }
        });

        closeButton = new ImageButton(game.getAssetsManager().getSkin(), "exit");
        closeButton.setSize(buttonSize, buttonSize);
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK);
                hide();
                dialogListener.onClose();
            }
        });

        addActor(bgImage);
        addActor(line1);
        addActor(line2);
        addActor(noMovesContainer);
        // The action button is not added here; show() adds or removes it according to
        // showActionButton.
        addActor(closeButton);

        // The stage comes first so the buttons get touches; Escape or Back acts like the close
        // button and every key is reported as handled.
        inputProcessor = new InputMultiplexer(game.getStage(), new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                    hide();
                    dialogListener.onClose();
                }
                return true;
            }
        });

    }

    /**
     * Cancels a running slide-in, slides up off the screen over 0.7 s and removes the banner when
     * done. The overlay goes at once, so stage actors beneath take touches while the banner still
     * moves.
     */
    public void hide() {
        clearActions();
        addAction(Actions.sequence(Actions.moveTo(getX(), Gdx.graphics.getHeight(), 0.7f, Interpolation.swingIn),
                Actions.removeActor()));
        transparent.remove();
    }

    public void setDialogListener(NoMovesDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void show() {
        clearActions();
        if (dialogListener == null) {
            throw new IllegalStateException("dialog listener not set");
        }
        // Without the action button, close sits at the right edge of the content area; with it,
        // action takes the left edge. Screen 1080, content 900, button 96: action x 90, close x 90
        // + 900 - 96 = 894.
        if (!showActionButton) {
            removeActor(actionButton);
            closeButton.setPosition((Gdx.graphics.getWidth() - contentWidth) / 2f + contentWidth - closeButton.getWidth(), getHeight() * 0.1f);
        } else {
            actionButton.setPosition(((Gdx.graphics.getWidth() - contentWidth) / 2f), getHeight() * 0.1f);
            closeButton.setPosition((Gdx.graphics.getWidth() - contentWidth) / 2f + contentWidth - closeButton.getWidth(), getHeight() * 0.1f);
            addActor(actionButton);
        }

        // Each show restarts from just above the screen and slides to 1.06 banner heights below
        // the content top, leaving a 6% gap.
        setPosition(getX(), Gdx.graphics.getHeight());
        addAction(Actions.moveTo(getX(), game.getContentBounds().y + game.getContentBounds().getHeight() - getHeight() * 1.06f, 0.7f, Interpolation.swingOut));
        // The overlay is added before the banner so the banner is drawn and hit above it.
        game.getStage().addActor(transparent);
        game.getStage().addActor(this);
        // A dialog shown again while it still slides out is already on the stage, under the overlay.
        toFront();

        Gdx.input.setInputProcessor(inputProcessor);
    }

    /**
     * Only read by show(), so a change takes effect on the next show.
     */
    public void showActionButton(boolean showActionButton) {
        this.showActionButton = showActionButton;
    }

    public interface NoMovesDialogListener {
        void onAction();
        void onClose();
    }
}
