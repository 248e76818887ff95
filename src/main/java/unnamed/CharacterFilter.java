/*
 * Character matcher base: apply unboxes its argument for matchesChar, and negate wraps this
 * matcher in SimpleWrapper.
 */
package unnamed;

public abstract class CharacterFilter extends CharMatcher {
    @Override
    public final boolean apply(Object obj) {
        return matchesChar(((Character) obj).charValue());
    }

    @Override
    public CharMatcher negate() {
        return new SimpleWrapper(this);
    }
}
