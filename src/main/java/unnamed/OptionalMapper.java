package unnamed;

/** Adapts a ValueFunction to java.util.function.Function, e.g. for Optional.map. */
public final class OptionalMapper implements java.util.function.Function {
    public final ValueFunction function;

    public OptionalMapper(ValueFunction function) {
        this.function = function;
    }

    @Override
    public Object apply(Object value) {
        return function.invoke(value);
    }
}
