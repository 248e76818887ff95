/*
 * Static helpers of three kinds: StringBuilder concatenations, Android view and dialog setup, and
 * BouncyCastle ASN.1 assembly. Several perform one side effect and return a different object, such
 * as a new view, a fresh vector or the view's Resources, so the caller continues from the returned
 * value. Argument order often differs from output order, so check each body.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public abstract class TextAndLayoutHelper {

	/**
	 * Creates and returns a new LinearLayout with the specified orientation, context, gravity
	 */
	public static LinearLayout createLayout(final Context context, final int orientation, final int gravity) {
		final LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(orientation);
		linearLayout.setGravity(gravity);
		return linearLayout;
	}
	
	/**
	 * Appends the exception through its toString, which puts its class name and message after the
	 * prefix.
	 */
	public static String concatWithError(String prefix, IOException error) {
		return new StringBuilder(prefix).append(error).toString();
	}

	/**
	 * Output is prefix, then value, then suffix, whatever the parameter order: concatWithLong(7,
	 * "n=", "ms") gives "n=7ms".
	 */
	public static String concatWithLong(long value, String prefix, String suffix) {
		return new StringBuilder(prefix).append(value).append(suffix).toString();
	}

	/**
	 * Adds the given view to the layout and then creates and returns a new TextView
	 */
	public static TextView addViewAndCreate(LinearLayout linearLayout, TextView textView, Context context) {
		// The returned TextView is not attached anywhere; only the passed-in one joins the layout.
		linearLayout.addView(textView);
		return new TextView(context);
	}

	public static String concatWithInt(String prefix, int value, String suffix) {
		return new StringBuilder(prefix).append(value).append(suffix).toString();
	}

	/**
	 * Builds prefix, number, middle, value in that order: buildMixedString(3, 40L, "a=", ",b=")
	 * holds "a=3,b=40". The builder is returned open, so more can be appended.
	 */
	public static StringBuilder buildMixedString(int number, long value, String prefix, String middle) {
		return new StringBuilder(prefix).append(number).append(middle).append(value);
	}

	/**
	 * The integer goes into vector, but the sequence is built from sequenceItems. Only when both
	 * arguments are the same vector does the integer appear in the sequence.
	 */
	public static DERSequence buildSequence(org.bouncycastle.asn1.ASN1EncodableVector vector, ASN1Integer integer, org.bouncycastle.asn1.ASN1EncodableVector sequenceItems) {
		vector.add(integer);
		return new DERSequence(sequenceItems);
	}

	public static StringBuilder buildLongString(String first, String second, String third, long value) {
		return new StringBuilder(first).append(second).append(third).append(value);
	}

	/**
	 * Output is prefix, value, first, second, third: (3, "id_", "-", "x", "") gives "id_3-x".
	 */
	public static StringBuilder buildIntString(int value, String prefix, String first, String second, String third) {
		return new StringBuilder(prefix).append(value).append(first).append(second).append(third);
	}

	/**
	 * Wraps the first vector in a sequence, adds it to the second and returns a fresh vector
	 */
	public static ASN1EncodableVector addAsSequence(ASN1EncodableVector items, ASN1EncodableVector target) {
		// The returned vector is new and empty, ready for the next group of items.
		target.add(new DERSequence(items));
		return new ASN1EncodableVector();
	}

	public static StringBuilder buildStringWithInt(String prefix, int value, String suffix) {
		return new StringBuilder(prefix).append(value).append(suffix);
	}

	/**
	 * Removes start characters from the front and endTrim characters from the back: trimSuffix(2,
	 * 1, "abcdef") gives "bcd". If the two overlap or exceed the length, substring throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String trimSuffix(int endTrim, int start, String text) {
		return text.substring(start, text.length() - endTrim);
	}

	/**
	 * Gets the dimension pixel size of the given resource from the layout's resources
	 */
	public static int layoutDimension(LinearLayout linearLayout, int resId) {
		// getDimensionPixelSize rounds to whole pixels, and a non-zero dimension never rounds to
		// 0.
		return linearLayout.getContext().getResources().getDimensionPixelSize(resId);
	}

	/**
	 * Applies text color, size, dimension, and gravity to the given TextView and returns its resources
	 */
	public static Resources styleText(final TextView textView, final int textColor, final int dimenId, final int unit, final int gravity) {
		textView.setTextColor(textColor);
		// The size comes from getDimension in pixels and is then read in the given unit. Only with
		// the pixel unit is it applied without further scaling.
		textView.setTextSize(unit, textView.getContext().getResources().getDimension(dimenId));
		textView.setGravity(gravity);
		return textView.getContext().getResources();
	}

	/**
	 * Sets the given text resource on the TextView and returns the current ThemeColors from ThemeManager
	 */
	public static ThemeColors applyTextResource(final ThemeManager themeManager, final TextView textView, final int resId) {
		textView.setText(textView.getContext().getString(resId));
		return themeManager.getCurrentTheme();
	}

	public static int viewDimension(final TextView textView, final int dimenId) {
		return textView.getContext().getResources().getDimensionPixelSize(dimenId);
	}

	/**
	 * Creates and returns a new Dialog with the given feature id
	 */
	public static Dialog createDialog(Context context, int featureId) {
		Dialog dialog = new Dialog(context);
		// requestWindowFeature has to run before content is set on the dialog, which is why it is
		// called right after construction.
		dialog.requestWindowFeature(featureId);
		return dialog;
	}

	/**
	 * Applies typeface, gravity to the given TextView and returns its dimension
	 */
	public static int styleTypeface(TextView textView, Typeface typeface, int gravity, int dimenId) {
		textView.setTypeface(typeface);
		textView.setGravity(gravity);
		return textView.getContext().getResources().getDimensionPixelSize(dimenId);
	}

	public static String concatFive(String first, String second, String third, String fourth, String fifth) {
		return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
	}

	/**
	 * Registers the key and value on the provider, then returns the prefix followed by the
	 * identifier's dotted OID text.
	 */
	public static String addAlgorithm(ConfigurableProvider configurableProvider, String key, String value, String prefix, ASN1ObjectIdentifier identifier) {
		configurableProvider.addAlgorithm(key, value);
		return new StringBuilder(prefix).append(identifier).toString();
	}

	/**
	 * Appends to the caller's builder and returns its whole content, including anything it held
	 * before the call.
	 */
	public static String appendAll(StringBuilder sb, String first, String second, String third, String fourth) {
		sb.append(first);
		sb.append(second);
		sb.append(third);
		sb.append(fourth);
	
		return sb.toString();
	}

	public static String toLowerTrimmed(String text, Locale locale) {
		String lower = text.toLowerCase(locale);
		// Lowercases with the given locale before trimming, so that locale's case rules decide the
		// result.
		return StringUtils2.trim(lower).toString();
	}

	public static String appendTagNo(ASN1TaggedObject tagged, StringBuilder builder) {
		builder.append(tagged.getTagNo());
		return builder.toString();
	}

	/**
	 * Works like appendAll with three parts, and sb keeps the appended text after the call.
	 */
	public static String appendThree(StringBuilder sb, String first, String second, String third) {
		sb.append(first);
		sb.append(second);
		sb.append(third);
		return sb.toString();
	}

	public static void addLong(long value, ArrayList list) {
		// Boxes the value as a Long, so the list receives a Long object.
		list.add(new Long(value));
	}

	/**
	 * Works like appendAll but returns nothing, so the caller reads the changed builder.
	 */
	public static void appendFour(StringBuilder sb, String first, String second, String third, String fourth) {
		sb.append(first);
		sb.append(second);
		sb.append(third);
		sb.append(fourth);
	}

	/**
	 * Builds the message and calls SupportLogger.log without checking SupportLogger.isActive
	 * itself.
	 */
	public static void logConcat(String first, String second, String third, char level, String subTag) {
		StringBuilder sb = new StringBuilder(first);
		sb.append(second);
		sb.append(third);
		SupportLogger.log(level, subTag, sb.toString());
	}

	/**
	 * Works like styleText without gravity and without a return value.
	 */
	public static void styleTextSize(final TextView textView, final int textColor, final int dimenId, final int unit) {
		textView.setTextColor(textColor);
		textView.setTextSize(unit, textView.getContext().getResources().getDimension(dimenId));
	}

	/**
	 * The builder keeps the appended text after logging. The log receives everything the builder
	 * held, not only first and second.
	 */
	public static void appendAndLog(StringBuilder builder, String first, String second, char level, String subTag) {
		builder.append(first);
		builder.append(second);
		SupportLogger.log(level, subTag, builder.toString());
	}

	public static void setPaddingWithDimension(android.view.View textView, int dimenId, int paddingLeft, int paddingTop, int paddingRight) {
		// The dimension becomes the bottom padding, while left, top and right are used as given,
		// in pixels.
		textView.setPadding(paddingLeft, paddingTop, paddingRight, textView.getContext().getResources().getDimensionPixelSize(dimenId));
	}
}
