/*
 * Decides whether a WorkSpec may run by checking it against seven fixed rules built from the
 * charging, battery, storage and network trackers; the work passes only when no rule fires.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConstraintsTracker {
    public final List controllers;

    public ConstraintsTracker(final ConstraintTrackers trackers) {
        final TrackerListener networkTracker;
        // One network tracker instance feeds four rules: two ItemStateRule objects (codes 2 and 3)
        // plus the not-roaming and metered rules.
        this.controllers = ListUtils.listOf(new Matcher2[]{new ItemStateRule((TrackerListener) trackers.chargingTracker, 0), new ItemStateRule((BatteryLevelTracker) trackers.batteryTracker, 1), new ItemStateRule((TrackerListener) trackers.storageTracker, 4), new ItemStateRule(networkTracker = (TrackerListener) trackers.networkTracker, 2), new ItemStateRule(networkTracker, 3), new NetworkNotRoamingRule(networkTracker), new NetworkMeteredRule(networkTracker)});
    }

    public final boolean constraintsMet(final WorkSpec workSpec) {
        final ArrayList<Matcher2> list = new ArrayList<Matcher2>();
        final Iterator iterator = this.controllers.iterator();
        while (iterator.hasNext()) {
            final Matcher2 e = (Matcher2) iterator.next();
            // A rule fires only when it both matches this work and accepts its tracker's current
            // score; a rule that does not match is never asked about the score.
            if (e.matches(workSpec) && e.accepts(e.settings.getScore())) {
                list.add(e);
            }
        }
        if (!list.isEmpty()) {
            final WorkLogger instance = WorkLogger.getInstance();
            final int a = ConstraintsDefaults.DEFAULT;
            CollectionUtils3.joinToString(list, null, null, null, ViewLookup.SIMPLE_NAME, 31);
            instance.getClass();
        }
        // An empty list, including the case where no rule matches the work at all, yields true.
        return list.isEmpty();
    }
}
