// Cases of SessionTask that nothing constructs; kept out of the build, see README
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import com.drasatix.player.playback.NativeFFmpeg;
import java.util.concurrent.ConcurrentHashMap;

final class SessionTaskUnused implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object session;
    public final Object completion;
    public final long sessionId;

    /**
     * Mode 0: watches the native session with this id until it ends, then hands it to the
     * completion callback.
     */
    SessionTaskUnused(DashManifestProcessor processor, long sessionId, FfmpegSession session, CompletionCallback completion) {
        this.mode = 0;
        this.owner = processor;
        this.sessionId = sessionId;
        this.session = session;
        this.completion = completion;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // polls the native FFmpeg session until it has ended
                ConcurrentHashMap sessions = FfmpegSessionRegistry.sessions;
                DashManifestProcessor dashManifestProcessor = (DashManifestProcessor) this.owner;
                long id = this.sessionId;
                FfmpegSession ffmpegSession = (FfmpegSession) this.session;
                CompletionCallback completionCallback = (CompletionCallback) this.completion;
                try {
                    // Polls once per second. Only completion or a thrown error, including
                    // interruption during the sleep, leaves the loop.
                    while (true) {
                        NativeFFmpeg nativeFFmpeg = NativeFFmpeg.INSTANCE;
                        if (nativeFFmpeg.isCompleted(id)) {
                            int exitCode = nativeFFmpeg.waitForCompletion(id);
                            ffmpegSession.result = new SessionResult(exitCode, 9);
                            break;
                        }
                        long bytesWritten = nativeFFmpeg.getBytesWritten(id);
                        // A failing progress callback is ignored so that polling carries on.
                        try {
                            dashManifestProcessor.invoke(new ProgressUpdate(bytesWritten));
                        } catch (Throwable ignored) {
                        }
                        Thread.sleep(1000L);
                    }
                } catch (Throwable e) {
                    SupportLogger supportLogger = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('E', "DASH_DEBUG_PVR", "Session-Worker-Fehler" + "\n" + Log.getStackTraceString(e));
                    }
                    // Any failure, including interruption, is recorded as code 1.
                    ffmpegSession.result = new SessionResult(1, 9);
                } finally {
                    // Runs on every exit path, so the session always leaves the registry and the
                    // callback always fires.
                    sessions.remove(Long.valueOf(id));
                    SessionResult result = ffmpegSession.takeResult();
                    long currentTimeMillis = System.currentTimeMillis();
                    long startTime = ffmpegSession.startTime;
                    long elapsed = currentTimeMillis - startTime;
                    SupportLogger supportLogger = SupportLogger.INSTANCE;
                    int code = result.code;
                    if (SupportLogger.isActive()) {
                        String describeCode = FfmpegSessionRegistry.describeCode(code);
                        SupportLogger.log('D', "DASH_DEBUG_PVR_FFMPEG",
                                TextAndLayoutHelper.appendAndBuild(LogFormatter.builder(id, "[Shim] Session ", " beendet nach ")
                                        .append(elapsed).append("ms mit ").append(result), " (", describeCode, ")"));
                    }
                    // exit codes 0 and 255 count as a normal end
                    if (result.code != 0 && result.code != 255) {
                        // The log dump starts 500 ms before the session start, so lines written
                        // just before it are included.
                        FfmpegLogDump.dumpFfmpegLogs(id, startTime - 500,
                                TextAndLayoutHelper.buildMixedString(code, elapsed, "rc=", " nach ").append("ms").toString());
                    }
                    // Errors from the callback are swallowed so that the finally block always
                    // completes.
                    try {
                        completionCallback.invoke(ffmpegSession);
                    } catch (Throwable ignored) {
                    }
                }
                break;
            }
        }
    }
}
