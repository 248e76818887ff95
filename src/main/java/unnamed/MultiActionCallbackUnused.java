// Cases of MultiActionCallback that nothing constructs; kept out of the build, see README
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

final class MultiActionCallbackUnused {

    // Selects which of the merged actions invoke() runs.
    public final int     kind;
    public final Object  target;
    public final Object  arg;

    /**
     * Always builds kind 8, with the activity as target and the adapter as arg; owner is not
     * stored.
     */
    MultiActionCallbackUnused(CallbackOwner owner, MainActivity mainActivity, UpcomingEpgAdapter adapter) {
        this.kind    = 8;
        this.target  = mainActivity;
        this.arg     = adapter;
    }

    MultiActionCallbackUnused(Object obj, Object obj2, int i) {
        this.kind    = i;
        this.target  = obj;
        this.arg     = obj2;
    }

    @Override // ThunkSupplier
        public final Object invoke() {
        switch (this.kind) {
            case 0: {
                final PrewarmManager streamPrewarmer = (PrewarmManager)this.target;
                final Recording recording = (Recording)this.arg;
                // The pruning coroutine runs asynchronously, while the three last-recording keys
                // are removed at once. apply() writes them to disk in the background, so this
                // returns without waiting for either.
                CommonUtils.startCoroutineWithDefaults(streamPrewarmer.scope, IoDispatcher.dispatcher, new HistoryPruner(streamPrewarmer, recording, null), 2);
                final AppSettings settingsStore = streamPrewarmer.settingsStore;
                settingsStore.prefs.edit().remove(settingsStore.keyLastRecordingId).remove(settingsStore.keyLastRecordingName).remove(settingsStore.keyLastRecordingFilepath).apply();
                return UnitValue.INSTANCE;
            }
            case 1: {
                final Context context = (Context)this.target;
                final Intent intent = (Intent)this.arg;
                String s;
                // startActivity throws if the intent cannot be resolved or started. The catch then
                // shows the manual-settings toast and returns early, so the success toast is never
                // shown after a failure.
                try {
                    context.startActivity(intent);
                    s = context.getString(R.string.autostart_toast_enable_in_list);
                }
                catch (Throwable t) {
                    if (SupportLogger.isActive()) {
                        LogConcatHelper.logConcat("Hersteller-Autostart-Intent fehlgeschlagen: ", t.getMessage(), 'W', "DASH_DEBUG_SETTINGS");
                    }
                    final String string = context.getString(R.string.autostart_toast_open_settings_manually);
                    // A failing toast is swallowed here and below, so invoke always returns the
                    // unit value whether or not the intent started.
                    try {
                        ToastUtils.showToast(context, string);
                    }
                    catch (Throwable ignored) {
                        // a failing toast is ignored
                    }
                    return UnitValue.INSTANCE;
                }
                try {
                    ToastUtils.showToast(context, s);
                }
                catch (Throwable ignored) {
                    // a failing toast is ignored
                }
                return UnitValue.INSTANCE;
            }
        }
        return UnitValue.INSTANCE;
    }
}
