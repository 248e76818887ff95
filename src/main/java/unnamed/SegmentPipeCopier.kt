package unnamed

import java.io.FileInputStream
import java.io.OutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Liest Bytes aus der Pipe und schreibt sie in den OutputStream.
 * Endet bei Pipe-EOF oder wenn der Scope nicht mehr aktiv ist. Ist kein
 * OutputStream gesetzt, wird die Pipe nur geoeffnet und wieder geschlossen.
 */
internal suspend fun CoroutineScope.copySegmentPipe(
    pipePath: String,
    segmentIndex: Ref.IntRef,
    outputStream: Ref.ObjectRef<OutputStream?>,
    segBytes: Ref.LongRef
) {
    // Starts the throttle clock, so the first progress log comes at least 5 seconds after the
    // reader starts.
    var lastSegLogAt = System.currentTimeMillis()
    try {
        if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_PVR", "[Pipe] Segment ${segmentIndex.element}: Starte Reader für $pipePath")
        // Opening a FIFO for reading blocks until a writer opens the other end.
        val inputStream = FileInputStream(java.io.File(pipePath))
        inputStream.use { ins ->
            val out = outputStream.element ?: return
            val buffer = ByteArray(65536)
            // isActive is only checked between reads, so a read that is blocked is not interrupted
            // by cancellation.
            while (isActive) {
                val n = ins.read(buffer)
                if (n == -1) break  // Pipe-EOF → Segment fertig
                out.write(buffer, 0, n)
                // Flushing after every chunk lets the receiving side see the data right away.
                out.flush()
                // segBytes is a shared Ref, so the caller keeps the running count even after an
                // exception.
                segBytes.element += n
                val nowSeg = System.currentTimeMillis()
                if (nowSeg - lastSegLogAt > 5_000L) {
                    // Integer division, e.g. 3_500_000 bytes gives 3417 KB.
                    if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_PVR", "[Pipe] 📊 Segment ${segmentIndex.element}: ${segBytes.element / 1024} KB geschrieben")
                    lastSegLogAt = nowSeg
                }
            }
        }
        if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_PVR", "[Pipe] ✅ Segment ${segmentIndex.element} Reader beendet, ${segBytes.element / 1024} KB")
    } catch (e: Exception) {
        if (DebugLog.isActive()) DebugLog.log('E', "DASH_DEBUG_PVR", "[Pipe] Segment ${segmentIndex.element} abgebrochen nach ${segBytes.element / 1024} KB: ${e.javaClass.simpleName}: ${e.message}")
    }
}
