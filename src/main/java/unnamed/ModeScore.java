/*
 * Immutable value that ties a Display.Mode to an integer score and a float judder, with equality
 * and hashing over all three fields.
 */
package unnamed;

import android.view.Display;

public final class ModeScore {
    public final Display.Mode mode;
    public final int score;
    public final float judder;

    public ModeScore(Display.Mode mode, int score, float judder) {
        this.mode = mode;
        this.score = score;
        this.judder = judder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ModeScore)) {
            return false;
        }
        ModeScore other = (ModeScore) obj;
        Display.Mode otherMode = other.mode;
        if (!StringUtils.isEqual(mode, otherMode)) {
            return false;
        }
        if (score != other.score) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This matches
        // Float.hashCode, so equal objects hash alike.
        return Float.compare(judder, other.judder) == 0;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold: ((mode hash × 31) + score) × 31 + judder hash.
        int result = mode.hashCode() * 31;
        int combined = (result + score) * 31;
        return Float.hashCode(judder) + combined;
    }

    @Override
    public final String toString() {
        return "ModeScore(mode=" + mode + ", score=" + score + ", judder=" + judder + ")";
    }
}
