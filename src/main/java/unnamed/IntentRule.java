/*
 * Immutable value pairing an intent code with keyword and boost-word sets, a prefix list and a
 * flag for whether a parameter is required. equals and hashCode use all five fields, so equal
 * rules hash alike and can serve as set members or map keys. toString shows the intent by its name
 * instead of its number.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class IntentRule {
    public final int intent;
    public final Set keywords;
    public final List prefixes;
    public final boolean needsParam;
    public final Set boostWords;

    /**
     * Defaulting constructor: bits of mask replace arguments, 4 with an empty prefix list, 8 with
     * needsParam false, 16 with an empty boost-word set. For example, mask 20 keeps keywords and
     * needsParam but uses the empty list and the empty set.
     */
    public IntentRule(int intent, Set keywords, List prefixes, boolean needsParam, Set boostWords, int mask) {
        this(intent, keywords, (mask & 4) != 0 ? kotlin.collections.EmptyList.INSTANCE : prefixes, (mask & 8) != 0 ? false : needsParam, (mask & 16) != 0 ? kotlin.collections.EmptySet.INSTANCE : boostWords);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntentRule)) {
            return false;
        }
        IntentRule other = (IntentRule) obj;
        int otherIntent = other.intent;
        // Cheapest field first, so rules for different intents are rejected before any collection
        // is compared.
        if (this.intent != otherIntent) {
            return false;
        }
        if (!StringUtils.areEqual(this.keywords, other.keywords)) {
            return false;
        }
        if (!StringUtils.areEqual(this.prefixes, other.prefixes)) {
            return false;
        }
        if (this.needsParam != other.needsParam) {
            return false;
        }
        if (!StringUtils.areEqual(this.boostWords, other.boostWords)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31; LogUtils.hashIntBool mixes in
        // the boolean before boostWords is added.
        int result = Integer.hashCode(this.intent) * 31;
        int keywordsHash = (this.keywords.hashCode() + result) * 31;
        int combined = LogUtils.hashIntBool((this.prefixes.hashCode() + keywordsHash) * 31, 31, this.needsParam);
        return this.boostWords.hashCode() + combined;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("IntentRule(intent=");
        // The intent prints through its log name (VoiceRecognitionListener.intentName), not as a raw int.
        sb.append(VoiceRecognitionListener.intentName(this.intent));
        sb.append(", keywords=");
        sb.append(this.keywords);
        sb.append(", prefixes=");
        sb.append(this.prefixes);
        sb.append(", needsParam=");
        sb.append(this.needsParam);
        sb.append(", boostWords=");
        sb.append(this.boostWords);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Canonical constructor; the mask constructor delegates here after substituting its defaults.
     */
    public IntentRule(int intent, Set keywords, List prefixes, boolean needsParam, Set boostWords) {
        this.intent = intent;
        this.keywords = keywords;
        this.prefixes = prefixes;
        this.needsParam = needsParam;
        this.boostWords = boostWords;
    }
}
