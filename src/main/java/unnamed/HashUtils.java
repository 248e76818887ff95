/*
 * Folds one field at a time into a running int hash, and joins a prefix with a number to build
 * keys and messages. Callers chain the hash steps, passing each result in as the next hash. The
 * long, int and String steps all compute the same form. The alias methods forward to combineLong
 * or combineHash, so every name for one step gives the same result.
 */
package unnamed;

/**
 * Steps of the generated hashCode of data classes, each (hash + hash of value) * multiplier, and
 * the short key and message builders used next to them.
 */
public final class HashUtils {
    private HashUtils() {
    }

    /**
     * Long.hashCode XORs the high and low 32 bits. For example, value 5, hash 0 and multiplier 31
     * give (0 + 5) * 31 = 155. Overflow wraps silently, as int arithmetic does.
     */
    public static int combineLong(long value, int hash, int multiplier) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    public static int combine(long value, int hash, int multiplier) {
        return combineLong(value, hash, multiplier);
    }

    public static int hashLong(long value, int hash, int multiplier) {
        return combineLong(value, hash, multiplier);
    }

    public static int mixLong(long value, int hash, int multiplier) {
        return combineLong(value, hash, multiplier);
    }

    /**
     * The int is added unchanged. For example, value 3, hash 155 and multiplier 31 give (155 + 3)
     * * 31 = 4898.
     */
    public static int combineHash(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }

    public static int hashInt(int value, int hash, int multiplier) {
        return combineHash(value, hash, multiplier);
    }

    public static int mixInt(int value, int hash, int multiplier) {
        return combineHash(value, hash, multiplier);
    }

    public static int hashCombine(int value, int hash, int multiplier) {
        return combineHash(value, hash, multiplier);
    }

    /**
     * A null value adds 0 instead of throwing. Unlike the other steps, hash and multiplier come
     * before the value here.
     */
    public static int mixString(int hash, int multiplier, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** prefix followed by the id, e.g. ("vod_", 42) gives "vod_42". */
    public static String buildKey(String prefix, long id) {
        // A null prefix is concatenated as the text "null", giving for example "null42".
        return prefix + id;
    }

    public static String prefixedId(String prefix, long id) {
        return prefix + id;
    }

    public static String prefixedKey(String prefix, long id) {
        return prefix + id;
    }

    public static String concat(String prefix, long id) {
        return prefix + id;
    }

    public static String concatKey(String prefix, long id) {
        return prefix + id;
    }

    /** prefix followed by the hash value. */
    public static String prefixWithHash(int hash, String prefix) {
        // The hash is printed as a signed decimal, so ("h", -7) gives "h-7".
        return prefix + hash;
    }

    public static String formatMessage(int value, String prefix) {
        return prefix + value;
    }

    public static String formatWithPrefix(int value, String prefix) {
        return prefix + value;
    }

    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }

    /**
     * The parts are joined in argument order, and any null part becomes "null".
     */
    public static String startBuilder(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        // The builder is returned open so the caller can keep appending. A null a makes this
        // constructor throw NullPointerException, while a null b to e is appended as "null".
        StringBuilder sb = new StringBuilder(a);
        sb.append(b).append(c).append(d).append(e);
        return sb;
    }
}
