package unnamed;

import fi.iki.elonen.NanoHTTPD;

public final class BackupEvent extends NanoHTTPD {
    public BackupEvent(int port) {
        super(port);
    }

    // Rethrows any Throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T erases to Throwable, so the cast never fails and checked exceptions escape unwrapped.
        throw (T) thrown;
    }
}
