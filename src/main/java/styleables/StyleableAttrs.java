/*
 * Holds five constant arrays of integer attribute ids, with no logic. Each array is in ascending
 * order.
 */
package styleables;

public abstract class StyleableAttrs {
    public static final int[] attrIdsFirst = {16843173, 16843551, 16844359, 2130903082, 2130903191};
    public static final int[] attrIdsSecond = {
            2130903163, 2130903164, 2130903165, 2130903166, 2130903167, 2130903168, 2130903169
    };
    public static final int[] attrIdsThird = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130903161, 2130903170, 2130903171,
            2130903172, 2130903315
    };
    public static final int[] attrIdsFourth = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051
    };
    /**
     * The first entry here also appears first in attrIdsFirst.
     */
    public static final int[] attrIdsFifth = {16843173, 16844052};
}
