package unnamed;

/**
 * The outcome of reading a backup file: JsonSuccessResult (decrypted and verified),
 * LegacyUnencryptedPayload (old plain-JSON backup) or ErrorResult.
 */
public abstract class JsonResult {
}
