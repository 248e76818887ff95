package unnamed;

import androidx.emoji2.text.EmojiCompat;

import android.os.Trace;

/**
 * Only kind 0 does any work. Other kinds return at once.
 */
public final class EmojiInitRunnable implements Runnable {
    public final int kind;

    public EmojiInitRunnable(int i) {
        this.kind = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    // endSection sits in finally, so the trace section closes even if init throws.
                    // Init runs only when EmojiCompat is already configured.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                        return;
                    }
                    return;
                } finally {
                    Trace.endSection();
                }
            default:
                return;
        }
    }
}
