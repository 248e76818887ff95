/*
 * Defers a call to one of three static SimpleBasePlayer methods until get() runs. The choice
 * depends on kind, and each call gets the stored state and index.
 */
package unnamed;

import androidx.media3.common.SimpleBasePlayer;

public final class PlayerStateSupplier implements ManagerSupplier {
    public final SimpleBasePlayer.State state;
    public final int index;
    public final int kind;

    public PlayerStateSupplier(SimpleBasePlayer.State state, int index, int kind) {
        this.kind = kind;
        this.state = state;
        this.index = index;
    }

    @Override
    public final Object get() {
        // Kind 0 and kind 1 each pick their own method, and every other value falls through to the
        // default.
        switch (this.kind) {
            case 0:
                return SimpleBasePlayer.DO(state, index);
            case 1:
                return SimpleBasePlayer.d0(state, index);
            default:
                return SimpleBasePlayer.co(state, index);
        }
    }
}
