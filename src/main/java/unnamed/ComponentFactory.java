/*
 * Single-method factory that builds a Component from WorkRequestParams.
 */
package unnamed;

public interface ComponentFactory {
    Component create(WorkRequestParams workRequestParams);
}
