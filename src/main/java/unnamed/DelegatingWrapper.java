/*
 * Final concrete WrapperBase that hands its WrappedSource to the base constructor and adds nothing
 * of its own.
 */
package unnamed;

public final class DelegatingWrapper extends WrapperBase {
    public DelegatingWrapper(WrappedSource source) {
        super(source);
    }
}
