package unnamed;

/**
 * Function reference to next() with arity 1. A receiver that is not a RegexMatch throws
 * ClassCastException.
 */
public final class MatchResultNextFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements ValueFunction {
    public static final MatchResultNextFunction INSTANCE =
            new MatchResultNextFunction(1, RegexMatch.class, "next", "next()Lkotlin/text/MatchResult;", 0);

    public MatchResultNextFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object receiver) {
        return ((RegexMatch) receiver).nextMatch();
    }
}
