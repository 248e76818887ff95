/*
 * Accessibility delegate for a RecyclerView that passes node info, actions and events on to the
 * view's layout manager. The layout manager is reached only when d1() is false and a layout
 * manager is attached. Actions try the base class first and reach the layout manager only when the
 * base class did not handle them.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateBase {
    public final AccessibilityDelegateAdapter adapter;
    public final RecyclerView recyclerView;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        AccessibilityDelegateAdapter existing = existingAdapter();
        if (existing != null) {
            this.adapter = existing;
        } else {
            // As a result, every instance builds its own AccessibilityDelegateAdapter bound to
            // itself.
            this.adapter = new AccessibilityDelegateAdapter(this);
        }
    }

    // Still unset while the constructor runs, so this yields null there.
    private AccessibilityDelegateAdapter existingAdapter() {
        return this.adapter;
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        if (super.performAccessibilityAction(view, i, bundle)) {
            return true;
        }
        RecyclerView recyclerView = this.recyclerView;
        if (!recyclerView.d1() && recyclerView.getLayoutManager() != null) {
            androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The al_2 and f0 arguments come from the layout manager's own aO RecyclerView, not
            // from the view passed in.
            RecyclerView recyclerView2 = layoutManager.aO;
            return layoutManager.go(recyclerView2.al_2, recyclerView2.f0, i, bundle);
        }
        return false;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        // The default delegate fills the node first; the layout manager's EI then receives the
        // same wrapper.
        defaultDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
        RecyclerView recyclerView = this.recyclerView;
        if (!recyclerView.d1() && recyclerView.getLayoutManager() != null) {
            androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            RecyclerView recyclerView2 = layoutManager.aO;
            layoutManager.EI(recyclerView2.al_2, recyclerView2.f0, nodeInfo);
        }
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        // Only events on a RecyclerView are forwarded; d1 is checked on this delegate's view,
        // while the layout manager comes from the event's view.
        if ((view instanceof RecyclerView) && !this.recyclerView.d1()) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().Eo(accessibilityEvent);
            }
        }
    }
}
