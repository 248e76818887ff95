/*
 * Serializes media track objects to Bundles and back, with the constructor's kind choosing the
 * type and the direction.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;

public final class BundleConverter2 implements Converter {
    public final int kind;

    public BundleConverter2(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Even kinds turn an object into a Bundle and odd kinds rebuild it: 0/1 TrackGroup, 2/3
        // TrackSelectionOverride, 4/5 Tracks.Group. Any other value falls to the
        // Tracks.Group.fromBundle branch, and a mismatched input type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ((TrackGroup) obj).toBundle();
            case 1:
                return TrackGroup.fromBundle((Bundle) obj);
            case 2:
                return ((TrackSelectionOverride) obj).toBundle();
            case 3:
                return TrackSelectionOverride.fromBundle((Bundle) obj);
            case 4:
                return ((Tracks.Group) obj).toBundle();
            default:
                return Tracks.Group.fromBundle((Bundle) obj);
        }
    }
}
