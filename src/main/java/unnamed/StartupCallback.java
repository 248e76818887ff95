/*
 * Startup callback for a ModelHolder. Once given a TaskExecutor, it stores it and builds the
 * holder's ChangeHandler from the config's timeout and retry settings. It then drains
 * config.pendingItems and posts them to the main handler. onError forwards failures to
 * config.reportError.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class StartupCallback extends AppUtils {
    public final ModelHolder this$0;

    public StartupCallback(ModelHolder modelHolder) {
        this.this$0 = modelHolder;
    }

    @Override
    public final void setListener(TaskExecutor executor) {
        ModelHolder modelHolder = this.this$0;
        modelHolder.listener = executor;
        AppConfig config = modelHolder.config;
        TaskExecutor util = modelHolder.listener;
        // The last argument depends on API level: LooperCompat.create() on API 34 and up,
        // AppUtils3.getEmojiConsistencySet() below.
        modelHolder.handler = new ChangeHandler(util, config.timeoutMs, config.maxRetries, Build.VERSION.SDK_INT >= 34 ? LooperCompat.create() : AppUtils3.getEmojiConsistencySet());
        config.getClass();
        ArrayList queueSnapshot = new ArrayList();
        ReadWriteLock lock = (ReadWriteLock) config.lock;
        // Setting state to 1 and copying then clearing pendingItems all happen under the write
        // lock, as one step for other holders of this lock.
        lock.writeLock().lock();
        try {
            config.state = 1;
            queueSnapshot.addAll(config.pendingItems);
            config.pendingItems.clear();
        } finally {
            lock.writeLock().unlock();
        }
        // The post runs after the lock is released and hands over a separate list.
        config.mainHandler.post(new ConfigSnapshot(queueSnapshot, config.state, null));
    }

    @Override
    public final void onError(Throwable th) {
        this.this$0.config.reportError(th);
    }
}
