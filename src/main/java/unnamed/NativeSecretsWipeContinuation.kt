package unnamed

import com.drasatix.player.security.NativeSecrets

/**
 * Runs the NativeSecrets checks in order; any failure silently ends the remaining ones.
 */
internal class NativeSecretsWipeContinuation(private val manager: PrewarmManager) {
    suspend operator fun invoke() {
        // The checks run in this order; an exception in any one skips the rest and is discarded.
        try {
            NativeSecrets.logCurrentAppSignature(manager.activity)
            NativeSecrets.INSTANCE.detectHookFramework()
            NativeSecrets.INSTANCE.verifyAppSignature(manager.activity)
        } catch (_: Throwable) {}
    }
}
