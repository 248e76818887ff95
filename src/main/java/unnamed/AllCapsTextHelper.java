/*
 * Adapts a TextViewEmojiHelper built for one TextView to the UiUtils interface. The
 * transformation, input-filter, tracking and focus-trap calls are handed to that helper only when
 * EmojiCompat reports it is configured.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

/**
 * Forwards to the emoji helper only while EmojiCompat is configured; otherwise inputs pass through
 * unchanged.
 */
public final class AllCapsTextHelper extends UiUtils {
    public final TextViewEmojiHelper helper;

    public AllCapsTextHelper(TextView view) {
        this.helper = new TextViewEmojiHelper(view);
    }

    @Override // unnamed.UiUtils
    public final boolean isInteractive() {
        return this.helper.enabled2;
    }

    @Override // unnamed.UiUtils
    public final TransformationMethod wrapTransformation(TransformationMethod transformationMethod) {
        if (EmojiCompat.isConfigured()) {
            return this.helper.wrapTransformation(transformationMethod);
        }
        return transformationMethod;
    }

    @Override // unnamed.UiUtils
    public final InputFilter[] applyInputFilters(InputFilter[] inputFilterArr) {
        if (EmojiCompat.isConfigured()) {
            return this.helper.applyInputFilters(inputFilterArr);
        }
        return inputFilterArr;
    }

    @Override // unnamed.UiUtils
    public final void setTrackingEnabled(boolean z) {
        if (EmojiCompat.isConfigured()) {
            this.helper.setTrackingEnabled(z);
            return;
        }
        // Without EmojiCompat the tracking flag is still stored on the helper, so isInteractive
        // returns the last requested value in both cases.
        this.helper.enabled2 = z;
    }

    @Override // unnamed.UiUtils
    public final void setFocusTrap(boolean z) {
        // This override has no fallback branch, so without EmojiCompat the focus-trap request is
        // dropped.
        if (EmojiCompat.isConfigured()) {
            this.helper.setFocusTrap(z);
        }
    }
}
