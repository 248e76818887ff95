/*
 * Writer that splits incoming characters into lines at newline characters. Completed lines go to
 * flushLine, which empties the buffer, so the written text is discarded.
 */
package unnamed;

import java.io.Writer;

public final class LineBufferWriter extends Writer {

    public final StringBuilder buffer = new StringBuilder(128);

    // A completed line is only built and then dropped from the buffer.
    public final void flushLine() {
        if (buffer.length() > 0) {
            buffer.toString();
            buffer.delete(0, buffer.length());
        }
    }

    @Override
    public void close() {
        flushLine();
    }

    @Override
    public void flush() {
        // flush and close both end a partial line, as a newline would.
        flushLine();
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        // Only '\n' ends a line, so a '\r' before it stays in the buffer as part of the line.
        for (int i = 0; i < len; i++) {
            char c = cbuf[off + i];
            if (c == '\n') {
                flushLine();
            } else {
                buffer.append(c);
            }
        }
    }
}
