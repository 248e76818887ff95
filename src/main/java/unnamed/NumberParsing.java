package unnamed;

import kotlin.text.StringsKt;

public abstract class NumberParsing {

    /**
     * Returns null when the string is no valid float literal (kotlin's screening of
     * Float.parseFloat input) or parsing throws NumberFormatException.
     */
    public static Float parseFloatOrNull(String str) {
        Float value;
        try {
            value = StringsKt.toFloatOrNull(str);
        } catch (NumberFormatException e) {
            value = null;
        }
        return value;
    }

    /** Decimal long, or null when the string is not one (or overflows). */
    public static Long toLongOrNull(String str) {
        return StringsKt.toLongOrNull(str);
    }

    /** Decimal int, or null when the string is not one (or overflows). */
    public static Integer toIntOrNull(String str) {
        return StringsKt.toIntOrNull(str);
    }
}
