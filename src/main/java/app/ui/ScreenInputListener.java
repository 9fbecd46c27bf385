/*
 * Turns BACK and ESCAPE key presses into a close action on the object held in screen, with mode
 * deciding how screen is cast and what runs after the close. Each mode expects one type in screen:
 * SlidePanel passes 0 with itself and TutorialScreen passes 1. A mismatched pair fails with
 * ClassCastException on the first back key.
 */
package app.ui;

import com.badlogic.gdx.Input.Keys;

import app.screen.BoardScreen;
import app.screen.ClassicGameScreen;
import app.screen.GameOverScreen;
import app.screen.GameScreen;
import app.screen.InterstitialRunnable;
import app.screen.ResultsPanel;

public final class ScreenInputListener extends r1.g_2 {

    public final int mode;
    /**
     * Typed as Object because its class depends on mode.
     */
    public final Object screen;

    public ScreenInputListener(final int mode, final Object screen) {
        this.mode = mode;
        this.screen = screen;
    }

    /**
     * Mode 4 returns true only for pointer indices above 0; every other mode returns false.
     */
    @Override
    public final boolean d(final int x, final int y, final int pointer, final int button) {

        switch (mode) {
        case 4:
            return pointer > 0;
        default:
            return false;
        }
    }

    @Override
    public final boolean n(final int keycode) {

        switch (mode) {
        // Unlike the other modes, mode 0 returns true for every keycode, not only for the back
        // keys.
        case 0:
            switch (keycode) {
            case Keys.BACK:
            case Keys.ESCAPE:
                ((SlidePanel)screen).hide();
                break;
            }
            return true;
        case 1:
            switch (keycode) {
            case Keys.BACK:
            case Keys.ESCAPE:
                ((TutorialScreen)screen).dismiss();
                break;
            default:
                return false;

            }
            return true;
        case 2:
            switch (keycode) {
            case Keys.BACK:
            case Keys.ESCAPE:
                ((ResultPanel)screen).hide();
                ((BoardScreen)((ResultPanel)screen).model).animateOut(new InterstitialRunnable(
                        ((BoardScreen)((ResultPanel)screen).model), 0));
                break;
            default:
                return false;

            }
            return true;
        case 3:
            switch (keycode) {
            case Keys.BACK:
            case Keys.ESCAPE:
                ((ResultPanel)screen).hide();
                ((ClassicGameScreen)((ResultPanel)screen).model).showInterstitial();
                break;
            default:
                return false;

            }
            return true;
        case 5:
            switch (keycode) {
            case Keys.BACK:
            case Keys.ESCAPE:
                ((ResultsPanel)screen).hide();
                ((GameOverScreen)((ResultsPanel)screen).model).showInterstitial();
                break;
            default:
                return false;

            }
            return true;
        case 6:
            switch (keycode) {
            case Keys.BACK:
            case Keys.ESCAPE:
                ((ResultsPanel)screen).hide();
                ((GameScreen)((ResultsPanel)screen).model).showInterstitial();
                break;
            default:
                return false;

            }
            return true;
        // Any other mode, 4 included, ignores keys and returns false.
        default:
            return false;
        }
    }

}
