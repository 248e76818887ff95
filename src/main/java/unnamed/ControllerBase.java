/*
 * Declares two abstract getters, returning a ByteString2 and a Base2, that subclasses must supply.
 */
package unnamed;

public abstract class ControllerBase extends MathUtils2 {
    public abstract ByteString2 getSession();

    public abstract Base2 getConfig();
}
