package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * One native FFmpeg recording session: the handle NativeFFmpeg.startRecord returned, the time it
 * started, and the result once the session has ended.
 */
public final class FfmpegSession {
    /** Native session handle, as passed to NativeFFmpeg's other calls. */
    public final long id;
    public final long startTime;
    /** Set by the worker that watches the session when it ends; null while it runs. */
    public volatile SessionResult result;

    private static final AtomicReferenceFieldUpdater<FfmpegSession, SessionResult> RESULT =
            AtomicReferenceFieldUpdater.newUpdater(FfmpegSession.class, SessionResult.class, "result");

    public FfmpegSession(long id, long startTime) {
        this.id = id;
        this.startTime = startTime;
    }

    /**
     * Returns the result and clears it, so it is handed out once.
     */
    public final SessionResult takeResult() {
        return RESULT.getAndSet(this, null);
    }
}
