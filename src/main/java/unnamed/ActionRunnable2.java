/*
 * Runs one deferred action against a GridNavigator's activity, picked by the kind number fixed at
 * construction. It either clears a flag on the activity or its GroupListManager, or refreshes the
 * group header and makes it visible. Nothing happens when the object is built; the effect lands
 * only when run() is called.
 */
package unnamed;

public final class ActionRunnable2 implements Runnable {
    /**
     * Any value other than 0 to 3 selects the header refresh branch.
     */
    public final int kind;
    public final GridNavigator owner;

    public ActionRunnable2(GridNavigator owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 both clear hasPendingRefresh (the exit double-press window), and kinds 2
        // and 3 both clear silentRebuild. Any other
        // kind refreshes and shows the active group header.
        switch (this.kind) {
            case 0:
                this.owner.activity.hasPendingRefresh = false;
                return;
            case 1:
                this.owner.activity.hasPendingRefresh = false;
                return;
            case 2:
                GroupListManager groupListManager = this.owner.activity.groupListManager;
                if (groupListManager == null) {
                    groupListManager = null;
                }
                groupListManager.silentRebuild = false;
                return;
            case 3:
                GroupListManager groupListManager2 = this.owner.activity.groupListManager;
                if (groupListManager2 == null) {
                    groupListManager2 = null;
                }
                groupListManager2.silentRebuild = false;
                return;
            default:
                GridNavigator gridNavigator = this.owner;
                GroupListManager groupListManager3 = gridNavigator.activity.groupListManager;
                // With no GroupListManager the header text refresh is skipped, but the header view
                // below is still made visible and selected.
                if (groupListManager3 != null) {
                    groupListManager3.updateGroupHeader2();
                }
                PlayerOverlayBinding playerOverlayBinding = gridNavigator.binding;
                // 0 is View.VISIBLE.
                playerOverlayBinding.activeGroupHeader.setVisibility(0);
                playerOverlayBinding.activeGroupHeader.setSelected(true);
                return;
        }
    }
}
