/*
 * Copies recent logcat output into the support debug log for one recording session. dumpFfmpegLogs
 * snapshots the logcat buffer through a child process and hands each line to a collector that
 * holds the lines list. It keeps at most the last 50 entries and logs them numbered, between start
 * and end markers, under one debug tag. Nothing runs when SupportLogger is inactive on entry, and
 * each later log call checks it again.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class FfmpegLogDump {

    // Log tags of the dashrec library and of FFmpeg/libav.
    public static final List FFMPEG_TAGS = ListUtils.listOf(new String[]{
            "dashrec", "DashRec", "dashrec_native",
            "FFmpeg", "ffmpeg", "libav",
            "avformat", "avcodec", "avutil", "swresample", "swscale"
    });

    // Reads the whole logcat buffer and writes the last 50 collected lines to the debug log.
    public static void dumpFfmpegLogs(long sessionId, long ts, String reason) {
        // Returning here means the logcat process is never spawned while debug logging is off.
        if (!SupportLogger.isActive()) return;
        if (SupportLogger.isActive()) {
            LogFormatter.logWithSuffix(
                    new StringBuilder("[LogCat-Dump] ↓ Sammle FFmpeg-Output für Session ").append(sessionId).append(" (seit ")
                            .append(ts).append("ms epoch, ").append(reason), ")", 'D', "DASH_DEBUG_PVR_FFMPEG");
        }

        List lines = new ArrayList();
        try {
            // With -d, logcat prints the current buffer and exits instead of streaming, so the
            // read loop ends. threadtime adds time, pid and tid to each line, and *:V admits every
            // tag at verbose level.
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "threadtime", "*:V"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), java.nio.charset.StandardCharsets.UTF_8), 8192);
            Throwable outerError = null;
            try {
                MultiFunction collector = new MultiFunction(5, lines);
                Throwable innerError = null;
                try {
                    MultiIterable lineSource = new MultiIterable(3, reader);
                    // constrainOnce makes a second iteration throw, because the reader behind the
                    // sequence can be consumed only once.
                    Iterator it = kotlin.sequences.SequencesKt.constrainOnce(lineSource).iterator();
                    while (it.hasNext()) {
                        Object element = it.next();
                        // Each line read is passed to the collector, which was built with the
                        // lines list that is read after the process is stopped.
                        collector.invoke(element);
                    }
                } catch (Throwable th) {
                    // The caught error is kept so it can be handed to closeFinally with the
                    // reader, and then it is rethrown.
                    innerError = th;
                    throw th;
                } finally {
                    AppUtils3.closeFinally(reader, innerError);
                }
            } catch (Throwable th) {
                outerError = th;
                throw th;
            } finally {
                // The reader is closed once more by the enclosing use block.
                AppUtils3.closeFinally(reader, outerError);
            }
            // Failures from destroy are swallowed, so stopping the process cannot prevent the tail
            // from being logged.
            try {
                process.destroy();
            } catch (Throwable unused) {
            }
        } catch (Throwable ex) {
            // Any failure to spawn logcat or read its output logs one warning and ends the dump,
            // so a partly filled list is never printed.
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_PVR_FFMPEG",
                        "[LogCat-Dump] exec/parse fehlgeschlagen: " + ex.getClass().getSimpleName() + ": " + ex.getMessage());
            }
            return;
        }

        int keep = 50;
        List tail;
        int size = lines.size();
        // With 50 or fewer lines, all of them are copied. Otherwise indices size-50 through size-1
        // are kept; for example, 120 lines keep entries 70 to 119.
        if (keep >= size) {
            tail = CollectionUtils3.copyOf(lines);
        } else {
            ArrayList result = new ArrayList(keep);
            for (int i = size - keep; i < size; i++) {
                result.add(lines.get(i));
            }
            tail = result;
        }

        // An empty tail logs a hint listing possible causes and returns without writing the start
        // or end markers.
        if (tail.isEmpty()) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_PVR_FFMPEG",
                        TextAndLayoutHelper.concatWithLong(sessionId,
                                "[LogCat-Dump] ⚠️ Keine FFmpeg/libav-Tags im LogCat-Buffer für Session ", ". " +
                                        "Mögliche Ursachen: (a) libdashrec.so loggt nicht via __android_log_print, " +
                                        "(b) FFmpegs av_log_set_level steht auf AV_LOG_QUIET, " +
                                        "(c) LogCat-Ringbuffer wurde überlaufen (lange Session?), " +
                                        "(d) Tag passt nicht zur Filter-Liste → INTERESTING_TAGS in FFmpegKitShim.kt erweitern."));
            }
            return;
        }

        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_PVR_FFMPEG",
                    TextAndLayoutHelper.appendThree(TextAndLayoutHelper.buildMixedString(tail.size(), sessionId,
                            "[LogCat-Dump] ↓↓↓ ", " Zeilen FFmpeg-Output (Session "), ", ", reason, ") ↓↓↓"));
        }
        int idx = 0;
        Iterator it2 = tail.iterator();
        while (it2.hasNext()) {
            Object item = it2.next();
            int nextIdx = idx + 1;
            // idx starts at 0 and grows by one per line, and there are at most 50 lines, so this
            // overflow guard never fires here.
            if (idx < 0) {
                ListUtils.throwIndexOverflow();
                throw null;
            }
            String line = (String) item;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_PVR_FFMPEG",
                        new StringBuilder("[LogCat ").append(sessionId).append(" #").append(nextIdx).append("/").append(tail.size()).append("] ").append(line).toString());
            }
            idx = nextIdx;
        }
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_PVR_FFMPEG",
                    TextAndLayoutHelper.concatWithLong(sessionId, "[LogCat-Dump] ↑↑↑ Ende FFmpeg-Output Session ", " ↑↑↑"));
        }
    }
}
