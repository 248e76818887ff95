/*
 * Callbacks reporting download, progress and queue changes for the item at a position.
 */
package unnamed;

public interface ProgressListener {
    void updateDownload(int position);
    void updateProgress(int position, float progress);
    void updateQueue(int position);
}
