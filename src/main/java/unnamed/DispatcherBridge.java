/*
 * Combines ResultProvider and CoroutineMarker into one type without adding members.
 */
package unnamed;

public interface DispatcherBridge extends ResultProvider, CoroutineMarker {
}
