package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

/**
 * Focus highlight of a profile card in the picker: while focused, the avatar's ring takes the
 * accent colour and the name the accent colour; otherwise the ring is the faint accent and the name
 * the secondary text colour.
 */
public final class ProfileCardFocusListener implements View.OnFocusChangeListener {
    public final View avatar;
    public final int focusRingColor;
    public final int idleRingColor;
    public final TextView nameLabel;
    public final int idleTextColor;
    public final Context context;

    public ProfileCardFocusListener(View avatar, int focusRingColor, int idleRingColor, TextView nameLabel,
                                    int idleTextColor, Context context) {
        this.avatar = avatar;
        this.focusRingColor = focusRingColor;
        this.idleRingColor = idleRingColor;
        this.nameLabel = nameLabel;
        this.idleTextColor = idleTextColor;
        this.context = context;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        float density = context.getResources().getDisplayMetrics().density;
        Drawable background = avatar.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setStroke((int) (4 * density), hasFocus ? focusRingColor : idleRingColor);
        }
        nameLabel.setTextColor(hasFocus ? focusRingColor : idleTextColor);
    }
}
