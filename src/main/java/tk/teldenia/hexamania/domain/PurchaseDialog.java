/*
 * A purchase dialog that builds all of its actors again on every show, slides up from below over a
 * fading backdrop, and slides away again on hide. What it offers depends on the game's premium
 * status at show time: either purchase, restore and cancel buttons with captions, or a single OK
 * button. It never changes the input processor. The backdrop only exists after the first show, so
 * hide needs an earlier show.
 */
package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.Gdx;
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
import com.badlogic.gdx.utils.Align;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.service.GameSound;

public class PurchaseDialog extends Group{
    /**
     * A new image replaces this on each show; it is null until the first show.
     */
    public Image bg;
    public final HexaMania game;

    public PurchaseDialog(HexaMania game) {
        this.game = game;
    }

    /**
     * Running actions are not cleared here; the dialog and the backdrop each remove themselves
     * once their slide or fade ends.
     */
    public void hide() {
        bg.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.removeActor()));
        addAction(Actions.sequence(Actions.moveTo(0, -Gdx.graphics.getHeight(), 0.5f, Interpolation.swing),
                Actions.removeActor()));
    }

    public void show() {
        // Children and a running slide-out of an earlier showing go first.
        clearChildren();
        clearActions();
        // Sized to the screen and parked one screen height below it, so the move in show slides it
        // up to y 0.
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        setPosition(0, -Gdx.graphics.getHeight());

        bg = new Image(game.getAssetsManager().getTextureRegion("semitransparent"));
        bg.setColor(1f, 1f , 1f, 0f);
        bg.setFillParent(true);

        Image colorBand;
        colorBand = new Image(game.getAssetsManager().getTextureRegion("bg_color"));
        // The band is 40% of the content height, truncated to whole pixels, and centred vertically
        // on the screen.
        colorBand.setSize(Gdx.graphics.getWidth(), (int) (game.getContentBounds().height * 0.4f));
        colorBand.setPosition(0, (Gdx.graphics.getHeight() - colorBand.getHeight()) / 2);

        Image topLine;
        topLine = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
        topLine.setSize(getWidth(), (int) (game.getContentBounds().height * 0.005f));
        // Both orange lines are 0.5% of the content height thick, one just under the top of the
        // band and one just above its bottom.
        topLine.setPosition(0, (int) (colorBand.getTop() - colorBand.getHeight() * 0.025f));

        Image bottomLine;
        bottomLine = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
        bottomLine.setSize(getWidth(), (int) (game.getContentBounds().height * 0.005f));
        bottomLine.setPosition(0, (int) (colorBand.getY() + colorBand.getHeight() * 0.015f));

        Label adsLabel = new Label("- " + game.getBundle().get("disable_ads") + " -", game.getAssetsManager().getSkin());
        Container<Label> adsContainer = new Container<Label>(adsLabel);
        adsContainer.setPosition(0, colorBand.getY() + colorBand.getHeight() * 0.9f);
        adsContainer.setWidth(getWidth());

        Label purchaseTextLabel;
        // The message is chosen by premium status when show runs, so calling show again reflects
        // any later change.
        if (game.isPremium()) purchaseTextLabel = new Label(game.getBundle().get("ads_disabled"), game.getAssetsManager().getSkin(), "tutorial");
        else purchaseTextLabel = new Label(game.getBundle().get("purchase_text"), game.getAssetsManager().getSkin(), "tutorial");

        purchaseTextLabel.setWrap(true);
        purchaseTextLabel.setAlignment(Align.center, Align.center);
        purchaseTextLabel.setSize(game.getContentBounds().height * 0.48f, game.getContentBounds().getHeight() * 0.2f);
        // The text box is 48% of the content height wide and centred: its left edge is W/2 minus
        // half that width, or 0.24 of the content height.
        purchaseTextLabel.setPosition(getWidth() / 2 - game.getContentBounds().height * 0.24f, colorBand.getY() + colorBand.getHeight() * 0.38f);

        float buttonSize = game.getContentBounds().height * 0.14f;

        Button okButton = new ImageButton(game.getAssetsManager().getSkin(), "ok");
        okButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK);

                // The dialog closes as soon as this call returns.
                game.purchasePremium(null);

                hide();
            }
        });
        okButton.setSize(buttonSize, buttonSize);
        // With button width w, the purchase, restore and cancel buttons sit at W/2 - 1.7w, W/2 -
        // 0.5w and W/2 + 0.7w, which leaves gaps of 0.2w; w = 140 gives 28-pixel gaps.
        okButton.setPosition(getWidth() / 2 - okButton.getWidth() * 1.7f, colorBand.getY() + colorBand.getHeight() * 0.07f);

        Button restoreButton = new ImageButton(game.getAssetsManager().getSkin(), "restart");
        restoreButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK);

                // Restoring also closes the dialog straight after the call.
                game.restorePurchase();
                hide();
            }
        });
        restoreButton.setSize(buttonSize, buttonSize);
        restoreButton.setPosition((getWidth() - restoreButton.getWidth()) / 2, colorBand.getY() + colorBand.getHeight() * 0.07f);

        Button exitButton = new ImageButton(game.getAssetsManager().getSkin(), "exit");
        exitButton.addListener(new ChangeListener(){
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.getSoundManager().play(GameSound.CLICK);

                hide();
            }
        });
        exitButton.setSize(buttonSize, buttonSize);
        exitButton.setPosition(getWidth() / 2 + exitButton.getWidth() * 0.7f, colorBand.getY() + colorBand.getHeight() * 0.07f);

        Button premiumOkButton = new ImageButton(game.getAssetsManager().getSkin(), "ok");
        premiumOkButton.addListener(new ChangeListener(){
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.getSoundManager().play(GameSound.CLICK);

                hide();
            }
        });
        // The premium OK button is 80% of the normal size and centred, because it is the only
        // button shown.
        premiumOkButton.setSize(buttonSize * 0.8f, buttonSize * 0.8f);
        premiumOkButton.setPosition(getWidth() / 2 - premiumOkButton.getWidth() / 2, colorBand.getY() + colorBand.getHeight() * 0.07f);

        Label purchaseLabel = new Label(game.getBundle().get("purchase"), game.getAssetsManager().getSkin(), "small");
        purchaseLabel.setAlignment(Align.center, Align.center);
        // Each caption takes the x and width of the button above it and sits lower in the band, at
        // 3.5% of its height instead of 7%.
        purchaseLabel.setPosition(getWidth() / 2 - okButton.getWidth() * 1.7f, colorBand.getY() + colorBand.getHeight() * 0.035f);
        purchaseLabel.setWidth(okButton.getWidth());

        Label restoreLabel = new Label(game.getBundle().get("restore"), game.getAssetsManager().getSkin(), "small");
        restoreLabel.setAlignment(Align.center, Align.center);
        restoreLabel.setPosition((getWidth() - restoreButton.getWidth()) / 2, colorBand.getY() + colorBand.getHeight() * 0.035f);
        restoreLabel.setWidth(okButton.getWidth());

        Label cancelLabel = new Label(game.getBundle().get("cancel"), game.getAssetsManager().getSkin(), "small");
        cancelLabel.setAlignment(Align.center, Align.center);
        cancelLabel.setPosition(getWidth() / 2 + okButton.getWidth() * 0.7f, colorBand.getY() + colorBand.getHeight() * 0.035f);
        cancelLabel.setWidth(okButton.getWidth());

        addActor(colorBand);
        addActor(topLine);
        addActor(bottomLine);
        addActor(adsContainer);
        addActor(purchaseTextLabel);

        // Only one set of controls is added, so the actors that are built but not added are
        // dropped when show runs again.
        if (game.isPremium()) addActor(premiumOkButton);
        else {
            addActor(okButton);
            addActor(restoreButton);
            addActor(exitButton);

            addActor(purchaseLabel);
            addActor(restoreLabel);
            addActor(cancelLabel);
        }

        // The fade and the slide run together; the backdrop is added first so the dialog draws
        // over it.
        bg.addAction(Actions.fadeIn(0.6f));
        addAction(Actions.moveTo(0, 0, 0.7f, Interpolation.swing));

        game.getStage().addActor(bg);
        game.getStage().addActor(this);
    }
}
