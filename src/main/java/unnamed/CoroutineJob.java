/*
 * A disposable job that exposes its parent and receives child-cancellation notices.
 */
package unnamed;

public interface CoroutineJob extends Disposable {
  kotlinx.coroutines.Job getParent();

  boolean childCancelled(Throwable cause);
}
