/*
 * Runs one of many MainActivity callbacks, picked by the selector fixed at construction, so one
 * ValueFunction type can serve as the listener for cache reloads, file imports, the sleep timer,
 * channel clicks and long-presses, network playlist setup, group and category changes, channel
 * edit mode and key events. invoke casts its argument to the type the chosen case expects (Long,
 * String, Boolean, Integer, Channel, ChannelItem, SmbConfig, WebDavConfig or KeyEvent), so a wrong
 * selector and argument pairing fails with ClassCastException. Most cases read or update
 * MainActivity fields and hand work to its managers, or start coroutines on the activity's scope.
 * Every case returns UnitValue.INSTANCE except 19, which returns the key handler's result.
 * Selectors 9 and 10 create further instances with selectors 12 and 11 as their completion
 * callbacks.
 */
package unnamed;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ActivityCallback2 implements ValueFunction {
    /**
     * Picks the branch in invoke. Values 0 to 21 have their own case; any other value falls to the
     * default branch, which treats the argument as a Channel.
     */
    public final int selector;
    public final MainActivity activity;

    public ActivityCallback2(int selector, MainActivity activity) {
        this.selector = selector;
        this.activity = activity;
    }

    /**
     * The CoroutineScope argument is not kept. This form always acts as selector 8, the channel
     * long-press handler.
     */
    public ActivityCallback2(kotlinx.coroutines.CoroutineScope resultProvider, MainActivity mainActivity) {
        this.selector = 8;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object p) {
        // length is reused by two cases: case 17 stores the found list position in it, and the
        // default case uses it as a 0 or 1 VOD flag.
        int length = 0;
        PlayerOverlayBinding binding = null;
        PlaybackManager2 playbackManager2 = null;
        GroupListManager groupListManager = null;
        switch (this.selector) {
            case 0:
                MainActivity mainActivity = this.activity;
                // The Long is handed to PlaylistCacheHealJob, which runs on IoDispatcher inside
                // the activity's coroutine scope.
                long longValue = (Long) p;
                try {
                    kotlinx.coroutines.CoroutineScope scope = CommonUtils.getOrCreateInstance(mainActivity);
                    CommonUtils.startCoroutineWithDefaults(scope, IoDispatcher.dispatcher, (healScope, healCont) -> new PlaylistCacheHealJob(mainActivity, longValue).run(healCont), 2);
                } catch (Throwable error) {
                    // A failure while launching is only logged as a warning under the DASH_DEBUG
                    // tag, and only when SupportLogger is active; the callback still returns
                    // normally.
                    if (SupportLogger.isActive()) {
                        CryptoProviderUtil.registerAlias("[CacheHeal] BG-Reload-Callback Fehler: ", error.getMessage(), 'W', "DASH_DEBUG");
                    }
                }
                return UnitValue.INSTANCE;
            case 1:
                MainActivity mainActivity2 = this.activity;
                long longValue2 = (Long) p;
                try {
                    kotlinx.coroutines.CoroutineScope scope2 = CommonUtils.getOrCreateInstance(mainActivity2);
                    // Runs liveSidebarEarlyTriggerCoroutine with the Long argument on the main
                    // dispatcher; failures are logged the same way as in case 0.
                    CommonUtils.startCoroutineWithDefaults(scope2, kotlinx.coroutines.Dispatchers.getMain(), (scope, continuation) -> LiveSidebarEarlyTriggerCoroutineKt.liveSidebarEarlyTriggerCoroutine(mainActivity2, longValue2, continuation), 2);
                } catch (Throwable error2) {
                    if (SupportLogger.isActive()) {
                        CryptoProviderUtil.registerAlias("[LiveSidebar] Listener-Fehler: ", error2.getMessage(), 'W', "DASH_DEBUG");
                    }
                }
                return UnitValue.INSTANCE;
            case 2:
                String str = (String) p;
                // Paths ending in .vbk go to importFile in a coroutine. Every other path is
                // offered as a local playlist through a rename dialog.
                boolean endsWithVbk = StringMatcher.endsWith(true, str, ".vbk");
                MainActivity mainActivity3 = this.activity;
                if (endsWithVbk) {
                    CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(mainActivity3), null, (scope, continuation) -> FileImportCoroutineKt.importFile(mainActivity3, str, continuation), 3);
                } else {
                    String fileUrl = "file://".concat(str);
                    // The name lives in a Holder that is shared with MultiActionCallback2, so the
                    // callback works on the same mutable element.
                    Holder holder = new Holder(0);
                    // This fallback name stays only if reading the file name throws. Otherwise the
                    // name loses its last extension: list.m3u gives list, and a name with no dot
                    // stays whole.
                    holder.element = "Lokale Liste";
                    try {
                        String name = new File(str).getName();
                        holder.element = kotlin.text.StringsKt.substringBeforeLast(name, ".", name);
                    } catch (Exception ignored) {
                    }
                    EpgLoader epgLoader = mainActivity3.overlayDeps;
                    if (epgLoader == null) {
                        epgLoader = null;
                    }
                    // Opens the dialog with the derived name. MultiActionCallback2 receives the
                    // holder and the file URL.
                    epgLoader.showRenameDialog((String) holder.element, new MultiActionCallback2(holder, mainActivity3, fileUrl, 3));
                }
                return UnitValue.INSTANCE;
            case 3:
                boolean booleanValue = (Boolean) p;
                // Only true posts MainActivityAction2 with selector 5 to the UI thread; false does
                // nothing.
                if (booleanValue) {
                    MainActivity mainActivity4 = this.activity;
                    mainActivity4.runOnUiThread(new MainActivityAction2(5, mainActivity4));
                }
                return UnitValue.INSTANCE;
            case 4:
                ((Integer) p).intValue();
                EpgLoader epgLoader2 = this.activity.overlayDeps;
                if (epgLoader2 == null) {
                    epgLoader2 = null;
                }
                ((ViewModelResolver) epgLoader2.bottomLeftCornerSize).getClass();
                return UnitValue.INSTANCE;
            case 5:
                Channel channel = (Channel) p;
                PlaybackManager2 playbackManager22 = this.activity.streamManager;
                if (playbackManager22 == null) {
                    playbackManager22 = null;
                }
                // Plays the Channel through playItem with all three flags true, the same call the
                // default branch uses for channels that are neither series nor VOD.
                playbackManager22.playItem(channel, true, true, true);
                return UnitValue.INSTANCE;
            case 6:
                Integer minutesValue = (Integer) p;
                int minutes = minutesValue;
                MainActivity mainActivity5 = this.activity;
                // Any pending sleep timer is removed first, so at most one stays scheduled.
                // lastKeyTime holds the timer's deadline and is 0 while no timer runs.
                Runnable runnable = mainActivity5.pendingRunnable;
                Handler handler = mainActivity5.mainHandler;
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                mainActivity5.pendingRunnable = null;
                mainActivity5.lastKeyTime = 0L;
                // Zero minutes only disables the timer and shows a toast.
                if (minutes == 0) {
                    AppUtils3.showToast(mainActivity5, mainActivity5.getString(R.string.sleep_timer_deaktiviert));
                } else {
                    // Minutes are widened to long by the 60000L factor; for example, 90 minutes
                    // gives 5,400,000 ms, and the deadline becomes the current time plus that
                    // delay.
                    long delayMillis = minutes * 60000L;
                    MainActivityAction2 sleepAction = new MainActivityAction2(28, mainActivity5);
                    mainActivity5.pendingRunnable = sleepAction;
                    mainActivity5.lastKeyTime = System.currentTimeMillis() + delayMillis;
                    // The same Runnable is stored in pendingRunnable, so the next call can remove
                    // it.
                    handler.postDelayed(sleepAction, delayMillis);
                    AppUtils3.showToast(mainActivity5, mainActivity5.getString(R.string.sleep_timer_min, minutesValue));
                }
                return UnitValue.INSTANCE;
            case 7:
                ChannelItem channelItem = (ChannelItem) p;
                // Rows whose channel URL is RADAR_HEADER are skipped entirely.
                if (!StringUtils.isEqual(channelItem.channel.url, "RADAR_HEADER")) {
                    MainActivity mainActivity6 = this.activity;
                    mainActivity6.lastTimestamp = -1L;
                    PaneManager paneManager = mainActivity6.paneController;
                    if (paneManager == null) {
                        paneManager = null;
                    }
                    // Switches to pane 1, then starts the channel with playWithDefaults, before
                    // any focus is moved.
                    paneManager.showPane2(1, false);
                    PlaybackManager2 playbackManager23 = mainActivity6.streamManager;
                    if (playbackManager23 == null) {
                        playbackManager23 = null;
                    }
                    PlaybackManager2.playWithDefaults(playbackManager23, channelItem.channel, false, false, 14);
                    // Moves focus from the left drawer to the active player view. Any error here
                    // is swallowed, so the playback already started is unaffected.
                    try {
                        PlayerOverlayBinding binding2 = mainActivity6.binding;
                        if (binding2 == null) {
                            binding2 = null;
                        }
                        View focused = binding2.leftDrawer.findFocus();
                        if (focused != null) {
                            focused.clearFocus();
                        }
                        PlayerOverlayBinding binding3 = mainActivity6.binding;
                        if (binding3 == null) {
                            binding3 = null;
                        }
                        binding3.leftDrawer.setDescendantFocusability(393216);
                        View activePlayerView = mainActivity6.getActivePlayerView();
                        activePlayerView.setFocusable(true);
                        activePlayerView.requestFocus();
                    } catch (Throwable ignored) {
                    }
                }
                return UnitValue.INSTANCE;
            case 8:
                ChannelItem channelItem2 = (ChannelItem) p;
                if (!StringUtils.isEqual(channelItem2.channel.url, "RADAR_HEADER")) {
                    MainActivity mainActivity7 = this.activity;
                    AlphabetSidebar alphabetSidebar = mainActivity7.postJumpTracker;
                    Channel channel2 = channelItem2.channel;
                    // When the alphabet sidebar exists and is enabled, a long press only shows the
                    // sidebar. Otherwise the current group and the channel's manifestType choose
                    // the action.
                    if (alphabetSidebar == null || !alphabetSidebar.sidebarEnabled) {
                        String str2 = channel2.manifestType;
                        String lowerType = str2 != null ? str2.toLowerCase(Locale.ROOT) : null;
                        // smb and webdav must match exactly after lower-casing with Locale.ROOT,
                        // and a match counts the channel as VOD. vod and series are substring
                        // checks, so manifestType vod_m3u sets isVod and series_stalker sets
                        // isSeries.
                        boolean isNetworkShare = StringUtils.isEqual(lowerType, "smb") || StringUtils.isEqual(lowerType, "webdav");
                        String str3 = channel2.manifestType;
                        boolean isVod = (str3 != null && StringUtils2.contains(str3, "vod", false)) || isNetworkShare;
                        boolean isSeries = str3 != null && StringUtils2.contains(str3, "series", false);
                        // The ViP group takes precedence over the type checks. There, the item's
                        // EPG entry opens a reminder dialog, or a toast reports that there are no
                        // EPG data.
                        if (StringUtils.isEqual(mainActivity7.getCurrentGroup(), "ViP")) {
                            EpgEntry epgEntry2 = channelItem2.epgEntry;
                            if (epgEntry2 != null) {
                                EpgDetailController epgDetailController = mainActivity7.epgRepository;
                                if (epgDetailController == null) {
                                    epgDetailController = null;
                                }
                                epgDetailController.showReminderDialog(channel2, epgEntry2, mainActivity7.playlistTimeshiftMs);
                            } else {
                                AppUtils3.showToast(mainActivity7, mainActivity7.getString(R.string.keine_epg_daten));
                            }
                        } else if (isVod) {
                            String plot = channel2.plot;
                            String description = plot == null ? "" : plot;
                            long playlistId = channel2.playlistId;
                            String url = channel2.url;
                            String name = channel2.name;
                            // Builds an EpgEntry from the channel's playlistId, url, name and plot
                            // (an empty string when plot is null), so that the detail renderer can
                            // show a VOD channel.
                            EpgEntry epgEntry22 = new EpgEntry(1L, playlistId, url, 0L, 0L, name, description, null, null, null, null, null, null, null, null, null, 0, 130944);
                            PaneManager paneManager2 = mainActivity7.paneController;
                            if (paneManager2 == null) {
                                paneManager2 = null;
                            }
                            // Pane 6 is shown before renderEntry fills it with the entry, the logo
                            // and the channel.
                            paneManager2.showPane2(6, false);
                            EpgDetailController epgDetailController2 = mainActivity7.epgRepository;
                            EpgDetailController.renderEntry(epgDetailController2 != null ? epgDetailController2 : null, epgEntry22, mainActivity7.playlistTimeshiftMs, channel2.logoUrl, true, channel2, false, false, false, 224);
                        } else if (isSeries) {
                            PaneManager paneManager3 = mainActivity7.paneController;
                            if (paneManager3 == null) {
                                paneManager3 = null;
                            }
                            // For series, pane 4 is shown and the channel adapter, if the list
                            // holds a ChannelAdapter, is switched to EPG focus mode.
                            paneManager3.showPane2(4, false);
                            PlayerOverlayBinding binding4 = mainActivity7.binding;
                            if (binding4 == null) {
                                binding4 = null;
                            }
                            RecyclerView.Adapter adapter = binding4.channelsList.getAdapter();
                            ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                            if (channelAdapter != null) {
                                channelAdapter.setEpgFocusMode(true);
                            }
                            PlayerOverlayBinding binding5 = mainActivity7.binding;
                            if (binding5 == null) {
                                binding5 = null;
                            }
                            // The 50 ms runnable is posted to upcomingEpgList only outside touch
                            // mode, that is, when navigation is by keys.
                            if (!binding5.rootLayout.isInTouchMode()) {
                                PlayerOverlayBinding binding6 = mainActivity7.binding;
                                if (binding6 == null) {
                                    binding6 = null;
                                }
                                binding6.upcomingEpgList.postDelayed(new MainActivityRunnable(0, mainActivity7), 50L);
                            }
                        } else {
                            // Any other type opens the channel action dialog for the item.
                            ChannelActionDialog channelActionDialog = mainActivity7.backupScheduler;
                            if (channelActionDialog == null) {
                                channelActionDialog = null;
                            }
                            channelActionDialog.showActionDialog(channelItem2);
                        }
                    } else {
                        if (SupportLogger.isActive()) {
                            TextAndLayoutHelper.logConcat("[LongPress] Sidebar einblenden (Channel='", channel2.name, "')", 'D', "DASH_DEBUG_ALPHABET");
                        }
                        alphabetSidebar.show();
                    }
                }
                return UnitValue.INSTANCE;
            case 9:
                MainActivity mainActivity8 = this.activity;
                SmbConfig smbConfig = (SmbConfig) p;
                // Each SmbConfig field falls back to the stored setting when the config or the
                // field is null, and to an empty string when nothing is stored.
                String ip = smbConfig != null ? smbConfig.ip : null;
                if (ip == null) {
                    AppSettings appSettings = mainActivity8.recordingPrefs;
                    if (appSettings == null) {
                        appSettings = null;
                    }
                    ip = appSettings.getCredentialsPrefs().getString(appSettings.keySmbServerIp, null);
                    if (ip == null) {
                        ip = "";
                    }
                }
                String user = smbConfig != null ? smbConfig.user : null;
                if (user == null) {
                    AppSettings appSettings2 = mainActivity8.recordingPrefs;
                    String smbUsername = (appSettings2 == null ? null : appSettings2).getSmbUsername();
                    user = smbUsername == null ? "" : smbUsername;
                }
                String pass = smbConfig != null ? smbConfig.pass : null;
                if (pass == null) {
                    AppSettings appSettings3 = mainActivity8.recordingPrefs;
                    String smbPassword = (appSettings3 == null ? null : appSettings3).getSmbPassword();
                    pass = smbPassword == null ? "" : smbPassword;
                }
                String pathValue = smbConfig != null ? smbConfig.path : null;
                if (pathValue == null) {
                    AppSettings appSettings4 = mainActivity8.recordingPrefs;
                    if (appSettings4 == null) {
                        appSettings4 = null;
                    }
                    String storedPath = appSettings4.getCredentialsPrefs().getString(appSettings4.keySmbDirectoryPath, null);
                    pathValue = storedPath == null ? "" : storedPath;
                }
                // A blank path becomes /.
                String path = StringUtils2.isBlankOrNull(pathValue) ? "/" : pathValue;
                // User and password are joined with ||| into one credentials string; for example,
                // user u and password p give u|||p.
                String credentials = LogFormatter.concatThree(user, "|||", pass);
                String title = mainActivity8.getString(R.string.smb_movies_playlist_name);
                // Only an explicit config extends the title, with " · " and the ip, plus the path
                // unless it is blank or /. For example, ip H and path /movies give "<name> ·
                // H/movies".
                if (smbConfig != null) {
                    title = title + " · " + smbConfig.ip + ((StringUtils2.isBlankOrNull(smbConfig.path) || StringUtils.isEqual(smbConfig.path, "/")) ? "" : smbConfig.path);
                }
                PlaylistSettingsController panel = mainActivity8.currentProfile;
                if (panel == null) {
                    panel = null;
                }
                // busy is set on the panel before addNetworkPlaylist is called on it.
                panel.busy = true;
                PlaylistSettingsController panel2 = mainActivity8.currentProfile;
                if (panel2 == null) {
                    panel2 = null;
                }
                // Adds the playlist with the IP as host, passing 3 where the WebDAV case passes 4.
                // ActivityCallback2 with selector 12 receives the Boolean result.
                PlaylistSettingsController.addNetworkPlaylist(panel2, title, path, "", 24, 0, 24.0f, 3, ip, credentials, null, null, false, true, false, new ActivityCallback2(12, mainActivity8), 24576);
                return UnitValue.INSTANCE;
            case 10:
                MainActivity mainActivity9 = this.activity;
                WebDavConfig webDavConfig = (WebDavConfig) p;
                // Uses the same fallback scheme as the SMB case, but reads the WebDAV URL, user,
                // password and path settings.
                String url2 = webDavConfig != null ? webDavConfig.url : null;
                if (url2 == null) {
                    AppSettings appSettings5 = mainActivity9.recordingPrefs;
                    if (appSettings5 == null) {
                        appSettings5 = null;
                    }
                    String webdavUrl = appSettings5.getWebdavUrl();
                    url2 = webdavUrl == null ? "" : webdavUrl;
                }
                String user2 = webDavConfig != null ? webDavConfig.user : null;
                if (user2 == null) {
                    AppSettings appSettings6 = mainActivity9.recordingPrefs;
                    String webdavUser = (appSettings6 == null ? null : appSettings6).getWebdavUser();
                    user2 = webdavUser == null ? "" : webdavUser;
                }
                String pass2 = webDavConfig != null ? webDavConfig.pass : null;
                if (pass2 == null) {
                    AppSettings appSettings7 = mainActivity9.recordingPrefs;
                    String webdavPassword = (appSettings7 == null ? null : appSettings7).getWebdavPassword();
                    pass2 = webdavPassword == null ? "" : webdavPassword;
                }
                String pathValue2 = webDavConfig != null ? webDavConfig.path : null;
                if (pathValue2 == null) {
                    AppSettings appSettings8 = mainActivity9.recordingPrefs;
                    if (appSettings8 == null) {
                        appSettings8 = null;
                    }
                    String storedPath2 = appSettings8.getCredentialsPrefs().getString(appSettings8.keyWebdavPath, null);
                    pathValue2 = storedPath2 == null ? "" : storedPath2;
                }
                String path2 = StringUtils2.isBlankOrNull(pathValue2) ? "/" : pathValue2;
                String credentials2 = LogFormatter.concatThree(user2, "|||", pass2);
                String title2 = mainActivity9.getString(R.string.webdav_movies_playlist_name);
                String hostPath = StringMatcher.replace(StringMatcher.replace(url2, "https://", "", false), "http://", "", false);
                String lastSegment = StringUtils2.substringAfterLast(hostPath, "/", hostPath);
                if (webDavConfig != null) {
                    title2 = title2 + " · " + lastSegment + ((StringUtils2.isBlankOrNull(webDavConfig.path) || StringUtils.isEqual(webDavConfig.path, "/")) ? "" : webDavConfig.path);
                }
                PlaylistSettingsController panel3 = mainActivity9.currentProfile;
                if (panel3 == null) {
                    panel3 = null;
                }
                panel3.busy = true;
                PlaylistSettingsController panel4 = mainActivity9.currentProfile;
                // Works like the SMB case but passes 4 and the URL as host. ActivityCallback2 with
                // selector 11 receives the result.
                PlaylistSettingsController.addNetworkPlaylist(panel4 != null ? panel4 : null, title2, path2, "", 24, 0, 24.0f, 4, url2, credentials2, null, null, false, true, false, new ActivityCallback2(11, mainActivity9), 24576);
                return UnitValue.INSTANCE;
            case 11:
                boolean booleanValue2 = (Boolean) p;
                MainActivity mainActivity10 = this.activity;
                // On success, this starts recording, refreshes the playlist list, restores
                // settings focus and calls seekToPosition(null). In every case,
                // MainActivityRunnable 6 is posted 3 s later.
                if (booleanValue2) {
                    mainActivity10.startRecording();
                    PlaylistSettingsController panel5 = mainActivity10.currentProfile;
                    if (panel5 == null) {
                        panel5 = null;
                    }
                    panel5.refreshPlaylistsList();
                    SettingsScreen settingsScreen = mainActivity10.dialogPresenter;
                    if (settingsScreen == null) {
                        settingsScreen = null;
                    }
                    settingsScreen.restoreFocus();
                    mainActivity10.seekToPosition(null);
                }
                PlayerOverlayBinding binding7 = mainActivity10.binding;
                if (binding7 == null) {
                    binding7 = null;
                }
                binding7.rootLayout.postDelayed(new MainActivityRunnable(6, mainActivity10), 3000L);
                return UnitValue.INSTANCE;
            case 12:
                boolean booleanValue3 = (Boolean) p;
                MainActivity mainActivity11 = this.activity;
                // Same steps as case 11, but the runnable posted after 3 s is MainActivityRunnable
                // 9.
                if (booleanValue3) {
                    mainActivity11.startRecording();
                    PlaylistSettingsController panel6 = mainActivity11.currentProfile;
                    if (panel6 == null) {
                        panel6 = null;
                    }
                    panel6.refreshPlaylistsList();
                    SettingsScreen settingsScreen2 = mainActivity11.dialogPresenter;
                    if (settingsScreen2 == null) {
                        settingsScreen2 = null;
                    }
                    settingsScreen2.restoreFocus();
                    mainActivity11.seekToPosition(null);
                }
                PlayerOverlayBinding binding8 = mainActivity11.binding;
                if (binding8 == null) {
                    binding8 = null;
                }
                binding8.rootLayout.postDelayed(new MainActivityRunnable(9, mainActivity11), 3000L);
                return UnitValue.INSTANCE;
            case 13:
                ((Integer) p).intValue();
                EpgLoader epgLoader3 = this.activity.overlayDeps;
                if (epgLoader3 == null) {
                    epgLoader3 = null;
                }
                ((ViewModelResolver) epgLoader3.bottomLeftCornerSize).getClass();
                return UnitValue.INSTANCE;
            case 14:
                ((Boolean) p).booleanValue();
                MainActivity mainActivity12 = this.activity;
                kotlinx.coroutines.CoroutineScope scope4 = CommonUtils.getOrCreateInstance(mainActivity12);
                // Whatever the Boolean, stopPlaybackAndReset runs in a coroutine on the main
                // dispatcher.
                CommonUtils.startCoroutineWithDefaults(scope4, kotlinx.coroutines.Dispatchers.getMain(), (scope, continuation) -> { StopPlaybackAndResetKt.stopPlaybackAndReset(mainActivity12); return kotlin.Unit.INSTANCE; }, 2);
                return UnitValue.INSTANCE;
            case 15:
                boolean booleanValue4 = (Boolean) p;
                MainActivity mainActivity13 = this.activity;
                PlayerOverlayBinding binding9 = mainActivity13.binding;
                if (binding9 == null) {
                    binding9 = null;
                }
                RecyclerView.Adapter adapter2 = binding9.channelsList.getAdapter();
                ChannelAdapter channelAdapter2 = adapter2 instanceof ChannelAdapter ? (ChannelAdapter) adapter2 : null;
                // Nothing happens when the channel list's adapter is not a ChannelAdapter.
                if (channelAdapter2 != null) {
                    List<ChannelItem> list = mainActivity13.allChannels;
                    ChannelRepository channelRepository = mainActivity13.viewModel;
                    // includeAll is true when the repository either includes hidden items or shows
                    // everything.
                    boolean includeAll = (channelRepository != null ? channelRepository : null).includeHidden || (channelRepository != null ? channelRepository : null).showAll;
                    List<PlaylistEntity> listLoadGroups = (channelRepository != null ? channelRepository : null).getPlaylists();
                    ArrayList arrayList = new ArrayList();
                    // Only combined playlists and the currently selected playlist are kept. Every
                    // other playlist is skipped.
                    for (Object obj : listLoadGroups) {
                        PlaylistEntity playlistEntity = (PlaylistEntity) obj;
                        if (!playlistEntity.isCombined) {
                            PlaylistSettingsController panel7 = mainActivity13.currentProfile;
                            if (panel7 == null) {
                                panel7 = null;
                            }
                            if (playlistEntity.id != panel7.selectedPlaylistId) {
                                continue;
                            }
                        }
                        arrayList.add(obj);
                    }
                    // Collects the ids of the kept playlists; sizeOrDefault only sets the initial
                    // capacity.
                    ArrayList arrayList2 = new ArrayList(IterableUtils2.sizeOrDefault(arrayList, 10));
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        arrayList2.add(Long.valueOf(((PlaylistEntity) it.next()).id));
                    }
                    // Filters allChannels using all playlists, the kept ids, the Boolean argument
                    // and includeAll. The result becomes visibleChannels and is pushed into the
                    // adapter.
                    List<ChannelItem> listFilterVisibleItems = GroupVisibilityHelper.filterVisibleItems(list, listLoadGroups, arrayList2, booleanValue4, includeAll);
                    mainActivity13.visibleChannels = listFilterVisibleItems;
                    ChannelAdapter.updateDataDefault(channelAdapter2, listFilterVisibleItems, false, false, 2);
                }
                return UnitValue.INSTANCE;
            case 16:
                MainActivity.loadChannels$default(this.activity, (Integer) p, false, false, 6);
                return UnitValue.INSTANCE;
            case 17:
                Channel channel3 = (Channel) p;
                MainActivity mainActivity14 = this.activity;
                // Edit mode works on the full list, so visibleChannels is reset to allChannels
                // before the adapter is refilled.
                mainActivity14.visibleChannels = mainActivity14.allChannels;
                // The back chain (GridNavigator.handleBack) leaves the mode and commits its edits.
                mainActivity14.viewModel.channelEditMode = true;
                PlayerOverlayBinding binding10 = mainActivity14.binding;
                if (binding10 == null) {
                    binding10 = null;
                }
                RecyclerView.Adapter adapter3 = binding10.channelsList.getAdapter();
                ChannelAdapter channelAdapter3 = adapter3 instanceof ChannelAdapter ? (ChannelAdapter) adapter3 : null;
                if (channelAdapter3 != null) {
                    channelAdapter3.setEditMode(true);
                }
                if (channelAdapter3 != null) {
                    ChannelAdapter.updateDataDefault(channelAdapter3, mainActivity14.visibleChannels, false, false, 2);
                }
                // Linear search by channel id. A channel at index 3 gives position 3; a channel
                // that is not found leaves position 0.
                Iterator<ChannelItem> it2 = mainActivity14.visibleChannels.iterator();
                int length2 = 0;
                while (true) {
                    if (!it2.hasNext()) {
                        length2 = -1;
                        break;
                    }
                    if (it2.next().channel.id == channel3.id) {
                        break;
                    }
                    length2++;
                }
                if (length2 >= 0) {
                    length = length2;
                }
                if (channelAdapter3 != null) {
                    channelAdapter3.setSelectedPosition(length, true);
                }
                PlayerOverlayBinding binding11 = mainActivity14.binding;
                if (binding11 == null) {
                    binding11 = null;
                }
                // The adapter's selection and the list's smooth scroll both use the same position.
                binding11.channelsList.setSelectedPositionSmooth(length);
                PlayerOverlayBinding binding12 = mainActivity14.binding;
                if (binding12 != null) {
                    binding = binding12;
                }
                // MainActivityTask with the same position is posted 50 ms after the smooth scroll
                // starts.
                binding.channelsList.postDelayed(new MainActivityTask(mainActivity14, length, 3), 50L);
                return UnitValue.INSTANCE;
            case 18:
                int groupIndex = (Integer) p;
                GroupListManager groupListManager2 = this.activity.groupState;
                // The group index goes straight to loadGroups2$default.
                GroupListManager.loadGroups2$default(groupListManager2 != null ? groupListManager2 : null, groupIndex, false, false, 6);
                return UnitValue.INSTANCE;
            case 19:
                KeyEvent keyEvent = (KeyEvent) p;
                // This is the only case whose return value is not UnitValue; it returns the key
                // handler's result.
                return MainActivity.handleKeyEvent(this.activity, keyEvent);
            case 20:
                String category = (String) p;
                MainActivity mainActivity15 = this.activity;
                GroupListManager groupListManager3 = mainActivity15.groupState;
                if (groupListManager3 != null) {
                    groupListManager = groupListManager3;
                }
                // The category is set before channels reload, so the reload uses it.
                groupListManager.setCurrentCategory(category);
                MainActivity.loadChannels$default(mainActivity15, 0, false, false, 7);
                return UnitValue.INSTANCE;
            case 21:
                Channel channel4 = (Channel) p;
                PlaybackManager2 playbackManager24 = this.activity.streamManager;
                if (playbackManager24 != null) {
                    playbackManager2 = playbackManager24;
                }
                // Unlike case 5, this case starts the channel through playWithDefaults.
                PlaybackManager2.playWithDefaults(playbackManager2, channel4, false, false, 14);
                return UnitValue.INSTANCE;
            default:
                Channel channel5 = (Channel) p;
                // A channel counts as a series when manifestType is exactly series, series_stalker
                // or series_m3u. length becomes 1 when manifestType contains vod or when either
                // ChannelFilter check holds.
                boolean isSeriesType = StringUtils.isEqual(channel5.manifestType, "series");
                String manifestType = channel5.manifestType;
                boolean z = isSeriesType || StringUtils.isEqual(manifestType, "series_stalker") || StringUtils.isEqual(manifestType, "series_m3u");
                boolean isVodEntry = ChannelFilter.isClearKeyMpdVod(channel5);
                boolean isVodStream = ChannelFilter.isVodEntry(channel5, "", "");
                if (manifestType != null) {
                    if (StringUtils2.contains(manifestType, "vod", false)) {
                        length = 1;
                    } else {
                        length = 0;
                    }
                }
                if (isVodEntry) {
                    length = 1;
                }
                if (isVodStream) {
                    length = 1;
                }
                MainActivity mainActivity16 = this.activity;
                // Series or VOD channels go to ChannelSelectLambda in a main-dispatcher coroutine.
                // Any other channel plays directly; for example, manifestType live with both
                // checks false reaches playItem.
                if (z || length != 0) {
                    kotlinx.coroutines.CoroutineScope scope5 = CommonUtils.getOrCreateInstance(mainActivity16);
                    CommonUtils.startCoroutineWithDefaults(scope5, kotlinx.coroutines.Dispatchers.getMain(), new ChannelSelectLambda(mainActivity16, channel5, z), 2);
                } else {
                    PlaybackManager2 playbackManager25 = mainActivity16.streamManager;
                    if (playbackManager25 != null) {
                        playbackManager2 = playbackManager25;
                    }
                    playbackManager2.playItem(channel5, true, true, true);
                }
                return UnitValue.INSTANCE;
        }
    }
}
