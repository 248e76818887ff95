package unnamed;

public interface ValueFunction extends kotlin.Function {
    Object invoke(Object p0);
}
