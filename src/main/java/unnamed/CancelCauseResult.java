/*
 * Pairs a cancelled flag with an optional RuntimeException cause. The two shared cause-free
 * instances are built only when Get.GENERATE_CANCELLATION_CAUSES is false; otherwise both stay
 * null.
 */
package unnamed;

public final class CancelCauseResult {
    public static CancelCauseResult WITHOUT_CAUSE;
    public static CancelCauseResult CANCELLED;
    public final boolean cancelled;
    public final RuntimeException cause;

    static {
        if (Get.GENERATE_CANCELLATION_CAUSES) {
            WITHOUT_CAUSE = null;
            CANCELLED = null;
        } else {
            WITHOUT_CAUSE = new CancelCauseResult(false, null);
            CANCELLED = new CancelCauseResult(true, null);
        }
    }

    public CancelCauseResult(boolean cancelled,
                                   RuntimeException cause) {
        this.cancelled = cancelled;
        this.cause = cause;
    }
}
