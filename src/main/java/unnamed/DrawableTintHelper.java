/*
 * Applies drawable-related updates to a view chosen by kind. Kinds 0 and 1 expect a
 * BaseProgressIndicator, and other kinds expect a MaterialCheckBox. A view of the wrong type
 * throws ClassCastException.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class DrawableTintHelper {
  public CallbackAdapter callbackAdapter;
  public final int kind;
  public final View view;

  public DrawableTintHelper(View view, int kind) {
    this.kind = kind;
    this.view = view;
  }

  /**
   * The drawable argument is used only by the default branch; kinds 0 and 1 change the indicator
   * itself.
   */
  public final void applyDrawableState(Drawable drawable) {
    switch (this.kind) {
      case 0:
        BaseProgressIndicator baseProgressIndicator = (BaseProgressIndicator) this.view;
        baseProgressIndicator.setIndeterminate(false);
        baseProgressIndicator.aO(baseProgressIndicator.aI);
        break;
      case 1:
        BaseProgressIndicator baseProgressIndicator2 = (BaseProgressIndicator) this.view;
        // Visibility is set to Ao only while AO is false; otherwise nothing changes.
        if (!baseProgressIndicator2.AO) {
          baseProgressIndicator2.setVisibility(baseProgressIndicator2.Ao);
          break;
        }
        break;
      default:
        // Applies the whole tint list bl, so the drawable resolves colours per state itself; a
        // null list leaves the drawable untouched.
        ColorStateList colorStateList = ((MaterialCheckBox) this.view).bl;
        if (colorStateList != null) {
          drawable.setTintList(colorStateList);
        }
        break;
    }
  }

  public void applyTint(Drawable drawable) {
    // Only kind 2 acts. It picks one fixed colour from bl for state Bo and falls back to the
    // list's default colour.
    switch (this.kind) {
      case 2:
        MaterialCheckBox checkBox = (MaterialCheckBox) this.view;
        ColorStateList colorStateList = checkBox.bl;
        if (colorStateList != null) {
          drawable.setTint(colorStateList.getColorForState(checkBox.Bo, colorStateList.getDefaultColor()));
        }
        break;
      default:
        break;
    }
  }

  public final void onDrawableChanged(Drawable drawable) {}
}
