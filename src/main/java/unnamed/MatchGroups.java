package unnamed;

import java.util.AbstractList;

/**
 * The group values of one RegexMatch: index 0 is the whole match, 1.. the capturing groups. A
 * group that did not take part in the match reads as "".
 */
public final class MatchGroups extends AbstractList<String> {
    public final RegexMatch match;

    public MatchGroups(RegexMatch match) {
        this.match = match;
    }

    @Override
    public String get(int index) {
        String value = match.matcher.group(index);
        return value != null ? value : "";
    }

    @Override
    public int size() {
        return match.matcher.groupCount() + 1;
    }
}
