package unnamed;

public abstract class NumberParsing extends NumberBase {

    /**
     * Returns null when Validators.FLOAT rejects the string or parsing throws
     * NumberFormatException.
     */
    public static Float parseFloatOrNull(String str) {
        Float value;
        try {
            value = null;
            if (Validators.FLOAT.isNumeric(str)) {
                value = Float.parseFloat(str);
            }
        } catch (NumberFormatException e) {
            value = null;
        }
        return value;
    }
}
