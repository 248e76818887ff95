/*
 * Builds the dialogs of the playlist setup with a shared look: applyDialogWindow sizes and centres
 * each window, createDialogBackground gives the rounded panel, and styleFocusableFields swaps
 * field backgrounds on focus. showLoadingFoldersDialog shows a plain message dialog, then launches
 * the folder load on the IO dispatcher within this object's scope, passing along the dialog, the
 * settings store and the callback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatix.player.R;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class PlaylistDialogs {
    public final Context context;
    public final LayoutInflater inflater;
    public final CoroutineScope scope;

    public PlaylistDialogs(Context context, LayoutInflater layoutInflater) {

        this.context = context;
        this.inflater = layoutInflater;
        // A main-dispatcher scope with its own parent-less Job, so coroutines launched here are
        // not children of any caller's job.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(JobKt.Job((Job) null)));
    }

    public static void applyDialogWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            // 45% of the screen width, but at least 650px
            int i = (int) (window.getContext().getResources().getDisplayMetrics().widthPixels * 0.45d);
            // For example, a 1080px wide screen gives 486, which is raised to 650; a 1920px screen
            // gives 864.
            if (i < 650) {
                i = 650;
            }
            // Height wraps content (-2), gravity 17 centres the window, the transparent background
            // leaves only the content's own background drawn, and flag 2 dims what lies behind by
            // 0.8.
            window.setLayout(i, -2);
            window.setGravity(17);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.addFlags(2);
            window.setDimAmount(0.8f);
        }
    }

    public final void styleFocusableFields(EditText... editTextArr) {
        ThemeManager themeManager = ThemeManager.themeLock.forContext(this.context);
        // Both drawables are created once and shared by every field; the focused one adds a 4px
        // stroke in the current theme's accent colour.
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(this.context.getColor(R.color.bg_dialog_item));
        gradientDrawable.setCornerRadius(this.context.getResources().getDimension(R.dimen.radius_m));
        final GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(this.context.getColor(R.color.bg_dialog_item_focused));
        gradientDrawable2.setCornerRadius(this.context.getResources().getDimension(R.dimen.radius_m));
        gradientDrawable2.setStroke(4, themeManager.getCurrentTheme().accent);
        for (EditText editText : editTextArr) {
            editText.setBackground(gradientDrawable);
            editText.setOnFocusChangeListener((view, hasFocus) -> view.setBackground(hasFocus ? gradientDrawable2 : gradientDrawable));
            // Each field gets a key listener built over the whole array, not just over that field.
            editText.setOnKeyListener(new EditTextFocusNavigator(editTextArr, 1));
        }
    }

    public final void showLoadingFoldersDialog(String ip, String path, String username, String password, AppSettings settingsStore, SuccessCallback callback) {
        final Context context = this.context;
        Dialog dialog = new Dialog(context);
        // Feature 1 is the platform's no-title feature, so the layout fills the whole window.
        dialog.requestWindowFeature(1);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(17);
        LogUtils.setPaddingFromResource(linearLayout, R.dimen.spacing_dialog, TextAndLayoutHelper.layoutDimension(linearLayout, R.dimen.spacing_dialog), TextAndLayoutHelper.layoutDimension(linearLayout, R.dimen.spacing_dialog), TextAndLayoutHelper.layoutDimension(linearLayout, R.dimen.spacing_dialog));
        linearLayout.setBackground(createDialogBackground());
        TextView textView = new TextView(context);
        textView.setText(textView.getContext().getString(R.string.smb_loading_folders));
        textView.setTextColor(textView.getContext().getColor(R.color.text_primary));
        textView.setTextSize(0, textView.getContext().getResources().getDimension(R.dimen.text_body_l));
        linearLayout.addView(textView);
        dialog.setContentView(linearLayout);
        applyDialogWindow(dialog);
        DialogUtils.showDialog(dialog);
        // This method returns right after launching; the dialog, settings store and callback are
        // handed to loadFolderContents with the credentials, and nothing here dismisses the
        // dialog.
        BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2<CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> LoadFolderContinuationKt.loadFolderContents(ip, path, username, password, this, dialog, settingsStore, callback, continuation));
    }

    public final GradientDrawable createDialogBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(this.context.getColor(R.color.bg_dialog));
        // The panel uses a fixed 32px corner radius, while the fields use the radius_m dimension.
        gradientDrawable.setCornerRadius(32.0f);
        gradientDrawable.setStroke(2, this.context.getColor(R.color.stroke_divider));
        return gradientDrawable;
    }
}
