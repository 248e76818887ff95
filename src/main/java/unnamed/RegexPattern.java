package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled regular expression with the operations the app uses. Note the argument order of the
 * string replacements: replacement first, then the input.
 */
public final class RegexPattern {
    public final Pattern nativePattern;

    public RegexPattern(String pattern) {
        this(pattern, 0);
    }

    /** flags are java.util.regex.Pattern flags. */
    public RegexPattern(String pattern, int flags) {
        this.nativePattern = Pattern.compile(pattern, flags);
    }

    /** The first match at or after start, or null. */
    public RegexMatch find(CharSequence input, int start) {
        Matcher matcher = nativePattern.matcher(input);
        return matcher.find(start) ? new RegexMatch(matcher, input) : null;
    }

    public static RegexMatch find(RegexPattern pattern, CharSequence input) {
        return pattern.find(input, 0);
    }

    /** All successive matches in input, in order. */
    public static List<RegexMatch> findAll(RegexPattern pattern, CharSequence input) {
        ArrayList<RegexMatch> matches = new ArrayList<>();
        for (RegexMatch match = pattern.find(input, 0); match != null; match = match.nextMatch()) {
            matches.add(match);
        }
        return matches;
    }

    /** The successive matches in input as a lazy sequence (like kotlin.text.Regex.findAll). */
    public static kotlin.sequences.Sequence<RegexMatch> findLazy(RegexPattern pattern, CharSequence input) {
        return kotlin.sequences.SequencesKt.generateSequence(pattern.find(input, 0), RegexMatch::nextMatch);
    }

    /**
     * The input split around the matches into at most limit parts (0: no limit), the last part
     * keeping the rest of the input (like kotlin.text.Regex.split).
     */
    public List<String> split(CharSequence input, int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
        Matcher matcher = nativePattern.matcher(input);
        if (limit == 1 || !matcher.find()) {
            ArrayList<String> single = new ArrayList<>(1);
            single.add(input.toString());
            return single;
        }
        ArrayList<String> result = new ArrayList<>();
        int last = 0;
        do {
            result.add(input.subSequence(last, matcher.start()).toString());
            last = matcher.end();
            if (limit > 0 && result.size() == limit - 1) {
                break;
            }
        } while (matcher.find());
        result.add(input.subSequence(last, input.length()).toString());
        return result;
    }

    /** Whether the whole input matches. */
    public boolean matches(CharSequence input) {
        return nativePattern.matcher(input).matches();
    }

    public boolean containsMatchIn(CharSequence input) {
        return nativePattern.matcher(input).find();
    }

    /** Replaces every match in input by replacement ($n refers to group n). */
    public String replace(String replacement, CharSequence input) {
        return nativePattern.matcher(input).replaceAll(replacement);
    }

    /** Same as replace(replacement, input). */
    public String replaceAll(String replacement, CharSequence input) {
        return replace(replacement, input);
    }

    /** Replaces every match in input by what transform returns for its RegexMatch. */
    public String replace(CharSequence input, ValueFunction transform) {
        RegexMatch match = find(input, 0);
        if (match == null) {
            return input.toString();
        }
        int last = 0;
        StringBuilder sb = new StringBuilder(input.length());
        do {
            sb.append(input, last, match.matcher.start());
            sb.append((CharSequence) transform.invoke(match));
            last = match.matcher.end();
            match = match.nextMatch();
        } while (last < input.length() && match != null);
        if (last < input.length()) {
            sb.append(input, last, input.length());
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return nativePattern.toString();
    }
}
