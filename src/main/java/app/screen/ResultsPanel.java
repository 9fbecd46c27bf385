/*
 * Builds the end-of-round panel: a mode title, a framed score in digits, a high-score line, and
 * share, play and home buttons. One constructor serves a GameScreen host and the other a
 * GameOverScreen host. They differ in panel height, frame position, ScreenInputListener code,
 * listener class and initial score text, and they record the host kind in mode. show uses mode to
 * pick the cast, fills in the score, and adds or removes the high-score label by comparing the
 * logic's saved state with the host's bestScore.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import app.core.HexamaniaGame;
import r1.f_2;
import r1.h_2;
import sound.SoundEffect;
import app.ui.ScreenInputListener;
import app.ui.SlidePanel;

public final class ResultsPanel extends SlidePanel {

    public final Label highScoreLabel;
    public final Label scoreLabel;
    public final BaseGameScreen host;
    /**
     * Passed to f_2.d.n on every show. It is built from the host's stage and a ScreenInputListener
     * coded 6 for GameScreen or 5 for GameOverScreen.
     */
    public final h_2 scoreTask;
    /**
     * 0 for a GameOverScreen host and 1 for a GameScreen host; show relies on it to choose the
     * cast for host.
     */
    public final int mode;

    public ResultsPanel(GameScreen host) {
        super(HexamaniaGame.viewWidth * 0.96f, HexamaniaGame.viewWidth * 0.84f, 1);
        this.mode = 1;
        this.host = host;

        scoreTask = new h_2(host.stage, new ScreenInputListener(6, this));

        // The button side is 0.26 of viewWidth. With viewWidth 720 the panel is 691.2 wide and bw
        // is 187.2, so play spans 64.8 to 252, share 252 to 439.2 and home 439.2 to 626.4: three
        // touching buttons centred in the panel.
        float bw = HexamaniaGame.viewWidth * 0.26f;

        Image frame = new Image(host.game.uiAssets.region("hex_frame"));
        frame.setSize(HexamaniaGame.viewWidth * 0.3846f, HexamaniaGame.viewWidth * 0.3846f * 0.9f);
        // This variant places the frame at 0.35 of panel height, which is 211.68 for a 604.8-high
        // panel at viewWidth 720.
        frame.setPosition((getWidth() - frame.getWidth()) / 2, getHeight() * 0.35f);

        ImageButton shareButton = new ImageButton((Skin) host.game.uiAssets.skin, "share");
        // This variant's buttons use ResultsButtonListener; the GameOverScreen variant uses
        // OptionClickListener with the same numbers.
        shareButton.addListener(new ResultsButtonListener(this, 0));
        shareButton.setSize(bw, bw);
        shareButton.setPosition((getWidth() - shareButton.getWidth()) / 2, HexamaniaGame.viewWidth * 0.015f);

        ImageButton playButton = new ImageButton((Skin) host.game.uiAssets.skin, "play");
        playButton.addListener(new ResultsButtonListener(this, 1));
        playButton.setSize(bw, bw);
        playButton.setPosition(getWidth() / 2 - 1.5f * playButton.getWidth(), HexamaniaGame.viewWidth * 0.015f);

        ImageButton homeButton = new ImageButton((Skin) host.game.uiAssets.skin, "home");
        homeButton.addListener(new ResultsButtonListener(this, 2));
        homeButton.setSize(bw, bw);
        homeButton.setPosition(getWidth() / 2 + homeButton.getWidth() / 2, HexamaniaGame.viewWidth * 0.015f);

        Label titleLabel = new Label("-  " + host.mode.localize(host.game.strings) + "  -", (Skin) host.game.uiAssets.skin);
        // The title and high-score line are measured down from the top edge, at 0.12 and 0.18 of
        // viewWidth, so their gap stays 0.06 of viewWidth whatever the panel height.
        titleLabel.setPosition(0, getHeight() - HexamaniaGame.viewWidth * 0.12f);
        titleLabel.setWidth(getWidth());
        titleLabel.setAlignment(Align.center);

        highScoreLabel = new Label(host.game.strings.get("high_score"), (Skin) host.game.uiAssets.skin, "small");
        highScoreLabel.setPosition(0, getHeight() - HexamaniaGame.viewWidth * 0.18f);
        highScoreLabel.setWidth(getWidth());
        highScoreLabel.setAlignment(Align.center);

        scoreLabel = new Label("0", (Skin) host.game.uiAssets.skin, "digits");
        // The score label spans the full panel width and the frame's height at the frame's y, so
        // centred digits land over the frame.
        scoreLabel.setSize(getWidth(), frame.getHeight());
        scoreLabel.setPosition(0, frame.getY());
        scoreLabel.setAlignment(Align.center);

        // highScoreLabel is not added here; show adds it only for a new best.
        addActor(titleLabel);
        addActor(frame);
        addActor(scoreLabel);
        addActor(playButton);
        addActor(shareButton);
        addActor(homeButton);
    }

    @Override
    public final void show() {
        switch (mode) {
            case 0:
                // In both branches, super.show runs before the scoreTask hand-off and the label
                // update.
                super.show();
                f_2.d.n(scoreTask);
                scoreLabel.setText("" + ((GameOverScreen) host).logic.scores.value());
                // A new best means the saved state's value exceeds the bestScore recorded on the
                // host. For example, saved 540 against a best of 500 plays WIN1 and shows the
                // label.
                if (((GameOverScreen) host).logic.savedState.value() > ((GameOverScreen) host).bestScore) {
                    ((GameOverScreen) host).game.threadPool.play(SoundEffect.WIN1);
                    addActor(highScoreLabel);
                } else {
                    // Removing the label matters because a GameOverScreen keeps one panel across
                    // rounds (see PrefsStore.onDismiss), so a label added by an earlier show would
                    // otherwise remain.
                    highScoreLabel.remove();
                }
                break;
            default:
                super.show();
                f_2.d.n(scoreTask);
                scoreLabel.setText("" + ((GameScreen) host).logic.scores.value());
                if (((GameScreen) host).logic.savedState.value() > ((GameScreen) host).bestScore) {
                    ((GameScreen) host).game.threadPool.play(SoundEffect.WIN1);
                    addActor(highScoreLabel);
                } else {
                    highScoreLabel.remove();
                }
                break;
        }
    }

    public ResultsPanel(GameOverScreen host) {
        super(HexamaniaGame.viewWidth * 0.96f, HexamaniaGame.viewWidth * 0.81f, 1);
        this.mode = 0;
        this.host = host;

        scoreTask = new h_2(host.stage, new ScreenInputListener(5, this));

        float bw = HexamaniaGame.viewWidth * 0.26f;

        Image frame = new Image(host.game.uiAssets.region("hex_frame"));
        frame.setSize(HexamaniaGame.viewWidth * 0.3846f, HexamaniaGame.viewWidth * 0.3846f * 0.9f);
        // Here the frame sits at a fixed 0.27 of viewWidth (194.4 at 720), in a panel 0.81 of
        // viewWidth high (583.2).
        frame.setPosition((getWidth() - frame.getWidth()) / 2, HexamaniaGame.viewWidth * 0.27f);

        ImageButton shareButton = new ImageButton((Skin) host.game.uiAssets.skin, "share");
        shareButton.addListener(new OptionClickListener(this, 0));
        shareButton.setSize(bw, bw);
        shareButton.setPosition((getWidth() - shareButton.getWidth()) / 2, HexamaniaGame.viewWidth * 0.015f);

        ImageButton playButton = new ImageButton((Skin) host.game.uiAssets.skin, "play");
        playButton.addListener(new OptionClickListener(this, 1));
        playButton.setSize(bw, bw);
        playButton.setPosition(getWidth() / 2 - 1.5f * playButton.getWidth(), HexamaniaGame.viewWidth * 0.015f);

        ImageButton homeButton = new ImageButton((Skin) host.game.uiAssets.skin, "home");
        homeButton.addListener(new OptionClickListener(this, 2));
        homeButton.setSize(bw, bw);
        homeButton.setPosition(getWidth() / 2 + homeButton.getWidth() / 2, HexamaniaGame.viewWidth * 0.015f);

        Label titleLabel = new Label("-  " + host.mode.localize(host.game.strings) + "  -", (Skin) host.game.uiAssets.skin);
        titleLabel.setPosition(0, getHeight() - HexamaniaGame.viewWidth * 0.12f);
        titleLabel.setWidth(getWidth());
        titleLabel.setAlignment(Align.center);

        highScoreLabel = new Label(host.game.strings.get("high_score"), (Skin) host.game.uiAssets.skin, "small");
        highScoreLabel.setPosition(0, getHeight() - HexamaniaGame.viewWidth * 0.18f);
        highScoreLabel.setWidth(getWidth());
        highScoreLabel.setAlignment(Align.center);

        // Starts empty, unlike the GameScreen variant's "0"; show overwrites it with the current
        // score.
        scoreLabel = new Label("", (Skin) host.game.uiAssets.skin, "digits");
        scoreLabel.setSize(getWidth(), frame.getHeight());
        scoreLabel.setPosition(0, frame.getY());
        scoreLabel.setWidth(getWidth());
        scoreLabel.setAlignment(Align.center);

        addActor(titleLabel);
        addActor(frame);
        addActor(scoreLabel);
        addActor(playButton);
        addActor(shareButton);
        addActor(homeButton);
    }

}
