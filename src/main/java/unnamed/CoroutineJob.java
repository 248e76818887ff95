package unnamed;

/**
 * A disposable job that exposes its parent context and receives a child's cancellation cause.
 */
public interface CoroutineJob extends Disposable {
  CoroutineContext2 getParent();

  boolean childCancelled(Throwable cause);
}
