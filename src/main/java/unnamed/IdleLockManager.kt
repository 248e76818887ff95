package unnamed

import android.app.Dialog
import java.util.WeakHashMap
import kotlinx.coroutines.delay

/**
 * Zentraler Manager, der Hintergrund-Jobs warten lässt, bis der User idle ist
 * (kein Interaktions-Lock, kein Input in den letzten 1000ms, oder Pane >20s offen).
 */
object IdleLockManager {
    /**
     * Weak keys let garbage-collected dialogs drop out without explicit removal.
     */
    val openDialogs = WeakHashMap<Dialog, Any?>()
    @JvmField val LOCK = Any()
    // Harter Interaktions-Lock: solange aktiv, bleibt isIdle() false, auch wenn
    // Inaktivitäts- und Timeout-Pfad "frei" signalisieren würden.
    @JvmField var interactionLocked: Boolean = false
    /**
     * Volatile copy so isIdle() can read the lock state without taking LOCK.
     */
    @JvmField @Volatile var interactionLockActive: Boolean = false
    private var lastLockState: Boolean = false

    // Wird bei jedem Wechsel des Lock-Zustands mit dem neuen Zustand aufgerufen.
    @Volatile var idleListener: ((Boolean) -> Unit)? = null

    @JvmStatic fun updateLockState() {
        // Filtere nicht mehr sichtbare Dialoge
        val itDialog = openDialogs.keys.iterator()
        while (itDialog.hasNext()) {
            val d = itDialog.next()
            // A dialog whose isShowing throws counts as closed and is pruned.
            val shown = try { d.isShowing } catch (_: Throwable) { false }
            if (!shown) itDialog.remove()
        }
        // Lock is active for an explicit lock or any dialog still showing.
        interactionLockActive = interactionLocked || openDialogs.isNotEmpty()
        if (interactionLockActive != lastLockState) {
            lastLockState = interactionLockActive
            if (interactionLockActive) {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_IDLE", "[Lock] 🔒 Interaktions-Lock aktiv — Background-Jobs hart pausiert")
            } else {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_IDLE", "[Lock] 🔓 Interaktions-Lock frei — Background-Jobs dürfen wieder ran")
            }
            // Fires only on a state change, and listener exceptions are swallowed so lock
            // bookkeeping always completes.
            try { idleListener?.invoke(interactionLockActive) } catch (_: Throwable) {}
        }
    }

    /**
     * Wartet bis User idle ist (max 300s).
     */
    suspend fun awaitIdle() {
        // 300_000 ms is 5 minutes.
        awaitIdleOrTimeout(300_000L)
    }



    // Zeitpunkt der letzten aktiven Interaktion.
    @Volatile var lastInputTime: Long = 0L

    // Erkennt ob der Navigation Drawer geöffnet ist.
    // Wenn der Drawer offen ist, wird idle durch den paneOpenedAt Timestamp bestimmt.
    @Volatile var drawerOpen: Boolean = false

    // Zeitpunkt, zu dem das Pane geöffnet wurde (0 = nicht gesetzt).
    @Volatile var paneOpenedAt: Long = 0L


    /**
     * Setzt den harten Interaktions-Lock.
     * Wenn [locked] true ist, ist isIdle() ab sofort false, bis der Lock
     * wieder aufgehoben wird. Feuert idleListener bei Zustandswechsel.
     */
    fun setInteractionLocked(locked: Boolean) {
        synchronized(LOCK) {
            // Same state again: no update and no listener call.
            if (interactionLocked == locked) return
            interactionLocked = locked
            // Stamping input time means an unlock within 1000ms still leaves isIdle() false until
            // 1000ms after the lock.
            if (locked) lastInputTime = System.currentTimeMillis()
            updateLockState()
        }
    }


    /** True wenn weder Interaktions-Lock noch offener Drawer noch Input in den letzten 1000ms vorliegt.
     *   Bei offenem Drawer (ohne Lock) gilt der User nach 20s Pane-Alter als idle. */
    fun isIdle(): Boolean {
        // Harter Interaktions-Lock hat Vorrang vor allen Heuristiken.
        if (interactionLockActive) {
            return false
        }
        // Bei offenem Drawer entscheidet das Pane-Alter.
        if (drawerOpen) {
            val pane = paneOpenedAt
            // Example: opened at 10_000, now 30_000 gives 20_000, which counts as idle. A value of
            // 0 never counts while the drawer is open.
            if (pane != 0L && (System.currentTimeMillis() - pane) >= 20_000L) {
                // Pane offen > 20s → heuristisch als User idle gewertet
                return true
            }
            // With the drawer open, the input window is never checked.
            return false
        }

        // Inputfenster:  User-Input innerhalb letzten 1000ms →nicht idle
        if (System.currentTimeMillis() - lastInputTime < 1000L) return false

        return true
    }

    /**
     * Wartet bis User idle ist ODER Timeout erreicht wird.
     * Verhindert dass Jobs bei dauerhaft offenem Dialog oder Pane nie laufen,
     * aber bei echter Inaktivität trotzdem zuverlässig starten.
     */
    suspend fun awaitIdleOrTimeout(maxWaitMs: Long) {
        if (isIdle()) return
        val start = System.currentTimeMillis()
        var logged = false
        while (!isIdle()) {
            // Checked every 200ms, so the real wait can exceed maxWaitMs by up to one delay.
            if (System.currentTimeMillis() - start >= maxWaitMs) {
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_IDLE", "[Idle] ⏱️ MaxWait erreicht (${maxWaitMs}ms) — Job läuft trotz User-Activity")
                return
            }
            if (!logged) {
                val paneAgeMs = if (paneOpenedAt > 0L) "${System.currentTimeMillis() - paneOpenedAt}ms" else "—"
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_IDLE", "[Idle] ⏳ Warte auf Stream-Idle ODER Pane-Timeout (drawerOpen=${drawerOpen}, paneAge=${paneAgeMs}, sinceInput=${(System.currentTimeMillis() - lastInputTime)}ms)...")
                logged = true
            }
            // Coroutine cancellation ends the wait here.
            delay(200L)
        }
        if (logged) {
            // The loop only exits when idle, so an open drawer here implies the pane-age path.
            val reason = if (interactionLockActive || drawerOpen || System.currentTimeMillis() - lastInputTime < 1000L) "Pane >20000ms offen" else "Stream idle"
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_IDLE", "[Idle] ✅ Freigabe ($reason) nach ${System.currentTimeMillis() - start}ms warten")
        }
    }
}
