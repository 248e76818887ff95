/*
 * Wraps one bitmap decode as a Callable. Kind 0 passes data as a byte array to the loader's a0,
 * and any other kind passes it as a Uri to ao. The data must therefore match the kind, or the cast
 * throws.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.DataSourceBitmapLoader;

import java.util.concurrent.Callable;

public final class BitmapLoadTask implements Callable {
    public final int kind;
    public final Object data;
    public final DataSourceBitmapLoader loader;

    public BitmapLoadTask(DataSourceBitmapLoader loader, Object data, int kind) {
        this.kind = kind;
        this.loader = loader;
        this.data = data;
    }

    @Override
    public final Object call() throws ParserException {
        // The thrown ParserException comes from a0 or ao and reaches whoever calls call().
        return switch (this.kind) {
            case 0 -> DataSourceBitmapLoader.a0(this.loader, (byte[]) this.data);
            default -> DataSourceBitmapLoader.ao(this.loader, (Uri) this.data);
        };
    }
}
