package unnamed;

import android.view.View;

/**
 * Layout listener: kind picks the branch and the type that target is cast to. Here kind 1, the
 * upcoming-EPG list of PaneManager; the kinds that nothing in the build constructs are in
 * PaneLayoutChangeListenerUnused.
 */
public final class PaneLayoutChangeListener implements View.OnLayoutChangeListener {
  public final int kind;
  public final Object target;

  public PaneLayoutChangeListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
    switch (this.kind) {
      case 1:
        // Removing itself first means the post happens once, after the first layout only.
        view.removeOnLayoutChangeListener(this);
        PaneManager paneManager = (PaneManager) target;
        paneManager.views.upcomingEpgContainer.post(new TaskRunnable3(19, paneManager));
        return;
    }
  }
}
