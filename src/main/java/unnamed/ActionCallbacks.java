/*
 * Adapts a Coil image request listener to three TaggedRunnables, one per outcome: a successful
 * load runs successAction, a failed load runs errorAction and a cancelled request runs
 * completeAction.
 */
package unnamed;

/**
 * Each callback runs its own runnable, and both switch branches are identical, so variant does not
 * change behavior. The error result is not passed on to errorAction.
 */
public final class ActionCallbacks implements coil.request.ImageRequest.Listener {
    public final int variant;
    public final TaggedRunnable successAction;
    public final TaggedRunnable errorAction;
    public final TaggedRunnable completeAction;

    /**
     * Argument order is success, error, then cancel action, with the variant last; swapping any of
     * the first three changes which outcome triggers which action.
     */
    public ActionCallbacks(TaggedRunnable taggedRunnable, TaggedRunnable taggedRunnable2, TaggedRunnable taggedRunnable3, int i) {
        this.variant = i;
        this.successAction = taggedRunnable;
        this.errorAction = taggedRunnable2;
        this.completeAction = taggedRunnable3;
    }

    /**
     * Only cancellation runs completeAction; success and error each run their own action and never
     * reach this one.
     */
    @Override
    public final void onCancel(coil.request.ImageRequest request) {
        switch (this.variant) {
            case 0:
                this.completeAction.run();
                return;
            default:
                this.completeAction.run();
                return;
        }
    }

    @Override
    public final void onError(coil.request.ImageRequest request, coil.request.ErrorResult result) {
        switch (this.variant) {
            case 0:
                this.errorAction.run();
                return;
            default:
                this.errorAction.run();
                return;
        }
    }

    @Override
    public final void onSuccess(coil.request.ImageRequest request, coil.request.SuccessResult result) {
        switch (this.variant) {
            case 0:
                this.successAction.run();
                return;
            default:
                this.successAction.run();
                return;
        }
    }
}
