/*
 * Editor-action listener that moves focus through an ordered list of text fields. On an
 * unspecified or next action it focuses the first shown field after the current one, or hides the
 * soft keyboard when no such field remains. A done action only hides the keyboard. Both mode
 * branches run these same steps over the shared list and input method manager.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

public final  class FocusNavigationListener implements TextView.OnEditorActionListener {
   public final InputMethodManager inputMethodManager;
   /**
    * Fields in focus order; each element reached is cast to EditText, so any other type throws
    * ClassCastException.
    */
   public final List views;

   public final int mode;


   public FocusNavigationListener(List listView, InputMethodManager IMM, final int mode) {
      this.mode = mode;
      this.views = listView;
      this.inputMethodManager = IMM;
   }

   @Override
   public boolean onEditorAction(TextView textView, int actionId, KeyEvent  event) {
      switch(mode) {
         case 0: {

            boolean handled = true;
            // Only a null event or ACTION_DOWN does any work; other key actions skip it but still
            // return true, so a key-up is consumed as well.
            if (event == null || event.getAction() == 0) {

               // 0 and 5 are EditorInfo.IME_ACTION_UNSPECIFIED and IME_ACTION_NEXT; 6 below is
               // IME_ACTION_DONE.
               if (actionId == 0 || actionId == 5) {
                  // indexOf gives -1 for a view not in the list, so drop(0) searches the whole
                  // list; for the field at index 1 of 3, drop(2) leaves only index 2.
                  List next = kotlin.collections.CollectionsKt.drop(this.views, this.views.indexOf(textView) + 1);
                  EditText view = null;
                  Iterator nextText = next.iterator();

                  // Move focus to the first visible field after this one.
                  while(nextText.hasNext()) {
                     EditText candidate = (EditText) nextText.next();

                     if (candidate.isShown()) {
                        view = candidate;
                        break;
                     }
                  }

                  if (view != null) {
                     view.requestFocus();
                  } else {

                     // No shown field follows, so the keyboard is closed rather than leaving focus
                     // unchanged.
                     InputMethodManager imm = this.inputMethodManager;

                     imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                  }
               } else if (actionId == 6) {

                  InputMethodManager imm = this.inputMethodManager;

                  imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
               } else {
                  // Returning false lets the system apply its default handling for any other
                  // action.
                  handled = false;
               }
            }
            return handled;
         }
         default: {

            boolean handled = true;
            if (event == null || event.getAction() == 0) {

               if (actionId == 0 || actionId == 5) {
                  List next = kotlin.collections.CollectionsKt.drop(this.views, this.views.indexOf(textView) + 1);
                  EditText view = null;
                  Iterator nextText = next.iterator();

                  // Move focus to the first visible field after this one.
                  while(nextText.hasNext()) {
                     EditText candidate = (EditText) nextText.next();

                     if (candidate.isShown()) {
                        view = candidate;
                        break;
                     }
                  }

                  if (view != null) {
                     view.requestFocus();
                  } else {

                     InputMethodManager imm = this.inputMethodManager;

                     imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                  }
               } else if (actionId == 6) {

                  InputMethodManager imm = this.inputMethodManager;

                  imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
               } else {
                  handled = false;
               }
            }
            return handled;
         }
      }
   }
}
