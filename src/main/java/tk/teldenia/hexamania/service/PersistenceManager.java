/*
 * Wraps the libGDX Preferences store named "hexamania.prefs". The put, set and save methods change
 * only the in-memory values; nothing reaches storage until persist() flushes them.
 */
package tk.teldenia.hexamania.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PersistenceManager {

    public final Preferences preferences;

    public PersistenceManager() {
        // Gdx.app must already be running, so this object can only be built after the libGDX
        // application has started.
        this.preferences = Gdx.app.getPreferences("hexamania.prefs");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInteger(String key, int defaultValue) {
        return preferences.getInteger(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * A missing key gives an empty string rather than null.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void persist() {
        preferences.flush();
    }

    public void putBoolean(String key, boolean value) {
        preferences.putBoolean(key, value);
    }

    public void putInteger(String key, int value) {
        preferences.putInteger(key, value);
    }

    public void putLong(String key, long value) {
        preferences.putLong(key, value);
    }

    public void saveString(String key, String value) {
        preferences.putString(key, value);
    }

    /**
     * Behaves exactly like putBoolean: it writes to the store without flushing.
     */
    public void setBoolean(String key, boolean value) {
        preferences.putBoolean(key, value);
    }


}
