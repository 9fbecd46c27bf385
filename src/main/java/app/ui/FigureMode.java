package app.ui;

import com.badlogic.gdx.utils.I18NBundle;

/**
 * The enum class to structure the figure sets during gameplay.
 */
public enum FigureMode {
    MODE_777(false),
    MODE_777_PLUS(true),
    MODE_12(false),
    MODE_RINGS(true),
    MODE_3(false),
    MODE_CUBE(true),
    MODE_6SIDES(false);

    public final boolean extended;

    FigureMode(boolean extended) {
        this.extended = extended;
    }

    /**
     * Uses the constant name as the lookup key, so renaming a constant changes its key.
     */
    public final String localize(I18NBundle strings) {
        return strings.get(this.name());
    }
}
