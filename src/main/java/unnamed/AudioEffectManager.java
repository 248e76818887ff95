/*
 * Keeps its state in four shared fields whose types depend on the constructor. For audio,
 * onAudioSessionIdChanged stores the session and calls applyAudioEffects, which releases and
 * rebuilds the DynamicsProcessing and LoudnessEnhancer effects from two preferences. The HMAC
 * constructor validates the key and algorithm and stores the full tag length, which transform uses
 * to compute a MAC on a per-thread Mac and truncate it. For dragging, onMove reorders the shared
 * list and clearView undoes the visuals set by applyDragVisuals. Methods that cast these fields
 * only fit instances built by the matching constructor.
 */
package unnamed;

import android.media.audiofx.DynamicsProcessing;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.view.View;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.WeakHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * One class serving three roles, chosen by constructor: audio effects on a session, truncated HMAC
 * tags, and the drag callback of a list (rows move up and down, no swipe). The meaning of each
 * field depends on which constructor built the instance.
 */
public final class AudioEffectManager extends ItemTouchHelper.Callback implements ByteTransformer {
    /**
     * Static and shared by every instance: computeDragScrollAmount eases the elapsed-time ratio
     * through the first and the out-of-bounds ratio through the second.
     */
    public static final DragInterpolator timeInterpolator = new DragInterpolator(0);
    public static final DragInterpolator distanceInterpolator = new DragInterpolator(1);
    /**
     * AppSettings in the audio role, the per-thread Mac holder in the HMAC role, and the reordered
     * row list in the drag role.
     */
    public final Object delegate;
    /**
     * The current DynamicsProcessing (null when none), the algorithm name, or the
     * DragHandleAdapter told about moves, by role.
     */
    public Object effect;
    /**
     * The current LoudnessEnhancer, the SecretKeySpec, or the MutableInt holding the picked-up row
     * position, by role.
     */
    public Object loudnessEffect;
    /**
     * The audio session id (0 means none), the full tag length in bytes that caps transform, or
     * the maximum drag scroll per frame. The drag constructor sets it to -1 so it is read from
     * resources on first use.
     */
    public int audioSessionId;

    public AudioEffectManager(AppSettings appSettings) {
        this.delegate = appSettings;
    }

    public AudioEffectManager(final String str, final SecretKeySpec secretKeySpec) throws GeneralSecurityException {
        this.delegate = new MacThreadLocal(this);
        // When the FIPS compatibility check fails, this throws before any field other than
        // delegate is set.
        if (!com.google.crypto.tink.config.internal.TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_REQUIRES_BORINGCRYPTO.isCompatible()) {
            throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        }
        this.effect = str;
        this.loudnessEffect = secretKeySpec;
        // Keys shorter than 16 bytes are refused; for example, a 10-byte key throws here even for
        // a known algorithm.
        if (secretKeySpec.getEncoded().length < 16) {
            throw new InvalidAlgorithmParameterException("key size too small, need at least 16 bytes");
        }
        // Maps the algorithm name to its full output length in bytes. The string match is
        // case-sensitive, so any other spelling throws NoSuchAlgorithmException.
        switch (str) {
            case "HMACSHA1": {
                this.audioSessionId = 20;
                break;
            }
            case "HMACSHA224": {
                this.audioSessionId = 28;
                break;
            }
            case "HMACSHA256": {
                this.audioSessionId = 32;
                break;
            }
            case "HMACSHA384": {
                this.audioSessionId = 48;
                break;
            }
            case "HMACSHA512": {
                this.audioSessionId = 64;
                break;
            }
            default: {
                throw new NoSuchAlgorithmException("unknown Hmac algorithm: ".concat(str));
            }
        }
        ((ThreadLocal) this.delegate).get();
    }

    public AudioEffectManager(final ArrayList delegate, final DragHandleAdapter effect, final MutableInt loudnessEffect) {
        this.delegate = delegate;
        this.effect = effect;
        this.loudnessEffect = loudnessEffect;
        this.audioSessionId = -1;
    }

    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        // Rows drag up and down only, and the swipe flags are 0.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    /**
     * Drag role: the list and the adapter follow each move, and the row marked as picked up
     * (loudnessEffect, shared with the adapter and the key listener) moves with it.
     */
    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
        final ArrayList items = (ArrayList) this.delegate;
        final int from = viewHolder.getBindingAdapterPosition();
        final int to = target.getBindingAdapterPosition();
        // A position of -1 (no adapter position) or one past the end stops the move, and returning
        // false leaves the list as it was.
        if (from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return false;
        }
        // The list is swapped before notifyItemMoved, so the adapter reports the move over the
        // already updated order.
        Collections.swap(items, from, to);
        ((DragHandleAdapter) this.effect).notifyItemMoved(from, to);
        // Example: a picked-up row at 2 dragged to 3 moves the marker to 3; a marker on any other
        // row is left as it is.
        if (((MutableInt) this.loudnessEffect).element == from) {
            ((MutableInt) this.loudnessEffect).element = to;
        }
        return true;
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
    }

    @Override
    public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        // Runs when the drag or its animation ends and undoes applyDragVisuals through
        // clearItemView.
        this.clearItemView(viewHolder);
    }

    public static void applyDragVisuals(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float translationX, final float translationY, final boolean isCurrentlyActive) {
        final View itemView = viewHolder.itemView;
        // The saved-elevation tag marks a row already raised, so later frames of the same drag
        // skip the loop. For example, siblings at elevations 2 and 4 raise the row to 5, and its
        // old elevation is kept in the tag for clearItemView.
        if (isCurrentlyActive && itemView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            final Float elevation = androidx.core.view.ViewCompat.getElevation(itemView);
            final int childCount = recyclerView.getChildCount();
            float maxElevation = 0.0f;
            for (int i = 0; i < childCount; ++i) {
                final View child = recyclerView.getChildAt(i);
                if (child != itemView) {
                    final float childElevation = androidx.core.view.ViewCompat.getElevation(child);
                    if (childElevation > maxElevation) {
                        maxElevation = childElevation;
                    }
                }
            }
            androidx.core.view.ViewCompat.setElevation(itemView, maxElevation + 1.0f);
            itemView.setTag(R.id.item_touch_helper_previous_elevation, elevation);
        }
        itemView.setTranslationX(translationX);
        itemView.setTranslationY(translationY);
    }

    // Turns horizontal left/right direction flags into start/end flags for the given layout direction.
    public static int mirrorFlagsLeft(final int flags, final int layoutDirection) {
        // Only bits inside the mask change, and all others pass through in rest. With
        // layoutDirection 0 each masked bit shifts two places left: 0x4 becomes 0x10 and 0x8
        // becomes 0x20.
        final int masked = flags & 0xC0C0C;
        if (masked == 0) {
            return flags;
        }
        final int rest = flags & ~masked;
        if (layoutDirection == 0) {
            return rest | masked << 2;
        }
        // For any other direction each bit first shifts one place. If it lands outside the mask it
        // stays there; otherwise it shifts two more, so 0x4 gives 0x20 and 0x8 gives 0x10.
        final int shifted = masked << 1;
        final int combined = rest | (shifted & ~0xC0C0C);
        return combined | (shifted & 0xC0C0C) << 2;
    }

    // Turns start/end direction flags back into left/right flags for the given layout direction.
    public static int mirrorFlagsRight(final int flags, final int layoutDirection) {
        // Inverse of mirrorFlagsLeft: with layoutDirection 0, 0x10 becomes 0x4 and 0x20 becomes
        // 0x8.
        final int masked = flags & 0x303030;
        if (masked == 0) {
            return flags;
        }
        final int rest = flags & ~masked;
        if (layoutDirection == 0) {
            return rest | masked >> 2;
        }
        // For any other direction, 0x20 shifts to 0x10, which is inside the mask, and then on to
        // 0x4. 0x10 shifts to 0x8, which is outside the mask, and stays there, which undoes the
        // mirrored case.
        final int shifted = masked >> 1;
        final int combined = rest | (shifted & ~0x303030);
        return combined | (shifted & 0x303030) >> 2;
    }

    public boolean isPassthroughFormat(final ExoPlayer exoPlayer) {
        // A missing player, format or MIME type falls back to the empty string, which matches no
        // listed type, so the result is false.
        String sampleMimeType = "";
        if (exoPlayer != null) {
            final Format audioFormat = exoPlayer.getAudioFormat();
            if (audioFormat != null) {
                final String sampleMimeType2 = audioFormat.sampleMimeType;
                if (sampleMimeType2 != null) {
                    sampleMimeType = sampleMimeType2;
                }
            }
        }
        final int passthroughMime = sampleMimeType.equals("audio/ac3") || sampleMimeType.equals("audio/eac3") || sampleMimeType.equals("audio/eac3-joc") || sampleMimeType.equals("audio/vnd.dts") || sampleMimeType.equals("audio/vnd.dts.hd") || sampleMimeType.equals("audio/true-hd") ? 1 : 0;
        // True only when the stream is one of the six listed encoded formats and the AppSettings
        // passthrough option is on.
        return passthroughMime != 0 && ((AppSettings) delegate).isAudioPassthrough();
    }

    public void onAudioSessionIdChanged(final int audioSessionId, final ExoPlayer exoPlayer) {
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "Audio Session ID Changed: " + audioSessionId);
        }
        // Stored before applying, since applyAudioEffects reads the id from the field.
        this.audioSessionId = audioSessionId;
        this.applyAudioEffects(exoPlayer);
    }

    public void applyAudioEffects(final ExoPlayer exoPlayer) {
        final int audioSessionId = this.audioSessionId;
        final AppSettings delegate = (AppSettings) this.delegate;
        // Session 0 skips both blocks, so any effects already attached stay in place and are not
        // released.
        if (audioSessionId != 0) {
            try {
                final DynamicsProcessing dynamicsProcessing = (DynamicsProcessing) this.effect;
                if (dynamicsProcessing != null) {
                    // The old effect is released and cleared before the preference is checked.
                    // Turning normalization off, or playing a passthrough stream, therefore leaves
                    // no DynamicsProcessing attached.
                    dynamicsProcessing.release();
                }
                this.effect = null;
                if (delegate.prefs.getBoolean(delegate.keyAudioNormalization, false)) {
                    if (this.isPassthroughFormat(exoPlayer)) {
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "Passthrough aktiv, ueberspringe DynamicsProcessing");
                        }
                    } else if (Build.VERSION.SDK_INT >= 28) {
                        // Defaults to 6 channels when the player or its format is missing. The
                        // count goes through MathUtils2.clamp with bounds 1 and 8 and sets how
                        // many channels get the MBC and limiter.
                        int channelCount = 6;
                        if (exoPlayer != null) {
                            final Format audioFormat = exoPlayer.getAudioFormat();
                            if (audioFormat != null) {
                                channelCount = audioFormat.channelCount;
                            }
                        }
                        final int channels = MathUtils2.clamp(channelCount, 1, 8);
                        DynamicsHelper.prepareConfig();
                        final DynamicsProcessing.Config.Builder builder = DynamicsHelper.createBuilder(channels);
                        DynamicsHelper.enableMbc();
                        final DynamicsProcessing.Mbc mbc = DynamicsHelper.createMbc();
                        DynamicsHelper.selectBand();
                        DynamicsHelper.setBandOne(mbc, DynamicsHelper.bandOne());
                        DynamicsHelper.selectBand();
                        DynamicsHelper.setBandTwo(mbc, DynamicsHelper.bandTwo());
                        DynamicsHelper.selectBand();
                        DynamicsHelper.setBandThree(mbc, DynamicsHelper.bandThree());
                        DynamicsHelper.enableLimiter();
                        final DynamicsProcessing.Limiter limiter = DynamicsHelper.createLimiter();
                        // The same Mbc and Limiter objects are set on every channel, so all
                        // channels share one three-band and limiter setup.
                        for (int i = 0; i < channels; ++i) {
                            DynamicsHelper.setChannelMbc(builder, i, mbc);
                            DynamicsHelper.setChannelLimiter(builder, i, limiter);
                        }
                        DynamicsHelper.finishChannels();
                        // Created only after all channels are configured, then stored before
                        // enabling so the next call can release it.
                        final DynamicsProcessing dynamicsProcessing2 = DynamicsHelper.createEffect(this.audioSessionId, builder.build());
                        this.effect = dynamicsProcessing2;
                        DynamicsHelper.enableEffect(dynamicsProcessing2);
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "DynamicsProcessing: 3-Band MBC + Limiter aktiv (" + channels + "ch)");
                        }
                    }
                }
            } catch (final Exception ex) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('E', "DASH_DEBUG_PLAYBACK", "Fehler bei DynamicsProcessing: " + ex.getMessage());
                }
            }
        }
        if (this.audioSessionId != 0) {
            try {
                final LoudnessEnhancer loudnessEnhancer = (LoudnessEnhancer) this.loudnessEffect;
                if (loudnessEnhancer != null) {
                    // Disabled and released before the preference check, and the field is cleared,
                    // so a disabled preference or a passthrough format leaves no enhancer
                    // attached.
                    loudnessEnhancer.setEnabled(false);
                }
                final LoudnessEnhancer loudnessEnhancer2 = (LoudnessEnhancer) this.loudnessEffect;
                if (loudnessEnhancer2 != null) {
                    loudnessEnhancer2.release();
                }
                this.loudnessEffect = null;
                if (delegate.prefs.getBoolean(delegate.keyLoudnessEqualizer, false) && !this.isPassthroughFormat(exoPlayer)) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "LoudnessEnhancer: +12 dB Boost aktiv");
                    }
                    final LoudnessEnhancer loudnessEffect = new LoudnessEnhancer(this.audioSessionId);
                    this.loudnessEffect = loudnessEffect;
                    // Target gain is in millibels, so 1200 is the +12 dB named in the log line.
                    loudnessEffect.setTargetGain(1200);
                    final LoudnessEnhancer loudnessEnhancer3 = (LoudnessEnhancer) this.loudnessEffect;
                    if (loudnessEnhancer3 != null) {
                        loudnessEnhancer3.setEnabled(true);
                    }
                }
            } catch (final Exception ex2) {
                // Failures here are only logged, and loudnessEffect may remain null.
                if (SupportLogger.isActive()) {
                    SupportLogger.log('E', "DASH_DEBUG_PLAYBACK", "Fehler bei LoudnessEnhancer: " + ex2.getMessage());
                }
            }
        }
    }

    // Edge scroll step while dragging, eased by how far the item is out of bounds and by the time since scrolling began.
    public int computeDragScrollAmount(final RecyclerView recyclerView, final int viewSize, final int outOfBounds, final long elapsedMillis) {
        // -1 is the drag constructor's marker for "not yet read". The resource value is cached in
        // the field after the first call.
        if (this.audioSessionId == -1) {
            this.audioSessionId = recyclerView.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
        }
        final int audioSessionId = this.audioSessionId;
        final int direction = (int)Math.signum(outOfBounds);
        // The share of the view size the row is out of bounds, capped at 1; for example, 50 px out
        // of a 100 px view gives 0.5.
        final float min = Math.min(1.0f, Math.abs(outOfBounds) * 1.0f / viewSize);
        final int distanceStep = (int)(direction * audioSessionId * AudioEffectManager.distanceInterpolator.getInterpolation(min));
        float timeRatio;
        // Time ramp: after 2000 ms the full step applies, while 500 ms gives a ratio of 0.25 for
        // timeInterpolator.
        if (elapsedMillis > 2000L) {
            timeRatio = 1.0f;
        }
        else {
            timeRatio = elapsedMillis / 2000.0f;
        }
        int step;
        // When rounding yields 0, a step of 1 or -1, chosen by whether outOfBounds is positive,
        // keeps the list moving.
        if ((step = (int)(distanceStep * AudioEffectManager.timeInterpolator.getInterpolation(timeRatio))) == 0) {
            if (outOfBounds > 0) {
                step = 1;
            }
            else {
                step = -1;
            }
        }
        return step;
    }

    @Override
    public byte[] transform(final int audioSessionId, final byte[] array) throws InvalidAlgorithmParameterException {
        // The requested tag length may not exceed the algorithm's full length. With HMACSHA256 (32
        // bytes), 16 returns the first 16 bytes of the MAC and 33 throws.
        if (audioSessionId > this.audioSessionId) {
            throw new InvalidAlgorithmParameterException("tag size too big");
        }
        final ThreadLocal delegate = (MacThreadLocal)this.delegate;
        ((Mac) delegate.get()).update(array);
        return Arrays.copyOf(((Mac) delegate.get()).doFinal(), audioSessionId);
    }

    public void clearItemView(final RecyclerView.ViewHolder viewHolder) {
        // Restores the elevation that applyDragVisuals saved and clears the tag so the next drag
        // saves afresh. It also resets translation and alpha and rebinds every row through
        // notifyDataSetChanged.
        final View itemView = viewHolder.itemView;
        final Object tag = itemView.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            androidx.core.view.ViewCompat.setElevation(itemView, (float)tag);
        }
        itemView.setTag(R.id.item_touch_helper_previous_elevation, (Object)null);
        itemView.setTranslationX(0.0f);
        itemView.setTranslationY(0.0f);
        viewHolder.itemView.setAlpha(1.0f);
        ((DragHandleAdapter)this.effect).notifyDataSetChanged();
    }
}
