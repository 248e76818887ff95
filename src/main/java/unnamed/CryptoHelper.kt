package unnamed

import android.util.Base64
import com.drasatix.player.security.NativeSecrets
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encryption and signing of the activation payload. The keys come only from NativeSecrets
 * (libappauth); while the library is not loaded every key access throws its IllegalStateException,
 * which the activation flow reports as err_native_lib_not_loaded.
 *
 * Payloads are AES/CBC/PKCS5Padding with the native key and IV, Base64 (no wrap); signatures are
 * HMAC-SHA256 with the native HMAC key, in lower-case hex.
 */
object CryptoHelper {

    /** The AES key; read from NativeSecrets on each access. */
    @JvmStatic
    val secretKey: ByteArray
        get() = NativeSecrets.getAesKey()

    /** The AES IV; read from NativeSecrets on each access. */
    @JvmStatic
    val iv: ByteArray
        get() = NativeSecrets.getAesIv()

    private fun cipher(mode: Int): Cipher {
        val key = secretKey
        val ivBytes = iv
        return Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(ivBytes))
        }
    }

    /** Encrypts the UTF-8 text; null when the cipher fails. A missing native library throws. */
    @JvmStatic
    fun encrypt(plain: String): String? {
        val c = cipher(Cipher.ENCRYPT_MODE)
        return try {
            Base64.encodeToString(c.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.log('E', "CryptoHelper", "encrypt fehlgeschlagen: ${e.message}")
            null
        }
    }

    /**
     * Decrypts a Base64 payload produced by the server; null when it is not valid Base64 or does
     * not decrypt with the native key. A missing native library throws.
     */
    @JvmStatic
    fun decrypt(encoded: String): String? {
        val c = cipher(Cipher.DECRYPT_MODE)
        return try {
            String(c.doFinal(Base64.decode(encoded, Base64.DEFAULT)), Charsets.UTF_8)
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "CryptoHelper", "decrypt fehlgeschlagen: ${e.message}")
            null
        }
    }

    /** HMAC-SHA256 of the UTF-8 text in hex; null when the MAC fails. A missing native library throws. */
    @JvmStatic
    fun sign(data: String): String? {
        val key = NativeSecrets.getHmacKey()
        return try {
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(key, "HmacSHA256"))
            mac.doFinal(data.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.log('E', "CryptoHelper", "sign fehlgeschlagen: ${e.message}")
            null
        }
    }
}
