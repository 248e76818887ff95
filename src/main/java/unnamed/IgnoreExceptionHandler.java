package unnamed;

public final class IgnoreExceptionHandler extends ExceptionHandlerBase {
   @Override
   public final boolean handleException(Throwable exception) {
      return false;
   }

   public IgnoreExceptionHandler(CoroutineContext2 key) {
      super(key);
   }
}
