/*
 * Wraps an existing transformation method so that EmojiCompat processing runs on its output. Focus
 * changes pass straight to the wrapped delegate.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Applies the optional delegate first. Then, only while EmojiCompat has loaded (load state 1), it transforms the
 * whole text.
 */
public final class TextTransformWrapper implements TransformationMethod {
    public final TransformationMethod delegate;

    /**
     * The delegate may be null. Then only the EmojiCompat step applies.
     */
    public TextTransformWrapper(TransformationMethod transformationMethod) {
        this.delegate = transformationMethod;
    }

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // Edit mode returns the text untouched, skipping the delegate and EmojiCompat.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            charSequence = transformationMethod.getTransformation(charSequence, view);
        }
        // A null result, or EmojiCompat in any state other than loaded, returns the delegate's
        // output unchanged.
        if (charSequence == null || EmojiCompat.get().getLoadState() != EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return charSequence;
        }
        EmojiCompat appConfig = EmojiCompat.get();
        return appConfig.process(charSequence, 0, charSequence.length());
    }

    @Override
    public final void onFocusChanged(View view, CharSequence charSequence, boolean z, int i, Rect rect) {
        // Focus changes go only to the delegate. Nothing happens when it is null.
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, charSequence, z, i, rect);
        }
    }
}
