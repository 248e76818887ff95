/*
 * Refreshes the channel overlay's current-programme and next-programme lines. Both EPG entries are
 * resolved on Dispatchers.IO by resolveProgram, and the binding views are then updated on the
 * calling context. Each line is rewritten only when the caller passed no entry for it, or when
 * deep matching found one. ProgramInfoUpdater wraps the same call as a suspend CoroutineScope
 * lambda, with all inputs fixed at construction.
 */
package unnamed

import android.view.View
import com.drasatix.player.R
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EpgOverlayController.updateProgramInfo(
    offsetMillis: Long,
    currentProgram: EpgEntry?,
    useDeepMatching: Boolean,
    sdf: SimpleDateFormat,
    adjustedCurrentTime: Long,
    hwClass: Int,
    nextProgram: EpgEntry?,
    channel: Channel
) {
    // Long division truncates toward zero: 5_400_000 ms gives 1 hour and -5_400_000 gives -1, so
    // half-hour offsets lose their fraction here.
    val streamOffsetHours = (offsetMillis / 3_600_000).toInt()

    val (resolvedCurrent, resolvedNext) = withContext(Dispatchers.IO) {
        resolveProgram(this@updateProgramInfo, channel, streamOffsetHours, currentProgram, nextProgram, adjustedCurrentTime)
    }

    // A non-null currentProgram is left as already shown unless deep matching produced a
    // replacement.
    if (currentProgram == null || (useDeepMatching && resolvedCurrent != null)) {
        if (resolvedCurrent != null) {
            binding.activeChannelHeader.text = resolvedCurrent.title
            binding.activeChannelHeader.isSelected = true
            // The offset shifts only the displayed times. The progress below compares the
            // unshifted start and end with adjustedCurrentTime.
            val startOff = resolvedCurrent.start + offsetMillis
            val endOff = resolvedCurrent.end + offsetMillis
            binding.overlayProgramStart.text = sdf.format(Date(startOff))
            binding.overlayProgramEnd.text = sdf.format(Date(endOff))

            val total = resolvedCurrent.end - resolvedCurrent.start
            val current = adjustedCurrentTime - resolvedCurrent.start
            // With start 1000, end 5000 and time 3000, total is 4000 and current is 2000, giving
            // 50. A time before start turns negative and is clamped to 0, and a zero-length entry
            // gives 0 instead of dividing by zero.
            val progress = if (total > 0) (current.toFloat() / total * 100).toInt() else 0
            binding.overlayEpgProgress.progress = progress.coerceIn(0, 100)

            // The visibility check keeps a repeated update from restarting the fade. When hwClass
            // is 2 or more the block appears at once; lower values fade in from alpha 0 over 250
            // ms.
            if (binding.overlayProgressLayout.visibility != View.VISIBLE) {
                if (hwClass >= 2) {
                    binding.overlayProgressLayout.alpha = 1f
                    binding.overlayProgressLayout.visibility = View.VISIBLE
                } else {
                    binding.overlayProgressLayout.alpha = 0f
                    binding.overlayProgressLayout.visibility = View.VISIBLE
                    binding.overlayProgressLayout.animate().alpha(1f).setDuration(250).start()
                }
            }
        } else if (currentProgram == null) {
            // This branch is reached only when the caller had no entry and nothing was resolved.
            // INVISIBLE hides the progress block but keeps its space in the layout.
            binding.activeChannelHeader.text = binding.rootLayout.context.getString(R.string.keine_epg_daten)
            binding.overlayProgressLayout.visibility = View.INVISIBLE
        }
    }

    if (nextProgram == null || (useDeepMatching && resolvedNext != null)) {
        if (resolvedNext != null) {
            binding.overlayNextProgram.text = binding.rootLayout.context.getString(R.string.next_program_format, sdf.format(Date(resolvedNext.start + offsetMillis)), sdf.format(Date(resolvedNext.end + offsetMillis)), resolvedNext.title)
            binding.overlayNextProgram.isSelected = true

            if (binding.overlayNextProgram.visibility != View.VISIBLE) {
                if (hwClass >= 2) {
                    binding.overlayNextProgram.alpha = 1f
                    binding.overlayNextProgram.visibility = View.VISIBLE
                } else {
                    binding.overlayNextProgram.alpha = 0f
                    binding.overlayNextProgram.visibility = View.VISIBLE
                    binding.overlayNextProgram.animate().alpha(1f).setDuration(250).start()
                }
            }
        } else {
            // Reached only when nextProgram is null and nothing was resolved, since a non-null
            // nextProgram enters this block only with a resolved entry.
            binding.overlayNextProgram.visibility = View.INVISIBLE
        }
    }
}

/** The overlay's programme update coroutine (EpgOverlayController.showChannelOverlay): runs updateProgramInfo. */
class ProgramInfoUpdater(
    private val offsetMillis: Long,
    private val currentProgram: EpgEntry?,
    private val useDeepMatching: Boolean,
    private val controller: EpgOverlayController,
    private val sdf: SimpleDateFormat,
    private val adjustedCurrentTime: Long,
    private val hwClass: Int,
    private val nextProgram: EpgEntry?,
    private val channel: Channel
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument is unused.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        controller.updateProgramInfo(offsetMillis, currentProgram, useDeepMatching, sdf, adjustedCurrentTime, hwClass, nextProgram, channel)
    }
}
