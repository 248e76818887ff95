/*
 * Builds a centred, bold title TextView tinted with the current theme's accent colour, for a
 * dialog owned by the given DialogViewHelper. Tapping the title runs a TitleClickListener, which
 * gets the sleep-seconds ref, step, tick, player controller, label, timer view, theme manager and
 * helper. The private constructor leaves the static builder as the only entry point.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.drasatix.player.R;

// Members of DialogViewHelper that nothing calls; kept out of the build, see README
public final class DialogViewHelperUnused {
    private DialogViewHelperUnused() {
    }

    /**
     * Builds the accent-coloured title. Click handling lives in TitleClickListener, which receives
     * the sleep timer state, step, tick and timer view.
     */
    public static final TextView createTitleView(DialogViewHelper dialogViewHelper, ThemeManager themeManager, kotlin.jvm.internal.Ref.LongRef sleepSeconds, VlcPlayerController playerController, long step, TitleLabel titleLabel, TextView timerView, String title, long tick) {
        TextView titleView = new TextView(dialogViewHelper.context);
        titleView.setText(title);
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getContext().getResources().getDimension(R.dimen.text_title));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(themeManager.getCurrentTheme().accentColor);
        titleView.setGravity(Gravity.CENTER);
        CommonUtils.applyPaddingFromDimens(titleView, R.dimen.padding_s, titleView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_xl),
                CommonUtils.paddingPx(titleView, R.dimen.padding_s), CommonUtils.paddingPx(titleView, R.dimen.padding_xl));
        // Being focusable and clickable lets the title take focus and receive the click listener
        // below.
        titleView.setFocusable(true);
        titleView.setClickable(true);
        // The selector background is resolved for this view's context, so its state drawables
        // match the dialog's theme.
        titleView.setBackground(ThemeManager.themeLock.forContext(titleView.getContext()).getSelectorDrawable(titleView.getContext()));
        titleView.setOnClickListener(new TitleClickListener(sleepSeconds, tick, playerController, step, titleLabel, timerView, themeManager, dialogViewHelper));
        return titleView;
    }
}
