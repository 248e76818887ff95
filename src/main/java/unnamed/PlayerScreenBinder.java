/*
 * Wires up MainActivity's player overlay screen. The constructor stores the binding, controllers
 * and callbacks, and setupViews then configures the three RecyclerViews, the touch and gesture
 * handling, and the focus, click and focus-order rules of the overlay buttons. A main-looper
 * Handler owned by this binder drives the auto-hide timer: resetHideTimer reposts hideRunnable
 * using the full-EPG timeout from AppSettings. The sleep-timer methods instead work on the
 * activity's own handler and its pendingRunnable and lastKeyTime fields. updateTextColor follows
 * the preview toggle preference and is first applied from setupViews.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.Iterator;
import java.util.List;

/**
 * Binder for player screen.
 */
public final class PlayerScreenBinder {
    public final MainActivity activity;
    public final PlayerOverlayBinding binding;
    public final PlaybackManager playbackManager;
    public final AppSettings settings;
    public final EpgLoader dialogs;
    public final EpgOverlayController overlayController;
    public final MultiViewManager multiView;
    public final EpgDetailController detailController;
    public final TimeshiftController timeshift;
    public final MainActivityCallback channelCallback;
    public final MainActivityCallback epgCallback;
    public final MainActivityCallback primaryCallback;
    public final MainActivityCallback secondaryCallback;
    public final MainActivityCallback tertiaryCallback;
    public final MainActivityCallback quaternaryCallback;
    public final MainActivityCallback quinaryCallback;
    public final MainActivityCallback senaryCallback;
    public final MainActivityCallback septenaryCallback;
    public final MainActivityCallback octonaryCallback;

    /**
     * Main-looper handler created in the constructor; within this class it schedules only
     * hideRunnable.
     */
    public final Handler mainHandler;
    public final PlayerAnalyticsBinder analyticsBinder;
    /**
     * TaskRunnable3 built with code 15 and this binder; resetHideTimer removes it and queues it
     * again.
     */
    public final TaskRunnable3 hideRunnable;
    public final HandoffCallback handoffA;
    public final HandoffCallback handoffB;

    /** The running sleep timer's task, posted on mainHandler; null while no timer runs. */
    public Runnable sleepTimerTask;

    /**
     * Stops the running sleep timer, if any (SettingsActionHandler): the activity's pending timer
     * and its deadline (lastKeyTime, the countdown of the sleep dialog) are cleared.
     */
    public final void cancelSleepTimer() {
        // Removes the pending runnable from the activity's handler before clearing the field, so a
        // timer that is already scheduled cannot fire later.
        Runnable pending = activity.pendingRunnable;
        if (pending != null) {
            activity.mainHandler.removeCallbacks(pending);
        }
        activity.pendingRunnable = null;
        activity.lastKeyTime = 0L;
        sleepTimerTask = null;
    }

    /**
     * Runs task after delayMs on the main thread as the sleep timer (SettingsActionHandler), through
     * HandoffCallback 7: a negative delay means the end of the current programme (EPG) or film.
     */
    public final void startSleepTimer(Runnable task, long delayMs) {
        // The task is recorded here, while the actual scheduling is done by a new HandoffCallback
        // created on each call.
        sleepTimerTask = task;
        new HandoffCallback(7, activity).invoke(task, delayMs);
    }

    /**
     * Stores each collaborator unchanged. Only mainHandler, analyticsBinder and hideRunnable are
     * created here, and the analytics binder gets the overlay binding, channelCallback and a
     * BackgroundListener bound to this binder with code 0.
     */
    public PlayerScreenBinder(MainActivity mainActivity, PlayerOverlayBinding playerOverlayBinding, AppSettings appSettings, EpgLoader dialogManager, EpgOverlayController epgOverlayController, MultiViewManager multiView, PlaybackManager playbackManager, EpgDetailController detailController, TimeshiftController timeshift, MainActivityCallback channelCallback, MainActivityCallback epgCallback, HandoffCallback handoffA, MainActivityCallback primaryCallback, MainActivityCallback secondaryCallback, MainActivityCallback tertiaryCallback, MainActivityCallback quaternaryCallback, MainActivityCallback quinaryCallback, MainActivityCallback senaryCallback, MainActivityCallback septenaryCallback, MainActivityCallback octonaryCallback, HandoffCallback handoffB) {
        this.activity = mainActivity;
        this.binding = playerOverlayBinding;
        this.settings = appSettings;
        this.dialogs = dialogManager;
        this.overlayController = epgOverlayController;
        this.multiView = multiView;
        this.playbackManager = playbackManager;
        this.detailController = detailController;
        this.timeshift = timeshift;
        this.channelCallback = channelCallback;
        this.epgCallback = epgCallback;
        this.handoffA = handoffA;
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = secondaryCallback;
        this.tertiaryCallback = tertiaryCallback;
        this.quaternaryCallback = quaternaryCallback;
        this.quinaryCallback = quinaryCallback;
        this.senaryCallback = senaryCallback;
        this.septenaryCallback = septenaryCallback;
        this.octonaryCallback = octonaryCallback;
        this.handoffB = handoffB;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.analyticsBinder = new PlayerAnalyticsBinder(playerOverlayBinding, channelCallback, new BackgroundListener(this, 0));
        this.hideRunnable = new TaskRunnable3(15, this);
    }

    /**
     * Restarts the auto-hide countdown. Any queued hideRunnable is removed first, so repeated
     * calls never stack. The full-EPG timeout preference (default 60) then passes through
     * applyMasterTimeout, and a positive result is treated as seconds: 60 gives a 60,000 ms delay,
     * while 0 or a negative value leaves no timer.
     */
    public final void resetHideTimer() {
        this.mainHandler.removeCallbacks(this.hideRunnable);
        AppSettings appSettings = this.settings;
        int iApplyMasterTimeout = appSettings.applyMasterTimeout(appSettings.prefs.getInt(appSettings.keyTimeoutFullEpgView, 60));
        if (iApplyMasterTimeout > 0) {
            this.mainHandler.postDelayed(this.hideRunnable, iApplyMasterTimeout * 1000L);
        }
    }

    public final void setupViews() {
        PlayerOverlayBinding playerOverlayBinding = this.binding;
        // The quick actions, the full EPG scroll and the detail container start hidden (8 is
        // View.GONE) before the overlay controller's hideAll runs.
        playerOverlayBinding.quickActionsOverlay.setVisibility(8);
        View fullEpgScroll = playerOverlayBinding.fullEpgScroll;
        fullEpgScroll.setVisibility(8);
        View epgDetailContainer = playerOverlayBinding.epgDetailContainer;
        epgDetailContainer.setVisibility(8);
        this.overlayController.hideAll();
        final RecyclerView recyclerView = playerOverlayBinding.channelsList;
        // Item animators are switched off on all three lists; the upcoming list also keeps a fixed
        // size and caches 20 off-screen item views.
        recyclerView.setItemAnimator(null);
        final RecyclerView recyclerView2 = playerOverlayBinding.groupsList;
        recyclerView2.setItemAnimator(null);
        final RecyclerView recyclerView3 = playerOverlayBinding.upcomingEpgList;
        recyclerView3.setItemAnimator(null);
        recyclerView3.setHasFixedSize(true);
        recyclerView3.setItemViewCacheSize(20);
        // The channel and group lists are set up alike: fixed size, no animator, children and
        // padding clipped, and overscroll mode 2 (View.OVER_SCROLL_NEVER).
        for (RecyclerView recyclerView4 : new RecyclerView[]{recyclerView, recyclerView2}) {
            recyclerView4.setHasFixedSize(true);
            recyclerView4.setItemAnimator(null);
            recyclerView4.setClipChildren(true);
            recyclerView4.setClipToPadding(true);
            recyclerView4.setOverScrollMode(2);
        }
        final MainActivity mainActivity = this.activity;
        // Mode type 4 is Configuration.UI_MODE_TYPE_TELEVISION. On any other device all three
        // lists get vertical (orientation 1), non-reversed LinearLayoutManagers; on a TV their
        // current layout managers are left as they are.
        if (((UiModeManager) mainActivity.getSystemService("uimode")).getCurrentModeType() != 4) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity, 1, false));
            recyclerView2.setLayoutManager(new LinearLayoutManager(mainActivity, 1, false));
            recyclerView3.setLayoutManager(new LinearLayoutManager(mainActivity, 1, false));
        }
        final EpgGridController controllerFocusHelper = mainActivity.ctrlFocusHelper;
        playerOverlayBinding.drawerLayout.addDrawerListener(new MainDrawerListener(playerOverlayBinding, mainActivity));
        final MainActivityCallback epgCallback = this.epgCallback;
        final EpgOverlayController epgOverlayController = this.overlayController;
        final TapAction tapAction = new TapAction(epgCallback, playerOverlayBinding, mainActivity, epgOverlayController, this.detailController, this.quinaryCallback, 0);
        final AudioManager audioManager = (AudioManager) mainActivity.getSystemService("audio");
        final float density = mainActivity.getResources().getDisplayMetrics().density;
        // A separate main-looper handler and four Holder boxes are shared by the gesture
        // controller and the player-view touch listeners. The local hideRunnable here is a
        // ViewFadeTask on the first holder and is distinct from the field of the same name.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Holder holder = new Holder(0);
        final Holder holder2 = new Holder(0);
        final Holder holder3 = new Holder(0);
        final Holder holder4 = new Holder(0);
        final ViewFadeTask hideRunnable = new ViewFadeTask(holder, 1);
        final MainActivityCallback channelCallback = this.channelCallback;
        GestureController gestureController = new GestureController(playerOverlayBinding, mainActivity, epgOverlayController, audioManager, epgCallback, tapAction, this.septenaryCallback, channelCallback, holder2, holder4, holder3, handler, hideRunnable, holder, density, this.tertiaryCallback, this.primaryCallback, this.secondaryCallback, controllerFocusHelper);
        GestureHolder gestureHolder = new GestureHolder(mainActivity, gestureController);
        // One SeekTouchListener wrapping the gesture holder intercepts item touches on all three
        // lists, sharing the holder the player views use below.
        final SeekTouchListener seekTouchListener = new SeekTouchListener(1, gestureHolder);
        recyclerView.addOnItemTouchListener(seekTouchListener);
        recyclerView2.addOnItemTouchListener(seekTouchListener);
        recyclerView3.addOnItemTouchListener(seekTouchListener);
        final PlayerView playerView = playerOverlayBinding.playerViewStandard;
        final PlayerView playerView2 = playerOverlayBinding.playerViewSecure;
        // The standard and the secure PlayerView each get their own DrawerTouchListener, and these
        // share the gesture holder, handler and fade task.
        Iterator it = ListUtils.listOf(new PlayerView[]{playerView, playerView2}).iterator();
        while (it.hasNext()) {
            ((PlayerView) it.next()).setOnTouchListener(new DrawerTouchListener(mainActivity, playerOverlayBinding, gestureHolder, handler, hideRunnable));
        }
        // Swipe thresholds for the detail scroll are 60 and 120 dp converted to pixels; at density
        // 1.5 that gives 90 and 180 px.
        float smallDistance = 60 * mainActivity.getResources().getDisplayMetrics().density;
        float largeDistance = 120 * mainActivity.getResources().getDisplayMetrics().density;
        SwipeGestureListener swipeGestureListener = new SwipeGestureListener(mainActivity, smallDistance, largeDistance, playerOverlayBinding);
        GestureHolder swipeGestureHolder = new GestureHolder(mainActivity, swipeGestureListener);
        playerOverlayBinding.epgDetailScroll.setOnTouchListener(new GestureTouchListener(mainActivity, swipeGestureHolder));
        final BackgroundListener backgroundListener = new BackgroundListener(this, 1);
        final SettingsActionHandler binderCallback = new SettingsActionHandler(this, 0);
        final View liveSportButton = playerOverlayBinding.liveSportButton;
        final AppSettings appSettings = this.settings;
        liveSportButton.setOnFocusChangeListener(new BackgroundFocusListener(playerOverlayBinding, appSettings, 2));
        liveSportButton.setOnClickListener(new OverlayClickListener(appSettings, playerOverlayBinding, backgroundListener, 6));
        final FocusBackgroundListener2 focusHighlightListener2 = new FocusBackgroundListener2(4);
        final View videoButton = playerOverlayBinding.videoButton;
        videoButton.setOnFocusChangeListener(focusHighlightListener2);
        final View audioButton = playerOverlayBinding.audioButton;
        audioButton.setOnFocusChangeListener(focusHighlightListener2);
        final View sleepButton = playerOverlayBinding.sleepButton;
        sleepButton.setOnFocusChangeListener(focusHighlightListener2);
        final EpgLoader epgLoader = this.dialogs;
        videoButton.setOnClickListener(new DialogClickListener(epgLoader, channelCallback, 0));
        audioButton.setOnClickListener(new DialogClickListener(epgLoader, channelCallback, 1));
        final View subtitleButton = playerOverlayBinding.subtitleButton;
        subtitleButton.setOnFocusChangeListener(focusHighlightListener2);
        AppCompatActivity appCompatActivity = mainActivity;
        subtitleButton.setOnClickListener(new DialogClickListener(epgLoader, channelCallback, 2));
        final View syncButton = playerOverlayBinding.syncButton;
        syncButton.setOnFocusChangeListener(focusHighlightListener2);
        syncButton.setOnClickListener(new DefaultClickListener());
        sleepButton.setOnClickListener(new OverlayClickListener(playerOverlayBinding, epgLoader, binderCallback, 7));
        final View detailDescText = playerOverlayBinding.detailDescText;
        detailDescText.setFocusable(false);
        detailDescText.setClickable(false);
        for (PlayerView playerView5 : (List<PlayerView>) ListUtils.listOf(new PlayerView[]{playerView, playerView2})) {
            playerView5.setFocusable(true);
            playerView5.setUseController(false);
        }
        // The FocusHighlightListener code is 1 for multiview, stats and the menu buttons, 2 for
        // preview and 0 for the timeshift button.
        final FocusHighlightListener focusHighlightListener = new FocusHighlightListener(this, 1);
        final View overlayExtraButton = playerOverlayBinding.multiviewButton;
        overlayExtraButton.setOnFocusChangeListener(focusHighlightListener);
        // PlaybackMenuClickListener codes map one per view: 0 timeshift, 1 multiview, 2 preview, 3
        // stats, 4 video, 5 subtitle, 6 audio, 7 sync, 8 sleep, 9 channel info, 10 pause overlay.
        overlayExtraButton.setOnClickListener(new PlaybackMenuClickListener(this, 1));
        // Focus order follows the preview button's visibility. When it is shown (0 is
        // View.VISIBLE), it sits between live sport and video; when it is gone, live sport and
        // video point at each other.
        boolean previewEnabled = appSettings.isChannelPreviewEnabled();
        final View previewButton = playerOverlayBinding.previewButton;
        if (previewEnabled) {
            previewButton.setVisibility(0);
            liveSportButton.setNextFocusRightId(R.id.btn_overlay_preview);
            videoButton.setNextFocusLeftId(R.id.btn_overlay_preview);
        } else {
            previewButton.setVisibility(8);
            liveSportButton.setNextFocusRightId(R.id.btn_overlay_video);
            videoButton.setNextFocusLeftId(R.id.btn_overlay_live_sport);
        }
        // Applied after the preview setup, so the preview button's text color matches the stored
        // toggle state from the start.
        updateTextColor();
        previewButton.setOnFocusChangeListener(new FocusHighlightListener(this, 2));
        previewButton.setOnClickListener(new PlaybackMenuClickListener(this, 2));
        // The stats button, hidden unless its preference is true, is inserted between sync and
        // search in the horizontal focus chain only when visible.
        boolean statsVisible = appSettings.prefs.getBoolean(appSettings.keyStatsButtonVisible, false);
        final View searchButton = playerOverlayBinding.searchButton;
        final View statsButton = playerOverlayBinding.statsButton;
        if (statsVisible) {
            statsButton.setVisibility(0);
            syncButton.setNextFocusRightId(R.id.btn_overlay_stats);
            searchButton.setNextFocusLeftId(R.id.btn_overlay_stats);
        } else {
            statsButton.setVisibility(8);
            syncButton.setNextFocusRightId(R.id.btn_overlay_search);
            searchButton.setNextFocusLeftId(R.id.btn_overlay_sync);
        }
        statsButton.setOnFocusChangeListener(focusHighlightListener);
        statsButton.setOnClickListener(new PlaybackMenuClickListener(this, 3));
        videoButton.setOnFocusChangeListener(focusHighlightListener);
        audioButton.setOnFocusChangeListener(focusHighlightListener);
        sleepButton.setOnFocusChangeListener(focusHighlightListener);
        videoButton.setOnClickListener(new PlaybackMenuClickListener(this, 4));
        audioButton.setOnClickListener(new PlaybackMenuClickListener(this, 6));
        subtitleButton.setOnFocusChangeListener(focusHighlightListener);
        subtitleButton.setOnClickListener(new PlaybackMenuClickListener(this, 5));
        syncButton.setOnFocusChangeListener(focusHighlightListener);
        syncButton.setOnClickListener(new PlaybackMenuClickListener(this, 7));
        sleepButton.setOnClickListener(new PlaybackMenuClickListener(this, 8));
        // Both player views stay clickable and focusable, with Media3's own controller UI
        // disabled.
        for (PlayerView playerView6 : (List<PlayerView>) ListUtils.listOf(new PlayerView[]{playerView, playerView2})) {
            playerView6.setClickable(true);
            playerView6.setFocusable(true);
            playerView6.setUseController(false);
        }
        // These SeekTouchListeners take this binder and a code (0 for the progress bar, 1 for the
        // detail container), unlike the one above that wraps the gesture holder.
        playerOverlayBinding.overlayEpgProgress.setOnTouchListener(new SeekTouchListener(this, 0));
        playerOverlayBinding.channelInfoOverlay.setOnClickListener(new PlaybackMenuClickListener(this, 9));
        epgDetailContainer.setOnTouchListener(new SeekTouchListener(this, 1));
        // The full EPG scroll's touch listener and scroll listener share one MotionSample.
        // scrollSlop is 30 dp in pixels, for example 60 at density 2.
        float scrollSlop = appCompatActivity.getResources().getDisplayMetrics().density * 30.0F;
        MotionSample scrollTouchState = new MotionSample();
        fullEpgScroll.setOnTouchListener(new FullEpgTouchListener(this, scrollTouchState, scrollSlop));
        fullEpgScroll.setOnScrollChangeListener(new ScrollActivityTracker(this, scrollTouchState));
        playerOverlayBinding.pauseOverlay.setOnClickListener(new PlaybackMenuClickListener(this, 10));
        playerOverlayBinding.overlayTimeshiftButton.setOnFocusChangeListener(new FocusHighlightListener(this, 0));
        playerOverlayBinding.overlayTimeshiftButton.setOnClickListener(new PlaybackMenuClickListener(this, 0));
    }

    /**
     * Colors the preview button's text with the current theme's accent color when the user's
     * preview toggle preference (default false) is set, and otherwise with the text_secondary
     * color resource.
     */
    public final void updateTextColor() {
        int color;
        boolean zBoolValue = this.settings.prefs.getBoolean(this.settings.keyChannelPreviewUserToggle, false);
        ThemeProvider themeProvider = ThemeManager.themeLock;
        Context context = this.activity;
        ThemeManager hostProvider = themeProvider.getInstance(context);
        if (zBoolValue) {
            color = hostProvider.getCurrentTheme().accentColor;
        } else {
            color = context.getColor(R.color.text_secondary);
        }
        this.binding.previewButton.setTextColor(color);
    }
}
