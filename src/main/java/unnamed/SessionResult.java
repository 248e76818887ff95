package unnamed;

/**
 * How an FFmpeg session ended: its exit code (0 and 255 count as a normal end). The second
 * constructor argument is the merged-class kind the callers pass (always 9 here); only the code is
 * read.
 */
public final class SessionResult {
    public final int code;
    public final int kind;

    public SessionResult(int code, int kind) {
        this.code = code;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return String.valueOf(this.code);
    }
}
