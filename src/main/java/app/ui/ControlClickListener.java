/*
 * Reacts to a header button click. Index 0 plays a click sound and opens a tutorial over the
 * current game screen. Any other index plays the same sound and opens the pause menu.
 */
package app.ui;

import app.core.HexamaniaGame;
import app.input.ButtonListener;
import app.platform.App;
import app.scene.Group;
import app.screen.BaseGameScreen;
import app.sound.SoundEffect;

/**
 * Handles clicks on help/pause buttons
 */
public final class ControlClickListener extends ButtonListener {

    public final int index;
    public final HexamaniaGame game;

    public ControlClickListener(HexamaniaGame game, int index) {
        this.index = index;
        this.game = game;
    }

    @Override
    public void clicked() {
        switch (index) {
            case 0://help
                game.threadPool.play(SoundEffect.CLICK2);
                var screen = (BaseGameScreen) game.currentScreen;
                var tutorial = new TutorialScreen(screen.mode);
                Group root = screen.root;
                // The current input processor is stored on the tutorial before the next line
                // replaces it with the tutorial's back listener.
                tutorial.returnScreen = App.input.processor;
                App.input.setProcessor(tutorial.backListener);
                root.addActor(tutorial);
                break;
            default://pause
                game.threadPool.play(SoundEffect.CLICK2);
                ((BaseGameScreen) game.currentScreen).showPauseMenu();
        }
    }
}
