/*
 * Static pass-throughs to TextView's auto-size and font-variation methods, so callers reach these
 * platform APIs through one class.
 */
package unnamed;

import android.widget.TextView;

public abstract class TextViewAutoSizeCompat {
    public static void setAutoSizeUniform(TextView view, int minSize, int maxSize, int stepGranularity, int unit) {
        view.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, stepGranularity, unit);
    }

    public static void setAutoSizePresetSizes(TextView view, int[] presetSizes, int unit) {
        view.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, unit);
    }

    public static int getAutoSizeStepGranularity(TextView view) {
        return view.getAutoSizeStepGranularity();
    }

    /**
     * Returns the platform's result, which is false when the settings string is not applied.
     */
    public static boolean setFontVariation(TextView view, String settings) {
        return view.setFontVariationSettings(settings);
    }
}
