/*
 * Shows a dialog offering to disable ads, sliding it up over the game's stage. show sizes the
 * group to the screen and parks it below view. It builds an overlay, a centered band, title and
 * message labels, and purchase, restore and exit buttons with captions, then adds everything to
 * the stage with a fade and swing slide. Each button's listener plays a click and calls hide;
 * purchase and restore first call into the game.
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

public class IOSPurchaseDialog extends Group {
    final HexaMania game;
    /**
     * Overlay kept outside this group on the stage; it is set only in show, so hide relies on show
     * having run.
     */
    private Image bg;

    public IOSPurchaseDialog(HexaMania game)
    {
        this.game = game;
    }

    public void show()
    {
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Placed one full screen height below view so the closing moveTo to (0, 0) brings it up
        // from the bottom edge.
        setPosition(0, -Gdx.graphics.getHeight());
        bg = new Image(game.getAssetsManager().getTextureRegion("semitransparent"));
        bg.setColor(1, 1, 1, 0);
        // fillParent works here because bg becomes a direct child of the stage root, whose size it
        // then takes.
        bg.setFillParent(true);

        Image bgColor = new Image(game.getAssetsManager().getTextureRegion("bg_color"));
        bgColor.setSize(Gdx.graphics.getWidth(), (int) (Gdx.graphics.getHeight() * 0.4f));
        // Vertical centering: at height 1000 the band is 400 tall at y 300, and the orange lines
        // at 306 and 690 fall just within its edges.
        bgColor.setPosition(0, (Gdx.graphics.getHeight() - bgColor.getHeight()) / 2);

        Image topLine = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
        topLine.setSize(getWidth(), (int) (getHeight() * 0.005f));
        topLine.setPosition(0, (int) (getHeight() * 0.69f));
        Image bottomLine = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
        bottomLine.setSize(getWidth(), (int) (getHeight() * 0.005f));
        bottomLine.setPosition(0, (int) (getHeight() * 0.306f));

        Label title = new Label("- " + game.getBundle().get("disable_ads") + " -", game.getAssetsManager().getSkin());
        Container titleContainer = new Container(title);
        titleContainer.setPosition(0, getHeight() * 0.66f);
        titleContainer.setWidth(getWidth());

        Label message = new Label(game.getBundle().get("purchase_text"), game.getAssetsManager().getSkin(), "tutorial");
        message.setWrap(true);
        message.setAlignment(Align.center);
        message.setSize(getHeight() * 0.48f, getHeight() * 0.2f);
        // The box is 0.48 of height wide, so subtracting 0.24 of height from the horizontal center
        // centers it regardless of screen width.
        message.setPosition(getWidth() / 2 - getHeight() * 0.24f, getHeight() * 0.45f);

        ImageButton okButton = new ImageButton(game.getAssetsManager().getSkin(), "ok");
        okButton.addListener(new PurchaseListener(this));
        okButton.setSize(getHeight() * 0.14f, getHeight() * 0.14f);
        // Buttons are squares 0.14 of height; this one ends 0.7 widths left of center, mirroring
        // the exit button, which starts 0.7 widths right of it.
        okButton.setPosition(getWidth() / 2 - okButton.getWidth() * 1.7f, getHeight() * 0.33f);
        ImageButton restoreButton = new ImageButton(game.getAssetsManager().getSkin(), "restart");
        restoreButton.addListener(new RestoreListener(this));
        restoreButton.setSize(getHeight() * 0.14f, getHeight() * 0.14f);
        // Centering the restore button leaves a 0.2-width gap to each side button: at height 1000,
        // with width 140, it spans center minus 70 to center plus 70.
        restoreButton.setPosition((getWidth() - restoreButton.getWidth())/2, getHeight() * 0.33f);
        ImageButton exitButton = new ImageButton(game.getAssetsManager().getSkin(), "exit");
        exitButton.addListener(new CloseListener(this));
        exitButton.setSize(getHeight() * 0.14f, getHeight() * 0.14f);
        exitButton.setPosition(getWidth() / 2 + exitButton.getWidth() * 0.7f, getHeight() * 0.33f);

        Label purchaseLabel = new Label(game.getBundle().get("purchase"), game.getAssetsManager().getSkin(), "small");
        purchaseLabel.setAlignment(Align.center);
        purchaseLabel.setPosition(getWidth() / 2 - okButton.getWidth() * 1.7f, getHeight() * 0.315f);
        purchaseLabel.setWidth(okButton.getWidth());
        Label restoreLabel = new Label(game.getBundle().get("restore"), game.getAssetsManager().getSkin(), "small");
        restoreLabel.setAlignment(Align.center);
        restoreLabel.setPosition((getWidth() - restoreButton.getWidth())/2, getHeight() * 0.315f);
        // Using okButton's width is equivalent here, since all three buttons share the same
        // 0.14-of-height size.
        restoreLabel.setWidth(okButton.getWidth());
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
        addActor(restoreButton);
        addActor(exitButton);
        addActor(purchaseLabel);
        addActor(restoreLabel);
        addActor(cancelLabel);

        bg.addAction(Actions.fadeIn(0.6f));
        addAction(Actions.moveTo(0, 0, 0.7f, Interpolation.swing));
        // bg goes onto the stage first, so it draws beneath the dialog; the 0.6 s fade and 0.7 s
        // slide run together.
        game.getStage().addActor(bg);
        game.getStage().addActor(this);
    }

    public void hide()
    {
        bg.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.removeActor()));
        addAction(Actions.sequence(Actions.moveTo(0, -Gdx.graphics.getHeight(), 0.5f, Interpolation.swing), Actions.removeActor()));
    }
}
