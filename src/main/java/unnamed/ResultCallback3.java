/*
 * Callback that receives one Source when a result becomes available.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(Source playlist);
}
