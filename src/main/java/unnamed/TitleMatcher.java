/*
 * Normalizes titles and scores how closely two titles match. normalize strips leading codes and
 * tags, bracketed groups and edge separators, lowercases, drops trailing words found in
 * STOP_WORDS, and trims non-alphanumeric edges. similarity compares two strings by equality, then
 * by prefix, whole-word or suffix containment.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TitleMatcher {

	public static final RegexPattern WHITESPACE = new RegexPattern("\\s+");
	/**
	 * These two classes cover lowercase letters only, so they must run after lowercasing or they
	 * would strip capital letters.
	 */
	public static final RegexPattern LEADING_JUNK = new RegexPattern("^[^a-z0-9]+");
	public static final RegexPattern TRAILING_JUNK = new RegexPattern("[^a-z0-9]+$");

	/**
	 * Each pattern is anchored at the start, so it removes at most one leading match, and the
	 * patterns run once in list order.
	 */
	public static final java.util.List PREFIX_PATTERNS = ListUtils.asList(new RegexPattern[]{new RegexPattern("^[A-Z]{2,3}[:\\s|/]+\\s*", 0), new RegexPattern("^\\[[^]]*]\\s*"), new RegexPattern("^\\([^)]*\\)\\s*"), new RegexPattern("^VIP[:\\s|-]+", 0), new RegexPattern("^PREMIUM[:\\s|-]+", 0)});
	public static final java.util.Set STOP_WORDS = CollectionUtils2.toSet(new String[]{"hd", "fhd", "uhd", "sd", "4k", "8k", "h264", "h265", "h.264", "h.265", "hevc", "avc", "mpeg2", "mpeg4", "backup", "bak", "b", "multi", "multiaudio", "1080p", "1080i", "720p", "576p", "576i", "480p", "acc", "aac", "ac3", "eac3", "dolby", "atmos", "plus", "extra", "premium", "vip", "new", "neu"});
	/**
	 * Pipe, parenthesis and square-bracket groups anywhere, plus separator runs at either end;
	 * normalize replaces each with a space so neighbouring words stay apart.
	 */
	public static final java.util.List BRACKET_PATTERNS = ListUtils.asList(new RegexPattern[]{new RegexPattern("\\|[^|]*\\|"), new RegexPattern("\\([^)]*\\)"), new RegexPattern("\\[[^]]*]"), new RegexPattern("[|/\\\\:_\\-]+\\s*$"), new RegexPattern("^\\s*[|/\\\\:_\\-]+")});

	// 100 for equal titles, 80 or 70 when the shorter one (at least 3 chars) is found in the longer one, else 0
	public static final int similarity(String t1, String t2) {
		int i;
		String longer;
		String shorter;
		if (StringUtils.areEqual(t1, t2)) {
			i = 100;
		} else {
			// When the lengths are equal, t1 counts as the shorter and t2 as the longer.
			if (t1.length() <= t2.length()) {
				shorter = t1;
			} else {
				shorter = t2;
			}
			if (t1.length() <= t2.length()) {
				longer = t2;
			} else {
				longer = t1;
			}
			// Example: "abc" against "abcdef" scores 80 through the prefix check, while "ab"
			// against "abc" scores 0 because the shorter string has fewer than 3 chars.
			if (shorter.length() >= 3 && StringMatcher.startsWith(false, longer, shorter)) {
				i = 80;
			} else if (shorter.length() >= 3) {
				// Padding with spaces requires a whole word strictly inside longer, so "sky" in
				// "my sky news" scores 70; a match at the very end falls to the suffix check.
				if (StringUtils2.contains(longer, " " + shorter + " ", false)) {
					i = 70;
				} else if (shorter.length() >= 3 && StringMatcher.endsWith(false, longer, shorter)) {
					i = 70;
				} else {
					i = 0;
				}
			} else {
				i = 0;
			}
		}
		return i;
	}

	public static String normalize(String title) {
		String clean = StringUtils2.trim(title).toString();
		for (RegexPattern pattern : (List<RegexPattern>) PREFIX_PATTERNS) {
			clean = StringUtils2.trim(pattern.replaceAll("", clean)).toString();
		}
		for (RegexPattern pattern2 : (List<RegexPattern>) BRACKET_PATTERNS) {
			clean = StringUtils2.trim(pattern2.replaceAll(" ", clean)).toString();
		}
		// Lowercasing comes after the prefix patterns, which are written with capital letters, and
		// before the lowercase-only junk patterns.
		String clean2 = clean.toLowerCase(Locale.ROOT);

		List tokens = new ArrayList(WHITESPACE.split(clean2, 0));
		// drop trailing tag words, keeping at least one token
		while (tokens.size() > 1 && STOP_WORDS.contains(CollectionUtils3.getLast(tokens))) {
			tokens.remove(ListUtils.lastIndex(tokens));
		}
		// Example: for "[DE] Sport 1 HD", the bracket prefix goes, the tokens are sport, 1 and hd,
		// and dropping hd leaves "sport 1".
		String joined = CollectionUtils3.joinToString(tokens, " ", null, null, null, 62);
		String clean3 = StringUtils2.trim(joined).toString();
		// Strips non-alphanumeric runs at both ends, then collapses inner whitespace to single
		// spaces.
		return WHITESPACE.replaceAll(" ", TRAILING_JUNK.replaceAll("", LEADING_JUNK.replaceAll("", clean3)));
	}
}
