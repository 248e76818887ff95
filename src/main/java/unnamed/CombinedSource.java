/*
 * Marker interface combining SourceBase and KCallableBase without adding members.
 */
package unnamed;

public interface CombinedSource extends SourceBase, KCallableBase {
}
