/*
 * Item decoration for a RecyclerView, configured by a DecorationConfig that must be non-null at
 * construction; onDraw takes no action unless the adapter is a YearAdapter and the layout manager
 * is a GridLayoutManager.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridItemDecoration extends CanvasDecoration {
  public final DecorationConfig delegate;

  public GridItemDecoration(DecorationConfig config) {
    this.delegate = config;
    NullChecks.checkNotNull(config);
    NullChecks.checkNotNull(this.delegate);
  }

  @Override
  public final void onDraw(Canvas canvas, RecyclerView parent) {
    if (parent.getAdapter() instanceof YearAdapter && parent.getLayoutManager() instanceof GridLayoutManager) {
      YearAdapter yearAdapter = (YearAdapter) parent.getAdapter();
      GridLayoutManager myGridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
      this.delegate.getClass();
      throw null;
    }
  }
}
