/*
 * A pooled actor that shows a score label, for example "+12" with optional extra text, sized to
 * fit the label. Removing it from its parent also returns it to its pool, where reset sets its
 * colour back to white and clears its actions before it is used again.
 */
package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;

import tk.teldenia.hexamania.HexaMania;

public class ScoreBubble extends Group implements Pool.Poolable {
    public final Pool<ScoreBubble> pool;
    public final Label text;

    public ScoreBubble(Pool<ScoreBubble> pool) {
        this.pool = pool;
        text = new Label("0", HexaMania.self().getAssetsManager().getSkin(), "bubble");

        addActor(text);
    }

    @Override
    public boolean remove() {
        // libGDX's Pool.free calls reset on Poolable objects, so the bubble is cleared before it
        // leaves the stage.
        pool.free(this);
        return super.remove();
    }

    @Override
    public void reset() {
        setColor(Color.WHITE);
        clearActions();
    }

    public void setAdditionalText(String additionalText) {
        // Appends to the current text, so call setScore first; the bubble is then resized to the
        // label's preferred size.
        text.setText(text.getText() + additionalText);
        setSize(text.getPrefWidth(), text.getPrefHeight());
    }

    public void setScore(int score) {
        // Replaces any earlier text, including appended extra text; a score of 12 shows "+12".
        text.setText("+" + score);
        setSize(text.getPrefWidth(), text.getPrefHeight());
    }
}
