/*
 * Runs one of two unrelated actions chosen by mode, with the six Object fields cast differently in
 * each. In mode 0 it reacts to a player-overlay action: with the drawer open it calls the pane
 * controller, else if the quick actions, the full EPG, the EPG detail or the EPG overlay is
 * showing it hides the overlay and clears the detail, and only when none is showing does it invoke
 * the last callback. Any other mode saves a profile name typed into a dialog and runs the save to
 * completion before calling back and dismissing. Both paths return UnitValue.INSTANCE.
 */
package unnamed;

import androidx.core.view.GravityCompat;
import kotlinx.coroutines.CoroutineDispatcher;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

public final class ProfileSaveAction implements SuccessCallback {
    public final int mode;
    /**
     * In mode 0 the fields hold, in order, a MainActivityCallback, PlayerOverlayBinding,
     * MainActivity, EpgOverlayController, EpgDetailController and MainActivityCallback; in other
     * modes they hold a Context, EditText, SuccessCallback, Dialog, UserProfile and a Holder whose
     * element is the colour string.
     */
    public final Object context;
    public final Object editText;
    public final Object activity;
    public final Object holder;
    public final Object player;
    public final Object colorHolder;

    public ProfileSaveAction(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int mode) {
        this.mode = mode;
        this.context = obj;
        this.editText = obj2;
        this.activity = obj3;
        this.holder = obj4;
        this.player = obj5;
        this.colorHolder = obj6;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                MainActivityCallback mainActivityCallback = (MainActivityCallback) this.context;
                // A null result from the first callback skips everything in this mode.
                if (mainActivityCallback.invoke() != null) {
                    PlayerOverlayBinding playerOverlayBinding = (PlayerOverlayBinding) this.editText;
                    if (playerOverlayBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        MainActivity mainActivity = (MainActivity) this.activity;
                        PaneManager controller = mainActivity.paneController;
                        controller.showPane2(1, false);
                    } else {
                        // Visibility 0 is View.VISIBLE; the EPG counts as shown when either the
                        // full grid or the detail view is visible.
                        boolean quickActionsVisible = playerOverlayBinding.quickActionsOverlay.getVisibility() == 0;
                        boolean epgVisible = true;
                        if (playerOverlayBinding.fullEpgScroll.getVisibility() != 0 && playerOverlayBinding.epgDetailScroll.getVisibility() != 0) {
                            epgVisible = false;
                        }
                        EpgOverlayController epgOverlayController = (EpgOverlayController) this.holder;
                        boolean isVisible = epgOverlayController.isVisible();
                        // When any overlay is showing, this action only closes overlays and the
                        // last callback is not run.
                        if (!quickActionsVisible && !epgVisible && !isVisible) {
                            MainActivityCallback mainActivityCallback2 = (MainActivityCallback) this.colorHolder;
                            mainActivityCallback2.invoke();
                        } else {
                            epgOverlayController.hideOverlay();
                            EpgDetailController epgDetailController = (EpgDetailController) this.player;
                            epgDetailController.clearDetail();
                        }
                    }
                }
                return UnitValue.INSTANCE;
            default:
                final Context context = (Context) this.context;
                EditText editText = (EditText) this.editText;
                SuccessCallback successCallback = (SuccessCallback) this.activity;
                Dialog dialog = (Dialog) this.holder;
                // Hiding the keyboard is best effort: any failure is swallowed so the save still
                // goes ahead.
                try {
                    Object systemService = context.getSystemService("input_method");
                    InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                } catch (Throwable th) {
                }
                String readText = LogFormatter.readText(editText);
                // A blank name only shows the hint toast; nothing is saved and the dialog stays
                // open.
                if (StringUtils2.isBlank(readText)) {
                    try {
                        Toast.makeText((Context) context, context.getString(R.string.profile_edit_name_hint), 0).show();
                    } catch (Throwable th2) {
                    }
                } else {
                    final Context applicationContext = context.getApplicationContext();
                    SupportLogger supportLogger = SupportLogger.INSTANCE;
                    boolean active = SupportLogger.isActive();
                    Holder objectRef = (Holder) this.colorHolder;
                    UserProfile userProfile = (UserProfile) this.player;
                    if (active) {
                        char c = 'D';
                        StringBuilder sb = new StringBuilder("[ProfileEdit] save SYNC: name='");
                        sb.append(readText);
                        sb.append("' existing=");
                        // Logs null for existing when no UserProfile was passed.
                        sb.append(userProfile != null ? Long.valueOf(userProfile.profileId) : null);
                        sb.append(" color=");
                        sb.append(objectRef.element);
                        SupportLogger.log(c, "DASH_DEBUG_PROFILES", sb.toString());
                    }
                    try {
                        CoroutineDispatcher defaultScheme = AppDefaults.defaultScheme;
                        // The callback and the dismissal come after this call, so they run only
                        // once the save task has returned without throwing.
                        CommonUtils.runBlockingEventLoop(IoDispatcher.INSTANCE,
                                (scope, continuation) -> new ProfileSaveTask(applicationContext, userProfile, readText, (String) objectRef.element).run(continuation));
                        successCallback.invoke();
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_PROFILES", "[ProfileEdit] onChanged durchgelaufen");
                        }
                        dialog.dismiss();
                    } catch (Throwable th3) {
                        SupportLogger supportLogger2 = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            char c2 = 'E';
                            String stackTrace = LogUtils.concat("\n", Log.getStackTraceString(th3));
                            SupportLogger.log(c2, "DASH_DEBUG_PROFILES", "[ProfileEdit] save SYNC FEHLER".concat(stackTrace == null ? "" : stackTrace));
                        }
                        try {
                            Toast.makeText((Context) applicationContext, (CharSequence) "Profil konnte nicht gespeichert werden", 1).show();
                        } catch (Throwable th4) {
                        }
                    }
                }
                return UnitValue.INSTANCE;
        }
    }
}
