package unnamed;

import java.util.Objects;

/**
 * One row of the group list: the group key (a group name, or a "___HEADER_..." section key) and
 * its hidden state (1 = hidden, shown with a cross in edit mode; 0 = visible). Value semantics:
 * rows with the same key and state are equal.
 */
public final class GroupIndexEntry {
    public final String name;
    public final int hidden;

    public GroupIndexEntry(String name, int hidden) {
        this.name = name;
        this.hidden = hidden;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GroupIndexEntry)) {
            return false;
        }
        GroupIndexEntry entry = (GroupIndexEntry) other;
        return Objects.equals(name, entry.name) && hidden == entry.hidden;
    }

    @Override
    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) * 31 + Integer.hashCode(hidden);
    }

    @Override
    public String toString() {
        return "GroupIndexEntry(name=" + name + ", hidden=" + hidden + ")";
    }
}
