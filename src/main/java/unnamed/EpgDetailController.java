/*
 * Fills the right-hand EPG detail column and tracks where the user is in a channel's program list.
 * renderEntry writes the title, time, meta and credit lines, description, poster and background
 * preview for one EpgEntry, then calls updateUpcoming. updateUpcoming (or showNavOverlay) caches
 * that channel's programs plus a selected index, together with the time offset, name and VOD flag
 * that navigateByOffset later replays when stepping through the list. The channel id, start and
 * title of the last rendered entry let renderEntry skip a repeat render, and clearDetail resets
 * all of this state. Image and EPG loads run through Coil or as coroutines in the given lifecycle
 * scope, and a job of the same kind is cancelled before a new one starts.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import com.drasatix.player.database.AppDatabase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.MainCoroutineDispatcher;
import coil.Coil;
import coil.ImageLoader;
import coil.request.CachePolicy;
import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;
import coil.size.Precision;
import coil.transition.CrossfadeTransition;
import coil.util.CoilUtils;

/**
 * Controller für die rechte EPG-Detail-Spalte der FullEPG-View.
 *
 * Verantwortlichkeiten:
 *  - Header (Titel, Zeit, Meta-Zeile) setzen
 *  - Beschreibungstext anzeigen bzw. "Keine weiteren Infos verfügbar"
 *  - Poster/Hintergrundvorschau laden
 *  - Upcoming-Liste des Channels cachen und darin navigieren
 *  - Erinnerungs-Dialog anzeigen
 */
public final class EpgDetailController {

    /**
     * Handle of the latest live background-preview coroutine; renderEntry cancels it while still
     * active before launching the next one, so two captures never race for the same view.
     */
    public Job backgroundJob;
    public Job detailJob;
    /**
     * Handle of the coroutine started by requestDetailLoad; each new request cancels the previous
     * one first.
     */
    public Job upcomingLoadJob;
    /**
     * Time offset, name and VOD flag stored by updateUpcoming or showNavOverlay, so
     * navigateByOffset can re-render a neighbouring entry with the same settings.
     */
    public long timeOffset;
    public String currentChannelName;
    public boolean currentIsVodOrSeries;
    // Caches für Upcoming / Fokus
    public Channel currentChannel;
    /**
     * Title of the last rendered entry, null when nothing is shown; used with currentChannelId and
     * currentStartMs for renderEntry's skip check.
     */
    public String currentTitle = null;
    public final MainActivity activity;
    public final PlayerOverlayBinding binding;
    public final AppDatabase database;
    public final ChannelRepository playerState;
    public final AppSettings settings;
    /**
     * Its topEdge field is cast to DialogUi by showReminderDialog to get the activity that hosts
     * the dialog.
     */
    public final EpgLoader dialogHost;
    public final LifecycleCoroutineScope scope;
    public final ActivityCallback2 epgRepository;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Identity of the last rendered entry (channel id and unshifted start time); -1 means nothing
     * is shown, and then the FullEPG pin check in renderEntry lets any channel through.
     */
    public long currentChannelId = -1L;
    public long currentStartMs = -1L;
    /**
     * This is never null. An empty list stands for "no entries".
     */
    public List upcomingEntries = CollectionsKt.emptyList();
    /**
     * Position of the shown entry in upcomingEntries, or -1 when unknown; navigateByOffset
     * recomputes it from the clock before stepping if it is still -1.
     */
    public int selectedIndex = -1;

    /**
     * Only stores the collaborators; no view or list is touched until a render or navigation call.
     */
    public EpgDetailController(MainActivity activity, PlayerOverlayBinding binding,
                               AppDatabase database, ChannelRepository playerState,
                               AppSettings settings, EpgLoader dialogHost,
                               LifecycleCoroutineScope scope,
                               ActivityCallback2 epgRepository) {
        this.activity = activity;
        this.binding = binding;
        this.database = database;
        this.playerState = playerState;
        this.settings = settings;
        this.dialogHost = dialogHost;
        this.scope = scope;
        this.epgRepository = epgRepository;
    }

    /**
     * Rendert einen Eintrag in die rechte Detailspalte (Header, Beschreibung, Poster,
     * Hintergrund, Upcoming).
     *
     * @param defaultsMask Bits 0x20/0x40/0x80 setzen showPoster/showPosterIcon auf true bzw.
     *                     force auf false.
     */
    public static void renderEntry(EpgDetailController controller, EpgEntry entry, long timeOffsetMs,
                                   String posterUrl, boolean isVodOrSeries, Channel channel, boolean showPoster,
                                   boolean showPosterIcon, boolean force, int defaultsMask) {
        // Worked example: navigateByOffset passes 224 = 0x20 + 0x40 + 0x80, so showPoster and
        // showPosterIcon become true and force becomes false.
        if ((defaultsMask & 0x20) != 0) {
            showPoster = true;
        }
        if ((defaultsMask & 0x40) != 0) {
            showPosterIcon = true;
        }
        boolean forced = (defaultsMask & 0x80) != 0 ? false : force;
        MainActivity activity = controller.activity;
        // Without force, a render for another channel is rejected while the FullEPG pin applies. A
        // null channel counts as id -1, which differs from any shown id, so it is rejected too.
        if (!forced) {
            long channelId;
            if (channel != null) {
                channelId = channel.id;
            } else {
                channelId = -1L;
            }
            OverlayState overlayState = activity.overlayState;
            if (overlayState.mode == 6) {
                long shownChannelId = controller.currentChannelId;
                // Im FullEPG ohne Browse-Modus keine Hintergrund-Updates für andere Channels
                if (shownChannelId != -1L && channelId != shownChannelId && !overlayState.browseMode) {
                    if (SupportLogger.isActive()) {
                        long shown = controller.currentChannelId;
                        SupportLogger.log('D', "DASH_DEBUG_ICON",
                                Strings.appendLongAndString(StringBuilders.ofLong(channelId,
                                        "[FULLEPG-PIN] \u26d4 Hintergrund-Update f\u00fcr channelId=",
                                        " abgelehnt \u2014 FullEPG zeigt gerade "), shown, " (kein Browse-Modus)"));
                    }
                    return;
                }
            }
        }
        boolean specialSource = channel != null && ChannelFilter.isVodOrSeries(channel);
        boolean seriesM3u = StringUtils.equalsSafe(channel != null ? channel.manifestType : null, "series_m3u");
        boolean vodStalker = StringUtils.equalsSafe(channel != null ? channel.manifestType : null, "vod_stalker");
        boolean seriesStalker = StringUtils.equalsSafe(channel != null ? channel.manifestType : null, "series_stalker");
        boolean vod = StringUtils.equalsSafe(channel != null ? channel.manifestType : null, "vod");
        boolean xtreamSeries;
        if (StringUtils.equalsSafe(channel != null ? channel.manifestType : null, "series")
                && (StringMatcher.startsWith(false, channel.url, "xtream_series://")
                || StringMatcher.startsWith(false, channel.url, "series://"))) {
            xtreamSeries = true;
        } else {
            xtreamSeries = false;
        }
        if (specialSource || seriesM3u || vodStalker || seriesStalker || vod || xtreamSeries) {
            showPosterIcon = false;
        }
        PlayerOverlayBinding binding = controller.binding;
        // A description that is already set, together with a visible background drawable, is one
        // of the conditions for skipping the render below.
        ImageView bgPreview = (ImageView) binding.rootLayout.findViewById(R.id.iv_detail_bg_preview);
        TextView descriptionView = binding.detailDescText;
        CharSequence currentDescription = descriptionView.getText();
        boolean descriptionEmpty = currentDescription == null || currentDescription.length() == 0;
        boolean seriesEntry = StringMatcher.startsWith(false, entry.channelEpgId, "series_");
        String title = entry.title;
        long startMs = entry.start;
        String manifestType;
        // The skip applies only to non-series entries on a channel whose manifest type does not
        // contain "series". Series entries and a null channel are always rendered again.
        if (!seriesEntry && ((channel == null || (manifestType = channel.manifestType) == null
                || !StringUtils2.contains(manifestType, "series", false)) && channel != null)) {
            long shownChannelId = controller.currentChannelId;
            // Gleicher Eintrag mit bereits geladenem Hintergrund und Text: nichts zu tun
            if (channel.id == shownChannelId && startMs == controller.currentStartMs
                    && StringUtils.equalsSafe(title, controller.currentTitle) && bgPreview != null
                    && bgPreview.getVisibility() == 0 && bgPreview.getDrawable() != null && !descriptionEmpty) {
                return;
            }
        }
        // The identity is only recorded when a channel exists; a null-channel render leaves the
        // previous identity in place.
        if (channel != null) {
            controller.currentChannelId = channel.id;
            controller.currentStartMs = startMs;
            controller.currentTitle = title;
        }
        AppSettings settings = controller.settings;
        // Style settings are reapplied on every render before the texts are set.
        DetailStyle.applySettings(settings, binding);
        binding.detailTitleText.setText(title);
        View root = binding.rootLayout;
        TextView metaView = (TextView) root.findViewById(R.id.tv_detail_meta);
        TextView creditsView = (TextView) root.findViewById(R.id.tv_detail_credits);
        String metaLine = EpgFormat.buildMetaLine(entry);
        // Blank director or cast strings are treated like null. Example: director "A" and an empty
        // cast give the credits line "Regie: A"; both set give "Regie: A · mit B".
        ArrayList credits = new ArrayList<>();
        String director = entry.director;
        if (director != null) {
            if (director.length() <= 0) {
                director = null;
            }
            if (director != null) {
                credits.add("Regie: ".concat(director));
            }
        }
        String cast = entry.actors;
        if (cast != null) {
            if (cast.length() <= 0) {
                cast = null;
            }
            if (cast != null) {
                credits.add("mit ".concat(cast));
            }
        }
        String creditsLine = CollectionUtils3.joinToString(credits, " \u00b7 ", null, null, null, 62);
        // Each optional line is hidden (GONE, 8) when its text is empty, so no blank row takes up
        // space.
        if (metaView != null) {
            if (metaLine.length() > 0) {
                metaView.setText(metaLine);
                metaView.setVisibility(0);
            } else {
                metaView.setVisibility(8);
            }
        }
        if (creditsView != null) {
            if (creditsLine.length() > 0) {
                creditsView.setText(creditsLine);
                creditsView.setVisibility(0);
            } else {
                creditsView.setVisibility(8);
            }
        }
        // One fresh flag and fallback runnable per render; the same instance is handed to every
        // background path below and is run when a load starts, fails or succeeds, or right away
        // when no background is loaded.
        AtomicBoolean handled = new AtomicBoolean(false);
        TaggedRunnable fallback = new TaggedRunnable(handled, controller, 12);
        TextView timeView = binding.detailTimeText;
        long endMs = entry.end;
        // Start and end both 0 means the entry carries no times, so the time row is hidden. If
        // only one of them is 0 the row is still shown.
        if (startMs == 0L && endMs == 0L) {
            timeView.setVisibility(8);
        } else {
            timeView.setVisibility(0);
            DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            // Stored times are shifted by the offset only for display. Example: start 20:15, end
            // 21:45, offset 0 gives "dd.MM.yyyy • 20:15 - 21:45", with the date taken from the
            // start.
            long shiftedStart = startMs + timeOffsetMs;
            String startText = timeFormat.format(new Date(shiftedStart));
            String endText = timeFormat.format(new Date(endMs + timeOffsetMs));
            timeView.setText(dateFormat.format(new Date(shiftedStart)) + " \u2022 " + startText + " - " + endText);
        }
        String iconUrl = entry.iconUrl;
        String resolvedIconUrl;
        // Artwork is only looked up when posters are wanted. A non-empty entry icon wins;
        // otherwise the artwork cache is searched by time, title, playlist id and the channel EPG
        // id and episode number, with empty strings passed as null.
        if (!showPoster) {
            resolvedIconUrl = null;
        } else {
            resolve: {
                if (iconUrl != null) {
                    if (iconUrl.length() > 0) {
                        resolvedIconUrl = iconUrl;
                    } else {
                        resolvedIconUrl = null;
                    }
                    if (resolvedIconUrl != null) {
                        break resolve;
                    }
                }
                Long externalId = entry.sourcePlaylistId;
                String epgChannelId = entry.channelEpgId;
                String channelKey = epgChannelId.length() > 0 ? epgChannelId : null;
                String subTitle = entry.episodeNum;
                String subTitleKey = subTitle != null && subTitle.length() > 0 ? subTitle : null;
                resolvedIconUrl = EpgCacheStore.findArtwork(entry.start, entry.end, entry.title,
                        externalId, channelKey, subTitleKey, null);
            }
        }
        // Logs only when the artwork came from the cache lookup and not from the entry itself.
        if (resolvedIconUrl != null && (iconUrl == null || iconUrl.length() == 0)) {
            if (SupportLogger.isActive()) {
                UiUtils.appendAndLog(UiUtils.builderWithLong("[CROSS-EPG] \u2728 Fallback-Artwork gefunden f\u00fcr '",
                        title, "' (startMs=", startMs), ") \u2192 ", resolvedIconUrl, 'D', "DASH_DEBUG_ICON");
            }
        }
        ImageView posterView = (ImageView) root.findViewById(R.id.iv_detail_poster);
        View detailPanel = binding.epgDetailContainer;
        String description = entry.description;
        // Poster-less path: both images are hidden, yet description, the posted DetailRunnable and
        // the upcoming list are still updated, just as in the poster path.
        if (!showPoster) {
            if (posterView != null) {
                posterView.setVisibility(8);
            }
            ImageView bgView = (ImageView) root.findViewById(R.id.iv_detail_bg_preview);
            if (bgView != null) {
                bgView.setVisibility(8);
            }
            descriptionView.setText(controller.summarizeDescription(description));
            detailPanel.post(new DetailRunnable(controller, 0));
            controller.updateUpcoming(entry, timeOffsetMs, posterUrl, isVodOrSeries, channel);
        } else {
            CachePolicy disabled = CachePolicy.DISABLED;
            CachePolicy enabled = CachePolicy.ENABLED;
            Precision sizeMode = Precision.AUTOMATIC;
            String bgUrl;
            if (posterView != null) {
                String chosenUrl;
                // Poster source order: resolved artwork, then a non-empty posterUrl, then the
                // channel logo; without isVodOrSeries and showPosterIcon there is no poster at
                // all.
                if (isVodOrSeries && showPosterIcon) {
                    if (resolvedIconUrl != null) {
                        chosenUrl = resolvedIconUrl;
                    } else {
                        if (posterUrl != null && posterUrl.length() > 0) {
                            chosenUrl = posterUrl;
                        } else {
                            chosenUrl = null;
                        }
                        if (chosenUrl == null) {
                            if (channel != null) {
                                chosenUrl = channel.logoUrl;
                            } else {
                                chosenUrl = null;
                            }
                        }
                    }
                } else {
                    chosenUrl = null;
                }
                if (SupportLogger.isActive()) {
                    Long channelIdValue = channel != null ? Long.valueOf(channel.id) : null;
                    String iconText = iconUrl == null ? "(null)" : iconUrl;
                    String posterText = posterUrl == null ? "(null)" : posterUrl;
                    String logoText;
                    if (channel == null || (logoText = channel.logoUrl) == null) {
                        logoText = "(null)";
                    }
                    String chosenText = chosenUrl == null ? "(null)" : chosenUrl;
                    StringBuilder builder = new StringBuilder("[POSTER] entry.title='");
                    builder.append(title);
                    builder.append("' channelId=");
                    builder.append(channelIdValue);
                    builder.append(" isVodOrSeries=");
                    builder.append(isVodOrSeries);
                    builder.append(" showPosterIcon=");
                    builder.append(showPosterIcon);
                    builder.append(" entry.iconUrl='");
                    UiUtils.appendFour(builder, iconText, "' posterUrl='", posterText, "' channel.logoUrl='");
                    SupportLogger.log('D', "DASH_DEBUG_ICON",
                            UiUtils.appendFourToString(builder, logoText, "' \u2192 gew\u00e4hlt='", chosenText, "'"));
                }
                float density = posterView.getResources().getDisplayMetrics().density;
                View container = root.findViewById(R.id.epg_detail_container);
                if (container != null) {
                    // Top padding in dp scaled by screen density; for example at density 2.0 it is
                    // 340 px for VOD/series and 280 px otherwise. It is set whenever the poster
                    // view exists, even if no poster is loaded.
                    int topPadding = (int) ((isVodOrSeries ? 170 : 140) * density);
                    container.setPadding(container.getPaddingLeft(), topPadding, container.getPaddingRight(),
                            container.getPaddingBottom());
                }
                if (isVodOrSeries && showPosterIcon && chosenUrl != null && chosenUrl.length() != 0) {
                    CachePolicy cachePolicy;
                    // One setting drives both the memory and disk cache policy for the poster.
                    if (settings.isLogoCacheEnabled()) {
                        cachePolicy = enabled;
                    } else {
                        cachePolicy = disabled;
                    }
                    ViewGroup.LayoutParams layoutParams = posterView.getLayoutParams();
                    // Fixed 120×160 dp poster box, e.g. 240×320 px at density 2.0, anchored
                    // top-left by FIT_START.
                    layoutParams.width = (int) (120 * density);
                    layoutParams.height = (int) (160 * density);
                    posterView.setScaleType(ImageView.ScaleType.FIT_START);
                    posterView.setLayoutParams(layoutParams);
                    ImageLoader fetcher = Coil.imageLoader(posterView.getContext());
                    ImageRequest.Builder request = new ImageRequest.Builder(posterView.getContext());
                    request.data(chosenUrl);
                    request.target(posterView);
                    request.memoryCachePolicy(cachePolicy);
                    request.diskCachePolicy(cachePolicy);
                    request.precision(sizeMode);
                    request.crossfade(true);
                    request.placeholder(R.drawable.ic_launcher_foreground);
                    fetcher.enqueue(request.build());
                    posterView.setVisibility(0);
                    bgUrl = null;
                } else {
                    bgUrl = null;
                    // The old drawable is dropped so a previous poster cannot stay behind the
                    // hidden view.
                    posterView.setImageDrawable(null);
                    posterView.setVisibility(8);
                }
            } else {
                bgUrl = null;
            }
            ImageView bgView = (ImageView) root.findViewById(R.id.iv_detail_bg_preview);
            if (bgView != null) {
                // Cancels any Coil request still bound to the background view, so a late result
                // from an earlier entry cannot overwrite this one.
                CoilUtils.dispose(bgView);
            }
            boolean mediaSource;
            // A media source is a channel flagged isVodOrSeries, whose manifest type matches "vod"
            // or "series", is one of smb/webdav/local/recording, or passes
            // ChannelFilter.isVodOrSeries. A null type fails every type test, and a null channel
            // is never a media source.
            if (channel != null) {
                if (!isVodOrSeries) {
                    String type = channel.manifestType;
                    if ((type == null || !StringUtils2.contains(type, "vod", true))
                            && (type == null || !StringUtils2.contains(type, "series", true))
                            && !ListUtils.listOf(new String[]{"smb", "webdav", "local", "recording"}).contains(type)
                            && !ChannelFilter.isVodOrSeries(channel)) {
                        mediaSource = false;
                    } else {
                        mediaSource = true;
                    }
                } else {
                    mediaSource = true;
                }
            } else {
                mediaSource = false;
            }
            boolean showBackground;
            // Media sources always get a background; other channels only when the
            // background-preview preference is on, which defaults to true.
            if (!mediaSource) {
                String key = settings.keyBackgroundPreviewEnabled;
                if (!settings.prefs.getBoolean(key, true)) {
                    showBackground = false;
                } else {
                    showBackground = true;
                }
            } else {
                showBackground = true;
            }
            // Needs a background view, the preview enabled, a channel and a non-empty stream URL;
            // otherwise only the fallback runs.
            if (bgView != null && showBackground && channel != null && channel.url.length() > 0) {
                // licensed is true when forceL1 is set or a DRM license URL or ClearKey JSON is
                // present; only forceL1 itself feeds the live-capture check further down.
                boolean requiresLicense = channel.forceL1;
                boolean licensed;
                if (!requiresLicense) {
                    String licenseUrl = channel.drmLicenseUrl;
                    if (licenseUrl == null || licenseUrl.length() == 0) {
                        String licenseKey = channel.clearKeyJson;
                        if (licenseKey == null || licenseKey.length() == 0) {
                            licensed = false;
                        } else {
                            licensed = true;
                        }
                    } else {
                        licensed = true;
                    }
                } else {
                    licensed = true;
                }
                long bgChannelId = channel.id;
                // Media sources use a still image: resolved artwork, else a non-empty posterUrl,
                // else the channel logo.
                if (mediaSource) {
                    String logoUrl = channel.logoUrl;
                    if (resolvedIconUrl == null) {
                        if (posterUrl != null && posterUrl.length() > 0) {
                            bgUrl = posterUrl;
                        }
                        if (bgUrl == null) {
                            bgUrl = logoUrl;
                        }
                    } else {
                        bgUrl = resolvedIconUrl;
                    }
                    if (SupportLogger.isActive()) {
                        String iconText = iconUrl == null ? "(null)" : iconUrl;
                        String resolvedText = resolvedIconUrl == null ? "(null)" : resolvedIconUrl;
                        String posterText = posterUrl == null ? "(null)" : posterUrl;
                        if (logoUrl == null) {
                            logoUrl = "(null)";
                        }
                        String bgText;
                        if (bgUrl == null) {
                            bgText = "(null)";
                        } else {
                            bgText = bgUrl;
                        }
                        StringBuilder builder = StringBuilders.of("[BG-VOD] entry.title='", title, "' entryId=");
                        builder.append(entry.id);
                        StringBuilders.appendLabeledLong(builder, " channelId=", bgChannelId, " manifestType='");
                        UiUtils.appendFour(builder, channel.manifestType, "' entry.iconUrl='", iconText,
                                "' resolvedIconUrl='");
                        UiUtils.appendFour(builder, resolvedText, "' posterUrl='", posterText, "' channel.logoUrl='");
                        SupportLogger.log('D', "DASH_DEBUG_ICON",
                                UiUtils.appendFourToString(builder, logoUrl, "' \u2192 bgUrl='", bgText, "'"));
                    }
                    // When the logo cache is off, the local that held the enabled policy is reused
                    // with the disabled one, so both caches are skipped.
                    if (bgUrl != null && bgUrl.length() != 0) {
                        if (!settings.isLogoCacheEnabled()) {
                            enabled = disabled;
                        }
                        ImageLoader fetcher = Coil.imageLoader(bgView.getContext());
                        ImageRequest.Builder request = new ImageRequest.Builder(bgView.getContext());
                        request.data(bgUrl);
                        request.target(bgView);
                        request.memoryCachePolicy(enabled);
                        request.diskCachePolicy(enabled);
                        request.precision(sizeMode);
                        request.crossfade(true);
                        request.transitionFactory(new CrossfadeTransition.Factory(100, false));
                        // The fallback runs on start, error and success but not on cancel, so a
                        // request cancelled by the dispose call above never triggers it.
                        request.listener(new ImageRequest.Listener() {
                            @Override
                            public void onStart(ImageRequest r) {
                                fallback.run();
                            }

                            @Override
                            public void onCancel(ImageRequest r) {
                            }

                            @Override
                            public void onError(ImageRequest r, ErrorResult result) {
                                fallback.run();
                            }

                            @Override
                            public void onSuccess(ImageRequest r, SuccessResult result) {
                                fallback.run();
                            }
                        });
                        fetcher.enqueue(request.build());
                    } else {
                        // No usable image URL: only the fallback runs and the background view
                        // keeps whatever state it had.
                        fallback.run();
                    }
                } else {
                    // Live path. now is moved back by the offset so it can be compared with the
                    // unshifted entry times; the entry is airing when start <= now < end.
                    long now = System.currentTimeMillis() - timeOffsetMs;
                    boolean airingNow;
                    if (startMs <= now && endMs > now) {
                        airingNow = true;
                    } else {
                        airingNow = false;
                    }
                    BackgroundPreviewCapture liveCapture = activity.backgroundPreviewCapture;
                    PlayerView primaryPlayerView = binding.playerViewSecure;
                    // Frames are captured from the secure player view while it is VISIBLE,
                    // otherwise from the standard one.
                    PlayerView captureSource = primaryPlayerView.getVisibility() == 0
                            ? primaryPlayerView : binding.playerViewStandard;
                    Channel playingChannel = activity.getCurrentChannel();
                    Long playingChannelId;
                    if (playingChannel != null) {
                        playingChannelId = playingChannel.id;
                    } else {
                        playingChannelId = null;
                    }
                    boolean isPlaying = playingChannelId != null && playingChannelId.longValue() == bgChannelId;
                    // Live-Capture nur für die laufende Sendung des gerade spielenden, unverschlüsselten Channels
                    boolean canLiveCapture = airingNow && liveCapture != null && !requiresLicense && isPlaying;
                    // Key built from channel id and unshifted start, e.g. channel 42 with start
                    // 1000 gives "42_1000".
                    String captureKey = bgChannelId + "_" + startMs;
                    ActionLambda onCaptured = new ActionLambda(channel, controller, bgView, fallback, 1);
                    long entryChannelId = channel.id;
                    long entryStartMs = entry.start;
                    // The task receives both the live-capture decision and the licensed flag, plus
                    // the entry's channel id and start, the target view and the fallback.
                    BackgroundCaptureTask captureTask = new BackgroundCaptureTask(canLiveCapture, liveCapture,
                            captureSource, captureKey, airingNow, licensed, channel, onCaptured, controller,
                            entryChannelId, entryStartMs, bgView, fallback);
                    // Only one live background job may run; a still active earlier job is
                    // cancelled before the new one starts on the immediate main dispatcher.
                    Job previous = controller.backgroundJob;
                    if (previous != null && previous.isActive()) {
                        previous.cancel(null);
                    }
                    MainCoroutineDispatcher dispatcher = Dispatchers.getMain().getImmediate();
                    BackgroundLoadCoroutine loader = new BackgroundLoadCoroutine(entry, resolvedIconUrl, controller,
                            entryChannelId, entryStartMs, bgView, captureTask, channel, fallback);
                    controller.backgroundJob = CommonUtils.startCoroutineWithDefaults(controller.scope, dispatcher,
                            loader, 2);
                }
            } else {
                fallback.run();
            }
            if (SupportLogger.isActive()) {
                String descriptionText = description == null ? "(null)" : description;
                int length = description != null ? description.length() : 0;
                SupportLogger.log('D', "DASH_DEBUG_ICON",
                        TextConcat.join5("[DESC] entry.title='", title, "' description='", descriptionText,
                                "' length=").append(length).toString());
            }
            // Set after the image work has been started, then DetailRunnable(1) is posted to the
            // panel and the channel's program list is brought in line with this entry.
            descriptionView.setText(controller.summarizeDescription(description));
            detailPanel.post(new DetailRunnable(controller, 1));
            controller.updateUpcoming(entry, timeOffsetMs, posterUrl, isVodOrSeries, channel);
        }
    }

    /**
     * Index der gerade laufenden Sendung, sonst der nächsten zukünftigen, sonst der letzten.
     */
    public static int findCurrentIndex(long timeOffsetMs, List entries) {
        // Order of preference: the entry airing now, then the first one starting later, then the
        // last one; -1 only for an empty list. Example with entries 10–20, 20–30, 30–40: now 25
        // gives 1, now 5 gives 0, now 50 gives 2.
        boolean empty = entries.isEmpty();
        int upcomingIndex = -1;
        if (empty) {
            return -1;
        }
        // Subtracting the offset puts the clock on the same basis as the stored, unshifted entry
        // times.
        long now = System.currentTimeMillis() - timeOffsetMs;
        Iterator iterator = entries.iterator();
        int index = 0;
        int runningIndex = 0;
        while (true) {
            if (!iterator.hasNext()) {
                // Iterator exhausted: no entry is airing, so the -1 marker lets the second pass
                // look for a future entry.
                runningIndex = -1;
                break;
            }
            EpgEntry entry = (EpgEntry) iterator.next();
            if (entry.start <= now && entry.end > now) {
                break;
            }
            runningIndex++;
        }
        if (runningIndex >= 0) {
            return runningIndex;
        }
        // Second pass; it relies on list order, so the first entry with a later start is taken.
        for (EpgEntry entry : (List<EpgEntry>) entries) {
            if (entry.start > now) {
                upcomingIndex = index;
                break;
            }
            index++;
        }
        if (upcomingIndex >= 0) {
            return upcomingIndex;
        }
        return entries.size() - 1;
    }

    /**
     * Lädt die Details zum Channel-Item, solange die Auswahl sichtbar ist; während eines
     * Ladevorgangs wird die Detailspalte geleert.
     */
    public final void requestDetailLoad(ChannelItem channelItem) {
        // Does nothing while the selection view is not VISIBLE.
        if (binding.viewSelection.getVisibility() != 0) {
            return;
        }
        ChannelRepository playerState = this.playerState;
        // While the repository is loading or refreshing, the column is cleared instead; when
        // cached data is present nothing is started.
        if (!playerState.isLoading && !playerState.isRefreshing) {
            if (playerState.isCached) {
                return;
            }
            // Any earlier load is cancelled so only the newest channel item can fill the column.
            Job prev = upcomingLoadJob;
            if (prev != null) {
                prev.cancel(null);
            }
            upcomingLoadJob = CommonUtils.startCoroutineWithDefaults(scope, Dispatchers.getMain(),
                    new EpgUpdateCoroutine(this, channelItem), 2);
            return;
        }
        clearDetail();
    }

    /**
     * Upcoming-Liste für den aktuellen Channel cachen, Index auf entry setzen.
     * Bleibt der Channel gleich, wird die Liste wiederverwendet und nur der Index
     * aktualisiert.
     */
    public final void updateUpcoming(EpgEntry entry, long timeOffsetMs,
                                     String channelName, boolean isVodOrSeries,
                                     Channel channel) {
        // These three values are stored even for a null channel, so navigateByOffset replays them
        // later. Note that renderEntry passes its posterUrl into channelName.
        timeOffset = timeOffsetMs;
        currentChannelName = channelName;
        currentIsVodOrSeries = isVodOrSeries;
        // No channel: list and index are reset, so navigateByOffset returns false until a channel
        // is set again.
        if (channel == null) {
            currentChannel = null;
            upcomingEntries = CollectionsKt.emptyList();
            selectedIndex = -1;
            return;
        }
        Channel prevChannel = currentChannel;
        // Same channel: the cached list is reused and only the index moves. A match needs the same
        // start and an equal title, and the first match wins.
        if (prevChannel != null && prevChannel.id == channel.id) {
            int idx = -1;
            int i = 0;
            for (Object o : upcomingEntries) {
                EpgEntry e = (EpgEntry) o;
                if (e.start == entry.start && StringUtils.equalsSafe(e.title, entry.title)) {
                    idx = i;
                    break;
                }
                i++;
            }
            // Entry not in the list: a missing index is computed from the clock, otherwise the
            // previous index stays, so navigation resumes where it was.
            if (idx < 0) {
                idx = (selectedIndex < 0 && !upcomingEntries.isEmpty())
                        ? findCurrentIndex(timeOffsetMs, upcomingEntries)
                        : selectedIndex;
            }
            selectedIndex = idx;
            return;
        }
        // The channel is recorded before loading, so after a failed load the next call for this
        // channel reuses the empty list rather than trying again.
        currentChannel = channel;
        List list;
        try {
            list = EpgCacheStore.getProgramsForChannel(channel);
        } catch (Throwable t) {
            if (SupportLogger.isActive()) {
                CryptoProviderUtil.registerAlias("[NAV] getCachedUpcomingForChannel fehlgeschlagen: ", t.getMessage(),
                        'W', "DASH_DEBUG_EPG");
            }
            list = CollectionsKt.emptyList();
        }
        upcomingEntries = list;
        int direct = -1;
        {
            int i = 0;
            for (Object o : list) {
                EpgEntry e = (EpgEntry) o;
                if (e.start == entry.start && StringUtils.equalsSafe(e.title, entry.title)) {
                    direct = i;
                    break;
                }
                i++;
            }
        }
        // A direct match wins; otherwise the clock-based index is used, and -1 for an empty list.
        selectedIndex = direct >= 0 ? direct
                : (!list.isEmpty() ? findCurrentIndex(timeOffsetMs, list) : -1);
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_EPG", "[NAV] Liste für '" + channel.name + "' geladen: " + list.size() + " Programme, Index=" + selectedIndex + " (direct=" + direct + ")");
        }
    }

    /**
     * Detail-Spalte auf Leerzustand setzen.
     */
    public final void clearDetail() {
        // Only the texts are emptied and the optional views hidden; the view state set by earlier
        // renders, such as padding, stays as it is.
        PlayerOverlayBinding binding = this.binding;
        binding.detailTitleText.setText("");
        binding.detailTimeText.setText("");
        binding.detailDescText.setText("");
        View metaView = (TextView) binding.rootLayout.findViewById(R.id.tv_detail_meta);
        if (metaView != null) {
            metaView.setVisibility(8);
        }
        View creditsView = (TextView) binding.rootLayout.findViewById(R.id.tv_detail_credits);
        if (creditsView != null) {
            creditsView.setVisibility(8);
        }
        ImageView posterView = (ImageView) binding.rootLayout.findViewById(R.id.iv_detail_poster);
        if (posterView != null) {
            posterView.setVisibility(8);
        }
        ImageView bgView = (ImageView) binding.rootLayout.findViewById(R.id.iv_detail_bg_preview);
        if (bgView != null) {
            bgView.setVisibility(8);
        }
        // Resetting the identity makes the next renderEntry do a full render, and resetting
        // currentChannel makes the next updateUpcoming reload the list.
        currentChannelId = -1L;
        currentStartMs = -1L;
        currentTitle = null;
        currentChannel = null;
        upcomingEntries = CollectionsKt.emptyList();
        selectedIndex = -1;
    }

    /**
     * Zeigt einen Dialog "Automatisch zum Start umschalten?" mit Abbrechen / Vormerken
     * Buttons.
     */
    public final void showReminderDialog(Channel channel, EpgEntry entry, long timeOffsetMs) {
        // Time left until the shifted start, minus 10 s of lead. Example: a start 5 minutes away
        // gives 300000 − 10000 = 290000 ms; 10 s or less (or an entry already started) only shows
        // a toast.
        long currentTimeShifted = (entry.start + timeOffsetMs) - System.currentTimeMillis();
        long delayMs = currentTimeShifted - 10000;
        if (delayMs <= 0) {
            ToastUtils.showToast(activity, activity.getString(R.string.sendung_l_uft_bereits_oder_startet_gleich));
            return;
        }
        // The task is built with the computed delay and only handed to the confirm button's
        // listener; nothing is scheduled until the user confirms.
        ReminderTask action = new ReminderTask(this, entry, delayMs, channel);

        DialogUi ui = (DialogUi) dialogHost.topEdge;
        ThemeManager theme = ThemeManager.themeLock.forContext(ui.activity);

        android.app.Dialog dialog = new android.app.Dialog(ui.activity);
        // Window feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before
        // setContentView.
        dialog.requestWindowFeature(1);

        android.widget.LinearLayout root = new android.widget.LinearLayout(ui.activity);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        root.setGravity(android.view.Gravity.CENTER);
        root.setPadding(40, 32, 40, 32);
        root.setBackgroundResource(R.drawable.rounded_overlay_bg);

        android.widget.TextView title = new android.widget.TextView(ui.activity);
        UiUtils.styleTextSize(title, UiUtils.applyTextResource(theme, title, R.string.erinnerung).accentColor, R.dimen.text_title_s, 0);
        android.graphics.Typeface typeface = android.graphics.Typeface.DEFAULT_BOLD;
        title.setPadding(0, 0, 0, UiUtils.styleTypeface(title, typeface, android.view.Gravity.CENTER, R.dimen.spacing_xs));
        root.addView(title);

        android.widget.TextView msg = new android.widget.TextView(ui.activity);
        msg.setText(msg.getContext().getString(R.string.m_chtest_du_zum_start_von_automatisch_umschalten, entry.title));
        msg.setPadding(0, 0, 0, UiUtils.styleText(msg, theme.getCurrentTheme().textColor, R.dimen.text_body, 0, android.view.Gravity.CENTER).getDimensionPixelSize(R.dimen.spacing_md));
        msg.setLineSpacing(0f, 1.2f);
        root.addView(msg);

        android.widget.LinearLayout btnRow = new android.widget.LinearLayout(ui.activity);
        btnRow.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        btnRow.setGravity(android.view.Gravity.CENTER);
        // Both buttons share these params with weight 1 and width 0, so they split the row into
        // equal halves.
        android.widget.LinearLayout.LayoutParams btnParams = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

        android.widget.TextView btnCancel = new android.widget.TextView(ui.activity);
        btnCancel.setText(btnCancel.getContext().getString(R.string.abbrechen3));
        btnCancel.setTextColor(btnCancel.getContext().getColor(R.color.color_error_soft));
        btnCancel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, btnCancel.getContext().getResources().getDimension(R.dimen.text_body_s));
        btnCancel.setTypeface(typeface);
        UiUtils.setPaddingWithDimension(btnCancel, R.dimen.padding_xs, btnCancel.getContext().getResources().getDimensionPixelSize(R.dimen.padding_sm), UiUtils.viewDimension(btnCancel, R.dimen.padding_xs), UiUtils.viewDimension(btnCancel, R.dimen.padding_sm));
        btnCancel.setGravity(android.view.Gravity.CENTER);
        btnCancel.setFocusable(true);
        btnCancel.setClickable(true);
        btnCancel.setBackground(ThemeManager.themeLock.forContext(btnCancel.getContext()).getOverlaySelector(btnCancel.getContext()));
        btnCancel.setOnFocusChangeListener(new FocusColorListener(btnCancel, 1));
        // Cancel only gets the dialog; confirm also gets the reminder task.
        btnCancel.setOnClickListener(new DismissClickListener2(dialog, 3));

        android.widget.TextView btnConfirm = new android.widget.TextView(ui.activity);
        btnConfirm.setTextColor(UiUtils.applyTextResource(theme, btnConfirm, R.string.vormerken).accentColor);
        btnConfirm.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, btnConfirm.getContext().getResources().getDimension(R.dimen.text_body_s));
        btnConfirm.setTypeface(typeface);
        UiUtils.setPaddingWithDimension(btnConfirm, R.dimen.padding_xs, btnConfirm.getContext().getResources().getDimensionPixelSize(R.dimen.padding_sm), UiUtils.viewDimension(btnConfirm, R.dimen.padding_xs), UiUtils.viewDimension(btnConfirm, R.dimen.padding_sm));
        btnConfirm.setGravity(android.view.Gravity.CENTER);
        btnConfirm.setFocusable(true);
        btnConfirm.setClickable(true);
        btnConfirm.setBackground(ThemeManager.themeLock.forContext(btnConfirm.getContext()).getOverlaySelector(btnConfirm.getContext()));
        btnConfirm.setOnFocusChangeListener(new FocusHighlightListener3(btnConfirm, theme, 2));
        btnConfirm.setOnClickListener(new DialogClickListener(dialog, action, 2));

        btnRow.addView(btnCancel, btnParams);
        btnRow.addView(btnConfirm, btnParams);
        root.addView(btnRow);

        dialog.setContentView(root);
        DialogUi.configureDialogWindow(dialog);
        DialogUtils.showDialog(dialog);

        // Focus is requested after the dialog is shown, so D-pad input starts on the confirm
        // button.
        btnConfirm.requestFocus();
    }

    /**
     * Navigiert zu entry[selectedIndex + offset] und zeigt die Sendung im Overlay bzw. in der
     * Detailspalte.
     */
    public final boolean navigateByOffset(int offset) {
        MainActivity activity = this.activity;
        Channel channel = currentChannel;
        // Navigation needs a cached channel and a non-empty list; otherwise false tells the caller
        // nothing moved.
        if (channel == null) return false;
        if (upcomingEntries.isEmpty()) return false;
        if (selectedIndex < 0) {
            selectedIndex = findCurrentIndex(timeOffset, upcomingEntries);
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG", "[NAV] navigateFullEpg: Index war -1, fallback auf now-playing=" + selectedIndex);
            }
            if (selectedIndex < 0) {
                return false;
            }
        }
        // Out of range leaves selectedIndex unchanged. Example: 5 entries, index 4, offset +1
        // gives 5, so it returns false.
        int newIdx = selectedIndex + offset;
        if (newIdx < 0 || newIdx >= upcomingEntries.size()) return false;
        selectedIndex = newIdx;
        EpgEntry entry = (EpgEntry) upcomingEntries.get(newIdx);
        boolean overlayActive;
        // Any throwable while checking overlay visibility is treated as not visible, so the entry
        // is rendered in the detail column instead.
        try {
            overlayActive = activity.overlayManager.isVisible();
        } catch (Throwable t) {
            overlayActive = false;
        }
        if (overlayActive) {
            activity.overlayManager.showFullEpg(channel, entry, timeOffset, true);
        } else {
            // Mask 224 forces showPoster and showPosterIcon on and force off; renderEntry itself
            // then calls updateUpcoming, which finds this entry at newIdx again.
            renderEntry(this, entry, timeOffset, currentChannelName, currentIsVodOrSeries, channel, false, false, false, 224);
        }
        return true;
    }

    /**
     * Fasst Namenslisten nach Überschriften wie "Darsteller:" zu einer Zeile zusammen.
     * Ohne Beschreibung wird der Platzhaltertext geliefert.
     */
    public final String summarizeDescription(String description) {
        // Null or blank text gives the placeholder string; texts shorter than 30 characters or
        // split into fewer than 4 lines come back unchanged.
        if (description == null || StringUtils2.isBlank(description)) {
            return activity.getString(R.string.epg_no_info);
        }

        if (description.length() < 30) return description;

        List keywords = ListUtils.listOf(new String[]{
                "Mit", "Darsteller", "Cast", "Besetzung", "Schauspieler", "Regie",
                "Director", "Mitwirkende", "Stars", "Starring", "With",
                "Buch", "Drehbuch", "Producers", "Produzenten"
        });

        // Splits on newlines only; the last two arguments are passed through to StringUtils2.split
        // as they stand.
        List lines = StringUtils2.split(description, new char[]{'\n'}, 0, 6);
        if (lines.size() < 4) return description;

        StringBuilder formatted = new StringBuilder();
        boolean actorsFormatted = false;

        int i;
        for (i = 0; i < lines.size(); i++) {
            String line = StringUtils2.trim((String) lines.get(i)).toString();

            boolean isKeyword = false;
            String key = "";
            // A line is a heading when the trimmed part before its first colon matches one of the
            // keywords through StringMatcher.matchesKey.
            if (StringMatcher.contains(false, line, ":")) {
                key = StringUtils2.trim(StringUtils2.substringBefore(line, ":")).toString();
                Iterator it = keywords.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (StringMatcher.matchesKey((String) it.next(), key)) {
                            isKeyword = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }

            if (isKeyword) {
                List actors = new ArrayList();
                int j = i + 1;
                // Names are collected from the following lines until an empty line. A leading "-",
                // "*", "•" or ">" is stripped; a name must be 1–60 characters, and at most 30 if
                // it contains a dot.
                while (j < lines.size()) {
                    String nextLine = StringUtils2.trim((String) lines.get(j)).toString();
                    if (nextLine.length() == 0) break;

                    String cleanName = StringUtils2.trim(StringUtils2.stripLeading(StringUtils2.stripLeading(StringUtils2.stripLeading(StringUtils2.stripLeading(nextLine, "-"), "*"), "•"), ">")).toString();

                    if (cleanName.length() != 0 && cleanName.length() <= 60 && (!StringMatcher.contains(false, cleanName, ".") || cleanName.length() <= 30)) {
                        actors.add(cleanName);
                        j++;
                    } else {
                        break;
                    }
                }

                // Only three or more names are merged. Example: "Darsteller:" followed by lines
                // "A", "B", "C" becomes "Darsteller: A, B, C"; i jumps to the last consumed line
                // and the loop's i++ moves past it.
                if (actors.size() >= 3) {
                    formatted.append(line).append(' ').append(CollectionUtils3.joinToString(actors, ", ", null, null, null, 62));
                    formatted.append('\n');
                    i = j - 1;
                    actorsFormatted = true;
                    continue;
                }
            }

            // Lines that are not merged keep their original, untrimmed form; a newline is added
            // except after the last line.
            formatted.append((String) lines.get(i));
            if (i < lines.size() - 1) {
                formatted.append("\n");
            }
        }

        // Without at least one merged group the original text is returned, so the rebuilt string
        // is only used when it changes something.
        return actorsFormatted ? formatted.toString() : description;
    }

    /**
     * Stores offset and state for navigateByOffset and syncs the cached list and index to entry
     * (may be null), the same way updateUpcoming does, but it never renders. currentChannelName
     * receives channel.logoUrl, which navigateByOffset later passes to renderEntry as the poster
     * URL.
     */
    public final void showNavOverlay(Channel channel, EpgEntry entry, long timeOffsetMs) {
        timeOffset = timeOffsetMs;
        currentChannelName = channel.logoUrl;
        currentIsVodOrSeries = false;
        Channel prevChannel = currentChannel;
        if (prevChannel != null && prevChannel.id == channel.id) {
            // With an entry on the same channel the index only moves on an exact start and title
            // match; otherwise it is left as it was.
            if (entry != null) {
                int direct = -1;
                int i = 0;
                for (Object o : upcomingEntries) {
                    EpgEntry e = (EpgEntry) o;
                    if (e.start == entry.start && StringUtils.equalsSafe(e.title, entry.title)) {
                        direct = i;
                        break;
                    }
                    i++;
                }
                if (direct >= 0) selectedIndex = direct;
                return;
            }
            // Without an entry a missing index comes from the clock; if the list is empty an
            // asynchronous EPG cache fill is started instead.
            if (selectedIndex < 0 && !upcomingEntries.isEmpty()) {
                selectedIndex = findCurrentIndex(timeOffsetMs, upcomingEntries);
            } else if (selectedIndex < 0 && upcomingEntries.isEmpty()) {
                CommonUtils.startCoroutineWithDefaults(scope, null,
                        new EpgCacheFill(timeOffsetMs, channel, this, entry), 3);
            }
            return;
        }
        currentChannel = channel;
        List list;
        try {
            list = EpgCacheStore.getProgramsForChannel(channel);
        } catch (Throwable t) {
            if (SupportLogger.isActive()) {
                CryptoProviderUtil.registerAlias("[NAV-Overlay] getCachedUpcomingForChannel fehlgeschlagen: ", t.getMessage(),
                        'W', "DASH_DEBUG_EPG");
            }
            list = CollectionsKt.emptyList();
        }
        upcomingEntries = list;
        int idx = -1;
        if (entry != null) {
            int i = 0;
            for (Object o : list) {
                EpgEntry e = (EpgEntry) o;
                if (e.start == entry.start && StringUtils.equalsSafe(e.title, entry.title)) {
                    idx = i;
                    break;
                }
                i++;
            }
            // An entry not found falls back to the clock-based index, which is -1 for an empty
            // list.
            if (idx < 0) idx = findCurrentIndex(timeOffsetMs, list);
        } else if (!list.isEmpty()) {
            idx = findCurrentIndex(timeOffsetMs, list);
        }
        selectedIndex = idx;
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_EPG", Strings.buildWithInt(list.size(), "[NAV-Overlay] Liste für '", channel.name, "' geladen: ", " Programme, Index=").append(selectedIndex).toString());
        }
        // An empty cache starts an asynchronous fill for this channel; the index stays -1 until it
        // is set again.
        if (list.isEmpty()) {
            if (SupportLogger.isActive()) {
                UiUtils.concatAndLog("[NAV-Overlay] Cache leer für '", channel.name, "' → trigger async EPG-Load",
                        'D', "DASH_DEBUG_EPG");
            }
            CommonUtils.startCoroutineWithDefaults(scope, null,
                    new EpgCacheFill(timeOffsetMs, channel, this, entry), 3);
        }
    }
}
