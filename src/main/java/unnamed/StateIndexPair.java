/*
 * Holds a protobuf-lite message together with an int index.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class StateIndexPair {
    public final GeneratedMessageLite state;
    public final int index;

    public StateIndexPair(GeneratedMessageLite state, int index) {
        this.state = state;
        this.index = index;
    }
}
