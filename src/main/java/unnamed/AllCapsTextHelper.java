package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

/**
 * Forwards to the emoji helper only while AppConfig.config is set; otherwise inputs pass through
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
        if ((AppConfig.config != null) == true) {
            return this.helper.wrapTransformation(transformationMethod);
        }
        return transformationMethod;
    }

    @Override // unnamed.UiUtils
    public final InputFilter[] applyInputFilters(InputFilter[] inputFilterArr) {
        if ((AppConfig.config != null) == true) {
            return this.helper.applyInputFilters(inputFilterArr);
        }
        return inputFilterArr;
    }

    @Override // unnamed.UiUtils
    public final void setTrackingEnabled(boolean z) {
        if ((AppConfig.config != null) == true) {
            this.helper.setTrackingEnabled(z);
            return;
        }
        // Without config the flag is still stored, so isInteractive keeps reporting it.
        this.helper.enabled2 = z;
    }

    @Override // unnamed.UiUtils
    public final void setFocusTrap(boolean z) {
        if ((AppConfig.config != null) == true) {
            this.helper.setFocusTrap(z);
        }
    }
}
