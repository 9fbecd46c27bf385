package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import app.core.HexamaniaGame;
import t2.t0_2;
import t2.u0_2;

/**
 * Label showing a positive number.
 * All of the created instances are poolable.
 */
public final class ScorePopup extends p2.e_2 implements t0_2
{
    /**
     * The label is built once per popup and kept across pool cycles; showScore only changes its
     * text and the group size.
     */
    public final Label scoreLabel = new Label("0",
                                              (Skin) HexamaniaGame
                                                  .getInstance()
                                                  .uiAssets
                                                  .skin,
                                              "bubble");

    /**
     * Construct a new score popup that remembers the given pool to release it
     * once removed on {@link #remove()} method.
     */
    public ScorePopup(final u0_2 pool)
    {
        this.pool = pool;//Remember the pool to release it on removal

        addActor(scoreLabel);
    }

    /**
     * Fill this popup to display the given score points
     * formatted as {@code +n}.
     */
    public final void showScore(final int score)
    {
        scoreLabel.setText("+" + score);

        //Set the preferred size on the group to have it fit its child.
        setSize(scoreLabel.getPrefWidth(),
                scoreLabel.getPrefHeight());
    }

    /**
     * Each call passes this popup to pool.a before detaching it, whether or not it currently has a
     * parent.
     */
    @Override
    public final boolean remove()
    {
        pool.a(this);//Return the popup to its pool on removal.
        return super.remove();
    }

    /**
     * Runs before the popup is reused, so the fade and the pending actions from its previous
     * showing don't carry over.
     */
    @Override
    public final void reset()
    {
        setColor(1f, 1f, 1f, 1f);//Full opaque to be shown again.

        //Remove possibly lingering actions before the popup is reused.
        clearActions();
    }

    public final u0_2 pool;
}
