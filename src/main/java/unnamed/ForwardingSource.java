/*
 * Base for StreamSource wrappers: timeout and close go straight to the delegate, and toString
 * names the subclass around it, e.g. Tee(src) for a Tee wrapping src.
 */
package unnamed;

import okio.Timeout;
import java.io.IOException;

public abstract class ForwardingSource implements StreamSource {
   public final StreamSource delegate;

   public ForwardingSource(StreamSource delegate) {
      this.delegate = delegate;
   }

   @Override
   public final Timeout timeout() {
      return this.delegate.timeout();
   }

   @Override
   public void close() throws IOException {
      this.delegate.close();
   }

   @Override
   public final String toString() {
      return getClass().getSimpleName() + "(" + this.delegate + ")";
   }
}
