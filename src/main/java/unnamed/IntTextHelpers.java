/*
 * Joins a prefix and an int, so ("n=", 5) gives "n=5".
 */
package unnamed;

/** Int-to-text helpers for messages. */
public final class IntTextHelpers {
    private IntTextHelpers() {
    }

    public static String prefixInt(int value, String prefix) {
        return prefix + value;
    }
}
