/*
 * Holds what an asset load needs: an executor, a result listener, a name, a target file and a key
 * table picked once by SDK level in the constructor. openAssetStream opens an asset through its
 * file descriptor. dispatchTask wraps a command and its payload, together with this loader, in an
 * AssetLoadTask and runs it on the executor.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {

    public AssetLoader[] loaders;
    public byte[] keyBytes;
    public boolean closed = false;
    public final Executor executor;
    public final ResultListener listener;
    public final String name;
    public final File file;
    public final byte[] sdkKey;

    public AssetFileLoader(
            AssetManager assetManager, Executor executor, ResultListener listener, String name, File file) {
        this.executor = executor;
        this.listener = listener;
        this.name = name;
        this.file = file;

        // Version bytes for the running SDK level; null outside 26 to 34
        byte[] key = null;
        // Levels 28 to 30 share one table and 31 to 34 share another.
        if (Build.VERSION.SDK_INT <= 34) {
            switch (Build.VERSION.SDK_INT) {
                case 26:
                    key = StringUtils.SDK_26_KEY;
                    break;
                case 27:
                    key = StringUtils.SDK_27_KEY;
                    break;
                case 28:
                case 29:
                case 30:
                    key = StringUtils.SDK_28_30_KEY;
                    break;
                case 31:
                case 32:
                case 33:
                case 34:
                    key = StringUtils.SDK_31_34_KEY;
                    break;
                default:
                    break;
            }
        }
        this.sdkKey = key;
    }

    public FileInputStream openAssetStream(AssetManager manager, String path) throws IOException {
        FileInputStream stream;
        try {
            // openFd works only for assets stored uncompressed. A FileNotFoundException here makes
            // the method return null instead of throwing, so callers must check for null. Other
            // IOExceptions still reach the caller.
            stream = manager.openFd(path).createInputStream();
        } catch (FileNotFoundException e) {
            String msg = e.getMessage();
            if (msg != null) {
                msg.contains("compressed");
            }
            stream = null;
        }
        return stream;
    }

    public void dispatchTask(int command, Serializable data) {
        // The task gets this loader, so it can reach the listener, file and key. When it runs
        // depends on the executor passed at construction.
        AssetLoadTask asset2Task = new AssetLoadTask(this, command, data);
        executor.execute(asset2Task);
    }
}
