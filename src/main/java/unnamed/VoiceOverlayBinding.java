/*
 * Holds five views of the voice overlay in final fields, each set once by the constructor and
 * never reassigned.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of the voice search overlay (the voice_overlay frame of the main layout). */
public final class VoiceOverlayBinding {
    public final ImageView voiceMicIcon;
    public final LinearLayout voiceOverlayPanel;
    public final FrameLayout rootView;
    public final TextView voiceResultText;
    public final TextView voiceStatusText;

    /**
     * Views are taken by position. Result and status are both TextViews, so passing them in
     * swapped order still compiles and fills the wrong fields.
     */
    public VoiceOverlayBinding(ImageView voiceMicIcon, LinearLayout voiceOverlayPanel, FrameLayout rootView,
            TextView voiceResultText, TextView voiceStatusText) {
        this.voiceMicIcon = voiceMicIcon;
        this.voiceOverlayPanel = voiceOverlayPanel;
        this.rootView = rootView;
        this.voiceResultText = voiceResultText;
        this.voiceStatusText = voiceStatusText;
    }
}
