/*
 * Builds the main activity's controllers in one suspend call and stores each one in a field of the
 * MainActivity, so later constructors receive earlier instances: overlayManager feeds dialogState
 * and linkMenu, epgRepository feeds most of the later controllers, and dialogPresenter and
 * currentProfile feed the navigator, the inactivity controller and the prewarm manager. Along the
 * way it starts a NanoHTTPD mesh server on a free port, registers and discovers it over NSD, and
 * hands callbacks to the shared ServerState and its HTTP and HTTPS servers. Television devices get
 * extra grid and focus setup. It ends by attaching observers and starting EPG sync, prewarming and
 * coroutines on the activity's lifecycleScope. Fields are read soon after they are assigned, so
 * reordering the assignments can hand a controller a field that has not been set yet.
 */
package unnamed

import android.app.UiModeManager
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.drasatix.player.MainActivity
import com.drasatix.player.R
import fi.iki.elonen.NanoHTTPD
import kotlinx.coroutines.launch
import java.net.ServerSocket
import kotlin.jvm.internal.Ref

/**
 * Keeps only the activity; every result of the setup is written into that activity's fields
 * instead of being returned.
 */
class MeshStartupCoroutine(private val activity: MainActivity) {

    /**
     * Reads the activity's binding, database, viewModel, recordingPrefs, overlayDeps,
     * paneController, mainHandler and lifecycleScope directly, so those must already hold their
     * objects when this runs.
     */
    suspend fun invoke() {
        // Initialize extracted coordinators
        activity.overlayManager = EpgOverlayController(
            activity.binding,
            activity.mainHandler,
            activity.lifecycleScope,
            activity.database,
            activity.epgCache,
            activity.recordingPrefs,
            activity.sessionGuard
        )
        // Receives the overlayManager assigned just above, so these two assignments cannot swap
        // places.
        activity.dialogState = KeyEventHandler(
            activity.binding,
            activity.mainHandler,
            activity.overlayManager,
            activity
        )
        // If getOverlayView returns null, the safe call skips the listener and a tap on the
        // overlay opens nothing.
        activity.overlayManager.getOverlayView()?.setOnClickListener {
            activity.navigator.showPaneAndFocusChannels()
        }
        activity.focusHelper = ServiceContainer(
            activity,
            activity.database,
            activity.mainHandler,
            activity.lifecycleScope
        )

        // The lambda passes each node and its groups to populateNetworkLinks, which is how this
        // controller reports network data back to the activity.
        activity.vpnController = ReportHolder(activity, activity.database) { node, groups ->
            activity.populateNetworkLinks(node, groups)
        }
        // A local reference captured both by the request lambda of the server and by the NSD block
        // below.
        val mesh = activity.vpnController
        // Pick a free port for the mesh server
        val port = ServerSocket(0).use { it.reuseAddress = true; it.localPort }
        // Each incoming request URI is passed to mesh.dispatch, the vpnController created above.
        val meshServer = MeshHttpServer(port) { uri -> mesh.dispatch(uri) }
        try {
            // The second argument false starts the server threads as non-daemon; if start throws,
            // the outer catch logs it and the lifecycle observer and NSD steps are both skipped.
            meshServer.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false)
            // Added only after a successful start; the server is stopped on ON_DESTROY so its
            // socket does not outlive the activity.
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) meshServer.stop()
            })
            // The isActive guard means the message string is built only while support logging is
            // on.
            if (SupportLogger.isActive()) SupportLogger.log('D', "MESH", "Mesh Server started on port $port")

            // The same service type string is used for registration and for discovery below, so
            // instances of this service look for each other under one type.
            val serviceInfo = NsdServiceInfo().apply {
                serviceName = mesh.serviceName
                serviceType = "_vipdash._tcp."
                setPort(port)
            }

            // Safe NSD access
            try {
                // nsdManager may be null, in which case both safe calls are skipped without error;
                // this inner catch keeps an NSD failure from reaching the outer catch, so the
                // server keeps running.
                val nsd = mesh.nsdManager
                // Both listeners belong to the vpnController, so registration and discovery
                // results arrive at the same object that serves the requests.
                nsd?.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, mesh.registrationListener)
                nsd?.discoverServices("_vipdash._tcp.", NsdManager.PROTOCOL_DNS_SD, mesh.discoveryListener)
            } catch(e: Exception) {
                if (SupportLogger.isActive()) SupportLogger.log('E', "MESH", "NSD failed: ${e.message}")
            }
        } catch (e: Exception) { 
            // The full stack trace follows the message on a new line, so the log shows where start
            // failed.
            if (SupportLogger.isActive()) SupportLogger.log('E', "MESH", "Could not start server" + "\n" + Log.getStackTraceString(e))
        }

        activity.playbackWatchdog = TimeshiftController(
            activity.binding,
            MainActionCallback(3, activity),
            HandoffCallback(3, activity)
        )

        activity.remoteState = MultiViewManager(
            activity,
            activity.binding.multiviewContainer,
            MainActivityCallback(13, activity),
            HandoffCallback(6, activity),
            { _ ->  }, // Assistance requested
            MainActivityAction(2, activity),
        )

        // Must come before ctrlFocusHelper, dialogPresenter, currentProfile and the later
        // controllers, which all take activity.epgRepository as an argument.
        activity.epgRepository = EpgDetailController(
            activity,
            activity.binding,
            activity.database,
            activity.viewModel,
            activity.recordingPrefs,
            activity.overlayDeps,
            activity.lifecycleScope,
            ActivityCallback2(5, activity)
        )
        // Takes the epgRepository assigned on the previous statement.
        activity.ctrlFocusHelper = EpgGridController(
             activity,
             activity.viewModel,
             activity.overlayDeps,
             activity.epgRepository
        )

        // SettingsScreen is Java: positional arguments in its constructor's order.
        activity.dialogPresenter = SettingsScreen(
            activity.binding.settingsBinding,
            activity,
            activity.recordingPrefs,
            activity.overlayDeps,
            MainActionCallback(5, activity),   // values changed: reapply theme, reload rows
            ActivityCallback2(14, activity),   // kids mode switched (Boolean): stop playback, reset
            MainActionCallback(22, activity),  // kids-mode item with the mode off: group check, new PIN
            MainActionCallback(14, activity),  // playlists panel opened: reload its playlist rows
            MainActionCallback(12, activity),  // EPG panel opened: reload its EPG source rows
            MainActionCallback(17, activity),  // btn_add_epg: the source dialog
            MainActionCallback(18, activity),  // btn_refresh_epg: EPG update
            MainActionCallback(16, activity),  // "add list" dialog (btn_add_playlist, ActionClickListener2 case 10)
            MainActionCallback(20, activity),  // device info item
            MainActionCallback(19, activity),  // about / licences item
            MainActionCallback(23, activity)   // replaced by SettingsScreenBinder (PendingTaskFlush)
        )

        // Takes dialogPresenter, so SettingsScreen must exist first; the final lambda lets this
        // controller stop the activity's home server.
        activity.currentProfile = PlaylistSettingsController(
            activity,
            activity.binding,
            activity.database,
            activity.channelRepository,
            activity.overlayDeps,
            activity.dialogPresenter,
            activity.viewModel,
            activity.lifecycleScope,
            activity.mainHandler,
            activity.recordingPrefs,
            { activity.stopHomeServer() }
        )

        // Runs only once both SettingsScreen and PlaylistSettingsController are stored on the
        // activity.
        activity.dialogPresenter.setupViews()

        activity.dialogPresenter.onDismiss = ActivityCallback2(15, activity) // hide_separators switched (Boolean)

        // Apply transparency/rounding
        if (activity.recordingPrefs.getOverlayTransparency() > 0 || activity.recordingPrefs.getOverlayRounding() < 100 || activity.recordingPrefs.isTextOutlineEnabled()) {
            // Runs only when a setting is not at its plain value: transparency above 0, rounding
            // below 100, or text outline on. For example, transparency 0, rounding 100 and outline
            // off skip the call, while transparency 10 alone triggers it.
            activity.dialogPresenter.applyBackgrounds()
        }
        
        // Each listener is stored on the shared ServerState and also handed to whichever of
        // httpServer and httpsServer exists now. A null server is skipped.
        ServerState.getInstance(activity).apply {
            // Inside apply the property is set on ServerState first and then read back, so both
            // servers get the very instance that ServerState holds.
            epgRepository = MainActionCallback(27, activity)
            httpServer?.epgRepository = epgRepository
            httpsServer?.epgRepository = epgRepository
            
            backupStore = MainActionCallback(28, activity)
            httpServer?.backupStore = backupStore
            httpsServer?.backupStore = backupStore
            
            channelStore = MainActionCallback(24, activity)
            httpServer?.channelStore = channelStore
            httpsServer?.channelStore = channelStore
            
            onRecordingDeleted = MainActionCallback(29, activity)
            httpServer?.onRecordingDeleted = onRecordingDeleted
            httpsServer?.onRecordingDeleted = onRecordingDeleted

            groupRepository = MainActionCallback(26, activity)
            httpServer?.groupRepository = groupRepository
            httpsServer?.groupRepository = groupRepository

            profileRepository = MainActionCallback(25, activity)
            httpServer?.profileRepository = profileRepository
            httpsServer?.profileRepository = profileRepository

            // Only the servers receive this listener
            val wireGuardSavedListener = MainActionCallback(27, activity)
            // Unlike the listeners above, this one lives only in a local value, so ServerState
            // itself keeps no reference to it.
            httpServer?.onWireGuardSaved = wireGuardSavedListener
            httpsServer?.onWireGuardSaved = wireGuardSavedListener
        }

        // Register the new-recording listener (cleared again in onDestroy)
        ArtworkRepository.mainActivityCallback = ArtworkRepository.RecordingListener {
                 // A new MainActivityRunnable is created for each new recording and runs on
                 // whichever thread ArtworkRepository calls the listener from.
                 MainActivityRunnable(11, activity).run()
        }

        // Needs overlayManager, dialogPresenter, currentProfile and epgRepository, so it has to
        // follow all of those assignments.
        activity.linkMenu = GridNavigator(
            activity,
            activity.binding,
            activity.paneController,
            activity.overlayManager,
            activity.viewModel,
            activity.dialogPresenter,
            activity.currentProfile,
            activity.epgRepository,
            activity.mainHandler
        )

        // The lists flag their adapters while they scroll (ChannelAdapter.isScrolling,
        // GroupListAdapter.favoritesMode); a drag takes the focus off them.
        activity.binding.channelsList.addOnScrollListener(RecyclerFocusCallback(0))
        activity.binding.groupsList.addOnScrollListener(RecyclerFocusCallback(1))

        // Check if device is TV
        val uiModeManager = activity.getSystemService(android.content.Context.UI_MODE_SERVICE) as UiModeManager
        // Only the television UI mode gets the grids, the centre selector and the touch-mode
        // handling; any other mode type skips this whole block.
        if (uiModeManager.currentModeType == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION) {
             activity.linkMenu.setupGrid(activity.binding.channelsList, false, true, false) // Channels -> Central
             activity.linkMenu.setupGrid(activity.binding.groupsList, true, false, false)   // Groups -> Left
             // Setup Upcoming EPG list
             activity.linkMenu.setupGrid(activity.binding.upcomingEpgList, true, false, true)

            // Sync Selector to Center of Screen
            val offset = (21 * activity.resources.displayMetrics.density).toInt()
            val lastSelected = Ref.IntRef()
            lastSelected.element = -1
            // The offset is 21 dp in pixels: density 2.0 gives 42, and density 1.5 gives 31
            // because toInt truncates 31.5. lastSelected starts at -1, below any adapter position,
            // and the IntRef lets the selector update it between selection events.
            activity.binding.groupsList.addOnChildViewHolderSelectedListener(CenterSnapSelector(lastSelected, offset))

            // The listener receives the activity, so it can react when the device enters or leaves
            // touch mode.
            activity.binding.rootLayout.viewTreeObserver.addOnTouchModeChangeListener(TouchModeListener(activity))
            // post queues the refresh on the UI thread behind the work already pending there, and
            // channelState.value is read only when the refresh actually runs.
            activity.binding.rootLayout.post {
                activity.refreshChannelLinks(activity.viewModel.channelState.value)
            }
        }

        // Wire up the unified inactivity manager
        activity.touchIdleTracker = InactivityController(
            activity,
            activity.binding,
            activity.paneController,
            activity.viewModel,
            activity.currentProfile,
            activity.dialogPresenter,
            activity.epgRepository,
            activity.linkMenu
        )
         // Called straight after construction, before the connection monitor and action handlers
         // are created.
         activity.touchIdleTracker.setupDrawerIsolation()

        activity.sortState = ConnectionMonitor(
            activity,
            activity.binding,
            activity.viewModel,
            activity.database,
            activity.recordingPrefs,
            activity.currentProfile,
            activity.lifecycleScope
        )

        // Started immediately after construction; it uses the lifecycleScope it was given.
        activity.sortState.start()

        // Initialize Action Handlers
        val startLoad = StartupLoadJob(activity)
        
        // The same startLoad job is shared with AppDependencies below, so both trigger one load
        // path.
        activity.backupScheduler = ChannelActionDialog(
            activity,
            activity.database,
            activity.viewModel,
            activity.overlayDeps,
            activity.focusHelper,
            activity.recordingPrefs,
            activity.paneController,
            activity.epgRepository,
            activity.binding,
            startLoad,
            MainActivityCallback(1, activity),
            MainActivityCallback(5, activity),
            MainActivityCallback(12, activity),
            ActivityCallback2(16, activity),
            ActivityCallback2(18, activity)
        )

        activity.settingsStore = AppDependencies(
            activity,
            activity.database,
            activity.viewModel,
            activity.overlayDeps,
            activity.recordingPrefs,
            activity.paneController,
            activity.epgRepository,
            activity.binding,
            startLoad,
            MainActivityCallback(2, activity),
            MainActivityCallback(3, activity),
            ActivityCallback2(18, activity),
            MainActivityCallback(4, activity)
        )
        
        // Gets dialogState, the KeyEventHandler built near the start, along with dialogPresenter
        // and epgRepository.
        activity.keyRouter = MainKeyDispatcher(
            activity,
            activity.binding,
            activity.dialogPresenter,
            activity.epgRepository,
            activity.dialogState,
            MainActivityCallback(3, activity),
            MainActivityCallback(9, activity),
            MainActivityCallback(8, activity),
            ActivityCallback2(19, activity)
        )

        // The lambdas send adapter events back to the activity: a playing index goes to
        // overlayManager, and the others cover record toggles, playlist settings, playlist sync,
        // playChannel with false as its second argument, and fullscreen.
        activity.playlistRepository = ChannelAdapterHolder(
            activity.database,
            activity.binding,
            activity.viewModel,
            activity.recordingPrefs,
            activity.currentProfile,
            activity.lifecycleScope,
            { idx -> activity.overlayManager.updateChannelListPlayingState(idx) },
            { },
            { activity.onChannelRecordToggle() },
            { activity.showPlaylistSettings() },
            { activity.syncPlaylist(it) },
            { activity.playChannel(it, false) },
            { activity.navigator.enterFullscreen() }
        )

        // remoteState and playbackWatchdog, built earlier, are passed in here; the callbacks are
        // positional, so their order must follow the constructor's parameter order.
        activity.remoteNavigator = PlayerScreenBinder(
            activity,
            activity.binding,
            activity.recordingPrefs,
            activity.overlayDeps,
            activity.overlayManager,
            activity.remoteState,
            activity.playbackManager,
            activity.epgRepository,
            activity.playbackWatchdog,
            MainActivityCallback(16, activity),                  // player for the track buttons and gestures
            MainActivityCallback(14, activity),                  // current channel
            HandoffCallback(5, activity),
            MainActivityCallback(18, activity),                  // channels shown: jump to the playing group
            MainActivityCallback(8, activity),                   // swipe on the groups pane
            MainActivityCallback(20, activity),                  // centre tap: play/pause
            MainActivityCallback(21, activity),
            MainActivityCallback(24, activity),
            MainActivityCallback(22, activity),
            MainActivityCallback(13, activity),                  // long press: channel menu
            MainActivityCallback(23, activity),
            HandoffCallback(4, activity)
        )

        // setupViews is called only after the binder has been stored in remoteNavigator.
        activity.remoteNavigator.setupViews()
        
        // Initialize Channel Preview Manager
        activity.channelPreviewManager = PreviewPlayerController(
            activity,
            activity.binding,
            activity.recordingPrefs,
            MainActivityCallback(26, activity),
            activity.lifecycleScope,
            activity.database
        )

        // Initialize Background Capture Renderer
        activity.backgroundPreviewCapture = BackgroundPreviewCapture(
            activity.binding.capturePlayerView
        )

        // PaneController callbacks
        activity.paneController.onHiddenCallback = { activity.onRemoteMenuHidden() }
        // Each time the pane is shown, invalidateOptionsMenu makes the activity rebuild its
        // options menu.
        activity.paneController.onShownCallback = {
            activity.invalidateOptionsMenu()
        }
        // The panes that show the upcoming list (pane 3 restored, panes 4 to 7) load the focused
        // live channel's programmes into it (upcomingEpg, shown by EpgCollectorCallback).
        activity.paneController.onPaneChangedCallback = {
            val focused = (activity.binding.channelsList.adapter as? ChannelAdapter)?.focusedPosition ?: -1
            val item = activity.visibleChannels.getOrNull(focused)
            if (item != null && !isPlaylistLike(item) && item.channel.url != "RADAR_HEADER") {
                // When the adapter is not a ChannelAdapter, the focused position falls back to -1
                // and getOrNull returns null, so nothing is loaded; playlist-like items and the
                // RADAR_HEADER row are also skipped. The timeshift is turned into whole hours:
                // 7,200,000 ms gives 2, and 5,400,000 ms gives 1 because the division truncates.
                activity.viewModel.loadSeries((activity.playlistTimeshiftMs / 3_600_000L).toInt(), item.channel)
            }
        }
        
        // The listener receives the activity, so drawer events can act on its state.
        activity.binding.drawerLayout.addDrawerListener(NavDrawerListener(activity))

         // Observe scheduled EPG sync work completion
        androidx.work.WorkManager.getInstance(activity)
            .getWorkInfosForUniqueWorkLiveData("epg_sync")
            .observe(activity) { activity.onEpgSyncWorkInfos(it) }

        // Observe scheduled Playlist sync work completion
        androidx.work.WorkManager.getInstance(activity)
            .getWorkInfosForUniqueWorkLiveData("playlist_sync")
            .observe(activity) { activity.onPlaylistSyncWorkInfos(it) }

        // Launched on lifecycleScope, so the check runs without holding up the rest of this setup
        // and is cancelled when the lifecycle is destroyed.
        activity.lifecycleScope.launch {
            activity.autostartPermissionCheckCoroutine()
        }

        // Both callbacks move their work onto runOnUiThread before touching the action bar or the
        // overlay, so syncEpg can report from any thread.
        activity.viewModel.syncEpg(
            getActiveProvidersForSync = { activity.loadActivePlaylistIds() },
            onProgress = { provider, progress ->
                activity.runOnUiThread {
                    // For example, provider A at 40 percent shows the subtitle "EPG: A (40%)".
                    activity.supportActionBar?.subtitle = "EPG: $provider ($progress%)"
                }
            },
            onComplete = {
                activity.runOnUiThread {
                    // On completion the subtitle goes back to the select-channel string and the
                    // overlay labels are rebuilt, so they can show the newly synced EPG.
                    activity.supportActionBar?.subtitle = activity.getString(R.string.subtitle_select_channel)
                    activity.overlayManager.updateViewLabels()
                }
            }
        )

        // Both refs start false; passing the ref objects rather than plain values lets
        // setupMainObservers keep the last favourite and edit modes between emissions.
        val lastFavMode = Ref.BooleanRef()
        val lastEditMode = Ref.BooleanRef()
        // Runs in its own coroutine, so the prewarm manager below is built without waiting for the
        // observers.
        activity.lifecycleScope.launch {
            activity.setupMainObservers(lastFavMode, lastEditMode, activity)
}
        // Built last among the controllers because it needs channelRepository, streamManager,
        // currentProfile, dialogPresenter and paneController.
        val prewarmManager = PrewarmManager(
            activity,
            activity.database,
            activity.recordingPrefs,
            activity.channelRepository,
            activity.streamManager,
            activity.currentProfile,
            activity.dialogPresenter,
            activity.paneController,
            activity.viewModel,
            scope = activity.lifecycleScope
        )
        // The same PrewarmManager instance is kept as recordingCoordinator.
        activity.recordingCoordinator = prewarmManager
        
        // The first lambda reports a playing index to the overlay; the second shows the stream
        // error notification only when its flag is true, so a false flag stays silent.
        prewarmManager.initialize(
            { idx -> activity.overlayManager.updateChannelListPlayingState(idx) },
            { showMsg -> if(showMsg) activity.showNotification(activity.getString(R.string.error_opening_stream)) }
        )

        activity.lifecycleScope.launch {
            // Started in a separate coroutine on lifecycleScope, so it can still be running after
            // invoke returns.
            ApplyXmlLogoSettingCoroutine(activity).run()
        }

        // Observe navigation state
        activity.navigationState.observe(activity, NavigationObserver(activity))
}
}
