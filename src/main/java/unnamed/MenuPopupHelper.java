/*
 * Builds, caches and shows a single popup for a MenuBuilder. getPopup creates the popup lazily and
 * copies the stored gravity, callback, icon flag and anchor into it only at that moment. Changing
 * those fields afterwards therefore affects only a popup built after dismiss has cleared the
 * cache. showAt optionally positions the popup at a point before showing it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.drasatix.player.R;

public class MenuPopupHelper {
   public View anchorView;
   public PopupDismissListener dismissListener;
   public final PopupDismissListener internalDismissListener;
   public int gravity;
   public final Context context;
   public boolean overlapAnchor;
   public MenuPopup popup;
   public final int popupStyleAttr;
   public SelectionCallback menuCallback;
   public final androidx.appcompat.view.menu.MenuBuilder menuBuilder;
   public final boolean overflowOnly;

   public MenuPopupHelper(int popupStyleAttr, androidx.appcompat.view.menu.MenuBuilder menuBuilder, Context context, View anchor, boolean overflowOnly) {
      this.gravity = 8388611;
      this.internalDismissListener = new PopupDismissListener(this);
      this.context = context;
      this.menuBuilder = menuBuilder;
      this.anchorView = anchor;
      this.overflowOnly = overflowOnly;
      this.popupStyleAttr = popupStyleAttr;
   }

   public final MenuPopup getPopup() {
      if(this.popup == null) {
         // Uses the real display size, and the smaller side decides: on a 1080x1920 screen 1080 is
         // compared against the cascading-menu minimum width.
         Display display = ((WindowManager)this.context.getSystemService("window")).getDefaultDisplay();
         Point point = new Point();
         display.getRealSize(point);
         MenuPopup menuPopup;
         if(Math.min(point.x, point.y) >= this.context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
            // The cascading popup gets no menu in its constructor; both kinds receive the menu
            // through addMenu below.
            menuPopup = new CascadingMenuPopup(this.context, this.anchorView, this.popupStyleAttr, this.overflowOnly);
         } else {
            menuPopup = new StandardMenuPopup(this.popupStyleAttr, this.menuBuilder, this.context, this.anchorView, this.overflowOnly);
         }

         menuPopup.addMenu(this.menuBuilder);
         menuPopup.setOnDismissListener(this.internalDismissListener);
         menuPopup.setAnchorView(this.anchorView);
         menuPopup.setCallback(this.menuCallback);
         menuPopup.setForceShowIcon(this.overlapAnchor);
         menuPopup.setGravity(this.gravity);
         this.popup = menuPopup;
      }

      return this.popup;
   }

   public final boolean isShowing() {
      // False when no popup has been built yet or after dismiss has cleared it.
      if(this.popup != null && this.popup.isShowing()) {
         return true;
      } else {
         return false;
      }
   }

   public void dismiss() {
      // Clearing the cache makes the next getPopup build a fresh popup; the popup itself is not
      // told to close here.
      this.popup = null;
      if(this.dismissListener != null) {
         this.dismissListener.onDismiss();
      }

   }

   public final void showAt(int x, int y, boolean useDrawables, boolean forceBelow) {
      MenuPopup menuPopup = this.getPopup();
      menuPopup.setShowTitle(forceBelow);
      if(useDrawables) {
         // Masking with 7 keeps the horizontal gravity bits, and 5 is Gravity.RIGHT after
         // START/END are resolved by layout direction; in that case x is shifted left by the
         // anchor's width.
         if((Gravity.getAbsoluteGravity(this.gravity, this.anchorView.getLayoutDirection()) & 7) == 5) {
            x -= this.anchorView.getWidth();
         }

         // Half of 48dp in pixels: at density 2.0 this is 48, so the epicenter is a 96-pixel
         // square centered on the offset point.
         final int paddingPx = (int)(this.context.getResources().getDisplayMetrics().density*48.0F/2.0F);
         menuPopup.setHorizontalOffset(x);
         menuPopup.setVerticalOffset(y);
         menuPopup.epicenterBounds = new Rect(x - paddingPx, y - paddingPx, x + paddingPx, y + paddingPx);
      }

      // When useDrawables is false, no offsets or epicenter are set here and the popup keeps
      // whatever it had.
      menuPopup.show();
   }

}
