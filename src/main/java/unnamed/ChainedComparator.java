/*
 * Compares objects in one of several orderings chosen by kind. Two orderings defer to a
 * ComparatorById and break ties on a record field. One orders toggle-group buttons by state, then
 * by position. The last ranks search results through a map from category to rank.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;
import java.util.Map;

public final class ChainedComparator implements Comparator {
    /**
     * Selects the ordering in compare: 0, 1 and 2 as below, and any other value the category
     * ranking. The delegate's type must match the kind, because compare casts it.
     */
    public final int kind;
    public final Object delegate;

    public ChainedComparator(int i, Object obj) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Integer numValueOf;
        Integer numValueOf2;
        int i = this.kind;
        Object target = this.delegate;
        switch (i) {
            case 0:
                // Ties left by the ComparatorById are broken on each RecordingTask's startTimeMs,
                // compared through DialogUtils.compareValues.
                int iCompare = ((ComparatorById) target).compare(obj, obj2);
                if (iCompare != 0) {
                    return iCompare;
                }
                RecordingTask recordingTask = (RecordingTask) obj;
                RecordingTask recordingTask2 = (RecordingTask) obj2;
                return DialogUtils.compareValues(Long.valueOf(recordingTask.startTimeMs), Long.valueOf(recordingTask2.startTimeMs));
            case 1:
                int iCompare2 = ((ComparatorById) target).compare(obj, obj2);
                // Follows the same pattern as kind 0, with ModeScore judder as the tie-breaker.
                return iCompare2 != 0 ? iCompare2 : DialogUtils.compareValues(Float.valueOf(((ModeScore) obj).judder), Float.valueOf(((ModeScore) obj2).judder));
            case 2:
                MaterialButton materialButton = (MaterialButton) obj;
                MaterialButton materialButton2 = (MaterialButton) obj2;
                // Boolean.compareTo puts false before true, so unchecked buttons come first,
                // then unpressed before pressed, then child index order.
                int iCompareTo = Boolean.valueOf(materialButton.isChecked()).compareTo(Boolean.valueOf(materialButton2.isChecked()));
                if (iCompareTo != 0) {
                    return iCompareTo;
                }
                int iCompareTo2 = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
                if (iCompareTo2 != 0) {
                    return iCompareTo2;
                }
                // Buttons with equal checked and pressed states are ordered by their child index
                // in the toggle group.
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) target;
                return Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton)).compareTo(Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton2)));
            default:
                SearchCategory searchCategory = ((SearchResult) obj).category;
                Map map = (Map) target;
                // A category missing from the map gets rank 99. With a map of A to 0 and B to 1, a
                // result in unmapped category C compares as 99 against 0 or 1.
                Integer num = (Integer) map.get(searchCategory);
                if (num != null) {
                    numValueOf = Integer.valueOf(num.intValue());
                } else {
                    numValueOf = 99;
                }
                Integer num2 = (Integer) map.get(((SearchResult) obj2).category);
                if (num2 != null) {
                    numValueOf2 = Integer.valueOf(num2.intValue());
                } else {
                    numValueOf2 = 99;
                }
                return DialogUtils.compareValues(numValueOf, numValueOf2);
        }
    }
}
