/*
 * Collects dialog settings in an AlertParams object through chained setters, then create() builds
 * an AlertDialog2 and copies those settings into its AlertController. Every setter returns the
 * builder itself, so calls can be chained. Nothing reaches a dialog until create() runs, and each
 * call to create() builds a new dialog from the current settings. The theme id passed in is
 * resolved once to wrap the context, while the raw id is kept and handed to the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

public class AlertDialogBuilder {
    public final AlertParams dialogParams;
    public final int themeResId;

    public AlertDialogBuilder(Context context) {
        // Delegates with theme id 0, which is also the value themeResId will hold.
        this(context, AlertDialog2.resolveDialogTheme(context, 0));
    }

    public AlertDialogBuilder(Context context, int i) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, AlertDialog2.resolveDialogTheme(context, i));
        // The unresolved id is kept here; create() passes it to AlertDialog2 rather than the
        // resolved one.
        this.themeResId = i;
        this.dialogParams = new AlertParams(contextThemeWrapper);
    }

    public Context getContext() {
        // Returns the themed wrapper built in the constructor, not the caller's original context.
        return this.dialogParams.context;
    }

    public AlertDialogBuilder setTitle(CharSequence charSequence) {
        this.dialogParams.title = charSequence;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        AlertParams alertParams = this.dialogParams;
        // The resource id is resolved to text right away through the themed context, so a missing
        // resource fails here rather than in create().
        alertParams.negativeButtonText = alertParams.context.getText(i);
        this.dialogParams.negativeButtonListener = onClickListener;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        AlertParams alertParams = this.dialogParams;
        alertParams.positiveButtonText = alertParams.context.getText(i);
        this.dialogParams.positiveButtonListener = onClickListener;
        return this;
    }

    public AlertDialog2 create() {
        AlertParams params = this.dialogParams;
        ContextThemeWrapper context = params.context;
        int themeResId = this.themeResId;
        AlertDialog2 dialog = new AlertDialog2(context, themeResId);
        View customTitleView = params.customTitleView;
        AlertController controller = dialog.alert;
        // A custom title view takes the place of both the text title and the icon; both are
        // ignored when it is set.
        if (customTitleView != null) {
            controller.customTitleView = customTitleView;
        } else {
            CharSequence title = params.title;
            if (title != null) {
                controller.title = title;
                TextView titleView = controller.titleView;
                // The title is stored on the controller either way; the view is updated only if it
                // already exists.
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
            Drawable icon = params.icon;
            if (icon != null) {
                controller.icon = icon;
                ImageView iconView = controller.iconView;
                if (iconView != null) {
                    // 0 is View.VISIBLE, so setting an icon also shows the icon view.
                    iconView.setVisibility(0);
                    controller.iconView.setImageDrawable(icon);
                }
            }
        }
        String message = params.message;
        if (message != null) {
            controller.message = message;
            TextView messageView = controller.messageView;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        CharSequence positiveText = params.positiveButtonText;
        if (positiveText != null) {
            // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; a button is added
            // only when its text was set.
            controller.setButton(-1, positiveText, params.positiveButtonListener);
        }
        CharSequence negativeText = params.negativeButtonText;
        if (negativeText != null) {
            controller.setButton(-2, negativeText, params.negativeButtonListener);
        }
        // A list is built when either items or an adapter is given; a supplied adapter takes
        // precedence over items.
        if (params.items != null || params.adapter != null) {
            int listLayout = controller.listLayout;
            AlertController$RecycleListView listView = (AlertController$RecycleListView) params.inflater.inflate(listLayout, null);
            int itemLayout = params.isSingleChoice ? controller.singleChoiceItemLayout : controller.listItemLayout;
            Object adapter = params.adapter;
            if (adapter == null) {
                CharSequence[] items = params.items;
                ContextThemeWrapper itemContext = params.context;
                // Items are wrapped in a CheckedItemAdapter that writes each entry into
                // android.R.id.text1 inside the chosen row layout.
                adapter = new CheckedItemAdapter(itemContext, itemLayout, android.R.id.text1, items);
            }
            controller.adapter = (ListAdapter) adapter;
            controller.checkedItem = params.checkedItem;
            if (params.onClickListener != null) {
                // Item clicks are routed through OnItemCheckedListener only when a click listener
                // was set.
                listView.setOnItemClickListener(new OnItemCheckedListener(params, controller));
            }
            if (params.isSingleChoice) {
                // 1 is CHOICE_MODE_SINGLE, so at most one row can be checked.
                listView.setChoiceMode(1);
            }
            controller.listView = listView;
        }
        View view = params.view;
        if (view != null) {
            controller.view = view;
            controller.viewSpacingSpecified = false;
        }
        // These are fixed for every dialog: it is cancelable, cancels on outside touches and has
        // no cancel or dismiss listener. Only the key listener comes from the params.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogKeyListener onKeyListener = params.onKeyListener;
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        return dialog;
    }

    public AlertDialogBuilder setView(View view) {
        this.dialogParams.view = view;
        return this;
    }
}
