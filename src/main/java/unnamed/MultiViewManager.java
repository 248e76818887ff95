/*
 * Runs two ExoPlayer streams at once inside one overlay FrameLayout, either as two equal
 * side-by-side tiles or as a full-screen tile with a smaller picture-in-picture tile on top.
 * startMultiView builds the tiles and can adopt an already playing player into slot 0, while
 * loadChannelIntoTile builds, configures and starts a fresh player for a slot. swapPipStreams,
 * updatePipLayout and exitToFullscreenSmoothly rearrange or dismantle that state. Parallel
 * two-slot arrays hold each slot's player, channel, audibility and readiness, so any code that
 * moves a player between slots must move those entries with it. Audio is steered by volume:
 * updateAudioLevels picks one target slot and setPlayerAudioState mutes the other, deferring while
 * the target is not READY.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;

import com.drasatix.player.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Manages multi-view playback: two simultaneous streams (PiP or side-by-side).
 * Each tile gets its own ExoPlayer instance.
 */
public final class MultiViewManager {

    public final Context context;
    /**
     * Overlay that receives the generated layout; it is shown, cleared and given the touch
     * listener by startMultiView, and hidden and emptied again by stopMultiView.
     */
    public final FrameLayout container;
    public final MainActivityCallback callback;
    /**
     * Receives the kept channel and its still-playing player at the end of
     * exitToFullscreenSmoothly, which hands ownership of that player over to the callback.
     */
    public final HandoffCallback handoffCallback;
    /**
     * Its activity supplies the main full-screen PlayerView, used as the source or target of
     * PlayerView.switchTargetView when a player moves in or out of a tile.
     */
    public final MainActivityAction mainAction;

    // Two independent ExoPlayer instances
    public final ExoPlayer[] players = new ExoPlayer[2];
    /**
     * A null entry means the tile is empty; swapPipStreams and loadChannelIntoTile use it to
     * decide whether the add icon is visible, and updateAudioLevels uses it to find the only
     * filled tile.
     */
    public final Channel[] channels = new Channel[2];

    /**
     * Entry 0 takes the isL1 argument in startMultiView; all entries are cleared on stop and exit
     * and swapped together with the players.
     */
    public final boolean[] audioFlags = new boolean[2];
    // Track which player is currently audible (for skip-if-unchanged)
    public final boolean[] audioStates = new boolean[2];
    // Whether each player reached STATE_READY (for audio handoff readiness).
    public final boolean[] readyFlags = new boolean[2];
    // Target audio focus while waiting for a not-yet-ready player to reach READY (-1 = none).
    public int pendingAudioIndex = -1;

    // UI per tile
    public final FrameLayout[] tileContainers = new FrameLayout[2];
    /**
     * Each overlay is the last child of its tile, so it draws above the video; only its alpha
     * changes, 1 for the focused tile and 0 otherwise.
     */
    public final View[] tileOverlays = new View[2]; // focus highlight border
    public final ImageView[] tileIcons = new ImageView[2]; // "select channel" add icon

    /**
     * Any value other than 2 is treated as side by side by startMultiView and updateAudioLevels,
     * and only value 2 triggers the PiP branches.
     */
    public int mode = 1; // 1 = side by side, 2 = PiP
    public boolean multiViewActive;
    /**
     * Used directly as an array index by updateTileAlpha and updateAudioLevels, so it must stay 0
     * or 1.
     */
    public int focusedIndex; // 0 or 1
    /**
     * Indexes gravities, so it must stay within 0 to 3; an out-of-range value throws in
     * startMultiView and updatePipLayout.
     */
    public int pipGravityIndex; // 0:BR, 1:BL, 2:TL, 3:TR
    /**
     * Tasks posted here run on the main thread; stopMultiView removes every pending task and
     * message on this handler at once.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The order of these four gravity combinations is the mapping behind pipGravityIndex, so
     * reordering them moves every saved PiP corner.
     */
    public final Integer[] gravities = {Gravity.END | Gravity.BOTTOM, Gravity.START | Gravity.BOTTOM, Gravity.START | Gravity.TOP, Gravity.END | Gravity.TOP};
    /**
     * Static, so the value is shared by every instance and overwritten each time startMultiView
     * begins a session.
     */
    public static long startTimeMs;
    /**
     * Reused for every schedule; because updateTileAlpha posts this same instance, removeCallbacks
     * can cancel a pending run before a new one is queued.
     */
    public final DispatchRunnable dispatchRunnable = new DispatchRunnable(2, this);

    /**
     * Stores collaborators only and builds no views, so nothing appears until startMultiView runs;
     * the provider argument is accepted but not kept in a field.
     */
    public MultiViewManager(Context context, FrameLayout container,
                            MainActivityCallback callback, HandoffCallback handoffCallback,
                            kotlin.jvm.functions.Function1 provider, MainActivityAction mainAction) {
        this.context = context;
        this.container = container;
        this.callback = callback;
        this.handoffCallback = handoffCallback;
        this.mainAction = mainAction;
    }

    /**
     * A second call while a session is active returns immediately, so the mode, layout and slot
     * contents of the running session are left untouched.
     */
    public final void startMultiView(Channel initialChannel, ExoPlayer existingPlayer, boolean isL1) {
        if (multiViewActive) return;
        startTimeMs = SystemClock.elapsedRealtime();
        ThemeProvider.logMultiview("=== startMultiView() mode=" + Strings.layoutModeName(mode)
                + " initialChannel=" + (initialChannel != null ? initialChannel.name : null)
                + " initialPlayer=" + ThemeProvider.describePlayer(existingPlayer)
                + " isL1=" + isL1 + " ===");
        long t0 = SystemClock.elapsedRealtime();
        // Set before any view work so that exitToFullscreenSmoothly, which checks this flag first,
        // treats the session as live from this point on.
        multiViewActive = true;

        // Ensure overlay is fully opaque and ready
        container.setAlpha(1f);
        container.setVisibility(View.VISIBLE);
        // Clears any previous layout so the tile arrays below can be refilled with fresh views
        // without old tiles staying attached.
        container.removeAllViews();
        ThemeProvider.logMultiview("startMultiView: container cleared (took " + (SystemClock.elapsedRealtime() - t0) + "ms)");


        // 1. Build the multi-view layout
        Context ctx = context;
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        int layoutWidth = metrics.widthPixels;
        // Side-by-side tile height is 16:9 of half the screen width; for a 1920-pixel-wide
        // display, (1920 / 2) * 9 / 16 gives 540.
        int height = (layoutWidth / 2) * 9 / 16;
        // The PiP tile is 30% of the screen width at 16:9; for 1920 pixels that is 576 wide and
        // 576 * 9 / 16 = 324 high.
        int pipWidth = (int) (layoutWidth * 0.3);
        int pipHeight = (pipWidth * 9) / 16;

        ViewGroup layout;
        if (mode == 1) {
            LinearLayout ll = new LinearLayout(ctx);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // With a weight sum of 2 and each tile given weight 1 and width 0, the two tiles split
            // the row equally.
            ll.setWeightSum(2f);
            ll.setGravity(Gravity.CENTER_VERTICAL);
            ll.setBackgroundColor(0xFF000000);
            layout = ll;
        } else {
            // PiP uses a FrameLayout so that tile 1 can sit above tile 0 and be placed in a corner
            // by its gravity.
            FrameLayout fl = new FrameLayout(ctx);
            fl.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            fl.setBackgroundColor(0xFF000000);
            layout = fl;
        }

        for (int i = 0; i < 2; i++) {
            FrameLayout tile = new FrameLayout(ctx);
            if (mode == 1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, height, 1f);
                tile.setLayoutParams(lp);
            } else {
                // PiP mode: gravity determines position
                if (i == 0) {
                    // MAIN stream: full screen
                    tile.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    // PiP stream: determined by pipGravityIndex
                    int g = gravities[pipGravityIndex];
                    // The gravity picks the corner, and the margins below push the tile 50 pixels
                    // away from only the edges it touches.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(pipWidth, pipHeight, g);
                    int margin = 50;
                    // Each margin is applied only when the gravity contains that side; for index
                    // 0, END and BOTTOM, this yields left 0, top 0, right 50, bottom 50.
                    lp.setMargins(
                            (g & Gravity.START) == Gravity.START ? margin : 0,
                            (g & Gravity.TOP) == Gravity.TOP ? margin : 0,
                            (g & Gravity.END) == Gravity.END ? margin : 0,
                            (g & Gravity.BOTTOM) == Gravity.BOTTOM ? margin : 0
                    );
                    tile.setLayoutParams(lp);
                    // Raising elevation and translationZ keeps the smaller tile drawn above the
                    // full-screen tile 0.
                    tile.setElevation(10f);
                    tile.setTranslationZ(10f);
                }
            }
            tile.setBackgroundColor(0xFF000000);

            // The PlayerView must stay child 0 of every tile, because swapPipStreams,
            // loadChannelIntoTile, exitToFullscreenSmoothly and the adoption code below all find
            // it with getChildAt(0).
            PlayerView pv = new PlayerView(ctx);
            pv.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Controller, clicks and focus are turned off so touches reach the container's gesture
            // listener instead of the player view.
            pv.setUseController(false);
            pv.setClickable(false);
            pv.setFocusable(false);
            pv.setBackgroundColor(0xFF000000);
            pv.setShutterBackgroundColor(0xFF000000);
            // Force SurfaceView rendering via reflection
            try {
                // The method and the constant are looked up by name, and the constant is read as a
                // static field through getInt(null); if either lookup or the call fails, the
                // exception is swallowed and the view keeps its default surface type.
                Method m = PlayerView.class.getDeclaredMethod("setSurfaceType", int.class);
                m.setAccessible(true);
                Field surfaceTypeField = PlayerView.class.getDeclaredField("SURFACE_TYPE_SURFACE_VIEW");
                surfaceTypeField.setAccessible(true);
                m.invoke(pv, surfaceTypeField.getInt(null));
            } catch (Exception ignored) {
            }

            // Add "select channel" icon — shown when tile is empty
            // PiP mode: slightly smaller icon on the PiP tile; otherwise standard size
            int iconSize = (mode == 2 && i == 1) ? 80 : 120;
            // The theme is read once per tile, and its accent color becomes the focus border
            // stroke below.
            ThemeManager themeManager = ThemeManager.themeLock.getInstance(ctx);
            ImageView icon = new ImageView(ctx);
            icon.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
            icon.setImageResource(android.R.drawable.ic_input_add);
            // Tints the platform add icon with the text_primary color so it stands out against the
            // black tile background.
            icon.setColorFilter(icon.getContext().getColor(R.color.text_primary));
            icon.setVisibility(View.VISIBLE);

            // Focus border overlay
            View overlay = new View(ctx);
            overlay.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            GradientDrawable border = new GradientDrawable();
            border.setColor(0x00000000);
            border.setStroke(4, themeManager.getCurrentTheme().accentColor);
            overlay.setBackground(border);
            // Borders start invisible; updateTileAlpha later shows only the focused tile's border.
            overlay.setAlpha(0f);

            // Order matters: the video goes first, the add icon above it, and the focus border on
            // top.
            tile.addView(pv);
            tile.addView(icon);
            tile.addView(overlay);
            layout.addView(tile);

            tileContainers[i] = tile;
            tileOverlays[i] = overlay;
            tileIcons[i] = icon;
        }

        container.addView(layout);

        // Bring PiP to front if needed
        if (mode == 2 && tileContainers[1] != null) {
            // bringToFront reorders the FrameLayout children so the PiP tile is drawn and
            // hit-tested above the full-screen tile.
            tileContainers[1].bringToFront();
        }

        // Gesture detection for tapping tiles
        GestureHolder gestureHolder = new GestureHolder(ctx, new TapGestureListener(this)
        );


        // The listener returns whatever the gesture holder reports, which decides whether the
        // container consumes each touch.
        container.setOnTouchListener((v, event) -> gestureHolder.onTouchEvent(event));

        // 3. Load channels/Players
        if (initialChannel != null) {
            // Every step in this block runs only when an initial channel is given; otherwise both
            // tiles stay empty and focus and audio are not updated.
            audioFlags[0] = isL1;
            ThemeProvider.logMultiview("loadChannelIntoTile[0]: channel=" + initialChannel.name
                    + " existingPlayer=" + ThemeProvider.describePlayer(existingPlayer) + " oldPlayer=" + ThemeProvider.describePlayer(players[0]));

            // Any player still held in slot 0 is released before the slot is overwritten, so it is
            // not left running without an owner.
            if (players[0] != null) players[0].release();
            channels[0] = initialChannel;
            if (tileIcons[0] != null) tileIcons[0].setVisibility(View.GONE); // tile is filled

            // An existing player is adopted as it is: it keeps its current media and playback
            // position instead of being rebuilt and prepared again.
            if (existingPlayer != null) {
                // Take ownership (no rebuild, no prepare).
                players[0] = existingPlayer;
                // Readiness is copied from the live state, because the player listener is only
                // attached by loadChannelIntoTile and the adopted player may already be READY.
                readyFlags[0] = existingPlayer.getPlaybackState() == Player.STATE_READY;

                // Move the player from the main PlayerView to the tile if it is attached there,
                // otherwise attach it directly.
                PlayerView targetPv = tileContainers[0] != null
                        ? (tileContainers[0].getChildAt(0) instanceof PlayerView
                        ? (PlayerView) tileContainers[0].getChildAt(0) : null)
                        : null;

                PlayerView mainPv = null;
                try {
                    // Any failure to reach the main view, including a failed cast, leaves mainPv
                    // null, and the code then falls back to a direct attach.
                    mainPv = (PlayerView) mainAction.activity.getActivePlayerView();
                } catch (Throwable ignored) {
                }
                // switchTargetView is used only when the main view is actually showing this
                // player; otherwise the player is attached straight to the tile.
                if (targetPv != null && mainPv != null && mainPv.getPlayer() == existingPlayer) {
                    ThemeProvider.logMultiview("loadChannelIntoTile[0]: switchTargetView " + ThemeProvider.describePlayer(existingPlayer) + " (smooth)");
                    PlayerView.switchTargetView(existingPlayer, mainPv, targetPv);
                } else if (targetPv != null) {
                    ThemeProvider.logMultiview("loadChannelIntoTile[0]: direct attach " + ThemeProvider.describePlayer(existingPlayer) + " (no switchTargetView)");
                    targetPv.setPlayer(existingPlayer);
                }

                // Coexistence: main player off audio focus
                try {
                    // Passing false tells the player not to manage audio focus, so two tile
                    // players can play together without pausing each other.
                    existingPlayer.setAudioAttributes(new androidx.media3.common.AudioAttributes.Builder()
                            .setUsage(androidx.media3.common.C.USAGE_MEDIA)
                            .setContentType(androidx.media3.common.C.AUDIO_CONTENT_TYPE_MOVIE)
                            .build(), false);
                    ThemeProvider.logMultiview("loadChannelIntoTile[0]: " + ThemeProvider.describePlayer(existingPlayer) + " AudioFocus → false (MultiView coexistence)");
                } catch (Throwable ignored) {
                }
                ThemeProvider.logMultiview("loadChannelIntoTile[0]: REUSED existing player " + ThemeProvider.describePlayer(existingPlayer) + " → no rebuild");
            } else {
                // Without an existing player, slot 0 gets a newly built and prepared player for
                // the channel.
                loadChannelIntoTile(0, initialChannel);
            }

            // Secondary slot starts empty and focused.
            focusedIndex = 1;
            updateTileAlpha();
            updateAudioLevels();
        }
        ThemeProvider.logMultiview("startMultiView: DONE (total " + (SystemClock.elapsedRealtime() - t0) + "ms) layoutBuilt=" + Strings.layoutModeName(mode));
    }

    public final void stopMultiView() {
        long t0 = SystemClock.elapsedRealtime();
        ThemeProvider.logMultiview("=== stopMultiView() BEGIN p0=" + ThemeProvider.describePlayer(players[0]) + " p1=" + ThemeProvider.describePlayer(players[1]) + " ===");
        // Cleared first so a later call to exitToFullscreenSmoothly returns at once instead of
        // acting on slots that are being emptied.
        multiViewActive = false;
        // Cancel all pending tasks
        mainHandler.removeCallbacksAndMessages(null);

        // Remove views before the players are released.
        container.setVisibility(View.GONE);
        container.removeAllViews();
        container.setAlpha(1f);

        for (int i = 0; i < 2; i++) {
            // Every slot is released and reset, leaving both slots empty and both flags false, the
            // same state a new session starts from.
            if (players[i] != null) players[i].release();
            players[i] = null;
            channels[i] = null;
            audioFlags[i] = false;
            audioStates[i] = false;
            readyFlags[i] = false;
        }
        // Resetting the pending index drops any audio handoff that was still waiting for a player
        // to become READY.
        pendingAudioIndex = -1;

        ThemeProvider.logMultiview("stopMultiView: DONE (" + (SystemClock.elapsedRealtime() - t0) + "ms)");
    }

    /**
     * Exchanges the contents of the two slots and rebinds the views, so the full-screen and PiP
     * streams trade places without any player being rebuilt.
     */
    public final void swapPipStreams() {
        long t0 = SystemClock.elapsedRealtime();
        ThemeProvider.logMultiview("swapPipStreams: BEGIN p0=" + ThemeProvider.describePlayer(players[0]) + "/" + (channels[0] != null ? channels[0].name : null) + " p1=" + ThemeProvider.describePlayer(players[1]) + "/" + (channels[1] != null ? channels[1].name : null));
        // Swap players
        ExoPlayer tempP = players[0];
        // Players, channels and all three flag arrays are swapped together, so each per-slot entry
        // still describes the player now stored at that index.
        players[0] = players[1];
        players[1] = tempP;

        // Swap channels info
        Channel tempC = channels[0];
        channels[0] = channels[1];
        channels[1] = tempC;

        // Swap audio/ready states to preserve which channel was audible / READY across the swap.
        boolean tempA = audioFlags[0];
        audioFlags[0] = audioFlags[1];
        audioFlags[1] = tempA;

        boolean tempAS = audioStates[0];
        audioStates[0] = audioStates[1];
        audioStates[1] = tempAS;

        boolean tempR = readyFlags[0];
        readyFlags[0] = readyFlags[1];
        readyFlags[1] = tempR;

        // Update views
        PlayerView pv0 = tileContainers[0] != null ? (tileContainers[0].getChildAt(0) instanceof PlayerView ? (PlayerView) tileContainers[0].getChildAt(0) : null) : null;
        PlayerView pv1 = tileContainers[1] != null ? (tileContainers[1].getChildAt(0) instanceof PlayerView ? (PlayerView) tileContainers[1].getChildAt(0) : null) : null;

        // A null slot binds null, which leaves that view empty.
        if (pv0 != null) pv0.setPlayer(players[0]);
        if (pv1 != null) pv1.setPlayer(players[1]);

        // Update icons
        if (tileIcons[0] != null)
            tileIcons[0].setVisibility(channels[0] == null ? View.VISIBLE : View.GONE);
        if (tileIcons[1] != null)
            tileIcons[1].setVisibility(channels[1] == null ? View.VISIBLE : View.GONE);

        // Focus stays on tile 0
        focusedIndex = 0;
        updateAudioLevels();
        updateTileAlpha();
        ThemeProvider.logMultiview("swapPipStreams: DONE (took " + (SystemClock.elapsedRealtime() - t0) + "ms) new p0=" + ThemeProvider.describePlayer(players[0]) + " p1=" + ThemeProvider.describePlayer(players[1]) + " focused=0");
    }

    /**
     * Builds a new player for the channel in the given slot: DRM chosen first, then the old player
     * released, then the new player created, attached, prepared and started.
     */
    public final void loadChannelIntoTile(int index, Channel channel) {
        long tStart = SystemClock.elapsedRealtime();
        ThemeProvider.logMultiview("tryLoadChannelIntoTileSafely[" + index + "]: BEGIN channel=" + channel.name + " mode=" + Strings.layoutModeName(mode) + " oldPlayer=" + ThemeProvider.describePlayer(players[index]));
        // Mark the slot the data source factory is created for
        PlayerSettingsFactory.threadSlot.set(index);

        HttpDataSourceFactory dsFactory = PlayerSettingsFactory.create(context, channel, null);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(context)
                .setDataSourceFactory(dsFactory);

        // DRM: global DRM settings override the channel's license type
        String drmType = channel.drmLicenseType != null ? channel.drmLicenseType.toLowerCase(Locale.ROOT) : "";

        String clearKeyUrl = DrmSettings.clearKeyUrl;
        String widevineCertUrl = DrmSettings.widevineCertUrl;
        String widevineLicenseUrl = DrmSettings.widevineUrl;

        // Global URLs win over the channel: a non-empty ClearKey URL forces ClearKey, otherwise a
        // non-empty Widevine license or certificate URL forces Widevine, otherwise the channel's
        // own type stays.
        if (clearKeyUrl != null && !StringUtils.isEmptyString(clearKeyUrl)) {
            drmType = "clearkey";
        } else if ((widevineLicenseUrl != null && !StringUtils.isEmptyString(widevineLicenseUrl)) ||
                (widevineCertUrl != null && !StringUtils.isEmptyString(widevineCertUrl))) {
            drmType = "widevine";
        }

        if (StringUtils.matches(drmType, "clearkey", false)) {
            ClearKeyDrmCallback2 drmCallback = new ClearKeyDrmCallback2(channel);
            DefaultDrmSessionManager drmSessionManager = new DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(androidx.media3.common.C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                    .setMultiSession(true)
                    .build(drmCallback);
            // The provider returns the same session manager for every media item created by this
            // factory.
            mediaSourceFactory.setDrmSessionManagerProvider(mediaItem -> drmSessionManager);
        } else if (StringUtils.matches(drmType, "widevine", false)) {
            LicenseRequestCallback drmCallback = new LicenseRequestCallback(HttpClients.shared(), channel, new java.util.LinkedHashMap());
            // Either a global license URL or an auth query in the stream URL counts as having a
            // license URL.
            boolean hasLicenseUrl = (widevineLicenseUrl != null && !StringUtils.isEmptyString(widevineLicenseUrl)) || MediaUrlUtil.hasAuthQuery(channel.url);

            // Single session when a license URL or auth query is present, multi-session otherwise
            DefaultDrmSessionManager drmSessionManager = new DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(androidx.media3.common.C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                    .setMultiSession(!hasLicenseUrl)
                    .build(drmCallback);
            mediaSourceFactory.setDrmSessionManagerProvider(mediaItem -> drmSessionManager);
        }

        // Release old player before loading new stream
        long tRelease0 = SystemClock.elapsedRealtime();
        if (players[index] != null)
            ThemeProvider.logMultiview("tryLoadChannelIntoTileSafely[" + index + "]: releasing old player " + ThemeProvider.describePlayer(players[index]));
        // The old player is released before the replacement is built, so two decoders for this
        // slot are not alive at once.
        if (players[index] != null)
            players[index].release();
        if (players[index] != null) {
            ThemeProvider.logMultiview("tryLoadChannelIntoTileSafely[" + index + "]: release took " + (SystemClock.elapsedRealtime() - tRelease0) + "ms");
        }
        // The readiness flag is reset before the new player exists, so updateAudioLevels defers
        // any handoff to this slot until it reports READY.
        readyFlags[index] = false; // new player — wait for STATE_READY before audio handoff
        channels[index] = channel;
        if (tileIcons[index] != null)
            tileIcons[index].setVisibility(View.GONE);
        // Settings are read fresh on each load, so changes to them apply to the next channel
        // loaded.
        AppSettings appSettings = new AppSettings(context);
        // EXTENSION_RENDERER_MODE_PREFER when EAC3 enabled, EXTENSION_RENDERER_MODE_OFF otherwise
        int extensionMode = appSettings.getEnableEac3() ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        // Decoder fallback is the inverse of the force-hardware setting, and audio track playback
        // params follow the passthrough setting.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context).setExtensionRendererMode(extensionMode).setEnableAudioTrackPlaybackParams(appSettings.isAudioPassthrough()).setEnableDecoderFallback(!appSettings.getForceHardwareDecoding())
                .setMediaCodecSelector(MediaCodecSelector.DEFAULT);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        ExoPlayer player = new ExoPlayer.Builder(context).setRenderersFactory(renderersFactory).setTrackSelector(trackSelector).build();
        // New tile players do not take audio focus
        try {
            // As with the adopted player, false keeps this player out of audio focus handling so
            // both tiles can play together.
            player.setAudioAttributes(new androidx.media3.common.AudioAttributes.Builder()
                    .setUsage(androidx.media3.common.C.USAGE_MEDIA)
                    .setContentType(androidx.media3.common.C.AUDIO_CONTENT_TYPE_MOVIE)
                    .build(), false);
        } catch (Throwable ignored) {
        }
        ThemeProvider.logMultiview("tryLoadChannelIntoTileSafely[" + index + "]: newPlayer=" + ThemeProvider.describePlayer(player) + " channel=" + channel.name);

        // Listen for errors/state
        player.addListener(new PlayerListener(index, player, this));
        try {
            // Analytics logging is optional; any failure while adding it is ignored and playback
            // setup continues.
            player.addAnalyticsListener(new PlayerAnalyticsLogger(index, player));
        } catch (Throwable ignored) {
        }

        // Attach to UI
        PlayerView pv = tileContainers[index] != null ? (tileContainers[index].getChildAt(0) instanceof PlayerView ? (PlayerView) tileContainers[index].getChildAt(0) : null) : null;
        // The view is bound before prepare, so the first decoded frames have a surface to render
        // to.
        if (pv != null) pv.setPlayer(player);

        // The media item is built from the channel and the live-edge offset setting, then wrapped
        // by the DRM-aware media source factory.
        player.setMediaSource(mediaSourceFactory.createMediaSource(MediaItemConfigurator.buildMediaItem(channel, appSettings.getLiveEdgeOffsetMs())));
        player.prepare();
        // PiP: the main tile (index 0) gets the audio; side by side: the focused tile does.
        boolean shouldHaveAudio = (mode == 2) ? (index == 0) : (focusedIndex == index);
        // Setting the recorded state to the opposite value makes setPlayerAudioState take its
        // update path and record the new state instead of skipping it.
        audioStates[index] = !shouldHaveAudio; // force setPlayerAudioState to apply the state
        setPlayerAudioState(player, shouldHaveAudio, index);
        player.play();

        // The slot is assigned only after setup completes, so until here players[index] still
        // refers to the released old player.
        players[index] = player;
        ThemeProvider.logMultiview("tryLoadChannelIntoTileSafely[" + index + "]: DONE (total " + (SystemClock.elapsedRealtime() - tStart) + "ms) shouldHaveAudio=" + shouldHaveAudio);

    }

    /**
     * Decide which tile is audible and apply it.
     * <p>
     * - PIP mode: the main tile (player 0) is always audible
     * - SIDE_BY_SIDE: audio follows the only filled tile, otherwise the focused tile
     * <p>
     * If the target player exists but is not READY yet, the swap is deferred via pendingAudioIndex.
     */
    public final void updateAudioLevels() {
        // Focus is the default target; it is overridden in PiP mode and in side by side when
        // exactly one tile is filled.
        int targetAudio = focusedIndex;

        ThemeProvider.logMultiview("updateAudioLevels: mode=" + Strings.layoutModeName(mode) + " focused=" + focusedIndex + " c0=" + (channels[0] != null ? channels[0].name : null) + " c1=" + (channels[1] != null ? channels[1].name : null) + " ready=[" + readyFlags[0] + "," + readyFlags[1] + "]");
        if (mode != 2) {
            // With both tiles filled or both empty in side by side, the focused tile keeps the
            // audio.
            if (channels[0] != null && channels[1] == null) {
                targetAudio = 0;
            } else if (channels[1] != null && channels[0] == null) {
                targetAudio = 1;
            }
        } else {
            targetAudio = 0;
        }

        ExoPlayer lockedPlayer = players[targetAudio];
        boolean focusedReady = readyFlags[targetAudio];

        // A missing target applies at once; setPlayerAudioState ignores null players, so only the
        // other slot's volume is actually changed.
        if (lockedPlayer == null || focusedReady) {
            // Target player is ready (or missing) — apply immediately.
            pendingAudioIndex = -1;
            // Both slots are set in one pass, so exactly one existing player is left at volume 1
            // and the other at 0.
            setPlayerAudioState(players[0], targetAudio == 0, 0);
            setPlayerAudioState(players[1], targetAudio == 1, 1);
        } else {
            // Target player is not READY yet — remember it and apply later.
            pendingAudioIndex = targetAudio;
            ThemeProvider.logMultiview("updateAudioLevels: DEFER audio swap → target Player[" + targetAudio + "] not READY yet, pendingAudioIndex=" + targetAudio);
        }
    }

    /**
     * Moves the PiP tile to the corner chosen by pipGravityIndex while keeping its size.
     */
    public final void updatePipLayout() {
        View container = tileContainers[1];
        if (container == null) return;
        ThemeProvider.logMultiview("updatePipLayout: pipGravityIndex=" + pipGravityIndex);

        int g = gravities[pipGravityIndex];
        // The cast expects the PiP layout, where tile 1 carries FrameLayout params; in side by
        // side the tile holds LinearLayout params and the cast throws ClassCastException.
        FrameLayout.LayoutParams current = (FrameLayout.LayoutParams) container.getLayoutParams();
        // New params are built from the current width and height, so only the gravity and margins
        // change.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                current.width,
                current.height,
                g
        );

        int margin = 50;
        // The same edge-only margin rule as in startMultiView; for index 2, START and TOP, this
        // yields left 50, top 50, right 0, bottom 0.
        params.setMargins(
                (g & Gravity.START) == Gravity.START ? margin : 0,
                (g & Gravity.TOP) == Gravity.TOP ? margin : 0,
                (g & Gravity.END) == Gravity.END ? margin : 0,
                (g & Gravity.BOTTOM) == Gravity.BOTTOM ? margin : 0
        );
        container.setLayoutParams(params);

        updateTileAlpha();
    }

    /**
     * Hand the kept tile's player back to the main PlayerView, then tear down the multi-view
     * on the main handler.
     */
    public final void exitToFullscreenSmoothly(int keepIndex) {
        // Does nothing when no session is active; the flag is then cleared at once, so a repeated
        // call made before the deferred teardown runs also returns here.
        if (!multiViewActive) return;
        long t0 = SystemClock.elapsedRealtime();
        ThemeProvider.logMultiview("=== exitToFullscreenSmoothly[" + keepIndex + "]: BEGIN keepChannel=" + (channels[keepIndex] != null ? channels[keepIndex].name : null) + " keepPlayer=" + ThemeProvider.describePlayer(players[keepIndex]) + " otherPlayer=" + ThemeProvider.describePlayer(players[1 - keepIndex]) + " ===");
        multiViewActive = false;

        Channel keepCh = channels[keepIndex];
        ExoPlayer keepPlayer = players[keepIndex];

        // With no channel or no player in the kept slot, there is nothing to hand over, so the
        // normal full teardown runs instead.
        if (keepCh == null || keepPlayer == null) {
            // Tile empty — fall back to standard stop
            ThemeProvider.logMultiview("exitToFullscreenSmoothly[" + keepIndex + "]: channel/player NULL → stopMultiView()");
            stopMultiView();
            return;
        }

        // With two slots, 1 - keepIndex is always the other slot: keeping 0 rebuilds 1, and
        // keeping 1 rebuilds 0.
        int rebuiltIndex = 1 - keepIndex;
        FrameLayout mainTile = tileContainers[keepIndex];
        FrameLayout rebuiltTile = tileContainers[rebuiltIndex];
        PlayerView viewOfRebuilt = rebuiltTile != null ? (rebuiltTile.getChildAt(0) instanceof PlayerView ? (PlayerView) rebuiltTile.getChildAt(0) : null) : null;
        PlayerView viewOfKeep = mainTile != null ? (mainTile.getChildAt(0) instanceof PlayerView ? (PlayerView) mainTile.getChildAt(0) : null) : null;

        // Get the main fullscreen PlayerView.
        PlayerView mainPv = null;
        try {
            mainPv = (PlayerView) mainAction.activity.getActivePlayerView();
        } catch (Throwable ignored) {
        }

        // STEP 1: Move the kept player from its tile to the main PlayerView.
        if (viewOfKeep != null && mainPv != null && viewOfKeep.getPlayer() == keepPlayer) {
            ThemeProvider.logMultiview("exitToFullscreenSmoothly[" + keepIndex + "]: switchTargetView " + ThemeProvider.describePlayer(keepPlayer) + " → fullscreen (smooth)");
            PlayerView.switchTargetView(keepPlayer, viewOfKeep, mainPv);
        } else if (viewOfKeep != null) {
            viewOfKeep.setPlayer(null);
        }

        // STEP 1b: Release of the other player is deferred to the main handler.
        final ExoPlayer pendingRelease = players[rebuiltIndex];
        if (pendingRelease != null)
            ThemeProvider.logMultiview("exitToFullscreenSmoothly: deferred release for other player " + ThemeProvider.describePlayer(pendingRelease));
        players[rebuiltIndex] = null;
        channels[rebuiltIndex] = null;
        audioFlags[rebuiltIndex] = false;
        audioStates[rebuiltIndex] = false;
        readyFlags[rebuiltIndex] = false;
        // Clearing the kept slot as well means a later stopMultiView will not release the player
        // handed back through the callback.
        players[keepIndex] = null;
        channels[keepIndex] = null;
        audioFlags[keepIndex] = false;
        audioStates[keepIndex] = false;
        readyFlags[keepIndex] = false;
        pendingAudioIndex = -1;

        // STEP 2 (deferred): tear down the other tile and the multi-view container.
        mainHandler.post(new DeferredTransitionRunnable(viewOfRebuilt, pendingRelease, this, keepIndex, t0));

        // STEP 3: Full volume, audio track enabled and audio focus back for the kept player.
        keepPlayer.setVolume(1f);
        try {
            // Clears any audio-disabled flag in the track selection, so an audio track can be
            // selected again in full screen.
            keepPlayer.setTrackSelectionParameters(keepPlayer.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false).build());
        } catch (Throwable ignored) {
        }
        try {
            // Passing true hands audio focus handling back to the player now that it plays alone.
            keepPlayer.setAudioAttributes(new androidx.media3.common.AudioAttributes.Builder()
                    .setUsage(androidx.media3.common.C.USAGE_MEDIA)
                    .setContentType(androidx.media3.common.C.AUDIO_CONTENT_TYPE_MOVIE)
                    .build(), true); // handleAudioFocus=true
            ThemeProvider.logMultiview("exitToFullscreenSmoothly[" + keepIndex + "]: " + ThemeProvider.describePlayer(keepPlayer) + " AudioFocus → true (back to fullscreen)");
        } catch (Throwable ignored) {
        }

        long elapsed = SystemClock.elapsedRealtime() - t0;
        ThemeProvider.logMultiview("exitToFullscreenSmoothly[" + keepIndex + "]: DONE handing off " + ThemeProvider.describePlayer(keepPlayer) + " (total " + elapsed + "ms)");

        // STEP 4: Hand the kept channel and player back.
        handoffCallback.invoke(keepCh, keepPlayer);
    }

    /**
     * Set a player's volume and record whether it is audible; logs a skip when the state is unchanged.
     */
    public final void setPlayerAudioState(ExoPlayer player, boolean audible, int index) {
        // A null player is ignored and its slot's recorded state is left unchanged.
        if (player == null) return;
        // Volume is applied on every call, even when the recorded state already matches; only the
        // recorded state and the log entry are skipped in that case.
        player.setVolume(audible ? 1f : 0f);
        if (audioStates[index] == audible) {
            ThemeProvider.logMultiview("setPlayerAudioState[" + index + "] " + ThemeProvider.describePlayer(player) + " SKIP (already=" + audible + ")");
            return;
        }

        // Tracks what was last applied per slot; index must be 0 or 1.
        audioStates[index] = audible;
        ThemeProvider.logMultiview("setPlayerAudioState[" + index + "] " + ThemeProvider.describePlayer(player) + " VOLUME→" + (audible ? "1f" : "0f"));
    }

    /**
     * Update tile focus overlays and schedule the dispatch runnable after 200ms
     * when the focused tile has a channel.
     */
    public final void updateTileAlpha() {
        // Removing the pending run first restarts the 200 ms delay, so rapid focus changes lead to
        // one dispatch for the last focused tile.
        mainHandler.removeCallbacks(dispatchRunnable);

        for (int i = 0; i < 2; i++) {
            if (i == focusedIndex) {
                if (tileOverlays[i] != null)
                    tileOverlays[i].setAlpha(1.0f);
            } else {
                if (tileOverlays[i] != null)
                    tileOverlays[i].setAlpha(0.0f);
            }
        }

        // An empty focused tile schedules nothing, so a tile with no channel never triggers the
        // dispatch.
        if (channels[focusedIndex] != null) {
            mainHandler.postDelayed(dispatchRunnable, 200);
        }
    }
}
