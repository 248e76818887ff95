/*
 * Matches a character only when both wrapped matchers accept it. Boxed Character input is
 * forwarded to the char test.
 */
package unnamed;

public final class CharMatcherAnd extends CharMatcher {
  public final CharMatcher first;
  public final CharMatcher second;

  @Override
  public boolean matches(char c) {
    // The && stops early, so second is not asked when first rejects the character.
    return first.matches(c) && second.matches(c);
  }

  @Override
  public boolean apply(Object obj) {
    return matches(((Character)obj).charValue());
  }

  @Override
  public String toString() {
    return "CharMatcher.and(" + first + ", " + second + ")";
  }

  public CharMatcherAnd(CharMatcher first, CharMatcher second) {
    // getClass() makes a null matcher throw NullPointerException here instead of later in matches.
    first.getClass();
    this.first = first;
    second.getClass();
    this.second = second;
  }
}
