/*
 * Ignores the requested class and metadata and returns a new DefaultViewModel on every call.
 */
package unnamed;

public final class ViewModelFactory implements ClassResolverContract {
    @Override // unnamed.ClassResolverContract
    public final CloseableRegistry create(final Class cls, final TypeContext metadata) {
        return new DefaultViewModel();
    }
}
