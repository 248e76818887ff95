/*
 * A concrete RoomCallbackBase adding nothing; one constructor forwards an existing callback to
 * super.
 */
package unnamed;

public final class DefaultRoomCallback extends RoomCallbackBase
{
    public DefaultRoomCallback() {
    }
    
    public DefaultRoomCallback(final RoomCallbackBase roomCallbackBase) {
        super(roomCallbackBase);
    }
}
