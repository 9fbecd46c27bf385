/*
 * Base libGDX screen built on the game's stage: show() sizes a root group to the content bounds,
 * adds the background and attaches root; render() clears to a fixed color, then acts and draws the
 * stage; hide() empties stage and root.
 */
package tk.teldenia.hexamania.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;

import tk.teldenia.hexamania.HexaMania;

public class BaseScreen implements Screen {
    public final Group root = new Group();
    public HexaMania game;
    public Stage stage;

    public BaseScreen(HexaMania game) {
        this.game = game;
        this.stage = this.game.getStage();
    }

    @Override
    public void dispose() {

    }

    @Override
    public void hide() {
        // The stage comes from the game rather than this screen, so its actors are removed here
        // before another screen uses it.
        stage.clear();
        root.clear();
    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.1451f, 0.1922f, 0.2157f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Frame time is capped at 0.033 s, so after a 0.5 s stall actions advance only 0.033 s.
        stage.act(Math.min(delta, 0.033f));
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {
        root.setBounds(game.getContentBounds().x, game.getContentBounds().y, game.getContentBounds().width, game.getContentBounds().height);
        root.setOrigin(Align.center);
        root.addActor(game.getActorManager().getBackground());
        stage.addActor(root);
    }
}
