/*
 * Receives the result of a font request and applies the loaded typeface to a TextView. On API 28
 * and above it first re-weights the typeface when a weight was given. It stores the typeface on
 * the shared TextFontRequest and then sets it on the weakly held view. Nothing happens if the
 * request is no longer active or the view has been collected.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TypefaceApplier extends StringUtils {

    public final TextFontRequest holder;
    /**
     * Weak, so a pending font load does not keep the TextView alive; get() may return null.
     */
    public final WeakReference textViewRef;

    /**
     * -1 means no explicit weight, so the typeface is used as delivered.
     */
    public final int fontWeight;
    public final int fontStyle;

    public TypefaceApplier(TextFontRequest holder, int fontWeight, int fontStyle, WeakReference textViewRef) {
        this.holder = holder;

        this.fontWeight = fontWeight;

        this.fontStyle = fontStyle;

        this.textViewRef = textViewRef;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {

        if (Build.VERSION.SDK_INT >= 28 && fontWeight != -1) {

            // Bit value 2 (Typeface.ITALIC) in fontStyle asks for the italic variant at the given
            // weight.
            typeface = TypefaceCompat.applyWeight(typeface, fontWeight, (fontStyle & 2) != 0);
        }

        if (holder.active) {

            holder.typeface = typeface;

            TextView view = (TextView) textViewRef.get();

            if (view != null) {

                // An attached view gets the typeface through a posted GridRevealRunnable on its
                // message queue; a detached view is set directly.
                if (view.isAttachedToWindow()) {

                    view.post(new GridRevealRunnable(view, typeface, holder.textStyle, 0));
                } else {

                    view.setTypeface(typeface, holder.textStyle);
                }
            }
        }
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {

    }
}
