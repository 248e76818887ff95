/*
 * Passes a start and end pair straight to the Action constructor.
 */
package unnamed;

public final class IntPairHolder extends Action implements CoroutineSemaphore {
   public IntPairHolder(int start, int end) {
      super(start, end);
   }
}
