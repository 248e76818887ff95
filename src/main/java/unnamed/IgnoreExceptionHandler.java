package unnamed;

public final class IgnoreExceptionHandler extends ExceptionHandlerBase {
   @Override
   public final boolean handleException(Throwable exception) {
      return false;
   }

   public IgnoreExceptionHandler(kotlinx.coroutines.Job key) {
      super(key);
   }
}
