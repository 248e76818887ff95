package unnamed;

/**
 * Cases of ActionCallback that nothing constructs; kept out of the build, see README.
 * Case 1 marks coil's internal DiskLruCache journal as broken (a library internal).
 */
final class ActionCallbackUnused {
    public final int kind;
    public final Object target;

    ActionCallbackUnused(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 1:
                ((DiskLruCache) this.target).hasJournalErrors = true;
                return UnitValue.INSTANCE;
            default:
                return UnitValue.INSTANCE;
        }
    }
}
