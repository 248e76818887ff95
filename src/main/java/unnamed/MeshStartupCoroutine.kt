package unnamed

import android.app.UiModeManager
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.drasatix.player.MainActivity
import com.drasatix.player.R
import fi.iki.elonen.NanoHTTPD
import kotlinx.coroutines.launch
import java.net.ServerSocket
import kotlin.jvm.internal.Ref

/**
 * Wires MainActivity's controllers in one pass. Many constructors below read activity fields
 * assigned earlier in this method, so moving a block above the assignment it reads would hand it a
 * field that is not yet set.
 */
class MeshStartupCoroutine(private val activity: MainActivity) {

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
        activity.dialogState = KeyEventHandler(
            activity.binding,
            activity.mainHandler,
            activity.overlayManager,
            activity
        )
        activity.overlayManager.getOverlayView()?.setOnClickListener {
            activity.navigator.showPaneAndFocusChannels()
        }
        activity.focusHelper = ServiceContainer(
            activity,
            activity.database,
            activity.mainHandler,
            activity.lifecycleScope
        )

        activity.vpnController = ReportHolder(activity, activity.database) { node, groups ->
            activity.populateNetworkLinks(node, groups)
        }
        val uConfig = activity.vpnController
        // Pick a free port for the mesh server
        val port = ServerSocket(0).use { it.reuseAddress = true; it.localPort }
        val nanoHttpd = MeshHttpServer(port) { uri -> uConfig.dispatch(uri) }
        try {
            // The second argument starts the server thread as non-daemon. If start throws, the
            // catch below logs it and startup continues, and NSD is never registered because its
            // block sits inside this try.
            nanoHttpd.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false)
            if (SupportLogger.isActive()) SupportLogger.log('D', "MESH", "Mesh Server started on port $port")

            // The service type must match the one passed to discoverServices below, or instances
            // never see each other.
            val serviceInfo = NsdServiceInfo().apply {
                serviceName = uConfig.serviceName
                serviceType = "_vipdash._tcp."
                setPort(port)
            }

            // Safe NSD access
            try {
                // A null nsdManager skips both registration and discovery without logging. An NSD
                // exception is logged only and leaves the running HTTP server in place.
                val nsd = uConfig.nsdManager
                nsd?.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, uConfig.registrationListener)
                nsd?.discoverServices("_vipdash._tcp.", NsdManager.PROTOCOL_DNS_SD, uConfig.discoveryListener)
            } catch(e: Exception) {
                if (SupportLogger.isActive()) SupportLogger.log('E', "MESH", "NSD failed: ${e.message}")
            }
        } catch (e: Exception) { 
            if (SupportLogger.isActive()) SupportLogger.log('E', "MESH", "Could not start server" + "\n" + Log.getStackTraceString(e))
        }

        activity.playbackWatchdog = TimeshiftController(
            activity.binding,
            { activity.playbackManager.stop() },
            {
                activity.streamManager.isStuck = false
            }
        )

        val mvContainer = activity.binding.multiviewContainer
        activity.remoteState = MultiViewManager(
            activity,
            mvContainer,
            { activity.requestVisibleMenu() },
            { activity.currentProfile }, // Profile Request Callback
            { _ ->  }, // Assistance requested
            {  }, // Grid Toggle Request
        )

        activity.epgRepository = EpgDetailController(
            activity,
            activity.binding,
            activity.database,
            activity.viewModel,
            activity.recordingPrefs,
            activity.overlayDeps,
            activity.lifecycleScope,
            { activity.pendingRecordingRefresh = true } // onRecordingChanged
        )
        activity.ctrlFocusHelper = EpgGridController(
             activity,
             activity.viewModel,
             activity.overlayDeps,
             detailController = activity.epgRepository
        )

        activity.dialogPresenter = SettingsScreen(
            binding = activity.binding.settingsBinding,
            context = activity,
            settings = activity.recordingPrefs,
            overlayDeps = activity.overlayDeps,
            onSearchChanged = { activity.onChannelSearchChanged() },
            onDismiss = { dialogView -> activity.ctrlFocusHelper.onDialogDismissed(dialogView) },
            onAddPlaylistClicked = { activity.openPlaylistSetup(true) },
            onHomeServerContextRequested = {
                 activity.uiState.showHomeServerContextMenu()
            },
            onStartHomeServer = {
                 activity.startHomeServer()
            },
            onStopHomeServer = { activity.stopHomeServer() },
            onRecordingDeleted = { activity.onRecordingDeleted() },
            onProvidersUpdated = { activity.onProvidersUpdated() },
            onPlaylistDeleted = { activity.onPlaylistDeleted() },
            onExitCompleted = { activity.onExitCompleted() },
            onSelectNextOverlay = { activity.onSelectNextOverlay() }
        )

        // Assigned here although MultiViewManager was built earlier with a {
        // activity.currentProfile } lambda. That lambda reads the field only when called, so it
        // sees this controller.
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

        activity.dialogPresenter.setupViews()

        activity.dialogPresenter.onDismiss = { view -> activity.ctrlFocusHelper.onDialogDismissed(view) }

        // Apply transparency/rounding
        if (activity.recordingPrefs.getOverlayTransparency() > 0 || activity.recordingPrefs.getOverlayRounding() < 100 || activity.recordingPrefs.isTextOutlineEnabled()) {
            activity.dialogPresenter.applyBackgrounds()
        }
        
        // Each listener is stored on the shared ServerState and also handed to whichever of
        // primaryServer and secondaryServer exists now. A null server is skipped.
        ServerState.getInstance(activity).apply {
            onStartListener = { mode -> activity.dialogPresenter.onHomeServerStarted(mode) }
            primaryServer?.epgRepository = onStartListener
            secondaryServer?.epgRepository = onStartListener
            
            onStopListener = { mode -> activity.dialogPresenter.onHomeServerStopped(mode) }
            primaryServer?.backupStore = onStopListener
            secondaryServer?.backupStore = onStopListener
            
            onRecordingListener = {
                activity.lifecycleScope.launch {
                    // Recordings are reloaded only for a source not already recorded in the prefs.
                    if (!activity.recordingPrefs.hasRecordedSource(it)) {
                        activity.dialogPresenter.loadRecordingsGrouped { activity.refreshAllPlaylistMetadata() }
                    }
                }
            }
            primaryServer?.channelStore = onRecordingListener
            secondaryServer?.channelStore = onRecordingListener
            
            // Only an empty key or "sort_order" triggers onSettingsChanged. Every other key is
            // ignored here.
            onSettingsListener = { key ->
                 if (key.isEmpty() || key == "sort_order") {
                    activity.dialogPresenter.onSettingsChanged()
                }
            }
            primaryServer?.onRecordingDeleted = onSettingsListener
            secondaryServer?.onRecordingDeleted = onSettingsListener

            onProfileListener = { id -> activity.viewModel.setActiveProfile(id) }
            primaryServer?.groupRepository = onProfileListener
            secondaryServer?.groupRepository = onProfileListener

            // Runs in lifecycleScope, so the work is cancelled when the activity is destroyed.
            onPlaylistListener = { pid -> activity.lifecycleScope.launch { activity.currentProfile.onPlaylistSelected(pid) } }
            primaryServer?.profileRepository = onPlaylistListener
            secondaryServer?.profileRepository = onPlaylistListener

            // Only the servers receive this listener
            val wireGuardSavedListener: (Long) -> Unit = { providerId -> activity.lifecycleScope.launch { activity.currentProfile.checkWireGuardProvisioningForPlaylist(providerId) } }
            // Unlike the listeners above, this one is not stored on ServerState, only on the two
            // servers.
            primaryServer?.onWireGuardSaved = wireGuardSavedListener
            secondaryServer?.onWireGuardSaved = wireGuardSavedListener
        }

        // Register Artwork Provider
        ArtworkRepository.setProvider(object : ArtworkRepository.ArtworkProvider {
            override fun getArtworkUrl(query: String, artist: String?, reversedName: String?, onResult: (String?) -> Unit) {
                 activity.getArtworkUrlForQuery(query, artist, reversedName) { url ->
                     onResult(url)
                 }
            }
        })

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

        // Check if device is TV
        val uiModeManager = activity.getSystemService(android.content.Context.UI_MODE_SERVICE) as UiModeManager
        // Grid navigation, centre snapping and the touch-mode listener are set up only in TV UI
        // mode.
        if (uiModeManager.currentModeType == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION) {
             activity.linkMenu.setupGrid(activity.binding.channelsList, false, true, false) // Channels -> Central
             activity.linkMenu.setupGrid(activity.binding.groupsList, true, false, false)   // Groups -> Left
             // Setup Upcoming EPG list
             activity.linkMenu.setupGrid(activity.binding.upcomingEpgList, true, false, true)

            // Sync Selector to Center of Screen
            val offset = (21 * activity.resources.displayMetrics.density).toInt()
            // -1 marks no row selected yet. The IntRef is a mutable box that CenterSnapSelector
            // can update across callbacks.
            val lastSelected = Ref.IntRef()
            lastSelected.element = -1
            // offset is 21 dp in pixels, truncated. At density 2.0 it is 42 px, and at 1.5 it is
            // 31 px (31.5 truncated).
            activity.binding.groupsList.addOnChildViewHolderSelectedListener(CenterSnapSelector(lastSelected, offset))

            activity.binding.rootLayout.viewTreeObserver.addOnTouchModeChangeListener(TouchModeListener(activity))
            // Posted so the channel links are refreshed after the current main-thread work, not
            // during this setup pass.
            activity.binding.rootLayout.post {
                activity.refreshChannelLinks(activity.viewModel.channels)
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
         // Called right after construction, before ConnectionMonitor and the action handlers are
         // created.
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

        // The monitor is started only after it is assigned, so its callbacks can reach
        // activity.sortState.
        activity.sortState.start()

        // Initialize Action Handlers
        val startLoad: suspend () -> Unit = { activity.startLoad() }
        
        // The same startLoad lambda is shared with AppDependencies below, so both trigger one load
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
            { activity.overlayManager.showPlayPause(false) },
            { activity.overlayManager.showPlayPause(true) },
            { activity.overlayManager.showUnlockOverlay(it) },
            { tag -> activity.ctrlFocusHelper.onDialogDismissed(tag) },
            { activity.requestEPGRefresh(it) }
        )

        // The boolean-taking lambda returns the channels list for true and the play/pause control
        // for false.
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
            { activity.populateIconMenu() },
            { if (it) activity.binding.channelsList else activity.binding.playerCtrlPlayPause },
            { activity.showNotification(it) },
            { selector -> activity.startAutoBackupWorker(selector) }
        )
        
        activity.keyRouter = MainKeyDispatcher(
            activity,
            activity.binding,
            activity.dialogPresenter,
            activity.epgRepository,
            activity.dialogState,
            { activity.resetEpgMenuToNow() },
            { activity.ctrlFocusHelper.onDialogDismissed(it) },
            { dialogView -> activity.ctrlFocusHelper.prepareEpgFocus(dialogView) },
            { activity.overlayManager.showUnlockOverlay(it) }
        )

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

        // The restartHomeServer callback always stops before starting. The pendingDelete lambda
        // reads the field at call time, not its value now.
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
            { activity.epgRepository.getRecordingForChannel(it) }, // getRecordingForChannel
            { idx, last -> activity.go(idx, last) },             // go
            { activity.onBackupStreamSelected(it) },             // onBackupStreamSelected
            { activity.overlayManager.showEpgOverlay() },        // showEpgOverlay
            { activity.overlayManager.toggleClock() },         // toggleClock
            { activity.stopHomeServer(); activity.startHomeServer() },             // restartHomeServer
            { HomeServerContent.regenerateToken(activity, activity.targetServerMode) },  // regenerateToken
            { activity.openPlaylistSetup(true) },                // openPlaylistSetup
            { activity.undoChannelRemove() },                    // undoChannelRemove
            { activity.showNotification(it) },                   // showNotification
            { activity.pendingDelete },                          // pendingDelete
            { activity.onBackPressedDispatcher.onBackPressed() } // superBackPressed
        )

        // Views are set up only after every callback the binder was given refers to an assigned
        // field.
        activity.remoteNavigator.setupViews()
        
        // Initialize Channel Preview Manager
        activity.channelPreviewManager = PreviewPlayerController(
            activity,
            activity.binding,
            activity.recordingPrefs,
            { activity.viewModel.getStreamProviderFactory() },
            activity.lifecycleScope,
            activity.database
        )

        // Initialize Background Capture Renderer
        activity.backgroundPreviewCapture = BackgroundPreviewCapture(
            activity.binding.capturePlayerView
        )

        // PaneController callbacks
        activity.paneController.onHiddenCallback = { activity.onRemoteMenuHidden() }
        // Rebuilds the options menu each time the pane is shown.
        activity.paneController.onShownCallback = {
            activity.invalidateOptionsMenu()
        }
        activity.paneController.onPaneChangedCallback = { }
        
        activity.binding.drawerLayout.addDrawerListener(NavDrawerListener(activity))

         // Observe scheduled EPG sync work completion
        androidx.work.WorkManager.getInstance(activity)
            .getWorkInfosForUniqueWorkLiveData("epg_sync")
            .observe(activity) { activity.onEpgSyncWorkInfos(it) }

        // Observe scheduled Playlist sync work completion
        androidx.work.WorkManager.getInstance(activity)
            .getWorkInfosForUniqueWorkLiveData("playlist_sync")
            .observe(activity) { activity.onPlaylistSyncWorkInfos(it) }

        // Runs in its own coroutine so the first-run prompt does not hold up the rest of startup.
        activity.lifecycleScope.launch {
            com.drasatix.player.utils.AutoStartManager.checkAndPromptIfFirstRun(activity, activity.recordingPrefs)
        }

        // Both callbacks go through runOnUiThread, so toolbar and overlay views are touched only
        // on the main thread wherever syncEpg invokes them. For example, progress shows as "EPG:
        // name (40%)".
        activity.viewModel.syncEpg(
            getActiveProvidersForSync = { activity.loadActivePlaylistIds() },
            onProgress = { provider, progress ->
                activity.runOnUiThread {
                    activity.binding.toolbar.subtitle = "EPG: $provider ($progress%)"
                }
            },
            onComplete = {
                activity.runOnUiThread {
                    activity.binding.toolbar.subtitle = activity.getString(R.string.subtitle_select_channel)
                    activity.overlayManager.updateViewLabels()
                }
            }
        )

        var isSyncing = activity.viewModel.isSyncing
        var isLoaded = activity.viewModel.isLoaded
        activity.lifecycleScope.launch {
            MainObserverSetup(activity, isLoaded, isSyncing)
}
        val previewMgr = PrewarmManager(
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
        activity.recordingCoordinator = previewMgr
        
        // The error notification is shown only when the callback passes true.
        previewMgr.initialize(
            { idx -> activity.overlayManager.updateChannelListPlayingState(idx) },
            { showMsg -> if(showMsg) activity.showNotification(activity.getString(R.string.error_opening_stream)) }
        )

        // Launched after the EPG sync request above, without waiting for it to finish.
        activity.lifecycleScope.launch {
            activity.epgRepository.applyXmlLogoSetting()
        }

        // Observe navigation state
        activity.navigationState.observe(activity, NavigationObserver(activity))
}
}
