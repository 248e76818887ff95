/*
 * Adapts a MediaBrowserImplBase call to the Consumer interface. The browser, parent id, page and
 * library params are fixed at construction, and each accept call supplies the
 * MediaBrowser.Listener that completes the argument list.
 */
package androidx.media3.session;

import androidx.media3.common.util.Consumer;

public final class BrowserListenerConsumer implements Consumer {
    public final int mode;
    public final MediaBrowserImplBase browser;
    public final String parentId;
    public final int page;
    public final MediaLibraryService.LibraryParams params;

    /**
     * Mode is the fourth parameter here, after page, even though it is the first field, so callers
     * must pass it in this position.
     */
    public BrowserListenerConsumer(MediaBrowserImplBase mediaBrowserImplBase, String parentId, int page, int mode, MediaLibraryService.LibraryParams libraryParams) {
        this.mode = mode;
        this.browser = mediaBrowserImplBase;
        this.parentId = parentId;
        this.page = page;
        this.params = libraryParams;
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        int i = this.mode;
        MediaBrowser.Listener listener = (MediaBrowser.Listener) obj;
        // Mode 0 routes to fun and any other value routes to obj. The cast above throws
        // ClassCastException before either call if the accepted object is not a
        // MediaBrowser.Listener.
        switch (i) {
            case 0:
                MediaBrowserImplBase.fun(this.browser, this.parentId, this.page, this.params, listener);
                return;
            default:
                MediaBrowserImplBase.obj(this.browser, this.parentId, this.page, this.params, listener);
                return;
        }
    }
}
