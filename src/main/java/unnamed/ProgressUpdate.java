package unnamed;

/**
 * Progress of a running FFmpeg session: the bytes written so far. SessionTask hands one to the
 * session's DashManifestProcessor once per poll.
 */
public final class ProgressUpdate {
    public final long size;

    public ProgressUpdate(long size) {
        this.size = size;
    }
}
