package unnamed;

import androidx.emoji2.text.EmojiCompat;

/**
 * An EmojiCompat init callback: execute runs once EmojiCompat has loaded, abort when loading
 * failed.
 */
public abstract class ResettableTask extends EmojiCompat.InitCallback {
    public abstract void execute();

    /**
     * This does nothing by default; only subclasses that keep state need to override it.
     */
    public void abort() {
    }

    @Override
    public void onInitialized() {
        execute();
    }

    @Override
    public void onFailed(Throwable throwable) {
        abort();
    }
}
