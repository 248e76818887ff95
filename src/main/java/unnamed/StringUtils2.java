/*
 * Wraps kotlin.text functions as static Java methods, grouped as containment and equality tests,
 * blank checks, trimming, prefix and suffix removal, substring extraction, and splitting or
 * searching. Many methods are identical forwards under different names, so changing one leaves the
 * others as they were. None keep state, and each result comes straight from the Kotlin call, with
 * the arguments reordered where the Java signature differs. The splitBy and indexOfChar forms pass
 * through split and indexOf, so the mask handling lives only in those.
 */
package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin string helpers (kotlin.text) under the names the code calls them by. Methods taking a
 * trailing mask int are the "$default" forms: a set bit means that the parameter keeps its Kotlin
 * default (ignoreCase false, limit 0).
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    // ---- contains / matches ----

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        // Substring containment: contains("Hello", "ELL", true) is true, and with false it is
        // false.
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** Two-argument form: the first argument is looked for in the second. */
    public static boolean contains(CharSequence needle, CharSequence text) {
        // The arguments are swapped before the call: contains("b", "abc") is true.
        return StringsKt.contains(text, needle, false);
    }

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean containsIgnoreCase(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean isSimilar(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean containsChar(CharSequence text, char c) {
        // Always case-sensitive, because false is passed for ignoreCase.
        return StringsKt.contains(text, c, false);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean textMatches(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean startsWithChar(CharSequence text, char c) {
        // Case-sensitive, and an empty text returns false because it has no first character.
        return StringsKt.startsWith(text, c, false);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static boolean isSameName(String a, String b, boolean ignoreCase) {
        // Two nulls compare equal, and one null against a value does not.
        return StringsKt.equals(a, b, ignoreCase);
    }

    // ---- blank / empty ----

    public static boolean isBlank(CharSequence text) {
        // Empty text counts as blank, as does whitespace-only text.
        return StringsKt.isBlank(text);
    }

    public static boolean isNullOrBlank(CharSequence text) {
        // Null is checked first, so StringsKt.isBlank only ever sees non-null text.
        return text == null || StringsKt.isBlank(text);
    }

    public static boolean isBlankOrNull(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    public static boolean isEmpty(CharSequence text) {
        // Only empty text returns true, since whitespace counts as content; null throws
        // NullPointerException from length().
        return text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String orDefault(String text, String fallback) {
        // Only null falls back; an empty string is returned as it is.
        return text != null ? text : fallback;
    }

    // ---- trimming ----

    public static String trim(String text) {
        // The cast selects the CharSequence overload of trim, whose result is turned back into a
        // String: "  a b  " becomes "a b".
        return StringsKt.trim((CharSequence) text).toString();
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence trimmed(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence trimRange(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence trimmedSpan(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String trimWhitespace(String text) {
        return StringsKt.trim((CharSequence) text).toString();
    }

    public static CharSequence sanitize(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence normalize(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence concat(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String trimChar(String text, char c) {
        // Removes runs of c from both ends only: trimChar("--a-b--", '-') gives "a-b".
        return StringsKt.trim(text, new char[]{c});
    }

    public static String strip(String text, String chars) {
        // Each character of chars is trimmed on its own, not as a sequence: strip("xyayx", "xy")
        // gives "a".
        return StringsKt.trim(text, chars.toCharArray());
    }

    public static String trimLeading(String text, char c) {
        // trimLeading("00120", '0') gives "120"; inner and trailing zeros stay.
        return StringsKt.trimStart(text, new char[]{c});
    }

    public static String stripLeading(String text, char c) {
        return StringsKt.trimStart(text, new char[]{c});
    }

    public static String trimTrailing(String text, char c) {
        return StringsKt.trimEnd(text, new char[]{c});
    }

    public static String stripTrailing(String text, char c) {
        return StringsKt.trimEnd(text, new char[]{c});
    }

    public static String replaceChars(String text, char... chars) {
        // Strips any of the given characters from the end only; with no characters passed, nothing
        // is removed.
        return StringsKt.trimEnd(text, chars);
    }

    // ---- prefixes / suffixes ----

    public static String removePrefix(String text, CharSequence prefix) {
        // Removes one leading occurrence only, and returns the text unchanged when it lacks the
        // prefix: removePrefix("//a", "/") gives "/a".
        return StringsKt.removePrefix(text, prefix);
    }

    public static String stripPrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String stripLeading(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static CharSequence commonSpan(CharSequence text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static CharSequence findRangeOf(CharSequence text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String removeSuffix(String text, CharSequence suffix) {
        // removeSuffix("file.ts", ".ts") gives "file"; text without the suffix comes back
        // unchanged.
        return StringsKt.removeSuffix(text, suffix);
    }

    public static String stripSuffix(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    // ---- substrings ----

    public static String substringAfter(String text, String delimiter) {
        // Without the delimiter the whole text comes back: "Key:value" with ":" gives "value",
        // while "plain" gives "plain".
        return StringsKt.substringAfter(text, delimiter, text);
    }

    public static String substringAfter(String text, String delimiter, String missing) {
        // missing is returned when the delimiter is absent; only the first delimiter splits, so
        // "a:b:c" gives "b:c".
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    public static String substringAfterIndex(String text, String delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    public static String substringAfterLast(char delimiter, String text, String missing) {
        // The delimiter comes first here: substringAfterLast('/', "a/b/c", "x") gives "c", and
        // "abc" gives "x".
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }

    public static String substringAfterLast(String text, char delimiter) {
        return StringsKt.substringAfterLast(text, delimiter, text);
    }

    public static String substringAfterLast(String text, String delimiter, String missing) {
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }

    public static String lastSegment(String text, char delimiter) {
        return StringsKt.substringAfterLast(text, delimiter, text);
    }

    public static String substringBefore(String text, String delimiter) {
        // Cuts at the first delimiter: "key=value=x" with "=" gives "key", and text without "="
        // comes back whole.
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String substringBefore(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String substringBefore(String text, String delimiter, String missing) {
        return StringsKt.substringBefore(text, delimiter, missing);
    }

    public static String replaceSegment(String text, String delimiter, String missing) {
        return StringsKt.substringBefore(text, delimiter, missing);
    }

    public static String keyName(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String escape(String text, char delimiter) {
        // Cuts at the first delimiter char: escape("a#b#c", '#') gives "a".
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String substringBeforeLast(String text, String delimiter) {
        // Cuts at the last delimiter: "a.b.c" with "." gives "a.b".
        return StringsKt.substringBeforeLast(text, delimiter, text);
    }

    public static String substringBeforeLast(String text, char delimiter) {
        return StringsKt.substringBeforeLast(text, delimiter, text);
    }

    /** Two-argument split: the part after the first delimiter (the value of "Key:value"). */
    public static String split(String text, String delimiter) {
        return StringsKt.substringAfter(text, delimiter, text);
    }

    public static String truncate(int n, String text) {
        // Keeps the first n characters; an n past the length returns all of text, and a negative n
        // throws IllegalArgumentException.
        return StringsKt.take(text, n);
    }

    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String takeChars(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String encodeComponent(int n, String text) {
        // Same take call: encodeComponent(3, "abcdef") gives "abc".
        return StringsKt.take(text, n);
    }

    /** Drops the last n characters. */
    public static String drop(int n, String text) {
        // drop(2, "abcde") gives "abc"; a negative n throws IllegalArgumentException.
        return StringsKt.dropLast(text, n);
    }

    public static String substringFrom(int n, String text) {
        // Drops the first n characters: substringFrom(2, "abcde") gives "cde", and an n at or past
        // the length gives an empty string.
        return StringsKt.drop(text, n);
    }

    // ---- split / lines / index ----

    public static List<String> split(CharSequence text, String[] delimiters, int limit, int mask) {
        // ignoreCase is always false here. With limit 2, "a,b,c" split on "," gives [a, b,c], and
        // mask 4 turns that into [a, b, c]; adjacent delimiters give empty parts.
        return StringsKt.split(text, delimiters, false, (mask & 4) != 0 ? 0 : limit);
    }

    public static List<String> split(CharSequence text, char[] delimiters, int limit, int mask) {
        // Any of the chars splits the text: "a;b,c" on ';' and ',' gives [a, b, c], and ",a" gives
        // an empty first part.
        return StringsKt.split(text, delimiters, false, (mask & 4) != 0 ? 0 : limit);
    }

    public static List<String> splitByStrings(CharSequence text, String[] delimiters, int limit, int mask) {
        return split(text, delimiters, limit, mask);
    }

    public static List<String> splitLimit(CharSequence text, String[] delimiters, int limit, int mask) {
        return split(text, delimiters, limit, mask);
    }

    public static List<String> splitByChars(CharSequence text, char[] delimiters, int limit, int mask) {
        return split(text, delimiters, limit, mask);
    }

    public static List<String> lines(CharSequence text) {
        // Splits on \r\n, \n or \r; a trailing line break leaves an empty last element, so
        // "a\nb\n" gives [a, b, ""].
        return StringsKt.lines(text);
    }

    public static int indexOf(CharSequence text, char c, int startIndex, boolean ignoreCase, int mask) {
        // Mask bit 2 resets startIndex to 0 and bit 4 resets ignoreCase to false before the
        // search; -1 means c was not found at or after the start.
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) != 0 ? false : ignoreCase);
    }

    public static int indexOfChar(CharSequence text, char c, int startIndex, boolean ignoreCase, int mask) {
        return indexOf(text, c, startIndex, ignoreCase, mask);
    }
}
