/*
 * Mutable record of one recording: its id, channel, title, start time, whether it is active or was
 * stopped by the user, and the coroutine job, FFmpeg session and local proxy attached once it
 * runs. equals and hashCode cover all ten fields, mutable ones included. A task kept in a
 * hash-based set or map therefore stops matching its slot once job, session, proxy or a flag
 * changes, so it has to be removed before such a change and added back afterwards.
 */
package unnamed;

public final class RecordingTask {
    public boolean isActive;
    public final Channel channel;
    /**
     * isActive, job, ffmpegSession, proxy and isUserStopped are mutable; all but isActive start unset and are filled in
     * after construction.
     */
    public kotlinx.coroutines.Job job;
    public FfmpegSession ffmpegSession;
    public final long startTimeMs;
    public final Runnable runnable;
    public final String taskId;
    public final String title;
    public boolean isUserStopped;
    public LocalStreamProxy proxy;

    /**
     * Example: flags 128 stores a null runnable whatever was passed in, and flags 0 keeps it; no
     * other bit of flags is read, and flags itself is not stored.
     */
    public RecordingTask(String taskId, Channel channel, String title, boolean isActive, long startTimeMs, Runnable runnable, int flags) {
        // Bit 0x80 of the flags means "no runnable was passed"
        runnable = (flags & 128) != 0 ? null : runnable;
        this.taskId = taskId;
        this.channel = channel;
        this.title = title;
        this.isActive = isActive;
        this.startTimeMs = startTimeMs;
        this.isUserStopped = false;
        this.job = null;
        this.runnable = runnable;
        this.ffmpegSession = null;
        this.proxy = null;
    }

    public final FfmpegSession getFfmpegSession() {
        return this.ffmpegSession;
    }

    public final long getStartTimeMs() {
        return this.startTimeMs;
    }

    public final boolean isUserStopped() {
        return this.isUserStopped;
    }

    public final void setFfmpegSession(FfmpegSession ffmpegSession) {
        this.ffmpegSession = ffmpegSession;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance is equal at once. Otherwise the other object must be a RecordingTask
        // whose ten fields all match: object fields are compared with StringUtils.areEqual, and
        // the boolean and long fields with ==.
        if (this != obj) {
            if (!(obj instanceof RecordingTask)) {
                return false;
            }
            RecordingTask recordingTask = (RecordingTask) obj;
            if (!StringUtils.areEqual(this.taskId, recordingTask.taskId) || !StringUtils.areEqual(this.channel, recordingTask.channel) || !StringUtils.areEqual(this.title, recordingTask.title) || this.isActive != recordingTask.isActive || this.startTimeMs != recordingTask.startTimeMs || this.isUserStopped != recordingTask.isUserStopped || !StringUtils.areEqual(this.job, recordingTask.job) || !StringUtils.areEqual(this.runnable, recordingTask.runnable) || !StringUtils.areEqual(this.ffmpegSession, recordingTask.ffmpegSession) || !StringUtils.areEqual(this.proxy, recordingTask.proxy)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // channel.hashCode and taskId.hashCode are called directly, so both must be non-null or
        // hashCode throws NullPointerException. The helper calls then fold in title, isActive,
        // startTimeMs and isUserStopped with multiplier 31.
        int hashIntString = LogUtils.hashIntString((this.channel.hashCode() + (this.taskId.hashCode() * 31)) * 31, 31, this.title);
        int hashActive = LogUtils.hashIntBool(hashIntString, 31, this.isActive);
        int hashStopped = LogUtils.hashIntBool(HashUtils.hashLong(this.startTimeMs, hashActive, 31), 31, this.isUserStopped);
        kotlinx.coroutines.Job job = this.job;
        // Each nullable field adds 0 when null, and the running total is multiplied by 31 before
        // the next field is added. proxy is added last, with no final multiply.
        int hashCode = (hashStopped + (job == null ? 0 : job.hashCode())) * 31;
        Runnable runnable = this.runnable;
        int hashCode2 = (hashCode + (runnable == null ? 0 : runnable.hashCode())) * 31;
        FfmpegSession ffmpegSession = this.ffmpegSession;
        int hashCode3 = (hashCode2 + (ffmpegSession == null ? 0 : ffmpegSession.hashCode())) * 31;
        LocalStreamProxy localStreamProxy = this.proxy;
        return hashCode3 + (localStreamProxy != null ? localStreamProxy.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String id = this.taskId;
        Channel channel = this.channel;
        String taskTitle = this.title;
        boolean active = this.isActive;
        long startTime = this.startTimeMs;
        boolean userStopped = this.isUserStopped;
        kotlinx.coroutines.Job job = this.job;
        Runnable runnable = this.runnable;
        FfmpegSession ffmpegSession = this.ffmpegSession;
        LocalStreamProxy localStreamProxy = this.proxy;
        // Example output: RecordingTask(id=t1, channel=<channel text>, title=News, isActive=true,
        // startTimeMs=1000, isUserStopped=false, job=null, runnable=null, ffmpegSession=null,
        // proxy=null).
        StringBuilder sb = new StringBuilder("RecordingTask(id=");
        sb.append(id);
        sb.append(", channel=");
        sb.append(channel);
        sb.append(", title=");
        sb.append(taskTitle);
        sb.append(", isActive=");
        sb.append(active);
        sb.append(", startTimeMs=");
        sb.append(startTime);
        sb.append(", isUserStopped=");
        sb.append(userStopped);
        sb.append(", job=");
        sb.append(job);
        sb.append(", runnable=");
        sb.append(runnable);
        sb.append(", ffmpegSession=");
        sb.append(ffmpegSession);
        sb.append(", proxy=");
        sb.append(localStreamProxy);
        sb.append(")");
        return sb.toString();
    }
}
