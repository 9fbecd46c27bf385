/*
 * Maps one main-menu button, chosen by the index fixed at construction, to its action in b() and
 * to its tap effect in a(). Both methods switch on the same index, so a button's action stays
 * paired with its effect's colour and position. Mode buttons 1 to 7 hand a LaunchAction to
 * MenuScreen.animateOut, index 0 opens a MoreGamesDialog kept on the screen, and 8 and above go
 * through the game's services object.
 */
package app.screen;

import app.core.HexamaniaGame;
import platform.GamesRunnable;
import app.ui.MoreGamesDialog;
import app.ui.Palette;
import ui.TapEffect;

import static sound.SoundEffect.CLICK;
import static sound.SoundEffect.CLICK2;

/**
 * Main-menu listener. Index 0 is more games, 1–7 are the mode buttons, 8 is achievements and
 * anything higher is leaderboards, matching the buttons used in the touch handler.
 */
public final class MenuScreenClickListener extends s2.c_2
{
    /**
     * Fixed at construction; chooses the branch in both b() and a(). Values above 8, and negative
     * ones, fall to the default branch.
     */
    public final int index;
    /**
     * Every case label and every LaunchAction argument is written relative to this, so changing it
     * shifts all of them together.
     */
    public static final int BASE_INDEX = 0;

    public final MenuScreen    screen;
    public final HexamaniaGame game;

    public MenuScreenClickListener (MenuScreen screen, HexamaniaGame game, int index)
    {
        this.index = index;
        this.screen = screen;
        this.game = game;
    }

    // Click handler.
    @Override
    public void b  ()
    {
        switch (index) {

        // Index 0 calls threadPool.a with CLICK2, as do index 8 and the default; the mode buttons
        // pass CLICK.
        case BASE_INDEX:
            game.threadPool.a(CLICK2);
            if (screen.moreGamesDialog == null) {
                // Created on first tap and kept on the screen for reuse.
                screen.moreGamesDialog = new MoreGamesDialog();
            }
            // show() runs on every tap, whether the dialog was just made or reused.
            screen.moreGamesDialog.show();
            break;

        case BASE_INDEX + 1:
            // Buttons 1–5 make this call before launching; buttons 6 and 7 do not.
            r1.f_2.d.n(null);
            game.threadPool.a(CLICK);
            // The launch action is always one less than the button index. Button 1 starts action
            // 0, and button 7 starts action 6, the MODE_6SIDES default branch.
            MenuScreen.animateOut(screen, new LaunchAction(MenuScreenClickListener.BASE_INDEX, game));
            break;

        case BASE_INDEX + 2:
            r1.f_2.d.n(null);
            game.threadPool.a(CLICK);
            MenuScreen.animateOut(screen, new LaunchAction(MenuScreenClickListener.BASE_INDEX + 1, game));
            break;

        case BASE_INDEX + 3:
            r1.f_2.d.n(null);
            game.threadPool.a(CLICK);
            MenuScreen.animateOut(screen, new LaunchAction(MenuScreenClickListener.BASE_INDEX + 2, game));
            break;

        case BASE_INDEX + 4:
            r1.f_2.d.n(null);
            game.threadPool.a(CLICK);
            MenuScreen.animateOut(screen, new LaunchAction(MenuScreenClickListener.BASE_INDEX + 3, game));
            break;

        case BASE_INDEX + 5:
            r1.f_2.d.n(null);
            game.threadPool.a(CLICK);
            MenuScreen.animateOut(screen, new LaunchAction(MenuScreenClickListener.BASE_INDEX + 4, game));
            break;

        case BASE_INDEX + 6:
            game.threadPool.a(CLICK);
            MenuScreen.animateOut(screen, new LaunchAction(MenuScreenClickListener.BASE_INDEX + 5, game));
            break;

        case BASE_INDEX + 7:
            game.threadPool.a(CLICK);
            MenuScreen.animateOut(screen, new LaunchAction(MenuScreenClickListener.BASE_INDEX + 6, game));
            break;

        case BASE_INDEX + 8: {
            game.threadPool.a(CLICK2);
            // The services object is cast to d6.b and its s field to z1.r_2; any other runtime
            // type makes the cast throw after the CLICK2 call but before either client call.
            z1.r_2 client = (z1.r_2) ((d6.b) game.services).s;
            // The achievements branch and the default branch differ only in the direct call (b or
            // c) and the GamesRunnable argument (1 or 0).
            if (client.a) {
                client.b();
            } else {
                client.d(new GamesRunnable(client, 1));
            }
            break;
        }

        // Any index above 8, or below 0, lands here and takes the same path as index 8, but with c
        // and argument 0.
        default: {
            game.threadPool.a(CLICK2);
            z1.r_2 client = (z1.r_2) ((d6.b) game.services).s;
            if (client.a) {
                client.c();
            } else {
                client.d(new GamesRunnable(client, 0));
            }
        }
        }
    }

    // Touch-down handler: shows the tap effect at the centre of the pressed button.
    @Override
    public boolean a (p2.f_2 event, float x, float y, int pointer, int button)
    {
        // Each case passes play() the button's centre (its x or y plus half its width or height),
        // a colour and a width. For a mode button at x 100 with buttonWidth 200, the centre x is
        // 100 + 100 = 200.
        switch (index) {

        case MenuScreenClickListener.BASE_INDEX:
            ((TapEffect) game.adManager.b).play(screen.moreGamesButton.getX() + screen.moreGamesButton.getWidth() / 2, screen.moreGamesButton.getY() + screen.moreGamesButton.getHeight() / 2, Palette.WHITE, screen.moreGamesButton.getWidth());
            break;

        // Mode buttons use the screen's shared buttonWidth and buttonHeight instead of their own
        // size, so all seven centres and effect widths come from those two values.
        case MenuScreenClickListener.BASE_INDEX + 1:
            ((TapEffect) game.adManager.b).play(screen.playButton.getX() + screen.buttonWidth/ 2, screen.playButton.getY() + screen.buttonHeight / 2, Palette.DEEP_ORANGE, screen.buttonWidth);
            break;

        case MenuScreenClickListener.BASE_INDEX + 2:
            ((TapEffect) game.adManager.b).play(screen.playPlusButton.getX() + screen.buttonWidth / 2, screen.playPlusButton.getY() + screen.buttonHeight / 2, Palette.ORANGE, screen.buttonWidth);
            break;

        case MenuScreenClickListener.BASE_INDEX + 3:
            ((TapEffect) game.adManager.b).play(screen.twelveButton.getX() + screen.buttonWidth / 2, screen.twelveButton.getY() + screen.buttonHeight / 2, Palette.YELLOW, screen.buttonWidth);
            break;

        case MenuScreenClickListener.BASE_INDEX + 4:
            ((TapEffect) game.adManager.b).play(screen.oButton.getX() + screen.buttonWidth / 2, screen.oButton.getY() + screen.buttonHeight / 2, Palette.GREEN, screen.buttonWidth);
            break;

        case MenuScreenClickListener.BASE_INDEX + 5:
            ((TapEffect) game.adManager.b).play(screen.threeButton.getX() + screen.buttonWidth / 2, screen.threeButton.getY() + screen.buttonHeight / 2, Palette.CYAN, screen.buttonWidth);
            break;

        case MenuScreenClickListener.BASE_INDEX + 6:
            ((TapEffect) game.adManager.b).play(screen.cubeButton.getX() + screen.buttonWidth / 2, screen.cubeButton.getY() + screen.buttonHeight / 2, Palette.BLUE, screen.buttonWidth);
            break;

        case MenuScreenClickListener.BASE_INDEX + 7:
            ((TapEffect) game.adManager.b).play(screen.sidesButton.getX() + screen.buttonWidth / 2, screen.sidesButton.getY() + screen.buttonHeight / 2, Palette.PURPLE, screen.buttonWidth);
            break;

        case MenuScreenClickListener.BASE_INDEX + 8:
            ((TapEffect) game.adManager.b).play(screen.achievementsButton.getX() + screen.achievementsButton.getWidth() / 2, screen.achievementsButton.getY() + screen.achievementsButton.getHeight() / 2, Palette.WHITE, screen.achievementsButton.getWidth());
            break;

        // This branch covers every index not matched above, so any unexpected index also gets the
        // leaderboards effect.
        default:
            ((TapEffect) game.adManager.b).play(screen.leaderboardsButton.getX() + screen.leaderboardsButton.getWidth() / 2, screen.leaderboardsButton.getY() + screen.leaderboardsButton.getHeight() / 2, Palette.WHITE, screen.leaderboardsButton.getWidth());
        }
        // The effect plays first. The returned value is whatever the base class returns.
        return super.a(event, x, y, pointer, button);
    }
}
