/*
 * Forwards java.util.logging records to Android logcat through the shared INSTANCE. Levels above
 * INFO map to 5 (WARN), INFO maps to 4, and anything lower maps to 3 (DEBUG). Any thrown stack
 * trace is appended to the message.
 */
package unnamed;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public final class LogcatHandler extends Handler {
    public static final LogcatHandler INSTANCE = new LogcatHandler();

    @Override // java.util.logging.Handler
    public final void close() {
    }

    @Override // java.util.logging.Handler
    public final void flush() {
    }

    @Override // java.util.logging.Handler
    public final void publish(LogRecord logRecord) {
        String loggerName = logRecord.getLoggerName();
        int level = logRecord.getLevel().intValue() > Level.INFO.intValue() ? 5 : logRecord.getLevel().intValue() == Level.INFO.intValue() ? 4 : 3;
        String message = logRecord.getMessage();
        Throwable thrown = logRecord.getThrown();
        // A tag from LoggingSetup.tagOverrides is used as is. Otherwise the logger name is cut to
        // 23 characters, logcat's tag length limit.
        String tag = (String) LoggingSetup.tagOverrides.get(loggerName);
        if (tag == null) {
            tag = StringUtils2.takeChars(23, loggerName);
        }
        if (Log.isLoggable(tag, level)) {
            if (thrown != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(message);
                sb.append('\n');
                sb.append(Log.getStackTraceString(thrown));
                message = sb.toString();
            }
            int length = message.length();
            int i = 0;
            // Print line by line, splitting lines longer than 4000 characters.
            while (i < length) {
                // A result of -1 means no newline is left, so the rest of the message counts as
                // one line. The newline itself is never printed, and an empty line, as in
                // "a\n\nb", prints as an empty entry.
                int lineEnd = StringUtils2.indexOf(message, '\n', i, false, 4);
                if (lineEnd == -1) {
                    lineEnd = length;
                }
                while (true) {
                    // Example: a 9000-character line prints as chunks 0-4000, 4000-8000 and
                    // 8000-9000.
                    int chunkEnd = Math.min(lineEnd, i + 4000);
                    String chunk = message.substring(i, chunkEnd);
                    Log.println(level, tag, chunk);
                    if (chunkEnd >= lineEnd) {
                        break;
                    } else {
                        i = chunkEnd;
                    }
                }
                i = lineEnd + 1;
            }
        }
    }
}
