/*
 * Gathers the player overlay's views into one object of typed, final references, which the static
 * bind method builds from an inflated root view. bind runs a fixed series of lookups by resource
 * id, each under the root or, for the voice controls, under the voice overlay view. It casts every
 * found view to the type its field expects and stops at the first id that yields null, throwing a
 * NullPointerException that names that id's resource. Two subtrees are bound as their own objects:
 * the settings view through SettingsBinding.bind and the voice controls into a
 * VoiceOverlayBinding. Every field is assigned once in the constructor, so a binding reflects the
 * tree as it stood when bind ran.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;
import com.drasatix.player.utils.FadingBottomImageView;
import com.google.android.material.card.MaterialCardView;

/**
 * The constructor only stores what it is handed, so views passed to it directly are not checked
 * against any layout. Only bind ties each field to a resource id.
 */
public final class PlayerOverlayBinding {
  /**
   * The root bind received, cast to FrameLayout. getRoot returns it, and the constructor searches
   * under it for epgProgressBar.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * This field and the other overlay buttons down to videoButton come from the btn_overlay_* ids
   * with the matching suffix. bind casts each to TextView, so a layout change that makes one of
   * them a non-TextView fails with a ClassCastException during bind.
   */
  @NonNull
  public final TextView audioButton;

  @NonNull
  public final TextView liveSportButton;

  @NonNull
  public final TextView multiviewButton;

  @NonNull
  public final TextView previewButton;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final TextView sleepButton;

  @NonNull
  public final TextView statsButton;

  @NonNull
  public final TextView subtitleButton;

  @NonNull
  public final TextView syncButton;

  @NonNull
  public final TextView videoButton;

  /**
   * Bound from btn_preload_skip. It is the only field typed AppCompatButton, so the layout must
   * keep that id on an AppCompatButton or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final AppCompatButton preloadSkipButton;

  /**
   * Bound from capture_player_view. It is one of four PlayerView fields, together with
   * playerViewSecure, playerViewStandard and previewPlayerView, and each has its own id.
   */
  @NonNull
  public final PlayerView capturePlayerView;

  @NonNull
  public final LinearLayout channelInfoOverlay;

  @NonNull
  public final LinearLayout customToastContainer;

  /**
   * Bound from drawer_layout. leftDrawer and the group, channel and EPG containers are looked up
   * by their own ids, not reached through this view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout epgDetailContainer;

  @NonNull
  public final ScrollView epgDetailScroll;

  /**
   * Bound from the camel-case id fadeOverlay with no cast, so any View type satisfies it.
   */
  @NonNull
  public final View fadeOverlay;

  @NonNull
  public final FrameLayout flChannelsContainer;

  @NonNull
  public final FrameLayout flGridEpgContainer;

  @NonNull
  public final FrameLayout flGroupsContainer;

  /**
   * The field name differs from its id: bind fills it from layout_overlay_progress through the
   * local layoutOverlayProgress.
   */
  @NonNull
  public final LinearLayout overlayProgressLayout;

  @NonNull
  public final LinearLayout leftDrawer;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final FrameLayout multiviewContainer;

  @NonNull
  public final TextView overlayChannelName;

  @NonNull
  public final ProgressBar overlayEpgProgress;

  @NonNull
  public final ImageView overlayLogo;

  @NonNull
  public final TextView overlayNextProgram;

  @NonNull
  public final TextView overlayProgramEnd;

  @NonNull
  public final TextView overlayProgramStart;

  @NonNull
  public final TextView overlayProgramTitle;

  @NonNull
  public final LinearLayout overlayTimeshiftButton;

  /**
   * Bound from pane_channel_preview as a MaterialCardView.
   */
  @NonNull
  public final MaterialCardView paneChannelPreview;

  @NonNull
  public final LinearLayout paneStreamHealth;

  @NonNull
  public final FrameLayout pauseOverlay;

  /**
   * This field and playerViewStandard come from player_view_secure and player_view_standard
   * respectively. Both are required, so bind fails if the layout drops either one.
   */
  @NonNull
  public final PlayerView playerViewSecure;

  @NonNull
  public final PlayerView playerViewStandard;

  @NonNull
  public final FrameLayout preloadOverlay;

  @NonNull
  public final PlayerView previewPlayerView;

  /**
   * Bound from quick_actions_overlay as a HorizontalScrollView. The inner row,
   * quick_actions_inner, must exist for bind to succeed but has no field of its own.
   */
  @NonNull
  public final HorizontalScrollView quickActionsOverlay;

  /**
   * This field, channelsList, groupsList and upcomingEpgList come from rv_* ids and are cast to
   * Leanback VerticalGridView, which is a RecyclerView subclass. A plain RecyclerView in the
   * layout under these ids would fail the cast.
   */
  @NonNull
  public final VerticalGridView alphabetSidebar;

  @NonNull
  public final VerticalGridView channelsList;

  @NonNull
  public final VerticalGridView groupsList;

  /**
   * Despite its id, rv_upcoming_epg, this field is cast to FrameLayout. The grid itself is the
   * separate id rv_upcoming_epg_list, held in upcomingEpgList.
   */
  @NonNull
  public final FrameLayout upcomingEpgContainer;

  @NonNull
  public final VerticalGridView upcomingEpgList;

  /**
   * Bound from scroll_full_epg, a ScrollView distinct from epgDetailScroll (epg_detail_scroll).
   */
  @NonNull
  public final ScrollView fullEpgScroll;

  /**
   * The nested binding SettingsBinding.bind builds from the settings_view subtree. It is not the
   * same view as viewSettings, which comes from view_settings.
   */
  @NonNull
  public final SettingsBinding settingsBinding;

  @NonNull
  public final SubtitleView subtitleView;

  @NonNull
  public final LinearLayout timeshiftContainer;

  /**
   * Bound from timeshift_indicator_dot as a plain View, with no cast.
   */
  @NonNull
  public final View timeshiftIndicatorDot;

  /**
   * This field and the following TextViews up to streamHealthTitle come from tv_* ids. The tv_
   * prefix is dropped and Text is appended where the field name needs it, so tv_back_to_live
   * becomes backToLiveText.
   */
  @NonNull
  public final TextView activeChannelHeader;

  @NonNull
  public final TextView activeGroupHeader;

  @NonNull
  public final TextView backToLiveText;

  @NonNull
  public final TextView customToastMessage;

  @NonNull
  public final TextView detailDescText;

  @NonNull
  public final TextView detailTimeText;

  @NonNull
  public final TextView detailTitleText;

  /**
   * The full EPG title, time and description fields come from tv_full_epg_title, tv_full_epg_time
   * and tv_full_epg_desc. bind also requires tv_full_epg_meta and tv_full_epg_credits but keeps no
   * field for them.
   */
  @NonNull
  public final TextView fullEpgDescText;

  @NonNull
  public final TextView fullEpgTimeText;

  @NonNull
  public final TextView fullEpgTitleText;

  @NonNull
  public final TextView overlayClockText;

  @NonNull
  public final TextView overlayLiveSportIndicator;

  @NonNull
  public final TextView overlaySyncIndicator;

  @NonNull
  public final TextView overlayTimeshiftText;

  @NonNull
  public final TextView preloadProgressText;

  @NonNull
  public final TextView preloadStatusText;

  /**
   * Bound from the camel-case id tvStartupLogo, not a tv_* id.
   */
  @NonNull
  public final TextView startupLogoText;

  /**
   * This field and the eight stats fields after it come from the tv_stats_* ids with the same
   * suffix: audio, bitrate, buffer, codec, dropped, format, fps, resolution and source.
   */
  @NonNull
  public final TextView statsAudioText;

  @NonNull
  public final TextView statsBitrateText;

  @NonNull
  public final TextView statsBufferText;

  @NonNull
  public final TextView statsCodecText;

  @NonNull
  public final TextView statsDroppedText;

  @NonNull
  public final TextView statsFormatText;

  @NonNull
  public final TextView statsFpsText;

  @NonNull
  public final TextView statsResolutionText;

  @NonNull
  public final TextView statsSourceText;

  @NonNull
  public final TextView streamHealthTitle;

  @NonNull
  public final LinearLayout viewSelection;

  /**
   * A FrameLayout bound from view_settings. It is a separate view from settings_view, whose
   * subtree feeds settingsBinding.
   */
  @NonNull
  public final FrameLayout viewSettings;

  /**
   * Built inside bind from the voice_overlay view and four children looked up under it, not under
   * the root.
   */
  @NonNull
  public final VoiceOverlayBinding voiceOverlayBinding;

  /** The EPG preload progress bar of the preload overlay (looked up under the root). */
  public final ProgressBar epgProgressBar;

  /**
   * Arguments are positional, and dozens of them share the TextView type, so swapping two of them
   * still compiles but wires the wrong view to a field. The one call in bind must keep the same
   * order as this parameter list.
   */
  public PlayerOverlayBinding(@NonNull FrameLayout rootLayout, @NonNull TextView audioButton,
      @NonNull TextView liveSportButton, @NonNull TextView multiviewButton,
      @NonNull TextView previewButton, @NonNull TextView searchButton, @NonNull TextView sleepButton,
      @NonNull TextView statsButton, @NonNull TextView subtitleButton, @NonNull TextView syncButton,
      @NonNull TextView videoButton, @NonNull AppCompatButton preloadSkipButton,
      @NonNull PlayerView capturePlayerView, @NonNull LinearLayout channelInfoOverlay,
      @NonNull LinearLayout customToastContainer, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout epgDetailContainer, @NonNull ScrollView epgDetailScroll,
      @NonNull View fadeOverlay, @NonNull FrameLayout flChannelsContainer,
      @NonNull FrameLayout flGridEpgContainer, @NonNull FrameLayout flGroupsContainer,
      @NonNull LinearLayout overlayProgressLayout, @NonNull LinearLayout leftDrawer,
      @NonNull ProgressBar loadingProgress, @NonNull FrameLayout multiviewContainer,
      @NonNull TextView overlayChannelName, @NonNull ProgressBar overlayEpgProgress,
      @NonNull ImageView overlayLogo, @NonNull TextView overlayNextProgram,
      @NonNull TextView overlayProgramEnd, @NonNull TextView overlayProgramStart,
      @NonNull TextView overlayProgramTitle, @NonNull LinearLayout overlayTimeshiftButton,
      @NonNull MaterialCardView paneChannelPreview, @NonNull LinearLayout paneStreamHealth,
      @NonNull FrameLayout pauseOverlay, @NonNull PlayerView playerViewSecure,
      @NonNull PlayerView playerViewStandard, @NonNull FrameLayout preloadOverlay,
      @NonNull PlayerView previewPlayerView, @NonNull HorizontalScrollView quickActionsOverlay,
      @NonNull VerticalGridView alphabetSidebar, @NonNull VerticalGridView channelsList,
      @NonNull VerticalGridView groupsList, @NonNull FrameLayout upcomingEpgContainer,
      @NonNull VerticalGridView upcomingEpgList, @NonNull ScrollView fullEpgScroll,
      @NonNull SettingsBinding settingsBinding, @NonNull SubtitleView subtitleView,
      @NonNull LinearLayout timeshiftContainer, @NonNull View timeshiftIndicatorDot,
      @NonNull TextView activeChannelHeader, @NonNull TextView activeGroupHeader,
      @NonNull TextView backToLiveText, @NonNull TextView customToastMessage,
      @NonNull TextView detailDescText, @NonNull TextView detailTimeText,
      @NonNull TextView detailTitleText, @NonNull TextView fullEpgDescText,
      @NonNull TextView fullEpgTimeText, @NonNull TextView fullEpgTitleText,
      @NonNull TextView overlayClockText, @NonNull TextView overlayLiveSportIndicator,
      @NonNull TextView overlaySyncIndicator, @NonNull TextView overlayTimeshiftText,
      @NonNull TextView preloadProgressText, @NonNull TextView preloadStatusText,
      @NonNull TextView startupLogoText, @NonNull TextView statsAudioText,
      @NonNull TextView statsBitrateText, @NonNull TextView statsBufferText,
      @NonNull TextView statsCodecText, @NonNull TextView statsDroppedText,
      @NonNull TextView statsFormatText, @NonNull TextView statsFpsText,
      @NonNull TextView statsResolutionText, @NonNull TextView statsSourceText,
      @NonNull TextView streamHealthTitle, @NonNull LinearLayout viewSelection,
      @NonNull FrameLayout viewSettings, @NonNull VoiceOverlayBinding voiceOverlayBinding) {
    // Plain copies into final fields. Each is assigned exactly once, so a binding cannot be
    // re-pointed at other views later.
    this.rootLayout = rootLayout;
    this.audioButton = audioButton;
    this.liveSportButton = liveSportButton;
    this.multiviewButton = multiviewButton;
    this.previewButton = previewButton;
    this.searchButton = searchButton;
    this.sleepButton = sleepButton;
    this.statsButton = statsButton;
    this.subtitleButton = subtitleButton;
    this.syncButton = syncButton;
    this.videoButton = videoButton;
    this.preloadSkipButton = preloadSkipButton;
    this.capturePlayerView = capturePlayerView;
    this.channelInfoOverlay = channelInfoOverlay;
    this.customToastContainer = customToastContainer;
    this.drawerLayout = drawerLayout;
    this.epgDetailContainer = epgDetailContainer;
    this.epgDetailScroll = epgDetailScroll;
    this.fadeOverlay = fadeOverlay;
    this.flChannelsContainer = flChannelsContainer;
    this.flGridEpgContainer = flGridEpgContainer;
    this.flGroupsContainer = flGroupsContainer;
    this.overlayProgressLayout = overlayProgressLayout;
    this.leftDrawer = leftDrawer;
    this.loadingProgress = loadingProgress;
    this.multiviewContainer = multiviewContainer;
    this.overlayChannelName = overlayChannelName;
    this.overlayEpgProgress = overlayEpgProgress;
    this.overlayLogo = overlayLogo;
    this.overlayNextProgram = overlayNextProgram;
    this.overlayProgramEnd = overlayProgramEnd;
    this.overlayProgramStart = overlayProgramStart;
    this.overlayProgramTitle = overlayProgramTitle;
    this.overlayTimeshiftButton = overlayTimeshiftButton;
    this.paneChannelPreview = paneChannelPreview;
    this.paneStreamHealth = paneStreamHealth;
    this.pauseOverlay = pauseOverlay;
    this.playerViewSecure = playerViewSecure;
    this.playerViewStandard = playerViewStandard;
    this.preloadOverlay = preloadOverlay;
    this.previewPlayerView = previewPlayerView;
    this.quickActionsOverlay = quickActionsOverlay;
    this.alphabetSidebar = alphabetSidebar;
    this.channelsList = channelsList;
    this.groupsList = groupsList;
    this.upcomingEpgContainer = upcomingEpgContainer;
    this.upcomingEpgList = upcomingEpgList;
    this.fullEpgScroll = fullEpgScroll;
    this.settingsBinding = settingsBinding;
    this.subtitleView = subtitleView;
    this.timeshiftContainer = timeshiftContainer;
    this.timeshiftIndicatorDot = timeshiftIndicatorDot;
    this.activeChannelHeader = activeChannelHeader;
    this.activeGroupHeader = activeGroupHeader;
    this.backToLiveText = backToLiveText;
    this.customToastMessage = customToastMessage;
    this.detailDescText = detailDescText;
    this.detailTimeText = detailTimeText;
    this.detailTitleText = detailTitleText;
    this.fullEpgDescText = fullEpgDescText;
    this.fullEpgTimeText = fullEpgTimeText;
    this.fullEpgTitleText = fullEpgTitleText;
    this.overlayClockText = overlayClockText;
    this.overlayLiveSportIndicator = overlayLiveSportIndicator;
    this.overlaySyncIndicator = overlaySyncIndicator;
    this.overlayTimeshiftText = overlayTimeshiftText;
    this.preloadProgressText = preloadProgressText;
    this.preloadStatusText = preloadStatusText;
    this.startupLogoText = startupLogoText;
    this.statsAudioText = statsAudioText;
    this.statsBitrateText = statsBitrateText;
    this.statsBufferText = statsBufferText;
    this.statsCodecText = statsCodecText;
    this.statsDroppedText = statsDroppedText;
    this.statsFormatText = statsFormatText;
    this.statsFpsText = statsFpsText;
    this.statsResolutionText = statsResolutionText;
    this.statsSourceText = statsSourceText;
    this.streamHealthTitle = streamHealthTitle;
    this.viewSelection = viewSelection;
    this.viewSettings = viewSettings;
    this.voiceOverlayBinding = voiceOverlayBinding;
    // Standard findViewById searches rootLayout and its descendants and returns null when none
    // carries preload_epg_progress. This field therefore has no non-null guarantee, unlike the
    // fields bind checks.
    this.epgProgressBar = rootLayout.findViewById(R.id.preload_epg_progress);
  }

  /**
   * The lookups run in a fixed order, and each found view is cast right away to its field's type.
   * Lookups whose views get no field must still succeed, or bind fails. After every lookup
   * succeeds, the voice children are bound and the constructor is called with rootView cast to
   * FrameLayout.
   */
  @NonNull
  public static PlayerOverlayBinding bind(@NonNull View rootView) {
    // Set to each resource id just before that id is looked up. When a lookup returns null, this
    // holds the id that failed, and the code after the labeled block turns it into the exception
    // message.
    int id;
    // A labeled block used as a single exit for failures. Any break missingId skips every later
    // lookup and jumps to the throw at the end of bind, and success leaves only through the return
    // inside the nested block.
    missingId: {
      // The first required id. For example, if this lookup returns null, id already holds
      // R.id.ambilight_view, and the exception message ends with that resource's name.
      id = R.id.ambilight_view;
      ImageView ambilightView = (ImageView) AndroidUtils.findViewByIdInTree(R.id.ambilight_view, rootView);
      if (ambilightView == null) {
        break missingId;
      }

      id = R.id.btn_overlay_audio;
      TextView audioButton = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_overlay_audio, rootView);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.btn_overlay_live_sport;
      TextView liveSportButton = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_overlay_live_sport, rootView);
      if (liveSportButton == null) {
        break missingId;
      }

      id = R.id.btn_overlay_mic;
      TextView btnOverlayMic = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_overlay_mic, rootView);
      if (btnOverlayMic == null) {
        break missingId;
      }

      id = R.id.btn_overlay_multiview;
      TextView multiviewButton = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_overlay_multiview, rootView);
      if (multiviewButton == null) {
        break missingId;
      }

      id = R.id.btn_overlay_preview;
      TextView previewButton = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_overlay_preview, rootView);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.btn_overlay_profile;
      TextView btnOverlayProfile = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_overlay_profile, rootView);
      if (btnOverlayProfile == null) {
        break missingId;
      }

      id = R.id.btn_overlay_record;
      TextView btnOverlayRecord = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_overlay_record, rootView);
      if (btnOverlayRecord == null) {
        break missingId;
      }

      id = R.id.btn_overlay_search;
      TextView searchButton = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_overlay_search, rootView);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.btn_overlay_sleep;
      TextView sleepButton = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_overlay_sleep, rootView);
      if (sleepButton == null) {
        break missingId;
      }

      // Worked example: if every lookup up to btn_overlay_sleep succeeds but this one returns
      // null, id equals R.id.btn_overlay_stats. The break lands on the outer throw, the message
      // reads "Missing required view with ID: " followed by a name ending in id/btn_overlay_stats,
      // and no later ids are tried.
      id = R.id.btn_overlay_stats;
      TextView statsButton = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_overlay_stats, rootView);
      if (statsButton == null) {
        break missingId;
      }

      id = R.id.btn_overlay_subtitle;
      TextView subtitleButton = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_overlay_subtitle, rootView);
      if (subtitleButton == null) {
        break missingId;
      }

      id = R.id.btn_overlay_sync;
      TextView syncButton = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_overlay_sync, rootView);
      if (syncButton == null) {
        break missingId;
      }

      id = R.id.btn_overlay_video;
      TextView videoButton = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_overlay_video, rootView);
      if (videoButton == null) {
        break missingId;
      }

      id = R.id.btn_preload_skip;
      // A cast failure here, or in any other lookup, throws ClassCastException rather than the
      // NullPointerException the labeled block produces, so the message does not name an id.
      AppCompatButton preloadSkipButton = (AppCompatButton) AndroidUtils.findViewByIdInTree(R.id.btn_preload_skip, rootView);
      if (preloadSkipButton == null) {
        break missingId;
      }

      id = R.id.capture_player_view;
      PlayerView capturePlayerView = (PlayerView) AndroidUtils.findViewByIdInTree(R.id.capture_player_view, rootView);
      if (capturePlayerView == null) {
        break missingId;
      }

      id = R.id.channel_info_overlay;
      LinearLayout channelInfoOverlay = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.channel_info_overlay, rootView);
      if (channelInfoOverlay == null) {
        break missingId;
      }

      id = R.id.custom_toast_container;
      LinearLayout customToastContainer = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.custom_toast_container, rootView);
      if (customToastContainer == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = (DrawerLayout) AndroidUtils.findViewByIdInTree(R.id.drawer_layout, rootView);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.epg_detail_container;
      LinearLayout epgDetailContainer = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.epg_detail_container, rootView);
      if (epgDetailContainer == null) {
        break missingId;
      }

      id = R.id.epg_detail_content_root;
      FrameLayout epgDetailContentRoot = (FrameLayout) AndroidUtils.findViewByIdInTree(R.id.epg_detail_content_root, rootView);
      if (epgDetailContentRoot == null) {
        break missingId;
      }

      id = R.id.epg_detail_scroll;
      ScrollView epgDetailScroll = (ScrollView) AndroidUtils.findViewByIdInTree(R.id.epg_detail_scroll, rootView);
      if (epgDetailScroll == null) {
        break missingId;
      }

      id = R.id.fadeOverlay;
      // There is no cast, so any view type with this id passes. Only its absence stops bind.
      View fadeOverlay = AndroidUtils.findViewByIdInTree(R.id.fadeOverlay, rootView);
      if (fadeOverlay == null) {
        break missingId;
      }

      id = R.id.fl_channels_container;
      FrameLayout flChannelsContainer = (FrameLayout) AndroidUtils.findViewByIdInTree(R.id.fl_channels_container, rootView);
      if (flChannelsContainer == null) {
        break missingId;
      }

      id = R.id.fl_grid_epg_container;
      FrameLayout flGridEpgContainer = (FrameLayout) AndroidUtils.findViewByIdInTree(R.id.fl_grid_epg_container, rootView);
      if (flGridEpgContainer == null) {
        break missingId;
      }

      id = R.id.fl_groups_container;
      FrameLayout flGroupsContainer = (FrameLayout) AndroidUtils.findViewByIdInTree(R.id.fl_groups_container, rootView);
      if (flGroupsContainer == null) {
        break missingId;
      }

      id = R.id.full_epg_content_root;
      FrameLayout fullEpgContentRoot = (FrameLayout) AndroidUtils.findViewByIdInTree(R.id.full_epg_content_root, rootView);
      if (fullEpgContentRoot == null) {
        break missingId;
      }

      id = R.id.iv_detail_bg_preview;
      FadingBottomImageView ivDetailBgPreview = (FadingBottomImageView) AndroidUtils.findViewByIdInTree(R.id.iv_detail_bg_preview, rootView);
      if (ivDetailBgPreview == null) {
        break missingId;
      }

      id = R.id.iv_detail_poster;
      ImageView ivDetailPoster = (ImageView) AndroidUtils.findViewByIdInTree(R.id.iv_detail_poster, rootView);
      if (ivDetailPoster == null) {
        break missingId;
      }

      id = R.id.iv_full_epg_bg_preview;
      FadingBottomImageView ivFullEpgBgPreview = (FadingBottomImageView) AndroidUtils.findViewByIdInTree(R.id.iv_full_epg_bg_preview, rootView);
      if (ivFullEpgBgPreview == null) {
        break missingId;
      }

      id = R.id.iv_full_epg_logo;
      ImageView ivFullEpgLogo = (ImageView) AndroidUtils.findViewByIdInTree(R.id.iv_full_epg_logo, rootView);
      if (ivFullEpgLogo == null) {
        break missingId;
      }

      id = R.id.iv_pause_icon;
      ImageView ivPauseIcon = (ImageView) AndroidUtils.findViewByIdInTree(R.id.iv_pause_icon, rootView);
      if (ivPauseIcon == null) {
        break missingId;
      }

      id = R.id.layout_overlay_progress;
      // Stored in the overlayProgressLayout field, whose name differs from this local's.
      LinearLayout layoutOverlayProgress = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.layout_overlay_progress, rootView);
      if (layoutOverlayProgress == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      LinearLayout leftDrawer = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.left_drawer, rootView);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = (ProgressBar) AndroidUtils.findViewByIdInTree(R.id.loading_progress, rootView);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.multiview_container;
      FrameLayout multiviewContainer = (FrameLayout) AndroidUtils.findViewByIdInTree(R.id.multiview_container, rootView);
      if (multiviewContainer == null) {
        break missingId;
      }

      id = R.id.overlay_channel_name;
      TextView overlayChannelName = (TextView) AndroidUtils.findViewByIdInTree(R.id.overlay_channel_name, rootView);
      if (overlayChannelName == null) {
        break missingId;
      }

      id = R.id.overlay_epg_progress;
      ProgressBar overlayEpgProgress = (ProgressBar) AndroidUtils.findViewByIdInTree(R.id.overlay_epg_progress, rootView);
      if (overlayEpgProgress == null) {
        break missingId;
      }

      id = R.id.overlay_logo;
      ImageView overlayLogo = (ImageView) AndroidUtils.findViewByIdInTree(R.id.overlay_logo, rootView);
      if (overlayLogo == null) {
        break missingId;
      }

      id = R.id.overlay_next_program;
      TextView overlayNextProgram = (TextView) AndroidUtils.findViewByIdInTree(R.id.overlay_next_program, rootView);
      if (overlayNextProgram == null) {
        break missingId;
      }

      id = R.id.overlay_program_end;
      TextView overlayProgramEnd = (TextView) AndroidUtils.findViewByIdInTree(R.id.overlay_program_end, rootView);
      if (overlayProgramEnd == null) {
        break missingId;
      }

      id = R.id.overlay_program_start;
      TextView overlayProgramStart = (TextView) AndroidUtils.findViewByIdInTree(R.id.overlay_program_start, rootView);
      if (overlayProgramStart == null) {
        break missingId;
      }

      id = R.id.overlay_program_title;
      TextView overlayProgramTitle = (TextView) AndroidUtils.findViewByIdInTree(R.id.overlay_program_title, rootView);
      if (overlayProgramTitle == null) {
        break missingId;
      }

      id = R.id.overlay_rec_indicator;
      LinearLayout overlayRecIndicator = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.overlay_rec_indicator, rootView);
      if (overlayRecIndicator == null) {
        break missingId;
      }

      id = R.id.overlay_timeshift_btn;
      LinearLayout overlayTimeshiftButton = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.overlay_timeshift_btn, rootView);
      if (overlayTimeshiftButton == null) {
        break missingId;
      }

      id = R.id.pane_channel_preview;
      MaterialCardView paneChannelPreview = (MaterialCardView) AndroidUtils.findViewByIdInTree(R.id.pane_channel_preview, rootView);
      if (paneChannelPreview == null) {
        break missingId;
      }

      id = R.id.pane_stream_health;
      LinearLayout paneStreamHealth = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.pane_stream_health, rootView);
      if (paneStreamHealth == null) {
        break missingId;
      }

      id = R.id.pause_overlay;
      FrameLayout pauseOverlay = (FrameLayout) AndroidUtils.findViewByIdInTree(R.id.pause_overlay, rootView);
      if (pauseOverlay == null) {
        break missingId;
      }

      id = R.id.player_container;
      // Required like every other id even though no field keeps it, so removing player_container
      // from the layout makes bind throw.
      FrameLayout playerContainer = (FrameLayout) AndroidUtils.findViewByIdInTree(R.id.player_container, rootView);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.player_view_secure;
      PlayerView playerViewSecure = (PlayerView) AndroidUtils.findViewByIdInTree(R.id.player_view_secure, rootView);
      if (playerViewSecure == null) {
        break missingId;
      }

      id = R.id.player_view_standard;
      PlayerView playerViewStandard = (PlayerView) AndroidUtils.findViewByIdInTree(R.id.player_view_standard, rootView);
      if (playerViewStandard == null) {
        break missingId;
      }

      id = R.id.preload_overlay;
      FrameLayout preloadOverlay = (FrameLayout) AndroidUtils.findViewByIdInTree(R.id.preload_overlay, rootView);
      if (preloadOverlay == null) {
        break missingId;
      }

      id = R.id.preview_player_view;
      PlayerView previewPlayerView = (PlayerView) AndroidUtils.findViewByIdInTree(R.id.preview_player_view, rootView);
      if (previewPlayerView == null) {
        break missingId;
      }

      id = R.id.quick_actions_inner;
      LinearLayout quickActionsInner = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.quick_actions_inner, rootView);
      if (quickActionsInner == null) {
        break missingId;
      }

      id = R.id.quick_actions_overlay;
      HorizontalScrollView quickActionsOverlay = (HorizontalScrollView) AndroidUtils.findViewByIdInTree(R.id.quick_actions_overlay, rootView);
      if (quickActionsOverlay == null) {
        break missingId;
      }

      id = R.id.rv_alphabet_sidebar;
      VerticalGridView alphabetSidebar = (VerticalGridView) AndroidUtils.findViewByIdInTree(R.id.rv_alphabet_sidebar, rootView);
      if (alphabetSidebar == null) {
        break missingId;
      }

      id = R.id.rv_channels;
      VerticalGridView channelsList = (VerticalGridView) AndroidUtils.findViewByIdInTree(R.id.rv_channels, rootView);
      if (channelsList == null) {
        break missingId;
      }

      id = R.id.rv_groups;
      VerticalGridView groupsList = (VerticalGridView) AndroidUtils.findViewByIdInTree(R.id.rv_groups, rootView);
      if (groupsList == null) {
        break missingId;
      }

      id = R.id.rv_track_selection;
      RecyclerView rvTrackSelection = (RecyclerView) AndroidUtils.findViewByIdInTree(R.id.rv_track_selection, rootView);
      if (rvTrackSelection == null) {
        break missingId;
      }

      id = R.id.rv_upcoming_epg;
      // The rv_upcoming_epg id is cast to FrameLayout, not to a grid type, and it must stay a
      // FrameLayout or subclass.
      FrameLayout upcomingEpgContainer = (FrameLayout) AndroidUtils.findViewByIdInTree(R.id.rv_upcoming_epg, rootView);
      if (upcomingEpgContainer == null) {
        break missingId;
      }

      id = R.id.rv_upcoming_epg_list;
      VerticalGridView upcomingEpgList = (VerticalGridView) AndroidUtils.findViewByIdInTree(R.id.rv_upcoming_epg_list, rootView);
      if (upcomingEpgList == null) {
        break missingId;
      }

      id = R.id.scroll_full_epg;
      ScrollView fullEpgScroll = (ScrollView) AndroidUtils.findViewByIdInTree(R.id.scroll_full_epg, rootView);
      if (fullEpgScroll == null) {
        break missingId;
      }

      id = R.id.settings_view;
      // Fetched as a plain View so that SettingsBinding.bind can bind its own children. It is
      // checked for null before that call, so bind never passes it null.
      View settingsView = AndroidUtils.findViewByIdInTree(R.id.settings_view, rootView);
      if (settingsView == null) {
        break missingId;
      }
      // Runs in the middle of the outer lookups. Whatever SettingsBinding.bind throws propagates
      // out of this method before subtitle_view and the later ids are tried.
      SettingsBinding settingsBinding = SettingsBinding.bind(settingsView);

      id = R.id.subtitle_view;
      SubtitleView subtitleView = (SubtitleView) AndroidUtils.findViewByIdInTree(R.id.subtitle_view, rootView);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.timeshift_container;
      LinearLayout timeshiftContainer = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.timeshift_container, rootView);
      if (timeshiftContainer == null) {
        break missingId;
      }

      id = R.id.timeshift_indicator_dot;
      View timeshiftIndicatorDot = AndroidUtils.findViewByIdInTree(R.id.timeshift_indicator_dot, rootView);
      if (timeshiftIndicatorDot == null) {
        break missingId;
      }

      id = R.id.tv_active_channel_header;
      TextView activeChannelHeader = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_active_channel_header, rootView);
      if (activeChannelHeader == null) {
        break missingId;
      }

      id = R.id.tv_active_group_header;
      TextView activeGroupHeader = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_active_group_header, rootView);
      if (activeGroupHeader == null) {
        break missingId;
      }

      id = R.id.tv_back_to_live;
      TextView backToLiveText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_back_to_live, rootView);
      if (backToLiveText == null) {
        break missingId;
      }

      id = R.id.tv_custom_toast_message;
      TextView customToastMessage = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_custom_toast_message, rootView);
      if (customToastMessage == null) {
        break missingId;
      }

      id = R.id.tv_detail_credits;
      TextView tvDetailCredits = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_detail_credits, rootView);
      if (tvDetailCredits == null) {
        break missingId;
      }

      id = R.id.tv_detail_desc;
      TextView detailDescText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_detail_desc, rootView);
      if (detailDescText == null) {
        break missingId;
      }

      id = R.id.tv_detail_meta;
      TextView tvDetailMeta = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_detail_meta, rootView);
      if (tvDetailMeta == null) {
        break missingId;
      }

      id = R.id.tv_detail_time;
      TextView detailTimeText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_detail_time, rootView);
      if (detailTimeText == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView detailTitleText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_detail_title, rootView);
      if (detailTitleText == null) {
        break missingId;
      }

      id = R.id.tv_full_epg_credits;
      TextView tvFullEpgCredits = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_full_epg_credits, rootView);
      if (tvFullEpgCredits == null) {
        break missingId;
      }

      id = R.id.tv_full_epg_desc;
      TextView fullEpgDescText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_full_epg_desc, rootView);
      if (fullEpgDescText == null) {
        break missingId;
      }

      id = R.id.tv_full_epg_meta;
      TextView tvFullEpgMeta = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_full_epg_meta, rootView);
      if (tvFullEpgMeta == null) {
        break missingId;
      }

      id = R.id.tv_full_epg_time;
      TextView fullEpgTimeText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_full_epg_time, rootView);
      if (fullEpgTimeText == null) {
        break missingId;
      }

      id = R.id.tv_full_epg_title;
      TextView fullEpgTitleText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_full_epg_title, rootView);
      if (fullEpgTitleText == null) {
        break missingId;
      }

      id = R.id.tv_overlay_clock;
      TextView overlayClockText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_overlay_clock, rootView);
      if (overlayClockText == null) {
        break missingId;
      }

      id = R.id.tv_overlay_live_sport_indicator;
      TextView overlayLiveSportIndicator = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_overlay_live_sport_indicator, rootView);
      if (overlayLiveSportIndicator == null) {
        break missingId;
      }

      id = R.id.tv_overlay_sync_indicator;
      TextView overlaySyncIndicator = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_overlay_sync_indicator, rootView);
      if (overlaySyncIndicator == null) {
        break missingId;
      }

      id = R.id.tv_overlay_timeshift_text;
      TextView overlayTimeshiftText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_overlay_timeshift_text, rootView);
      if (overlayTimeshiftText == null) {
        break missingId;
      }

      id = R.id.tv_preload_progress;
      TextView preloadProgressText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_preload_progress, rootView);
      if (preloadProgressText == null) {
        break missingId;
      }

      id = R.id.tv_preload_status;
      TextView preloadStatusText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_preload_status, rootView);
      if (preloadStatusText == null) {
        break missingId;
      }

      id = R.id.tvStartupLogo;
      TextView startupLogoText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tvStartupLogo, rootView);
      if (startupLogoText == null) {
        break missingId;
      }

      id = R.id.tv_stats_audio;
      TextView statsAudioText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_stats_audio, rootView);
      if (statsAudioText == null) {
        break missingId;
      }

      id = R.id.tv_stats_bitrate;
      TextView statsBitrateText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_stats_bitrate, rootView);
      if (statsBitrateText == null) {
        break missingId;
      }

      id = R.id.tv_stats_buffer;
      TextView statsBufferText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_stats_buffer, rootView);
      if (statsBufferText == null) {
        break missingId;
      }

      id = R.id.tv_stats_codec;
      TextView statsCodecText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_stats_codec, rootView);
      if (statsCodecText == null) {
        break missingId;
      }

      id = R.id.tv_stats_dropped;
      TextView statsDroppedText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_stats_dropped, rootView);
      if (statsDroppedText == null) {
        break missingId;
      }

      id = R.id.tv_stats_format;
      TextView statsFormatText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_stats_format, rootView);
      if (statsFormatText == null) {
        break missingId;
      }

      id = R.id.tv_stats_fps;
      TextView statsFpsText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_stats_fps, rootView);
      if (statsFpsText == null) {
        break missingId;
      }

      id = R.id.tv_stats_resolution;
      TextView statsResolutionText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_stats_resolution, rootView);
      if (statsResolutionText == null) {
        break missingId;
      }

      id = R.id.tv_stats_source;
      TextView statsSourceText = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_stats_source, rootView);
      if (statsSourceText == null) {
        break missingId;
      }

      id = R.id.tv_stream_health_title;
      TextView streamHealthTitle = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_stream_health_title, rootView);
      if (streamHealthTitle == null) {
        break missingId;
      }

      id = R.id.view_selection;
      LinearLayout viewSelection = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.view_selection, rootView);
      if (viewSelection == null) {
        break missingId;
      }

      id = R.id.view_settings;
      FrameLayout viewSettings = (FrameLayout) AndroidUtils.findViewByIdInTree(R.id.view_settings, rootView);
      if (viewSettings == null) {
        break missingId;
      }

      // The last outer lookup. Its view is also the search root for the voice children below.
      id = R.id.voice_overlay;
      // Typed as View here but cast to FrameLayout once the voice children are found, so a
      // voice_overlay that is not a FrameLayout fails that cast only after those lookups succeed.
      View voiceOverlay = AndroidUtils.findViewByIdInTree(R.id.voice_overlay, rootView);
      if (voiceOverlay == null) {
        break missingId;
      }

      // The voice overlay's children are looked up inside it; a missing one is reported from its resources.
      int voiceId;
      // A second labeled block with the same single-exit pattern as the outer one, using its own
      // variable voiceId. A failure here throws from the statement right after this block and
      // never reaches the outer throw.
      missingVoiceId: {
        // Worked example: if voice_mic_icon and voice_overlay_panel are found but
        // voice_result_text returns null, voiceId holds R.id.voice_result_text. The break lands on
        // the inner throw, and the message names that id.
        voiceId = R.id.voice_mic_icon;
        ImageView voiceMicIcon = (ImageView) AndroidUtils.findViewByIdInTree(R.id.voice_mic_icon, voiceOverlay);
        if (voiceMicIcon == null) {
          break missingVoiceId;
        }

        voiceId = R.id.voice_overlay_panel;
        LinearLayout voiceOverlayPanel = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.voice_overlay_panel, voiceOverlay);
        if (voiceOverlayPanel == null) {
          break missingVoiceId;
        }
        // The voice overlay view itself becomes the binding's root. This cast sits between the
        // panel and result-text lookups, so a wrong type surfaces as a ClassCastException before
        // voice_result_text is tried.
        FrameLayout voiceOverlayRoot = (FrameLayout) voiceOverlay;

        voiceId = R.id.voice_result_text;
        TextView voiceResultText = (TextView) AndroidUtils.findViewByIdInTree(R.id.voice_result_text, voiceOverlay);
        if (voiceResultText == null) {
          break missingVoiceId;
        }

        voiceId = R.id.voice_status_text;
        TextView voiceStatusText = (TextView) AndroidUtils.findViewByIdInTree(R.id.voice_status_text, voiceOverlay);
        if (voiceStatusText == null) {
          break missingVoiceId;
        }
        // Built only after all four voice lookups succeed. Its arguments are the icon, panel,
        // root, result text and status text, in that order.
        VoiceOverlayBinding voiceOverlayBinding = new VoiceOverlayBinding(voiceMicIcon, voiceOverlayPanel,
            voiceOverlayRoot, voiceResultText, voiceStatusText);

        // The only success exit. The cast of rootView means bind accepts only a FrameLayout root,
        // and every argument must line up with the constructor's parameter order.
        return new PlayerOverlayBinding((FrameLayout) rootView, audioButton, liveSportButton,
            multiviewButton, previewButton, searchButton, sleepButton, statsButton, subtitleButton,
            syncButton, videoButton, preloadSkipButton, capturePlayerView, channelInfoOverlay,
            customToastContainer, drawerLayout, epgDetailContainer, epgDetailScroll, fadeOverlay,
            flChannelsContainer, flGridEpgContainer, flGroupsContainer, layoutOverlayProgress,
            leftDrawer, loadingProgress, multiviewContainer, overlayChannelName, overlayEpgProgress,
            overlayLogo, overlayNextProgram, overlayProgramEnd, overlayProgramStart,
            overlayProgramTitle, overlayTimeshiftButton, paneChannelPreview, paneStreamHealth,
            pauseOverlay, playerViewSecure, playerViewStandard, preloadOverlay, previewPlayerView,
            quickActionsOverlay, alphabetSidebar, channelsList, groupsList, upcomingEpgContainer,
            upcomingEpgList, fullEpgScroll, settingsBinding, subtitleView, timeshiftContainer,
            timeshiftIndicatorDot, activeChannelHeader, activeGroupHeader, backToLiveText,
            customToastMessage, detailDescText, detailTimeText, detailTitleText, fullEpgDescText,
            fullEpgTimeText, fullEpgTitleText, overlayClockText, overlayLiveSportIndicator,
            overlaySyncIndicator, overlayTimeshiftText, preloadProgressText, preloadStatusText,
            startupLogoText, statsAudioText, statsBitrateText, statsBufferText, statsCodecText,
            statsDroppedText, statsFormatText, statsFpsText, statsResolutionText, statsSourceText,
            streamHealthTitle, viewSelection, viewSettings, voiceOverlayBinding);
      }
      // Reached only through break missingVoiceId. The resource name comes from the voice overlay
      // view's resources, and throwing here keeps control from falling through to the outer
      // message.
      String missingVoiceName = voiceOverlay.getResources().getResourceName(voiceId);
      // NullPointerException signals the missing view. String.concat joins the fixed prefix with
      // the resource name that getResourceName returned.
      throw new NullPointerException("Missing required view with ID: ".concat(missingVoiceName));
    }
    // Reached only through break missingId, because the nested block always ends in a return or
    // its own throw. The message is built from id, the last id attempted before the break.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  /**
   * Returns the same FrameLayout bind received, with no lookup or copy.
   */
  @NonNull
  public final FrameLayout getRoot() {
    return rootLayout;
  }
}
