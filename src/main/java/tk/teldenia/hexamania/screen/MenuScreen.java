/*
 * Builds and animates the main menu: a hexagonal cluster of seven mode buttons, achievements,
 * leaderboards and more-games buttons, plus a footer with shop, settings, share and sound icons.
 * The constructor creates every actor and listener once, and show() sizes them from the root
 * height, parks them off screen, adds them to root and then slides them in. Touching a mode button
 * ripples the shared background in that mode's colour; clicking it plays a sound and runs
 * showGoneAnimation, whose closing stage action opens the game screen. Input is cleared while the
 * menu leaves and is set back to the shared multiplexer in show() or when the settings menu hides.
 */
package tk.teldenia.hexamania.screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.GameMode;
import tk.teldenia.hexamania.domain.HexColor;
import tk.teldenia.hexamania.domain.HexagonalButton;
import tk.teldenia.hexamania.domain.MoreGamesMenu;
import tk.teldenia.hexamania.domain.PurchaseDialog;
import tk.teldenia.hexamania.domain.SettingsMenu;
import tk.teldenia.hexamania.service.GameSound;

public class MenuScreen extends BaseScreen {

    /**
     * Sized in show() to a 4:1 strip whose height is 13% of root; it enters from above and leaves
     * the same way.
     */
    public final Image logo;

    public final HexagonalButton button777, button777p, button12, buttonTor, button3, buttonCube, buttonSixSides;
    public final ImageButton buttonAchievements, buttonLeaderboards;
    public final TextButton buttonMoreGames;

    /**
     * Set in show() and read by the ripple listeners and both animations, so they are 0 until the
     * screen has been shown once.
     */
    public int buttonWidth, buttonHeight;
    /**
     * Created on the first more-games click and then reused for later clicks.
     */
    public MoreGamesMenu moreGamesMenu;

    public final MenuFooter footer;
    /**
     * Built once so that show() and the settings menu's hide callback install the same
     * multiplexer.
     */
    public final InputProcessor inputProcessor;

    public MenuScreen(final HexaMania game) {
        super(game);
        logo = new Image(game.getAssetsManager().getTextureRegion("logo"));

        // Each mode button style sets only an up and a pressed drawable from the atlas; the
        // remaining four drawable slots are null.
        ImageButton.ImageButtonStyle style777 = new ImageButton.ImageButtonStyle(
                new TextureRegionDrawable(game.getAssetsManager().getTextureRegion("777")),
                new TextureRegionDrawable(game.getAssetsManager().getTextureRegion("777_down")),
                null, null, null, null);

        ImageButton.ImageButtonStyle style777p = new ImageButton.ImageButtonStyle(
                new TextureRegionDrawable(game.getAssetsManager().getTextureRegion("777p")),
                new TextureRegionDrawable(game.getAssetsManager().getTextureRegion("777p_down")),
                null, null, null, null);

        ImageButton.ImageButtonStyle style12 = new ImageButton.ImageButtonStyle(
                new TextureRegionDrawable(game.getAssetsManager().getTextureRegion("12")),
                new TextureRegionDrawable(game.getAssetsManager().getTextureRegion("12_down")),
                null, null, null, null);

        ImageButton.ImageButtonStyle styleTor = new ImageButton.ImageButtonStyle(
                new TextureRegionDrawable(game.getAssetsManager().getTextureRegion("o")),
                new TextureRegionDrawable(game.getAssetsManager().getTextureRegion("o_down")),
                null, null, null, null);

        ImageButton.ImageButtonStyle style3 = new ImageButton.ImageButtonStyle(
                new TextureRegionDrawable(game.getAssetsManager().getTextureRegion("3")),
                new TextureRegionDrawable(game.getAssetsManager().getTextureRegion("3_down")),
                null, null, null, null);

        ImageButton.ImageButtonStyle styleCube = new ImageButton.ImageButtonStyle(
                new TextureRegionDrawable(game.getAssetsManager().getTextureRegion("cube")),
                new TextureRegionDrawable(game.getAssetsManager().getTextureRegion("cube_down")),
                null, null, null, null);


        ImageButton.ImageButtonStyle styleSixSides = new ImageButton.ImageButtonStyle(
                new TextureRegionDrawable(game.getAssetsManager().getTextureRegion("sides")),
                new TextureRegionDrawable(game.getAssetsManager().getTextureRegion("sides_down")),
                null, null, null, null);


        button777 = new HexagonalButton(style777);
        button777p = new HexagonalButton(style777p);
        button12 = new HexagonalButton(style12);
        buttonTor = new HexagonalButton(styleTor);
        button3 = new HexagonalButton(style3);
        buttonCube = new HexagonalButton(styleCube);
        buttonSixSides = new HexagonalButton(styleSixSides);
        buttonAchievements = new ImageButton(game.getAssetsManager().getSkin(), "achievements");
        buttonLeaderboards = new ImageButton(game.getAssetsManager().getSkin(), "leaderboards");
        // The label comes from the localisation bundle, and the skin's "hex" style draws the
        // button.
        buttonMoreGames = new TextButton(game.getBundle().get("more_games"), game.getAssetsManager().getSkin(), "hex");

        // Each mode button has the same two-step listener: touchDown draws feedback at once, and
        // clicked starts the exit animation that leads to the mode's screen.
        button777.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Cleared first so that further taps can't start a second exit while the menu
                // animates; showGoneAnimation clears it again on its own.
                Gdx.input.setInputProcessor(null);
                game.getSoundManager().play(GameSound.CLICK);
                // The Runnable is not run here; showGoneAnimation queues it on the stage 0.9 s
                // later, after the last button has left the screen.
                showGoneAnimation(new Runnable() {
                    @Override
                    public void run() {
                        game.showFiguresGameScreen(GameMode.MODE_777);
                    }
                });
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The ripple starts at the button's centre (its position plus half its size) with
                // radius buttonWidth. With buttonWidth 173 and buttonHeight 200 at x 327, y 500,
                // it starts at (413.5, 600).
                game.getActorManager().getBackground().rippleFrom(MenuScreen.this.button777.getX() + buttonWidth / 2.0f, MenuScreen.this.button777.getY() + buttonHeight / 2.0f, HexColor.DEEP_ORANGE.color(), buttonWidth);
                // Returning super's value matters: ClickListener only receives the matching
                // touchUp and fires clicked when its touchDown has returned true.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        button777p.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.setInputProcessor(null);
                game.getSoundManager().play(GameSound.CLICK);
                showGoneAnimation(new Runnable() {
                    @Override
                    public void run() {
                        game.showFiguresGameScreen(GameMode.MODE_777_PLUS);
                    }
                });
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.getActorManager().getBackground().rippleFrom(MenuScreen.this.button777p.getX() + buttonWidth / 2.0f, MenuScreen.this.button777p.getY() + buttonHeight / 2.0f, HexColor.ORANGE.color(), buttonWidth);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        button12.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.setInputProcessor(null);
                game.getSoundManager().play(GameSound.CLICK);
                showGoneAnimation(new Runnable() {
                    @Override
                    public void run() {
                        game.showGetTwelveGameScreen();
                    }
                });
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.getActorManager().getBackground().rippleFrom(MenuScreen.this.button12.getX() + buttonWidth / 2.0f, MenuScreen.this.button12.getY() + buttonHeight / 2.0f, HexColor.YELLOW.color(), buttonWidth);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        buttonTor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.setInputProcessor(null);
                game.getSoundManager().play(GameSound.CLICK);
                showGoneAnimation(new Runnable() {
                    @Override
                    public void run() {
                        game.showFiguresGameScreen(GameMode.MODE_RINGS);
                    }
                });
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.getActorManager().getBackground().rippleFrom(MenuScreen.this.buttonTor.getX() + buttonWidth / 2.0f, MenuScreen.this.buttonTor.getY() + buttonHeight / 2.0f, HexColor.GREEN.color(), buttonWidth);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        button3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.setInputProcessor(null);
                game.getSoundManager().play(GameSound.CLICK);
                showGoneAnimation(new Runnable() {
                    @Override
                    public void run() {
                        game.showThreesGameScreen();
                    }
                });
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.getActorManager().getBackground().rippleFrom(MenuScreen.this.button3.getX() + buttonWidth / 2.0f, MenuScreen.this.button3.getY() + buttonHeight / 2.0f, HexColor.CYAN.color(), buttonWidth);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        // Unlike the listeners above, this clicked method leaves input clearing entirely to
        // showGoneAnimation.
        buttonCube.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK);
                showGoneAnimation(new Runnable() {
                    @Override
                    public void run() {
                        game.showFiguresGameScreen(GameMode.MODE_CUBE);
                    }
                });
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.getActorManager().getBackground().rippleFrom(MenuScreen.this.buttonCube.getX() + buttonWidth / 2.0f, MenuScreen.this.buttonCube.getY() + buttonHeight / 2.0f, HexColor.BLUE.color(), buttonWidth);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        buttonSixSides.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK);
                showGoneAnimation(new Runnable() {
                    @Override
                    public void run() {
                        game.showSixSidesGameScreen();
                    }
                });
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.getActorManager().getBackground().rippleFrom(MenuScreen.this.buttonSixSides.getX() + buttonWidth / 2.0f, MenuScreen.this.buttonSixSides.getY() + buttonHeight / 2.0f, HexColor.PURPLE.color(), buttonWidth);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        // Achievements and leaderboards are handed straight to the platform game services; the
        // menu stays in place and input is left as it is.
        buttonAchievements.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK2);
                game.getGameServices().showAchievements();
            }
        });

        buttonLeaderboards.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK2);
                game.getGameServices().showScores();
            }
        });

        buttonMoreGames.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK2);
                // The menu is created lazily on the first click and kept in the field, so each
                // later click shows the same instance.
                if (moreGamesMenu == null)
                    moreGamesMenu = new MoreGamesMenu(game);
                moreGamesMenu.show();
            }
        });

        footer = new MenuFooter();

        // Events pass through the processors in order: the multi-touch filter, then the stage,
        // then the back-key handler. Key events go on to the exit handler only when the stage has
        // not handled them.
        inputProcessor = new InputMultiplexer(new InputAdapter() {
            // swallow touches from additional pointers so only one finger reaches the stage
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // The first pointer is 0, so it passes through; returning true for any other
                // pointer consumes the event before it reaches the stage.
                return pointer > 0;
            }
        }, stage, new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                // ESCAPE covers desktop and BACK covers the Android back key; both exit the whole
                // game from the menu.
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                    game.exit();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // All layout derives from root height, so the menu scales with the stage. At a root height
        // of 1000 the logo is 130 high and 520 wide.
        logo.setHeight((int) (root.getHeight() * 0.13f));
        logo.setWidth(logo.getHeight() * 4.0f);
        // root.getHeight() plus the screen height minus root.getTop() places the logo's bottom
        // edge above the visible top, even when root is offset inside the screen.
        logo.setPosition((root.getWidth() - logo.getWidth()) / 2.0f, root.getHeight() + Gdx.graphics.getHeight() - root.getTop());
        root.addActor(logo);

        // Buttons are taller than wide, with the width equal to the height divided by 1.15. For
        // root height 1000: buttonHeight = 200 and buttonWidth = (int)(200 / 1.15) = 173.
        buttonWidth = (int) (root.getHeight() * 0.2f / 1.15f);
        buttonHeight = (int) (root.getHeight() * 0.2f);
        button777.setSize(buttonWidth, buttonHeight);
        button777p.setSize(buttonWidth, buttonHeight);
        button12.setSize(buttonWidth, buttonHeight);
        buttonTor.setSize(buttonWidth, buttonHeight);
        button3.setSize(buttonWidth, buttonHeight);
        buttonCube.setSize(buttonWidth, buttonHeight);
        buttonSixSides.setSize(buttonWidth, buttonHeight);
        // The three round buttons are square, with sides of 12.5% of root height (125 at height
        // 1000).
        buttonAchievements.setSize(root.getHeight() * 0.125f, root.getHeight() * 0.125f);
        buttonLeaderboards.setSize(root.getHeight() * 0.125f, root.getHeight() * 0.125f);
        buttonMoreGames.setSize(root.getHeight() * 0.125f, root.getHeight() * 0.125f);

        // start every control outside the visible area; showAppearAnimations slides them in
        button777.setPosition(root.getWidth() / 2.0f - buttonWidth, -buttonHeight - root.getY());
        // Subtracting root.getY() parks each button below the true screen bottom even when root
        // sits above it. Horizontally, the top row is two buttons meeting at the centre line.
        button777p.setPosition(root.getWidth() / 2.0f, -buttonHeight - root.getY());
        // The middle row is three adjacent buttons, starting 1.5 widths left of centre: 12 at
        // centre - 1.5w, Tor centred, 3 at centre + 0.5w.
        button12.setPosition(root.getWidth() / 2.0f - buttonWidth - buttonWidth / 2.0f, -buttonHeight - root.getY());
        buttonTor.setPosition((root.getWidth() - buttonWidth) / 2.0f, -buttonHeight - root.getY());
        button3.setPosition(root.getWidth() / 2.0f + buttonWidth / 2.0f, -buttonHeight - root.getY());
        // The bottom row repeats the top row's two columns.
        buttonCube.setPosition(root.getWidth() / 2.0f - buttonWidth, -buttonHeight - root.getY());
        buttonSixSides.setPosition(root.getWidth() / 2.0f, -buttonHeight - root.getY());
        // Achievements starts just past the left edge and leaderboards just past the right edge;
        // both only move horizontally when animated.
        buttonAchievements.setPosition(-buttonAchievements.getWidth() - root.getX(), root.getHeight() * 0.1f);
        buttonLeaderboards.setPosition(root.getWidth() + Gdx.graphics.getWidth() - root.getRight(), root.getHeight() * 0.1f);
        buttonMoreGames.setPosition(root.getWidth() / 2.0f - buttonMoreGames.getWidth() / 2.0f, -buttonMoreGames.getHeight() - root.getY());

        // setSize here makes the footer lay out its icons in sizeChanged, using 9% of root height
        // as the icon size.
        footer.setPosition(0, 0);
        footer.setSize(root.getWidth(), root.getHeight() * 0.09f);

        // Actors are added again on every show; a libGDX actor that already has a parent is moved,
        // so this does not duplicate them.
        root.addActor(button777);
        root.addActor(button777p);
        root.addActor(button12);
        root.addActor(buttonTor);
        root.addActor(button3);
        root.addActor(buttonCube);
        root.addActor(buttonSixSides);
        root.addActor(buttonAchievements);
        root.addActor(buttonLeaderboards);
        root.addActor(buttonMoreGames);
        root.addActor(footer);
        // The animations start before input is enabled, so buttons can be tapped while they are
        // still sliding in.
        showAppearAnimations();
        Gdx.input.setInputProcessor(inputProcessor);
    }
    /**
     * Slides every control from its off-screen spot to its resting place with staggered delays, so
     * the cluster appears row by row. It reads current x positions as targets, so show() must have
     * placed them first.
     */
    public final void showAppearAnimations() {
        // The footer icons are put back below the screen here because sizeChanged may have set
        // their y to 0, and it only runs when the footer's size actually changes.
        footer.cart.setPosition(footer.cart.getX(), -footer.cart.getHeight() - root.getY());
        footer.settings.setPosition(footer.settings.getX(), -footer.settings.getHeight() - root.getY());
        footer.share.setPosition(footer.share.getX(), -footer.share.getHeight() - root.getY());
        footer.sound.setPosition(footer.sound.getX(), -footer.sound.getHeight() - root.getY());
        logo.addAction(Actions.moveTo(logo.getX(), (int) (root.getHeight() * 0.8f), 0.6f, Interpolation.exp10Out));
        // Rows interlock by overlapping a quarter of the button height. With root height 1000 and
        // h 200: the top row rests at y 550, the middle at 350 and the bottom at 150. Each row's
        // top edge overlaps the row above by 50.
        button777.addAction(Actions.sequence(Actions.delay(0.15f), Actions.moveTo(button777.getX(), root.getHeight() * 0.45f + buttonHeight / 4.0f, 0.6f, Interpolation.exp10Out)));
        button777p.addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveTo(button777p.getX(), root.getHeight() * 0.45f + buttonHeight / 4.0f, 0.6f, Interpolation.exp10Out)));
        button12.addAction(Actions.sequence(Actions.delay(0.25f), Actions.moveTo(button12.getX(), root.getHeight() * 0.45f - buttonHeight / 2.0f, 0.6f, Interpolation.exp10Out)));
        buttonTor.addAction(Actions.sequence(Actions.delay(0.3f), Actions.moveTo(buttonTor.getX(), root.getHeight() * 0.45f - buttonHeight / 2.0f, 0.6f, Interpolation.exp10Out)));
        button3.addAction(Actions.sequence(Actions.delay(0.35f), Actions.moveTo(button3.getX(), root.getHeight() * 0.45f - buttonHeight / 2.0f, 0.6f, Interpolation.exp10Out)));
        buttonCube.addAction(Actions.sequence(Actions.delay(0.4f), Actions.moveTo(buttonCube.getX(), root.getHeight() * 0.45f - buttonHeight / 4.0f - buttonHeight, 0.6f, Interpolation.exp10Out)));
        buttonSixSides.addAction(Actions.sequence(Actions.delay(0.45f), Actions.moveTo(buttonSixSides.getX(), root.getHeight() * 0.45f - buttonHeight / 4.0f - buttonHeight, 0.6f, Interpolation.exp10Out)));
        // With side s, achievements ends with its right edge at centre - 0.88s and leaderboards
        // starts at centre + 0.88s. Each is 0.38s away from the centred more-games button (edges
        // at centre ± 0.5s), so the three are symmetric.
        buttonAchievements.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(root.getWidth() / 2.0f - buttonAchievements.getWidth() * 1.88f, buttonAchievements.getY(), 0.6f, Interpolation.exp10Out)));
        buttonLeaderboards.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(root.getWidth() / 2.0f + buttonLeaderboards.getWidth() * 0.88f, buttonLeaderboards.getY(), 0.6f, Interpolation.exp10Out)));
        buttonMoreGames.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(buttonMoreGames.getX(), root.getHeight() * 0.1f, 0.6f, Interpolation.exp10Out)));
        // Footer icons share a 0.5 s delay but take 0.4 to 0.7 s each, so they land one after
        // another from left to right in the order cart, settings, share, sound.
        footer.cart.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(footer.cart.getX(), 0, 0.4f, Interpolation.swingOut)));
        footer.settings.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(footer.settings.getX(), 0, 0.5f, Interpolation.swingOut)));
        footer.share.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(footer.share.getX(), 0, 0.6f, Interpolation.swingOut)));
        footer.sound.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(footer.sound.getX(), 0, 0.7f, Interpolation.swingOut)));
    }

    /**
     * Inner class so that its listeners reach the screen's game and inputProcessor. Icon geometry
     * is recomputed in sizeChanged rather than in the constructor, because the footer's size is
     * only known after show().
     */
    public class MenuFooter extends Group {

        public final ImageButton cart, settings, sound, share;
        /**
         * Created on the first settings click; null until then, which updatePersonalizedAdsOption
         * checks.
         */
        public SettingsMenu settingsMenu;

        public MenuFooter() {
            cart = new ImageButton(MenuScreen.this.game.getAssetsManager().getSkin(), "cart");
            cart.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    MenuScreen.this.game.getSoundManager().play(GameSound.CLICK2);
                     // Off Android the cart always opens the purchase dialog. On Android a premium
                     // player gets the dialog, and anyone else is sent straight into the premium
                     // purchase flow.
                     if (Gdx.app.getType() != Application.ApplicationType.Android) {
                        new PurchaseDialog(MenuScreen.this.game).show();
                    } else {
                        if (MenuScreen.this.game.isPremium()) {
                            new PurchaseDialog(MenuScreen.this.game).show();
                        } else {
                            MenuScreen.this.game.purchasePremium(null);
                        }
                    }
                }
            });
            settings = new ImageButton(MenuScreen.this.game.getAssetsManager().getSkin(), "settings");
            settings.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    MenuScreen.this.game.getSoundManager().play(GameSound.CLICK2);
                    if (settingsMenu == null) {
                        settingsMenu = new SettingsMenu(MenuScreen.this.game);
                        settingsMenu.setMenuListener(new SettingsMenu.SettingsMenuListener() {
                            @Override
                            public void onMenuHide() {
                                // Reinstalls the menu's multiplexer when the settings menu reports
                                // that it has hidden, so menu taps work again.
                                Gdx.input.setInputProcessor(inputProcessor);
                            }
                        });
                    }
                    settingsMenu.show();
                }
            });
            sound = new ImageButton(MenuScreen.this.game.getAssetsManager().getSkin(), "sound-trans");
            // A checked sound button means sound is off, so its state is the inverse of
            // isEnabled().
            sound.setChecked(!game.getSoundManager().isEnabled());
            sound.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The state is toggled before the click sound is played, so the sound is
                    // requested with the new setting already applied. The button's own click also
                    // flips its checked state, which keeps it matching the inverted rule.
                    MenuScreen.this.game.getSoundManager().setEnabled(!MenuScreen.this.game.getSoundManager().isEnabled());
                    MenuScreen.this.game.getSoundManager().play(GameSound.CLICK2);
                }
            });
            share = new ImageButton(MenuScreen.this.game.getAssetsManager().getSkin(), "share-trans");
            share.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    MenuScreen.this.game.getSoundManager().play(GameSound.CLICK2);
                    MenuScreen.this.game.share(MenuScreen.this.game.getBundle().get("share"), MenuScreen.this.game.getBundle().get("share_text"));
                }
            });

            // The cart joins the group only when purchases are enabled. It is still created and
            // sized either way, so code that touches footer.cart never sees null.
            if (MenuScreen.this.game.isPurchaseEnabled()) addActor(cart);
            addActor(settings);
            addActor(sound);
            addActor(share);
        }

        @Override
        public void setParent(Group parent) {
            super.setParent(parent);
            // Resynchronising whenever the footer is attached keeps the icon right if sound was
            // toggled elsewhere, such as from the settings menu, while the menu was away.
            sound.setChecked(!MenuScreen.this.game.getSoundManager().isEnabled());
        }

        @Override
        public void sizeChanged() {
            super.sizeChanged();
            // Every icon is a square whose side equals the footer height, for example 90 at root
            // height 1000.
            int width = (int) getHeight();
            cart.setSize(width, width);
            settings.setSize(width, width);
            share.setSize(width, width);
            sound.setSize(width, width);
            if (MenuScreen.this.game.isPurchaseEnabled()) {
                // The four icons are spaced 1.3 widths apart with 0.3-width gaps, spanning centre
                // - 2.45w to centre + 2.45w, so the row is centred.
                cart.setPosition(getWidth() / 2.0f - 2.45f * width, 0);
                settings.setPosition(getWidth() / 2.0f - 1.15f * width, 0);
                share.setPosition(getWidth() / 2.0f + 0.15f * width, 0);
                sound.setPosition(getWidth() / 2.0f + 1.45f * width, 0);
            } else {
                // Without the cart, three icons are spaced 1.2 widths apart with 0.2-width gaps,
                // spanning centre - 1.7w to centre + 1.7w.
                settings.setPosition(getWidth() / 2.0f - 1.7f * width, 0);
                share.setPosition((getWidth() - width) / 2.0f, 0);
                sound.setPosition(getWidth() / 2.0f + 0.7f * width, 0);
            }
        }
    }

    /**
     * Reverses showAppearAnimations. Every control moves back to its starting spot off screen, and
     * onFinish is queued on the stage to run when the slowest move ends.
     */
    public final void showGoneAnimation(Runnable onFinish) {
        Gdx.input.setInputProcessor(null);
        logo.addAction(Actions.moveTo(logo.getX(), root.getHeight() + Gdx.graphics.getHeight() - root.getTop(), 0.5f, Interpolation.exp10In));
        // Delays fall from 0.4 s down to 0.05 s, so the bottom buttons leave first. The top-left
        // button is the last to finish at 0.4 + 0.5 = 0.9 s.
        button777.addAction(Actions.sequence(Actions.delay(0.4f), Actions.moveTo(button777.getX(), -buttonHeight - root.getY(), 0.5f, Interpolation.exp5In)));
        button777p.addAction(Actions.sequence(Actions.delay(0.35f), Actions.moveTo(button777p.getX(), -buttonHeight - root.getY(), 0.5f, Interpolation.exp5In)));
        button12.addAction(Actions.sequence(Actions.delay(0.3f), Actions.moveTo(button12.getX(), -buttonHeight - root.getY(), 0.5f, Interpolation.exp5In)));
        buttonTor.addAction(Actions.sequence(Actions.delay(0.25f), Actions.moveTo(buttonTor.getX(), -buttonHeight - root.getY(), 0.5f, Interpolation.exp5In)));
        button3.addAction(Actions.sequence(Actions.delay(0.15f), Actions.moveTo(button3.getX(), -buttonHeight - root.getY(), 0.5f, Interpolation.exp5In)));
        buttonCube.addAction(Actions.sequence(Actions.delay(0.1f), Actions.moveTo(buttonCube.getX(), -buttonHeight - root.getY(), 0.5f, Interpolation.exp5In)));
        buttonSixSides.addAction(Actions.sequence(Actions.delay(0.05f), Actions.moveTo(buttonSixSides.getX(), -buttonHeight - root.getY(), 0.5f, Interpolation.exp5In)));
        // The side and footer controls have no delay and short durations, so they clear the screen
        // well before the hex buttons.
        buttonAchievements.addAction(Actions.moveTo(-buttonAchievements.getWidth() - root.getX(), buttonAchievements.getY(), 0.2f, Interpolation.exp5In));
        buttonLeaderboards.addAction(Actions.moveTo(root.getWidth() + Gdx.graphics.getWidth() - root.getRight(), buttonLeaderboards.getY(), 0.2f, Interpolation.exp5In));
        buttonMoreGames.addAction(Actions.moveTo(buttonMoreGames.getX(), -buttonMoreGames.getHeight() - root.getY(), 0.4f, Interpolation.exp5In));
        footer.cart.addAction(Actions.moveTo(footer.cart.getX(), -footer.cart.getHeight() - root.getY(), 0.1f, Interpolation.swingIn));
        footer.settings.addAction(Actions.moveTo(footer.settings.getX(), -footer.settings.getHeight() - root.getY(), 0.2f, Interpolation.swingIn));
        footer.share.addAction(Actions.moveTo(footer.share.getX(), -footer.share.getHeight() - root.getY(), 0.3f, Interpolation.swingIn));
        footer.sound.addAction(Actions.moveTo(footer.sound.getX(), -footer.sound.getHeight() - root.getY(), 0.4f, Interpolation.swingIn));
        // The 0.9 s delay matches the longest move, so the next screen is shown only once every
        // control is off screen. Running it as a stage action keeps it on the render thread.
        stage.addAction(Actions.sequence(Actions.delay(0.9f), Actions.run(onFinish)));
    }

    /**
     * Forwards to the settings menu only once it exists; before the first settings click the call
     * does nothing.
     */
    public void updatePersonalizedAdsOption() {
        if (footer.settingsMenu != null) footer.settingsMenu.updatePersonalizedAdsOption();
    }
}
