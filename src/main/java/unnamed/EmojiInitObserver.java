/*
 * Waits for a pause callback, then posts an emoji initialization runnable to the main thread with
 * a 500 ms delay. After posting, it unregisters itself through the holder.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class EmojiInitObserver implements LifecycleCallbacks {
    public final EmojiCompatInitializer initializer;
    public final ProviderHolder callback;

    public EmojiInitObserver(EmojiCompatInitializer initializer, ProviderHolder callback) {
        this.initializer = initializer;
        this.callback = callback;
    }

    // Schedules the delayed emoji load on the main looper, then stops observing.
    @Override
    public final void onPause() {
        this.initializer.getClass();
        // From API 28 this uses an async handler, whose messages are not held back by sync
        // barriers. Older releases fall back to a plain main-looper Handler.
        Handler handler = Build.VERSION.SDK_INT >= 28 ? androidx.core.os.HandlerCompat.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
        handler.postDelayed(new EmojiInitRunnable(0), 500L);
        this.callback.clearListener(this);
    }
}
