/*
 * Runnable that fires optional MainActionCallback slots of a RemoteApiServer, picked by mode, and
 * skips a null slot. Mode 0 fires onSettingsChanged and then onPlaylistChanged, each in its own
 * try block so a failure in the first still lets the second run. Those failures are logged as
 * warnings under the session's logTag when SupportLogger is enabled. Modes 1 to 6 each fire one
 * slot, and any other mode fires syncCallback. In those modes exceptions are not caught and reach
 * whatever runs this runnable.
 */
package unnamed;

public final class ListenerNotifier implements Runnable
{
    public final int mode;
    public final RemoteApiServer session;
    
    public ListenerNotifier(final RemoteApiServer session, final int mode) {
        this.mode = mode;
        this.session = session;
    }
    
    @Override
    public final void run() {
        // Callback fields are read when run executes, not at construction, so a callback set or
        // cleared after posting takes effect.
        final RemoteApiServer session = this.session;
        switch (this.mode) {
            case 0: {
                try {
                    // Each slot is read once into a local, so the null check and the call see the
                    // same object even if the field changes in between.
                    final MainActionCallback callback = session.onSettingsChanged;
                    if (callback != null) {
                        callback.invoke();
                    }
                }
                catch (final Throwable t) {
                    final String tag = session.logTag;
                    final SupportLogger logger = SupportLogger.INSTANCE;
                    // The warning text is built only while logging is enabled.
                    if (SupportLogger.isEnabled()) {
                        CryptoProviderUtil.logWithPrefix("[Remote] onSettingsChanged-post failed: ", t.getMessage(), 'W', tag);
                    }
                }
                try {
                    final MainActionCallback callback = session.onPlaylistChanged;
                    if (callback != null) {
                        callback.invoke();
                    }
                }
                catch (final Throwable t2) {
                    final String tag = session.logTag;
                    final SupportLogger logger = SupportLogger.INSTANCE;
                    if (SupportLogger.isEnabled()) {
                        CryptoProviderUtil.logWithPrefix("[Remote] onPlaylistChanged-post failed: ", t2.getMessage(), 'W', tag);
                    }
                }
                return;
            }
            case 1: {
                final MainActionCallback callback = session.onSettingsChanged;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 2: {
                final MainActionCallback callback = session.refreshCallback;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 3: {
                final MainActionCallback callback = session.updateCallback;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 4: {
                final MainActionCallback callback = session.reloadCallback;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 5: {
                final MainActionCallback callback = session.onPlaylistChanged;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 6: {
                final MainActionCallback callback = session.resetCallback;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            // Default covers mode 7 and any value not listed above.
            default: {
                final MainActionCallback callback = session.syncCallback;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
        }
    }
}
