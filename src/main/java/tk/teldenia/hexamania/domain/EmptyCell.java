/*
 * Six constant values: CLEAN plus five colours, with no fields or behaviour.
 */
package tk.teldenia.hexamania.domain;

public enum EmptyCell {
    CLEAN,
    RED,
    ORANGE,
    GREEN,
    BLUE,
    PURPLE
}
