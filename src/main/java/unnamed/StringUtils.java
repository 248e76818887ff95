package unnamed;

import java.util.Objects;
import java.util.TimeZone;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;

import okhttp3.Credentials;

/**
 * Small string and value helpers. Most of them are the null-safe equality check under the names
 * the code uses; the others are single-purpose helpers (prefix test, blank test, radix check,
 * Basic auth header ...).
 */
public final class StringUtils {

    public static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private StringUtils() {
    }

    /** Null-safe equality: two nulls are equal, null and a value are not. */
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsExact(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsSafe(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean safeEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsSafely(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsText(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean contentEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isSameName(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isSameText(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isSameString(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isSameValue(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean matchesKey(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean matches(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /**
     * Whole-value comparison, as its callers use it: a manifest type against "vod", then against
     * "vod_stalker", so a substring test would make the second check redundant.
     */
    public static boolean containsToken(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Whole-value comparison as well (group name against the recordings label, names in a list). */
    public static boolean containsIgnoreCase(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Whole-string comparison, optionally ignoring case; two nulls are equal. */
    public static boolean matches(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    public static boolean equalsChar(char a, char b, boolean ignoreCase) {
        if (a == b) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char ua = Character.toUpperCase(a);
        char ub = Character.toUpperCase(b);
        return ua == ub || Character.toLowerCase(ua) == Character.toLowerCase(ub);
    }

    public static boolean startsWithPrefix(boolean ignoreCase, String s, String prefix) {
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean isEmptyString(CharSequence s) {
        return s.length() == 0;
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isBlankValue(CharSequence s) {
        return isBlank(s);
    }

    public static boolean isNaNValue(float value) {
        return Float.isNaN(value);
    }

    public static boolean isNaNValue(double value) {
        return Double.isNaN(value);
    }

    /** A channel of one of the three series manifest types. */
    public static boolean isSeriesChannel(Channel channel) {
        String type = channel != null ? channel.manifestType : null;
        return "series".equals(type) || "series_stalker".equals(type) || "series_m3u".equals(type);
    }

    /** The first maxLength characters of s, or s itself when it is shorter. */
    public static String truncate(int maxLength, String s) {
        if (maxLength < 0) {
            throw new IllegalArgumentException("Requested character count " + maxLength + " is less than zero.");
        }
        return s.length() <= maxLength ? s : s.substring(0, maxLength);
    }

    /** Replaces every occurrence of oldValue in s by newValue, optionally ignoring case. */
    public static String replace(String s, String oldValue, String newValue, boolean ignoreCase) {
        if (!ignoreCase) {
            return s.replace(oldValue, newValue);
        }
        int idx = indexOfIgnoreCase(s, oldValue, 0);
        if (idx < 0) {
            return s;
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int step = Math.max(oldValue.length(), 1);
        while (idx >= 0) {
            sb.append(s, from, idx).append(newValue);
            from = idx + oldValue.length();
            if (idx >= s.length()) {
                break;
            }
            idx = indexOfIgnoreCase(s, oldValue, idx + step);
        }
        sb.append(s, from, s.length());
        return sb.toString();
    }

    private static int indexOfIgnoreCase(String s, String part, int start) {
        for (int i = Math.max(start, 0); i <= s.length() - part.length(); i++) {
            if (s.regionMatches(true, i, part, 0, part.length())) {
                return i;
            }
        }
        return -1;
    }

    public static String combine(String a, String b) {
        return a + b;
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compareChars(int a, int b) {
        return Integer.compare(a, b);
    }

    /** Throws for a radix outside 2..36, otherwise returns it. */
    public static int checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }

    /** Throws when [offset, offset + byteCount) does not lie inside 0..size. */
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /** Shape corner family: 1 is cut, anything else rounded. */
    public static CornerTreatment cornerTreatmentFor(int cornerFamily) {
        return cornerFamily == 1 ? new CutCornerTreatment() : new RoundedCornerTreatment();
    }

    /** "Basic ..." Authorization header value for user and password. */
    public static String basicAuth(String user, String password) {
        return Credentials.basic(user, password);
    }

    public static String buildAuthHeader(String user, String password) {
        return Credentials.basic(user, password);
    }

    /** Same header; this form takes the password first. */
    public static String basicAuthHeader(String password, String user) {
        return Credentials.basic(user, password);
    }

    /** Runs the block on a new thread. */
    public static Thread execute(ThunkSupplier block) {
        Thread thread = new Thread(block::invoke);
        thread.start();
        return thread;
    }
}
