/*
 * Holds a callback source and, when executed, only calls getClass on it, which throws
 * NullPointerException if the source is null.
 */
package unnamed;

public final class ForwardingCallback implements CallbackInterface {
   public final CallbackSource delegate;

   public ForwardingCallback(CallbackSource delegate) {
      super();
      this.delegate = delegate;
   }

    @Override
    public final void execute() {
        this.delegate.getClass();
    }
}
