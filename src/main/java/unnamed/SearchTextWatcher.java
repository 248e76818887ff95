package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Ref;

/**
 * Watches the clean-names terms field. Each edit replaces the pending task in pendingTask with a
 * new one posted 800 ms later, so only a pause in typing stores the terms (clean_names_terms) and,
 * while name cleaning is on, notifies onValuesChanged to rebuild the names. The same pendingTask
 * is shared with the screen's onSettingsChanged (PendingTaskFlush), which runs a waiting task at
 * once. Text set while the screen fills its controls itself (suppressListeners) is ignored.
 */
public final class SearchTextWatcher implements TextWatcher {
    private static final long DELAY_MS = 800L;

    public final SettingsScreen screen;
    public final Ref.ObjectRef pendingTask;
    public final Handler handler;

    public SearchTextWatcher(SettingsScreen screen, Ref.ObjectRef pendingTask, Handler handler) {
        this.screen = screen;
        this.pendingTask = pendingTask;
        this.handler = handler;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        final SettingsScreen screen = this.screen;
        if (screen.suppressListeners || editable == null) {
            return;
        }
        final String terms = editable.toString();
        Runnable previous = (Runnable) this.pendingTask.element;
        if (previous != null) {
            this.handler.removeCallbacks(previous);
        }
        final Ref.ObjectRef pending = this.pendingTask;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (pending.element == this) {
                    pending.element = null;
                }
                AppSettings store = screen.settingsStore;
                store.prefs.edit().putString(store.keyCleanNamesTerms, terms).apply();
                if (store.isCleanNamesEnabled()) {
                    screen.onValuesChanged.invoke();
                }
            }
        };
        pending.element = task;
        this.handler.postDelayed(task, DELAY_MS);
    }
}
