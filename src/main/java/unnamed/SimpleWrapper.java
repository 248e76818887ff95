/*
 * Adds nothing to BaseWrapper and passes the holder straight through.
 */
package unnamed;

public final class SimpleWrapper extends BaseWrapper {
    public SimpleWrapper(BaseHolder breed) {
        super(breed);
    }
}
