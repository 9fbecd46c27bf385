package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import app.core.HexamaniaGame;
import app.graphics.TextRenderer;
import app.scene.Actor;
import app.scene.Group;
import app.screen.MenuButtonListener;
import app.screen.MenuScreen;

/**
 * A row of buttons, frames and counts at the top of the screen
 */
public final class HeaderBar extends Group {
    //which constructor built the bar: 0 for the game screen, 1 for the menu screen
    public final int mode;
    //the score region background, unset in the menu variant
    public Actor scoreFrame;
    //the best region background, or the menu screen in the menu variant
    public final Object frame;
    //a score/best counter, or the share/settings buttons in the menu variant
    public final Actor scoreCounter, bestCounter;
    //pause/help buttons, or the cart/sound buttons in the menu variant
    public final ImageButton pauseButton, helpButton;

    //a variant for the game screen
    public HeaderBar(HexamaniaGame game) {
        // Both frames use the same region; the add order below puts frames under the counters and
        // buttons on top.
        mode = 0;
        scoreFrame = new Image(game.uiAssets.region("hex_frame"));
        frame = new Image(game.uiAssets.region("hex_frame"));
        scoreCounter = new ScoreCounter((TextRenderer) game.uiAssets.labelFont, (TextRenderer) game.uiAssets.digitFont, game.strings.get("score_cap"));
        bestCounter = new ScoreCounter((TextRenderer) game.uiAssets.labelFont, (TextRenderer) game.uiAssets.digitFont, game.strings.get("best_cap"));
        //the help button (left corner)
        float size = HexamaniaGame.viewWidth * .15f;
        helpButton = new ImageButton((Skin) game.uiAssets.skin, "help");
        helpButton.setSize(size, size);
        helpButton.addListener(new ControlClickListener(game, 0));
        //the pause button (right corner)
        pauseButton = new ImageButton((Skin) game.uiAssets.skin, "pause");
        pauseButton.setSize(size, size);
        pauseButton.addListener(new ControlClickListener(game, 1));
        //add actors to the header bar
        addActor(scoreFrame);
        addActor((Actor) frame);
        addActor(scoreCounter);
        addActor(bestCounter);
        addActor(pauseButton);
        addActor(helpButton);
    }

    //a variant for the menu screen
    public HeaderBar(MenuScreen menu) {
        // Menu variant: scoreFrame stays null, and the fields hold buttons, with listener indices
        // 0 to 3 for cart, settings, sound and share.
        mode = 1;
        this.frame = menu;
        pauseButton = new ImageButton((Skin) menu.game.uiAssets.skin, "cart");
        pauseButton.addListener(new MenuButtonListener(this, 0));
        bestCounter = new ImageButton((Skin) menu.game.uiAssets.skin, "settings");
        bestCounter.addListener(new MenuButtonListener(this, 1));
        helpButton = new ImageButton((Skin) menu.game.uiAssets.skin, "sound-trans");
        // Checked means sound is off.
        helpButton.setChecked(!menu.game.threadPool.enabled);
        helpButton.addListener(new MenuButtonListener(this, 2));
        scoreCounter = new ImageButton((Skin) menu.game.uiAssets.skin, "share-trans");
        scoreCounter.addListener(new MenuButtonListener(this, 3));

        //the cart button is added only when the game flag is set
        if (menu.game.paused) {
            addActor(pauseButton);
        }
        addActor(bestCounter);
        addActor(helpButton);
        addActor(scoreCounter);
    }

    /**
     * Setting target and shown together skips the count-up animation.
     */
    public void setBest(int best) {
        ScoreCounter counter = (ScoreCounter) bestCounter;
        counter.target = best;
        counter.shown = best;
        counter.valueLabel.setText(counter.valueFont, "" + best);
    }

    public void setScore(int score) {
        ScoreCounter counter = (ScoreCounter) scoreCounter;
        counter.target = score;
        counter.shown = score;
        counter.valueLabel.setText(counter.valueFont, "" + score);
    }

    /**
     * The argument becomes the counter's absolute target, counting from the currently shown value.
     * Only valid in the game-screen variant; in the menu variant the cast fails.
     */
    public void animateScore(int score) {
        ((ScoreCounter) scoreCounter).setTarget(score);
    }

    /**
     * Set parent; in the menu variant sync the sound button with the sound setting
     *
     * @param parent the actor parent
     */
    @Override
    public void setParent(Group parent) {
        // Each attach re-reads the sound setting, so the button matches it whenever the bar is
        // shown.
        switch (mode) {
            case 0: {
                super.setParent(parent);
                break;
            }
            case 1: {
                super.setParent(parent);
                //check the button if sound was switched off
                var menu = (MenuScreen) frame;
                boolean value = !menu.game.threadPool.enabled;
                helpButton.setChecked(value);
            }
        }
    }

    @Override
    public void sizeChanged() {
        switch (mode) {
            case 0: {
                //set the header bar background size and position proportional to its height
                super.sizeChanged();
                Image bestFrame = (Image) frame;
                // Frames are larger than the bar: at height 100 they are 177.6 by 160 and centered
                // vertically, overhanging 30 above and below.
                scoreFrame.setSize(getHeight() * 1.776f, getHeight() * 1.6f);
                bestFrame.setSize(getHeight() * 1.776f, getHeight() * 1.6f);
                //set score/best object size
                scoreCounter.setSize(HexamaniaGame.viewWidth * .33f, getHeight() * .87f);
                bestCounter.setSize(HexamaniaGame.viewWidth * .33f, getHeight() * .87f);
                //set the horizontal position according to the parent GUI width
                //and header size
                scoreCounter.setPosition(HexamaniaGame.viewWidth * .32f - scoreCounter.getWidth() / 2, -getHeight() * 0.1f);
                scoreFrame.setPosition(HexamaniaGame.viewWidth * .32f - scoreFrame.getWidth() / 2, (getHeight() - scoreFrame.getHeight()) / 2f);
                bestCounter.setPosition(HexamaniaGame.viewWidth * .68f - bestCounter.getWidth() / 2, -getHeight() * 0.1f);
                bestFrame.setPosition(HexamaniaGame.viewWidth * .68f - bestFrame.getWidth() / 2, (getHeight() - bestFrame.getHeight()) / 2f);

                // Pause sits flush right, help flush left, both raised by 11% of the bar height.
                pauseButton.setPosition(getWidth() - pauseButton.getWidth(), getHeight() * 0.11f);
                helpButton.setPosition(0, getHeight() * 0.11f);
                break;
            }
            case 1: {
                //size the buttons to the bar height and center them
                super.sizeChanged();
                // Truncated to whole units. With four buttons the left edges sit at -2.45s,
                // -1.15s, 0.15s and 1.45s from center, a 0.3s gap, spanning -2.45s to 2.45s; with
                // three, at -1.7s, -0.5s and 0.7s, spanning -1.7s to 1.7s.
                float s = (int) getHeight();
                // The cart button is sized even when it is not added.
                pauseButton.setSize(s, s);
                bestCounter.setSize(s, s);
                scoreCounter.setSize(s, s);
                helpButton.setSize(s, s);
                var menu = (MenuScreen) frame;
                if (menu.game.paused) {
                    pauseButton.setPosition(getWidth() / 2 - s * 2.45f, 0);
                    bestCounter.setPosition(getWidth() / 2 - s * 1.15f, 0);
                    scoreCounter.setPosition(getWidth() / 2 + s * .15f, 0);
                    helpButton.setPosition(getWidth() / 2 + s * 1.45f, 0);
                } else {
                    bestCounter.setPosition(getWidth() / 2 - s * 1.7f, 0);
                    scoreCounter.setPosition((getWidth() - s) / 2, 0f);
                    helpButton.setPosition(getWidth() / 2 + s * .7f, 0f);
                }
            }
        }
    }
}
