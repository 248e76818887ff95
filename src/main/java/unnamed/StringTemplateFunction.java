/*
 * Rebuilds a regex match by keeping groups 1 and 3 and replacing group 2 with the resolver's
 * rewriteUrl result. For example, groups A, u and B give A followed by rewriteUrl(u) followed by
 * B.
 */
package unnamed;

public final class StringTemplateFunction implements ValueFunction {
    public final int mode;
    public final LocalStreamProxy resolver;

    public StringTemplateFunction(final LocalStreamProxy resolver, final int mode) {
        this.mode = mode;
        this.resolver = resolver;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.mode) {
            case 0: {
                final RegexMatch regexMatchResult = (RegexMatch)o;
                return ((MatchGroups)regexMatchResult.getGroups()).get(1) + this.resolver.rewriteUrl((String)((MatchGroups)regexMatchResult.getGroups()).get(2)) + ((MatchGroups)regexMatchResult.getGroups()).get(3);
            }
            default: {
                final RegexMatch regexMatchResult2 = (RegexMatch)o;
                // Any mode other than 0 trims whitespace around group 2 first, so a value captured
                // with surrounding spaces reaches rewriteUrl without them.
                return ((MatchGroups)regexMatchResult2.getGroups()).get(1) + this.resolver.rewriteUrl(kotlin.text.StringsKt.trim((CharSequence)((MatchGroups)regexMatchResult2.getGroups()).get(2)).toString()) + ((MatchGroups)regexMatchResult2.getGroups()).get(3);
            }
        }
    }
}
