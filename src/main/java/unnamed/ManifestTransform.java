/*
 * Rewrites regex matches or strings of a manifest, with the inserted text held in value and the
 * rewrite chosen by variant. Variant 0 builds a "kid" entry, and 1 and any unlisted variant append
 * a BaseURL element after the match. Variants 2 and 3 combine the input with value, and 4 inserts
 * a cenc:default_KID attribute.
 */
package unnamed;

import java.util.List;

public final class ManifestTransform implements ValueFunction {
    public final int variant;
    public final String value;

    public ManifestTransform(String str, int i) {
        this.variant = i;
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // The match itself is not read; the result comes only from value.
                RegexMatch regexMatchResult = (RegexMatch) obj;
                StringBuilder sb = new StringBuilder();
                sb.append("\"kid\":\"");
                return Strings.appendTwo(sb, this.value, "\"");
            case 1:
                return ((RegexMatch) obj).matcher.group() + "\n    <BaseURL>" + this.value + "</BaseURL>";
            case 2:
                return StringUtils.combine((String) obj, this.value);
            case 3:
                return StringUtils.combine((String) obj, this.value);
            case 4:
                // add a cenc:default_KID attribute unless the match already has one
                String str;
                RegexMatch regexMatchResult2 = (RegexMatch) obj;
                if (StringUtils2.contains(regexMatchResult2.matcher.group(), "default_KID", false)) {
                    str = regexMatchResult2.matcher.group();
                } else {
                    // The pattern has two alternatives, so the text before the new attribute comes
                    // from group 1, or else group 4, and the tail comes from group 2, or else
                    // group 5. With leading ` schemeIdUri="x"`, tail `/>` and value K, the tag
                    // becomes <ContentProtection schemeIdUri="x" cenc:default_KID="K"/>.
                    String leading = (String) ((MatchGroups) regexMatchResult2.getGroups()).get(((CharSequence) ((MatchGroups) regexMatchResult2.getGroups()).get(1)).length() > 0 ? 1 : 4);
                    String s = ((CharSequence) ((MatchGroups) regexMatchResult2.getGroups()).get(2)).length() > 0 ? (String) ((MatchGroups) regexMatchResult2.getGroups()).get(2) : (String) ((MatchGroups) regexMatchResult2.getGroups()).get(5);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("<ContentProtection");
                    sb2.append(leading);
                    sb2.append(" cenc:default_KID=\"");
                    sb2.append(this.value);
                    String replacement = Strings.appendTwo(sb2, "\"", s);
                    str = replacement;
                }
                return str;
            default:
                return ((RegexMatch) obj).matcher.group() + "\n    <BaseURL>" + this.value + "</BaseURL>";
        }
    }
}
