/*
 * Holds a fixed AppConfig plus a handler and a task executor that can be set later; those two are
 * volatile, so a value written on one thread is visible to other threads.
 */
package unnamed;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class ModelHolder {
    public final AppConfig config;
    public volatile ChangeHandler handler;
    public volatile TaskExecutor listener;

    public ModelHolder(AppConfig appConfig) {
        this.config = appConfig;
    }
}
