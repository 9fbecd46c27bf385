/*
 * Top bar of the game screen: two framed counters for the current and the best score, a help
 * button on the left and a pause button on the right. On each resize the counters are laid out
 * relative to the content width and centred inside the header, even when the header is wider. The
 * nested Score actor animates its digits: setScore makes the shown value count up to the new one
 * over about half a second, while initScore and initBest set it at once.
 */
package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.screen.AbstractGameScreen;
import tk.teldenia.hexamania.service.GameSound;

public class GameHeader extends Group {

    public final Image scoreFrame, bestFrame;
    public final Score score, best;
    public final ImageButton pauseButton, helpButton;

    /**
     * Captured once at construction; sizeChanged lays out the counters against it, not against the
     * header width.
     */
    public float contentWidth;

    public GameHeader(final HexaMania game) {
        contentWidth = game.getContentBounds().getWidth();

        scoreFrame = new Image(game.getAssetsManager().getTextureRegion("hex_frame"));
        bestFrame = new Image(game.getAssetsManager().getTextureRegion("hex_frame"));

        score = new Score(game.getAssetsManager().getFont(), game.getAssetsManager().getDigitsFont(), game.getBundle().get("score_cap"));

        best = new Score(game.getAssetsManager().getFont(), game.getAssetsManager().getDigitsFont(), game.getBundle().get("best_cap"));

        helpButton = new ImageButton(game.getAssetsManager().getSkin(), "help");
        // Both buttons are squares 7.8% of the content height on each side.
        helpButton.setSize(0.078f * game.getContentBounds().getHeight(), 0.078f * game.getContentBounds().getHeight());

        helpButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The current screen must be an AbstractGameScreen, otherwise the cast below
                // throws ClassCastException.
                game.getSoundManager().play(GameSound.CLICK2);
                ((AbstractGameScreen) game.getScreen()).showTutorial();
            }
        });

        pauseButton = new ImageButton(game.getAssetsManager().getSkin(), "pause");
        pauseButton.setSize(0.078f * game.getContentBounds().getHeight(), 0.078f * game.getContentBounds().getHeight());

        pauseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK2);
                game.getScreen().pause();
            }
        });

        // Adding order sets drawing order, so the frames are drawn beneath the score texts.
        addActor(scoreFrame);
        addActor(bestFrame);

        addActor(score);
        addActor(best);

        addActor(pauseButton);
        addActor(helpButton);
    }

    public void initBest(int best) {
        this.best.setInitialScore(best);
    }

    public void initScore(int score) {
        this.score.setInitialScore(score);
    }

    public void setBest(int best) {
        this.best.setScore(best);
    }

    public void setScore(int score) {
        this.score.setScore(score);
    }

    @Override
    public void sizeChanged() {
        super.sizeChanged();

        // The frames are taller than the header, 1.6 times its height, and are centred on it
        // vertically, so they extend above and below it.
        scoreFrame.setSize(1.776f * getHeight(), 1.6f * getHeight());

        bestFrame.setSize(1.776f * getHeight(), 1.6f * getHeight());

        score.setSize(0.33f * contentWidth, 0.87f * getHeight());

        best.setSize(0.33f * contentWidth, 0.87f * getHeight());

        // Score is centred at 32% and best at 68% of the content width, shifted by half the spare
        // header width: a header 1000 wide with content 800 puts the score centre at 100 + 256 =
        // 356.
        score.setPosition((getWidth()-contentWidth)/2 + 0.32f*contentWidth - score.getWidth()/2,-getHeight() * 0.1f);

        scoreFrame.setPosition((getWidth()-contentWidth)/2 + 0.32f*contentWidth - scoreFrame.getWidth()/2, (getHeight() - scoreFrame.getHeight())/2);

        best.setPosition((getWidth()-contentWidth)/2 + 0.68f*contentWidth - best.getWidth()/2, -getHeight() * 0.1f);

        bestFrame.setPosition((getWidth()-contentWidth)/2 + 0.68f*contentWidth - bestFrame.getWidth()/2, (getHeight() - bestFrame.getHeight())/2);

        // The buttons sit at the outer edges of the full header width, slightly above its bottom.
        pauseButton.setPosition(getWidth() - pauseButton.getWidth(), getHeight() * 0.11f);

        helpButton.setPosition(0, getHeight() * 0.11f);
    }

    public static class Score extends Actor {

        /**
         * updateTime is the number of seconds per one-point step; setScore sets it.
         */
        public float scoreUpdateTimer = 0.0f, updateTime;
        public int realScore, showedScore;

        public GlyphLayout textLayout, digitsLayout;
        public BitmapFont font, digitsFont;

        public Score(BitmapFont font, BitmapFont digitsFont, String name) {
            this.font = font;
            this.digitsFont = digitsFont;

            font.setColor(0.9f, 0.9f, 0.9f, 1f);

            digitsFont.setColor(0.7f, 0.9f, 1f, 1f);

            textLayout = new GlyphLayout(font, name);
            digitsLayout = new GlyphLayout();
        }

        @Override
        public void act(float delta) {

            // Counts up in whole points: the timer collects frame time and each full updateTime
            // adds one point. With 10 shown and 15 real, updateTime is 0.1, so a 0.25 s frame adds
            // 2 points to reach 12 and keeps 0.05 s for the next frame.
            if (showedScore < realScore) {
                scoreUpdateTimer += delta;
                if (scoreUpdateTimer > updateTime) {
                    int updatesCount = (int) (scoreUpdateTimer / updateTime);
                    showedScore += updatesCount;
                    // Clamp, so a long frame never overshoots the real score.
                    if (showedScore > realScore) {
                        showedScore = realScore;
                    }
                    digitsLayout.setText(digitsFont, "" + showedScore);
                    scoreUpdateTimer -= updatesCount * updateTime;
                }
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // The caption is drawn near the bottom of the actor and the digits above it, both
            // centred horizontally.
            font.draw(batch, textLayout, getX() + (getWidth() - textLayout.width)/2, getY()
                    + textLayout.height * 1.4f);
            digitsFont.draw(batch, digitsLayout, getX() + (getWidth() - digitsLayout.width)/2, getY() + getHeight()/1.8f
                    + digitsLayout.height);
        }

        public void setInitialScore(int initialValue) {
            realScore = initialValue;
            showedScore = initialValue;
            digitsLayout.setText(digitsFont, "" + realScore);
        }

        /**
         * A drop to zero resets the display at once; a higher value sets the step time so the
         * count spans 0.5 s (12 to 22 gives 0.05 s per point); an equal or lower value is shown
         * immediately.
         */
        public void setScore(int score) {
            realScore = score;
            if (realScore == 0) {
                showedScore = 0;
                digitsLayout.setText(digitsFont, "0");
            }
            if (showedScore < realScore) {
                updateTime = 0.5f / (realScore - showedScore);
            } else {
                showedScore = realScore;
                digitsLayout.setText(digitsFont, "" + realScore);
            }
        }
    }
}
