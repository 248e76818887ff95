package unnamed;

import android.media.audiofx.DynamicsProcessing;

/**
 * The framework calls of AudioEffectManager's dynamics compression (API 28), one method each, in
 * the order AudioEffectManager makes them: a configuration with a 3-band multi-band compressor
 * (MBC) and a limiter on every channel, no pre/post EQ. The steps without arguments (prepare,
 * enable, select, finish) need no framework call of their own: the configuration builder and the
 * stage objects carry those settings.
 */
public final class DynamicsHelper {
    /** MBC bands: low up to 250 Hz, mid up to 4 kHz, high up to 20 kHz. */
    public static final int BAND_COUNT = 3;

    private DynamicsHelper() {
    }

    public static void prepareConfig() {
    }

    /** Favour frequency resolution; MBC and limiter in use, pre and post EQ off. */
    public static DynamicsProcessing.Config.Builder createBuilder(int channels) {
        return new DynamicsProcessing.Config.Builder(DynamicsProcessing.VARIANT_FAVOR_FREQUENCY_RESOLUTION, channels, false, 0, true, BAND_COUNT, false, 0, true);
    }

    public static void enableMbc() {
    }

    public static DynamicsProcessing.Mbc createMbc() {
        return new DynamicsProcessing.Mbc(true, true, BAND_COUNT);
    }

    public static void selectBand() {
    }

    // MbcBand(enabled, cutoff Hz, attack ms, release ms, ratio, threshold dB, knee dB,
    // noise gate dB, expander ratio, pre-gain dB, post-gain dB)
    public static DynamicsProcessing.MbcBand bandOne() {
        return new DynamicsProcessing.MbcBand(true, 250.0f, 10.0f, 200.0f, 3.0f, -30.0f, 6.0f, -90.0f, 1.0f, 0.0f, 4.0f);
    }

    public static DynamicsProcessing.MbcBand bandTwo() {
        return new DynamicsProcessing.MbcBand(true, 4000.0f, 5.0f, 150.0f, 3.0f, -28.0f, 6.0f, -90.0f, 1.0f, 0.0f, 4.0f);
    }

    public static DynamicsProcessing.MbcBand bandThree() {
        return new DynamicsProcessing.MbcBand(true, 20000.0f, 2.0f, 100.0f, 2.5f, -26.0f, 6.0f, -90.0f, 1.0f, 0.0f, 3.0f);
    }

    public static void setBandOne(DynamicsProcessing.Mbc mbc, DynamicsProcessing.MbcBand band) {
        mbc.setBand(0, band);
    }

    public static void setBandTwo(DynamicsProcessing.Mbc mbc, DynamicsProcessing.MbcBand band) {
        mbc.setBand(1, band);
    }

    public static void setBandThree(DynamicsProcessing.Mbc mbc, DynamicsProcessing.MbcBand band) {
        mbc.setBand(2, band);
    }

    public static void enableLimiter() {
    }

    /** Limiter(in use, enabled, link group, attack ms, release ms, ratio, threshold dB, post-gain dB). */
    public static DynamicsProcessing.Limiter createLimiter() {
        return new DynamicsProcessing.Limiter(true, true, 0, 1.0f, 50.0f, 10.0f, -3.0f, 0.0f);
    }

    public static void setChannelMbc(DynamicsProcessing.Config.Builder builder, int channel, DynamicsProcessing.Mbc mbc) {
        builder.setMbcByChannelIndex(channel, mbc);
    }

    public static void setChannelLimiter(DynamicsProcessing.Config.Builder builder, int channel, DynamicsProcessing.Limiter limiter) {
        builder.setLimiterByChannelIndex(channel, limiter);
    }

    public static void finishChannels() {
    }

    /** Priority 0 on the player's audio session. */
    public static DynamicsProcessing createEffect(int audioSessionId, DynamicsProcessing.Config config) {
        return new DynamicsProcessing(0, audioSessionId, config);
    }

    public static void enableEffect(DynamicsProcessing effect) {
        effect.setEnabled(true);
    }
}
