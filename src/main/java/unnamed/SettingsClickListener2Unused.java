package unnamed;

import android.content.DialogInterface;

import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.media3.ui.TrackSelectionView;

// Cases of SettingsClickListener2 that nothing constructs; kept out of the build, see README
public final class SettingsClickListener2Unused {
    public final Object first;
    public final Object second;

    public SettingsClickListener2Unused(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (0) {
            default: {
                TrackSelectionDialogBuilder builder = (TrackSelectionDialogBuilder) first;
                TrackSelectionView tsv = (TrackSelectionView) second;
                // Any other kind passes the click unchanged to aO.
                TrackSelectionDialogBuilder.aO(builder, tsv, dialog, which);
            }
        }
    }
}
