package unnamed;

import kotlin.text.StringsKt;

/**
 * Kotlin's string functions (StringsKt) under the names the app's code calls them by. The
 * prefix/suffix tests take (ignoreCase, text, affix), the order the callers use.
 */
public final class StringMatcher {
    private StringMatcher() {
    }

    public static boolean startsWith(boolean ignoreCase, String text, String prefix) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** Case-sensitive startsWith. */
    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    /** startsWith in Kotlin's own argument order (text, prefix, ignoreCase). */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** Same as startsWith. */
    public static boolean matchesPath(boolean ignoreCase, String text, String prefix) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** Same as startsWith. */
    public static boolean matchesPrefix(boolean ignoreCase, String text, String prefix) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** Same as startsWith. */
    public static boolean startsWithPrefix(boolean ignoreCase, String text, String prefix) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** Same as startsWith. */
    public static boolean regionMatches(boolean ignoreCase, String text, String prefix) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** Same as startsWith. */
    public static boolean matchesWithFlag(boolean ignoreCase, String text, String prefix) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** Same as startsWith ("begins with" search mode). */
    public static boolean wildcardMatch(boolean ignoreCase, String text, String prefix) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(boolean ignoreCase, String text, String suffix) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /** Same as endsWith. */
    public static boolean matchesSuffix(boolean ignoreCase, String text, String suffix) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static boolean contains(boolean ignoreCase, CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** Null-safe equality (a == b). */
    public static boolean matches(String a, String b) {
        return StringsKt.equals(a, b, false);
    }

    /** Same as matches. */
    public static boolean matchesKey(String a, String b) {
        return StringsKt.equals(a, b, false);
    }

    /** Null-safe equality ignoring case. */
    public static boolean matchesIgnoreCase(String a, String b) {
        return StringsKt.equals(a, b, true);
    }

    /** Same as matchesIgnoreCase. */
    public static boolean equalsIgnoreCase(String a, String b) {
        return StringsKt.equals(a, b, true);
    }

    /** Replaces every occurrence of oldValue (replace). */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    /**
     * Declares the cenc namespace (urn:mpeg:cenc:2013) on the MPD root element, so cenc: elements
     * added to the manifest are valid.
     */
    public static String addCencNamespace(String manifest) {
        return StringsKt.replaceFirst(manifest, "<MPD", "<MPD xmlns:cenc=\"urn:mpeg:cenc:2013\"", false);
    }
}
