/*
 * Builds a sliding panel that offers ad removal and picks its layout each time it is shown. The
 * constructor creates a title, a wrapped message, three image buttons with captions under them,
 * and a smaller centred confirm button, but attaches only the title and the message. show() looks
 * up a fixed product id in the PurchaseManager's purchased list, then detaches one set of widgets
 * and attaches the other. The panel therefore shows either the purchase controls or a single
 * confirm button. Each button passes taps to a MenuAction built with this panel and an index from
 * 0 to 3.
 */
package app.ui;

import app.core.HexamaniaGame;

import billing.PurchaseManager;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

import tk.teldenia.hexamania.android.AndroidLauncher;

public final class RemoveAdsDialog extends SlidePanel {

    public final HexamaniaGame app = HexamaniaGame.getInstance();

    /**
     * These are fields because show() attaches and detaches them on every call; the title never
     * changes, so it stays a local.
     */
    public final Label messageLabel;
    public final ImageButton exitButton;
    public final ImageButton restartButton;
    public final ImageButton okButton;
    public final ImageButton confirmButton;
    public final Label cancelLabel;
    public final Label restoreLabel;
    public final Label purchaseLabel;

    public RemoveAdsDialog() {
        // With viewWidth 100 the panel is 96 wide and 77 tall, and the layout below is traced with
        // those numbers.
        super(0.96f * HexamaniaGame.viewWidth, HexamaniaGame.viewWidth * 0.77f, 1);

        Label titleLabel = new Label("- " + app.strings.get("disable_ads") + " -",
                (Skin) app.uiAssets.skin, "medium");
        titleLabel.setPosition(0, getHeight() - HexamaniaGame.viewWidth * 0.12f);
        titleLabel.setWidth(getWidth());
        titleLabel.setAlignment(Align.center);

        // All three main buttons share this size (20 at viewWidth 100), and it is also the step
        // used to space them.
        final float buttonSize = HexamaniaGame.viewWidth * 0.2f;

        messageLabel = new Label(app.strings.get("purchase_text"), (Skin) app.uiAssets.skin, "tutorial");
        messageLabel.setWrap(true);
        messageLabel.setAlignment(Align.center, Align.center);
        messageLabel.setSize(0.88f * HexamaniaGame.viewWidth, 0.37f * HexamaniaGame.viewWidth);
        // The label is 0.88 view widths wide and starts 0.44 view widths left of the panel's
        // centre, so it is centred: x = 48 - 44 = 4 in a 96-wide panel.
        messageLabel.setPosition(getWidth()/2f - HexamaniaGame.viewWidth*0.44f, getHeight()*0.34f);

        exitButton = new ImageButton((Skin) app.uiAssets.skin, "exit");
        exitButton.addListener(new MenuAction(this, 0));
        exitButton.setSize(buttonSize, buttonSize);
        // Exit, restart and ok sit at x 8, 38 and 68 in a 96-wide panel, which leaves a gap of 10
        // between each, all at height 77*0.07, about 5.4.
        exitButton.setPosition(getWidth()/2f - (buttonSize*2f), getHeight()*0.07f);

        restartButton = new ImageButton((Skin) app.uiAssets.skin, "restart");
        restartButton.addListener(new MenuAction(this, 1));
        restartButton.setSize(buttonSize, buttonSize);
        restartButton.setPosition((getWidth() - buttonSize)/2f, getHeight()*0.07f);

        okButton = new ImageButton((Skin) app.uiAssets.skin, "ok");
        okButton.addListener(new MenuAction(this, 2));
        okButton.setSize(buttonSize, buttonSize);
        okButton.setPosition(getWidth()/2f + buttonSize, getHeight()*0.07f);

        // It uses the same ok style as okButton, but at 80% of its size, centred, and with its own
        // index 3; show() attaches it only when the product is owned.
        confirmButton = new ImageButton((Skin) app.uiAssets.skin, "ok");
        confirmButton.addListener(new MenuAction(this, 3));
        confirmButton.setSize(0.8f * buttonSize, 0.8f * buttonSize);
        confirmButton.setPosition(getWidth()/2f - confirmButton.getWidth()/2f, getHeight()*0.07f);

        cancelLabel = new Label(app.strings.get("cancel"), (Skin) app.uiAssets.skin, "small");
        cancelLabel.setAlignment(Align.center, Align.center);
        // Each caption takes the x and width of the button it labels and sits at half the buttons'
        // height, below them.
        cancelLabel.setPosition(getWidth()/2f - buttonSize*2f, getHeight()*0.035f);
        cancelLabel.setWidth(okButton.getWidth());

        restoreLabel = new Label(app.strings.get("restore"), (Skin) app.uiAssets.skin, "small");
        restoreLabel.setAlignment(Align.center, Align.center);
        restoreLabel.setPosition((getWidth() - restartButton.getWidth())/2f, getHeight()*0.035f);
        restoreLabel.setWidth(okButton.getWidth());

        purchaseLabel = new Label(app.strings.get("purchase"), (Skin) app.uiAssets.skin, "small");
        purchaseLabel.setAlignment(Align.center, Align.center);
        purchaseLabel.setPosition(getWidth()/2f + buttonSize, getHeight()*0.035f);
        purchaseLabel.setWidth(okButton.getWidth());

        // The buttons and captions are added later by show(), according to the purchase state.
        addActor(titleLabel);
        addActor(messageLabel);
    }

    @Override
    public void show() {
        super.show();

        AndroidLauncher launcher = (AndroidLauncher) app.launcher;
        boolean removeAdsPurchased = PurchaseManager.getInstance(launcher).purchasedProducts.contains("Jsdf8SDfl1");

        if (removeAdsPurchased) {
            messageLabel.setText(app.strings.get("ads_disabled"));
            // Removing an actor that is not attached has no effect, so this branch works whichever
            // layout was shown before.
            okButton.remove();
            restartButton.remove();
            exitButton.remove();
            purchaseLabel.remove();
            restoreLabel.remove();
            cancelLabel.remove();
            addActor(confirmButton);
        } else {
            messageLabel.setText(app.strings.get("purchase_text"));
            confirmButton.remove();
            addActor(cancelLabel);
            addActor(restoreLabel);
            addActor(purchaseLabel);
            addActor(exitButton);
            addActor(okButton);
            addActor(restartButton);
        }
    }
}
