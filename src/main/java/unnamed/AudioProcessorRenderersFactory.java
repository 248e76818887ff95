/*
 * Routes the player's decoded audio through one delay processor by overriding how the renderers
 * factory builds its audio sink. The constructor stores the processor, and each later call to
 * buildAudioSink wires that same instance into a new DefaultAudioSink.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

import com.drasatix.player.MainActivity;

public final class AudioProcessorRenderersFactory extends DefaultRenderersFactory {
    public final AudioDelayProcessor audioProcessor;

    public AudioProcessorRenderersFactory(MainActivity activity, AudioDelayProcessor audioDelayProcessor) {
        super(activity);
        this.audioProcessor = audioDelayProcessor;
    }

    /**
     * Only the processor list is customised; the float-output and playback-parameter flags pass
     * straight through to the builder.
     */
    @Override
    public final AudioSink buildAudioSink(Context context, boolean z, boolean z2) {
        return new DefaultAudioSink.Builder(context)
                .setAudioProcessors(new AudioProcessor[]{this.audioProcessor})
                .setEnableFloatOutput(z)
                .setEnableAudioTrackPlaybackParams(z2)
                .build();
    }
}
