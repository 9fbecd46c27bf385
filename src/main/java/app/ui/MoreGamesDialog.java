/*
 * Builds a slide-in panel with a title, a wrapped message, nine icon tiles in a three-by-three
 * grid and a centred ok button, all sized from HexamaniaGame.viewWidth so the layout scales with
 * the view. Every widget is created, sized and placed first and only attached at the end of the
 * constructor. Each icon and the ok button gets its own MenuClick with a distinct index: 0 and 2
 * to 9 for the icons, 1 for the button. The three-argument constructor only forwards to SlidePanel
 * and adds none of these widgets.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import app.core.HexamaniaGame;

/**
 * Dialog listing other games.
 */
public final class MoreGamesDialog extends SlidePanel
{
    /**
     * Construct the dialog by adding default widgets
     * like labels and buttons to handle user input.
     */
    public MoreGamesDialog()
    {
        //Set initial settings
        super(HexamaniaGame.viewWidth * 0.96f, HexamaniaGame.viewWidth * 1.35f, 1);

        // The skin and localized strings for every widget below are read through the instance
        // returned here.
        final HexamaniaGame game = HexamaniaGame.getInstance();

        //Add the button to close the dialog
        final ImageButton okButton = new ImageButton((Skin) game.uiAssets.skin,
                                                     "ok");
        okButton.addListener(new MenuClick(this, game, 1));
        // Square button 0.18 view widths on a side; the size has to be set before the centring
        // below, which reads getWidth().
        okButton.setSize(HexamaniaGame.viewWidth * 0.18f, HexamaniaGame.viewWidth * 0.18f);//Preferred dimension

        //Center the ok button horizontally
        okButton.setPosition((getWidth() - okButton.getWidth()) / 2f,
                             HexamaniaGame.viewWidth * 0.01f);

        //Add the title to the panel
        final Label titleLabel = new Label("- " + game.strings.get("more_games").replace('\n', ' ') + " -",
                                            (Skin) game.uiAssets.skin);
        // Placed 0.12 view widths below the top edge and stretched to the full panel width, so
        // alignment 1 (Align.center) centres the text across the panel. With a view width of 1000
        // the panel is 960 by 1350 and the title sits at y 1230.
        titleLabel.setPosition(0f, getHeight() - HexamaniaGame.viewWidth * 0.12f);
        titleLabel.setWidth(getWidth());
        titleLabel.setAlignment(1);

        //The message below next
        final Label messageLabel = new Label(game.strings.get("more_games_message"),
                                             (Skin) game.uiAssets.skin,
                                             "tutorial");
        // The message is as wide as the panel, so the x computed next is zero. Alignment 2 is
        // Align.top, and wrapping is needed because the width is fixed. It starts 0.22 view widths
        // below the top, 0.1 below the title.
        messageLabel.setWidth(HexamaniaGame.viewWidth * 0.96f);
        messageLabel.setPosition(getWidth() / 2f - messageLabel.getWidth() / 2f,
                                 getHeight() - HexamaniaGame.viewWidth * 0.22f);
        messageLabel.setAlignment(2);
        messageLabel.setWrap(true);//Wrap correctly on multiline

        // Columns start at W/2 - 2w, W/2 - w/2 and W/2 + w, so each 0.2-wide tile is 0.3 view
        // widths from the next and the grid is symmetric about the centre. With view width 1000 (W
        // = 960, w = 200) the columns span 80-280, 380-580 and 680-880. Rows sit at y 0.75, 0.45
        // and 0.15 view widths and each tile is 0.3 tall, so rows touch with no gap.
        final float itemWidth = 0.2f * HexamaniaGame.viewWidth;
        final float itemHeight = HexamaniaGame.viewWidth * 0.3f;

        //Game icons in a 3x3 grid, each with its own link listener
        final InfoPanel topLeftIcon = new InfoPanel("icon_hexamania2", "hexamania2");
        topLeftIcon.setSize(itemWidth, itemHeight);
        topLeftIcon.setPosition(getWidth() / 2f - itemWidth * 2f,
                                HexamaniaGame.viewWidth * 0.75f);
        topLeftIcon.addListener(new MenuClick(this, game, 2));

        final InfoPanel topCenterIcon = new InfoPanel("icon_tentwelve", "tentwelve");
        topCenterIcon.setSize(itemWidth, itemHeight);
        topCenterIcon.setPosition(getWidth() / 2f - itemWidth / 2f,
                                  HexamaniaGame.viewWidth * 0.75f);
        topCenterIcon.addListener(new MenuClick(this, game, 3));

        final InfoPanel topRightIcon = new InfoPanel("icon_squatris", "squatris");
        topRightIcon.setSize(itemWidth, itemHeight);
        topRightIcon.setPosition(getWidth() / 2f + itemWidth,
                                 HexamaniaGame.viewWidth * 0.75f);
        topRightIcon.addListener(new MenuClick(this, game, 4));

        final InfoPanel middleLeftIcon = new InfoPanel("icon_g2048", "g2048");
        middleLeftIcon.setSize(itemWidth, itemHeight);
        middleLeftIcon.setPosition(getWidth() / 2f - itemWidth * 2f,
                                   HexamaniaGame.viewWidth * 0.45f);
        middleLeftIcon.addListener(new MenuClick(this, game, 5));

        final InfoPanel middleCenterIcon = new InfoPanel("icon_inblock", "inblock");
        middleCenterIcon.setSize(itemWidth, itemHeight);
        middleCenterIcon.setPosition(getWidth() / 2f - itemWidth / 2f,
                                     HexamaniaGame.viewWidth * 0.45f);
        middleCenterIcon.addListener(new MenuClick(this, game, 6));

        final InfoPanel middleRightIcon = new InfoPanel("icon_hexchains", "hexchains");
        middleRightIcon.setSize(itemWidth, itemHeight);
        middleRightIcon.setPosition(getWidth() / 2f + itemWidth,
                                    HexamaniaGame.viewWidth * 0.45f);
        middleRightIcon.addListener(new MenuClick(this, game, 7));

        final InfoPanel bottomLeftIcon = new InfoPanel("icon_4sides", "foursides");
        bottomLeftIcon.setSize(itemWidth, itemHeight);
        bottomLeftIcon.setPosition(getWidth() / 2f - itemWidth * 2f,
                                   HexamaniaGame.viewWidth * 0.15f);
        bottomLeftIcon.addListener(new MenuClick(this, game, 8));

        final InfoPanel bottomCenterIcon = new InfoPanel("icon_tritbits", "tritbits");
        bottomCenterIcon.setSize(itemWidth, itemHeight);
        bottomCenterIcon.setPosition(getWidth() / 2f - itemWidth / 2f,
                                     HexamaniaGame.viewWidth * 0.15f);
        bottomCenterIcon.addListener(new MenuClick(this, game, 9));

        final InfoPanel bottomRightIcon = new InfoPanel("icon_colorshift", "colorshift");
        bottomRightIcon.setSize(itemWidth, itemHeight);
        bottomRightIcon.setPosition(getWidth() / 2f + itemWidth,
                                    HexamaniaGame.viewWidth * 0.15f);
        // The last icon takes index 0, completing the set 0 to 9 together with the ok button's 1.
        bottomRightIcon.addListener(new MenuClick(this, game, 0));

        //Add the titles to the panel
        addActor(titleLabel);
        addActor(messageLabel);
        addActor(topLeftIcon);
        addActor(topCenterIcon);
        addActor(topRightIcon);
        addActor(middleLeftIcon);
        addActor(middleCenterIcon);
        addActor(middleRightIcon);
        addActor(bottomLeftIcon);
        addActor(bottomCenterIcon);
        addActor(bottomRightIcon);
        // Added last, so it draws above the other children and is hit-tested before them, because
        // scene2d checks children from last to first.
        addActor(okButton);
    }

    /**
     * Forwards size and style to SlidePanel and adds none of the widgets above, leaving an empty
     * panel.
     */
    public MoreGamesDialog(final float width, final float height, final int style)
    {
        super(width, height, style);
    }
}
