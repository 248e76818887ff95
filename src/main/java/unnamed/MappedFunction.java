/*
 * Converter that forwards each apply call to holder.function, cast to Converter on every call, so
 * a holder whose function is not a Converter fails with ClassCastException.
 */
package unnamed;

public final class MappedFunction implements Converter
{
    public final FunctionHolder holder;
    public final Object value;
    
    public MappedFunction(final FunctionHolder holder, final Object value) {
        this.holder = holder;
        this.value = value;
    }
    
    @Override
    public final Object apply(final Object o) {
        return ((Converter)this.holder.function).apply(o);
    }
}
