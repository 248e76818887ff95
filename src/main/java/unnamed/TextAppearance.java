/*
 * Reads a text appearance style into fields and applies typeface, size, color, shadow and letter
 * spacing to a `TextPaint`. The constructor reads two attribute arrays once. `resolveTypeface`
 * builds a fallback from `fontFamily` or `typefaceIndex`, `loadFontSync` loads the font resource
 * and caches it behind `fontLoaded`, and `fetchFont` asks for it asynchronously and reports to a
 * `CommonUtils` callback. `updateDrawState` applies the best typeface available now, starts a
 * fetch when the font is not already available, and then sets color and shadow.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

public final class TextAppearance {
    /**
     * Once true, `loadFontSync` returns the stored typeface without trying again, even when the
     * earlier load failed.
     */
    public boolean fontLoaded = false;
    public Typeface typeface;
    public float textSize;
    public ColorStateList textColor;
    public final int textStyle;
    public final int typefaceIndex;
    public final int fontId;
    public final String fontFamily;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;

    public TextAppearance(Context context, int textAppearanceId) {
        TypedArray textAppearance = context.obtainStyledAttributes(textAppearanceId, StyleableAttrIds.textAppearanceAttrs);
        this.textSize = textAppearance.getDimension(0, 0);
        this.textColor = MathUtils2.getColorStateList(context, textAppearance, 3);
        MathUtils2.getColorStateList(context, textAppearance, 4);
        MathUtils2.getColorStateList(context, textAppearance, 5);
        this.textStyle = textAppearance.getInt(2, 0);
        this.typefaceIndex = textAppearance.getInt(1, 1);
        // Index 12 is preferred for the font family and index 10 is used only when 12 has no
        // value; both the resource id and the string come from the chosen index.
        int fontFamilyResourceIndex = 12;
        if (!textAppearance.hasValue(fontFamilyResourceIndex)) {
            fontFamilyResourceIndex = 10;
        }
        this.fontId = textAppearance.getResourceId(fontFamilyResourceIndex, 0);
        this.fontFamily = textAppearance.getString(fontFamilyResourceIndex);
        textAppearance.getBoolean(14, false);
        this.shadowColor = MathUtils2.getColorStateList(context, textAppearance, 6);
        this.shadowDx = textAppearance.getFloat(7, 0);
        this.shadowDy = textAppearance.getFloat(8, 0);
        this.shadowRadius = textAppearance.getFloat(9, 0);
        // The first array is recycled before the second is obtained, and no field reads it
        // afterwards.
        textAppearance.recycle();
        TypedArray textSizeAppearance = context.obtainStyledAttributes(textAppearanceId, StyleableAttrIds.letterSpacingAttrs);
        // Kept apart from the value so that an unset spacing leaves the paint alone, while an
        // explicit 0 is still applied.
        this.hasLetterSpacing = textSizeAppearance.hasValue(0);
        this.letterSpacing = textSizeAppearance.getFloat(0, 0);
        textSizeAppearance.recycle();
    }

    public final void applyTypeface(Context context, TextPaint textPaint, Typeface typeface) {
        Configuration config = context.getResources().getConfiguration();
        // The weight-adjusted typeface replaces the given one only when the helper returns
        // non-null.
        Typeface adjustedTypeface = UiHelper.adjustFontWeight(config, typeface);
        if (adjustedTypeface != null) {
            typeface = adjustedTypeface;
        }

        textPaint.setTypeface(typeface);
        // Only styles the typeface lacks are synthesized. Example: `textStyle` bold-italic (3) on
        // a bold typeface (1) gives 3 & ~1 = 2, so no fake bold but a -0.25 skew for italics.
        int style = this.textStyle & ~typeface.getStyle();
        textPaint.setFakeBoldText((style & Typeface.BOLD) != 0);
        float skewX = (style & Typeface.ITALIC) != 0 ? -0.25f : 0.0f;
        textPaint.setTextSkewX(skewX);
        textPaint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }

    /**
     * Leaves an existing typeface unchanged. Otherwise it tries `fontFamily` by name, then maps
     * `typefaceIndex` 1/2/3 to sans-serif/serif/monospace with anything else giving DEFAULT, and
     * applies `textStyle`.
     */
    public final void resolveTypeface() {
        Typeface current = this.typeface;
        int style = this.textStyle;
        if (current == null) {
            String family = this.fontFamily;
            if (family != null) {
                this.typeface = Typeface.create(family, style);
            }
        }

        if (this.typeface == null) {
            switch (this.typefaceIndex) {
                case 0x1:
                    this.typeface = Typeface.SANS_SERIF;
                    break;
                case 0x2:
                    this.typeface = Typeface.SERIF;
                    break;
                case 0x3:
                    this.typeface = Typeface.MONOSPACE;
                    break;
                default:
                    this.typeface = Typeface.DEFAULT;
            }

            this.typeface = Typeface.create(this.typeface, style);
        }

    }

    /**
     * A font available without waiting is applied directly. Otherwise the fallback is applied at
     * once and `fetchFont` reports to an `ApplyTypefaceCallback` that holds this paint and the
     * caller's callback.
     */
    public final void updateTypefaceState(Context context, TextPaint textPaint, CommonUtils callback) {
        if (this.isFontCached(context)) {
            this.applyTypeface(context, textPaint, this.loadFontSync(context));
        } else {
            this.resolveTypeface();
            this.applyTypeface(context, textPaint, this.typeface);
            ApplyTypefaceCallback typefaceCallback = new ApplyTypefaceCallback(this, context, textPaint, callback);
            this.fetchFont(context, typefaceCallback);
        }
    }

    /**
     * True only when `fontId` is set, the context is not restricted, and `getFont` with these
     * flags returns a typeface; the result is not stored.
     */
    public final boolean isFontCached(Context context) {
        if (this.fontId != 0) {
            ThreadLocal threadLocal = FontResources.typedValueCache;
            int fontId = this.fontId;
            TypedValue typedValue = new TypedValue();
            Typeface font = null;
            if (!context.isRestricted()) {
                font = FontResources.getFont(context, fontId, typedValue, Typeface.NORMAL, null, false, true);
            }

            return font != null;
        } else {
            return false;
        }
    }

    /**
     * The first call loads the font, applies `textStyle` and sets `fontLoaded`. Exceptions are
     * swallowed and fall back to `resolveTypeface`, and later calls return the stored typeface.
     */
    public final Typeface loadFontSync(Context context) {
        if (this.fontLoaded) {
            return this.typeface;
        }
        if (!context.isRestricted()) {
            try {
                int fontId = this.fontId;
                ThreadLocal threadLocal = FontResources.typedValueCache;
                TypedValue typedValue = new TypedValue();
                Typeface font;
                if (context.isRestricted()) {
                    font = null;
                } else {
                    font = FontResources.getFont(context, fontId, typedValue, Typeface.NORMAL, null, false, false);
                }

                this.typeface = font;
                if (font != null) {
                    this.typeface = Typeface.create(font, this.textStyle);
                }
            } catch (Exception ignored) {
            }
        }

        // Fills in a fallback only when the resource load left `typeface` null.
        this.resolveTypeface();
        this.fontLoaded = true;
        return this.typeface;
    }

    public final void updateDrawState(Context context, TextPaint textPaint, CommonUtils callback) {
        this.updateTypefaceState(context, textPaint, callback);
        ColorStateList colorStateList = this.textColor;
        // With no text color the paint gets -0x1000000, i.e. 0xFF000000, opaque black; otherwise
        // the color matching the paint's `drawableState` is used.
        int color = colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : -0x1000000;
        textPaint.setColor(color);

        ColorStateList shadowColorList = this.shadowColor;
        // With no shadow color the shadow is fully transparent, though the radius and offsets are
        // still set.
        int shadowColor = shadowColorList != null ? shadowColorList.getColorForState(textPaint.drawableState, shadowColorList.getDefaultColor()) : 0;
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadowColor);
    }

    /**
     * The callback is called at once when `fontId` is 0 (with the fallback) or when the
     * synchronous load succeeded. Otherwise `FontStyleApplier` gets the asynchronous result, a
     * restricted context reports -4, and load errors mark the font as loaded and report 1 or -3
     * through `setIndex`.
     */
    public final void fetchFont(Context context, CommonUtils callback) {
        if (isFontCached(context)) {
            loadFontSync(context);
        } else {
            resolveTypeface();
        }
        if (fontId == 0) {
            this.fontLoaded = true;
        }

        if (this.fontLoaded) {
            callback.applyTypeface(this.typeface, true);
        } else {
            try {
                FontStyleApplier fontCallback = new FontStyleApplier(this, callback);
                int fontId = this.fontId;
                ThreadLocal threadLocal = FontResources.typedValueCache;
                TypedValue typedValue = new TypedValue();
                if (context.isRestricted()) {
                    fontCallback.fail(-4);
                } else {
                    FontResources.getFont(context, fontId, typedValue, Typeface.NORMAL, fontCallback, false, false);
                }

            } catch (Resources.NotFoundException e) {
                this.fontLoaded = true;
                callback.setIndex(1);
            } catch (Exception e) {
                this.fontLoaded = true;
                callback.setIndex(-3);
            }
        }
    }
}
