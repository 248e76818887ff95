/*
 * Runnable that calls one of two static RoomTrackingLiveData methods on the held instance: ao when
 * mode is 0, and aO for any other mode.
 */
package unnamed;

import androidx.room.RoomTrackingLiveData;

public final class LiveDataRefresher implements Runnable
{
    public final int mode;
    public final RoomTrackingLiveData data;
    
    public LiveDataRefresher(final RoomTrackingLiveData data, final int mode) {
        this.mode = mode;
        this.data = data;
    }
    
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                RoomTrackingLiveData.ao(this.data);
                return;
            }
            default: {
                RoomTrackingLiveData.aO(this.data);
                return;
            }
        }
    }
}
