/*
 * A full-screen panel listing six other games, which slides up from below the screen when shown
 * and back down when hidden. show() saves the current input processor and installs the menu's own
 * multiplexer; hide() puts the saved one back, so show() has to run before hide() for the restore
 * to mean anything. Each entry is a GameListItem that lays out its icon, title and description
 * from its own size; clicking an entry plays a sound and asks the game for that game's page. All
 * placement is a fraction of the content bounds' height, so the layout scales with the screen.
 */
package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import tk.teldenia.hexamania.AppPage;
import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.service.GameSound;

public class MoreGamesMenu extends Group {

    public final HexaMania game;
    public InputProcessor inputProcessor;
    public InputProcessor parentInputProcessor;

    public MoreGamesMenu(final HexaMania game) {

        this.game = game;

        // The stage comes first so the buttons and list items get touches before the key handler;
        // Escape or the Android Back key closes the menu, and the adapter reports every key as
        // handled.
        inputProcessor = new InputMultiplexer(game.getStage(), new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                    MoreGamesMenu.this.hide();
                }

                return true;
            }
        });

        // The group spans the screen and starts one full screen-height below it; show() slides it
        // up to y 0 and hide() slides it back to this spot.
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        setPosition(0f, -Gdx.graphics.getHeight());

        Image bgImage = new Image(game.getAssetsManager().getTextureRegion("bg_color"));
        // The background covers the content bounds, centred across the screen-wide group: with a
        // 1080-wide screen and 900-wide content, x is 540 - 450 = 90.
        bgImage.setSize(game.getContentBounds().getWidth(), game.getContentBounds().height);
        bgImage.setPosition(getWidth() / 2f - bgImage.getWidth() / 2f, game.getContentBounds().y);

        ImageButton backButton = new ImageButton(game.getAssetsManager().getSkin(), "ok");
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK);
                MoreGamesMenu.this.hide();
            }
        });

        // A square back button, 10% of the content height, centred horizontally on the bottom edge
        // of the background.
        backButton.setSize(game.getContentBounds().height * 0.1f, game.getContentBounds().height * 0.1f);
        backButton.setPosition((getWidth() - backButton.getWidth()) / 2f, bgImage.getY());

        // Newlines in the bundle text become spaces so the title stays on one line, framed by
        // dashes.
        Label titleLabel = new Label("- " + game.getBundle().get("more_games").replace('\n', ' ') + " -", game.getAssetsManager().getSkin());

        Container titleContainer = new Container(titleLabel);
        titleContainer.setWidth(bgImage.getWidth());
        // The container takes the full background width, which centres the label; its y is 97% up
        // the background.
        titleContainer.setPosition(bgImage.getX(), bgImage.getY() + bgImage.getHeight() * 0.97f);

        // Cast to int so separators are whole pixels: a background 1000 px tall gives 2 px lines.
        int lineThickness = (int) (bgImage.getHeight() * 0.002f);
        // Each item is 12% of the background height, and items step down by 14% (0.81, 0.67 ...
        // 0.11). That leaves a 2% gap between items, and each separator sits in the middle of it,
        // 1% below the item above.
        float gameListItemSize = bgImage.getHeight() * 0.12f;

        // Arguments are the atlas region for the icon, then the bundle keys for title and
        // description; only the 4sides entry uses a region name that differs from its title key.
        Actor tentwelveItem = new GameListItem("tentwelve", "tentwelve", "tentwelve_descr");
        tentwelveItem.setSize(bgImage.getWidth(), gameListItemSize);
        tentwelveItem.setPosition(bgImage.getX(), bgImage.getY() + bgImage.getHeight() * 0.81f);
        tentwelveItem.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK2);
                // The menu is not hidden here; the click only plays a sound and asks the game for
                // the page.
                game.goToAppPage(AppPage.TEN_TWELVE);
            }
        });

        Image line1 = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
        line1.setSize(bgImage.getWidth(), lineThickness);
        // The y is truncated to a whole pixel as well, so the thin line is not blurred across two
        // pixel rows.
        line1.setPosition(bgImage.getX(), (int) (bgImage.getY() + bgImage.getHeight() * 0.80f));

        Actor squatrisItem = new GameListItem("squatris", "squatris", "squatris_descr");
        squatrisItem.setSize(bgImage.getWidth(), gameListItemSize);
        squatrisItem.setPosition(bgImage.getX(), bgImage.getY() + bgImage.getHeight() * 0.67f);
        squatrisItem.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK2);
                game.goToAppPage(AppPage.SQUATRIS);
            }
        });

        Image line2 = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
        line2.setSize(bgImage.getWidth(), lineThickness);
        line2.setPosition(bgImage.getX(), (int) (bgImage.getY() + bgImage.getHeight() * 0.66f));

        Actor inblockItem = new GameListItem("inblock", "inblock", "inblock_descr");
        inblockItem.setSize(bgImage.getWidth(), gameListItemSize);
        inblockItem.setPosition(bgImage.getX(), bgImage.getY() + bgImage.getHeight() * 0.53f);
        inblockItem.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK2);
                game.goToAppPage(AppPage.INBLOCK);
            }
        });

        Image line3 = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
        line3.setSize(bgImage.getWidth(), lineThickness);
        line3.setPosition(bgImage.getX(), (int) (bgImage.getY() + bgImage.getHeight() * 0.52f));

        Actor foursidesItem = new GameListItem("4sides", "foursides", "foursides_descr");
        foursidesItem.setSize(bgImage.getWidth(), gameListItemSize);
        foursidesItem.setPosition(bgImage.getX(), bgImage.getY() + bgImage.getHeight() * 0.39f);
        foursidesItem.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK2);
                game.goToAppPage(AppPage.FOUR_SIDES);
            }
        });

        Image line4 = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
        line4.setSize(bgImage.getWidth(), lineThickness);
        line4.setPosition(bgImage.getX(), (int) (bgImage.getY() + bgImage.getHeight() * 0.38f));

        Actor g2048Item = new GameListItem("g2048", "g2048", "g2048_descr");
        g2048Item.setSize(bgImage.getWidth(), gameListItemSize);
        g2048Item.setPosition(bgImage.getX(), bgImage.getY() + bgImage.getHeight() * 0.25f);
        g2048Item.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK2);
                game.goToAppPage(AppPage.G2048);
            }
        });

        Image line5 = new Image(game.getAssetsManager().getTextureRegion("orange_color"));
        line5.setSize(bgImage.getWidth(), lineThickness);
        line5.setPosition(bgImage.getX(), (int) (bgImage.getY() + bgImage.getHeight() * 0.24f));

        Actor tritbitsItem = new GameListItem("tritbits", "tritbits", "tritbits_descr");
        tritbitsItem.setSize(bgImage.getWidth(), gameListItemSize);
        tritbitsItem.setPosition(bgImage.getX(), bgImage.getY() + bgImage.getHeight() * 0.11f);
        tritbitsItem.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getSoundManager().play(GameSound.CLICK2);
                game.goToAppPage(AppPage.TRITBITS);
            }
        });

        // Order of adding sets draw order: the background is drawn first and the back button last,
        // on top of everything.
        addActor(bgImage);
        addActor(titleContainer);
        addActor(tentwelveItem);
        addActor(line1);
        addActor(squatrisItem);
        addActor(line2);
        addActor(inblockItem);
        addActor(line3);
        addActor(foursidesItem);
        addActor(line4);
        addActor(g2048Item);
        addActor(line5);
        addActor(tritbitsItem);
        addActor(backButton);
    }

    /**
     * Restores the saved input processor at once, then slides the group down to one screen-height
     * below over 0.7 s and removes it from the stage when the move ends. clearActions() cancels a
     * show slide still running, so the two moves never fight. If show() was never called, the
     * saved processor is still null and null is installed.
     */
    public void hide() {
        Gdx.input.setInputProcessor(parentInputProcessor);
        clearActions();
        addAction(Actions.sequence(Actions.moveTo(0, -Gdx.graphics.getHeight(), 0.7f, Interpolation.swing)
                ,Actions.removeActor()));
    }


    /**
     * Saves whatever processor is active before replacing it, so hide() can hand input back; the
     * slide starts from the group's current position.
     */
    public void show() {
        parentInputProcessor = Gdx.input.getInputProcessor();
        Gdx.input.setInputProcessor(inputProcessor);

        clearActions();
        addAction(Actions.moveTo(0f, 0f, 0.7f, Interpolation.swing));
        game.getStage().addActor(this);
    }

    /**
     * A non-static inner class, so it reaches the enclosing menu's game for atlas, skin and
     * bundle. Children are placed only in sizeChanged(), so an item has no layout until its size
     * is set after construction, as the menu does for each entry.
     */
    public class GameListItem extends Group {
        public Image icon;
        public Label title;
        public Label description;


        public GameListItem(final String iconRegion, final String titleKey, final String descriptionKey) {
            icon = new Image(game.getAssetsManager().getAtlas().findRegion(iconRegion));
            title = new Label(game.getBundle().get(titleKey), game.getAssetsManager().getSkin(), "tutorial");
            description = new Label(game.getBundle().get(descriptionKey), game.getAssetsManager().getSkin(), "small");

            // Wrapping lets a long description break across lines within the width set in
            // sizeChanged().
            description.setWrap(true);

            addActor(icon);
            addActor(title);
            addActor(description);
        }

        @Override
        public void sizeChanged() {
            super.sizeChanged();

            // The icon is a square as tall as the item; text starts at 1.1 times the height,
            // leaving a gap. For a 600 by 100 item: icon 100x100 at the left, title at (110, 75),
            // description 490 by 70 at (110, 0).
            icon.setSize(getHeight(), getHeight());
            title.setPosition(getHeight() * 1.1f, getHeight() * 0.75f);
            description.setSize(getWidth() - getHeight() * 1.1f, getHeight() * 0.7f);
            description.setPosition(getHeight() * 1.1f, 0f);
        }
    }
}
