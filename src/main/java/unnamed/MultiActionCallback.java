/*
 * A single ThunkSupplier class that stands in for many small actions. The kind value picks a
 * branch of invoke, and target and arg are cast to the types that branch needs, so a kind paired
 * with the wrong objects fails with ClassCastException only when invoke runs. The branches forward
 * configs to callbacks, dismiss dialogs before running a follow-up action, write settings, refocus
 * EPG lists in MainActivity, run a pending Runnable early or build a value. Kind 9 returns a
 * Channel, kind 13 returns a GradientDrawable, and the rest return UnitValue.INSTANCE.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

public final class MultiActionCallback implements ThunkSupplier {

    // Selects which of the merged actions invoke() runs.
    public final int     kind;
    /**
     * The receiver, whose type depends on kind; it can be a Dialog, a controller, MainActivity or
     * a callback.
     */
    public final Object  target;
    /**
     * The second object that the branch consumes, such as a config, a follow-up action, a Handler
     * or a string.
     */
    public final Object  arg;

    /**
     * Fixes kind 8, the EPG refocus branch; the scope argument is not stored.
     */
    public MultiActionCallback(kotlinx.coroutines.CoroutineScope owner, MainActivity mainActivity, UpcomingEpgAdapter adapter) {
        this.kind    = 8;
        this.target  = mainActivity;
        this.arg     = adapter;
    }

    public MultiActionCallback(Object obj, Object obj2, int i) {
        this.kind    = i;
        this.target  = obj;
        this.arg     = obj2;
    }

    @Override // ThunkSupplier
    public final Object invoke() {
        switch (this.kind) {
            // Passes the channel to the controller's epgRepository and then calls showPane2(1,
            // false), but only if the drawer is open.
            case 2: {
                final EpgDetailController epgDetailController = (EpgDetailController)this.target;
                epgDetailController.epgRepository.invoke((Channel)this.arg);
                if (epgDetailController.binding.drawerLayout.isOpen()) {
                    epgDetailController.activity.paneController.showPane2(1, false);
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                // Kinds 3 and 6 both hand the SMB ip and path to the callback, in that order.
                final SmbConfig smbConfig = (SmbConfig)this.arg;
                ((HandoffCallback)this.target).invoke(smbConfig.ip, smbConfig.path);
                return UnitValue.INSTANCE;
            }
            case 4: {
                // Kinds 4 and 5 both hand the WebDAV url and path to the callback.
                final WebDavConfig webDavConfig = (WebDavConfig)this.arg;
                final String url = webDavConfig.url;
                ((HandoffCallback)this.target).invoke(url, webDavConfig.path);
                return UnitValue.INSTANCE;
            }
            case 5: {
                final WebDavConfig webDavConfig2 = (WebDavConfig)this.arg;
                final String url2 = webDavConfig2.url;
                ((HandoffCallback)this.target).invoke(url2, webDavConfig2.path);
                return UnitValue.INSTANCE;
            }
            case 6: {
                final SmbConfig smbConfig2 = (SmbConfig)this.arg;
                ((HandoffCallback)this.target).invoke(smbConfig2.ip, smbConfig2.path);
                return UnitValue.INSTANCE;
            }
            case 7: {
                final AppSettings settingsStore2 = ((MainActivity)this.target).recordingPrefs;
                final String s2 = (String)this.arg;
                // The string in arg is stored as the dismissed key first. Logging happens only
                // while SupportLogger is active and does not affect the result.
                settingsStore2.setMeshDismissedKey(s2);
                if (SupportLogger.isActive()) {
                    LogFormatter.logConcat("Stream '", s2, "' abgelehnt — wird beim nächsten App-Start nicht erneut angezeigt", 'D', "MeshSync");
                }
                return UnitValue.INSTANCE;
            }
            case 8: {
                final boolean active = SupportLogger.isActive();
                final UpcomingEpgAdapter upcomingEpgAdapter = (UpcomingEpgAdapter)this.arg;
                if (active) {
                    SupportLogger.log('D', "DASH_DEBUG_SEARCH_CLICK", "   adapter.updateData CALLBACK: newItemCount=" + upcomingEpgAdapter.items.size());
                }
                final MainActivity mainActivity = (MainActivity)this.target;
                final RecyclerView.Adapter adapter = mainActivity.binding.channelsList.getAdapter();
                // An adapter of any other type, or no adapter at all, counts as having no focused
                // position (-1).
                final ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter)adapter : null;
                int focusedPosition;
                if (channelAdapter != null) {
                    focusedPosition = channelAdapter.focusedPosition;
                }
                else {
                    focusedPosition = -1;
                }
                Channel channel;
                // The bounds check covers positions that no longer exist. Example: focusedPosition
                // 5 with three visible channels gives no channel, which leads to the non-series
                // path.
                if (focusedPosition != -1 && focusedPosition < mainActivity.visibleChannels.size()) {
                    channel = mainActivity.visibleChannels.get(focusedPosition).channel;
                }
                else {
                    channel = null;
                }
                boolean b = false;
                // b becomes true only when the focused channel's manifestType contains "series"; a
                // missing channel or a missing manifestType leaves it false.
                Label_1064: {
                    if (channel != null) {
                        final String manifestType = channel.manifestType;
                        if (manifestType != null && StringUtils2.contains(manifestType, "series", false)) {
                            b = true;
                            break Label_1064;
                        }
                    }
                    b = false;
                }
                if (b) {
                    try {
                        // For series, the upcoming list is scrolled to the top. If anything throws
                        // while doing that, plain scrollToPosition(0) is used instead.
                        final RecyclerView.LayoutManager layoutManager = mainActivity.binding.upcomingEpgList.getLayoutManager();
                        LinearLayoutManager linearLayoutManager;
                        if (layoutManager instanceof LinearLayoutManager) {
                            linearLayoutManager = (LinearLayoutManager)layoutManager;
                        }
                        else {
                            linearLayoutManager = null;
                        }
                        if (linearLayoutManager != null) {
                            linearLayoutManager.scrollToPositionWithOffset(0, 0);
                        }
                    }
                    catch (final Throwable t) {
                        mainActivity.binding.upcomingEpgList.scrollToPosition(0);
                    }
                    // While input is suspended, focus is cleared on both paths. Otherwise, series
                    // focus the adapter's default position and other channels focus the
                    // now-playing entry, and a now-playing index of -1 leaves focus unchanged.
                    if (!mainActivity.inputSuspended) {
                        upcomingEpgAdapter.setFocusedPosition(upcomingEpgAdapter.findDefaultFocusPosition());
                    }
                    else {
                        upcomingEpgAdapter.clearFocus();
                    }
                }
                else if (!mainActivity.inputSuspended) {
                    final int nowPlayingIndex = upcomingEpgAdapter.findNowPlayingIndex();
                    if (nowPlayingIndex != -1) {
                        upcomingEpgAdapter.setFocusedPosition(nowPlayingIndex);
                    }
                }
                else {
                    upcomingEpgAdapter.clearFocus();
                }
                mainActivity.paneController.focusEpgPassive();
                // The layout listener and the runnable delayed by 50 ms both receive b, so they
                // act on the same series decision made above.
                mainActivity.binding.upcomingEpgList.addOnLayoutChangeListener(new LayoutChangeListener(1, mainActivity, b));
                mainActivity.binding.upcomingEpgList.postDelayed(new MainActivityRunnable2(2, mainActivity, b), 50L);
                return UnitValue.INSTANCE;
            }
            case 9: {
                final boolean data = ChannelRepository.Get;
                final Channel source = (Channel)this.target;
                // Builds a header Channel with id -999, the source's playlistId and the string
                // from arg, and returns it instead of Unit.
                return new Channel(-999L, source.playlistId, " ", (String)this.arg, "RADAR_HEADER", null, null, null, null, null,
                        null, null, null, null, null, null, "category_trigger", false, null, null, false, null,
                        null, null, null, null, null, false, null, 0L, 0L, 0L, null, null, null, null, null, null,
                        null, null, 0, null, -1114144, 2047);
            }
            case 10: {
                final EpgOverlayController epgOverlayController = (EpgOverlayController)this.target;
                // Starts a ChannelSwitchCoroutine for the channel in arg on the overlay
                // controller's scope.
                CommonUtils.startCoroutineWithDefaults(epgOverlayController.scope, null, (scope, c) -> new ChannelSwitchCoroutine(epgOverlayController, (Channel)this.arg).run(c), 3);
                return UnitValue.INSTANCE;
            }
            // Kinds 11 and 12 do the same thing. As in kinds 18, 19 and the default, dismiss is
            // called before the follow-up action is invoked.
            case 11: {
                ((Dialog)this.target).dismiss();
                ((PlayerStateAction)this.arg).invoke();
                return UnitValue.INSTANCE;
            }
            case 12: {
                ((Dialog)this.target).dismiss();
                ((PlayerStateAction)this.arg).invoke();
                return UnitValue.INSTANCE;
            }
            case 13: {
                final GradientDrawable gradientDrawable = new GradientDrawable();
                final ThemeManager themeManager = (ThemeManager)this.target;
                // Alpha 30 of 255 gives about a 12% tint of the theme colour. For example, theme
                // colour 0xFF2196F3 becomes argb(30, 33, 150, 243). The radius of 8 is converted
                // through toPx.
                gradientDrawable.setColor(Color.argb(30, Color.red(themeManager.getCurrentTheme().color), Color.green(themeManager.getCurrentTheme().color), Color.blue(themeManager.getCurrentTheme().color)));
                gradientDrawable.setCornerRadius(((ChangeHandler)this.arg).toPx(8));
                return gradientDrawable;
            }
            case 14: {
                final Holder holder = (Holder)this.target;
                // holder.element holds a pending Runnable, or null.
                final Runnable runnable = (Runnable)holder.element;
                if (runnable != null) {
                    ((Handler)this.arg).removeCallbacks(runnable);
                    // Removing the callback and clearing the holder before run() makes the
                    // Runnable run once, now, instead of again when the Handler's delay runs out.
                    // A second invoke then finds null and does nothing.
                    holder.element = null;
                    runnable.run();
                }
                return UnitValue.INSTANCE;
            }
            case 15: {
                final SettingsScreen settingsScreen = (SettingsScreen)this.target;
                final AppSettings settingsStore3 = settingsScreen.settingsStore;
                // Three separate edits, each applied asynchronously: passthrough is marked forced
                // off, passthrough is turned off and normalization is turned on.
                settingsStore3.prefs.edit().putBoolean(settingsStore3.keyPassthroughForcedOff, true).apply();
                final AppSettings settingsStore4 = settingsScreen.settingsStore;
                settingsStore4.prefs.edit().putBoolean(settingsStore4.keyAudioPassthrough, false).apply();
                settingsStore4.prefs.edit().putBoolean(settingsStore4.keyAudioNormalization, true).apply();
                // suppressListeners is raised around both setChecked calls and lowered afterwards;
                // any further programmatic toggles belong between these lines.
                settingsScreen.suppressListeners = true;
                settingsScreen.binding.audioPassthroughSwitch.setChecked(false);
                ((CompoundButton)this.arg).setChecked(true);
                settingsScreen.suppressListeners = false;
                final Context context2 = settingsScreen.context;
                ToastUtils.showToast(context2, context2.getString(R.string.agc_activated_passthrough_off));
                return UnitValue.INSTANCE;
            }
            // Kinds 16 and 17 pass the whole config object to the callback instead of its fields.
            case 16: {
                ((ActivityCallback2)this.target).invoke((SmbConfig)this.arg);
                return UnitValue.INSTANCE;
            }
            case 17: {
                ((ActivityCallback2)this.target).invoke((WebDavConfig)this.arg);
                return UnitValue.INSTANCE;
            }
            case 18: {
                ((Dialog)this.target).dismiss();
                ((ThunkSupplier)this.arg).invoke();
                return UnitValue.INSTANCE;
            }
            case 19: {
                ((Dialog)this.target).dismiss();
                ((DispatchTask)this.arg).invoke();
                return UnitValue.INSTANCE;
            }
            // Kinds 0, 1 and any value not listed land here. They need a Dialog target and an
            // ActionDispatcher arg, which is invoked with null.
            default: {
                ((Dialog)this.target).dismiss();
                ((ActionDispatcher)this.arg).invoke(null);
                return UnitValue.INSTANCE;
            }
        }
    }
}
