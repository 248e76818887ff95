package unnamed;

/** The outcome of validating backup content: ValidResult or RejectedReason. */
public abstract class RejectedBase {
}
