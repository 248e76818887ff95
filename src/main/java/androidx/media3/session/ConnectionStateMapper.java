/*
 * Maps a Bundle to a result through a MappingFunction whose only fixed input is the int
 * connectionState, with mode choosing among three ConnectionState factories and two
 * MediaControllerStub ones.
 */
package androidx.media3.session;

import android.os.Bundle;

import unnamed.MappingFunction;

public final class ConnectionStateMapper implements MappingFunction {
    public final int mode;
    public final int connectionState;

    /**
     * The parameter order is connectionState then mode, the reverse of the field order.
     */
    public ConnectionStateMapper(int connectionState, int mode) {
        this.mode = mode;
        this.connectionState = connectionState;
    }

    @Override
    public final Object apply(Object obj) {
        // Modes 0 to 2 go to ConnectionState, mode 3 to MediaControllerStub.B0, and any other
        // value to MediaControllerStub.bI, each casting the input to Bundle first.
        switch (this.mode) {
            case 0:
                return ConnectionState.a0(this.connectionState, (Bundle) obj);
            case 1:
                return ConnectionState.aO(this.connectionState, (Bundle) obj);
            case 2:
                return ConnectionState.ao(this.connectionState, (Bundle) obj);
            case 3:
                return MediaControllerStub.B0(this.connectionState, (Bundle) obj);
            default:
                return MediaControllerStub.bI(this.connectionState, (Bundle) obj);
        }
    }
}
