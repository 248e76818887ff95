package unnamed;

import android.text.TextUtils;

import java.util.Iterator;

/**
 * Methods of Variant that nothing calls (its MatchProvider side: a token matcher of a copied
 * library whose interfaces SelfReturning/MatchProvider, TokenPattern, KeyExtractor and
 * TokenMatchIterator were never written); kept out of the build, see README.
 */
final class VariantUnused extends Variant {
    @Override
    public Iterator iterateMatches(TokenPattern matchesSpecs, CharSequence sequence) {
        return new TokenMatchIterator(this, matchesSpecs, sequence, 1);
    }

    @Override
    public boolean filterMatch(CharSequence seq, int start, int end, KeyExtractor out) {
        // Returns true when the matched text differs from value. When it is equal, out.state keeps
        // bits 0–1, gains bit 2 and loses the rest, and the result is always false. For example,
        // state 11 becomes 7.
        return !TextUtils.equals(seq.subSequence(start, end), this.value) || (out.state = out.state & 3 | 4) == 0;
    }
}
