/*
 * Carries one boolean, set once at construction and read directly by callers.
 */
package unnamed;

public final class FlagHolder {
    public final boolean needsFallbackMigration;

    public FlagHolder(boolean needsFallbackMigration) {
        this.needsFallbackMigration = needsFallbackMigration;
    }
}
