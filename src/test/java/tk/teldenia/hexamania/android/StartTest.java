package tk.teldenia.hexamania.android;

import org.junit.Test;

import tk.teldenia.hexamania.screen.MenuScreen;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The start: the launcher runs the game, which opens on the menu. */
public class StartTest extends GameHarness {

    @Test
    public void launcherOpensTheMenu() throws Exception {
        start();

        MenuScreen menu = game.menuScreen;
        assertSame(menu, game.getScreen());
        assertSame(game.getStage().getRoot(), menu.root.getParent());
        assertTrue(menu.root.getChildren().contains(menu.button777, true));
        assertTrue(menu.root.getChildren().contains(menu.buttonSixSides, true));
        // Purchases are enabled before the menu is built, so its footer holds the cart.
        assertSame(menu.footer, menu.footer.cart.getParent());
    }
}
