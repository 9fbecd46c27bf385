/*
 * A slide-in panel showing the "no_moves" message, an undo button on the left and an exit button
 * on the right; both buttons report through DialogClick to the DialogListener in listener. The
 * undo button is attached only in show, according to undoVisible, so callers set undoVisible and
 * listener before each show.
 */
package app.ui;

import app.core.HexamaniaGame;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public final class ConfirmDialog extends SlidePanel {

    public final ImageButton undoButton;
    public final HexamaniaGame game;

    public boolean undoVisible;

    public DialogListener listener;

    public ConfirmDialog() {
        super(HexamaniaGame.viewWidth * .96f, HexamaniaGame.viewWidth * .23076f, 2);

        setPosition(getX(), r1.f_2.b.c);

        game = HexamaniaGame.getInstance();

        float h = HexamaniaGame.viewWidth * .18f;

        Label message = new Label(game.strings.get("no_moves"), (Skin) game.uiAssets.skin, "medium");
        message.setSize(getWidth(), getHeight());
        message.setAlignment(Align.center);

        undoButton = new ImageButton((Skin) game.uiAssets.skin, "undo");
        undoButton.setSize(h, h);
        // Buttons sit 0.44 viewWidth either side of centre: undo starts at 0.48 - 0.44 = 0.04
        // viewWidth and exit ends at 0.92, equal 0.04 margins in the 0.96-wide panel, both centred
        // vertically.
        undoButton.setPosition(getWidth() / 2 - .88f * HexamaniaGame.viewWidth / 2, getHeight() / 2 - h / 2);
        undoButton.addListener(new DialogClick(this, 0));

        ImageButton exitButton = new ImageButton((Skin) game.uiAssets.skin, "exit");
        exitButton.setSize(h, h);
        exitButton.setPosition(getWidth() / 2 + .88f * HexamaniaGame.viewWidth / 2 - exitButton.getWidth(), getHeight() / 2 - h / 2);
        exitButton.addListener(new DialogClick(this, 1));

        addActor(message);
        addActor(exitButton);
    }

    @Override
    public final void show() {
        super.show();
        r1.f_2.d.n(game.gameState);

        // An unset listener throws IllegalStateException here on each show.
        if (listener == null)
            throw new IllegalStateException("dialog listener not set");

        if (!undoVisible)
            removeActor(undoButton);
        else addActor(undoButton);
    }
}
