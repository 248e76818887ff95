/*
 * Holds a fixed array of thirteen attribute ids in a set order.
 */
package unnamed;

public abstract class AttrIds {
    public static final int[] attrs = {
        16843071, 16843072, 2130968748, 2130968749, 2130968750,
        2130968753, 2130968754, 2130968756, 2130968901, 2130968902,
        2130968904, 2130968905, 2130968907
    };
}
