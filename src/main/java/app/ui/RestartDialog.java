/*
 * A confirmation panel owned by a ResultPanel: the "restart" message spans it centred, with an ok
 * button on the left wired to RestartClick id 0 and an exit button on the right wired to id 1.
 * Casting owner.game to HexamaniaGame needs an owner built with the no-argument ResultPanel
 * constructor.
 */
package app.ui;

import app.core.HexamaniaGame;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public final class RestartDialog extends SlidePanel {

    public final ResultPanel owner;

    public RestartDialog(ResultPanel owner) {
        super(HexamaniaGame.viewWidth * .96f,
                HexamaniaGame.viewWidth * .23f, 4);

        this.owner = owner;

        float m = 0.88f * HexamaniaGame.viewWidth;
        float h = HexamaniaGame.viewWidth * .2f;

        Label message = new Label(((HexamaniaGame) owner.game).strings.get("restart"), (Skin) ((HexamaniaGame) owner.game).uiAssets.skin, "medium");
        message.setSize(getWidth(), getHeight());
        message.setAlignment(Align.center);

        ImageButton restartButton = new ImageButton((Skin) ((HexamaniaGame) owner.game).uiAssets.skin, "ok");
        restartButton.setSize(h, h);
        restartButton.setPosition(getWidth() / 2 - m / 2, getHeight() / 2 - h / 2);
        restartButton.addListener(new RestartClick(this, 0));

        ImageButton exitButton = new ImageButton((Skin) ((HexamaniaGame) owner.game).uiAssets.skin, "exit");
        exitButton.setSize(h, h);
        // With m = 0.88 and h = 0.2 viewWidth in the 0.96-wide panel, ok spans 0.04 to 0.24 and
        // exit 0.72 to 0.92, equal 0.04 margins; both sit (0.23 - 0.2)/2 = 0.015 viewWidth from
        // the bottom.
        exitButton.setPosition(getWidth() / 2 - m / 2 + m - exitButton.getWidth(), getHeight() / 2 - h / 2);
        exitButton.addListener(new RestartClick(this, 1));

        addActor(message);
        addActor(restartButton);
        addActor(exitButton);
    }
}
