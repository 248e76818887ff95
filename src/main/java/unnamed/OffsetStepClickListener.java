/*
 * Clamps, stores and applies per-channel audio sync offsets from step buttons. createOffsetButton
 * builds a themed button and attaches a listener holding a step. Each click moves the offset in
 * the shared LongRef, stores it, passes it to the handler and refreshes the label, in that order.
 * Buttons built with the same LongRef share one running value.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.drasatix.player.R;

/**
 * The -/+ buttons of the audio sync dialog: a press moves the channel's offset by step ms, kept
 * within ±1000 ms, stores it (keeping the channel's persist choice), applies it through the
 * handler and updates the offset label.
 */
public final class OffsetStepClickListener implements View.OnClickListener {
    /**
     * Held by reference so each click starts from the value the last click left, including clicks
     * on other buttons given this same LongRef.
     */
    public final kotlin.jvm.internal.Ref.LongRef offset;
    public final AudioSyncStore store;
    public final long channelId;
    public final SettingsActionHandler onChanged;
    public final TextView offsetView;
    public final ThemeManager theme;
    public final DialogViewHelper helper;
    public final long step;

    public OffsetStepClickListener(kotlin.jvm.internal.Ref.LongRef offset, AudioSyncStore store, long channelId, SettingsActionHandler onChanged, TextView offsetView, ThemeManager theme, DialogViewHelper helper, long step) {
        this.offset = offset;
        this.store = store;
        this.channelId = channelId;
        this.onChanged = onChanged;
        this.offsetView = offsetView;
        this.theme = theme;
        this.helper = helper;
        this.step = step;
    }

    @Override
    public final void onClick(View view) {
        // Clamped before anything reads it, so store, handler and label all see the same bounded
        // value; e.g. 950 with step +100 gives 1050, kept at 1000.
        this.offset.element = Math.max(-1000L, Math.min(1000L, this.offset.element + this.step));
        // The current persist flag is read back and passed again, so a step changes only the
        // offset and not how it is kept.
        this.store.setOffset(this.channelId, this.offset.element, this.store.isPersistent(this.channelId));
        this.onChanged.invoke(Long.valueOf(this.offset.element));
        DialogViewHelper.updateOffsetText(this.offset, this.offsetView, this.theme, this.helper);
    }

    /** A focusable text button with the label that steps the offset by step ms. */
    public static TextView createOffsetButton(DialogViewHelper helper, ThemeManager theme, kotlin.jvm.internal.Ref.LongRef offset, AudioSyncStore store, long channelId, SettingsActionHandler onChanged, TextView offsetView, String label, long step) {
        TextView button = new TextView(helper.context);
        button.setText(label);
        // Unit 0 is pixels, matching getDimension, which returns pixels.
        button.setTextSize(0, button.getContext().getResources().getDimension(R.dimen.text_body));
        button.setTextColor(theme.getCurrentTheme().textPrimary);
        // 17 is Gravity.CENTER.
        button.setGravity(17);
        int padH = button.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l);
        int padV = button.getContext().getResources().getDimensionPixelSize(R.dimen.padding_xs);
        button.setPadding(padH, padV, padH, padV);
        button.setFocusable(true);
        button.setClickable(true);
        button.setBackground(ThemeManager.themeLock.forContext(button.getContext()).getSelectorDrawable(button.getContext()));
        button.setOnClickListener(new OffsetStepClickListener(offset, store, channelId, onChanged, offsetView, theme, helper, step));
        return button;
    }
}
