package unnamed;

import java.util.Comparator;

/**
 * Primary orderings of three lists:
 * 7 recording tasks, running ones first (the recordings dialog splits the list there; ties are
 *   broken by start time in ChainedComparator),
 * 11 EPG entries by start time,
 * 22 display modes by score, best first (ties broken by judder in ChainedComparator).
 */
public final class ComparatorById implements Comparator<Object> {
    public final int kind;

    public ComparatorById(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 7:
                return Boolean.compare(((RecordingTask) b).isActive, ((RecordingTask) a).isActive);
            case 11:
                return Long.compare(((EpgEntry) a).start, ((EpgEntry) b).start);
            case 22:
                return Integer.compare(((ModeScore) b).score, ((ModeScore) a).score);
            default:
                throw new IllegalStateException("ComparatorById: no ordering " + this.kind);
        }
    }
}
