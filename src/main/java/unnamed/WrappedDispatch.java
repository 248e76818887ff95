package unnamed;

public class WrappedDispatch extends BaseTask implements ValueSource {
    public WrappedDispatch(ElementContext elementContext, boolean flag) {
        super(elementContext, flag);
    }
}
