/*
 * Runs one of several playlist-settings actions against a PlaylistSettingsController, chosen by
 * the action code fixed at construction, and returns UnitValue.INSTANCE on every path. invoke()
 * receives a PlaylistEntity, except for action 4, which receives the reordered list. Some actions
 * only open a confirmation dialog whose ConfirmAction does the work later if the user accepts.
 * Others change the controller's selection, preferences and VPN state at once and launch
 * IO-dispatcher coroutines for follow-up sync. Every code without its own case, including 6,
 * builds the per-playlist VPN dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Instances hold only final fields; one instance per action code can be reused for any number of
 * invoke calls.
 */
public final class PlaylistActionHandler implements ValueFunction {

    // Selects which playlist action invoke() performs
    public final int action;

    /**
     * Supplies all the state the actions touch: activity, preferences, selection, coroutine scope,
     * notifier and the dialog scope.
     */
    public final PlaylistSettingsController controller;

    public PlaylistActionHandler(PlaylistSettingsController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    /**
     * Casts obj to the type the chosen action expects, so an argument of the wrong type throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            // Asks for confirmation before touching the playlist's EPG source; the work is left to
            // ConfirmAction code 0 when the user accepts, so cancelling changes nothing.
            case 0: {
                PlaylistEntity playlist = (PlaylistEntity) obj;
                PlaylistSettingsController playlistSettingsController = this.controller;
                EpgLoader epgScheduler = playlistSettingsController.scope;
                ConfirmAction onConfirm = new ConfirmAction(0, playlist, playlistSettingsController);
                // The dialog context comes from the DialogUi held in controller.scope.topEdge; the
                // cast throws ClassCastException if topEdge holds any other type.
                Context context = ((DialogUi) epgScheduler.topEdge).activity;
                DialogFactory dialogFactory = new DialogFactory(context, false);
                String string = context.getString(R.string.epg_l_schen);
                String string2 = context.getString(R.string.m_chtest_du_diese_epg_quelle_wirklich_entfernen);
                String string3 = context.getString(R.string.ja);
                String string4 = context.getString(R.string.abbrechen2);
                // Title, message, confirm label and cancel label are passed in that order; this
                // case uses the abbrechen2 label, while case 5 uses abbrechen.
                DialogFactory.showMessageDialog(dialogFactory, string, string2, string3, string4, onConfirm);
                return UnitValue.INSTANCE;
            }
            // Starts an EPG refresh. The toast always shows, but scheduleEpgSync runs only when
            // the playlist has an epgUrl, so a playlist without one gets the toast and nothing
            // else.
            case 1: {
                PlaylistEntity playlist = (PlaylistEntity) obj;
                PlaylistSettingsController playlistSettingsController = this.controller;
                Context context = playlistSettingsController.activity;
                String message = context.getString(R.string.epg_update_wird_ausgef_hrt);
                AppUtils3.showToast(context, message);
                String str = playlist.epgUrl;
                if (str != null) {
                    // Passes the playlist's own sync interval and id, so the scheduled sync is
                    // tied to this playlist.
                    playlistSettingsController.scheduleEpgSync(str, playlist.epgSyncIntervalHours, playlist.id);
                }
                return UnitValue.INSTANCE;
            }
            // Loads the playlist's EPG settings into the edit form; nothing is saved here.
            case 2: {
                PlaylistEntity playlist = (PlaylistEntity) obj;
                this.controller.populateEpgForm(playlist);
                return UnitValue.INSTANCE;
            }
            // Toggles a playlist. The first branch activates a regular playlist that isn't
            // selected yet; the else branch covers deactivating the selected one and every tap on
            // a combined playlist. Example: with selectedPlaylistId 5, tapping regular playlist 7
            // selects 7, tapping 5 again sets -1, and tapping combined playlist 9 never stores 9
            // as the selection.
            case 3: {
                final PlaylistEntity playlist = (PlaylistEntity) obj;
                final PlaylistSettingsController playlistSettingsController = this.controller;
                long playlistId = playlist.id;
                if (playlistId != playlistSettingsController.selectedPlaylistId && !playlist.isCombined) {
                    playlistSettingsController.selectedPlaylistId = playlistId;
                    AppSettings appSettings = playlistSettingsController.preferences;
                    AtomicBoolean migrationRunning = AppSettings.migrationRunning;
                    // Stores the new playlist id through saveLastChannel before the VPN and stream
                    // state change.
                    appSettings.saveLastChannel(playlistId, "", null);
                    playlistSettingsController.activity.applyVpnProfile(playlist.vpnProfileId, playlist.name);
                    PlaybackManager2 streamSession = playlistSettingsController.activity.streamManager;
                    // Sets the stream manager's lastItemId to the -1 sentinel, the same value used
                    // when a combined playlist's VPN tunnel matches during deactivation.
                    streamSession.lastItemId = -1L;
                    // Only playlists with a positive epgOffsetHours start the resume coroutine on
                    // the IO dispatcher; it runs after this method returns, so the refresh below
                    // does not wait for it.
                    if (playlist.epgOffsetHours > 0) {
                        BuildersKt.launch(playlistSettingsController.coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2<CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> new PlaylistSyncResumeCoroutine(playlistSettingsController, playlist).run(continuation));
                    }
                    // Clears the loading flag, rebuilds the list and notifies with TRUE right
                    // away, independent of the coroutine's progress.
                    playlistSettingsController.settingsStore.setLoading(false);
                    playlistSettingsController.refreshPlaylistsList();
                    playlistSettingsController.notifier.invoke(Boolean.TRUE, null);
                } else {
                    Channel current = playlistSettingsController.activity.getCurrentChannel();
                    // Computed before any state changes: true only if a channel is playing and it
                    // belongs to this playlist. It later decides between the resume coroutine and
                    // a plain notify, and it is passed to playlistSyncStop for combined playlists.
                    boolean isCurrentPlaylist = current != null && current.playlistId == playlist.id;
                    // Deselecting the active playlist sets the -1 sentinel, clears the saved
                    // last-played entry and stops any running VPN tunnel, whatever its name.
                    if (playlistSettingsController.selectedPlaylistId == playlist.id) {
                        playlistSettingsController.selectedPlaylistId = -1L;
                        playlistSettingsController.preferences.clearLastPlayed();
                        if (VpnTunnelController.INSTANCE.isRunning()) {
                            SupportLogger supportLogger = SupportLogger.INSTANCE;
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('D', "DASH_DEBUG_VPN", "Auto-VPN: Playlist deaktiviert → VPN trennen");
                            }
                            VpnTunnelController.INSTANCE.stopAsync();
                        }
                    }
                    // Combined playlists are finished by playlistSyncStop on the IO dispatcher,
                    // which also receives isCurrentPlaylist; no list refresh happens synchronously
                    // on this path.
                    if (playlist.isCombined) {
                        // lastItemId is reset only when the running tunnel's name equals this
                        // playlist's vpnProfileId; the tunnel itself is not stopped here.
                        if (VpnTunnelController.INSTANCE.isRunning() && Objects.equals(VpnTunnelController.INSTANCE.getTunnelName(), playlist.vpnProfileId)) {
                            SupportLogger supportLogger = SupportLogger.INSTANCE;
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('D', "DASH_DEBUG_VPN", "Auto-VPN: Combined-Playlist '" + playlist.name + "' deaktiviert → VPN-Check");
                            }
                            PlaybackManager2 streamSession = playlistSettingsController.activity.streamManager;
                            streamSession.lastItemId = -1L;
                        }
                        BuildersKt.launch(playlistSettingsController.coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2<CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> PlaylistSyncStopKt.playlistSyncStop(playlistSettingsController, playlist, isCurrentPlaylist, continuation));
                    } else {
                        playlistSettingsController.settingsStore.setLoading(false);
                        playlistSettingsController.refreshPlaylistsList();
                        if (isCurrentPlaylist) {
                            BuildersKt.launch(playlistSettingsController.coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2<CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> new ResumePlaylistCoroutine(playlistSettingsController, playlist).run(continuation));
                        } else {
                            playlistSettingsController.notifier.invoke(Boolean.TRUE, null);
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            // Persists the reordered list as the playlist sort order first, then refreshes the
            // activity view model and the settings list, then notifies with TRUE.
            case 4: {
                List list = (List) obj;
                PlaylistSettingsController playlistSettingsController = this.controller;
                playlistSettingsController.preferences.savePlaylistSortOrder(list);
                playlistSettingsController.activity.viewModel.refresh();
                playlistSettingsController.refreshPlaylistsList();
                playlistSettingsController.notifier.invoke(Boolean.TRUE, null);
                return UnitValue.INSTANCE;
            }
            // Same confirmation pattern as case 0, for the playlist itself. The message is
            // formatted with playlist.name, and the two-argument ConfirmAction does the work only
            // after the user accepts.
            case 5: {
                PlaylistEntity playlist = (PlaylistEntity) obj;
                PlaylistSettingsController playlistSettingsController = this.controller;
                EpgLoader epgScheduler = playlistSettingsController.scope;
                ConfirmAction onConfirm = new ConfirmAction(playlist, playlistSettingsController);
                Context context = ((DialogUi) epgScheduler.topEdge).activity;
                DialogFactory dialogFactory = new DialogFactory(context, false);
                String string = context.getString(R.string.m3u_l_schen);
                String string2 = context.getString(R.string.m_chtest_du_die_senderliste_wirklich_entfernen, playlist.name);
                String string3 = context.getString(R.string.ja);
                String string4 = context.getString(R.string.abbrechen);
                DialogFactory.showMessageDialog(dialogFactory, string, string2, string3, string4, onConfirm);
                return UnitValue.INSTANCE;
            }
            // Converts the numeric type into three flags for the form. Example: type 2 gives
            // (false, true, false); any type other than 1, 2 and 5 gives all false.
            case 7: {
                PlaylistEntity playlist = (PlaylistEntity) obj;
                int playlistType = playlist.type;
                boolean isType1 = playlistType == 1;
                boolean isType2 = playlistType == 2;
                boolean isType5 = playlistType == 5;
                this.controller.populatePlaylistForm(playlist, isType1, isType2, isType5);
                return UnitValue.INSTANCE;
            }
            // Builds and wires the VPN dialog for the playlist. The callbacks are created up front
            // and bound to buttons below: ConfirmAction code 2 to load, ActionDispatcher 0 to
            // assign and remove, ActionDispatcher 1 to start and DispatchTask 15 to stop.
            default: {
                final PlaylistSettingsController playlistSettingsController = this.controller;
                final PlaylistEntity playlist = (PlaylistEntity) obj;
                final VpnProfileStore vpnProfileStore = new VpnProfileStore(playlistSettingsController.activity);
                MainActivity activity = playlistSettingsController.activity;
                ConfirmAction loadAction = new ConfirmAction(2, playlist, playlistSettingsController);
                ActionDispatcher profileAction = new ActionDispatcher(0, playlist, playlistSettingsController);
                ActionDispatcher startAction = new ActionDispatcher(1, playlist, playlistSettingsController);
                DispatchTask stopAction = new DispatchTask(15, playlistSettingsController);
                // The theme supplies the title's text color and, as a hex string, the color of
                // every button.
                final ThemeManager fromContext = ThemeManager.themeLock.getInstance(activity);
                float density = activity.getResources().getDisplayMetrics().density;
                final Dialog dialog = new Dialog(activity);
                Window window = dialog.getWindow();
                // A transparent window background lets the rounded GradientDrawable below define
                // the visible shape; otherwise the default dialog background would show behind its
                // corners.
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    window2.setDimAmount(0.7f);
                }
                dialog.setCanceledOnTouchOutside(true);
                final LinearLayout linearLayout = new LinearLayout(activity);
                // 1 is LinearLayout.VERTICAL, so the title, status lines and buttons stack top to
                // bottom in the order they are added.
                linearLayout.setOrientation(1);
                // dp values are scaled by density and truncated: at density 2.0 the padding is 40
                // px left and right and 32 px top and bottom.
                int horizontalPadding = (int) (20 * density);
                int verticalPadding = (int) (16 * density);
                linearLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Near-opaque dark fill with a translucent white border; the 1 px stroke is not
                // scaled by density, unlike the 16 dp corner radius.
                gradientDrawable.setColor(Color.argb(240, 30, 30, 35));
                gradientDrawable.setCornerRadius(16 * density);
                gradientDrawable.setStroke(1, Color.argb(80, 255, 255, 255));
                linearLayout.setBackground(gradientDrawable);
                TextView textView = new TextView(activity);
                textView.setText(activity.getString(R.string.vpn_dialog_title));
                textView.setTextColor(fromContext.getCurrentTheme().primaryText);
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP and gravity 17 is Gravity.CENTER, as in the
                // other text views here.
                textView.setTextSize(2, 16.0f);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setGravity(17);
                textView.setPadding(0, 0, 0, (int) (density * 12));
                linearLayout.addView(textView);
                String profileId = playlist.vpnProfileId;
                // The profile is looked up only when the playlist stores an id. A null vpnProfile,
                // from no id or from loadProfile returning null, shows the no-profile text in the
                // secondary color.
                final VpnProfile vpnProfile = profileId != null ? vpnProfileStore.loadProfile(profileId) : null;
                final TextView textView2 = new TextView(activity);
                textView2.setText(vpnProfile != null ? activity.getString(R.string.vpn_assigned_profile, vpnProfile.name) : activity.getString(R.string.vpn_no_profile));
                textView2.setTextColor(activity.getColor(vpnProfile != null ? R.color.color_success : R.color.text_secondary));
                textView2.setTextSize(2, 12.0f);
                textView2.setGravity(17);
                textView2.setPadding(0, 0, 0, (int) (12 * density));
                linearLayout.addView(textView2);
                // Both flags require the running tunnel to carry this playlist's profile id.
                // Connected is checked first, so at most one status line is added: active when
                // connected, connecting when only running.
                boolean vpnConnected = VpnTunnelController.INSTANCE.isConnected() && Objects.equals(VpnTunnelController.INSTANCE.getTunnelName(), profileId);
                final boolean vpnRunning = VpnTunnelController.INSTANCE.isRunning() && Objects.equals(VpnTunnelController.INSTANCE.getTunnelName(), profileId);
                if (vpnConnected) {
                    TextView textView3 = new TextView(activity);
                    textView3.setText(activity.getString(R.string.vpn_active_indicator));
                    textView3.setTextColor(activity.getColor(R.color.color_success));
                    textView3.setTextSize(2, 11.0f);
                    textView3.setTypeface(Typeface.DEFAULT_BOLD);
                    textView3.setGravity(17);
                    textView3.setPadding(0, 0, 0, (int) (8 * density));
                    linearLayout.addView(textView3);
                } else if (vpnRunning) {
                    TextView textView4 = new TextView(activity);
                    textView4.setText("● VPN CONNECTING...");
                    textView4.setTextColor(activity.getColor(R.color.color_warning));
                    textView4.setTextSize(2, 11.0f);
                    textView4.setTypeface(Typeface.DEFAULT_BOLD);
                    textView4.setGravity(17);
                    textView4.setPadding(0, 0, 0, (int) (8 * density));
                    linearLayout.addView(textView4);
                }
                // Buttons are collected in display order, so key handling and the initial focus
                // can refer to them by index.
                final ArrayList arrayList = new ArrayList();
                // Formats the ARGB int as eight hex digits; %X prints a negative int as unsigned,
                // so opaque white (-1) becomes #FFFFFFFF.
                String buttonColor = String.format("#%08X", fromContext.getCurrentTheme().primaryText);
                TextView textView5 = UiHelper.createTextButton(activity, fromContext, density, activity.getString(R.string.vpn_load_ovpn), buttonColor, new MultiActionCallback(dialog, loadAction, 18));
                linearLayout.addView(textView5);
                arrayList.add(textView5);
                ArrayList<VpnProfile> allProfiles = vpnProfileStore.loadAllProfiles();
                // The assign button appears only when at least one saved profile exists.
                if (!allProfiles.isEmpty()) {
                    TextView textView6 = UiHelper.createTextButton(activity, fromContext, density, activity.getString(R.string.vpn_assign_existing), buttonColor, new ProfilePickerAction(dialog, activity, allProfiles, fromContext, profileAction));
                    linearLayout.addView(textView6);
                    arrayList.add(textView6);
                }
                // Start, stop and remove appear only when the stored id resolves to a saved
                // profile. Start and stop depend on vpnRunning in opposite ways, so exactly one of
                // them is shown.
                if (profileId != null && vpnProfile != null) {
                    if (!vpnRunning) {
                        SwitchingLambda switchingLambda = new SwitchingLambda(dialog, startAction, profileId, 10);
                        TextView textView7 = UiHelper.createTextButton(activity, fromContext, density, activity.getString(R.string.vpn_start), buttonColor, switchingLambda);
                        linearLayout.addView(textView7);
                        arrayList.add(textView7);
                    }
                    if (vpnRunning) {
                        TextView textView8 = UiHelper.createTextButton(activity, fromContext, density, activity.getString(R.string.vpn_stop), buttonColor, new MultiActionCallback(dialog, stopAction, 19));
                        linearLayout.addView(textView8);
                        arrayList.add(textView8);
                    }
                    TextView textView9 = UiHelper.createTextButton(activity, fromContext, density, activity.getString(R.string.vpn_remove_profile), buttonColor, new MultiActionCallback(dialog, profileAction, 20));
                    linearLayout.addView(textView9);
                    arrayList.add(textView9);
                }
                int size = arrayList.size();
                // Each button gets a key listener built from its index, the whole list and the
                // last button.
                for (int index = 0; index < size; index++) {
                    ((View) arrayList.get(index)).setOnKeyListener(new FocusKeyListener3(index, arrayList, (TextView) arrayList.get(size - 1), 1));
                }
                dialog.setContentView(linearLayout);
                Window window3 = dialog.getWindow();
                if (window3 != null) {
                    // Fixed width of 360 dp and a height of -2, which is WRAP_CONTENT.
                    window3.setLayout((int) (360 * density), -2);
                }
                // Focus goes to the first button, the always-present load button, only when
                // DialogUtils.isActive reports the dialog as active.
                if (DialogUtils.isActive(dialog)) {
                    View view = (View) CollectionsKt.firstOrNull(arrayList);
                    if (view != null) {
                        view.requestFocus();
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
