/*
 * Wraps a java.util.regex Matcher positioned on one match, together with the input it scanned.
 * groups are built lazily, once, and nextMatch moves on to the following match without disturbing
 * this one.
 */
package unnamed;

import java.util.List;
import java.util.regex.Matcher;

public final class RegexMatch {
	public final CharSequence input;
	public final Matcher matcher;
	private MatchGroups groups; // read through getGroups(), which fills it (Kotlin's .groups then means the getter)

	public RegexMatch(final Matcher matcher, final CharSequence input) {
		this.matcher = matcher;
		this.input = input;
	}

	public final List getGroups() {
		if (this.groups == null) {
			this.groups = new MatchGroups(this);
		}
		return this.groups;
	}

	public final kotlin.ranges.IntRange getRange() {
		final Matcher matcher = this.matcher;
		return MathUtils2.rangeUntil(matcher.start(), matcher.end());
	}

	public final RegexMatch nextMatch() {
		final Matcher matcher = this.matcher;
		// After an empty match the search starts one character later, so it cannot find the same
		// empty match forever. For example, an empty match at 4 resumes the search at 5.
		final int n = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
		final CharSequence input = this.input;
		if (n <= input.length()) {
			// A fresh matcher is made so this match keeps its positions. A null result means the
			// end of the input was passed or nothing further matched.
			final Matcher matcher2 = matcher.pattern().matcher(input);
			final boolean find = matcher2.find(n);
			RegexMatch regexMatch = null;
			if (find) {
				regexMatch = new RegexMatch(matcher2, input);
			}
			return regexMatch;
		}
		return null;
	}
}
