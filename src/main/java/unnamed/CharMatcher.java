/*
 * Chooses a character matcher for a set of characters given as a string, with classes sized to the
 * length (none, one, two, or a general wrapper), and renders a char as a Java unicode escape.
 */
package unnamed;

public abstract class CharMatcher implements CharPredicate {
    public abstract boolean matches(char c);

    public static CharMatcher forString(String str) {
        int length = str.length();
        if (length == 0) {
            return NoneMatcher.NONE;
        }
        if (length == 1) {
            return new SingleCharMatcher(str.charAt(0), 0);
        }
        if (length != 2) {
            return new BaseWrapper(str);
        }
        char charAt = str.charAt(0);
        char charAt2 = str.charAt(1);
        return new TwoCharMatcher(charAt, charAt2);
    }

    public CharMatcher negate() {
        return new BaseWrapper(this);
    }

    public static String toUnicodeEscape(char c) {
        char[] cArr = new char[6];
        cArr[0] = '\\';
        cArr[1] = 'u';
        for (int i = 0; i < 4; i++) {
            cArr[5 - i] = "0123456789ABCDEF".charAt(c & 15);
            c = (char) (c >> 4);
        }
        return String.copyValueOf(cArr);
    }
}
