/*
 * Abstract holder of a single static default EmitReference constant for callers.
 */
package unnamed;

public abstract class AppDefaults2 {
    public static final EmitReference DEFAULT = EmitReference.EMIT_REFERENCE;
}
