/*
 * Runnable that hands a stored boolean to one of four targets chosen by kind. Kinds 0 to 2 call
 * static helpers on media3 classes with target cast to each class, and any other kind sets
 * suppressListeners on a SettingsScreen target.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.preload.PreCacheHelper;

public final class DispatchRunnable5 implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public DispatchRunnable5(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // target must have the class that the chosen branch casts it to, or run throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.a0((AudioRendererEventListener.EventDispatcher) this.target, this.flag);
                break;
            case 1:
                DownloadHelper.aI((DownloadHelper) this.target, this.flag);
                break;
            case 2:
                PreCacheHelper.ao((PreCacheHelper) this.target, this.flag);
                break;
            default:
                ((SettingsScreen) this.target).suppressListeners = this.flag;
                break;
        }
    }
}
