/*
 * Holds the suspend state of VpnTunnelController.stopTunnel: one saved value in L$0, the resume
 * label and the last result. On resumption, invokeSuspend stores the result, sets the top bit of
 * label and calls stopTunnel again with itself, so that call can continue from the saved label.
 */
package unnamed;

public final class StopTunnelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final VpnTunnelController this$0;

    public StopTunnelContinuation(VpnTunnelController vpnTunnelController, kotlin.coroutines.Continuation interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = vpnTunnelController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return VpnTunnelController.stopTunnel(this.this$0, this);
    }
}
