/*
 * Holds the best score per game mode and a set of achievement keys until they can be submitted,
 * and keeps them in SharedPreferences. Each setter keeps a score only if it is higher than the
 * stored one, and any accepted change raises hasData. setScore routes a GameMode to the matching
 * setter. saveToDisk writes each score under its mode's enum name, encoded through
 * SecureIntegerHolder with that same name, plus the key set under ACHIEVEMENTS_KEY. loadFromDisk
 * reads the same keys back with the same names, so the two methods must stay in step, while clear
 * resets memory and wipes the preferences file passed in.
 */
package tk.teldenia.hexamania.android;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import tk.teldenia.hexamania.domain.GameMode;
import tk.teldenia.hexamania.util.SecureIntegerHolder;

import static tk.teldenia.hexamania.domain.GameMode.MODE_12;
import static tk.teldenia.hexamania.domain.GameMode.MODE_3;
import static tk.teldenia.hexamania.domain.GameMode.MODE_6SIDES;
import static tk.teldenia.hexamania.domain.GameMode.MODE_777;
import static tk.teldenia.hexamania.domain.GameMode.MODE_777_PLUS;
import static tk.teldenia.hexamania.domain.GameMode.MODE_CUBE;
import static tk.teldenia.hexamania.domain.GameMode.MODE_RINGS;

/**
 * This class represents an outbox of unshared accomplishments.
 * We cache locally the player's accomplishments and submit them to Google Play Games
 * later, when we are logged in. This happens, for example, when the player makes a move
 * or achieves a certain achievement while we are logged out.
 **/
public class AccomplishmentsOutbox {
    /**
     * Preference key for the achievement key set. The scores are stored under GameMode names, so
     * this key must not equal any of them.
     */
    public final String ACHIEVEMENTS_KEY = "ACHIEVEMENTS";

    /**
     * Raised by any accepted score, any new achievement key or a load that finds data. Only clear
     * lowers it. Callers check it to skip pushing an empty outbox.
     */
    public boolean hasData = false;

    /**
     * One holder per mode. The modeTorScore field is the one paired with GameMode.MODE_RINGS in
     * every method below.
     */
    public final SecureIntegerHolder mode777Score = new SecureIntegerHolder();
    public final SecureIntegerHolder mode777PlusScore = new SecureIntegerHolder();
    public final SecureIntegerHolder mode12Score = new SecureIntegerHolder();
    public final SecureIntegerHolder modeTorScore = new SecureIntegerHolder();
    public final SecureIntegerHolder mode3Score = new SecureIntegerHolder();
    public final SecureIntegerHolder modeCubeScore = new SecureIntegerHolder();
    public final SecureIntegerHolder modeSixSidesScore = new SecureIntegerHolder();
    /**
     * Because this is a set, unlocking the same key again adds nothing.
     */
    public final Set<String> achievementsKeys = new HashSet<>();

    public AccomplishmentsOutbox() { }

    /**
     * Set.add returns false for a key already present, so a duplicate leaves hasData unchanged.
     */
    public void addAchievementKey(String key) {
        if (achievementsKeys.add(key)) {
            hasData = true;
        }
    }

    /**
     * Resets every score to 0 and empties the key set. It then removes every entry of the given
     * preferences, not only the keys saveToDisk writes. apply writes the change asynchronously.
     */
    public void clear(SharedPreferences preferences) {
        hasData = false;
        mode777Score.set(0);
        mode777PlusScore.set(0);
        mode12Score.set(0);
        modeTorScore.set(0);
        mode3Score.set(0);
        modeCubeScore.set(0);
        modeSixSidesScore.set(0);
        achievementsKeys.clear();
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Returns the live set itself, so any change made through it alters the outbox and what
     * saveToDisk writes.
     */
    public Set<String> getAchievementKeys() {
        return achievementsKeys;
    }

    public int getMode12Score() {
        return mode12Score.getValue();
    }

    public int getMode3Score() {
        return mode3Score.getValue();
    }

    public int getMode777PlusScore() {
        return mode777PlusScore.getValue();
    }

    public int getMode777Score() {
        return mode777Score.getValue();
    }

    public int getModeCubeScore() {
        return modeCubeScore.getValue();
    }

    public int getModeSixSidesScore() {
        return modeSixSidesScore.getValue();
    }

    public int getModeTorScore() {
        return modeTorScore.getValue();
    }

    public boolean hasData() {
        return hasData;
    }

    /**
     * Decoded scores replace the in-memory values, but stored achievement keys are merged into the
     * current set rather than replacing it. A missing score entry reaches decode as an empty
     * string with its mode name, and a missing key set falls back to an empty set.
     */
    public void loadFromDisk(SharedPreferences preferences) {
        mode777Score.decode(preferences.getString(MODE_777.name(), ""), MODE_777.name());
        mode777PlusScore.decode(preferences.getString(MODE_777_PLUS.name(), ""), MODE_777_PLUS.name());
        mode12Score.decode(preferences.getString(MODE_12.name(), ""), MODE_12.name());
        modeTorScore.decode(preferences.getString(MODE_RINGS.name(), ""), MODE_RINGS.name());
        mode3Score.decode(preferences.getString(MODE_3.name(), ""), MODE_3.name());
        modeCubeScore.decode(preferences.getString(MODE_CUBE.name(), ""), MODE_CUBE.name());
        modeSixSidesScore.decode(preferences.getString(MODE_6SIDES.name(), ""), MODE_6SIDES.name());
        achievementsKeys.addAll(preferences.getStringSet(ACHIEVEMENTS_KEY, new HashSet<>()));

        // If there's data, set to true.
        if (mode777Score.getValue() > 0 || mode777PlusScore.getValue() > 0 || mode12Score.getValue() > 0 || modeTorScore.getValue() > 0 || mode3Score.getValue() > 0 || modeCubeScore.getValue() > 0 || modeSixSidesScore.getValue() > 0 || achievementsKeys.size() > 0) {
	        // hasData is only raised here, never lowered. A flag already set before loading stays
	        // set, and a load where every score is 0 or below and no keys exist leaves the flag as
	        // it was.
	        this.hasData = true;
        }
    }

    /**
     * Writes the current state without checking hasData, so an empty outbox overwrites the stored
     * entries with zero scores and an empty set. Each encode gets the same mode name that
     * loadFromDisk passes to decode.
     */
    public void saveToDisk(SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(MODE_777.name(), mode777Score.encode(MODE_777.name()));
        editor.putString(MODE_777_PLUS.name(), mode777PlusScore.encode(MODE_777_PLUS.name()));
        editor.putString(MODE_12.name(), mode12Score.encode(MODE_12.name()));
        editor.putString(MODE_RINGS.name(), modeTorScore.encode(MODE_RINGS.name()));
        editor.putString(MODE_3.name(), mode3Score.encode(MODE_3.name()));
        editor.putString(MODE_CUBE.name(), modeCubeScore.encode(MODE_CUBE.name()));
        editor.putString(MODE_6SIDES.name(), modeSixSidesScore.encode(MODE_6SIDES.name()));
        editor.putStringSet(ACHIEVEMENTS_KEY, achievementsKeys);
        editor.apply();
    }

    /**
     * Keeps the maximum. For example, with 50 stored, 40 is ignored and 60 replaces it and raises
     * hasData. A score equal to the stored one changes nothing, and the other mode setters follow
     * the same rule.
     */
    public final void setMode12Score(int newScore) {
        if (newScore > mode12Score.getValue()) {
            mode12Score.set(newScore);
            hasData = true;
        }
    }

    public final void setMode3Score(int newScore) {
        if (newScore > mode3Score.getValue()) {
            mode3Score.set(newScore);
            hasData = true;
        }
    }

    public final void setMode777PlusScore(int newScore) {
        if (newScore > mode777PlusScore.getValue()) {
            mode777PlusScore.set(newScore);
            hasData = true;
        }
    }

    public final void setMode777Score(int newScore) {
        if (newScore > mode777Score.getValue()) {
            mode777Score.set(newScore);
            hasData = true;
        }
    }

    public final void setModeCubeScore(int newScore) {
        if (newScore > modeCubeScore.getValue()) {
            modeCubeScore.set(newScore);
            hasData = true;
        }
    }

    public final void setModeSixSidesScore(int newScore) {
        if (newScore > modeSixSidesScore.getValue()) {
            modeSixSidesScore.set(newScore);
            hasData = true;
        }
    }

    public final void setModeTorScore(int newScore) {
        if (newScore > modeTorScore.getValue()) {
            modeTorScore.set(newScore);
            hasData = true;
        }
    }

    /**
     * Modes without a case fall to default and are dropped silently. A new GameMode therefore
     * needs a case here, a field, and entries in load, save, clear and the push code.
     */
    public void setScore(GameMode mode, int score) {
        switch (mode) {
            case MODE_777 :
                setMode777Score(score);
                break;
            case MODE_777_PLUS :
                setMode777PlusScore(score);
                break;
            case MODE_12 :
                setMode12Score(score);
                break;
            case MODE_RINGS :
                setModeTorScore(score);
                break;
            case MODE_3 :
                setMode3Score(score);
                break;
            case MODE_CUBE:
                setModeCubeScore(score);
                break;
            case MODE_6SIDES :
                setModeSixSidesScore(score);
                break;
	        default:
	        	break;
        }
    }
}
