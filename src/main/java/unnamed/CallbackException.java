/*
 * Unchecked exception that carries the CallbackName of a failed callback; the cause goes to the
 * superclass and is also kept in a field that getCause returns.
 */
package unnamed;

public final class CallbackException extends RuntimeException {
   private final CallbackName callbackName;
   private final Throwable cause;

   public CallbackException(CallbackName callbackName, Throwable cause) {
      super(cause);
      this.callbackName = callbackName;
      this.cause = cause;
   }

   public final CallbackName getCallbackName() {
      return this.callbackName;
   }

   @Override
   public Throwable getCause() {
      return this.cause;
   }
}
