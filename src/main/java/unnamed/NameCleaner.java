package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The "clean names" setting: a comma-separated list of terms (e.g. "HD, FHD, |DE|") that are cut
 * out of channel and group names for display. Terms match literally and ignore case; what is left
 * has its runs of spaces collapsed and is trimmed.
 */
public final class NameCleaner {
    private static final Pattern SPACES = Pattern.compile("\\s{2,}");

    private NameCleaner() {
    }

    /** Splits the setting into its terms; blank entries are dropped. */
    public static List<String> parseRules(String terms) {
        List<String> rules = new ArrayList<>();
        if (terms == null) {
            return rules;
        }
        for (String part : terms.split("[,\\n]")) {
            String term = part.trim();
            if (!term.isEmpty()) {
                rules.add(term);
            }
        }
        return rules;
    }

    /** Removes every term from the name. The result may be empty; callers keep the raw name then. */
    public static String clean(String name, List<String> rules) {
        String result = name;
        for (String term : rules) {
            result = Pattern.compile(Pattern.quote(term), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                    .matcher(result).replaceAll("");
        }
        return SPACES.matcher(result).replaceAll(" ").trim();
    }
}
