/*
 * Caches the width and ascent of a string drawn with its own TextPaint and re-measures only while
 * the dirty flag is set. updateAppearance applies a new TextAppearance to the paint, marks the
 * cache dirty and notifies the Stateful given at construction, which is held through a weak
 * reference.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextMeasurer
{
	public final TextPaint paint;
	public final TextAppearanceConfig callback;
	public float width;
	public float ascent;
	public boolean dirty;
	public WeakReference viewRef;
	public TextAppearance appearance;

	public TextMeasurer(Stateful stateful)
	{
		paint = new TextPaint(1);
		callback = new TextAppearanceConfig(1, this);
		dirty = true;
		viewRef = new WeakReference(null);
		viewRef = new WeakReference(stateful);
	}

	public final float getWidth(String s)
	{
		// When the cache is clean, s is ignored, so a different string returns the earlier width
		// until the appearance changes.
		if(!dirty)
			return width;
		else
			measure(s);
		return width;
	}

	public final void measure(String s)
	{
		float f;
		// A null string measures as zero width and zero ascent.
		if(s == null)
			f = 0.0F;
		else
			f = paint.measureText(s, 0, s.length());
		width = f;
		float f1 = 0.0F;
		if(s != null)
			f1 = Math.abs(paint.getFontMetrics().ascent);
		ascent = f1;
		dirty = false;
	}

	public final void updateAppearance(TextAppearance textappearance, Context context)
	{
		// Passing the same instance returns early. Passing null clears the appearance and still
		// notifies the view, but does not mark the cache dirty.
		if(appearance == textappearance)
			return;
		appearance = textappearance;
		if(textappearance != null)
		{
			textappearance.updateTypefaceState(context, paint, callback);
			Stateful stateful1 = (Stateful)viewRef.get();
			if(stateful1 != null)
				paint.drawableState = stateful1.getState();
			textappearance.updateDrawState(context, paint, callback);
			dirty = true;
		}
		Stateful stateful = (Stateful)viewRef.get();
		if(stateful != null)
		{
			stateful.onTextAppearanceChanged();
			stateful.onStateChange(stateful.getState());
		}
	}
}
