package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Applies the optional delegate first. Then, only while AppConfig mode is 1, it transforms the
 * whole text.
 */
public final class TextTransformWrapper implements TransformationMethod {
    public final TransformationMethod delegate;

    public TextTransformWrapper(TransformationMethod transformationMethod) {
        this.delegate = transformationMethod;
    }

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // Edit mode returns the text untouched, skipping the delegate and AppConfig.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            charSequence = transformationMethod.getTransformation(charSequence, view);
        }
        // A null result, or any mode other than 1, returns the delegate's output unchanged.
        if (charSequence == null || AppConfig.getInstance().getMode() != 1) {
            return charSequence;
        }
        AppConfig appConfig = AppConfig.getInstance();
        appConfig.getClass();
        return appConfig.transform(charSequence, 0, charSequence.length());
    }

    @Override
    public final void onFocusChanged(View view, CharSequence charSequence, boolean z, int i, Rect rect) {
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, charSequence, z, i, rect);
        }
    }
}
