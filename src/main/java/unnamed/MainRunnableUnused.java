// Cases of MainRunnable that nothing constructs; kept out of the build, see README
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.work.impl.WorkDatabase;
import java.util.List;

/**
 * Runs one action chosen by kind on a receiver and up to three arguments, each cast to the type
 * that action expects. Kinds 2 and 3 hand a media item or a media source, with a predicate and a
 * preload exception, to a static method of the preload manager. Every other kind treats the
 * receiver as a list of work schedulers and the first argument as a generational work id, then
 * reschedules that list.
 */
final class MainRunnableUnused implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * The kind comes last in the argument list, and the three arguments must match its casts or
     * run throws ClassCastException.
     */
    MainRunnableUnused(Object receiver, Object firstArg, Object secondArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                BasePreloadManager.Ao((BasePreloadManager) this.receiver, (MediaItem) this.firstArg, (CharPredicate) this.secondArg, (PreloadException) this.thirdArg);
                break;
            case 3:
                BasePreloadManager.AI((BasePreloadManager) this.receiver, (MediaSource) this.firstArg, (CharPredicate) this.secondArg, (PreloadException) this.thirdArg);
                break;
            // Any kind other than 0 to 3 lands here. Every scheduler cancels the spec id before
            // the whole list is scheduled again.
            default: {
                List list = (List) this.receiver;
                // The receiver must hold only WorkSchedulerSpi elements, because the loop casts
                // each one.
                for (WorkSchedulerSpi scheduler : (List<WorkSchedulerSpi>) list) {
                    scheduler.cancel(((WorkGenerationalId) this.firstArg).workSpecId);
                }
                WorkVersion.schedule((WorkFactoryConfig) this.secondArg, (WorkDatabase) this.thirdArg, list);
                break;
            }
        }
    }
}
