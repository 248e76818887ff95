/*
 * Declares one callback through which one Attachable is attached to another.
 */
package unnamed;

public interface Attachable {
    void attach(Attachable attachable);
}
