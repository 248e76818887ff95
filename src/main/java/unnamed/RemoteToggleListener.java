package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

/**
 * Switch of the profile system dialog (settings, profiles item): stores profile_system_enabled and
 * shows the "manage profiles" button and the profile list only while the system is on. Switching it on for the first
 * time sets the profile system up in the background (enableProfileSystemFirstTime).
 */
public final class RemoteToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AppSettings settings;
    public final View manageButton;
    public final Context context;
    public final View profileList;

    public RemoteToggleListener(AppSettings settings, View manageButton, Context context, View profileList) {
        this.settings = settings;
        this.manageButton = manageButton;
        this.context = context;
        this.profileList = profileList;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppSettings settings = this.settings;
        boolean wasEnabled = settings.isProfileSystemEnabled();
        settings.prefs.edit().putBoolean(settings.keyProfileSystemEnabled, isChecked).apply();
        this.manageButton.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        this.profileList.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (isChecked && !wasEnabled) {
            final Context context = this.context;
            CommonUtils.startCoroutineWithDefaults(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), null,
                    (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> ProfileSystemEnableCoroutineKt.enableProfileSystemFirstTime(context, continuation), 3);
        }
    }
}
