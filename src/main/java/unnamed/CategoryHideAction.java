/*
 * Hides one category header, chosen from three flags, by setting a boolean preference on the
 * activity's settings. It then clears the activity's current group if that group lies inside the
 * hidden category, passes -1 to listState and shows a toast naming the category. The checks run in
 * a fixed order, movies then series then group, so only the first flag that is true has any
 * effect.
 */
package unnamed;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

public final class CategoryHideAction implements ThunkSupplier {
    public final AppDependencies host;
    public final boolean isMovies;
    public final boolean isSeries;
    public final boolean isGroup;
    public final String groupName;
    public final String subName;
    public final String categoryName;

    public CategoryHideAction(AppDependencies appDependencies, boolean isMovies, boolean isSeries, boolean isGroup, String groupName, String subName, String categoryName) {
        this.host = appDependencies;
        this.isMovies = isMovies;
        this.isSeries = isSeries;
        this.isGroup = isGroup;
        this.groupName = groupName;
        this.subName = subName;
        this.categoryName = categoryName;
    }

    @Override
    public final Object invoke() {
        AppDependencies appDependencies = this.host;
        AppSettings recordingPrefs = appDependencies.activity.recordingPrefs;
        boolean z = this.isMovies;
        boolean z2 = this.isSeries;
        boolean z3 = this.isGroup;
        if (z) {
            recordingPrefs.prefs.edit().putBoolean(recordingPrefs.keyHideVodHeader, true).apply();
        } else if (z2) {
            recordingPrefs.prefs.edit().putBoolean(recordingPrefs.keyHideSeriesHeader, true).apply();
        } else if (z3) {
            recordingPrefs.prefs.edit().putBoolean(recordingPrefs.keyHideRecordingsHeader, true).apply();
        }
        MainActivity mainActivity = appDependencies.activity;
        String currentGroup = mainActivity.getCurrentGroup();
        // The localized prefixes are formatted with an empty argument so that only their fixed
        // leading text is left for the prefix test.
        String string = mainActivity.getString(R.string.vod_category_prefix, "");
        String string2 = mainActivity.getString(R.string.series_category_prefix, "");
        if (z) {
            // Both the localized prefix and the literal English "Movies: " are tested, so a group
            // named with either form is cleared.
            if ((currentGroup != null && StringMatcher.startsWith(false, currentGroup, string)) || (currentGroup != null && StringMatcher.startsWith(false, currentGroup, "Movies: "))) {
                mainActivity.setCurrentGroup(null);
            }
        } else if (z2) {
            if ((currentGroup != null && StringMatcher.startsWith(false, currentGroup, string2)) || (currentGroup != null && StringMatcher.startsWith(false, currentGroup, "Series: "))) {
                mainActivity.setCurrentGroup(null);
            }
        } else if (z3) {
            String str = this.groupName;
            // A group matches either by its bare name or by the nested form; for groupName "News"
            // and subName "Local", both "News" and "News > Local" clear the current group.
            if (StringUtils.equals(currentGroup, str) || StringUtils.equals(currentGroup, str + " > " + this.subName)) {
                mainActivity.setCurrentGroup(null);
            }
        }
        appDependencies.listState.invoke(-1);
        AppUtils3.show(mainActivity, mainActivity.getString(R.string.category_hidden_toast, this.categoryName));
        // The Unit singleton is returned because ThunkSupplier needs an Object result.
        return UnitValue.INSTANCE;
    }
}
