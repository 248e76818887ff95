/*
 * Holds what a constraints command needs: the context, the processor, the start id, and a
 * ConstraintsTracker. The tracker is built on the task executor taken from the passed
 * dependencies.
 */
package unnamed;

import android.content.Context;

public final class ConstraintsCommandHandler {

   static {
      WorkLog.tagFor("ConstraintsCmdHandler");
   }

   public final Context context;
   public final int startId;
   public final DeviceUtils processor;
   public final ConstraintsTracker constraintsTracker;

   /**
    * The tracker is created here, so dependencies and its taskExecutorHolder must be non-null at
    * construction.
    */
   public ConstraintsCommandHandler(Context context, DeviceUtils processor, int startId,
                                    WorkDependencies dependencies) {
      this.context = context;
      this.processor = processor;
      this.startId = startId;
      this.constraintsTracker =
              new ConstraintsTracker(dependencies.taskExecutorHolder.taskExecutor);
   }
}
