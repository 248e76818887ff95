/*
 * View helpers for reflective visibility writes, transition alpha with a fallback to plain alpha,
 * ancestor checks and attribute lookups. The visibility and alpha methods share static state, a
 * cached reflected field and a support flag, across all instances.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

import androidx.core.content.res.ComplexColorCompat;
import androidx.core.content.res.TypedArrayUtils;

import org.xmlpull.v1.XmlPullParser;

public abstract class ViewCompatImpl {

	public static boolean nativeAlphaSupported = true;
	public static Field viewFlagsField;
	public static boolean viewFlagsResolved;

	public void setViewVisibility(View view, int visibility) {
		// The field lookup runs once. If the field is missing, viewFlagsField stays null and later
		// calls do nothing.
		if (!viewFlagsResolved) {
			try {
				viewFlagsField = View.class.getDeclaredField("mViewFlags");
				viewFlagsField.setAccessible(true);
			} catch (NoSuchFieldException ignore) {
			}
			viewFlagsResolved = true;
		}
		if (viewFlagsField != null) {
			try {
				// The field is written directly, so none of setVisibility's side effects run. With
				// visibility 8 (GONE), the visibility bits are cleared and set to 8 and all other
				// flags stay unchanged.
				int viewFlags = viewFlagsField.getInt(view);
				// 0xC masks the visibility bits of the view flags
				viewFlagsField.setInt(view, (viewFlags & ~0xC) | visibility);
			} catch (IllegalAccessException ignore) {
			}
		}
	}

	public void setViewAlpha(View view, float value) {
		if (nativeAlphaSupported) {
			try {
				ViewTransitionCompat.setTransitionAlpha(view, value);
			} catch (NoSuchMethodError e) {
				// The first NoSuchMethodError turns the flag off for good, so later calls go
				// straight to setAlpha without trying again.
				nativeAlphaSupported = false;
				view.setAlpha(value);
			}
		} else {
			view.setAlpha(value);
		}
	}

	public float getViewAlpha(View view) {
		if (nativeAlphaSupported) {
			try {
				return ViewTransitionCompat.getTransitionAlpha(view);
			} catch (NoSuchMethodError e) {
				// Shares the flag with setViewAlpha, so a failure in either method switches both
				// to plain alpha.
				nativeAlphaSupported = false;
				return view.getAlpha();
			}
		} else {
			return view.getAlpha();
		}
	}

	public static ComplexColorCompat resolveAttribute(TypedArray a, XmlPullParser p, Resources.Theme t, String name, int index) {
		// The same lookup as androidx.core's TypedArrayUtils, with 0 as the default colour.
		return TypedArrayUtils.getNamedComplexColor(a, p, t, name, index, 0);
	}

	public static boolean isViewInside(LinearLayout mainBody, View targetItem) {
		View ffirst = targetItem;
		// The walk starts at targetItem itself, so a view counts as inside itself. It ends at the
		// first parent that is not a View.
		while (ffirst != null) {
			if (ffirst == mainBody) {
				return true;
			}
			ViewParent parent = ffirst.getParent();
			View _parent = parent instanceof View ? (View) parent : null;
			ffirst = _parent;
		}
		return false;
	}

	public static TypedArray obtainAttributes(Resources resources, final Resources.Theme theme, AttributeSet uses, int[] attrs) {
		// Without a theme, attributes come from resources alone. With a theme, no default style
		// attribute or style resource is applied.
		if (theme == null) {
			return resources.obtainAttributes(uses, attrs);
		} else {
			return theme.obtainStyledAttributes(uses, attrs, 0, 0);
		}
	}

	public static boolean hasAndroidAttribute(XmlPullParser p, String attr) {
		// Only attributes in the android namespace count; an attribute of the same name in another
		// namespace does not.
		return p.getAttributeValue( /* namespace= */"http://schemas.android.com/apk/res/android", /* name= */attr) != null;
	}
}
