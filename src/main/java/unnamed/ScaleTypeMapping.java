/*
 * Builds int lookup tables at class load that map enum ordinals to case numbers starting at 1.
 * Slots that are not assigned stay 0. Each assignment sits in its own try/catch on
 * NoSuchFieldError, so a constant missing at runtime leaves its slot at 0 instead of failing class
 * initialisation.
 */
package unnamed;

import android.widget.ImageView;

// Switch lookup tables; only the ImageView.ScaleType table is kept in a field.
public abstract class ScaleTypeMapping {
    public static final int[] $SwitchMap$android$widget$ImageView$ScaleType;

    static {
        int[] fourValueMap = new int[UnboxedEnums.values(4).length];
        try {
            fourValueMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fourValueMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            fourValueMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            fourValueMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        // The ScaleType table maps FIT_START to 1, FIT_CENTER to 2, FIT_END to 3 and CENTER_INSIDE
        // to 4. Every other scale type, such as CENTER, reads as 0.
        int[] scaleTypeMap = new int[ImageView.ScaleType.values().length];
        try {
            scaleTypeMap[ImageView.ScaleType.FIT_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeMap[ImageView.ScaleType.FIT_CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeMap[ImageView.ScaleType.FIT_END.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeMap[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$widget$ImageView$ScaleType = scaleTypeMap;
        int[] twoValueMap = new int[UnboxedEnums.values(2).length];
        try {
            twoValueMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            twoValueMap[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
