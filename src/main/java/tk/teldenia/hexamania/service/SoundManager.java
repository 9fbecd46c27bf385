/*
 * Gates every sound played through it behind an on/off flag. The flag is read from preferences
 * when the object is built and saved whenever it changes.
 */
package tk.teldenia.hexamania.service;

import tk.teldenia.hexamania.HexaMania;

public class SoundManager {
    public final HexaMania game = HexaMania.self();

    public boolean enabled;

    public SoundManager() {
        // Sound is on when no value has been stored yet. The game's persistence manager must exist
        // before this constructor runs.
        this.enabled = game.getPersistenceManager().getBoolean("SOUND_ENABLED", true);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void play(GameSound sound) {
        if (enabled) {
            sound.play();
        }
    }

    /**
     * The setting is written and flushed at once, as the settings toggles are.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        game.getPersistenceManager().setBoolean("SOUND_ENABLED", enabled);
        game.getPersistenceManager().persist();
        game.soundStateChanged();
    }
}
