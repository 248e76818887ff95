package unnamed;

/**
 * Thread whose run calls the stored task's invoke on the new thread.
 */
public final class InvokeThread extends Thread {
   public final ThunkSupplier task;

   public InvokeThread( ThunkSupplier runnable) {
      super();
      this.task = runnable;
   }

   @Override
   public final void run() {
      this.task.invoke();
   }
}
