/*
 * Game variants, each flagged for whether figures may be rotated; the constant's name also serves
 * as the bundle key for its localised display name.
 */
package tk.teldenia.hexamania.domain;

import com.badlogic.gdx.utils.I18NBundle;

public enum GameMode {

    MODE_777(false),
    MODE_777_PLUS(true),
    MODE_12(false),
    MODE_RINGS(true),
    MODE_3(false),
    MODE_CUBE(true),
    MODE_6SIDES(false);

    public boolean rotationsEnabled;

    GameMode(boolean rotationsEnabled) {
        this.rotationsEnabled = rotationsEnabled;
    }

    public String getLocalisedName(I18NBundle bundle) {
        return bundle.get(name());
    }

    public boolean isRotationsEnabled() {
        return rotationsEnabled;
    }

}
