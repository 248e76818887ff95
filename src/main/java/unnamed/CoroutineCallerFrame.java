/*
 * Declares a frame that can report the frame that called it.
 */
package unnamed;

public interface CoroutineCallerFrame  {

   CoroutineCallerFrame getCallerFrame();

}
