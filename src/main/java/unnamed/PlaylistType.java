package unnamed;

/**
 * Values of PlaylistEntity.type for the provider kinds that need their own handling.
 */
public final class PlaylistType {
    /** Xtream Codes account (URL, user name and password). */
    public static final int XTREAM = 1;
    /** Stalker portal (portal URL and MAC address). */
    public static final int STALKER = 2;

    private PlaylistType() {
    }
}
