/*
 * Builds the result panel: a mode title, a "you_did_it" line, a hint naming the next target, a
 * framed hexagon preview, and play, share and home buttons. One constructor serves
 * ClassicGameScreen, setting mode 0 and using ResultButtonListener. The other serves GameScreen,
 * setting mode 1 and using GameResultButtonListener. The two layouts differ only in the offsets of
 * the two lower labels. Each time the panel appears, show picks the board type from mode, fills in
 * the hint and replaces the preview sprite.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

import app.board.MergeBoard;
import app.board.MergeBoard2;
import app.core.HexamaniaGame;
import app.ui.NumberSprite;
import app.ui.SlidePanel;

import static app.core.HexamaniaGame.viewWidth;
import static sound.SoundEffect.WIN2;

/**
 * Панель результатов игры с кнопками «поделиться», «играть» и «домой»
 * и изображением следующей цели.
 */

public final class ResultPanel extends SlidePanel
{
    /**
     * Set to 0 when built for a ClassicGameScreen and 1 for a GameScreen. show relies on it to
     * choose its casts, so it must match the screen's actual type.
     */
    public final int mode;
    public final BaseGameScreen screen;

    public final Label  hintLabel;
    /**
     * Kept between shows so the previous sprite can be removed before the new one is added.
     */
    public NumberSprite hexPreview;

    public ResultPanel (ClassicGameScreen screen)
    {
        super (viewWidth * 0.96f, viewWidth * 0.885f, Align.center);
        this.mode = 0;
        this.screen = screen;
        HexamaniaGame game = screen.game;

        // All sizes scale with viewWidth. At a viewWidth of 1000, the buttons are 260 square and
        // the frame is 300 by 270.
        final float ACTION_BUTTON_SIZE = viewWidth * 0.26f;
        final float FRAME_WIDTH  = viewWidth * 0.3f;
        final float FRAME_HEIGHT = FRAME_WIDTH * 0.9f;

        Image frame = new Image(game.uiAssets.getTexture("hex_frame"));
        frame.setSize(FRAME_WIDTH, FRAME_HEIGHT);
        // Centres the frame in the panel. show later centres the preview hexagon at the same spot,
        // so the preview (about 247 by 214 at viewWidth 1000) sits inside the frame.
        frame.setPosition((getWidth() - frame.getWidth()) / 2, (getHeight() - frame.getHeight()) / 2);

        ImageButton shareButton = new ImageButton((Skin) game.uiAssets.skin, "share");
        shareButton.addListener(new ResultButtonListener(this, 0));
        shareButton.setSize(ACTION_BUTTON_SIZE, ACTION_BUTTON_SIZE);
        shareButton.setPosition(getWidth() / 2 - shareButton.getWidth() / 2, viewWidth * 0.015f);

        ImageButton playButton = new ImageButton((Skin) game.uiAssets.skin, "play");
        playButton.addListener(new ResultButtonListener(this, 1));

        playButton.setSize(ACTION_BUTTON_SIZE, ACTION_BUTTON_SIZE);
        // Play starts 1.5 buttons left of centre and share 0.5 buttons left of it, so play, share
        // and home sit edge to edge. Together they span 0.78·viewWidth of the 0.96·viewWidth
        // panel.
        playButton.setPosition(getWidth() / 2 - ACTION_BUTTON_SIZE * 1.5f, viewWidth * 0.015f);

        ImageButton homeButton = new ImageButton((Skin) game.uiAssets.skin, "home");
        homeButton.addListener(new ResultButtonListener(this, 2));

        homeButton.setSize(ACTION_BUTTON_SIZE, ACTION_BUTTON_SIZE);
        homeButton.setPosition(getWidth() / 2 + ACTION_BUTTON_SIZE / 2, viewWidth * 0.015f);

        Label modeLabel = new Label("-  " + screen.mode.localize (game.strings) + "  -", (Skin) game.uiAssets.skin);
        modeLabel.setPosition(0, getHeight() - viewWidth * 0.12f);
        modeLabel.setWidth(getWidth());
        modeLabel.setAlignment(Align.center);

        Label gameOverLabel = new Label(game.strings.get("you_did_it"), (Skin) game.uiAssets.skin);
        gameOverLabel.setPosition(0, getHeight() - viewWidth * 0.22f);
        gameOverLabel.setWidth(getWidth());
        gameOverLabel.setAlignment(Align.center);

        // The hint starts empty and is filled in by show, because the next target depends on the
        // board at that moment.
        hintLabel = new Label("", (Skin) game.uiAssets.skin, "small");
        hintLabel.setPosition(0, getHeight() - viewWidth * 0.26f);
        hintLabel.setWidth(getWidth());
        hintLabel.setAlignment(Align.center);

        addActor(modeLabel);
        addActor(gameOverLabel);
        addActor(frame);
        addActor(hintLabel);
        addActor(playButton);
        addActor(shareButton);
        addActor(homeButton);
    }

    public ResultPanel (GameScreen screen)
    {
        super (viewWidth * 0.96f, viewWidth * 0.885f, Align.center);
        this.mode = 1;
        this.screen = screen;
        HexamaniaGame game = screen.game;

        final float ACTION_BUTTON_SIZE = viewWidth * 0.26f;
        final float FRAME_WIDTH  = viewWidth * 0.3f;
        final float FRAME_HEIGHT = FRAME_WIDTH * 0.9f;

        Image frame = new Image(game.uiAssets.getTexture("hex_frame"));
        frame.setSize(FRAME_WIDTH, FRAME_HEIGHT);
        frame.setPosition((getWidth() - frame.getWidth()) / 2, (getHeight() - frame.getHeight()) / 2);

        ImageButton shareButton = new ImageButton((Skin) game.uiAssets.skin, "share");
        shareButton.addListener(new GameResultButtonListener(this, 0));
        shareButton.setSize(ACTION_BUTTON_SIZE, ACTION_BUTTON_SIZE);
        shareButton.setPosition(getWidth() / 2 - shareButton.getWidth() / 2, viewWidth * 0.015f);

        ImageButton playButton = new ImageButton((Skin) game.uiAssets.skin, "play");
        playButton.addListener(new GameResultButtonListener(this, 1));

        playButton.setSize(ACTION_BUTTON_SIZE, ACTION_BUTTON_SIZE);
        playButton.setPosition(getWidth() / 2 - ACTION_BUTTON_SIZE * 1.5f, viewWidth * 0.015f);

        ImageButton homeButton = new ImageButton((Skin) game.uiAssets.skin, "home");
        homeButton.addListener(new GameResultButtonListener(this, 2));

        homeButton.setSize(ACTION_BUTTON_SIZE, ACTION_BUTTON_SIZE);
        homeButton.setPosition(getWidth() / 2 + ACTION_BUTTON_SIZE / 2, viewWidth * 0.015f);

        Label modeLabel = new Label("-  " + screen.mode.localize (game.strings) + "  -", (Skin) game.uiAssets.skin);
        modeLabel.setPosition(0, getHeight() - viewWidth * 0.12f);
        modeLabel.setWidth(getWidth());
        modeLabel.setAlignment(Align.center);

        Label gameOverLabel = new Label(game.strings.get("you_did_it"), (Skin) game.uiAssets.skin);
        // This variant places the two lower labels 0.005·viewWidth higher than the
        // ClassicGameScreen layout.
        gameOverLabel.setPosition(0, getHeight() - viewWidth * 0.215f);
        gameOverLabel.setWidth(getWidth());
        gameOverLabel.setAlignment(Align.center);

        hintLabel = new Label("", (Skin) game.uiAssets.skin, "small");
        hintLabel.setPosition(0, getHeight() - viewWidth * 0.255f);
        hintLabel.setWidth(getWidth());
        hintLabel.setAlignment(Align.center);

        addActor(modeLabel);
        addActor(gameOverLabel);
        addActor(frame);
        addActor(hintLabel);
        addActor(playButton);
        addActor(shareButton);
        addActor(homeButton);
    }

    @Override
    public void show ()
    {
        super.show();

        // Hexagon of height h is 2h / sqrt(3) wide.
        final float h = viewWidth * 0.214f;
        // With a viewWidth of 1000, h is 214 and w is 2·214/1.732 ≈ 247.1.
        final float w = (float) (2d * h / Math.sqrt(3));

        if (mode == 0) {
            ClassicGameScreen screen = (ClassicGameScreen) this.screen;
            screen.game.threadPool.a(WIN2);
            // For a MergeBoard the next target is maxNumber + 1, so a maxNumber of 7 shows 8
            // between the dots.
            hintLabel.setText("... " + screen.game.strings.get("try_to_get") + " " + (((MergeBoard) screen.logic).maxNumber + 1) + " ...");

            if (hexPreview != null) {
                // The old sprite is taken off the panel first, so repeated shows leave only one
                // preview.
                hexPreview.remove();
            }
            hexPreview = screen.game.adManager.d(((MergeBoard) screen.logic).maxNumber);
        } else {
            GameScreen screen = (GameScreen) this.screen;
            screen.game.threadPool.a(WIN2);
            // For a MergeBoard2 the target doubles instead: a maxNumber of 64 shows 128.
            hintLabel.setText("... " + screen.game.strings.get("try_to_get") + " " + ((MergeBoard2) screen.logic).maxNumber * 2 + " ...");

            if (hexPreview != null) {
                hexPreview.remove();
            }
            hexPreview = screen.game.adManager.e(((MergeBoard2) screen.logic).maxNumber);
        }
        // Both kinds of preview get the same size and are centred on the panel, over the frame.
        hexPreview.setSize(w, h);
        hexPreview.setPosition((getWidth() - w) / 2, (getHeight() - h) / 2);
        addActor(hexPreview);
    }
}
