package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;

import tk.teldenia.hexamania.HexaMania;

/**
 * Reusable sprite; reset() clears actions, scale and texture but keeps pool and index.
 */
public class Hex extends Actor implements Pool.Poolable {
    public Pool pool;
    public TextureRegion texture;

    public int index;

    @Override
    public final void reset() {
        clearActions();

        setScale(1, 1);
        texture = null;
    }

    @Override
    public final void sizeChanged() {
        super.sizeChanged();

        // Re-centre the origin on every resize so scale and rotation in draw pivot around the
        // middle.
        setOrigin(Align.center);
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    public final void free(){
        pool.free(this);
    }

    public void setPool(Pool pool) {
        this.pool = pool;
    }

    public void setTexture(int index, TextureRegion texture) {
        this.index = index;
        this.texture = texture;
    }

    public int getIndex() {
        return index;
    }

    /**
     * A new hex of the same index from the game's pool, as a saved field is rebuilt.
     */
    public Hex getCopy() {
        return HexaMania.self().getActorManager().getHex(index);
    }
}
