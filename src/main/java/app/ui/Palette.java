/*
 * A fixed set of 21 named colours, each with an id and a libGDX Color built from a packed RGBA8888
 * value; in every entry id equals the ordinal, 0 for NONE up to 20 for BROWN.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;

public enum Palette {
    // @formatter:off
    NONE        (0, 0xFFFFFFFF), // none

    LIGHT_GREEN (1, 0x8AC249FF),    CYAN   (2, 0x00BBD3FF),
    AMBER       (3, 0xFFC107FF),    DEEP_ORANGE   (4, 0xFF5621FF),
    TEAL        (5, 0x009587FF),    INDIGO   (6, 0x3E50B4FF),
    PINK        (7, 0xE81D62FF),    RED     (8, 0xF34235FF),
    PURPLE      (9, 0x9B26AFFF),    YELLOW   (10,0xFFEA3AFF),
    ORANGE      (11,0xFF9700FF),    DEEP_PURPLE   (12, 0x6639B6FF),
    LIGHT_BLUE  (13, 0x02A8F3FF),   LIME  (14, 0xCCDB38FF),

    BLUE        (15, 0x2095F2FF),
    GREEN       (16, 0x4BAE4FFF),
    GREEN_TEAL  (17, 0x4DAD78FF),

    LIGHT_PURPLE(18,0xE51FD2FF),
    WHITE       (19, 0xFFFFFFFF),
    BROWN       (20, 0x785447FF);
    // @formatter:on

    public final int id;
    public final Color color;

    Palette(int id, int rgba) {
        this.id = id;
        // Every value ends in FF, the alpha byte of RGBA8888, so each colour is fully opaque.
        this.color = new Color(rgba);
    }
}
