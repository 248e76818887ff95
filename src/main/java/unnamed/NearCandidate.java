package unnamed;

/**
 * An EPG programme that came close to matching in the cross-source artwork search but stayed below
 * the acceptance score; kept (up to three) for the miss log.
 */
public final class NearCandidate {
    /** Total match score (below the 0.4 acceptance threshold). */
    public final double value;
    /** Title of the candidate programme. */
    public final String name;
    /** Which rule produced the score, e.g. "jaccard-60". */
    public final String label;
    /** Distance of the candidate's start from the wanted start, in milliseconds. */
    public final long durationMs;
    /** Playlist (EPG source) id of the candidate. */
    public final long suffix;

    public NearCandidate(double value, String name, String label, long durationMs, long suffix) {
        this.value = value;
        this.name = name;
        this.label = label;
        this.durationMs = durationMs;
        this.suffix = suffix;
    }
}
