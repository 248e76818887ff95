package unnamed;

/**
 * A no-argument callback run when an action has finished; invoke returns its result (usually
 * Unit). It is a ThunkSupplier, so it can be used wherever a no-argument function is expected.
 */
public interface SuccessCallback extends ThunkSupplier {
    @Override
    Object invoke();
}
