/*
 * Applies an interpolated value to one View property chosen at construction: applyToView evaluates
 * the inherited spline at f and passes the result to that property's setter.
 */
package unnamed;

import android.view.View;

public final class ViewPropertySetter extends ViewSpline
{
	public final int type;

	public ViewPropertySetter(int j)
	{
		type = j;
	}

	@Override
	public final void applyToView(View view, float f)
	{
		// Types 0 to 8 map to alpha, elevation, rotation, rotationX, rotationY, scaleX, scaleY,
		// translationX and translationY; any other value sets translationZ.
		switch(type)
		{
			case 0: // '\0'
				view.setAlpha(evaluate(f));
				return;

			case 1: // '\001'
				view.setElevation(evaluate(f));
				return;

			case 2: // '\002'
				view.setRotation(evaluate(f));
				return;

			case 3: // '\003'
				view.setRotationX(evaluate(f));
				return;

			case 4: // '\004'
				view.setRotationY(evaluate(f));
				return;

			case 5: // '\005'
				view.setScaleX(evaluate(f));
				return;

			case 6: // '\006'
				view.setScaleY(evaluate(f));
				return;

			case 7: // '\007'
				view.setTranslationX(evaluate(f));
				return;

			case 8: // '\b'
				view.setTranslationY(evaluate(f));
				return;
		}
		view.setTranslationZ(evaluate(f));
	}
}
