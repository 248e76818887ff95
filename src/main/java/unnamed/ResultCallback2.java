/*
 * Single-method callback that receives an AppUtils result.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(AppUtils appUtils);
}
