/*
 * Shared base for playable screens. It keeps one shared score bar, installs the input handlers on
 * attach, saves progress on reset and hide, and opens the pause menu, the no-moves dialog and an
 * interstitial ad. Subclasses supply the board in logic, the saving, resetting and exit animation.
 * attachRoot and reset read mode and logic, so both must be set first.
 */
package app.screen;

import com.google.android.gms.internal.ads.l90;

import board.Board;
import core.GameApp;
import platform.AdHelper;
import platform.AdTask;
import platform.FlagStore;
import services.AdService;
import tk.teldenia.hexamania.android.AndroidLauncher;
import app.ui.DialogListener;
import ui.GameMode;
import ui.PauseMenu;
import ui.ScoreBar;

public abstract class BaseGameScreen extends BaseScreen {
   public int bestScore;
   public GameMode mode;
   public final ScoreBar scoreBar;

   public Board logic;
   public PauseMenu pauseMenu;
   /**
    * Handlers are passed in this order: the kind-0 extra-pointer filter, the stage, then the
    * kind-1 back-key handler.
    */
   public final r1.h_2 tasks = new r1.h_2(new BackKeyHandler(this, 0), this.stage, new BackKeyHandler(this, 1));

   public DialogListener noMovesListener;

   public abstract void resetGame();

   public BaseGameScreen(GameApp game) {
      super(game);
      l90 n = game.screens;
      // The score bar is built once and cached in the shared screens holder, so every game screen
      // reuses it and zeroes both scores here.
      if (n.p == null) {
         n.p = new ScoreBar((GameApp) n.a);
      }
      this.scoreBar = (ScoreBar) n.p;
      this.scoreBar.setScore(0);
      this.scoreBar.setBestScore(0);
   }

   public final c3.c_2 touchHandler = new c3.c_2(this);

   @Override
   public void attachRoot() {
      super.attachRoot();
      float scoreBarWidth = GameApp.worldWidth;
      ScoreBar scoreBar = this.scoreBar;
      scoreBar.setSize(scoreBarWidth, scoreBarWidth * 0.2F);
      scoreBar.setPosition(0.0F, this.root.getHeight() - scoreBar.getHeight());
      this.root.addActor(scoreBar);
      r1.f_2.d.n(this.tasks);
      // The flag key is per mode, e.g. MODE_CUBE_TUTORIAL. On the first attach an action is queued
      // to run after one second, and the flag is set so it runs once. The flag is only flushed
      // later by reset or onHide.
      if (!this.game.prefs.getBoolean(this.mode.name() + "_" + "TUTORIAL", false)) {
         this.game.stage.v(q2.a_2.i(q2.a_2.c(1.0F), q2.a_2.g(new androidx.activity.a_2(8, this))));
         this.game.prefs.putBoolean(this.mode.name() + "_" + "TUTORIAL", true);
      }
   }

   @Override
   public final void reset() {
      super.reset();
      ((d6.b) this.game.gameServices).x(this.mode, this.logic.score.t());
      this.saveProgress();
      this.game.prefs.flush();
   }

   @Override
   public final void onHide() {
      this.saveProgress();
      this.game.prefs.flush();
   }

   public abstract void saveProgress();

   public abstract void animateOut(Runnable andThen);

   public final void showInterstitial() {
      this.game.showMainMenu();
      AdService platform = this.game.ads;
      AndroidLauncher launcher = (AndroidLauncher) GameApp.getInstance().launcher;
      // The ad is requested only when the launcher's flag set lacks that entry and the ad counter
      // is zero. The request is then posted to the UI thread.
      if (!FlagStore.of(launcher).flags.contains("Jsdf8SDfl1") && platform.counter == 0) {
         AndroidLauncher adLauncher = (AndroidLauncher) platform.launcher;
         if (!FlagStore.of(adLauncher).flags.contains("Jsdf8SDfl1")) {
            AdHelper adHelper = adLauncher.adHelper;
            if (adHelper != null) {
               adHelper.activity.runOnUiThread(new AdTask(adHelper, 1));
            }
         }
      }
   }

   public final void showPauseMenu() {
      if (this.pauseMenu == null) {
         l90 n = this.game.screens;
         if (n.l == null) {
            n.l = new PauseMenu();
         }
         this.pauseMenu = (PauseMenu) n.l;
      }

      // Skipped while the menu is already attached, so a repeated back key does not show it twice.
      if (!this.pauseMenu.hasParent()) {
         PauseMenu menu = this.pauseMenu;
         menu.callback = this.touchHandler;
         menu.show(this.mode);
      }
   }

   public final void showNoMovesDialog(boolean showUndo) {
      this.game.screens.c().h = this.noMovesListener;
      this.game.screens.c().i = showUndo;
      this.game.screens.c().b();
   }
}
