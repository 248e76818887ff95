/*
 * Builds and updates Media3 player parts from playback mode, device class and settings.
 * createLoadControl picks buffer durations, and createRenderersFactory sets up renderers with an
 * optional audio delay processor. createTrackSelector builds a selector whose limits and languages
 * come from DrmSettings static fields and AppSettings preferences. applyTrackParameters repeats
 * the same rules on an existing selector and clears earlier limits first, so values removed from
 * DrmSettings stop applying.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.drasatix.player.MainActivity;

public abstract class ExoPlayerConfigurator {

    public static DefaultLoadControl createLoadControl(boolean fastStart, int bufferSeconds, boolean isLive, MainActivity context) {
        int startBufferMs;
        int rebufferMs;
        int performanceClass;
        try {
            // Any failure, including an Error, falls back to class 1.
            performanceClass = AppUtils2.detectPerformanceClass(context);
        } catch (Throwable ignored) {
            performanceClass = 1;
        }

        if (isLive) {
            // Only live streams depend on the class, and a higher class value gets a shorter start
            // buffer. Class 0 without fastStart waits for 2000 ms, while class 2 waits for 500 ms.
            switch (performanceClass) {
                case 0:  startBufferMs = fastStart ? 1000 : 2000; break;
                case 1:  startBufferMs = fastStart ? 400 : 800;  break;
                default: startBufferMs = fastStart ? 300 : 500;  break;
            }
        } else {
            startBufferMs = fastStart ? 1500 : 3000;
        }

        if (isLive) {
            rebufferMs = fastStart ? 250 : 800;
        } else {
            rebufferMs = fastStart ? 500 : 1500;
        }

        // bufferSeconds is compared with millisecond floors, so it acts as a millisecond value:
        // live with 5000 gives 5000, and live with 30 gives 2000. The builder rejects a minimum
        // above the maximum, so values over 15000 for live or 30000 otherwise are not accepted
        // there. Start and rebuffer values never exceed these floors, which the builder also
        // requires.
        int minBufferMs = isLive? Math.max(bufferSeconds, 2000) : Math.max(bufferSeconds, 4000);
        int maxBufferMs = isLive? 15000 : 30000;
        SupportLogger supportLogger = SupportLogger.INSTANCE;
        // The message is built only while the support log is active.
        if (SupportLogger.isActive()) {
            StringBuilder logMessage = new StringBuilder("ExoPlayerConfigurator: ⏱️ LoadControl(isLive=").append(isLive).append(", hwClass=").append(performanceClass).append("): MinBuffer=")
                    .append(minBufferMs)
                    .append("ms, MaxBuffer=")
                    .append(maxBufferMs)
                    .append("ms, Start=")
                    .append(startBufferMs)
                    .append("ms, Rebuffer=")
                    .append(rebufferMs)
                    .append("ms");
            SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", logMessage.toString());
        }

        // With time prioritized, the duration thresholds keep applying even when the byte target
        // is reached.
        return new DefaultLoadControl.Builder()
                .setBufferDurationsMs(minBufferMs, maxBufferMs, startBufferMs, rebufferMs)
                .setPrioritizeTimeOverSizeThresholds(true)
                .build();
    }

    public static DefaultRenderersFactory createRenderersFactory(MainActivity context, boolean noFallback, boolean enableAudioPlaybackParams, boolean preferExtensions, AudioDelayProcessor delayProcessor) {
        // Extension decoders are preferred when requested and otherwise turned off entirely.
        int extensionRendererMode = preferExtensions ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;

        // A non-null delayProcessor selects AudioProcessorRenderersFactory. Either way, the same
        // settings are applied through the chained setters.
        DefaultRenderersFactory renderersFactory = delayProcessor != null
                ? new AudioProcessorRenderersFactory(context, delayProcessor)
                : new DefaultRenderersFactory(context);

        // noFallback is inverted: true disables falling back to another decoder when one fails to
        // initialize.
        return renderersFactory
                .setExtensionRendererMode(extensionRendererMode)
                .setEnableAudioTrackPlaybackParams(enableAudioPlaybackParams)
                .setEnableDecoderFallback(!noFallback)
                .setMediaCodecSelector(MediaCodecSelector.DEFAULT);
    }

    public static DefaultTrackSelector createTrackSelector(MainActivity context, AppSettings appSettings) {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        synchronized (trackSelector) {
            DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector
                    .buildUponParameters()
                    .setAllowVideoMixedMimeTypeAdaptiveness(true)
                    .setAllowVideoNonSeamlessAdaptiveness(true);
            parametersBuilder.setTunnelingEnabled(appSettings.prefs.getBoolean(appSettings.keyTunnelingEnabled, false));
            Number maxHeight = DrmSettings.maxVideoHeight;
            if (maxHeight != null) {
                int height = maxHeight.intValue();
                Integer maxWidth = DrmSettings.maxVideoWidth;
                // Without a width, the limit constrains only height, because width falls back to
                // Integer.MAX_VALUE.
                parametersBuilder.setMaxVideoSize(maxWidth != null ? maxWidth.intValue() : Integer.MAX_VALUE, height);
            }
            Number maxBitrate = DrmSettings.maxVideoBitrate;
            if (maxBitrate != null) {
                parametersBuilder.setMaxVideoBitrate((int) maxBitrate.longValue());
            }
            String audioLanguage = DrmSettings.preferredAudioLanguage;
            if (audioLanguage != null) {
                parametersBuilder.setPreferredAudioLanguage(audioLanguage);
            }
            String property;
            String textLanguageOverride = DrmSettings.preferredTextLanguage;

            // A non-empty DrmSettings text language overrides the subtitle setting.
            // getSubtitleLanguage must not return null, since its length is read next.
            if (textLanguageOverride != null && !textLanguageOverride.isEmpty()) {
                property = textLanguageOverride;
            } else {
                property = appSettings.getSubtitleLanguage();
            }
            String language = property;

            // Text tracks are disabled when no language is set or subtitles are switched off. The
            // enabled case relies on a new selector leaving text on.
            if (language.length() > 0) {
                parametersBuilder.setPreferredTextLanguage(language);
                boolean isEnabled = appSettings.prefs.getBoolean(appSettings.keySubtitleActive, false);
                if (!isEnabled) {
                    parametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
                }
            } else {
                parametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
            }
            trackSelector.setParameters(parametersBuilder.build());
        }
        return trackSelector;
    }

    public static void applyTrackParameters(DefaultTrackSelector trackSelector, AppSettings appSettings) {
        synchronized (trackSelector) {
            // Building on the current parameters would keep old limits, so size, bitrate and audio
            // language are reset before the DrmSettings values are applied again.
            DefaultTrackSelector.Parameters.Builder parametersBuilder =
                    trackSelector.buildUponParameters().setTunnelingEnabled(appSettings.prefs.getBoolean(appSettings.keyTunnelingEnabled, false)).clearVideoSizeConstraints().setMaxVideoBitrate(Integer.MAX_VALUE).setPreferredAudioLanguage((String) null);
            Number maxHeight = DrmSettings.maxVideoHeight;
            if (maxHeight != null) {
                int height = maxHeight.intValue();
                Integer maxWidth = DrmSettings.maxVideoWidth;
                parametersBuilder.setMaxVideoSize(maxWidth != null ? maxWidth.intValue() : Integer.MAX_VALUE, height);
            }
            Number maxBitrate = DrmSettings.maxVideoBitrate;
            if (maxBitrate != null) {
                parametersBuilder.setMaxVideoBitrate((int) maxBitrate.longValue());
            }
            String audioLanguage = DrmSettings.preferredAudioLanguage;
            if (audioLanguage != null) {
                parametersBuilder.setPreferredAudioLanguage(audioLanguage);
            }
            String property;
            String textLanguageOverride = DrmSettings.preferredTextLanguage;

            if (textLanguageOverride != null && !textLanguageOverride.isEmpty()) {
                property = textLanguageOverride;
            } else {
                property = appSettings.getSubtitleLanguage();
            }
            String language = property;

            if (language.length() > 0) {
                parametersBuilder.setPreferredTextLanguage(language);
                boolean isEnabled = appSettings.prefs.getBoolean(appSettings.keySubtitleActive, false);
                if (!isEnabled) {
                    parametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
                } else {
                    // Unlike createTrackSelector, this sets false explicitly, because an earlier
                    // call may have disabled text on this selector.
                    parametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false);
                }
            } else {
                parametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
            }
            trackSelector.setParameters(parametersBuilder.build());
        }
    }
}
