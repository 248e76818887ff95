/*
 * Dispatches clicks from the settings screen: each instance holds one action code and a
 * SettingsScreen, and onClick switches on that code to do one of four things. It may open a
 * settings sub-list or panel, reset stored values, forward to one screen callback, or build and
 * show a dialog in code. Sub-list branches set pendingFocusView, refresh highlight backgrounds,
 * show the list and post a DelayedTask 50 ms later on a view inside it. Panel branches instead set
 * lastFocusedView, clear pendingFocusView and mostly call loadSettings before posting their task.
 * Reset branches write the preference stores first and then set the matching controls by hand, so
 * stored values and widgets agree without a reload.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance serves one control, and the same class handles every action code, so the code fixed
 * at construction decides everything onClick does.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch of onClick. Codes 0 to 28 each have their own case; any other value, such
     * as 29 or -1, runs the default branch.
     */
    public final int actionId;

    /**
     * Stores both arguments unchanged without checks. Every branch reads settingsScreen, so a null
     * screen fails on the first click rather than here.
     */
    public ActionClickListener2(SettingsScreen settingsScreen, int actionId) {
        this.actionId = actionId;
        this.settingsScreen = settingsScreen;
    }

    /**
     * Target of every branch: its binding, stores, handlers, context and callback fields are read
     * and written below.
     */
    public final SettingsScreen settingsScreen;

    /**
     * Runs on the UI thread as a View.OnClickListener. The clicked view v is never read, so the
     * result depends only on actionId. Every branch ends in return, so no case falls through into
     * the next one even though the labels are not in numeric order.
     */
    @Override public final void onClick(View v) {
        switch (this.actionId) {
            case 26:
                SettingsScreen settingsScreen = this.settingsScreen;
                // The network buffer item is stored as the pending focus view before the screen is
                // passed to updateTextBackgrounds and showSettingsList, so both helpers run with
                // it already set.
                settingsScreen.pendingFocusView = settingsScreen.binding.networkBufferMenuItem;
                SettingsScreen.updateTextBackgrounds(settingsScreen);
                SettingsBinding binding = settingsScreen.binding;
                SettingsScreen.showSettingsList(settingsScreen, binding.networkBufferMenu);
                // DelayedTask code 0 is posted through the buffer spinner with a 50 ms delay, so
                // it runs on a later pass of the UI message loop, after this click and the list
                // switch have returned.
                DelayedTask task = new DelayedTask(settingsScreen, 0);
                Spinner spinner = binding.bufferSpinner;
                spinner.postDelayed(task, 50L);
                return;
            case 28:
                settingsScreen = this.settingsScreen;
                AppSettings appSettings = settingsScreen.settingsStore;
                // When kids mode is not active no PIN is asked for, and the change callback runs
                // at once.
                if (!appSettings.isKidsModeActive()) {
                    settingsScreen.onKidsModeChanged.invoke();
                    return;
                }

                // Reads the stored PIN, or null when none has been saved, and hands it to
                // PasswordCheckCallback, which becomes the PIN dialog's callback.
                // onKidsModeChanged is not invoked directly on this path.
                String kidsPin = appSettings.prefs
                        .getString(appSettings.keyKidsModePin, null);
                PasswordCheckCallback callback = new PasswordCheckCallback(kidsPin, settingsScreen, 0);
                settingsScreen.callbacks.showPinDialog(false, callback);
                return;
            // Although placed between cases, default is taken only when actionId matches no label.
            // It opens the recording list and posts DelayedTask 15 on the recording target
            // spinner.
            default:
                settingsScreen = this.settingsScreen;
                settingsScreen.pendingFocusView = settingsScreen.binding.recordingMenuItem;
                SettingsScreen.updateTextBackgrounds(settingsScreen);
                SettingsScreen.showSettingsList(settingsScreen, settingsScreen.binding.recordingMenu);
                Spinner recTargetSpinner = settingsScreen.getRecTargetSpinner();
                task = new DelayedTask(settingsScreen, 15);
                recTargetSpinner.postDelayed(task, 50L);
                return;
            case 27:
                settingsScreen = this.settingsScreen;
                // Panel branches record the menu item in lastFocusedView and clear
                // pendingFocusView, the reverse of the list branches. They call loadSettings only
                // after the panel has been shown.
                settingsScreen.lastFocusedView = settingsScreen.binding.storageMenuItem;
                settingsScreen.pendingFocusView = null;
                SettingsScreen.updateTextBackgrounds(settingsScreen);
                binding = settingsScreen.binding;
                SettingsScreen.showSettingsPanel(settingsScreen, binding.storageMenu);
                settingsScreen.loadSettings();
                // DelayedTask 14 is posted through binding.recordingMenuItem 50 ms after the
                // storage panel switch.
                task = new DelayedTask(settingsScreen, 14);
                View recordingMenuItem = binding.recordingMenuItem;
                recordingMenuItem.postDelayed(task, 50L);
                return;
            case 22:
                settingsScreen = this.settingsScreen;
                // activity stays null when the screen's context is not a MainActivity; in that
                // case the branch does nothing at all.
                MainActivity activity = null;
                try {
                    Context context = settingsScreen.context;
                    if (context instanceof MainActivity) {
                        activity = (MainActivity) context;
                    }

                    if (activity != null) {
                        // The callback is placed on the activity before the picker starts. If the
                        // launch throws, it is set back to null below.
                        activity.pendingFileCallback = new SettingsActionHandler2(settingsScreen, 0);
                        // OPEN_DOCUMENT_TREE asks the system picker for a folder. Flag value 65 is
                        // the sum of Intent bits 1 and 64, the read-URI grant and persistable-URI
                        // grant flags.
                        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                        intent.addFlags(65);
                        try {
                            // 9996 is the request code this result will return with.
                            activity.startActivityForResult(intent, 9996);
                        } catch (Exception e) {
                            AppUtils3.showToast(activity, activity.getString(R.string.system_file_manager_nicht_gefunden));
                            activity.pendingFileCallback = null;
                        }
                    }
                } catch (Exception e) {
                    SupportLogger instance = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        String stackTrace = LogUtils.concat("\n", Log.getStackTraceString(e));
                        SupportLogger.log('E', "DASH_DEBUG_LOGO",
                                "[Global-Logo] SAF-Folder-Picker fehlgeschlagen".concat(stackTrace != null ? stackTrace : ""));
                    }
                }

                return;
            case 23:
                settingsScreen = this.settingsScreen;
                // Empties the path field, the stored path and LogoManager's global logo in that
                // order, then shows a toast. onValuesChanged fires last, after all three are
                // cleared.
                settingsScreen.binding.globalLogoPathField.setText("");
                settingsScreen.settingsStore.setGlobalLogoPath("");
                LogoManager.clearGlobal(settingsScreen.context);
                Context context2 = settingsScreen.context;
                AppUtils3.showToast(context2, context2.getString(R.string.global_logo_path_cleared));
                settingsScreen.onValuesChanged.invoke();
                return;
            case 13:
                settingsScreen = this.settingsScreen;
                // SMB and WebDAV setup both pass the store and a TextViewArrayProvider to the
                // EpgLoader callbacks. They differ only in the method called and the provider
                // code, 0 here and 1 in the next case.
                EpgLoader callbacks = settingsScreen.callbacks;
                TextViewArrayProvider provider = new TextViewArrayProvider(settingsScreen, 0);
                callbacks.startSmbSetup(settingsScreen.settingsStore, provider);
                return;
            case 14:
                settingsScreen = this.settingsScreen;
                EpgLoader callbacks2 = settingsScreen.callbacks;
                TextViewArrayProvider provider2 = new TextViewArrayProvider(settingsScreen, 1);
                callbacks2.showWebdavDialog(settingsScreen.settingsStore, provider2);
                return;
            case 20:
                settingsScreen = this.settingsScreen;
                settingsScreen.lastFocusedView = settingsScreen.binding.playbackMenuItem;
                settingsScreen.pendingFocusView = null;
                SettingsScreen.updateTextBackgrounds(settingsScreen);
                binding = settingsScreen.binding;
                SettingsScreen.showSettingsPanel(settingsScreen, binding.playbackMenu);
                settingsScreen.loadSettings();
                // DelayedTask 6 is posted through the network buffer item once the playback panel
                // is shown and loaded.
                task = new DelayedTask(settingsScreen, 6);
                recordingMenuItem = binding.networkBufferMenuItem;
                recordingMenuItem.postDelayed(task, 50L);
                return;
            case 21:
                settingsScreen = this.settingsScreen;
                settingsScreen.pendingFocusView = settingsScreen.binding.backupSubMenuItem;
                SettingsScreen.updateTextBackgrounds(settingsScreen);
                binding = settingsScreen.binding;
                SettingsScreen.showSettingsList(settingsScreen, binding.backupMenu);
                if (settingsScreen.context instanceof MainActivity) new MainActionCallback(21, (MainActivity) settingsScreen.context).invoke(); // rebuilds the backup options
                task = new DelayedTask(settingsScreen, 12);
                recordingMenuItem = binding.llBackupContent;
                recordingMenuItem.postDelayed(task, 50L);
                return;
            case 5:
                settingsScreen = this.settingsScreen;
                // Appearance reset: the theme key is set to "classic" and the theme spinner to
                // position 0. apply() updates the in-memory preferences at once and writes to disk
                // asynchronously.
                ThemeProvider companion = ThemeManager.themeLock;
                Context context3 = settingsScreen.context;
                ThemeManager themeManager = companion.getInstance(context3);
                themeManager.prefs.edit()
                                  .putString(themeManager.themeKey, "classic")
                                  .apply();
                binding = settingsScreen.binding;
                binding.designThemeSpinner.setSelection(0);
                // Overlay and dialog transparency go to 0 and rounding to 100 in the store. The
                // seek bars, their percent labels and the outline switch are then set to the same
                // numbers by hand.
                appSettings = settingsScreen.settingsStore;
                appSettings.setOverlayTransparency(0);
                appSettings.setDialogTransparency(0);
                appSettings.setOverlayRounding(100);
                appSettings.prefs.edit()
                                 .putBoolean(appSettings.keyTextOutlineEnabled, false)
                                 .apply();
                binding.overlayTransparencySeekBar.setProgress(0);
                binding.dialogTransparencySeekBar.setProgress(0);
                binding.overlayRoundingSeekBar.setProgress(100);
                binding.overlayTransparencyValueView.setText("0%");
                binding.dialogTransparencyValueView.setText("0%");
                binding.overlayRoundingValueView.setText("100%");
                binding.textOutlineSwitch.setChecked(false);
                // applyBackgrounds runs only after every stored value and control holds the new
                // numbers; resetToDefaults comes last.
                settingsScreen.applyBackgrounds();
                settingsScreen.resetToDefaults();
                return;
            case 17:
                settingsScreen = this.settingsScreen;
                // Builds the remote-support dialog in code. ChangeHandler bundles the context, the
                // shared ServerState and a main-looper Handler, and its toPx sizes every padding,
                // radius and width. Its state is read many times below, so the dialog shows
                // whether the server is running at the moment it opens.
                Context remoteCtx = settingsScreen.context;
                ChangeHandler remoteHelper = new ChangeHandler(remoteCtx, ServerState.getInstance(remoteCtx), new Handler(android.os.Looper.getMainLooper()));
                ThemeManager remoteTheme = ThemeManager.themeLock.getInstance(remoteCtx);
                Dialog remoteDialog = new Dialog(remoteCtx);
                Window remoteWindow = remoteDialog.getWindow();
                if (remoteWindow != null) {
                    // A transparent window background lets only the rounded card drawn by remoteBg
                    // show. Flag 2 is FLAG_DIM_BEHIND, which with dim amount 0.6 darkens the
                    // screen behind the dialog.
                    remoteWindow.setBackgroundDrawable(new ColorDrawable(0));
                }
                Window dimWindow = remoteDialog.getWindow();
                if (dimWindow != null) {
                    dimWindow.addFlags(2);
                }
                Window dimAmountWindow = remoteDialog.getWindow();
                if (dimAmountWindow != null) {
                    dimAmountWindow.setDimAmount(0.6F);
                }
                ScrollView remoteScroll = new ScrollView(remoteCtx);
                remoteScroll.setPadding(0, 0, 0, 0);
                remoteScroll.setFillViewport(true);
                LinearLayout remoteLayout = new LinearLayout(remoteCtx);
                // Orientation 1 is vertical, so the rows added below stack top to bottom in the
                // order they are added.
                remoteLayout.setOrientation(1);
                remoteLayout.setPadding(remoteHelper.toPx(32), remoteHelper.toPx(24), remoteHelper.toPx(32), remoteHelper.toPx(24));
                GradientDrawable remoteBg = new GradientDrawable();
                remoteBg.setColor(remoteTheme.getCurrentTheme().cardBackground);
                remoteBg.setCornerRadius(remoteHelper.toPx(16));
                remoteBg.setStroke(remoteHelper.toPx(1), remoteTheme.getCurrentTheme().borderColor);
                remoteLayout.setBackground(remoteBg);
                TextView remoteTitle = new TextView(remoteCtx);
                // The text colour comes from the object returned by applyTextResource. Text size
                // unit 2 is SP, typeface style 1 is bold and gravity 17 is centre; the same
                // constants recur throughout the builder.
                remoteTitle.setTextColor(UiUtils.applyTextResource(remoteTheme, remoteTitle, R.string.remote_support).textPrimary);
                remoteTitle.setTextSize(2, 22.0F);
                remoteTitle.setTypeface(null, 1);
                remoteTitle.setGravity(17);
                remoteTitle.setPadding(0, 0, 0, remoteHelper.toPx(8));
                TextView remoteDesc = TextAndLayoutHelper.addViewAndCreate(remoteLayout, remoteTitle, remoteCtx);
                remoteDesc.setTextColor(UiUtils.applyTextResource(remoteTheme, remoteDesc, R.string.remote_desc).textSecondary);
                remoteDesc.setTextSize(2, 14.0F);
                remoteDesc.setGravity(17);
                remoteDesc.setPadding(0, 0, 0, remoteHelper.toPx(16));
                remoteLayout.addView(remoteDesc);
                // A fresh AppSettings supplies the saved port for the field. The port field's
                // focus listener and the server toggle listener receive this same instance.
                AppSettings remoteCfg = new AppSettings(remoteCtx);
                LinearLayout portRow = TextAndLayoutHelper.createLayout(remoteCtx, 0, 16);
                portRow.setPadding(0, remoteHelper.toPx(4), 0, remoteHelper.toPx(12));
                TextView portLabel = new TextView(remoteCtx);
                portLabel.setTextColor(UiUtils.applyTextResource(remoteTheme, portLabel, R.string.remote_port_label).textAccent);
                portLabel.setTextSize(2, 14.0F);
                // Width 0 with weight 1 lets the label take all the row width left after the fixed
                // toPx(100) port field.
                portLabel.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
                EditText portField = new EditText(remoteCtx);
                portField.setId(View.generateViewId());
                portField.setText(String.valueOf(remoteCfg.getRemoteServerPort()));
                portField.setTextColor(remoteTheme.getCurrentTheme().textPrimary);
                portField.setTextSize(2, 16.0F);
                Typeface monospace = Typeface.MONOSPACE;
                portField.setTypeface(monospace);
                // Input type 2 is TYPE_CLASS_NUMBER, which brings up a digit keyboard.
                portField.setInputType(2);
                portField.setGravity(17);
                portField.setFocusable(true);
                portField.setFocusableInTouchMode(true);
                GradientDrawable portBg = new GradientDrawable();
                // The field is tinted with textPrimary at alpha 20 of 255, roughly 8 percent
                // opacity.
                portBg.setColor(Color.argb(20, Color.red(remoteTheme.getCurrentTheme().textPrimary),
                        Color.green(remoteTheme.getCurrentTheme().textPrimary),
                        Color.blue(remoteTheme.getCurrentTheme().textPrimary)));
                portBg.setCornerRadius(remoteHelper.toPx(6));
                portBg.setStroke(remoteHelper.toPx(1), remoteTheme.getCurrentTheme().borderColor);
                portField.setBackground(portBg);
                portField.setPadding(remoteHelper.toPx(12), remoteHelper.toPx(6), remoteHelper.toPx(12), remoteHelper.toPx(6));
                portField.setLayoutParams(new LinearLayout.LayoutParams(remoteHelper.toPx(100), -2));
                portField.setOnFocusChangeListener(new PortFocusListener(portField, remoteCfg, remoteHelper, remoteTheme, 3));
                portRow.addView(portLabel);
                portRow.addView(portField);
                remoteLayout.addView(portRow);
                TextView portHint = new TextView(remoteCtx);
                portHint.setTextColor(UiUtils.applyTextResource(remoteTheme, portHint, R.string.remote_port_hint).textHint);
                portHint.setTextSize(2, 11.0F);
                portHint.setPadding(0, 0, 0, remoteHelper.toPx(12));
                remoteLayout.addView(portHint);
                // The port cannot be changed while the server is running
                if (((ServerState) remoteHelper.state).running) {
                    // The field is disabled and drawn at half opacity. This state is read only
                    // once, when the dialog is built.
                    portField.setEnabled(false);
                    portField.setAlpha(0.5F);
                }
                LinearLayout serverRow = TextAndLayoutHelper.createLayout(remoteCtx, 0, 16);
                serverRow.setPadding(0, remoteHelper.toPx(4), 0, remoteHelper.toPx(16));
                TextView serverLabel = new TextView(remoteCtx);
                serverLabel.setTextColor(UiUtils.applyTextResource(remoteTheme, serverLabel, R.string.remote_server_active).textAccent);
                serverLabel.setTextSize(2, 16.0F);
                serverLabel.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
                Switch serverSwitch = new Switch(remoteCtx);
                serverSwitch.setId(View.generateViewId());
                // The switch starts from the live server state. Its change listener is attached
                // only near the end, so this setChecked fires no listener.
                serverSwitch.setChecked(((ServerState) remoteHelper.state).running);
                serverSwitch.setFocusable(true);
                serverSwitch.setClickable(true);
                serverRow.addView(serverLabel);
                serverRow.addView(serverSwitch);
                // The row is clickable but not focusable, so D-pad focus lands on the switch. A
                // touch anywhere on the row reaches ClickAction 9, which holds the switch.
                serverRow.setClickable(true);
                serverRow.setFocusable(false);
                serverRow.setOnClickListener(new ClickAction(9, serverSwitch));
                remoteLayout.addView(serverRow);
                LinearLayout infoLayout = new LinearLayout(remoteCtx);
                infoLayout.setOrientation(1);
                // Visibility 0 shows and 8 hides the address, PIN and hint block, depending on
                // whether the server is running now.
                infoLayout.setVisibility(((ServerState) remoteHelper.state).running ? 0 : 8);
                infoLayout.setPadding(0, 0, 0, remoteHelper.toPx(8));
                TextView localLabel = new TextView(remoteCtx);
                localLabel.setTextColor(UiUtils.applyTextResource(remoteTheme, localLabel, R.string.remote_local_network).textSecondary);
                localLabel.setTextSize(2, 13.0F);
                localLabel.setPadding(0, 0, 0, remoteHelper.toPx(4));
                infoLayout.addView(localLabel);
                MultiActionCallback boxBackground = new MultiActionCallback(remoteTheme, remoteHelper, 13);
                TextView localAddress = new TextView(remoteCtx);
                ServerState server = (ServerState) remoteHelper.state;
                boolean running = server.running;
                String localUrl;
                if (running) {
                    RemoteApiServer auth = server.httpServer;
                    kotlin.Pair addressPair;
                    if (running && auth != null) {
                        addressPair = new kotlin.Pair(server.getHost(), auth.remotePin);
                    } else {
                        addressPair = null;
                    }
                    String host;
                    if (addressPair == null || (host = (String) addressPair.getFirst()) == null) {
                        host = "?";
                    }
                    localUrl = "http://" + host + ":" + ((ServerState) remoteHelper.state).settings.getRemoteServerPort();
                } else {
                    localUrl = "";
                }
                localAddress.setText(localUrl);
                localAddress.setTextColor(remoteTheme.getCurrentTheme().textPrimary);
                localAddress.setTextSize(2, 18.0F);
                localAddress.setTypeface(monospace, 1);
                localAddress.setGravity(17);
                // Each address box gets its background from its own boxBackground.invoke() call.
                localAddress.setBackground((Drawable) boxBackground.invoke());
                localAddress.setPadding(remoteHelper.toPx(12), remoteHelper.toPx(10), remoteHelper.toPx(12), remoteHelper.toPx(10));
                infoLayout.addView(localAddress);
                TextView httpsStatus = new TextView(remoteCtx);
                httpsStatus.setText("");
                httpsStatus.setTextSize(2, 11.0F);
                httpsStatus.setGravity(17);
                httpsStatus.setPadding(0, remoteHelper.toPx(4), 0, 0);
                // httpsStatus and publicStatus start empty and hidden (8). The block after the
                // info layout fills and shows httpsStatus only for a running server.
                httpsStatus.setVisibility(8);
                infoLayout.addView(httpsStatus);
                TextView publicLabel = new TextView(remoteCtx);
                publicLabel.setTextColor(UiUtils.applyTextResource(remoteTheme, publicLabel, R.string.remote_public_ip).textSecondary);
                publicLabel.setTextSize(2, 13.0F);
                publicLabel.setPadding(0, remoteHelper.toPx(12), 0, remoteHelper.toPx(4));
                TextView publicAddress = TextAndLayoutHelper.addViewAndCreate(infoLayout, publicLabel, remoteCtx);
                // The public address first shows the detecting string. detectPublicIp receives
                // this view and publicStatus further down.
                publicAddress.setTextColor(UiUtils.applyTextResource(remoteTheme, publicAddress, R.string.remote_detecting).textPrimary);
                publicAddress.setTextSize(2, 18.0F);
                publicAddress.setTypeface(monospace, 1);
                publicAddress.setGravity(17);
                publicAddress.setBackground((Drawable) boxBackground.invoke());
                publicAddress.setPadding(remoteHelper.toPx(12), remoteHelper.toPx(10), remoteHelper.toPx(12), remoteHelper.toPx(10));
                infoLayout.addView(publicAddress);
                TextView publicStatus = new TextView(remoteCtx);
                publicStatus.setText("");
                publicStatus.setTextColor(remoteTheme.getCurrentTheme().errorColor);
                publicStatus.setTextSize(2, 11.0F);
                publicStatus.setGravity(17);
                publicStatus.setPadding(0, remoteHelper.toPx(4), 0, 0);
                publicStatus.setVisibility(8);
                infoLayout.addView(publicStatus);
                TextView pinLabel = new TextView(remoteCtx);
                pinLabel.setTextColor(UiUtils.applyTextResource(remoteTheme, pinLabel, R.string.remote_pin_label).textSecondary);
                pinLabel.setTextSize(2, 13.0F);
                pinLabel.setPadding(0, remoteHelper.toPx(14), 0, remoteHelper.toPx(4));
                TextView pinView = TextAndLayoutHelper.addViewAndCreate(infoLayout, pinLabel, remoteCtx);
                RemoteApiServer currentAuth = ((ServerState) remoteHelper.state).httpServer;
                String pin;
                if (currentAuth != null) {
                    pin = currentAuth.remotePin;
                } else {
                    pin = null;
                }
                // Without an HTTP server object there is no PIN, so six dashes are shown instead.
                pinView.setText(pin == null ? "------" : pin);
                pinView.setTextColor(remoteTheme.getCurrentTheme().textAccent);
                pinView.setTextSize(2, 36.0F);
                pinView.setTypeface(monospace, 1);
                pinView.setGravity(17);
                // At 36 sp with letter spacing 0.3, the PIN characters are spread apart and
                // centred.
                pinView.setLetterSpacing(0.3F);
                pinView.setPadding(0, remoteHelper.toPx(8), 0, remoteHelper.toPx(12));
                TextView hintView = TextAndLayoutHelper.addViewAndCreate(infoLayout, pinView, remoteCtx);
                // The hint is first formatted with the HTTP port alone. A running server with
                // HTTPS replaces it below with the two-port variant.
                hintView.setText(hintView.getContext()
                        .getString(R.string.remote_hint_lan_extern, Integer.valueOf(((ServerState) remoteHelper.state).settings.getRemoteServerPort())));
                hintView.setTextColor(remoteTheme.getCurrentTheme().textHint);
                hintView.setTextSize(2, 12.0F);
                hintView.setGravity(17);
                hintView.setPadding(0, remoteHelper.toPx(4), 0, remoteHelper.toPx(8));
                infoLayout.addView(hintView);
                remoteLayout.addView(infoLayout);
                ServerState activeServer = (ServerState) remoteHelper.state;
                if (activeServer.running) {
                    // HTTPS runs on the port right after the HTTP port
                    if (activeServer.httpsServer != null) {
                        // Example: HTTP port 8080 shows 8081 both in the status line, in the
                        // success colour, and in the hint. A running server with a null
                        // httpsServer shows the failed text in the error colour instead.
                        httpsStatus.setText(remoteCtx.getString(R.string.remote_https_active, Integer.valueOf(activeServer.settings.getRemoteServerPort() + 1)));
                        httpsStatus.setTextColor(remoteTheme.getCurrentTheme().successColor);
                        httpsStatus.setVisibility(0);
                        hintView.setText(remoteCtx.getString(R.string.remote_hint_lan_https,
                                Integer.valueOf(((ServerState) remoteHelper.state).settings.getRemoteServerPort()),
                                Integer.valueOf(((ServerState) remoteHelper.state).settings.getRemoteServerPort() + 1)));
                    } else {
                        httpsStatus.setText(remoteCtx.getString(R.string.remote_https_failed));
                        httpsStatus.setTextColor(remoteTheme.getCurrentTheme().errorColor);
                        httpsStatus.setVisibility(0);
                    }
                    // Public IP detection starts only for a running server. It receives the public
                    // address view and its status line.
                    ChangeHandler.detectPublicIp(remoteHelper, publicAddress, remoteTheme, publicStatus);
                }
                // Both views have generated ids, so explicit focus links can move D-pad down from
                // the port field to the switch and up again.
                portField.setNextFocusDownId(serverSwitch.getId());
                serverSwitch.setNextFocusUpId(portField.getId());
                // The toggle listener receives every view whose content depends on server state,
                // plus the settings, the helper, the theme and the switch itself.
                serverSwitch.setOnCheckedChangeListener(new RemoteServerToggleListener(portField, remoteCfg, infoLayout, localAddress,
                        pinView, httpsStatus, publicAddress, remoteHelper, publicStatus, remoteTheme, hintView, serverSwitch));
                remoteScroll.addView(remoteLayout);
                remoteDialog.setContentView(remoteScroll);
                remoteDialog.setOnKeyListener(new DismissOnBackKeyListener(remoteDialog, 0));
                // Width is fixed at toPx(420) and height -2 is WRAP_CONTENT. It is set after
                // setContentView and before the dialog is shown.
                Window sizeWindow = remoteDialog.getWindow();
                if (sizeWindow != null) {
                    sizeWindow.setLayout(remoteHelper.toPx(420), -2);
                }
                DialogUtils.show(remoteDialog);
                ((Handler) remoteHelper.handler).postDelayed(serverSwitch::requestFocus, 100L);
                return;
            case 0:
                settingsScreen = this.settingsScreen;
                settingsScreen.pendingFocusView = settingsScreen.binding.playlistNamesMenuItem;
                SettingsScreen.updateTextBackgrounds(settingsScreen);
                binding = settingsScreen.binding;
                SettingsScreen.showSettingsList(settingsScreen, binding.playlistNamesMenu);
                // suppressListeners is raised before the spinner gets a new adapter and selection.
                // DelayedTask 7 is posted on mainHandler 300 ms later.
                settingsScreen.suppressListeners = true;
                List sizes = ListUtils.toList(new Integer[]{5, 10, 20, 30, 50, 75, 100});
                Context ctx3 = settingsScreen.context;
                String historyMaxEntriesUnit = ctx3.getString(R.string.history_max_entries_unit);
                ArrayList entryLabels = new ArrayList(IterableUtils2.sizeOrDefault(sizes, 10));
                Iterator it = sizes.iterator();
                while (it.hasNext()) {
                    int size = ((Number) it.next()).intValue();
                    // Labels keep the order of sizes, so a spinner position equals an index into
                    // sizes, e.g. position 2 is "20" followed by the unit.
                    String label = size + " " + historyMaxEntriesUnit;
                    entryLabels.add(label);
                }

                SettingsSpinnerAdapter entryAdapter = new SettingsSpinnerAdapter(entryLabels, settingsScreen, ctx3, 0);
                Spinner entrySpinner = binding.historyMaxEntriesSpinner;
                entrySpinner.setAdapter(entryAdapter);
                int currentMax = settingsScreen.settingsStore.getHistoryMaxEntries();
                // Select the entry closest to the stored maximum
                kotlin.ranges.IntRange indexRange = new kotlin.ranges.IntRange(0, sizes.size() - 1);
                java.util.Iterator<Integer> indices = indexRange.iterator();
                Integer bestIndex = null;
                if (indices.hasNext()) {
                    Object bestObj = indices.next();
                    if (indices.hasNext()) {
                        // Scans indices 0 to 6, keeping the smallest absolute difference to the
                        // stored maximum. Only a strictly smaller difference replaces the best, so
                        // ties keep the lower index. Example: a stored 25 gives differences 20,
                        // 15, 5, 5, 25, 50, 75 and selects index 2 (20 entries); a stored 1000
                        // selects index 6 (100).
                        int bestDiff = Math.abs(((Number) sizes.get(((Number) bestObj).intValue())).intValue() - currentMax);
                        do {
                            Object nextObj = indices.next();
                            int nextDiff = Math.abs(((Number) sizes.get(((Number) nextObj).intValue())).intValue() - currentMax);
                            if (bestDiff > nextDiff) {
                                bestObj = nextObj;
                                bestDiff = nextDiff;
                            }
                        }
                        while (indices.hasNext());
                    }

                    bestIndex = (Integer) bestObj;
                }

                int defaultIndex = 2;
                if (bestIndex != null) {
                    defaultIndex = bestIndex.intValue();
                }
                entrySpinner.setSelection(defaultIndex);
                Handler handler2 = settingsScreen.mainHandler;
                Runnable deferredReset4 = new DelayedTask(settingsScreen, 7);
                long deferredResetDelay4 = 300;
                handler2.postDelayed(deferredReset4, deferredResetDelay4);
                task = new DelayedTask(settingsScreen, 8);
                View showChannelNumSwitch = binding.showChannelNumbersSwitch;
                // DelayedTask 8 is posted through showChannelNumbersSwitch with the usual 50 ms
                // delay.
                showChannelNumSwitch.postDelayed(task, 50L);
                return;
            case 3:
                settingsScreen = this.settingsScreen;
                settingsScreen.pendingFocusView = settingsScreen.binding.playerSizesMenuItem;
                SettingsScreen.updateTextBackgrounds(settingsScreen);
                binding = settingsScreen.binding;
                SettingsScreen.showSettingsList(settingsScreen, binding.playerSizesMenu);
                // DelayedTask 5 is posted through the global text size spinner once the player
                // sizes list is shown.
                DelayedTask delayedTask = new DelayedTask(settingsScreen, 5);
                Spinner globalTextSizeSpinner = settingsScreen.getGlobalTextSizeSpinner();
                globalTextSizeSpinner.postDelayed(delayedTask, 50L);
                return;
            case 15:
                // Cases 15, 7, 12, 10 and 11 each just forward to one screen callback. Cases 8 and
                // 6 each call resetToDefaults and nothing else.
                this.settingsScreen.onSubtitleChanged.invoke();
                return;
            case 7:
                this.settingsScreen.onAudioChanged.invoke();
                return;
            case 1:
                settingsScreen = this.settingsScreen;
                settingsScreen.pendingFocusView = settingsScreen.binding.smartRadarMenuItem;
                SettingsScreen.updateTextBackgrounds(settingsScreen);
                binding = settingsScreen.binding;
                SettingsScreen.showSettingsList(settingsScreen, binding.smartRadarMenu);
                // DelayedTask 11 is posted through the radar enable switch once the smart radar
                // list is shown.
                delayedTask = new DelayedTask(settingsScreen, 11);
                recordingMenuItem = binding.radarEnableSwitch;
                recordingMenuItem.postDelayed(delayedTask, 50L);
                return;
            case 25:
                settingsScreen = this.settingsScreen;
                settingsScreen.lastFocusedView = settingsScreen.binding.controlsMenuItem;
                settingsScreen.pendingFocusView = null;
                SettingsScreen.updateTextBackgrounds(settingsScreen);
                binding = settingsScreen.binding;
                SettingsScreen.showSettingsPanel(settingsScreen, binding.controlsMenu);
                settingsScreen.loadSettings();
                // DelayedTask 13 is posted through the controls navigation item after the controls
                // panel is loaded.
                task = new DelayedTask(settingsScreen, 13);
                recordingMenuItem = binding.controlsNavMenuItem;
                recordingMenuItem.postDelayed(task, 50L);
                return;
            case 2:
                settingsScreen = this.settingsScreen;
                settingsScreen.pendingFocusView = settingsScreen.binding.designThemeMenuItem;
                SettingsScreen.updateTextBackgrounds(settingsScreen);
                binding = settingsScreen.binding;
                SettingsScreen.showSettingsList(settingsScreen, binding.designThemeMenu);
                // DelayedTask 3 is posted through the design theme spinner once that list is
                // shown.
                delayedTask = new DelayedTask(settingsScreen, 3);
                recordingMenuItem = binding.designThemeSpinner;
                recordingMenuItem.postDelayed(delayedTask, 50L);
                return;
            case 8:
                this.settingsScreen.resetToDefaults();
                return;
            case 24:
                settingsScreen = this.settingsScreen;
                settingsScreen.lastFocusedView = settingsScreen.binding.appearanceMenuItem;
                settingsScreen.pendingFocusView = null;
                SettingsScreen.updateTextBackgrounds(settingsScreen);
                binding = settingsScreen.binding;
                SettingsScreen.showSettingsPanel(settingsScreen, binding.appearanceMenu);
                settingsScreen.loadSettings();
                // DelayedTask 4 is posted through the design theme item after the appearance panel
                // is loaded.
                delayedTask = new DelayedTask(settingsScreen, 4);
                recordingMenuItem = binding.designThemeMenuItem;
                recordingMenuItem.postDelayed(delayedTask, 50L);
                return;
            case 9:
                KeyBindings.Companion keyBindingFactory = KeyBindings.Companion;
                settingsScreen = this.settingsScreen;
                KeyBindings keyStore = keyBindingFactory.getInstance(settingsScreen.context);
                // Restore every key binding to its default action
                SharedPreferences.Editor editor = keyStore.prefs.edit();
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) KeyBindings.DEFAULTS).entrySet()) {
                    editor.putString((String) entry.getKey(), (String) entry.getValue());
                }
                editor.apply();
                keyStore.reload();
                settingsScreen.suppressListeners = true;
                // Ten spinner-to-key pairs form a map, which is walked to set each spinner to its
                // bound action's position in KEY_ACTIONS. An action missing from KEY_ACTIONS gives
                // -1 from indexOf and falls back to position 0.
                kotlin.Pair[] keySpinners = new kotlin.Pair[10];
                binding = settingsScreen.binding;
                keySpinners[0] = new kotlin.Pair(binding.keyDpadUpSpinner, "key_dpad_up");
                keySpinners[1] = new kotlin.Pair(binding.keyDpadDownSpinner, "key_dpad_down");
                keySpinners[2] = new kotlin.Pair(binding.keyDpadLeftSpinner, "key_dpad_left");
                keySpinners[3] = new kotlin.Pair(binding.keyDpadRightSpinner, "key_dpad_right");
                keySpinners[4] = new kotlin.Pair(binding.keyCenterSpinner, "key_center");
                keySpinners[5] = new kotlin.Pair(binding.keyDpadUpLongSpinner, "key_dpad_up_long");
                keySpinners[6] = new kotlin.Pair(binding.keyCenterLongSpinner, "key_center_long");
                keySpinners[7] = new kotlin.Pair(binding.keyChUpSpinner, "key_channel_up");
                keySpinners[8] = new kotlin.Pair(binding.keyChDownSpinner, "key_channel_down");
                keySpinners[9] = new kotlin.Pair(binding.keyMenuSpinner, "key_menu");
                for (Map.Entry entry : (Set<Map.Entry>) kotlin.collections.MapsKt.mapOf(keySpinners).entrySet()) {
                    Spinner keySpinner = (Spinner) entry.getKey();
                    String action = keyStore.getBinding((String) entry.getValue());
                    int indexOf = KeyBindings.KEY_ACTIONS.indexOf(action);
                    if (indexOf < 0) {
                        indexOf = 0;
                    }
                    keySpinner.setSelection(indexOf);
                }
                // DelayedTask 16 is posted on mainHandler 300 ms after the selections change,
                // having been made with suppressListeners raised.
                settingsScreen.mainHandler.postDelayed(new DelayedTask(settingsScreen, 16), 300L);
                Context context4 = settingsScreen.context;
                AppUtils3.showToast(context4, context4.getString(R.string.key_bindings_reset_done));
                return;
            case 12:
                this.settingsScreen.onKeyMapChanged.invoke();
                return;
            case 18:
                settingsScreen = this.settingsScreen;
                settingsScreen.lastFocusedView = settingsScreen.binding.epgMenuItem;
                settingsScreen.pendingFocusView = null;
                SettingsScreen.updateTextBackgrounds(settingsScreen);
                binding = settingsScreen.binding;
                SettingsScreen.showSettingsPanel(settingsScreen, binding.epgMenu);
                // suppressListeners is raised before the switch and spinner are set
                // programmatically.
                settingsScreen.suppressListeners = true;
                appSettings = settingsScreen.settingsStore;
                boolean epgEnabled = appSettings.isEpgDeepMatchingEnabled();
                binding.epgDeepMatchingSwitch.setChecked(epgEnabled);
                int retentionDays = appSettings.getEpgRetentionDays();
                Context ctx4 = settingsScreen.context;
                String daysStr = ctx4.getString( R.string.epg_retention_days);
                // The range 0..7 yields eight labels, so a stored retention of d days selects
                // position d directly. For example, 3 selects the fourth label, "3" plus the unit.
                kotlin.ranges.IntRange daysRange = new kotlin.ranges.IntRange(0, 7);
                ArrayList daysList = new ArrayList(IterableUtils2.sizeOrDefault(daysRange, 10));
                kotlin.collections.IntIterator it2 = (kotlin.collections.IntIterator) daysRange.iterator();
                while (it2.hasNext()) {
                    int days = it2.nextInt();
                    String dayStr = days + " " + daysStr;
                    daysList.add(dayStr);
                }

                SettingsSpinnerAdapter daysAdapter = new SettingsSpinnerAdapter(daysList, settingsScreen, ctx4, 1);
                Spinner daysSpinner = binding.epgRetentionSpinner;
                daysSpinner.setAdapter(daysAdapter);
                daysSpinner.setSelection(retentionDays);
                Handler handler3 = settingsScreen.mainHandler;
                Runnable daysDeferred = new DelayedTask(settingsScreen, 2);
                // DelayedTask 2 is posted for 300 ms and restoreFocusTarget for 150 ms on the same
                // handler. Focus is therefore restored before task 2 runs, and onLayoutChanged is
                // invoked between the two posts.
                handler3.postDelayed(daysDeferred, 300L);
                settingsScreen.onLayoutChanged.invoke();
                Runnable currentFocusRestore = settingsScreen::restoreFocusTarget;
                handler3.postDelayed(currentFocusRestore, 150L);
                return;
            case 10:
                this.settingsScreen.onPaneChanged.invoke();
                return;
            case 19:
                // Profile dialog. Sizes are scaled by the display density by hand: density 2.0
                // turns the 18-unit corner radius into 36 px and the 8-unit padding into 16 px.
                // The int casts truncate, so density 1.5 turns 4 into 6.
                SettingsScreen self = this.settingsScreen;
                Context dialogCtx = self.context;
                AppSettings localCfg = new AppSettings(dialogCtx);
                float density = dialogCtx.getResources().getDisplayMetrics().density;
                ThemeProvider companionObj = ThemeManager.themeLock;
                ThemeManager profileThemeManager = companionObj.getInstance(dialogCtx);
                int colorPrimary = profileThemeManager.getCurrentTheme().textPrimary;
                int colorAccent = profileThemeManager.getCurrentTheme().textAccent;
                int colorSecondary = profileThemeManager.getCurrentTheme().textSecondary;
                int colorBg = profileThemeManager.getCurrentTheme().cardBackground;
                GradientDrawable bgShape = new GradientDrawable();
                // Shape 0 is RECTANGLE; with the corner radius it draws the rounded card. The card
                // shows because the dialog window background is made transparent before show().
                bgShape.setShape(0);
                float cardRadius = 18 * density;
                bgShape.setCornerRadius(cardRadius);
                bgShape.setColor(colorBg);
                TextView headerText = new TextView(dialogCtx);
                String headerLabel = dialogCtx.getString( R.string.profile_system_section_title);
                headerText.setText( headerLabel);
                headerText.setTextSize(2, 18.0f);
                headerText.setTextColor(colorPrimary);
                Typeface headerTypeface = headerText.getTypeface();
                headerText.setTypeface(headerTypeface, 1);
                SwitchCompat profileSystemSwitch = new SwitchCompat(dialogCtx);
                String switchLabel = dialogCtx.getString( R.string.profile_system_enabled_title);
                profileSystemSwitch.setText(switchLabel);
                profileSystemSwitch.setTextColor(colorAccent);
                // The switch, the manage button and the profile box all start from
                // isProfileSystemEnabled as read when the dialog is built. The button and the box
                // share btnVisibility, either 0 (visible) or 8 (gone).
                boolean isProfileEnabled = localCfg.isProfileSystemEnabled();
                profileSystemSwitch.setChecked(isProfileEnabled);
                ColorStateList thumbList = ColorStateList.valueOf(colorPrimary);
                profileSystemSwitch.setThumbTintList(thumbList);
                ColorStateList trackList = ColorStateList.valueOf(profileThemeManager.getCurrentTheme().accent);
                profileSystemSwitch.setTrackTintList(trackList);
                int padDp8 = (int) (8 * density);
                profileSystemSwitch.setPadding(padDp8, padDp8, padDp8, padDp8);
                TextView descriptionText = new TextView(dialogCtx);
                String descText = dialogCtx.getString( R.string.profile_system_enabled_summary);
                descriptionText.setText(descText);
                descriptionText.setTextSize(2, 12.0f);
                descriptionText.setTextColor(colorSecondary);
                int padDp4 = (int) (4 * density);
                int padDp16 = (int) (16 * density);
                descriptionText.setPadding(padDp8, padDp4, padDp8, padDp16);
                Button manageBtn = new Button(dialogCtx);
                String manageLabel = dialogCtx.getString( R.string.profile_manage_button);
                manageBtn.setText( manageLabel);
                manageBtn.setTextColor(colorAccent);
                Drawable btnSelector = profileThemeManager.getOverlaySelector(dialogCtx);
                manageBtn.setBackground(btnSelector);
                int btnVisibility = localCfg.isProfileSystemEnabled() ? 0 : 8;
                manageBtn.setVisibility(btnVisibility);
                // The profiles as rows (edit, delete) and the button for a new profile; they follow
                // the manage button's visibility.
                LinearLayout profileRows = new LinearLayout(dialogCtx);
                profileRows.setOrientation(1);
                AvatarRowFactory.refreshProfileList(dialogCtx, profileRows, colorAccent, colorPrimary, colorSecondary, colorBg, cardRadius, density);
                Button addProfileBtn = new Button(dialogCtx);
                addProfileBtn.setText(R.string.profile_edit_title_new);
                addProfileBtn.setTextColor(colorAccent);
                addProfileBtn.setBackground(profileThemeManager.getOverlaySelector(dialogCtx));
                // The add button's listener receives the same rows container, colours, radius and
                // density that refreshProfileList was given.
                addProfileBtn.setOnClickListener(new LayoutClickListener(dialogCtx, profileRows, colorAccent, colorPrimary, colorSecondary, colorBg, cardRadius, density));
                LinearLayout profileBox = new LinearLayout(dialogCtx);
                profileBox.setOrientation(1);
                profileBox.addView(profileRows);
                profileBox.addView(addProfileBtn);
                profileBox.setVisibility(btnVisibility);
                // The switch listener receives the settings, the manage button, the context and
                // the profile box, which are the views whose visibility follows the flag.
                profileSystemSwitch.setOnCheckedChangeListener(
                        new RemoteToggleListener(localCfg, manageBtn, dialogCtx, profileBox)
                );
                // ClickAction 8 holds only the dialog context.
                manageBtn.setOnClickListener(
                        new ClickAction(8, dialogCtx)
                );
                LinearLayout rootLayout = new LinearLayout(dialogCtx);
                rootLayout.setOrientation(1);
                rootLayout.setBackground(bgShape);
                int padH24 = (int) (24 * density);
                int padV20 = (int) (20 * density);
                rootLayout.setPadding(padH24, padV20, padH24, padV20);
                rootLayout.addView((View) headerText);
                View spacerView = new View(dialogCtx);
                int spacerHeight = (int) (12 * density);
                LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(-1, spacerHeight);
                spacerView.setLayoutParams(spacerParams);
                rootLayout.addView(spacerView);
                rootLayout.addView((View) profileSystemSwitch);
                rootLayout.addView((View) descriptionText);
                rootLayout.addView((View) manageBtn);
                rootLayout.addView(profileBox);
                // The builder gets only the custom root layout, with no title or buttons, so all
                // visible content comes from rootLayout.
                AlertDialog.Builder builder = new AlertDialog.Builder(dialogCtx);
                AlertDialog.Builder viewBuilder = builder.setView((View) rootLayout);
                AlertDialog alertInstance = viewBuilder.create();
                Window dialogWindow = alertInstance.getWindow();
                if (dialogWindow != null) {
                    ColorDrawable transparentBg = new ColorDrawable(0);
                    dialogWindow.setBackgroundDrawable((Drawable) transparentBg);
                }
                alertInstance.show();
                return;
            case 6:
                this.settingsScreen.resetToDefaults();
                return;
            case 16:
                // Unlike the other panel branches, this one calls onThemeChanged instead of
                // loadSettings. It then restores focus through mainHandler after 150 ms.
                settingsScreen = this.settingsScreen;
                settingsScreen.lastFocusedView = settingsScreen.binding.playlistsMenuItem;
                settingsScreen.pendingFocusView = null;
                SettingsScreen.updateTextBackgrounds(settingsScreen);
                binding = settingsScreen.binding;
                SettingsScreen.showSettingsPanel(settingsScreen, binding.playlistsMenu);
                settingsScreen.onThemeChanged.invoke();
                Runnable refreshTask = settingsScreen::restoreFocusTarget;
                settingsScreen.mainHandler.postDelayed(refreshTask, 150L);
                return;
            case 11:
                this.settingsScreen.onOverlayChanged.invoke();
                return;
            case 4:
                settingsScreen = this.settingsScreen;
                settingsScreen.pendingFocusView = settingsScreen.binding.playerColorsMenuItem;
                SettingsScreen.updateTextBackgrounds(settingsScreen);
                binding = settingsScreen.binding;
                SettingsScreen.showSettingsList(settingsScreen, binding.playerColorsMenu);
                // DelayedTask 1 is posted through the colour groups spinner once the player
                // colours list is shown.
                delayedTask = new DelayedTask(settingsScreen, 1);
                recordingMenuItem = binding.colorGroupsSpinner;
                recordingMenuItem.postDelayed(delayedTask, 50L);
                return;
        }
    }
}
