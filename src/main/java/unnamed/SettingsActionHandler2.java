/*
 * Callback for a SettingsScreen whose behaviour is fixed by kind. 0 applies a chosen logo Uri, 1
 * installs a child-attach listener on a RecyclerView, and any other value saves a kids-mode PIN
 * and turns kids mode on. Each branch returns UnitValue.INSTANCE.
 */
package unnamed;

import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

public final class SettingsActionHandler2 implements ValueFunction {
    public final int kind;
    public final SettingsScreen fragment;

    public SettingsActionHandler2(SettingsScreen settingsScreen, int kind) {
        this.kind = kind;
        this.fragment = settingsScreen;
    }

    @Override // unnamed.ValueFunction
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Uri uri = (Uri) obj;
                // A null Uri changes nothing. Otherwise the field and the stored path get the same
                // string before LogoManager.invalidate, the toast and onValuesChanged run.
                if (uri != null) {
                    SettingsScreen settingsScreen = this.fragment;
                    settingsScreen.binding.globalLogoPathField.setText(uri.toString());
                    settingsScreen.settingsStore.setGlobalLogoPath(uri.toString());
                    LogoManager.invalidate(settingsScreen.context);
                    ToastUtils.show(settingsScreen.context, settingsScreen.context.getString(R.string.global_logo_path_saved));
                    settingsScreen.onValuesChanged.invoke();
                }
                return UnitValue.INSTANCE;
            case 1:
                ((RecyclerView) obj).addOnChildAttachStateChangeListener(new SettingsListListener(this.fragment));
                return UnitValue.INSTANCE;
            default:
                String str = (String) obj;
                SettingsScreen settingsScreen2 = this.fragment;
                AppSettings store = settingsScreen2.settingsStore;
                // apply() writes the preference asynchronously. The PIN is stored before the
                // active flag is set, and onClose then receives TRUE.
                store.prefs.edit().putString(store.keyKidsModePin, str).apply();
                store.setKidsModeActive(true);
                settingsScreen2.updateKidsModeUi();
                ToastUtils.show(settingsScreen2.context, settingsScreen2.context.getString(R.string.kids_mode_is_active_toast));
                settingsScreen2.onClose.invoke(Boolean.TRUE);
                return UnitValue.INSTANCE;
        }
    }
}
