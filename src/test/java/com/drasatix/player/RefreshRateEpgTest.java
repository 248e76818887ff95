/*
 * Robolectric tests that open the settings' playback panel, flip the refresh-rate matching,
 * passthrough and normaliser switches, and check what the player does with a 25 fps film served on
 * the local machine. setUp registers a shadow video/3gpp decoder and starts an HTTP server that
 * answers paths containing "film25" with the decoded film and all other paths with 404. The tests
 * that play a channel build the activity through playbackSettings, which sets controller, so it
 * must be called before controller.get(). One test calls the static mode picker directly, with no
 * activity at all.
 */
package com.drasatix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.audiofx.DynamicsProcessing;
import android.os.Looper;
import android.view.Display;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import unnamed.Channel;
import unnamed.DisplayRefreshController;
import unnamed.SettingsBinding;

/** Refresh-rate matching and audio normaliser, switched on in the playback settings as the user does. */
@RunWith(RobolectricTestRunner.class)
public class RefreshRateEpgTest {

    private Application app;
    /**
     * Set only by playbackSettings, so it stays null in the test that never opens the screen.
     */
    private ActivityController<MainActivity> controller;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.prepareApp();
        // The decoder has to be registered before any playback starts, or the player could not
        // read the film's video format.
        addVideoDecoder();
        byte[] film;
        // A 1 s film of 25 frames (MP4, video/3gpp), kept as Base64 since the test resources are filtered as text.
        try (InputStream in = getClass().getResourceAsStream("/afr/film25.mp4.b64")) {
            // The MIME decoder skips line breaks, so the resource may be stored as wrapped Base64
            // text.
            film = java.util.Base64.getMimeDecoder().decode(in.readAllBytes());
        }
        server = TestSupport.startHttpServer(ex -> {
            // A substring test, so both "/film25.mp4" and "/live/film25" get the film, while
            // "/live/radio.ts" gets a 404.
            boolean found = ex.getRequestURI().getPath().contains("film25");
            // A length of -1 tells HttpServer that no body follows, which fits the 404 case.
            ex.sendResponseHeaders(found ? 200 : 404, found ? film.length : -1);
            if (found) {
                ex.getResponseBody().write(film);
            }
        });
    }

    @After
    public void tearDown() {
        TestSupport.closeActivityServerAndDb(controller, server);
    }

    /** The main screen with its settings' playback panel open (as the settings menu opens it). */
    private SettingsBinding playbackSettings() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        // The settings panel can only be opened after the activity's start-up job has completed,
        // which may take up to 30 s here.
        assertTrue("main screen started", TestSupport.waitFor(30_000, () -> a.initDone.isCompleted()));
        new unnamed.MainActivityAction2(20, a).run();
        assertTrue("settings loaded", TestSupport.waitFor(10_000, () -> a.settingsScreen.settingsLoaded));
        a.settingsScreen.binding.playbackMenuItem.performClick();
        // Advancing the main looper by 600 ms lets the panel switch take effect before its binding
        // is handed back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return a.settingsScreen.binding;
    }

    /** A film of the "Movies" group (vod) or a live channel of "News". */
    private Channel channel(long id, String path, boolean vod) {
        // The URL points at the port the test server picked in setUp.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        return new Channel(id, 1L, "Film", vod ? "Movies" : "News", url, null, null, "Film", null, null, null, null, null, null, null, null,
                vod ? "vod" : null,
                false, null, null, false, null, null, null, null, null, null, false, null, 0L, 0L, 0L, null, null, null, null, null,
                null, null, null, 0, null, 0L);
    }

    /** A video/3gpp decoder that hands its input on, so the player reads the film's video format. */
    private static void addVideoDecoder() {
        MediaFormat format = MediaFormat.createVideoFormat("video/3gpp", 1920, 1080);
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.H263ProfileBaseline;
        level.level = MediaCodecInfo.CodecProfileLevel.H263Level70;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.h263.decoder").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(false)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {level})
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
        // Input and output buffers of 10,000 bytes each, and a codec lambda that copies each input
        // buffer unchanged to the output.
        ShadowMediaCodec.addDecoder("test.h263.decoder", new ShadowMediaCodec.CodecConfig(10_000, 10_000, (in, out) -> out.put(in)));
    }

    /** The display offers its current 60 Hz mode and a 50 Hz one of the same size (returned). */
    private static Display.Mode displayWith50Hz() {
        Display.Mode now = ShadowDisplay.getDefaultDisplay().getMode();
        // The id is one above the current mode's id, so it is distinct, and the size is the same,
        // so the resolution rule cannot exclude it.
        Display.Mode hz50 = new Display.Mode(now.getModeId() + 1, now.getPhysicalWidth(), now.getPhysicalHeight(), 50f);
        // The current mode is declared again with an explicit 60 Hz, giving exactly two modes to
        // choose from.
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY,
                new Display.Mode(now.getModeId(), now.getPhysicalWidth(), now.getPhysicalHeight(), 60f), hz50);
        return hz50;
    }

    /** With "refresh-rate matching" on, a 25 fps film makes the window ask for the display's 50 Hz mode. */
    @Test
    public void filmFrameRateSelectsMatchingDisplayMode() throws Exception {
        Display.Mode hz50 = displayWith50Hz();
        SettingsBinding b = playbackSettings();
        b.afrSwitch.setChecked(true);
        MainActivity a = controller.get();
        assertTrue(a.settings.prefs.getBoolean("afr_enabled", false));
        a.playChannel(channel(30L, "/film25.mp4", true), false);
        // 50 Hz shows each of the 25 film frames exactly twice, so the window's preferred mode id
        // should change to the 50 Hz mode.
        assertTrue("50 Hz mode requested", TestSupport.waitFor(15_000,
                () -> a.getWindow().getAttributes().preferredDisplayModeId == hz50.getModeId()));
        DisplayRefreshController afr = a.playerFactory.refreshController;
        assertEquals(25f, afr.contentFrameRate, 0.01f);
        assertTrue(afr.vodContent);
        assertTrue(afr.modeOverridden);
    }

    /** While the sound goes out over HDMI, a 25 fps live channel keeps the display mode (no switch for live). */
    @Test
    public void liveChannelKeepsModeWhileAudioGoesOverHdmi() throws Exception {
        Display.Mode hz50 = displayWith50Hz();
        SettingsBinding b = playbackSettings();
        b.afrSwitch.setChecked(true);
        MainActivity a = controller.get();
        // An HDMI output device is the only audio route, so the live case runs while sound goes
        // out over HDMI.
        shadowOf((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).setOutputDevices(
                java.util.List.of(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_HDMI).build()));
        a.playChannel(channel(32L, "/live/film25", false), false);
        DisplayRefreshController afr = a.playerFactory.refreshController;
        // Waiting for the frame rate first shows that the film was really read, so the asserts
        // below prove the switch was skipped because the content is live.
        assertTrue("frame rate read", TestSupport.waitFor(15_000, () -> afr.contentFrameRate == 25f));
        assertFalse(afr.vodContent);
        assertFalse(afr.modeOverridden);
        assertTrue(a.getWindow().getAttributes().preferredDisplayModeId != hz50.getModeId());
    }

    /** Refresh-rate rules: 23.976 fps wants 24 Hz over 60 Hz, 30 fps keeps 60 Hz, and a smaller-resolution 50 Hz mode is never taken. */
    @Test
    public void bestModeFollowsFrameRateFamilies() {
        Display.Mode hz60 = new Display.Mode(1, 1920, 1080, 60f);
        Display.Mode hz24 = new Display.Mode(2, 1920, 1080, 23.976f);
        Display.Mode hz50small = new Display.Mode(3, 1280, 720, 50f);
        Display.Mode[] modes = {hz60, hz24, hz50small};
        // The delta is 0, so 23.98 must map to exactly 23.976.
        assertEquals(23.976f, DisplayRefreshController.normalizeRate(23.98f), 0f);
        // The 23.976 Hz mode is chosen over the current 60 Hz mode because it matches the film's
        // rate.
        assertEquals(hz24, DisplayRefreshController.pickBestMode(modes, hz60, 23.976f));
        // 30 fps divides 60 Hz evenly (2 refreshes per frame), so the current mode is kept.
        assertEquals(hz60, DisplayRefreshController.pickBestMode(modes, hz60, 30f));
        // The only 50 Hz mode is 1280×720, below the current 1920×1080, so there is no mode to
        // pick and the result is null.
        assertNull(DisplayRefreshController.pickBestMode(new Display.Mode[] {hz60, hz50small}, hz60, 25f));
    }

    /** Normaliser on while passthrough is on asks first; "yes" turns passthrough off and the channel gets the compressor. */
    @Test
    public void normaliserConflictTurnsPassthroughOffAndCompresses() throws Exception {
        SettingsBinding b = playbackSettings();
        b.audioPassthroughSwitch.setChecked(true);
        b.audioNormalSwitch.setChecked(true);
        // Idling the looper lets the conflict dialog appear before the preference is checked.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity a = controller.get();
        // The normaliser is not stored while the question is still open.
        assertFalse("asks first", a.settings.prefs.getBoolean("audio_normalization", false));
        // The button is found by its string resource text inside the newest dialog's view tree.
        View yes = TestSupport.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.agc_conflict_yes));
        yes.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.settings.prefs.getBoolean("audio_normalization", false));
        assertFalse(a.settings.prefs.getBoolean("audio_passthrough", true));
        assertTrue(b.audioNormalSwitch.isChecked());
        // This path is not "film25", so the server answers 404, but the compressor is still
        // expected on the player's audio session.
        a.playChannel(channel(31L, "/live/radio.ts", false), false);
        assertTrue("compressor on the player's session", TestSupport.waitFor(10_000,
                () -> a.playbackManager.audioEffects.effect instanceof DynamicsProcessing));
    }
}
