/*
 * Holds a single public constant array of twelve int values, named ATTRS.
 */
package unnamed;

public abstract class ThemeAttrs2 {
    public static final int[] ATTRS = {16842948, 16842987, 16842993, 2130969067, 2130969068, 2130969069, 2130969070,
            2130969071, 2130969293, 2130969637, 2130969729, 2130969735};
}
