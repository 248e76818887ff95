package com.drasatix.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;

import com.drasatix.player.database.AppDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import unnamed.ActionCallback;
import unnamed.ActivityHost;
import unnamed.AlphabetSidebar;
import unnamed.AppDependencies;
import unnamed.AppSettings;
import unnamed.AppUtils2;
import unnamed.BackgroundPreviewCapture;
import unnamed.Channel;
import unnamed.ChannelActionDialog;
import unnamed.ChannelAdapter;
import unnamed.ChannelAdapterHolder;
import unnamed.GridNavigator;
import unnamed.ChannelItem;
import unnamed.ChannelRepository;
import unnamed.ConnectionMonitor;
import unnamed.EpgDetailController;
import unnamed.EpgGridController;
import unnamed.EpgLoader;
import unnamed.EpgMatcher;
import unnamed.EpgOverlayController;
import unnamed.FileBrowserHelper;
import unnamed.GroupListManager;
import unnamed.InactivityController;
import unnamed.KeyEventHandler;
import unnamed.MainActivityAction2;
import unnamed.MainActivityRunnable;
import unnamed.MainActivityTask;
import unnamed.MainKeyDispatcher;
import unnamed.MultiViewManager;
import unnamed.OverlayState;
import unnamed.PaneManager;
import unnamed.PlaybackManager;
import unnamed.PlaybackManager2;
import unnamed.PlaybackWatchdog;
import unnamed.PlayerOverlayBinding;
import unnamed.PlayerScreenBinder;
import unnamed.PlaylistDao;
import unnamed.PlaylistSettingsController;
import unnamed.PlaylistSyncManager;
import unnamed.PreviewPlayerController;
import unnamed.PrewarmManager;
import unnamed.RecordingManager;
import unnamed.ReportHolder;
import unnamed.ServiceContainer;
import unnamed.SettingsScreen;
import unnamed.SyncResultObserver;
import unnamed.TimeshiftController;
import unnamed.VoiceSearchController;

/**
 * The player screen: channel, group and EPG panes over the player views. It is started only by
 * the activation flow (TermsConsentActivity, ProfilePickerActivity) once the licence is active.
 * Its steps live in the classes it calls: MainActivityInitCoroutine (database and repositories),
 * runDeferredStartup / MeshStartupCoroutine (controllers), MainActivityStartupCoroutine (prune and
 * first load), MainKeyDispatcher and KeyEventHandler (keys), and the MainActivity* action classes.
 */
public class MainActivity extends AppCompatActivity implements ActivityHost, unnamed.EpgGuideHost {

    // R8 class-init markers, read and discarded by their callers.
    public static int tick;
    public static int Use;
    public static int initToken;
    public static int initMarker;
    public static int instanceCount;
    public static int DEFAULT_MODE;

    /** Request codes of the SAF backup flows and the VPN preparation. */
    public static final int REQUEST_BACKUP_CREATE = 9991;
    public static final int REQUEST_BACKUP_OPEN = 9992;
    public static final int REQUEST_VPN_PREPARE = 9994;
    public static final int REQUEST_WIREGUARD_CONFIG = 9997;

    // ---------------------------------------------------------------- lifecycle / layout
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Completed once runDeferredMainSetup has wired the controllers (awaitInitialized). */
    public final CompletableDeferred<Unit> initDone = CompletableDeferredKt.CompletableDeferred((Job) null);
    public long lastActivityMillis;
    public PlayerOverlayBinding binding;
    public PlayerOverlayBinding overlayBinding;
    public PlayerOverlayBinding playerBinding;
    public View uiView;
    public MainActivityRunnable pendingAction;
    public final BroadcastReceiver usbMountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mainHandler.post(new MainActivityRunnable(12, MainActivity.this));
        }
    };
    private boolean usbReceiverRegistered;
    private Job earlyDbSetupJob;
    private Job pvrWatchdogJob;

    // ---------------------------------------------------------------- panes / navigation
    public PaneManager paneController;
    public PaneManager paneManager;
    /** Overlay click and channel adapter fullscreen: the pane manager's navigation steps. */
    public PaneManager navigator;
    /** Pane switches requested by the key listeners (setState = showPane). */
    public PaneManager screenState;
    public InactivityController touchIdleTracker;
    /** Storage permission flow of the local backup actions (MainActivityAction 3/4). */
    public unnamed.StoragePermissionHelper navigationHelper;
    public final MutableLiveData<Integer> navigationState = new MutableLiveData<>();

    // ---------------------------------------------------------------- focus / input
    public int pendingFocusPos = -1;
    public boolean inputSuspended;
    public KeyEventHandler dialogState;
    public long lastKeyDownTime;
    /** Uptime of the last key event that reached dispatchKeyEvent. */
    private long lastInputTime = SystemClock.uptimeMillis();
    public MainKeyDispatcher keyRouter;
    public long lastKeyTime;
    public Runnable pendingRunnable;
    /** Rows that are neither VOD nor series: handled like a tap on the focused row. */
    public unnamed.ItemClickHandler itemClickDelegate = new unnamed.ItemClickHandler(this, this, 2);

    // ---------------------------------------------------------------- player
    public PlaybackManager2 streamManager;
    /** Swipe zapping on the player (GestureController). */
    public unnamed.ChannelSwitcher channelSwitcher;
    public PlaybackManager playbackManager;
    public EpgOverlayController overlayManager;
    public EpgOverlayController overlayController;
    /** The channel overlay refreshed after a playback start (same object as overlayManager). */
    public EpgOverlayController overlayPanel;
    public PreviewPlayerController channelPreviewManager;
    public PrewarmManager recordingCoordinator;
    public PrewarmManager prewarmManager;
    public long lastPreviewChannelId = -1L;
    public BackgroundPreviewCapture backgroundPreviewCapture;
    /** Per-channel audio sync offsets (the audio delay of PlaybackManager2 and the sync dialog). */
    public unnamed.AudioSyncStore syncOffsetStore;
    public MultiViewManager remoteState;
    public MultiViewManager multiview;
    public long lastTimestamp = -1L;
    /** What the overlay shows; browseMode is set by the full-EPG channel browsing. */
    public final OverlayState overlayState = new OverlayState();
    public PlaybackWatchdog watchdog;
    /** Builds the players (PlaybackStartCoroutine); also holds the audio sync delay stage. */
    public final unnamed.PlayerFactory playerFactory = new unnamed.PlayerFactory(this);
    /** The audio path of the players: its delayProcessor carries the channel's sync offset. */
    public final unnamed.PlayerFactory audioPipeline = playerFactory;

    // ---------------------------------------------------------------- channels / groups
    public List<ChannelItem> visibleChannels = new ArrayList<>();
    /** Ids of the playlists whose channels the list shows (set by LoadChannelsCoroutine). */
    public List<Long> visiblePlaylistIds = new ArrayList<>();
    public List<ChannelItem> allChannels = new ArrayList<>();
    public List<ChannelItem> channelItems = new ArrayList<>();
    public List<ChannelItem> displayedItems = new ArrayList<>();
    public GroupListManager groupState;
    public GroupListManager groupListManager;
    public GroupListManager groupsController;
    /** Group list reload after a history item was removed (same object as groupState). */
    public GroupListManager fragment;
    /** Group index cache of the group list loader (loads itself on first use). */
    public final unnamed.GroupCache groupCache = new unnamed.GroupCache(this);
    public PlaylistSettingsController currentProfile;
    public PlaylistSettingsController playlistState;
    /** The playlist controller asked for the current playlist id (same object as currentProfile). */
    public PlaylistSettingsController playlistManager;
    public GridNavigator linkMenu;
    public ChannelAdapterHolder playlistRepository;
    /** The focused or tapped row's detail job (ItemClickHandler); a new focus cancels it. */
    public Job channelLoadJob;
    /** The job that loads the current group's channels (loadChannels). */
    public Job channelListJob;
    public boolean forceReload;
    public String lastGroupName;
    public Map<String, Integer> channelLinks = new HashMap<>();
    public String currentGroupName;
    public String activeGroupName;
    public boolean hasPendingRefresh;
    public int lastLoadIndex = -1;
    public int playlistCount;
    public Object pendingDelete;
    private String currentGroup;

    // ---------------------------------------------------------------- search
    public boolean searchActive;
    public String pendingGroupFilter;
    public AlphabetSidebar postJumpTracker;
    public AlphabetSidebar alphabetSidebar;

    // ---------------------------------------------------------------- EPG
    public EpgDetailController epgRepository;
    public EpgDetailController epgDetailController;
    public EpgDetailController detailController;
    /** Timeshift of the selected playlist in ms (hours * 3 600 000). */
    public long playlistTimeshiftMs;
    public EpgLoader overlayDeps;
    public EpgLoader epgLoader;
    public EpgGridController ctrlFocusHelper;
    public EpgGridController epgGridController;
    public EpgMatcher epgCache;
    public long epgOffsetMs;
    public long lastEpgChannelId = -1L;
    public Map<Long, Long> playlistEpgOffsets = new HashMap<>();
    public final Object currentEpgLock = new Object();
    public final Map<Long, Long> epgLoadTimes = new HashMap<>();

    // ---------------------------------------------------------------- recordings
    public RecordingManager sessionGuard;
    public RecordingManager recordingManager;
    public TimeshiftController playbackWatchdog;
    public boolean pendingRecordingRefresh;
    public long pendingSeriesId = -1L;

    // ---------------------------------------------------------------- settings
    public AppSettings recordingPrefs;
    public AppSettings settings;
    public AppSettings appSettings;
    public AppSettings appPreferences;
    public AppSettings prefs;
    /** VOD positions and watch history settings (PlaybackHistorySaver); same object as recordingPrefs. */
    public AppSettings settingsManager;
    public SettingsScreen dialogPresenter;
    public SettingsScreen settingsScreen;
    public AppDependencies settingsStore;
    public AppDependencies groupItemActionHandler;
    public ChannelActionDialog backupScheduler;
    /** Receives the Uri picked by a document picker started with startActivityForResult (e.g. 9996). */
    public unnamed.ValueFunction pendingFileCallback;
    private int hardwareTier = -1;

    // ---------------------------------------------------------------- database
    public AppDatabase database;
    public AppDatabase db;
    public ChannelRepository viewModel;
    public ChannelRepository coreViewModel;
    public ChannelRepository vm;
    public PlaylistSyncManager channelRepository;
    public PlaylistSyncManager playlistSyncManager;
    public PlaylistSyncManager playlistSync;
    public ServiceContainer focusHelper;

    // ---------------------------------------------------------------- VPN / remote
    public ReportHolder vpnController;
    public long vpnImportPlaylistId = -1L;
    /** VPN profile id stored by ActionDispatcher before VpnService.prepare (result 9994). */
    public String pendingVpnServer;
    public String pendingVpnUser;
    public FileBrowserHelper networkMonitor;
    public FileBrowserHelper fileBrowser;
    /** File/WebDAV helper handed to the download-to-path task (same object as networkMonitor). */
    public FileBrowserHelper transcodeManager;
    /** The PVR watchdog refreshes the main screen (groups and channels) through it. */
    public final MainActivity dashboardFragment = this;
    public PlayerScreenBinder remoteNavigator;
    public VoiceSearchController voiceCommandHandler;
    public int pendingStreamIdx = -1;
    public int hardwareClass = -1;
    public int lastPaneState;
    public ConnectionMonitor sortState;
    public int targetServerMode;

    // ================================================================ lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_main, null);
        binding = PlayerOverlayBinding.bind(root);
        setContentView(binding.rootLayout);
        overlayBinding = binding;
        playerBinding = binding;
        uiView = binding.rootLayout;
        binding.rootLayout.getViewTreeObserver().addOnDrawListener(new unnamed.DrawListener(0));

        recordingPrefs = new AppSettings(this);
        settings = recordingPrefs;
        appSettings = recordingPrefs;
        appPreferences = recordingPrefs;
        prefs = recordingPrefs;
        settingsManager = recordingPrefs;

        // Result launchers must be registered before the activity is started.
        navigationHelper = new unnamed.StoragePermissionHelper(this, new unnamed.MainActionCallback(10, this));

        viewModel = new ViewModelProvider(this).get(ChannelRepository.class);
        coreViewModel = viewModel;
        vm = viewModel;

        // The database and repositories are opened off the main thread; the controllers that need
        // them are built in runDeferredMainSetup once that job has finished.
        earlyDbSetupJob = BuildersKt.launch(getLifecycleScope(), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, cont) -> {
                    new unnamed.MainActivityInitCoroutine(this).run();
                    return Unit.INSTANCE;
                });
        BuildersKt.launch(getLifecycleScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, cont) -> unnamed.DeferredStartupTaskKt.runDeferredStartup(this, earlyDbSetupJob, cont));

        // New recordings refresh the recordings cache and the group list (MainActivityRunnable 11).
        unnamed.ArtworkRepository.INSTANCE.setMainActivityCallback(() -> new MainActivityRunnable(11, this).run());

        // The spinner is hidden 1.5 s after start (MainActivityAction2 case 1 posts case 3).
        runOnUiThread(new MainActivityAction2(1, this));
    }

    /**
     * Main-thread part of the start-up, after the early database job. Builds the controllers
     * MeshStartupCoroutine needs, lets it wire the rest, then prunes and loads the channel list.
     */
    public void runDeferredMainSetup() {
        if (database == null) {
            // The early job failed; open the database here so the controllers get one.
            new unnamed.MainActivityInitCoroutine(this).run();
        }
        db = database;
        playlistSyncManager = channelRepository;
        playlistSync = channelRepository;
        fileBrowser = networkMonitor;

        paneController = new PaneManager(binding, getAnimationSpeed());
        paneManager = paneController;
        navigator = paneController;
        paneController.overlayState = overlayState;
        screenState = paneController;
        transcodeManager = networkMonitor;
        // The dialog host: EpgLoader's dialog methods read their helpers from these fields (see
        // EpgLoader); the no-argument constructor would fill them with shape values instead.
        overlayDeps = new EpgLoader(0);
        android.view.LayoutInflater inflater = getLayoutInflater();
        overlayDeps.topLeftCorner = this; // the activity, read by the recordings list and dialog rows
        overlayDeps.topEdge = new unnamed.DialogUi(this);
        overlayDeps.topRightCornerSize = new unnamed.DialogViewHelper(this, mainHandler);
        overlayDeps.bottomRightCornerSize = new unnamed.DialogFactory(this, false);
        overlayDeps.bottomLeftCornerSize = new unnamed.ViewModelResolver(this, mainHandler);
        overlayDeps.bottomRightCorner = new unnamed.PinPadController(mainHandler, this, 0);
        overlayDeps.rightEdge = new unnamed.SmbBrowser(this, inflater);
        overlayDeps.leftEdge = new unnamed.PlaylistDialogs(this, inflater);
        overlayDeps.bottomEdge = new unnamed.SearchHistoryManager(this, inflater);
        epgLoader = overlayDeps;
        sessionGuard = new RecordingManager(this);
        recordingManager = sessionGuard;
        streamManager = new PlaybackManager2(this);
        channelSwitcher = new unnamed.ChannelSwitcher(this);
        playbackManager = new PlaybackManager(this);
        // The stall watchdog of the player tracker (PlaybackManager2 resets it before each start).
        watchdog = playbackManager.playbackTracker.watchdog;
        groupState = new GroupListManager(this);
        groupListManager = groupState;
        groupsController = groupState;
        fragment = groupState;
        syncOffsetStore = new unnamed.AudioSyncStore(this);
        postJumpTracker = new AlphabetSidebar(binding.alphabetSidebar, binding.channelsList);
        alphabetSidebar = postJumpTracker;
        voiceCommandHandler = new VoiceSearchController(this, database, this);
        prewarmManager = null;

        BuildersKt.launch(getLifecycleScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, cont) -> unnamed.MainActivityExtKt.runMainSetup(this, cont));
    }

    /** Called by MainActivityExtKt.runMainSetup once MeshStartupCoroutine has run. */
    public void onControllersReady() {
        overlayController = overlayManager;
        overlayPanel = overlayManager;
        epgDetailController = epgRepository;
        detailController = epgRepository;
        epgGridController = ctrlFocusHelper;
        settingsScreen = dialogPresenter;
        groupItemActionHandler = settingsStore;
        multiview = remoteState;
        playlistState = currentProfile;
        playlistManager = currentProfile;
        // MeshStartupCoroutine built it (with the silent start's listeners) as recordingCoordinator.
        prewarmManager = recordingCoordinator;
        initDone.complete(Unit.INSTANCE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lastActivityMillis = 0L;
        if (!usbReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_REMOVED);
            filter.addDataScheme("file");
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(usbMountReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(usbMountReceiver, filter);
            }
            usbReceiverRegistered = true;
        }
        if (pvrWatchdogJob == null || !pvrWatchdogJob.isActive()) {
            pvrWatchdogJob = BuildersKt.launch(getLifecycleScope(), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (scope, cont) -> new unnamed.PvrWatchdogLoop(this).run(cont));
        }
        onResumeCheck();
    }

    @Override
    protected void onPause() {
        if (pvrWatchdogJob != null) {
            pvrWatchdogJob.cancel(null);
            pvrWatchdogJob = null;
        }
        if (streamManager != null) {
            streamManager.saveVodPosition();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (usbReceiverRegistered) {
            try {
                unregisterReceiver(usbMountReceiver);
            } catch (IllegalArgumentException e) {
                // already unregistered
            }
            usbReceiverRegistered = false;
        }
        mainHandler.removeCallbacksAndMessages(null);
        unnamed.ArtworkRepository.INSTANCE.setMainActivityCallback(null);
        super.onDestroy();
    }

    /** Re-checks playback and the home server after the activity came back to the front. */
    public void onResumeCheck() {
        if (streamManager == null) {
            return;
        }
        ExoPlayer player = getPlayer();
        if (player != null && streamManager.currentItem != null && player.getPlaybackState() == 1) {
            player.prepare();
        }
    }

    /** Settings panel finished its exit animation: give the focus back to the channel list. */
    public void onExitCompleted() {
        if (binding != null) {
            binding.channelsList.requestFocus();
        }
    }

    public <I, O> ActivityResultLauncher<I> registerForResult(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }

    /** Suspends until the start-up wiring has finished; false when timeoutMs passed first. */
    public Object awaitInitialized(long timeoutMs, Continuation<? super Boolean> completion) {
        return unnamed.MainActivityExtKt.awaitInitialized(this, timeoutMs, completion);
    }

    public LifecycleCoroutineScope getLifecycleScope() {
        return LifecycleOwnerKt.getLifecycleScope(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = data != null ? data.getData() : null;
        if (requestCode == REQUEST_VPN_PREPARE) {
            if (resultCode == RESULT_OK && pendingVpnServer != null) {
                applyVpnProfile(pendingVpnServer, pendingVpnUser);
            }
            pendingVpnServer = null;
            pendingVpnUser = null;
            return;
        }
        if (resultCode != RESULT_OK || uri == null) {
            pendingFileCallback = null;
            if (requestCode == REQUEST_WIREGUARD_CONFIG) {
                // Cancelled picker (ConfirmAction): the target playlist must not stay armed.
                vpnImportPlaylistId = -1L;
            }
            return;
        }
        if (requestCode == REQUEST_BACKUP_CREATE || requestCode == REQUEST_BACKUP_OPEN) {
            unnamed.MainActivityExtKt.onBackupDocument(this, requestCode == REQUEST_BACKUP_CREATE, uri);
        } else if (requestCode == REQUEST_WIREGUARD_CONFIG) {
            // A WireGuard config picked for a playlist (ImportWireGuardConfig resets the id).
            unnamed.MainActivityExtKt.launchImportWireGuardConfig(this, uri);
        }
        unnamed.ValueFunction callback = pendingFileCallback;
        pendingFileCallback = null;
        if (callback != null) {
            callback.invoke(uri);
        }
    }

    // ================================================================ keys

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        lastInputTime = SystemClock.uptimeMillis();
        MainKeyDispatcher router = keyRouter;
        if (router != null) {
            // Keys the dispatcher leaves alone reach the framework through its default handler
            // (handleKeyEvent below), so the framework is not asked a second time here.
            return router.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Default key handling for keys that MainKeyDispatcher and KeyEventHandler leave alone
     * (ActivityCallback2 case 19): the framework's own dispatch.
     */
    public static boolean handleKeyEvent(MainActivity activity, KeyEvent event) {
        return activity.superDispatchKeyEvent(event);
    }

    public void setInputSuspended(boolean suspended) {
        this.inputSuspended = suspended;
    }

    /** A key that reached the screen while the remote was idle: it only wakes the screen up. */
    public boolean handleRemoteKey(KeyEvent event) {
        lastInputTime = SystemClock.uptimeMillis();
        return true;
    }

    /** No key reached the screen during the last 5 s (lastKeyDownTime is the last clicked channel id). */
    public boolean isRemoteIdle() {
        return SystemClock.uptimeMillis() - lastInputTime > 5000L;
    }

    // ================================================================ layout / UI

    public PlayerOverlayBinding getBinding() {
        return binding;
    }

    public void resetToolbarPosition() {
        if (binding == null) {
            return;
        }
        binding.activeGroupHeader.setTranslationY(0f);
        binding.activeChannelHeader.setTranslationY(0f);
    }

    public void refreshToolbarLayout() {
        if (binding == null) {
            return;
        }
        binding.activeGroupHeader.requestLayout();
        binding.activeChannelHeader.requestLayout();
    }

    public void hideLoadingIndicator() {
        if (binding == null) {
            return;
        }
        binding.loadingProgress.setVisibility(View.GONE);
        binding.startupLogoText.setVisibility(View.GONE);
    }

    /** Shows the custom toast; MainActivityRunnable 13/14 fade it out and hide it. */
    public void showNotification(String message) {
        if (binding == null || message == null) {
            return;
        }
        if (pendingAction != null) {
            mainHandler.removeCallbacks(pendingAction);
        }
        binding.customToastMessage.setText(message);
        binding.customToastContainer.animate().cancel();
        binding.customToastContainer.setAlpha(1f);
        binding.customToastContainer.setVisibility(View.VISIBLE);
        pendingAction = new MainActivityRunnable(13, this);
        mainHandler.postDelayed(pendingAction, 3000L);
    }

    public void populateIconMenu() {
        if (remoteNavigator != null) {
            remoteNavigator.setupViews();
        }
    }

    public void refreshContent() {
        if (groupState != null) {
            groupState.loadGroups2(-1, true, false);
        }
        loadChannels(-1, false, false);
    }

    public void refreshUi() {
        if (dialogPresenter != null) {
            dialogPresenter.applyBackgrounds();
        }
        refreshContent();
    }

    // ================================================================ panes

    public PaneManager getPaneController() {
        return paneController;
    }

    /** Opens (true) or closes (false) the channel menu drawer. */
    public void toggleMenu(boolean open) {
        if (paneController == null) {
            return;
        }
        if (open) {
            paneController.openDrawer();
        } else {
            binding.drawerLayout.closeDrawers();
        }
    }

    public void openChannelMenu() {
        if (paneController == null) {
            return;
        }
        paneController.showPaneAndFocusChannels();
    }

    /** Drawer hidden (pane onHiddenCallback): MainActivityCallback case 27. */
    public void onRemoteMenuHidden() {
        new unnamed.MainActivityCallback(27, this).invoke();
    }

    /** Settings screen: move to the next overlay style and redraw the channel overlay. */
    public void onSelectNextOverlay() {
        if (overlayManager != null) {
            overlayManager.restartOverlayTimer();
        }
    }

    /** Multiview asks for the menu: open the channel drawer. */
    public void requestVisibleMenu() {
        openChannelMenu();
    }

    // ================================================================ focus

    /** Focus may be restored only while no edit mode and no dialog holds the focus. */
    public boolean canRestoreFocus() {
        if (binding == null || inputSuspended || searchActive) {
            return false;
        }
        return binding.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START);
    }

    public void focusChannelAt(int index, RecyclerView.Adapter adapter) {
        if (binding == null || index < 0 || adapter == null || index >= adapter.getItemCount()) {
            return;
        }
        binding.channelsList.setSelectedPosition(index);
        binding.channelsList.post(new MainActivityTask(index, this, 1));
    }

    public void postFocusRefresh() {
        if (binding == null) {
            return;
        }
        int pos = pendingFocusPos >= 0 ? pendingFocusPos : binding.channelsList.getSelectedPosition();
        if (pos >= 0) {
            binding.channelsList.post(new MainActivityTask(pos, this, 8));
        }
    }

    // ================================================================ player

    public ExoPlayer getPlayer() {
        PlaybackManager2 manager = streamManager;
        return manager != null ? manager.player : null;
    }

    public ExoPlayer currentPlayer() {
        return getPlayer();
    }

    /** The player under the overlay (StartRecordingSuspend seeks it after a resume). */
    public ExoPlayer getOverlayPlayer() {
        return getPlayer();
    }

    /**
     * After the detail pane opened for a captured item: the upcoming EPG list takes its first
     * programme row (MainActivityRunnable 15, as after a series click).
     */
    public void startStreamInfoRefresh() {
        new MainActivityRunnable(15, this).run();
    }

    /** The player view that shows the stream now (the secure one for DRM streams). */
    public PlayerView getActivePlayerView() {
        if (binding == null) {
            return null;
        }
        return binding.playerViewSecure.getVisibility() == View.VISIBLE ? binding.playerViewSecure : binding.playerViewStandard;
    }

    public View getPlayerView() {
        return getActivePlayerView();
    }

    /** Zap delay for live items (VOD waits 400 ms, set by its callers). */
    public long getDefaultDuration() {
        int tier = getHardwareClass();
        return tier == 0 ? 600L : tier == 1 ? 400L : 250L;
    }

    public Channel getCurrentChannel() {
        PlaybackManager2 manager = streamManager;
        return manager != null ? manager.currentItem : null;
    }

    public boolean isMuted() {
        ExoPlayer player = getPlayer();
        return player != null && player.getVolume() == 0f;
    }

    public boolean isReady() {
        ExoPlayer player = getPlayer();
        return player != null && player.getPlaybackState() == 3;
    }

    public void togglePlayPause() {
        ExoPlayer player = getPlayer();
        if (player == null) {
            return;
        }
        boolean playing = player.getPlayWhenReady();
        player.setPlayWhenReady(!playing);
        handlePlaybackState(true, !playing, null);
    }

    /** Reacts to a play/pause change: shows the paused overlay and the play/pause state. */
    public void handlePlaybackState(boolean fromUser, boolean isPlaying, Long keyTime) {
        if (binding == null) {
            return;
        }
        binding.pauseOverlay.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        if (fromUser && overlayManager != null) {
            overlayManager.restartOverlayTimer();
        }
        if (keyTime != null) {
            lastKeyTime = keyTime;
        }
    }

    public static void handlePlaybackState$default(MainActivity activity, boolean fromUser, boolean isPlaying, Long keyTime, int mask) {
        if ((mask & 1) != 0) {
            fromUser = false;
        }
        if ((mask & 4) != 0) {
            keyTime = null;
        }
        activity.handlePlaybackState(fromUser, isPlaying, keyTime);
    }

    /** Play key: the focused row is played, or the current stream is restarted. */
    public void playRecordingOrStream() {
        ChannelItem item = focusedItem();
        if (item != null) {
            playChannel(item.channel, false);
            return;
        }
        Channel current = getCurrentChannel();
        if (current != null) {
            playChannel(current, false);
        }
    }

    /** Plays the focused row of the channel list. */
    public void playSelectedStream() {
        ChannelItem item = focusedItem();
        if (item != null) {
            playChannel(item.channel, false);
        }
    }

    private ChannelItem focusedItem() {
        if (binding == null) {
            return null;
        }
        int pos = binding.channelsList.getSelectedPosition();
        List<ChannelItem> list = visibleChannels;
        if (pos < 0 || list == null || pos >= list.size() || "RADAR_HEADER".equals(list.get(pos).channel.url)) {
            return null;
        }
        return list.get(pos);
    }

    public void playChannel(Channel channel, boolean isBackground) {
        if (channel == null || streamManager == null) {
            return;
        }
        streamManager.playItem(channel, true, false, !isBackground);
    }

    public void preparePlayback(Channel channel) {
        if (channel == null || streamManager == null) {
            return;
        }
        streamManager.playItem(channel, true, false, false);
    }

    /** Seeks the player; null resumes at the live edge. */
    public void seekToPosition(Long positionMs) {
        ExoPlayer player = getPlayer();
        if (player == null) {
            return;
        }
        if (positionMs == null) {
            player.seekToDefaultPosition();
        } else {
            player.seekTo(positionMs);
        }
    }

    public void restoreChannelPlayback(Channel channel, long positionMs) {
        if (channel == null || streamManager == null) {
            return;
        }
        streamManager.pendingSeekPosition = positionMs;
        streamManager.playItem(channel, true, true, true);
    }

    /** PlayerScreenBinder "go": switches to the channel at idx of the visible list. */
    public void go(int idx, boolean last) {
        List<ChannelItem> list = visibleChannels;
        if (list == null || list.isEmpty()) {
            return;
        }
        int index = last ? list.size() - 1 : Math.max(0, Math.min(idx, list.size() - 1));
        playChannel(list.get(index).channel, false);
    }

    /** A backup stream of the current channel was picked in the failover list. */
    public void onBackupStreamSelected(Object stream) {
        if (stream instanceof Channel) {
            playChannel((Channel) stream, false);
        } else if (stream instanceof ChannelItem) {
            playChannel(((ChannelItem) stream).channel, false);
        }
    }

    public void updateOverlayControls() {
        ExoPlayer player = getPlayer();
        handlePlaybackState(false, player == null || player.getPlayWhenReady(), null);
    }

    /** MainActionCallback after a theme/display change: redraws the player overlay. */
    public void updatePlayerUi(boolean restartOverlay, boolean refreshLabels, String reason) {
        if (overlayManager == null) {
            return;
        }
        if (restartOverlay || refreshLabels) {
            overlayManager.restartOverlayTimer();
        }
    }

    public static void updatePlayerUiDefault(MainActivity activity, boolean restartOverlay, boolean refreshLabels, Object reason, int mask) {
        if ((mask & 1) != 0) {
            restartOverlay = false;
        }
        if ((mask & 2) != 0) {
            refreshLabels = false;
        }
        if ((mask & 4) != 0) {
            reason = null;
        }
        activity.updatePlayerUi(restartOverlay, refreshLabels, (String) reason);
    }

    /** Static bridge of updatePlayerUi under its R8 name (MainActivityAction cases 14-16). */
    public static void playbackWatchdog(MainActivity activity, boolean restartOverlay, boolean refreshLabels, Object reason, int mask) {
        updatePlayerUiDefault(activity, restartOverlay, refreshLabels, reason, mask);
    }

    // ================================================================ channels / groups

    /** The group whose channels are shown: the group list's current category once it exists. */
    public String getCurrentGroup() {
        return groupState != null ? groupState.getCurrentCategory() : currentGroup;
    }

    public void setCurrentGroup(String group) {
        this.currentGroup = group;
        if (groupState != null) {
            groupState.setCurrentCategory(group);
        }
    }

    /** The playing group's name: the one a hand-over set, else the group shown now. */
    public String currentGroupName() {
        return currentGroupName != null ? currentGroupName : getCurrentGroup();
    }

    public String getSelectedGroup() {
        GroupListManager manager = groupState;
        String category = manager != null ? manager.getCurrentCategory() : null;
        return category != null ? category : currentGroup;
    }

    public List<ChannelItem> getVisibleChannels() {
        return visibleChannels;
    }

    /** The shown channel rows under the name the recording list uses (same list as visibleChannels). */
    public List<ChannelItem> getChannelList() {
        return visibleChannels;
    }

    public void setChannelList(List<ChannelItem> channels) {
        this.visibleChannels = channels;
    }

    public void setSelectedGroup(String group) {
        setCurrentGroup(group);
    }

    public List<String> getGroupList() {
        GroupListManager manager = groupState;
        return manager != null ? manager.getGroups() : Collections.emptyList();
    }

    public boolean hasLinkMenu() {
        return linkMenu != null;
    }

    /**
     * The screen's back/close chain (BACK outside the panes, voice "exit", sleep timer):
     * GridNavigator.handleBack leaves the edit modes and the drawer first, then exits on a second press.
     */
    public void clearLinkMenu() {
        if (linkMenu != null) {
            linkMenu.handleBack();
        }
    }

    /** Selects the group row at position (-1 = keep/auto) and loads its channels. */
    public void selectGroup(int position) {
        GroupListManager manager = groupState;
        if (manager == null) {
            return;
        }
        List<String> groups = manager.getGroups();
        if (position >= 0 && position < groups.size()) {
            setCurrentGroup(groups.get(position));
            loadChannels(0, false, false);
        }
        manager.loadGroups2(position, false, false);
    }

    /**
     * Reloads the channels of the current group. index is the row to focus afterwards (negative
     * keeps the current focus), fromScroll marks a paging load, forceReload resubmits the list even
     * when it did not change.
     */
    public void loadChannels(int index, boolean fromScroll, boolean forceReload) {
        String group = getCurrentGroup();
        if (group == null) {
            return;
        }
        if (index >= 0) {
            pendingFocusPos = index;
        }
        if (forceReload) {
            this.forceReload = true;
        }
        lastLoadIndex = index;
        Job previous = channelListJob;
        if (previous != null && !fromScroll) {
            previous.cancel(null);
        }
        channelListJob = BuildersKt.launch(getLifecycleScope(), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, cont) -> new unnamed.LoadChannelsCoroutine(this, group, fromScroll).run(cont));
    }

    public static void loadChannels$default(MainActivity activity, int index, boolean fromScroll, boolean forceReload, int mask) {
        if ((mask & 1) != 0) {
            index = 0;
        }
        if ((mask & 2) != 0) {
            fromScroll = false;
        }
        if ((mask & 4) != 0) {
            forceReload = false;
        }
        activity.loadChannels(index, fromScroll, forceReload);
    }

    /** Kotlin callers' form of loadChannels$default (ClearHistoryCoroutine). */
    public static void loadChannels(MainActivity activity, int index, boolean fromScroll, boolean forceReload, int mask) {
        loadChannels$default(activity, index, fromScroll, forceReload, mask);
    }

    public static void loadChannelsDefault(MainActivity activity, int index, boolean fromScroll, boolean forceReload, int mask) {
        loadChannels$default(activity, index, fromScroll, forceReload, mask);
    }

    public static void refreshChannelList(MainActivity activity, int index, boolean fromScroll, boolean forceReload, int mask) {
        loadChannels$default(activity, index, fromScroll, forceReload, mask);
    }

    /**
     * The channel flow emitted a list (ObserveChannelFlow): the loading has ended. The list itself
     * is applied by ChannelGroupUpdater, which collects the same flow (MainObserverCollector).
     */
    public void finishLoading(List<? extends ChannelItem> items) {
        if (items == null || binding == null) {
            return;
        }
        binding.loadingProgress.setVisibility(View.GONE);
    }

    /** Channel adapter selection: remembers the row and shows its details. */
    public void onChannelSelected(Object adapter, int index) {
        List<ChannelItem> list = visibleChannels;
        if (index < 0 || list == null || index >= list.size()) {
            return;
        }
        lastLoadIndex = index;
        if (epgRepository != null) {
            epgRepository.requestDetailLoad(list.get(index));
        }
    }

    /** Startup resume: opens the given group. */
    public void onChannelSelected(String group) {
        if (group == null) {
            return;
        }
        setCurrentGroup(group);
        selectGroup(-1);
        loadChannels(0, false, false);
    }

    public void onChannelAiringChanged(ChannelAdapter adapter, long channelId, boolean isAiring) {
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "EPG_UPDATE");
        }
    }

    public void onChannelLoadingChanged(ChannelAdapter adapter, boolean loading) {
        if (binding != null) {
            binding.loadingProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public void onLongPressSelect(ChannelAdapter adapter, Channel channel, boolean selected) {
        if (selected && channel != null && epgRepository != null) {
            int pos = adapter.getFocusedPosition();
            if (pos >= 0 && pos < visibleChannels.size()) {
                epgRepository.requestDetailLoad(visibleChannels.get(pos));
            }
        }
    }

    /** Voice search found a channel: its row is selected and the channel played. */
    public void showChannel(Channel channel) {
        if (channel == null) {
            return;
        }
        List<ChannelItem> list = visibleChannels;
        for (int i = 0; list != null && i < list.size(); i++) {
            Channel candidate = list.get(i).channel;
            if (candidate != null && candidate.id == channel.id) {
                binding.channelsList.setSelectedPosition(i);
                break;
            }
        }
        playChannel(channel, false);
    }

    /** Opens the search dialog with the query filled in (voice search without a channel match). */
    public void openSearch(String query) {
        new unnamed.OpenSearchTask(this, query, 3).run();
    }

    public void showChannelDetail(ChannelItem item) {
        if (item != null && epgRepository != null) {
            epgRepository.requestDetailLoad(item);
        }
    }

    public void showPlaylistSettings() {
        if (playlistRepository != null) {
            playlistRepository.showSourceDialog(null);
        }
    }

    public void refreshPlaylistsList() {
        if (currentProfile != null) {
            currentProfile.refreshPlaylistsList();
        }
    }

    public void loadPlaylists() {
        refreshPlaylistsList();
        if (playlistRepository != null) {
            playlistRepository.updatePlaylistAdapterList();
        }
    }

    public void refreshAllPlaylistMetadata() {
        refreshPlaylistsList();
        if (groupState != null) {
            groupState.loadGroups2(-1, true, false);
        }
    }

    /** Undo of a channel removal: the channel in pendingDelete is shown again. */
    public void undoChannelRemove() {
        Object removed = pendingDelete;
        Channel channel = removed instanceof ChannelItem ? ((ChannelItem) removed).channel
                : removed instanceof Channel ? (Channel) removed : null;
        if (channel == null) {
            return;
        }
        pendingDelete = null;
        unnamed.MainActivityExtKt.unhideChannel(this, channel);
    }

    public void onPlaylistDeleted() {
        setCurrentGroup(null);
        refreshAllPlaylistMetadata();
        loadChannels(0, false, true);
    }

    public void onProvidersUpdated() {
        refreshAllPlaylistMetadata();
    }

    public void onChannelSearchChanged() {
        if (groupState != null) {
            groupState.loadGroups2(-1, true, true);
        }
        loadChannels(-1, false, false);
    }

    public void applyFiltersInstantly() {
        forceReload = true;
        if (groupState != null) {
            groupState.loadGroups2(-1, true, true);
        }
        loadChannels(-1, false, true);
    }

    public void syncPlaylist(Object playlist) {
        if (channelRepository != null && playlist instanceof unnamed.PlaylistEntity) {
            unnamed.PlaylistEntity entity = (unnamed.PlaylistEntity) playlist;
            channelRepository.syncPlaylist(entity.id, entity.playlistSyncIntervalHours, true);
        }
    }


    public void onPlaylistSyncWorkInfos(List<WorkInfo> infos) {
        new SyncResultObserver(1, this).onChanged(infos);
    }

    public void onEpgSyncWorkInfos(List<WorkInfo> infos) {
        new SyncResultObserver(0, this).onChanged(infos);
    }

    // ================================================================ EPG

    public void showEpgTitle(String title) {
        if (binding != null) {
            binding.activeChannelHeader.setText(title);
        }
    }

    public void showUpcomingEpg(Channel channel, long delayMs) {
        if (channel == null || epgRepository == null) {
            return;
        }
        Runnable show = () -> {
            ChannelItem item = null;
            for (ChannelItem candidate : visibleChannels) {
                if (candidate.channel != null && candidate.channel.id == channel.id) {
                    item = candidate;
                    break;
                }
            }
            if (item != null) {
                epgRepository.requestDetailLoad(item);
            }
        };
        if (delayMs <= 0L) {
            show.run();
        } else {
            mainHandler.postDelayed(show, delayMs);
        }
    }

    public void showUpcomingEpg(Channel channel) {
        showUpcomingEpg(channel, 0L);
    }

    /** Reloads the EPG detail of the focused row. */
    public void refreshEpgData() {
        ChannelItem item = focusedItem();
        if (item != null && epgRepository != null) {
            epgRepository.requestDetailLoad(item);
        }
    }

    /** ChannelActionDialog: the EPG of the focused row changed; true also clears the detail. */
    public void requestEPGRefresh(Object clear) {
        if (epgRepository != null && Boolean.TRUE.equals(clear)) {
            epgRepository.clearDetail();
        }
        refreshEpgData();
    }

    /** MainKeyDispatcher: the EPG menu jumps back to the programme airing now. */
    public void resetEpgMenuToNow() {
        if (ctrlFocusHelper != null) {
            ctrlFocusHelper.updateStickyHeader(System.currentTimeMillis(), null);
        }
    }

    public static Object buildRecordingEpg(MainActivity activity, Channel channel, Continuation<Object> completion) {
        return unnamed.MainActivityExtKt.buildRecordingEpg(activity, channel, completion);
    }

    public Object buildRecordingEpg(Channel channel, Continuation<Object> completion) {
        return buildRecordingEpg(this, channel, completion);
    }

    // ================================================================ recordings

    /** After a WebDAV or SMB movie list was added (ActivityCallback2 11, 12): the group and channel lists are reloaded. */
    public void startRecording() {
        applyFiltersInstantly();
    }

    /**
     * Runs a recording action only when its target can be written: a target in shared storage
     * needs all-files access on Android 11+, which is requested first.
     */
    public void guardLocalTarget(Runnable action) {
        String path = recordingPrefs != null ? recordingPrefs.getRecordingTargetPath() : "";
        boolean shared = "LOCAL_INTERNAL".equals(path) || (path.startsWith("/") && !path.contains("/Android/data/"));
        if (shared && Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
            try {
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } catch (Exception e) {
                startActivity(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"));
            }
            return;
        }
        action.run();
    }

    /** Looks for mounted removable storage and offers it as recording target. */
    public void detectUsbStorage() {
        if (dialogPresenter != null) {
            dialogPresenter.loadSettings();
            unnamed.AppUtils3.refreshRecordingTargets(dialogPresenter);
        }
    }

    public void onChannelRecordToggle() {
        Channel channel = getCurrentChannel();
        if (channel == null || sessionGuard == null) {
            return;
        }
        // Named after the programme running now when the guide has one (as the upcoming list's record), else after the channel.
        unnamed.EpgEntry running = unnamed.EpgCacheStore.getCurrentProgramForChannel(channel, System.currentTimeMillis() - playlistTimeshiftMs);
        guardLocalTarget(new unnamed.RecordToggleAction(this, channel, running != null ? running.title : channel.name, 1)::invoke);
    }

    public void onRecordingDeleted() {
        pendingRecordingRefresh = true;
        new MainActivityRunnable(11, this).run();
    }

    // ================================================================ settings

    /** Device performance class: 0 low, 1 middle, 2 high. */
    public int getHardwareClass() {
        if (hardwareTier < 0) {
            hardwareTier = AppUtils2.detectPerformanceClass(this);
        }
        return hardwareTier;
    }

    /** Layout mode of the channel list, named after the current group ("ViP" shows EPG entries). */
    public String getLayoutMode() {
        return getCurrentGroup();
    }

    public int getAnimationSpeed() {
        return getHardwareClass();
    }

    public int getOverlayStyle() {
        return 1;
    }


    /** Autostart permission chain (AutostartPermissionCheckCoroutine, 10 s after start). */
    public void checkAutostartPermission(Context context) {
        unnamed.AppUtils.maybeRequestMissingPermissions(context);
    }

    // ================================================================ database

    public AppDatabase getDatabase() {
        return database;
    }

    public ChannelRepository getViewModel() {
        return viewModel;
    }

    public PlaylistDao playlistDao() {
        return database.playlistDao();
    }

    // ================================================================ VPN / remote

    /** Stops the remote-control (home) server, HTTP and HTTPS. */
    public void stopHomeServer() {
        unnamed.ServerState.getInstance(this).stop();
    }

    public void applyVpnProfile(Object vpnServer, String vpnUser) {
        unnamed.StreamManager.applyAutoVpn(this, vpnServer != null ? String.valueOf(vpnServer) : null, vpnUser);
    }



    public void refreshChannelLinks(Object channels) {
        if (linkMenu != null) {
            linkMenu.applyGridLayout(binding.rootLayout.isInTouchMode());
        }
    }

}
