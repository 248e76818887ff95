package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.work.impl.WorkDatabase;

import java.util.List;

/**
 * Runs one of five actions picked by kind; receiver and the three args must hold the types that
 * kind casts them to, or run() fails with ClassCastException.
 */
public final class MainRunnable implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public MainRunnable(Object receiver, Object firstArg, Object secondArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Kinds 0 and 1 differ only in the receiver type and in passing Boolean.TRUE; the
                // handler gets the kind as its own mode.
                ItemClickHandler handler = new ItemClickHandler((UpdateSignatureVerifier) this.thirdArg, (String) this.secondArg, 0);
                ((SuspendFunction3) this.receiver).invoke(Boolean.TRUE, (String) this.firstArg, handler);
                break;
            }
            case 1: {
                ItemClickHandler handler = new ItemClickHandler((UpdateSignatureVerifier) this.thirdArg, (String) this.secondArg, 1);
                ((kotlin.jvm.functions.Function2) this.receiver).invoke((String) this.firstArg, handler);
                break;
            }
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
                for (WorkSchedulerSpi scheduler : (List<WorkSchedulerSpi>) list) {
                    scheduler.cancel(((WorkGenerationalId) this.firstArg).workSpecId);
                }
                WorkVersion.schedule((WorkFactoryConfig) this.secondArg, (WorkDatabase) this.thirdArg, list);
                break;
            }
        }
    }

    /**
     * The verifier goes into thirdArg and the second string into secondArg, which is where kinds 0
     * and 1 read them.
     */
    public MainRunnable(kotlin.Function baseListener, String first, UpdateSignatureVerifier updateSignatureVerifier, String second, int kind) {
        this.kind = kind;
        this.receiver = baseListener;
        this.firstArg = first;
        this.thirdArg = updateSignatureVerifier;
        this.secondArg = second;
    }
}
