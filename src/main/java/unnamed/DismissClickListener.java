/*
 * Click handler that closes a dialog and then runs a callback. Before either step it sets a
 * boolean holder that it shares with whoever created it, so that code can tell the dialog was
 * closed by this click.
 */
package unnamed;

import kotlin.jvm.internal.Ref;
import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

   public final int mode;

   public DismissClickListener(Ref.BooleanRef dismissed, Dialog dialog, ThunkSupplier cb, int mode) {
      this.mode = mode;
      this.$dismissed = dismissed;
      this.$dialog = dialog;
      this.$cb = cb;
   }

   @Override
   public final void onClick(View view) {
      switch(mode) {
         case 0:
            // Setting the flag first means it already reads true when dismiss and the callback
            // run.
            this.$dismissed.element = true;
            this.$dialog.dismiss();
            this.$cb.invoke();
            break;
         default:
            this.$dismissed.element = true;
            this.$dialog.dismiss();
            this.$cb.invoke();
            break;
      }
   }

   public final ThunkSupplier $cb;
   public final Dialog $dialog;
   public final Ref.BooleanRef $dismissed;
}
