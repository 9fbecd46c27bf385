/*
 * Builds a settings panel with a title, three fixed rows (high contrast, power save, rotate
 * button), each pairing a wrapped label with a checkbox, and an ok button, all sized from
 * HexamaniaGame.viewWidth. Each checkbox starts from the stored state and gets a
 * SettingsToggleListener: indexes 0 to 2 flip and save the matching setting, 3 hands the ads row
 * to the ads controller on the UI thread, and 4 on the ok button plays a click and hides the
 * dialog. A fourth ads row is built once here but attached or detached only in show(), so its
 * visibility is decided on every opening.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import app.ads.PurchaseStore;
import app.core.HexamaniaGame;
import tk.teldenia.hexamania.android.AndroidLauncher;

/**
 * Dialog used for various settings.
 */
public final class SettingsDialog extends SlidePanel
{
    /**
     * Construct the dialog by adding default widgets
     * like labels and buttons to handle user input.
     */
    public SettingsDialog()
    {
        //Initialize with parent's positions and dimensions
        super(0.96f * HexamaniaGame.viewWidth,
              HexamaniaGame.viewWidth * 1.1538f, 1);


        final HexamaniaGame game = HexamaniaGame.getInstance();

        // Checkbox side and row height, about 0.096 view widths; with view width 1000 it is 96.15.
        final float itemSize = HexamaniaGame.viewWidth * 0.09615f;

        //Add the title
        final Label titleLabel = new Label("- " + game.strings.get("settings") + " -",
                                            (Skin) game.uiAssets.skin);
        // The title spans the full panel width with Align.center (1), 0.12 view widths below the
        // top.
        titleLabel.setPosition(0f, getHeight() - HexamaniaGame.viewWidth * 0.12f);
        titleLabel.setWidth(getWidth());
        titleLabel.setAlignment(1);

        //Add the label for high-contrast setting below
        final Label contrastLabel = new Label(game.strings.get("high_contrast"),
                                              (Skin) game.uiAssets.skin,
                                              "tutorial");

        // All rows share one horizontal layout: the label starts at W/2 - 0.44 view widths and is
        // 0.76 wide, and the checkbox ends at W/2 + 0.44, so each row covers 0.88 view widths
        // centred on the panel. With view width 1000 (W = 960) the label spans 40-800 and the
        // checkbox 823.85-920. Rows sit at 0.75, 0.57, 0.39 and 0.21 of the panel height, 0.18
        // apart.
        contrastLabel.setSize(HexamaniaGame.viewWidth * 0.76f, itemSize);
        contrastLabel.setPosition(getWidth() / 2f - HexamaniaGame.viewWidth * 0.44f,
                                 getHeight() * 0.75f);
        // Alignment 8 is Align.left, keeping the text at the edge away from the checkbox.
        contrastLabel.setAlignment(8);
        contrastLabel.setWrap(true);//Wrap correctly on multiline

        //Add the checkbox on the right
        final ImageButton contrastCheckbox = new ImageButton((Skin) game.uiAssets.skin,
                                                       "checkbox");
        contrastCheckbox.addListener(new SettingsToggleListener(this, game, 0));
        // Mirrors the in-memory flag; listener 0 toggles this same field and also persists it as
        // HIGH_CONTRAST.
        contrastCheckbox.setChecked(game.highContrast);
        contrastCheckbox.setSize(itemSize, itemSize);
        contrastCheckbox.setPosition(getWidth() / 2f + 0.44f * HexamaniaGame.viewWidth - itemSize,
                                    getHeight() * 0.75f);

        //Add the label for power-save mode.
        final Label powerLabel = new Label(game.strings.get("power_save"),
                                           (Skin) game.uiAssets.skin,
                                           "tutorial");
        powerLabel.setSize(HexamaniaGame.viewWidth * 0.76f, itemSize);

        powerLabel.setPosition(getWidth() / 2f - HexamaniaGame.viewWidth * 0.44f,
                                getHeight() * 0.57f);
        powerLabel.setAlignment(8);
        powerLabel.setWrap(true);

        //Setup the appropriate checkbox for the power save mode
        final ImageButton powerCheckbox = new ImageButton((Skin) game.uiAssets.skin,
                                                         "checkbox");
        powerCheckbox.addListener(new SettingsToggleListener(this, game, 1));
        // Read from preferences with false as default; listener 1 writes the opposite value back
        // and switches the rendering mode.
        powerCheckbox.setChecked(game.prefs.getBoolean("POWERSAVE", false));
        powerCheckbox.setSize(itemSize, itemSize);
        powerCheckbox.setPosition(getWidth() / 2f + 0.44f * HexamaniaGame.viewWidth - itemSize,
                                 getHeight() * 0.57f);

        //Add the setting for the rotation button on the main board
        final Label rotationLabel = new Label(game.strings.get("rotate_button"),
                                            (Skin) game.uiAssets.skin,
                                            "tutorial");
        rotationLabel.setSize(HexamaniaGame.viewWidth * 0.76f, itemSize);
        rotationLabel.setPosition(getWidth() / 2f - HexamaniaGame.viewWidth * 0.44f,
                                getHeight() * 0.39f);
        rotationLabel.setAlignment(8);
        rotationLabel.setWrap(true);//Wrap correctly on multiline
        final ImageButton rotationCheckbox = new ImageButton((Skin) game.uiAssets.skin,
                                                           "checkbox");
        rotationCheckbox.addListener(new SettingsToggleListener(this, game, 2));
        // Inverted: the box is checked when TOUCH_ROTATION is false, and starts unchecked because
        // the stored default is true. Listener 2 flips the stored value, so box and preference
        // stay opposite.
        rotationCheckbox.setChecked(!game.prefs.getBoolean("TOUCH_ROTATION", true));
        rotationCheckbox.setSize(itemSize, itemSize);
        rotationCheckbox.setPosition(getWidth() / 2f + 0.44f * HexamaniaGame.viewWidth - itemSize,
                                 getHeight() * 0.39f);

        //Ads setting; added or removed each time the dialog is shown
        adsLabel = new Label(game.strings.get("ads_settings"),
                                        (Skin) game.uiAssets.skin,
                                        "tutorial");
        // Laid out like the other rows but not attached here; show() attaches or removes it, so
        // the fields keep it between openings.
        adsLabel.setSize(HexamaniaGame.viewWidth * 0.76f, itemSize);

        adsLabel.setPosition(getWidth() / 2f - HexamaniaGame.viewWidth * 0.44f,
                              getHeight() * 0.21f);
        adsLabel.setAlignment(8);
        adsLabel.setWrap(true);//Wrap correctly on multiline
        adsCheckbox = new ImageButton((Skin) game.uiAssets.skin,
                                                   "checkbox");
        adsCheckbox.addListener(new SettingsToggleListener(this, game, 3));
        // Starts from game.adsSetting; listener 3 does not change this field but queues an
        // AdsRunnable with the ads controller on the Android UI thread.
        adsCheckbox.setChecked(game.adsSetting);
        adsCheckbox.setSize(itemSize, itemSize);
        adsCheckbox.setPosition(getWidth() / 2f + 0.44f * HexamaniaGame.viewWidth - itemSize,
                                 getHeight() * 0.21f);

        //Add the button to close the dialog
        final ImageButton okButton = new ImageButton((Skin) game.uiAssets.skin,
                                                     "ok");
        okButton.addListener(new SettingsToggleListener(this, game, 4));
        // The ok button is 0.192 view widths square and sits 2.4 percent of the panel height above
        // the bottom; index 4 reaches the listener's default case, which plays a click and hides
        // the dialog.
        final float buttonSize = HexamaniaGame.viewWidth * 0.192f;
        okButton.setSize(buttonSize, buttonSize);//Preferred dimension

        //Center the ok button horizontally
        okButton.setPosition((getWidth() - okButton.getWidth()) / 2f,
                             getHeight() * 0.024f);

        //Add the titles to the panel
        addActor(titleLabel);
        addActor(contrastLabel);
        addActor(contrastCheckbox);
        addActor(powerLabel);
        addActor(powerCheckbox);
        addActor(rotationLabel);
        addActor(rotationCheckbox);

        // The ads label and checkbox are not added here; only show() attaches them.
        addActor(okButton);
    }

    @Override
    public final void show()
    {
        // The panel's own show runs first, then the ads row is adjusted.
        super.show();

        //Show the ads setting only when ads are enabled and the item is not among the purchases
        if(HexamaniaGame.getInstance().adsEnabled)
        {
            // Purchases are looked up from the store for the Android launcher; when the given item
            // id is among them, the row stays hidden.
            final AndroidLauncher launcher = (AndroidLauncher) HexamaniaGame.getInstance().launcher;
            if(!PurchaseStore
                   .forLauncher(launcher)
                   .purchases
                   .contains("Jsdf8SDfl1"))
            {
                // A later show does not duplicate the row, because scene2d's addActor first
                // detaches an actor from any current parent.
                addActor(adsLabel);
                addActor(adsCheckbox);
                return;
            }
        }

        // Reached when ads are disabled or the item is purchased; remove() does nothing harmful
        // when the widget has no parent, so this also covers the first opening.
        adsLabel.remove();
        adsCheckbox.remove();
    }

    /**
     * Kept as fields because show() must attach or detach the same instances each time the dialog
     * opens.
     */
    public final Label adsLabel;
    public final ImageButton adsCheckbox;
}
