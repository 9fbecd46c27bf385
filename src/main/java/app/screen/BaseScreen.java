/*
 * Base for every screen. It holds the game, its stage and a root group. attachRoot sizes the root
 * to the view bounds, adds the shared effect layer and puts the root on the stage. reset clears
 * the stage and the root.
 */
package app.screen;

import com.badlogic.gdx.graphics.Color;

import core.GameApp;
import app.ui.Palette;
import ui.EffectLayer;

public abstract class BaseScreen {
   public final p2.e_2 root = new p2.e_2();

   public final GameApp game;
   public final p2.i_2 stage;
   public final Color background = Palette.background;

   public BaseScreen(GameApp game) {
      this.game = game;
      this.stage = game.stage;
   }

   public void attachRoot() {
      this.root.setBounds(this.game.viewBounds.x, this.game.viewBounds.y, this.game.viewBounds.width, this.game.viewBounds.height);
      this.root.setOrigin(1);
      this.root.addActor((EffectLayer) this.game.screens.b);
      this.stage.u.addActor(this.root);
   }

   public void reset() {
      this.stage.E();
      this.stage.D();
      this.stage.w();
      this.stage.u.clear();
      this.root.clear();
   }

   public void onHide() {
   }
}
