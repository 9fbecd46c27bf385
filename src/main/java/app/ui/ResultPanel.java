/*
 * One panel class in three layouts chosen by constructor and recorded in mode: 0 is the pause
 * panel, 1 the result panel for a BoardScreen, 2 the result panel for a ClassicGameScreen. The
 * Object fields game, model and extra, plus subLabel, hold different things per mode, so each use
 * casts them to what its mode stored; show and hide switch on mode to fill scores and attach
 * per-mode actors.
 */
package app.ui;

import app.audio.SoundEffect;
import app.board.MergeBoard;
import app.core.HexamaniaGame;
import app.game.Navigator;
import app.screen.BoardScreen;
import app.screen.ClassicGameScreen;
import app.screen.MenuClickListener;
import app.screen.ResultClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public final class ResultPanel extends SlidePanel {

    /**
     * 0 from the no-argument constructor, 1 from the BoardScreen one, 2 from the ClassicGameScreen
     * one; show and hide switch on it.
     */
    public final int mode;
    /**
     * Mode 0: the HexamaniaGame. Mode 1: the title Label filled in show. Mode 2: an r1.h_2 built
     * from the parent's stage, passed to r1.f_2.d.n in show.
     */
    public final Object game;
    /**
     * Mode 0: the sound ImageButton. Modes 1 and 2: the "high_score" Label, attached in show only
     * for a new best score.
     */
    public final p2.b subLabel;
    /**
     * Mode 0: the top label updateMessage fills with the mode name. Modes 1 and 2: the digits
     * label show fills with totalScore.
     */
    public final Label scoreLabel;

    /**
     * Mode 0: the RestartDialog PauseClick creates on first use. Modes 1 and 2: the parent screen.
     */
    public Object model;
    /**
     * Mode 0: the Navigator that hide and PauseClick read. Mode 1: the r1.h_2 passed to r1.f_2.d.n
     * in show. Mode 2: the NumberSprite show last added, null before the first show.
     */
    public Object extra;

    public ResultPanel() {
        super(HexamaniaGame.viewWidth * .96f, HexamaniaGame.viewWidth * .7692f, 1);
        mode = 0;
        game = HexamaniaGame.getInstance();

        float h = 0.26f * HexamaniaGame.viewWidth;

        ImageButton acceptButton = new ImageButton((Skin) ((HexamaniaGame) game).uiAssets.skin, "play");
        acceptButton.addListener(new PauseClick(this, 0));
        float playSize = HexamaniaGame.viewWidth * 0.3846f;
        acceptButton.setSize(playSize, playSize);
        // A 0.3846 viewWidth square, centred: x = (0.96 - 0.3846)/2 ≈ 0.288 viewWidth, y at 0.3 of
        // the 0.7692-high panel.
        acceptButton.setPosition((getWidth() - acceptButton.getWidth()) / 2, getHeight() * .3f);

        subLabel = new ImageButton((Skin) ((HexamaniaGame) game).uiAssets.skin, "sound");
        subLabel.addListener(new PauseClick(this, 1));
        subLabel.setSize(h, h);
        subLabel.setPosition(((getWidth() - subLabel.getWidth()) / 2), HexamaniaGame.viewWidth * .015f);
        ((ImageButton) subLabel).setChecked(!((HexamaniaGame) game).threadPool.r);

        ImageButton restartButton = new ImageButton((Skin) ((HexamaniaGame) game).uiAssets.skin, "restart");
        restartButton.addListener(new PauseClick(this, 2));

        restartButton.setSize(h, h);
        restartButton.setPosition(getWidth() / 2 - restartButton.getWidth() * 1.5f, HexamaniaGame.viewWidth * .015f);

        ImageButton homeButton = new ImageButton((Skin) ((HexamaniaGame) game).uiAssets.skin, "home");
        homeButton.addListener(new PauseClick(this, 3));
        homeButton.setSize(h, h);
        // The three bottom buttons of width 0.26 share y = 0.015 viewWidth and form a gapless row:
        // restart starts at 0.48 - 0.39 = 0.09, sound at 0.35, home at 0.61, ending at 0.87.
        homeButton.setPosition((getWidth() / 2) + homeButton.getWidth() / 2, HexamaniaGame.viewWidth * .015f);

        scoreLabel = new Label("H", (Skin) ((HexamaniaGame) game).uiAssets.skin);
        scoreLabel.setPosition(0, (getHeight()) - HexamaniaGame.viewWidth * .12f);
        scoreLabel.setWidth(getWidth());
        scoreLabel.setAlignment(Align.center);

        Label message = new Label(((HexamaniaGame) game).strings.get("pause"), (Skin) ((HexamaniaGame) game).uiAssets.skin, "small");
        message.setPosition(0, getHeight() * .78f);
        message.setWidth(getWidth());
        message.setAlignment(Align.center);

        addActor(scoreLabel);
        addActor(message);
        addActor(acceptButton);
        addActor(restartButton);
        addActor(subLabel);
        addActor(homeButton);
    }

    public ResultPanel(ClassicGameScreen parent) {
        super(HexamaniaGame.viewWidth * .96f, HexamaniaGame.viewWidth * .88f,
                1);
        mode = 2;

        model = parent;

        game = new r1.h_2(parent.stage, new ScreenInputListener(3, this));

        float h = 0.26f * HexamaniaGame.viewWidth;

        p2.b image = new Image(parent.game.uiAssets.getRegion("hex_frame"));
        float v = HexamaniaGame.viewWidth * .3f;
        // Frame 0.3 wide and 0.27 viewWidth high, centred; show centres the NumberSprite on the
        // same point.
        image.setSize(v, v * 0.9f);
        image.setPosition((getWidth() - image.getWidth()) / 2,
                (getHeight() - image.getHeight()) / 2);

        p2.b menuButton = new ImageButton((Skin) (parent.game.uiAssets.skin), "share");
        menuButton.addListener(new ResultClickListener(this, 0));
        menuButton.setSize(h, h);
        // The same gapless bottom row as the pause layout, with share in the middle, play on the
        // left and home on the right, ids 0 to 2 in that order.
        menuButton.setPosition((getWidth() - menuButton.getWidth()) / 2,
                HexamaniaGame.viewWidth * .015f);

        p2.b startButton = new ImageButton((Skin) (parent.game.uiAssets.skin), "play");
        startButton.addListener(new ResultClickListener(this, 1));
        startButton.setSize(h, h);
        startButton.setPosition(getWidth() / 2 - startButton.getWidth() * 1.5f,
                HexamaniaGame.viewWidth * .015f);

        p2.b rankButton = new ImageButton((Skin) (parent.game.uiAssets.skin), "home");
        rankButton.addListener(new ResultClickListener(this, 2));
        rankButton.setSize(h, h);
        rankButton.setPosition((getWidth() / 2) + rankButton.getWidth() / 2,
                HexamaniaGame.viewWidth * .015f);

        Container<Label> con = new Container<>(new Label("-  " +
                parent.mode.localize(((HexamaniaGame) parent.game).strings) + "  -", (Skin) parent.game.uiAssets.skin));

        con.setPosition(0, getHeight() * .9f);
        con.setWidth(getWidth());

        // Starts at 0.74 of the height; show keeps it there when the high-score label is attached
        // and lowers it to 0.71 otherwise.
        scoreLabel = new Label("0", (Skin) ((HexamaniaGame) parent.game).uiAssets.skin, "digits");
        scoreLabel.setWidth(getWidth());
        scoreLabel.setPosition(0, getHeight() * .74f);
        scoreLabel.setAlignment(Align.center);

        subLabel = new Label(((HexamaniaGame) parent.game).strings.get("high_score"),
                (Skin) parent.game.uiAssets.skin, "small");
        // Placed at 0.68, just under the score, but not added here: show attaches it only for a
        // new best.
        subLabel.setPosition(0, getHeight() * .68f);
        subLabel.setWidth(getWidth());
        ((Label) subLabel).setAlignment(Align.center);

        addActor(con);
        addActor(image);
        addActor(scoreLabel);
        addActor(startButton);
        addActor(menuButton);
        addActor(rankButton);
    }

    public ResultPanel(BoardScreen parent) {
        super(HexamaniaGame.viewWidth * .96f, HexamaniaGame.viewWidth * .81f,
                1);
        mode = 1;

        model = parent;

        // In this layout extra holds the r1.h_2 and game the title Label, the reverse of mode 2.
        extra = new r1.h_2(parent.stage, new ScreenInputListener(2, this));

        float h = 0.26f * HexamaniaGame.viewWidth;

        p2.b image = new Image(parent.game.uiAssets.getRegion("hex_frame"));
        float v = HexamaniaGame.viewWidth * .3846f;
        image.setSize(v, v * 0.9f);
        image.setPosition((getWidth() - image.getWidth()) / 2, HexamaniaGame.viewWidth * 0.27f);

        p2.b menuButton = new ImageButton((Skin) (parent.game.uiAssets.skin), "share");
        menuButton.addListener(new MenuClickListener(this, 0));
        menuButton.setSize(h, h);
        menuButton.setPosition((getWidth() - menuButton.getWidth()) / 2,
                HexamaniaGame.viewWidth * .015f);

        p2.b startButton = new ImageButton((Skin) (parent.game.uiAssets.skin), "play");
        startButton.addListener(new MenuClickListener(this, 1));
        startButton.setSize(h, h);
        startButton.setPosition(getWidth() / 2 - startButton.getWidth() * 1.5f,
                HexamaniaGame.viewWidth * .015f);

        p2.b rankButton = new ImageButton((Skin) (parent.game.uiAssets.skin), "home");
        rankButton.addListener(new MenuClickListener(this, 2));
        rankButton.setSize(h, h);
        rankButton.setPosition((getWidth() / 2) + rankButton.getWidth() / 2,
                HexamaniaGame.viewWidth * .015f);

        game = new Label("", (Skin) parent.game.uiAssets.skin);
        ((Label) game).setPosition(0, getHeight() - HexamaniaGame.viewWidth * .08f);
        ((Label) game).setWidth(getWidth());
        ((Label) game).setAlignment(Align.center);

        subLabel = new Label(((HexamaniaGame) parent.game).strings.get("high_score"),
                (Skin) parent.game.uiAssets.skin, "small");
        subLabel.setPosition(0, getHeight() - HexamaniaGame.viewWidth * .18f);
        subLabel.setWidth(getWidth());
        ((Label) subLabel).setAlignment(Align.center);

        scoreLabel = new Label("0", (Skin) ((HexamaniaGame) parent.game).uiAssets.skin, "digits");
        scoreLabel.setSize(getWidth(), image.getHeight());
        scoreLabel.setPosition(0, image.getY());
        scoreLabel.setAlignment(Align.center);

        addActor(((Label) game));
        addActor(image);
        addActor(scoreLabel);
        addActor(startButton);
        addActor(menuButton);
        addActor(rankButton);
    }

    /**
     * Shows the panel through SlidePanel.show, bypassing this class's show and its mode switch,
     * then refreshes the sound button from the negation of threadPool.r and puts the localized
     * mode name between dashes in scoreLabel. The casts hold only in mode 0, where game is the
     * HexamaniaGame and subLabel the sound button.
     */
    public final void updateMessage(FigureMode m) {
        super.show();

        ((ImageButton) subLabel).setChecked(!((HexamaniaGame) game).threadPool.r);

        (scoreLabel).setText(("- " +
                (m.localize(((HexamaniaGame) game).strings)) + " -"));
    }

    /**
     * Every mode hides through SlidePanel.hide; mode 0 then casts extra to Navigator, so extra
     * must hold one by then.
     */
    @Override
    public final void hide() {
        switch (mode) {
            case 0:
                super.hide();
                ((Navigator) extra).getClass();
                break;

            default:
                super.hide();
                break;
        }
    }

    /**
     * Each mode first calls SlidePanel.show; modes 1 and 2 then show logic.totalScore and attach
     * the high-score label only when logic.currentScore is strictly above bestScore, passing WIN1
     * to threadPool.a in that case. Example: current 120 against best 100 adds the label; equal
     * scores remove it.
     */
    @Override
    public final void show() {
        SoundEffect s = SoundEffect.WIN1;
        p2.b ac = subLabel;

        switch (mode) {
            case 1:
                super.show();
                r1.f_2.d.n((r1.i_2) extra);

                scoreLabel.setText("" + ((BoardScreen) model).logic.totalScore.get());
                ((Label) game).setText(
                        "-  " +
                                ((BoardScreen) model).mode.localize(((BoardScreen) model).game.strings) + "  -");

                int cu = ((BoardScreen) model).logic.currentScore.get();
                BoardScreen b = ((BoardScreen) model);
                if (cu > b.bestScore) {
                    b.game.threadPool.a(s);
                    addActor((Label) ac);
                } else {
                    ((Label) ac).remove();
                }
                break;
            case 2:
                super.show();
                r1.f_2.d.n((r1.i_2) game);

                // Drops the sprite from the previous show so repeated shows don't stack sprites;
                // extra is null before the first show.
                if (((NumberSprite) extra) != null) {
                    ((NumberSprite) extra).remove();
                }

                scoreLabel.setText("" + ((ClassicGameScreen) model).logic.totalScore.get());

                int current = ((ClassicGameScreen) model).logic.currentScore.get();
                ClassicGameScreen b1 = ((ClassicGameScreen) model);
                if (current > b1.bestScore) {
                    b1.game.threadPool.a(s);
                    scoreLabel.setPosition(0, getHeight() * .74f);
                    addActor(((Label) ac));
                } else {
                    scoreLabel.setPosition(0, getHeight() * .71f);
                    ((Label) ac).remove();
                }

                float v = HexamaniaGame.viewWidth * .214f;
                // Width is height·2/√3, the corner-to-corner to flat-to-flat ratio of a regular
                // hexagon: v = 0.214 gives s1 ≈ 0.247 viewWidth.
                float s1 = (float) (v * 2 / Math.sqrt(3));

                // A new sprite for the board's maxNumber on each show; logic must be a MergeBoard
                // or the cast throws.
                extra = b1.game.adManager.createNumberSprite(((MergeBoard) b1.logic).maxNumber);

                ((NumberSprite) extra).setSize(s1, v);
                ((NumberSprite) extra).setPosition(((getWidth() - s1) / 2),
                        (getHeight() - v) / 2);
                addActor(((NumberSprite) extra));
                break;
            default:
                super.show();
                break;
        }
    }
}
