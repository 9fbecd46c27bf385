package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import app.audio.SoundEffect;
import z1.p0_2;

/**
 * Moves to the next slide in the list.
 * Closes the screen after it is scrolled beyond the last slide.
 */
public final class TutorialStepListener extends s2.c_2
{
    public final Label textLabel;
    public final Image imageView;
    public final TextButton nextButton;
    public final TutorialScreen tutorial;

    /**
     * Store all the widgets that must be updated upon action.
     */
    public TutorialStepListener(final TutorialScreen tutorial,
                                final Label textLabel,
                                final Image imageView,
                                final TextButton nextButton)
    {
        this.tutorial = tutorial;
        this.textLabel = textLabel;
        this.imageView = imageView;
        this.nextButton = nextButton;
    }

    @Override
    public final void b()
    {
        tutorial.game.threadPool.play(SoundEffect.CLICK2);

        // The index advances before the check. After the last slide it equals slides.length and
        // dismiss runs. titles needs at least as many entries as slides.
        if((++tutorial.slideIndex) < tutorial.slides.length)
        {
            textLabel.setText(tutorial.titles[tutorial.slideIndex]);
            // A new drawable is wrapped around the slide on every step.
            imageView.setDrawable(new s2.k_2(new p0_2(tutorial.slides[tutorial.slideIndex])));

            //Change the button text to "finish" at the last screen
            if(tutorial.slideIndex == tutorial.slides.length - 1)
            {
                nextButton.setText(tutorial.game.strings.get("finish"));
            //Doesn't close the screen until clicked again
            }
        }
        else
        {
            //Close the tutorial after the last slide
            tutorial.dismiss();
        }
    }
}
