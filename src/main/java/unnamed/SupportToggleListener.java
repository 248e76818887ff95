package unnamed;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The support-log switch of the support dialog: switching it on starts a recording session of
 * SupportLogger (it ends by itself after five minutes), switching it off ends it; the setting is
 * stored through NullableBooleanCallback. The export button is usable only while recording, and an
 * earlier export result is cleared. When the session expires, the switch turns itself off.
 */
public final class SupportToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final TextView exportButton;
    public final TextView statusView;
    public final AppSettings settings;
    public final SwitchCompat toggle;

    public SupportToggleListener(TextView exportButton, TextView statusView, AppSettings settings, SwitchCompat toggle) {
        this.exportButton = exportButton;
        this.statusView = statusView;
        this.settings = settings;
        this.toggle = toggle;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final SupportToggleListener self = this;
        ValueFunction onStateChanged = new ValueFunction() {
            @Override
            public Object invoke(Object value) {
                boolean on = Boolean.TRUE.equals(value);
                self.exportButton.setEnabled(on);
                self.exportButton.setAlpha(on ? 1.0f : 0.5f);
                // 8 is View.GONE.
                self.statusView.setVisibility(8);
                if (!on && self.toggle.isChecked()) {
                    self.toggle.setChecked(false);
                }
                return kotlin.Unit.INSTANCE;
            }
        };
        SupportLogger.startSession(isChecked, onStateChanged, null, new NullableBooleanCallback(this.settings, 0));
    }
}
