/*
 * Builds a StaticLayout for the given text and width that copies the TextView's spacing, padding,
 * break and hyphenation settings, then lets a customizer adjust the builder.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

public abstract class StaticLayoutFactory {
    public static StaticLayout createLayout(CharSequence charSequence, Layout.Alignment alignment, int i, int i5, TextView textView, TextPaint textPaint,  StaticLayoutCustomizer staticLayoutCustomizer) {
        StaticLayout.Builder lineSpacing = StaticLayout.Builder.obtain(charSequence, 0, charSequence.length(), textPaint, i).setAlignment(alignment).setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier());
        // A max-lines value of -1 means no limit and becomes Integer.MAX_VALUE.
        lineSpacing.setIncludePad(textView.getIncludeFontPadding()).setBreakStrategy(textView.getBreakStrategy()).setHyphenationFrequency(textView.getHyphenationFrequency()).setMaxLines(i5 == -1 ? Integer.MAX_VALUE : i5);
        try {
            // A ClassCastException from the customizer is ignored, so the layout still builds with
            // the settings applied before it.
            staticLayoutCustomizer.customize(lineSpacing, textView);
        } catch (ClassCastException unused) {
        }
        return lineSpacing.build();
    }
}
