/*
 * Each constant pairs an internal sound file path with the Sound loaded from it.
 * AssetsManager.load queues the path, fetches the loaded Sound and then calls setSound.
 */
package tk.teldenia.hexamania.service;

import com.badlogic.gdx.audio.Sound;

public enum GameSound {
    CLICK("sound/click.mp3"),
    CLICK2("sound/click2.mp3"),
    PLACE("sound/place.mp3"),
    CLEAR("sound/clear.mp3"),
    DISPENSE("sound/dispense.mp3"),
    COLLAPSE("sound/collapse.mp3"),
    WIN1("sound/win1.mp3"),
    WIN2("sound/win2.mp3"),
    POSITIVE("sound/positive.mp3"),
    SELECT("sound/select.mp3"),
    CLEAR1("sound/clear1.mp3"),
    CLEAR2("sound/clear2.mp3"),
    CLEAR3("sound/clear3.mp3"),
    CLEAR4("sound/clear4.mp3"),
    CLEAR5("sound/clear5.mp3");

    public final String name;
    public Sound sound;

    GameSound(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * sound is null until setSound has run, so calling this before assets are loaded throws
     * NullPointerException.
     */
    public void play() {
        sound.play();
    }

    public void setSound(Sound newSound) {
        this.sound = newSound;
    }
}
