package unnamed

import java.io.File

/** Kotlin entry of the update signature check (ApkDownloadCoroutine). */
internal fun verifyApkSignature(updater: UpdateSignatureVerifier, apk: File): Boolean =
    UpdateSignatureVerifier.verifyApkSignature(updater, apk)
