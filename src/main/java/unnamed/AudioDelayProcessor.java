package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.ByteBuffer;

/**
 * Media3 AudioProcessor that buffers or skips audio by [offsetMs] milliseconds.
 *
 * Positive offsetMs = delay audio (audio plays offsetMs *later* than video).
 * Negative offsetMs = skip audio (audio plays offsetMs *earlier* than video).
 *
 * The offset is volatile and can be changed during playback; together with resetPending
 * the change is applied on the next queueInput without a pipeline flush.
 */
public final class AudioDelayProcessor extends BaseAudioProcessor {

    /** Offset in milliseconds. Positive = delay audio, Negative = skip audio. */
    public volatile long offsetMs = 0L;

    // Circular delay buffer (used when offsetMs > 0)
    public byte[] delayBuffer;
    public int delayBufferSize = 0;
    public int bufferPosition = 0;

    // Pending bytes to discard (used when offsetMs < 0)
    public int pendingSkipBytes = 0;

    // Cached bytes-per-millisecond for the configured audio format.
    public int bytesPerMillisecond = 0;

    // Bytes per audio frame (all channels) for the configured audio format.
    private int bytesPerFrame = 0;

    /**
     * Set to true when offsetMs changes, so the next queueInput will reconfigure the delay
     * buffer on the playback thread. Never call reconfigureDelayBuffer from another thread.
     */
    public volatile boolean resetPending = false;

    public final void reconfigureDelayBuffer() {
        // Until onConfigure has set a rate (or after onReset) nothing changes; any pending offset
        // is applied later by onConfigure or a flush.
        if (bytesPerMillisecond == 0) return;
        // Example: 48 kHz stereo 16-bit gives 192 bytes/ms, so offsetMs = 100 or -100 gives 19,200
        // bytes to delay or skip.
        int bytes = (int) (Math.abs(offsetMs) * bytesPerMillisecond);
        bytes -= bytes % bytesPerFrame;
        if (offsetMs > 0) {
            delayBufferSize = bytes;
            delayBuffer = new byte[bytes];
            bufferPosition = 0;
            pendingSkipBytes = 0;
        } else if (offsetMs < 0) {
            delayBufferSize = 0;
            delayBuffer = new byte[0];
            bufferPosition = 0;
            pendingSkipBytes = bytes;
        } else {
            delayBufferSize = 0;
            delayBuffer = new byte[0];
            bufferPosition = 0;
            pendingSkipBytes = 0;
        }
    }

    @Override
    public final AudioFormat onConfigure(AudioFormat inputAudioFormat) {
        int pcmBytes = switch (inputAudioFormat.encoding) {
            case C.ENCODING_PCM_24BIT -> 3;
            case C.ENCODING_PCM_FLOAT, C.ENCODING_PCM_32BIT -> 4;
            default -> 2;
        };
        // Integer division truncates: 48000*2*2/1000 = 192, while 44100*2*2/1000 = 176 (176.4
        // dropped). Any encoding not listed counts as 2 bytes per sample.
        bytesPerFrame = inputAudioFormat.channelCount * pcmBytes;
        bytesPerMillisecond = (inputAudioFormat.sampleRate * inputAudioFormat.channelCount * pcmBytes) / 1000;
        reconfigureDelayBuffer();

        return inputAudioFormat;
    }

    @Override
    public final void onFlush() {
        // Clear any in-progress state and rebuild for current offsetMs.
        reconfigureDelayBuffer();
    }

    @Override
    public final void onReset() {
        delayBuffer = new byte[0];
        delayBufferSize = 0;
        bufferPosition = 0;
        pendingSkipBytes = 0;
        bytesPerMillisecond = 0;
    }

    @Override
    public final boolean isActive() {
        // Always active so that offsetMs=0 correctly clears any ongoing skip/delay.
        return true;
    }

    @SuppressWarnings("ByteBufferBackingArray")
    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        int inputSize = inputBuffer.remaining();
        // Returns before a pending reset is applied, so an offset change waits for the next
        // non-empty buffer.
        if (inputSize == 0) return;

        // Handle pending reset requested through resetPending (flush-free offset update).
        if (resetPending) {
            reconfigureDelayBuffer();
            resetPending = false;
        }

        // Handle skip-phase: negative offset means we discard the first N bytes.
        if (pendingSkipBytes > 0) {
            int toSkip = Math.min(pendingSkipBytes, inputSize);
            // Skipped bytes are consumed without output; if the whole buffer is skipped, nothing
            // is queued for this call.
            inputBuffer.position(inputBuffer.position() + toSkip);
            pendingSkipBytes -= toSkip;
            inputSize = inputBuffer.remaining();
            if (inputSize == 0) return;
        }

        // Zero means no delay: offset zero, negative, or bytesPerMillisecond still 0.
        if (delayBufferSize == 0) {
            // Passthrough
            ByteBuffer out = replaceOutputBuffer(inputSize);
            out.put(inputBuffer);
            out.flip();
        } else {
            // Delay path: read the oldest bytes from the circular buffer and push them out,
            // then store the new audio data into the buffer for a future iteration.
            byte[] newData = new byte[inputSize];
            inputBuffer.get(newData);

            ByteBuffer out = replaceOutputBuffer(inputSize);
            int remaining = inputSize;
            int sourceOffset = 0;
            while (remaining > 0) {
                // Chunks stop at the end of the array so that bufferPosition wraps to 0. Output
                // size always equals input size, and the first delayBufferSize bytes out are zeros
                // from the fresh array.
                int chunk = Math.min(remaining, delayBufferSize - bufferPosition);
                out.put(delayBuffer, bufferPosition, chunk);
                // Must follow the put above: the oldest bytes are read out before the same range
                // is overwritten.
                System.arraycopy(newData, sourceOffset, delayBuffer, bufferPosition, chunk);
                bufferPosition = (bufferPosition + chunk) % delayBufferSize;
                sourceOffset += chunk;
                remaining -= chunk;
            }
            out.flip();
        }
    }
}
