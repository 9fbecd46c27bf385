/*
 * Handles the three buttons of a ResultPanel built for a ClassicGameScreen. Every branch casts
 * panel.screen to that type, so panels built for a GameScreen use a different listener.
 */
package app.screen;

import static sound.SoundEffect.CLICK;

public final class ResultButtonListener extends s2.c_2
{
    public final int index;
    public final ResultPanel         panel;

    public ResultButtonListener (ResultPanel panel, int index)
    {
        this.index = index;
        this.panel = panel;
    }

    // Click handler: 0 = share the score, 1 = play on after the win, otherwise go home.
    @Override
    public void b ()
    {
        switch (index) {

        case 0:
            ((ClassicGameScreen) panel.screen).game.threadPool.a(CLICK);
            ((ClassicGameScreen) panel.screen).game.shareText(((ClassicGameScreen) panel.screen).game.strings.get("share_score_subject"),
                    ((ClassicGameScreen) panel.screen).game.strings.format("share_score_text", ((ClassicGameScreen) panel.screen).logic.scores.getValue() + "", ((ClassicGameScreen) panel.screen).mode.localize(((ClassicGameScreen) panel.screen).game.strings)));
            break;

        case 1:
            ((ClassicGameScreen) panel.screen).game.threadPool.a(CLICK);
            // Only hides the panel, leaving the board and score untouched so that play continues.
            panel.hide();
            break;

        default:
            ((ClassicGameScreen) panel.screen).game.threadPool.a(CLICK);
            // The panel is hidden first. Then LoadRunnable with 2 is handed to animateOut, which
            // passes it on after starting the exit slides.
            panel.hide();
            ((ClassicGameScreen) panel.screen).animateOut(new LoadRunnable((ClassicGameScreen) panel.screen, 2));
            break;
        }
    }
}
