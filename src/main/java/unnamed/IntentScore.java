/*
 * Immutable value pairing an IntentRule with an integer score and a string parameter, compared,
 * hashed and printed by all three fields.
 */
package unnamed;

public final class IntentScore {

    public final IntentRule rule;

    public final int score;

    public final String param;

    public IntentScore(final IntentRule intentRule, final int i, final String str) {
        this.rule = intentRule;
        this.score = i;
        this.param = str;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntentScore)) {
            return false;
        }
        final IntentScore intentScore = (IntentScore)o;
        // Rule and parameter go through StringUtils.equalsSafe, while score is compared directly.
        if (!StringUtils.equalsSafe(this.rule, intentScore.rule)) {
            return false;
        }
        if (this.score != intentScore.score) {
            return false;
        }
        if (!StringUtils.equalsSafe(this.param, intentScore.param)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (rule hash * 31 + score) * 31 + param hash; with rule hash 1,
        // score 2 and param hash 3 that is (31 + 2) * 31 + 3 = 1026.
        return this.param.hashCode() + (this.rule.hashCode() * 31 + this.score) * 31;
    }

    @Override
    public final String toString() {
        return new StringBuilder("IntentScore(rule=").append(this.rule).append(", score=").append(this.score).append(", param=").append(this.param).append(")").toString();
    }
}
