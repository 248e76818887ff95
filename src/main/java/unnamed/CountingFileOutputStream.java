package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

/**
 * Buffered output to a file that counts the bytes written so far, so the EPG cache writers can take
 * file offsets for their index while they write. The kind only tells the call sites apart.
 */
public final class CountingFileOutputStream extends FilterOutputStream {
    public final int kind;
    /** Bytes written through this stream; equals the file offset of the next byte. */
    public long bytesWritten;

    public CountingFileOutputStream(File file, int kind) throws FileNotFoundException {
        super(new BufferedOutputStream(new FileOutputStream(file), 65536));
        this.kind = kind;
    }

    @Override
    public final void write(int b) throws IOException {
        this.out.write(b);
        this.bytesWritten++;
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        this.out.write(b, off, len);
        this.bytesWritten += len;
    }
}
