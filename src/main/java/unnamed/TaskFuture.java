/*
 * Adapts a Runnable into a Guava AbstractFuture: running it runs the task, and any throwable is
 * recorded with setException and then rethrown.
 */
package unnamed;

public final class TaskFuture extends com.google.common.util.concurrent.AbstractFuture implements Runnable {
   public final Runnable task;

   public TaskFuture(Runnable task) {
      super();
      this.task = task;
   }

   @Override
   public String pendingToString() {
      return "task=[" + this.task + "]";
   }

   @Override
   public void run() {
      try {
         this.task.run();
      } catch (Throwable e) {
         this.setException(e);
         throw e;
      }
   }
}
