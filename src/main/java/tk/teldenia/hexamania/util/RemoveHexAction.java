/*
 * A scene2d action that, when run, calls remove and then free on its assigned hex, finishing in
 * one step.
 */
package tk.teldenia.hexamania.util;

import com.badlogic.gdx.scenes.scene2d.Action;

import tk.teldenia.hexamania.domain.Hex;

public class RemoveHexAction extends Action {

    public Hex hex;
    @Override
    public boolean act(float delta) {
        hex.remove();
        hex.free();
        return true;
    }

    public void setHex(Hex hex) {
        this.hex = hex;
    }

}
