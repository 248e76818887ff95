package unnamed;

public interface ValueFunction extends BaseListener {
    Object invoke(Object p0);
}
