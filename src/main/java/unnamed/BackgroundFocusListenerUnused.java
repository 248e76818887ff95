// Kinds of BackgroundFocusListener that nothing constructs; kept out of the build, see README
package unnamed;

import android.graphics.drawable.StateListDrawable;
import android.view.View;

/** Kind 3 of BackgroundFocusListener (the first commit's FocusDispatcher). */
final class BackgroundFocusListenerUnused implements View.OnFocusChangeListener {
    public final int kind;
    public final Object binding;
    public final Object extra;

    public BackgroundFocusListenerUnused(Object binding, Object extra, int kind) {
        this.kind = kind;
        this.binding = binding;
        this.extra = extra;
    }

    @Override
    public final void onFocusChange(android.view.View v, boolean hasFocus) {
        switch (kind){
            default:
                PlaylistSettingsController playlistSettingsController = (PlaylistSettingsController) this.binding;
                StateListDrawable stateDrawable = (StateListDrawable) this.extra;
                // The same drawable is set on focus gain and loss.
                playlistSettingsController.viewBinding.panel.setBackground(stateDrawable);
                playlistSettingsController.viewBinding.panel.setForeground(null);
                break;
        }
    }
}
