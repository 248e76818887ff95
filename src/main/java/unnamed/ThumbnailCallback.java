/*
 * Adapts a callback value into a coroutine CancellableContinuation, with kind choosing the
 * outcome: kind 0 resumes it with a Bitmap, which may be null, and any other kind fails it with a
 * Throwable. Every call returns UnitValue.INSTANCE.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ThumbnailCallback implements ValueFunction {
   public final int kind;
   public final kotlinx.coroutines.CancellableContinuation continuation;

   public ThumbnailCallback(kotlinx.coroutines.CancellableContinuation continuation, int kind) {
      this.kind = kind;
      this.continuation = continuation;
   }

   @Override
   public final Object invoke(Object value) {
      kotlinx.coroutines.CancellableContinuation continuation = this.continuation;
      UnitValue unit = UnitValue.INSTANCE;
      switch (this.kind) {
         case 0:
            Bitmap bitmap = (Bitmap)value;
            // Only whether a bitmap arrived is logged, never its contents.
            if (SupportLogger.isActive()) {
               SupportLogger.log('D', "DASH_DEBUG_THUMB", "[Capture] callback bitmap=" + (bitmap != null));
            }

            // isActive is false once the continuation is cancelled or already resumed, so a late
            // callback is dropped instead of resuming twice.
            if (continuation.isActive()) {
               continuation.resumeWith(bitmap);
            }

            return unit;
         default:
            // Any other kind receives a Throwable and fails the continuation with it.
            Throwable exception = (Throwable)value;
            continuation.resumeWith(kotlin.ResultKt.createFailure(exception));
            return unit;
      }
   }
}
