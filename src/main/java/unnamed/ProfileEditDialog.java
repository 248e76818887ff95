/*
 * Builds, entirely in code, a themed dialog for creating a profile or editing an existing one. The
 * dialog has a title, a name field, a row of eight color swatches and Cancel, optional Delete and
 * Save buttons. showProfileEditDialog creates one Holder for the chosen color hex. The swatch
 * click and focus listeners, the save action and updateColorSelection all share that Holder and
 * the list of swatch views, so a pick made in the row is what Save later sees.
 * updateColorSelection redraws every swatch border from the shared Holder and the current focus.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * Диалог добавления/редактирования профиля.
 */
public abstract class ProfileEditDialog {

    public static final CoroutineScope scope =
            CoroutineScopeKt.CoroutineScope(IoDispatcher.INSTANCE.plus(SupervisorKt.SupervisorJob(null)));

    /**
     * A null existingProfile means "create new". It sets the title, the empty name, the default
     * color, the hidden Delete button and the initial focus on the name field. Otherwise these
     * values come from the profile.
     */
    public static void showProfileEditDialog(Context context,
                                             UserProfile existingProfile,
                                             SuccessCallback onDone) {
        // --- density ---
        float d = context.getResources().getDisplayMetrics().density;

        // --- темы и настройки ---
        ThemeManager tm = new ThemeManager(context);
        AppSettings settings = new AppSettings(context);

        // --- цвета ---
        ThemeColors accentColors = tm.getCurrentTheme();           // для акцента
        ThemeColors textPrimary  = tm.getCurrentTheme();
        ThemeColors textSecondary = tm.getCurrentTheme();
        ThemeColors bgColors     = tm.getCurrentTheme();

        // закругления
        int roundPercent = settings.getOverlayRounding();
        // The corner radius starts from an 18 dp base, is scaled by the user's overlay rounding
        // percentage, and is then converted to pixels with the screen density.
        float radiusPx = AppSettings.scaleByPercent(18f, roundPercent) * d;

        // базовый фон контейнера
        int rawBg = bgColors.backgroundColor;
        // The alpha is forced to 255, so the panel stays opaque even if the theme background is
        // translucent. The window background is later set to transparent, so only this rounded
        // shape is visible.
        int bgColor = Color.argb(255, Color.red(rawBg), Color.green(rawBg), Color.blue(rawBg));

        GradientDrawable rootBgDrawable = new GradientDrawable();
        rootBgDrawable.setShape(GradientDrawable.RECTANGLE);
        rootBgDrawable.setCornerRadius(radiusPx);
        rootBgDrawable.setColor(bgColor);

        // --- заголовок ---
        TextView title = new TextView(context);
        title.setText(existingProfile == null ?
                context.getString(R.string.profile_edit_title_new) :
                context.getString(R.string.profile_edit_title_edit));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(accentColors.accentColor);
        title.setTypeface(title.getTypeface(), android.graphics.Typeface.BOLD);

        // --- поле имени ---
        final EditText nameInput = new EditText(context);
        nameInput.setHint(context.getString(R.string.profile_edit_name_hint));
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // An existing profile with a null name gets an empty field rather than the text "null".
        nameInput.setText(existingProfile != null && existingProfile.name != null ? existingProfile.name : "");
        nameInput.setTextColor(textPrimary.textColor);
        nameInput.setHintTextColor(textSecondary.secondaryTextColor);
        nameInput.setBackground(tm.getOverlaySelector(context));
        nameInput.setPadding((int) (12 * d), (int) (10 * d), (int) (12 * d), (int) (10 * d));
        new PlaylistDialogs(context, android.view.LayoutInflater.from(context)).styleFocusableFields(nameInput);

        // --- цвет аватара ---
        LinearLayout colorRow = new LinearLayout(context);
        colorRow.setOrientation(LinearLayout.HORIZONTAL);
        colorRow.setGravity(Gravity.START);
        colorRow.setPadding(0, (int) (4 * d), 0, (int) (12 * d));

        List<String> colors = Arrays.asList(
                "#42A5F5", "#FF7043", "#66BB6A", "#AB47BC",
                "#FFCA28", "#EF5350", "#26A69A", "#EC407A");

        Holder selectedColor = new Holder(0);
        // The profile's stored hex is used when present. Otherwise the first palette entry is
        // used, so the Holder holds a color before any swatch is touched.
        selectedColor.element = existingProfile != null && existingProfile.avatarColorHex != null
                ? existingProfile.avatarColorHex
                : (String) CollectionUtils3.first(colors);

        ArrayList<View> colorViews = new ArrayList<>();
        // Each swatch is a 46 dp circle with 6 dp of margin on both sides. On a density of 2.0
        // that is a 92 px circle with 12 px margins.
        int cir = (int) (46 * d);
        for (String c : colors) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cir, cir);

            int margin = (int) (6 * d);
            lp.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(lp);

            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            gd.setColor(Color.parseColor(c));
            // The starting 2 dp gray border matches the "neither focused nor selected" state drawn
            // by updateColorSelection.
            gd.setStroke((int) (2 * d), Color.parseColor("#444444"));
            dot.setBackground(gd);

            dot.setFocusable(true);
            dot.setFocusableInTouchMode(true);

            // The tag carries the swatch's hex string. updateColorSelection reads it back and
            // compares it with the Holder to decide which swatch is selected.
            dot.setTag(c);
            // Every listener gets the same colorViews list, which this loop is still filling. By
            // the time a user clicks, the list holds all eight swatches.
            dot.setOnClickListener(new SelectClickListener(selectedColor, c, colorViews, d, accentColors.accentColor));

            dot.setOnFocusChangeListener(new SwatchFocusListener(colorViews, selectedColor, d, accentColors.accentColor));

            colorViews.add(dot);
            colorRow.addView(dot);
        }

        // связываем фокус
        for (int i = 0; i < colorViews.size(); i++) {
            View v = colorViews.get(i);
            int left = -1, right = -1;
            if (i > 0) {
                if (colorViews.get(i - 1).getId() == View.NO_ID)
                    colorViews.get(i - 1).setId(View.generateViewId());
                left = colorViews.get(i - 1).getId();
            }
            if (i < colorViews.size() - 1) {
                if (colorViews.get(i + 1).getId() == View.NO_ID)
                    colorViews.get(i + 1).setId(View.generateViewId());
                right = colorViews.get(i + 1).getId();
            }

            if (v.getId() == View.NO_ID) v.setId(View.generateViewId());
            v.setNextFocusLeftId(left != -1 ? left : v.getId());
            v.setNextFocusRightId(right != -1 ? right : v.getId());
        }
        // Paints the initial borders, so the preselected color shows its white ring before any
        // click or focus change.
        updateColorSelection(colorViews, selectedColor, d, accentColors.accentColor);

        TextView colorLabel = new TextView(context);
        colorLabel.setText(context.getString(R.string.profile_edit_color_label));
        colorLabel.setTextColor(textSecondary.secondaryTextColor);
        colorLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        colorLabel.setPadding(0, (int) (16 * d), 0, (int) (4 * d));

        HorizontalScrollView colorScroll = new HorizontalScrollView(context);
        colorScroll.setHorizontalScrollBarEnabled(false);
        // Lets the row stretch to the scroll view's width when it is narrower. When it is wider,
        // it scrolls horizontally with no visible scrollbar.
        colorScroll.setFillViewport(true);
        colorScroll.addView(colorRow, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // --- общая обёртка ---
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(rootBgDrawable);
        int padH = (int) (24 * d);
        int padV = (int) (20 * d);
        // The bottom padding is smaller than the top (12 dp against 20 dp), because the button row
        // adds its own 16 dp of top padding.
        root.setPadding(padH, padV, padH, (int) (12 * d));

        // Добавляем
        root.addView(title);
        View spacer = new View(context);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (16 * d)));
        root.addView(spacer);

        root.addView(nameInput);
        root.addView(colorLabel);
        root.addView(colorScroll);

        // --- диалог ---
        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // === Подготовка колбэков с capture полей ===
        final ProfileSaveAction onSave = new ProfileSaveAction(context, nameInput, onDone, dlg, existingProfile, selectedColor, 1);

        // --- кнопки ---
        LinearLayout btnRow = TextAndLayoutHelper.createLayout(context, LinearLayout.HORIZONTAL, Gravity.END);
        btnRow.setPadding(0, (int) (16 * d), 0, 0);

        TextView btnCancel = new TextView(context);
        btnCancel.setText(context.getString(R.string.profile_edit_cancel));
        btnCancel.setTextColor(textSecondary.secondaryTextColor);
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        btnCancel.setGravity(Gravity.CENTER);
        // padV (20 dp) is reused here as horizontal padding, so all three buttons share the same
        // width of side padding.
        btnCancel.setPadding(padV, (int) (10 * d), padV, (int) (10 * d));
        btnCancel.setFocusable(true);
        btnCancel.setClickable(true);
        btnCancel.setBackground(tm.getOverlaySelector(context));
        btnCancel.setOnClickListener(new DismissClickListener2(dlg, 13));
        btnRow.addView(btnCancel);

        // кнопка удаления — только при редактировании и не для профиля с id 1
        if (existingProfile != null && existingProfile.profileId != 1) {
            TextView btnDelete = new TextView(context);
            btnDelete.setText(context.getString(R.string.profile_edit_delete));
            btnDelete.setTextColor(context.getColor(R.color.color_error_soft));
            btnDelete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            btnDelete.setGravity(Gravity.CENTER);
            btnDelete.setPadding(padV, (int) (10 * d), padV, (int) (10 * d));
            LinearLayout.LayoutParams delLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            delLp.setMargins((int) (8 * d), 0, 0, 0);
            btnDelete.setLayoutParams(delLp);
            btnDelete.setFocusable(true);
            btnDelete.setClickable(true);
            btnDelete.setBackground(tm.getSelectorDrawable(context));
            btnDelete.setOnClickListener(new DialogActionClickListener(dlg, context, existingProfile, onDone, 4));
            btnRow.addView(btnDelete);
        }

        TextView btnSave = new TextView(context);
        btnSave.setText(context.getString(R.string.profile_edit_save));
        btnSave.setTextColor(accentColors.accentColor);
        btnSave.setTypeface(btnSave.getTypeface(), android.graphics.Typeface.BOLD);
        btnSave.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        btnSave.setGravity(Gravity.CENTER);
        btnSave.setPadding(padV, (int) (10 * d), padV, (int) (10 * d));
        LinearLayout.LayoutParams saveLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        saveLp.setMargins((int) (8 * d), 0, 0, 0);
        btnSave.setLayoutParams(saveLp);
        btnSave.setFocusable(true);
        btnSave.setClickable(true);
        btnSave.setBackground(tm.getOverlaySelector(context));
        // Save runs the prepared onSave action through a ClickAction wrapper, instead of building
        // its own listener here.
        btnSave.setOnClickListener(new ClickAction(7, onSave));
        btnRow.addView(btnSave);

        root.addView(btnRow);

        dlg.setContentView(root);

        Window w = dlg.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int screenW = context.getResources().getDisplayMetrics().widthPixels;
            // The width is half the screen, but never less than 480 dp. For example, a 1080 px
            // screen at density 2.0 gives 540 px, which is raised to the 960 px minimum. A 1920 px
            // screen at density 1.5 keeps its 960 px, since the minimum there is 720 px.
            int targetW = (int) (screenW * 0.50);
            int minW = (int) (480 * d);
            if (targetW < minW) targetW = minW;
            w.setLayout(targetW, ViewGroup.LayoutParams.WRAP_CONTENT);
            w.setGravity(Gravity.CENTER);
            w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The dim amount is set to 1.0, so the content behind the dialog is fully darkened.
            w.setDimAmount(1.0f);
        }


        // The shared styling runs after the window sizes and flags are set.
        DialogUtils.styleDialog(dlg);

        // фокус: на имени для нового профиля, иначе на кнопке сохранения
        if (existingProfile == null) {
            nameInput.requestFocus();
        } else {
            btnSave.requestFocus();
        }
    }

    // Вспомогательный метод для обновления обводки всех точек цвета
    public static final void updateColorSelection(ArrayList<View> views, Holder selected, float d, int accentColor) {
        for (View v : views) {
            String c = (String) v.getTag();
            boolean isFocused = v.hasFocus();
            boolean isSelected = c.equals(selected.element);

            int sizePx = (int) ((isFocused ? 4 : isSelected ? 3 : 2) * d);
            // Если в фокусе -> цвет акцента, иначе если выбран -> белый, иначе серый
            int borderColor = isFocused ? accentColor : (isSelected ? Color.WHITE : Color.parseColor("#444444"));

            Drawable bg = v.getBackground();
            GradientDrawable gd = null;
            if (bg instanceof GradientDrawable) {
                gd = (GradientDrawable) bg;
            }
            if (gd != null) {
                gd.setStroke(sizePx, borderColor);
            }
        }
    }
}
