package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-argument callback whose behaviour mode selects. Mode 5 collects logcat lines: a line in
 * "threadtime" format (date, time, pid, tid, level, "tag: message") is added to target when its
 * tag is one of FfmpegLogDump.FFMPEG_TAGS; other lines are skipped.
 */
public final class MultiFunction implements Function1<Object, Unit> {
    public final int mode;
    public final Object target;

    public MultiFunction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public Unit invoke(Object value) {
        String line = (String) value;
        String[] parts = line.trim().split("\\s+", 6);
        if (parts.length == 6) {
            int colon = parts[5].indexOf(':');
            String tag = (colon >= 0 ? parts[5].substring(0, colon) : parts[5]).trim();
            if (FfmpegLogDump.FFMPEG_TAGS.contains(tag)) {
                ((List) this.target).add(line);
            }
        }
        return Unit.INSTANCE;
    }
}
