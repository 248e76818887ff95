package unnamed;

/**
 * Pairs an id string with an int state; equals compares both fields and toString shows the state
 * by name.
 */
public final class IdAndState {

    public String id;
    public int state;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IdAndState)) {
            return false;
        }
        IdAndState other2 = (IdAndState) other;
        if (!StringUtils.equal(this.id, other2.id)) {
            return false;
        }
        return this.state == other2.state;
    }

    @Override
    public final int hashCode() {
        // id must be non-null here; a null id throws NullPointerException even though equals
        // accepts it.
        int hash = id.hashCode() * 31;
        return LogFormatter.hash(state) + hash;
    }

    @Override
    public final String toString() {
        return "IdAndState(id=" + id + ", state=" + HashUtils.stateName(state) + ")";
    }
}
