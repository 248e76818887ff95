package unnamed;

/**
 * Receives an operation's outcome, either a failure cause or a result.
 */
public interface ResultCallback {

    /**
     * Called when the operation has failed with an exception.
     *
     * @param e The reason for the failure.
     */
    void onFailure(Throwable e);

    /**
     * Called when the operation has completed successfully.
     *
     * @param result The result of the operation.
     */
    void onSuccess(Object result);
}
