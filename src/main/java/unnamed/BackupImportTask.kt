/*
 * Imports a backup string. Input that starts with the VIPBACKUP prefix is split on colons and
 * Base64-decoded, and keys come from JsonCodec.deriveKeys. An HMAC-SHA256 over salt, IV and
 * ciphertext is checked before AES-GCM decrypts the payload to JSON; any other input is parsed
 * directly as legacy plain JSON. Each path produces one result object that goes to
 * validateAndImport. Errors there go to manager.reportFailure on the Main dispatcher. Otherwise
 * the JSON is pruned and bounded section by section, and then handed either to
 * manager.importSanitized on IO or, if rejected, back to reportFailure.
 */
package unnamed

import android.util.Base64
import android.util.Log
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * BackupImportTask — Backup importieren: verschlüsseltes oder Alt-Format erkennen,
 * entschlüsseln bzw. einlesen und anschließend validieren.
 */
class BackupImportTask(
    private val manager: FileBrowserHelper,
    private val rawContent: String,
    private val onSuccess: (PlaylistConfig) -> Unit
) {
    /**
     * Each path calls validateAndImport exactly once: the early exits call it and then return, and
     * every other path reaches the final call with its result.
     */
    suspend fun run() {
        val content = rawContent.trim()
        // startMs is used only to report elapsed time in the debug logs after key derivation and
        // after decryption.
        val startMs = System.currentTimeMillis()

        // ── FORMAT-ERKENNUNG — Verschlüsseltes vs. Alt-Backup ──
        val isEncrypted = content.startsWith("VIPBACKUP")

        // result is typed Any and holds a JsonSuccessResult, a LegacyUnencryptedPayload or an
        // ErrorResult; validateAndImport dispatches on that runtime type.
        val result = if (isEncrypted) {
            // ── ENTSCHLÜSSELUNG ──

            val parts = content.split(":")

            // Unterstützt BEIDE Formate:
            // Neu (7 Teile): VIPBACKUP:v2:iterations:salt:iv:ciphertext:hmac
            // Alt (5 Teile): VIPBACKUP:salt:iv:ciphertext:hmac
            val isV2 = parts.size == 7 && parts[0] == "VIPBACKUP"
            // These are declared without values so each format branch assigns all five; a branch
            // that cannot fill them returns, so later code never sees an unassigned value.
            val iterations: Int
            val salt: ByteArray
            val iv: ByteArray
            val ciphertext: ByteArray
            val hmacBytes: ByteArray

            // Base64.decode throws IllegalArgumentException on malformed input, so a bad field in
            // either format ends as "Beschädigtes Backup" rather than an uncaught crash.
            try {
            if (isV2) {
                // A non-numeric iteration field falls back to 310000; for example
                // "VIPBACKUP:v2:abc:…" derives keys with 310000 iterations.
                iterations = parts[2].toIntOrNull() ?: 310000
                salt = Base64.decode(parts[3], Base64.NO_WRAP)
                iv = Base64.decode(parts[4], Base64.NO_WRAP)
                ciphertext = Base64.decode(parts[5], Base64.NO_WRAP)
                hmacBytes = Base64.decode(parts[6], Base64.NO_WRAP)
            } else if (parts.size == 5) {
                // The five-part form has no version or iteration fields, so every index shifts
                // down by one and the count is fixed at 310000.
                iterations = 310000
                salt = Base64.decode(parts[1], Base64.NO_WRAP)
                iv = Base64.decode(parts[2], Base64.NO_WRAP)
                ciphertext = Base64.decode(parts[3], Base64.NO_WRAP)
                hmacBytes = Base64.decode(parts[4], Base64.NO_WRAP)
            } else {
                // Any other layout lands here, for example six parts, or seven parts whose first
                // part is not exactly VIPBACKUP; the error message includes the part count, such
                // as "(6 Teile)".
                validateAndImport(
                    ErrorResult("Beschädigtes Backup (${parts.size} Teile)"),
                    onSuccess
                )
                return
            }
            } catch (e: IllegalArgumentException) {
                validateAndImport(ErrorResult("Beschädigtes Backup"), onSuccess)
                return
            }

            try {
                // Schlüsselableitung — encryptionKey + hmacKey
                val keys = JsonCodec.deriveKeys(iterations, salt)
                SupportLogger.d(
                    "BackupSecurity",
                    "Key-Derivation (decrypt, $iterations iter): ${System.currentTimeMillis() - startMs}ms"
                )

                // 1. HMAC-Verifikation (Authenticate-then-Decrypt!)
                val mac = Mac.getInstance("HmacSHA256")
                mac.init(keys.hmacKey)
                // Salt, IV and ciphertext are fed in this order, and the stored tag matches only
                // if it was computed over the same sequence; reordering these calls fails
                // verification for every existing backup.
                mac.update(salt)
                mac.update(iv)
                mac.update(ciphertext)
                val computedHmac = mac.doFinal()

                // A mismatch stops the import before the cipher is touched; validateAndImport
                // reports the error and onSuccess is never called.
                if (!computedHmac.contentEquals(hmacBytes)) {
                    validateAndImport(
                        ErrorResult("Backup-Signatur ungültig — Datei wurde manipuliert!"),
                        onSuccess
                    )
                    return
                }

                // 2. AES-GCM Entschlüsselung
                val cipher =
                    Cipher.getInstance("AES/GCM/NoPadding")

                // The 128-bit tag length tells GCM how many trailing ciphertext bytes form the
                // authentication tag, which doFinal checks.
                val spec = GCMParameterSpec(128, iv)
                cipher.init(Cipher.DECRYPT_MODE, keys.encryptionKey, spec)

                // doFinal throws AEADBadTagException when the GCM tag does not match; the catch
                // below turns that into an error result even after the HMAC check has passed.
                val plaintext = cipher.doFinal(ciphertext)
                // If the plaintext is not a JSON object, the JSONObject constructor throws; the
                // generic catch logs the stack trace and reports the exception message.
                val json = JSONObject(String(plaintext, Charsets.UTF_8))
                SupportLogger.d(
                    "BackupSecurity",
                    "Backup entschlüsselt + verifiziert in ${System.currentTimeMillis() - startMs}ms ✓"
                )
                JsonSuccessResult(json)
            } catch (e: AEADBadTagException) {
                // Unlike the generic catch below, this path returns its error without logging a
                // stack trace.
                ErrorResult("Backup beschädigt oder manipuliert")
            } catch (e: Exception) {
                SupportLogger.e(
                    "BackupSecurity",
                    "Decryption failed\n${Log.getStackTraceString(e)}"
                )
                ErrorResult(
                    "Entschlüsselung fehlgeschlagen: ${e.localizedMessage}"
                )
            }
        } else {
            // ── ALT-FORMAT: Unverschlüsseltes JSON (Abwärtskompatibilität) ──
            try {
                // Anything without the prefix is treated as plain JSON; text that does not parse
                // becomes "Ungültiges Backup-Format".
                val legacyJson = JSONObject(content)
                SupportLogger.w("BackupSecurity", "Legacy unencrypted backup detected")
                LegacyUnencryptedPayload(legacyJson)
            } catch (e: Exception) {
                ErrorResult("Ungültiges Backup-Format")
            }
        }

        validateAndImport(result, onSuccess)
    }

    private suspend fun validateAndImport(
        result: Any,
        onSuccess: (PlaylistConfig) -> Unit
    ) {
        // The when unwraps the JSON to validate; an ErrorResult stops here, and an unexpected type
        // throws NoWhenBranchMatchedException.
        val json = when (result) {
            is JsonSuccessResult -> result.json

            is LegacyUnencryptedPayload -> {
                SupportLogger.w(
                    "DASH_DEBUG_BACKUP",
                    "BackupManager: Legacy-Klartext-Backup erkannt — wird trotzdem validiert"
                )
                result.json
            }

            is ErrorResult -> {
                SupportLogger.e(
                    "DASH_DEBUG_BACKUP",
                    "BackupManager: Entschlüsselung fehlgeschlagen: ${result.message}"
                )
                // Failure reporting is switched to the Main dispatcher, and the return skips all
                // validation.
                withContext(Dispatchers.Main) {
                    manager.reportFailure(result)
                }
                return
            }

            else -> throw NoWhenBranchMatchedException()
        }

        // ── SCHRITT 2 — Validierung + Sanitisierung ──
        // Entfernt verdächtige Felder, kürzt lange Strings, prüft URLs
        val warnings = ArrayList<String>()

        // Unbekannte Keys auf oberster Ebene entfernen
        val keysToRemove = ArrayList<String>()
        // Keys are collected first and removed after the loop, so the object is not changed while
        // its keys are being iterated.
        json.keys().forEach { key ->
            if (key !in JsonCodec.backupTableNames) {
                keysToRemove.add(key)
                warnings.add("Unbekannter Key entfernt: $key")
            }
        }
        for (k in keysToRemove) {
            json.remove(k)
        }

        // ── Einstellungen validieren ──
        json.optJSONObject("settings")?.let { settings ->
            val badKeys = ArrayList<String>()
            // A setting survives only if its key starts with one of the preferenceKeys prefixes
            // and any string value is at most 10,000 characters. A key failing both checks is
            // listed twice, and the second remove finds nothing.
            settings.keys().forEach { key ->
                if (JsonCodec.preferenceKeys.none { key.startsWith(it as String) }) {
                    badKeys.add(key)
                    warnings.add("Unbekannte Einstellung entfernt: $key")
                }
                val value = settings.opt(key)
                if (value is String && value.length > 10_000) {
                    badKeys.add(key)
                    warnings.add("Einstellung '$key' zu lang")
                }
            }
            badKeys.forEach { settings.remove(it) }
        }

        // ── Verdächtige Felder — Namen, URLs UND Zugangsdaten prüfen ──
        val validationResult: Any = run {
        json.optJSONArray("playlists")?.let { playlists ->
            if (playlists.length() > 50) {
                return@run RejectedReason("Zu viele Playlists (${playlists.length()}, max 50)")
            }
            for (i in 0 until playlists.length()) {
                // Entries that are not JSON objects are skipped rather than rejected.
                val p = playlists.optJSONObject(i) ?: continue
                val name = p.optString("name", "")
                // The name is cut to 500 characters, but the marker check below still runs on the
                // untruncated value read from the object.
                if (name.length > 500) {
                    p.put("name", name.take(500))
                    warnings.add("Playlist-Name gekürzt: ${name.take(50)}...")
                }
                if (JsonCodec.containsInjectionMarker(name)) {
                    return@run RejectedReason(
                        "Playlist '${name.take(50)}' enthält verdächtigen Namen"
                    )
                }
                val url = p.optString("url", "")
                // An unacceptable playlist or EPG URL rejects the entire backup, whereas channel
                // URLs further down are only blanked.
                if (!JsonCodec.isAllowedSource(url)) {
                    return@run RejectedReason(
                        "Playlist '${name.take(50)}' enthält unsichere URL"
                    )
                }
                val epgUrl = p.optString("epgUrl", "")
                if (!JsonCodec.isAllowedSource(epgUrl)) {
                    return@run RejectedReason(
                        "Playlist '${name.take(50)}' enthält unsichere EPG-URL"
                    )
                }
                val username = p.optString("username", "")
                val password = p.optString("password", "")
                // A marker in either the username or the password clears both fields; this is
                // treated as a warning, not a rejection.
                if (JsonCodec.containsInjectionMarker(username) || JsonCodec.containsInjectionMarker(password)) {
                    warnings.add("Playlist '${name.take(50)}' Zugangsdaten bereinigt")
                    p.put("username", "")
                    p.put("password", "")
                }
                p.optJSONArray("modifiedChannels")?.let { channels ->
                    if (channels.length() > 50_000) {
                        return@run RejectedReason(
                            "Playlist '${name.take(50)}' hat zu viele Kanäle"
                        )
                    }
                    for (j in 0 until channels.length()) {
                        val ch = channels.optJSONObject(j) ?: continue
                        val chName = ch.optString("name", "")
                        if (chName.length > 500) {
                            ch.put("name", chName.take(500))
                        }
                        if (JsonCodec.containsInjectionMarker(chName)) {
                            warnings.add("Kanal '${chName.take(50)}' Name bereinigt")
                            ch.put("name", JsonCodec.unsafeCharPattern.replace("_", chName))
                        }
                        val chUrl = ch.optString("url", "")
                        // A channel with an unacceptable URL is kept with an empty url field.
                        if (!JsonCodec.isAllowedSource(chUrl)) {
                            warnings.add("Kanal '${chName.take(50)}' URL entfernt (unsicher)")
                            ch.put("url", "")
                        }
                    }
                }
            }
        }

        // Key/Wert-Bereiche validieren
        for (section in listOf(
            "series_tracking",
            "epg_channel_names",
            "recordings_prefs",
            "dash_prefs",
            "audio_sync_offsets",
            "audio_sync_persist_flags",
            "stalker_portal_configs",
            "search_history"
        )) {
            // Each listed section is a flat map checked key by key, and non-string values are left
            // untouched.
            json.optJSONObject(section)?.let { obj ->
                val toRemove = ArrayList<String>()
                var count = 0
                obj.keys().forEach { key ->
                    count++
                    if (count > 100_000) {
                        // Entries past the 100,000th in iteration order are removed without
                        // further checks; for example, 100,005 keys drops five and the warning
                        // reports 100005.
                        toRemove.add(key)
                        return@forEach
                    }
                    // A key over 1,000 characters is removed first, then a key containing an
                    // injection marker; only keys that pass both have their string value checked
                    // for length (50,000) and markers.
                    if (key.length > 1000) {
                        toRemove.add(key)
                        warnings.add("$section: Key zu lang entfernt (${key.take(50)}...)")
                    } else if (JsonCodec.containsInjectionMarker(key)) {
                        toRemove.add(key)
                        warnings.add("$section: Verdächtiger Key entfernt (${key.take(50)})")
                    } else {
                        val v = obj.opt(key)
                        if (v is String && v.length > 50_000) {
                            toRemove.add(key)
                            warnings.add("$section: Wert zu lang für Key '${key.take(50)}'")
                        } else if (v is String && JsonCodec.containsInjectionMarker(v)) {
                            toRemove.add(key)
                            warnings.add("$section: Verdächtiger Wert entfernt für Key '${key.take(50)}'")
                        }
                    }
                }
                if (count > 100_000) {
                    warnings.add("$section: Zu viele Einträge ($count), auf 100000 begrenzt")
                }
                toRemove.forEach { obj.remove(it) }
                // This second pass runs after the removals, and only values containing "://" are
                // URL-checked; other portal settings are kept.
                if (section == "stalker_portal_configs") {
                    val badUrls = ArrayList<String>()
                    obj.keys().forEach { key ->
                        val url = obj.optString(key, "")
                        if (url.contains("://") && !JsonCodec.isAllowedSource(url)) {
                            badUrls.add(key)
                            warnings.add(
                                "stalker_portal_configs: Unsichere URL entfernt für '$key'"
                            )
                        }
                    }
                    badUrls.forEach { obj.remove(it) }
                }
            }
        }

        // KeyBinding-Felder bereinigen
        json.optJSONObject("key_bindings")?.let { kb ->
            val toRemove = ArrayList<String>()
            // Only numeric keys or keys starting with "binding_" are kept; for example, "42" and
            // "binding_up" stay while "up" is removed.
            kb.keys().forEach { key ->
                if (key.toIntOrNull() == null && !key.startsWith("binding_")) {
                    toRemove.add(key)
                    warnings.add("key_bindings: Ungültiger Key entfernt: $key")
                }
                val v = kb.opt(key)
                if (v is String && JsonCodec.containsInjectionMarker(v)) {
                    toRemove.add(key)
                    warnings.add("key_bindings: Verdächtiger Wert entfernt für Key '$key'")
                }
            }
            toRemove.forEach { kb.remove(it) }
        }

        // The warning count is logged only while SupportLogger is active.
        if (SupportLogger.isActive()) {
            SupportLogger.d(
                "BackupSecurity",
                "Validierung: ${warnings.size} Warnungen"
            )
        }
        // As the last expression of run, this becomes validationResult when no check rejected the
        // backup.
        ValidResult(json, warnings)
    }

        // Dispatches on the validation outcome; the sanitized JSON is imported only from a
        // ValidResult.
        when (validationResult) {
            is ValidResult -> {
                if (validationResult.warnings.isNotEmpty()) {
                    SupportLogger.w(
                        "DASH_DEBUG_BACKUP",
                        "BackupManager: Validierung mit ${validationResult.warnings.size} Warnungen: ${validationResult.warnings}"
                    )
                }
                // The import runs on the IO dispatcher, and onSuccess is handed to importSanitized
                // rather than called here.
                withContext(Dispatchers.IO) {
                    manager.importSanitized(
                        validationResult.sanitizedJson,
                        onSuccess
                    )
                }
            }

            is RejectedReason -> {
                SupportLogger.e(
                    "DASH_DEBUG_BACKUP",
                    "BackupManager: Backup abgelehnt: ${validationResult.reason}"
                )
                // A rejection is reported on the Main dispatcher, the same way decryption errors
                // are reported above.
                withContext(Dispatchers.Main) {
                    manager.reportFailure(validationResult)
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}

/** Imports backup content (see BackupImportTask) on the IO dispatcher. */
internal suspend fun FileBrowserHelper.handleSelection(content: String, onSuccess: (PlaylistConfig) -> Unit) =
    withContext(Dispatchers.IO) { BackupImportTask(this@handleSelection, content, onSuccess).run() }
