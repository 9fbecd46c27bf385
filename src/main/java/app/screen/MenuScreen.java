/*
 * Builds the main menu's actors once, then animates them on screen in attachRoot and off screen in
 * animateOut. The constructor creates the logo, seven HexButtons from paired up/down regions,
 * three round buttons and a bottom HeaderBar. It sizes them all from HexamaniaGame.viewWidth and
 * gives every button a MenuScreenClickListener with its own code. attachRoot places each actor
 * just outside root's visible area and queues its entrance. The static animateOut clears those
 * actions, sends the same actors back to the same outside positions, and then hands the exit
 * transition to the stage.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import app.core.HexamaniaGame;
import m2.p_2;
import app.action.a_2;
import r1.f_2;
import r1.h_2;
import s2.k_2;
import app.ui.HeaderBar;
import app.ui.HexButton;
import app.ui.MoreGamesDialog;
import app.ui.ScreenInputListener;

public final class MenuScreen extends BaseScreen {

    public final Image logo;
    public final HexButton playButton;
    public final HexButton playPlusButton;
    public final HexButton twelveButton;
    public final HexButton oButton;
    public final HexButton threeButton;
    public final HexButton cubeButton;
    public final HexButton sidesButton;
    public final ImageButton achievementsButton;
    public final ImageButton leaderboardsButton;
    public final TextButton moreGamesButton;
    /**
     * Button size is a fraction of viewWidth, truncated to int. With viewWidth 720, buttonWidth is
     * 225 and buttonHeight is (int) 258.75 = 258. attachRoot's row offsets and spacing are
     * multiples of these two values.
     */
    public final int buttonWidth;
    public final int buttonHeight;
    /**
     * Built from a ScreenInputListener with code 4, the stage and an ExitKeyHandler. attachRoot
     * passes it to f_2.d.n, and animateOut passes null to the same call.
     */
    public final h_2 scheduledTask;
    public final HeaderBar bottomPanel;
    public MoreGamesDialog moreGamesDialog;

    public MenuScreen(final HexamaniaGame game) {
        super(game);
        buttonWidth = (int) (HexamaniaGame.viewWidth * 0.3125f);
        buttonHeight = (int) (HexamaniaGame.viewWidth * 0.359375f);

        logo = new Image(game.uiAssets.region("logo"));
        logo.setSize(HexamaniaGame.viewWidth, HexamaniaGame.viewWidth * 0.25f);

        k_2 d1 = new k_2(game.uiAssets.region("777"));
        k_2 d2 = new k_2(game.uiAssets.region("777_down"));
        // Each HexButton style takes only an up and a down drawable, from a region pair named X
        // and X_down; the other four style slots stay null.
        ImageButton.ImageButtonStyle t1 = new ImageButton.ImageButtonStyle(d1, d2, null, null, null, null);
        playButton = new HexButton(t1);

        k_2 dp1 = new k_2(game.uiAssets.region("777p"));
        k_2 dp2 = new k_2(game.uiAssets.region("777p_down"));
        ImageButton.ImageButtonStyle pt1 = new ImageButton.ImageButtonStyle(dp1, dp2, null, null, null, null);
        playPlusButton = new HexButton(pt1);

        k_2 dt1 = new k_2(game.uiAssets.region("12"));
        k_2 dt2 = new k_2(game.uiAssets.region("12_down"));
        ImageButton.ImageButtonStyle tt1 = new ImageButton.ImageButtonStyle(dt1, dt2, null, null, null, null);
        twelveButton = new HexButton(tt1);

        k_2 do1 = new k_2(game.uiAssets.region("o"));
        k_2 do2 = new k_2(game.uiAssets.region("o_down"));
        ImageButton.ImageButtonStyle o1 = new ImageButton.ImageButtonStyle(do1, do2, null, null, null, null);
        oButton = new HexButton(o1);

        k_2 dth1 = new k_2(game.uiAssets.region("3"));
        k_2 dth2 = new k_2(game.uiAssets.region("3_down"));
        ImageButton.ImageButtonStyle th1 = new ImageButton.ImageButtonStyle(dth1, dth2, null, null, null, null);
        threeButton = new HexButton(th1);

        k_2 dc1 = new k_2(game.uiAssets.region("cube"));
        k_2 dc2 = new k_2(game.uiAssets.region("cube_down"));
        ImageButton.ImageButtonStyle c1 = new ImageButton.ImageButtonStyle(dc1, dc2, null, null, null, null);
        cubeButton = new HexButton(c1);

        k_2 ds1 = new k_2(game.uiAssets.region("sides"));
        k_2 ds2 = new k_2(game.uiAssets.region("sides_down"));
        ImageButton.ImageButtonStyle s1 = new ImageButton.ImageButtonStyle(ds1, ds2, null, null, null, null);
        sidesButton = new HexButton(s1);

        achievementsButton = new ImageButton((Skin) game.uiAssets.skin, "achievements");
        leaderboardsButton = new ImageButton((Skin) game.uiAssets.skin, "leaderboards");
        moreGamesButton = new TextButton(game.strings.get("more_games"), (Skin) game.uiAssets.skin, "hex");

        // Each listener gets a distinct code: 1 to 7 for the hex buttons in declaration order, 8
        // for achievements, 9 for leaderboards and 0 for more games.
        playButton.addListener(new MenuScreenClickListener(this, game, 1));
        playPlusButton.addListener(new MenuScreenClickListener(this, game, 2));
        twelveButton.addListener(new MenuScreenClickListener(this, game, 3));
        oButton.addListener(new MenuScreenClickListener(this, game, 4));
        threeButton.addListener(new MenuScreenClickListener(this, game, 5));
        cubeButton.addListener(new MenuScreenClickListener(this, game, 6));
        sidesButton.addListener(new MenuScreenClickListener(this, game, 7));
        achievementsButton.addListener(new MenuScreenClickListener(this, game, 8));
        leaderboardsButton.addListener(new MenuScreenClickListener(this, game, 9));
        moreGamesButton.addListener(new MenuScreenClickListener(this, game, 0));

        playButton.setSize(buttonWidth, buttonHeight);
        playPlusButton.setSize(buttonWidth, buttonHeight);
        twelveButton.setSize(buttonWidth, buttonHeight);
        oButton.setSize(buttonWidth, buttonHeight);
        threeButton.setSize(buttonWidth, buttonHeight);
        cubeButton.setSize(buttonWidth, buttonHeight);
        sidesButton.setSize(buttonWidth, buttonHeight);
        // The three round buttons are square, at about 0.222 of viewWidth, which is roughly 160
        // when viewWidth is 720.
        float is = HexamaniaGame.viewWidth * 0.22222f;
        achievementsButton.setSize(is, is);
        leaderboardsButton.setSize(is, is);
        moreGamesButton.setSize(is, is);

        bottomPanel = new HeaderBar(this);
        bottomPanel.setPosition(0, 0);
        // The bar sits at the origin, spans the full width and is about 0.173 of viewWidth tall
        // (about 124.6 for 720).
        bottomPanel.setSize(HexamaniaGame.viewWidth, HexamaniaGame.viewWidth * 0.1731f);
        scheduledTask = new h_2(new ScreenInputListener(4, this), stage, new ExitKeyHandler(game));
    }

    @Override
    public final void attachRoot() {
        super.attachRoot();

        root.addActor(logo);
        root.addActor(playButton);
        root.addActor(playPlusButton);
        root.addActor(twelveButton);
        root.addActor(oButton);
        root.addActor(threeButton);
        root.addActor(cubeButton);
        root.addActor(sidesButton);
        root.addActor(achievementsButton);
        root.addActor(leaderboardsButton);
        root.addActor(moreGamesButton);
        root.addActor(bottomPanel);

        // clearActions drops any action still pending from an earlier entrance or from animateOut,
        // so a leftover action cannot override the setPosition calls below.
        logo.clearActions();
        playButton.clearActions();
        playPlusButton.clearActions();
        twelveButton.clearActions();
        oButton.clearActions();
        threeButton.clearActions();
        cubeButton.clearActions();
        sidesButton.clearActions();
        achievementsButton.clearActions();
        leaderboardsButton.clearActions();
        moreGamesButton.clearActions();
        HeaderBar hb = bottomPanel;
        ImageButton bestCounter = (ImageButton) hb.bestCounter;
        ImageButton scoreCounter = (ImageButton) hb.scoreCounter;
        hb.pauseButton.clearActions();
        bestCounter.clearActions();
        scoreCounter.clearActions();
        hb.helpButton.clearActions();

        // Start positions are in root's coordinates and subtract root.getY() or root.getX(). This
        // cancels root's own offset, so each hex button begins a full height below the stage's
        // bottom edge.
        logo.setPosition((root.getWidth() - logo.getWidth()) / 2, f_2.b.c - root.getY());
        // The x values lay out three rows. Play and playPlus sit on either side of the centre, and
        // twelve, o and three form a row of three shifted by half a width. Cube and sides repeat
        // the first row's x values. With buttonWidth 225 and centre 360, the middle row starts at
        // 360 - 337.5 = 22.5.
        playButton.setPosition(root.getWidth() / 2 - buttonWidth, -buttonHeight - root.getY());
        playPlusButton.setPosition(root.getWidth() / 2, -buttonHeight - root.getY());
        twelveButton.setPosition(root.getWidth() / 2 - buttonWidth - buttonWidth / 2f, -buttonHeight - root.getY());
        oButton.setPosition((root.getWidth() - buttonWidth) / 2, -buttonHeight - root.getY());
        threeButton.setPosition(root.getWidth() / 2 + buttonWidth / 2f, -buttonHeight - root.getY());
        cubeButton.setPosition(root.getWidth() / 2 - buttonWidth, -buttonHeight - root.getY());
        sidesButton.setPosition(root.getWidth() / 2, -buttonHeight - root.getY());

        // achievementsButton starts just left of root's left edge, and leaderboardsButton starts
        // at an x derived from f_2.b.b. Both keep y at 0.1 of root's height, so only x changes in
        // their entrance.
        achievementsButton.setPosition(-achievementsButton.getWidth() - root.getX(), root.getHeight() * 0.1f);
        moreGamesButton.setPosition(root.getWidth() / 2 - moreGamesButton.getWidth() / 2, - moreGamesButton.getHeight() - root.getY());
        leaderboardsButton.setPosition(root.getWidth() + f_2.b.b - root.getRight(), root.getHeight() * 0.1f);

        hb.pauseButton.setPosition(hb.pauseButton.getX(), -hb.pauseButton.getHeight() - root.getY());
        bestCounter.setPosition(bestCounter.getX(), -bestCounter.getHeight() - root.getY());
        scoreCounter.setPosition(scoreCounter.getX(), -scoreCounter.getHeight() - root.getY());
        hb.helpButton.setPosition(hb.helpButton.getX(), -hb.helpButton.getHeight() - root.getY());

        // The logo's a_2.e target is 0.8 of root's height, with its x unchanged.
        logo.addAction(a_2.e(logo.getX(), root.getHeight() * 0.8f, 0.6f, p_2.c));

        // Each row's target y is 0.45 of root's height plus an offset of +bh/4, -bh/2 or -bh/4 -
        // bh. Rows are therefore 0.75 buttonHeight apart and overlap by a quarter of a button.
        // With height 1280 and buttonHeight 258, the rows land at 640.5, 447 and 253.5. The a_2.c
        // values rise from 0.15 to 0.45 in steps of 0.05 in button order.
        playButton.addAction(a_2.i(a_2.c(0.15f), a_2.e(playButton.getX(), root.getHeight() * 0.45f + buttonHeight / 4f, 0.6f, p_2.e)));
        playPlusButton.addAction(a_2.i(a_2.c(0.20f), a_2.e(playPlusButton.getX(), root.getHeight() * 0.45f + buttonHeight / 4f, 0.6f, p_2.e)));

        twelveButton.addAction(a_2.i(a_2.c(0.25f), a_2.e(twelveButton.getX(), root.getHeight() * 0.45f - buttonHeight / 2f, 0.6f, p_2.e)));
        oButton.addAction(a_2.i(a_2.c(0.30f), a_2.e(oButton.getX(), root.getHeight() * 0.45f - buttonHeight / 2f, 0.6f, p_2.e)));
        threeButton.addAction(a_2.i(a_2.c(0.35f), a_2.e(threeButton.getX(), root.getHeight() * 0.45f - buttonHeight / 2f, 0.6f, p_2.e)));

        cubeButton.addAction(a_2.i(a_2.c(0.40f), a_2.e(cubeButton.getX(), root.getHeight() * 0.45f - buttonHeight / 4f - buttonHeight, 0.6f, p_2.e)));
        sidesButton.addAction(a_2.i(a_2.c(0.45f), a_2.e(sidesButton.getX(), root.getHeight() * 0.45f - buttonHeight / 4f - buttonHeight, 0.6f, p_2.e)));

        // The targets place the round buttons symmetrically about the centre. Achievements ends at
        // centre - 1.88w and leaderboards at centre + 0.88w, leaving a 0.38w gap on each side of
        // moreGames, which spans centre ± 0.5w. With w 160 each gap is 60.8.
        achievementsButton.addAction(a_2.i(a_2.c(0.5f), a_2.e(root.getWidth() / 2 - achievementsButton.getWidth() * 1.88f, achievementsButton.getY(), 0.6f, p_2.e)));
        moreGamesButton.addAction(a_2.i(a_2.c(0.5f), a_2.e(moreGamesButton.getX(), root.getHeight() * 0.1f, 0.6f, p_2.e)));
        leaderboardsButton.addAction(a_2.i(a_2.c(0.5f), a_2.e(root.getWidth() / 2 + leaderboardsButton.getWidth() * 0.88f, leaderboardsButton.getY(), 0.6f, p_2.e)));

        // The header bar's four items were moved below the bottom edge above; here they return to
        // y 0 with the same x. The counters use a_2.c 0.7 and the buttons 0.8.
        hb.pauseButton.addAction(a_2.i(a_2.c(0.8f), a_2.e(hb.pauseButton.getX(), 0, 0.4f, p_2.j)));
        bestCounter.addAction(a_2.i(a_2.c(0.7f), a_2.e(bestCounter.getX(), 0, 0.4f, p_2.j)));
        scoreCounter.addAction(a_2.i(a_2.c(0.7f), a_2.e(scoreCounter.getX(), 0, 0.4f, p_2.j)));
        hb.helpButton.addAction(a_2.i(a_2.c(0.8f), a_2.e(hb.helpButton.getX(), 0, 0.4f, p_2.j)));

        // scheduledTask is handed to f_2.d.n only after every actor and action is in place.
        f_2.d.n(scheduledTask);
    }

    /**
     * Each actor's target is exactly its start position from attachRoot, so a later attachRoot
     * repeats the entrance from the same place.
     */
    public static void animateOut(final MenuScreen screen, ExitTransition exit) {
        // Passing null first undoes attachRoot's f_2.d.n(scheduledTask) before anything leaves.
        f_2.d.n(null);

        screen.logo.clearActions();
        screen.playButton.clearActions();
        screen.playPlusButton.clearActions();
        screen.twelveButton.clearActions();
        screen.oButton.clearActions();
        screen.threeButton.clearActions();
        screen.cubeButton.clearActions();
        screen.sidesButton.clearActions();
        screen.achievementsButton.clearActions();
        screen.leaderboardsButton.clearActions();
        screen.moreGamesButton.clearActions();
        HeaderBar hb = screen.bottomPanel;
        ImageButton bestCounter = (ImageButton) hb.bestCounter;
        ImageButton scoreCounter = (ImageButton) hb.scoreCounter;
        hb.pauseButton.clearActions();
        bestCounter.clearActions();
        scoreCounter.clearActions();
        hb.helpButton.clearActions();

        screen.logo.addAction(a_2.e(screen.logo.getX(), f_2.b.c - screen.root.getY(), 0.5f, p_2.d));
        // The hex buttons' a_2.c values run in reverse of the entrance, from 0.4 for play down to
        // 0.05 for sides. The logo and round buttons get no a_2.c wrapper and use shorter
        // durations.
        screen.playButton.addAction(a_2.i(a_2.c(0.4f), a_2.e(screen.playButton.getX(), -screen.buttonHeight - screen.root.getY(), 0.5f, p_2.f)));
        screen.playPlusButton.addAction(a_2.i(a_2.c(0.35f), a_2.e(screen.playPlusButton.getX(), -screen.buttonHeight - screen.root.getY(), 0.5f, p_2.f)));
        screen.twelveButton.addAction(a_2.i(a_2.c(0.3f), a_2.e(screen.twelveButton.getX(), -screen.buttonHeight - screen.root.getY(), 0.5f, p_2.f)));
        screen.oButton.addAction(a_2.i(a_2.c(0.25f), a_2.e(screen.oButton.getX(), -screen.buttonHeight - screen.root.getY(), 0.5f, p_2.f)));
        screen.threeButton.addAction(a_2.i(a_2.c(0.15f), a_2.e(screen.threeButton.getX(), -screen.buttonHeight - screen.root.getY(), 0.5f, p_2.f)));
        screen.cubeButton.addAction(a_2.i(a_2.c(0.10f), a_2.e(screen.cubeButton.getX(), -screen.buttonHeight - screen.root.getY(), 0.5f, p_2.f)));
        screen.sidesButton.addAction(a_2.i(a_2.c(0.05f), a_2.e(screen.sidesButton.getX(), -screen.buttonHeight - screen.root.getY(), 0.5f, p_2.f)));
        screen.achievementsButton.addAction(a_2.e(-screen.achievementsButton.getWidth() - screen.root.getX(), screen.achievementsButton.getY(), 0.2f, p_2.f));
        screen.moreGamesButton.addAction(a_2.e(screen.moreGamesButton.getX(), -screen.moreGamesButton.getHeight() - screen.root.getY(), 0.4f, p_2.f));
        screen.leaderboardsButton.addAction(a_2.e(screen.root.getWidth() + f_2.b.b - screen.root.getRight(), screen.leaderboardsButton.getY(), 0.2f, p_2.f));

        hb.pauseButton.addAction(a_2.i(a_2.c(0.1f), a_2.e(hb.pauseButton.getX(), -hb.pauseButton.getHeight() - screen.root.getY(), 0.2f, p_2.i)));
        bestCounter.addAction(a_2.e(bestCounter.getX(), -bestCounter.getHeight() - screen.root.getY(), 0.2f, p_2.i));
        scoreCounter.addAction(a_2.e(scoreCounter.getX(), -scoreCounter.getHeight() - screen.root.getY(), 0.2f, p_2.i));
        hb.helpButton.addAction(a_2.i(a_2.c(0.1f), a_2.e(hb.helpButton.getX(), -hb.helpButton.getHeight() - screen.root.getY(), 0.2f, p_2.i)));
        // The exit transition goes to the stage rather than to any actor, so the actor
        // clearActions calls above cannot remove it.
        screen.stage.v(a_2.i(a_2.c(0.9f), a_2.g(exit)));
    }
}
