/*
 * Adapts a Callback2 to SelectionListener by passing each selection's dispatcher and index
 * straight to it.
 */
package unnamed;

public final class ForwardingCallback2 implements SelectionListener {
    public final Callback2 delegate;

    public ForwardingCallback2(Callback2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onSelected(Dispatcher dispatcher, int i) {
        delegate.onSelected(dispatcher, i);
    }
}
