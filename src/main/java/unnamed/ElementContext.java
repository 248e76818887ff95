package unnamed;

/**
 * A set of Segment entries keyed by TypeCreatorContract, supporting combining and removal.
 */
public interface ElementContext {
    Object fold(Object initial, kotlin.jvm.functions.Function2 suspendFunction2);

    Segment get(TypeCreatorContract typeCreatorContract);

    ElementContext minusKey(TypeCreatorContract typeCreatorContract);

    ElementContext plus(ElementContext elementContext);
}
