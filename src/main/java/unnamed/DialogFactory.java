/*
 * Builds the app's themed dialogs and a few view helpers, all against the Context held in the
 * context field. Each show method fetches the ThemeManager for that context and assembles a view
 * tree in code: padding, colours, and focusable, clickable text views that act as buttons. It
 * installs that tree in a Dialog, sizes the window as a fraction of screen width with a pixel
 * floor, then shows it. The static helpers take the factory as a parameter and are shared by the
 * show methods. An instance made with the no-arg constructor needs context assigned before any
 * builder runs. onResult starts background work on a single-worker executor.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DialogFactory implements ResultCallback2 {
    /**
     * Shared by every builder for creating views, reading resources and looking up the theme; the
     * no-arg constructor leaves it null until create or a caller assigns it.
     */
    public Context context;

    public DialogFactory(Context context, boolean flag) {
        this.context = context;
    }

    @Override
    public void onResult(AppUtils appUtils) {
        // Thread factory labelled "EmojiCompatInitializer" with argument 0; it is used for every
        // thread this executor creates.
        NamedThreadFactory namedThreadFactory = new NamedThreadFactory("EmojiCompatInitializer", 0);
        // Core size 0 with an unbounded queue means at most one worker runs and further tasks wait
        // in the queue; an idle worker ends after 15 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), namedThreadFactory);
        // Idle threads may time out, so the pool holds no thread once the keep-alive passes with
        // no work.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // HandlerTask receives the executor as well as appUtils, so the task keeps a reference to
        // the pool it runs on.
        threadPoolExecutor.execute(new HandlerTask(this, appUtils, threadPoolExecutor, 8));
    }

    /**
     * Confirmation for a delete: message fills the confirm text, and onConfirm is handed only to
     * the delete button's listener together with the dialog, so cancelling never reaches it.
     */
    public void showDeleteConfirm(String message, ThunkSupplier onConfirm) {
        ThemeProvider themeRegistry = ThemeManager.themeLock;
        Context context = this.context;
        ThemeManager themeManager = themeRegistry.getInstance(context);
        Dialog dialog = TextAndLayoutHelper.createDialog(context, 1);
        // Root layout is vertical (orientation 1) with centre gravity (17) and later becomes the
        // dialog's whole content.
        LinearLayout createLayout = TextAndLayoutHelper.createLayout(context, 1, 17);
        TextAndLayoutHelper.setPaddingWithDimension(createLayout, R.dimen.padding_m, TextAndLayoutHelper.layoutDimension(createLayout, R.dimen.padding_xl), TextAndLayoutHelper.layoutDimension(createLayout, R.dimen.padding_m),
                TextAndLayoutHelper.layoutDimension(createLayout, R.dimen.padding_xl));
        createLayout.setBackgroundResource(R.drawable.rounded_overlay_bg);
        TextView textView = new TextView(context);
        // The title comes from a string resource applied through applyTextResource and is coloured
        // with the accent colour of the theme it returns, at title size.
        TextAndLayoutHelper.styleTextSize(textView, TextAndLayoutHelper.applyTextResource(themeManager, textView, R.string.profile_edit_delete_confirm_title).accentColor, R.dimen.text_title_s, 0);
        textView.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(textView, Typeface.DEFAULT_BOLD, 17, R.dimen.padding_m));
        // addViewAndCreate is passed the finished title view and returns the TextView used below
        // for the message.
        TextView textView2 = TextAndLayoutHelper.addViewAndCreate(createLayout, textView, context);
        textView2.setText(textView2.getContext().getString(R.string.profile_edit_delete_confirm_msg, message));
        textView2.setPadding(0, 0, 0,
                TextAndLayoutHelper.styleText(textView2, themeManager.getCurrentTheme().textColor, R.dimen.text_body, 0, 17).getDimensionPixelSize(R.dimen.padding_l));
        createLayout.addView(textView2);
        // Horizontal (0), centred row for the two buttons.
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(0);
        buttonRow.setGravity(17);
        TextView cancelButton = new TextView(context);
        LogUtils.setPaddingFromResource(cancelButton, R.dimen.padding_m,
                TextAndLayoutHelper.styleText(cancelButton, TextAndLayoutHelper.applyTextResource(themeManager, cancelButton, R.string.profile_edit_cancel).textColor, R.dimen.text_body, 0, 17)
                .getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(cancelButton, R.dimen.padding_m),
                TextAndLayoutHelper.viewDimension(cancelButton, R.dimen.padding_l));
        // These text views act as buttons, so they must be made focusable and clickable explicitly
        // to take D-pad focus and taps.
        cancelButton.setFocusable(true);
        cancelButton.setClickable(true);
        cancelButton.setBackground(themeManager.getOverlaySelector(cancelButton.getContext()));
        cancelButton.setOnClickListener(new DismissClickListener2(dialog, 7));
        // As with the message, the call receives the cancel view and yields the TextView that
        // becomes the delete button.
        TextView deleteButton = TextAndLayoutHelper.addViewAndCreate(buttonRow, cancelButton, context);
        deleteButton.setText(deleteButton.getContext().getString(R.string.profile_edit_delete));
        // Delete text uses the soft error colour rather than a theme colour, marking it as the
        // destructive choice.
        deleteButton.setPadding(TextAndLayoutHelper.styleText(deleteButton, deleteButton.getContext().getColor(R.color.color_error_soft), R.dimen.text_body, 0, 17)
                .getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(deleteButton, R.dimen.padding_m),
                TextAndLayoutHelper.viewDimension(deleteButton, R.dimen.padding_l),
                deleteButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m));
        // Wrap-content size (-2) with a left margin so the delete button keeps a gap from cancel.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(TextAndLayoutHelper.viewDimension(deleteButton, R.dimen.padding_m), 0, 0, 0);
        deleteButton.setLayoutParams(layoutParams);
        deleteButton.setFocusable(true);
        deleteButton.setClickable(true);
        deleteButton.setBackground(themeManager.getSelectorDrawable(deleteButton.getContext()));
        deleteButton.setOnFocusChangeListener(new FocusColorListener(deleteButton, 4));
        // DialogButtonClickListener holds both the dialog and onConfirm; this is the only path to
        // the delete action.
        deleteButton.setOnClickListener(new DialogButtonClickListener(dialog, onConfirm, 5));
        buttonRow.addView(deleteButton);
        createLayout.addView(buttonRow);
        dialog.setContentView(createLayout);
        // Width is 40% of the screen with a 600 px floor, and the screen behind is not dimmed;
        // 1920 px wide gives 768, while 1280 px gives 512, so 600 is used.
        setDialogSizeCleared(dialog, 0.4, 600);
        DialogUtils.showDialog(dialog);
        // Cancel takes focus after the dialog is shown, so an immediate select press cancels
        // instead of deleting.
        cancelButton.requestFocus();
    }

    /**
     * Create or edit form for a series timer rule: a null seriesRule means create, and every field
     * then falls back to defaults from searchPattern and channel. Values live only in the views
     * until save, when SaveSettingsClickListener receives the inputs, toggles, spinner, original
     * rule, channel, resolved channel filter and documentHolder.
     */
    public void showSeriesTimerDialog(SeriesRule seriesRule, String searchPattern, Channel channel, DocumentHolder documentHolder) {
        ThemeProvider themeRegistry = ThemeManager.themeLock;
        Context context = this.context;
        ThemeManager themeManager = themeRegistry.getInstance(context);
        // dp maps an integer to a Number used as a pixel size for the paddings, margins and radii
        // of this dialog and its helpers.
        ActionCallback dp = new ActionCallback(15, this);
        boolean isEdit = seriesRule != null;
        // The form sits in a ScrollView so every section stays reachable when the dialog is
        // shorter than its content.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setPadding(((Number) dp.invoke(20)).intValue(), ((Number) dp.invoke(12)).intValue(),
                ((Number) dp.invoke(20)).intValue(), ((Number) dp.invoke(4)).intValue());
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        scrollView.addView(linearLayout);
        createSectionLabel(this, themeManager, dp, linearLayout, context.getString(R.string.series_timer_name));
        String nameHint = context.getString(R.string.series_timer_name_hint);
        String name;
        // The name falls back to searchPattern when there is no rule or the rule has no name.
        if (seriesRule == null || (name = seriesRule.name) == null) {
            name = searchPattern;
        }
        EditText createInput = createInput(this, themeManager, dp, linearLayout, nameHint, name, 1);
        createSectionLabel(this, themeManager, dp, linearLayout, context.getString(R.string.series_timer_pattern));
        String patternHint = context.getString(R.string.series_timer_pattern_hint);
        String lowerCase;
        // The pattern falls back to searchPattern lowercased with Locale.ROOT, so searchPattern
        // must be non-null whenever the rule supplies no pattern; Locale.ROOT keeps the result
        // independent of the device language.
        if (seriesRule == null || (lowerCase = seriesRule.searchPattern) == null) {
            lowerCase = searchPattern.toLowerCase(Locale.ROOT);
        }
        EditText createInput2 = createInput(this, themeManager, dp, linearLayout, patternHint, lowerCase, 1);
        createSectionLabel(this, themeManager, dp, linearLayout, context.getString(R.string.series_timer_match_mode));
        // Position in this array is the match mode, 0 contains, 1 starts with, 2 exact, because
        // seriesRule.matchMode is used directly as the spinner selection below.
        String[] matchModes = {context.getString(R.string.series_timer_match_contains), context.getString(R.string.series_timer_match_starts), context.getString(R.string.series_timer_match_exact)};
        Spinner spinner = new Spinner(context);
        Context spinnerContext = spinner.getContext();
        List list = CollectionUtils2.toList(matchModes);
        spinner.setAdapter(new PremiumSpinnerAdapter(spinnerContext, list, null, R.color.text_primary));
        spinner.setSelection(seriesRule != null ? seriesRule.matchMode : 0);
        linearLayout.addView(spinner);
        createSectionLabel(this, themeManager, dp, linearLayout, context.getString(R.string.series_timer_channel));
        // Channel filter resolution: the rule's channelName, else the channel's customName, else
        // its name. It stays null when none exists; the label then shows all channels, and the
        // save listener receives the null as is.
        String channelFilter = seriesRule != null ? seriesRule.channelName : null;
        if (channelFilter == null && channel != null) {
            channelFilter = channel.customName;
            if (channelFilter == null) {
                channelFilter = channel.name;
            }
        }
        TextView textView = new TextView(context);
        String str = channelFilter;
        if (str == null) {
            str = textView.getContext().getString(R.string.series_timer_all_channels);
        }
        textView.setText(str);
        textView.setTextColor(themeManager.getCurrentTheme().mutedTextColor);
        textView.setTextSize(2, 13.0f);
        textView.setPadding(((Number) dp.invoke(4)).intValue(), ((Number) dp.invoke(4)).intValue(), 0, 0);
        linearLayout.addView(textView);
        createSectionLabel(this, themeManager, dp, linearLayout, context.getString(R.string.series_timer_days));
        // Seven toggles, where index i pairs a label with bit dayBits[i], that is 1 << i.
        String[] dayLabels = {"Mo", "Di", "Mi", "Do", "Fr", "Sa", "So"};
        int[] dayBits = {1, 2, 4, 8, 16, 32, 64};
        // The default mask 127 sets all seven bits (1+2+4+8+16+32+64), so a new rule starts with
        // every day selected; a rule with matchFlags 31 selects only the first five toggles.
        int matchFlags = seriesRule != null ? seriesRule.matchFlags : 127;
        // Toggle views are collected in the same order as dayBits, so the save listener can pair
        // each view with its bit by index.
        ArrayList arrayList = new ArrayList();
        LinearLayout createLayout = TextAndLayoutHelper.createLayout(context, 0, 16);
        createLayout.setPadding(0, ((Number) dp.invoke(4)).intValue(), 0, 0);
        for (int i = 0; i < 7; i++) {
            TextView dayView = new TextView(context);
            dayView.setText(dayLabels[i]);
            dayView.setGravity(17);
            dayView.setTextSize(2, 12.0f);
            dayView.setTypeface(null, 1);
            dayView.setPadding(0, ((Number) dp.invoke(8)).intValue(), 0, ((Number) dp.invoke(8)).intValue());
            dayView.setFocusable(true);
            dayView.setClickable(true);
            // Zero width with weight 1 splits the row evenly among the seven toggles; every toggle
            // but the first gets a start margin as the gap.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            if (i > 0) {
                layoutParams.setMarginStart(((Number) dp.invoke(4)).intValue());
            }
            dayView.setLayoutParams(layoutParams);
            // The initial state is this day's bit in the mask, and styleToggle records it in the
            // view's tag.
            styleToggle(themeManager, dp, dayView, (dayBits[i] & matchFlags) != 0);
            // SaveListener gets the toggle, theme and dp, the same inputs styleToggle uses to draw
            // it.
            dayView.setOnClickListener(new SaveListener(dayView, themeManager, dp, 10));
            arrayList.add(dayView);
            createLayout.addView(dayView);
        }
        linearLayout.addView(createLayout);
        createSectionLabel(this, themeManager, dp, linearLayout, context.getString(R.string.series_timer_priority));
        // Numeric input (type 2); priority defaults to 50 and, on the next input, max keep to 0
        // for new rules.
        EditText createInput3 = createInput(this, themeManager, dp, linearLayout, "50", String.valueOf(seriesRule != null ? seriesRule.priority : 50), 2);
        createSectionLabel(this, themeManager, dp, linearLayout, context.getString(R.string.series_timer_max_keep));
        EditText createInput4 = createInput(this, themeManager, dp, linearLayout, context.getString(R.string.series_timer_max_keep_hint), String.valueOf(seriesRule != null ? seriesRule.maxKeep : 0), 2);
        String title = isEdit ? context.getString(R.string.series_timer_edit_title) : context.getString(R.string.series_timer_create_title);
        // show() is called inside the builder chain because AlertDialog creates its buttons and
        // content views only when shown, and the styling below depends on them existing.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.ProfessionalDialog).setTitle(title).setView(scrollView)
                .setPositiveButton(context.getString(R.string.series_timer_save),
                new SaveSettingsClickListener(createInput, createInput2, arrayList, dayBits, createInput3, createInput4, seriesRule, channel, channelFilter, spinner, documentHolder))
                .setNegativeButton(context.getString(R.string.series_timer_cancel), null).show();
        // Styling is best effort: any exception leaves the shown dialog with its default look, and
        // the separate try below still installs the key listener.
        try {
            AppSettings appSettings = new AppSettings(context);
            int overlayRounding = appSettings.getOverlayRounding();
            float scaleByPercent = AppSettings.scaleByPercent(context.getResources().getDimension(R.dimen.radius_overlays), overlayRounding);
            // Background alpha uses 60% of the dialog transparency setting after clamping it to
            // 0..100; a setting of 50 passes 30 to alphaFromPercent, and 150 is clamped to 100 and
            // passes 60.
            int alphaFromPercent = AppSettings.alphaFromPercent((int) (MathUtils2.clamp(appSettings.getDialogTransparency(), 0, 100) * 0.6f));
            int baseColor = themeManager.getCurrentTheme().selectedColor;
            // Keeps the red, green and blue of the theme's selected colour and replaces only its
            // alpha.
            int argb = Color.argb(alphaFromPercent, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
            ViewGroup viewGroup = (ViewGroup) dialog.findViewById(android.R.id.content);
            // The first child of the content frame gets the rounded, bordered rectangle; nothing
            // is drawn if the frame is missing or empty.
            if (viewGroup != null && viewGroup.getChildCount() > 0) {
                View childAt = viewGroup.getChildAt(0);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(0);
                gradientDrawable.setColor(argb);
                gradientDrawable.setCornerRadius(scaleByPercent);
                gradientDrawable.setStroke(context.getResources().getDimensionPixelSize(R.dimen.stroke_overlays), themeManager.getCurrentTheme().borderColor);
                childAt.setBackground(gradientDrawable);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the rounded corners of the content drawable
                // show instead of the default dialog frame.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            // Button -1 is the positive (save) button and -2 the negative (cancel) one.
            TextView button = dialog.getButton(-1);
            if (button != null) {
                button.setTextColor(themeManager.getCurrentTheme().accentColor);
            }
            TextView button2 = dialog.getButton(-2);
            if (button2 != null) {
                button2.setTextColor(themeManager.getCurrentTheme().mutedTextColor);
            }
            // The platform title view has no public id, so it is looked up by name; 0 means not
            // found, and the title then keeps its default colour.
            int identifier = context.getResources().getIdentifier("alertTitle", "id", "android");
            if (identifier != 0) {
                TextView titleView = (TextView) dialog.findViewById(identifier);
                if (titleView != null) {
                    titleView.setTextColor(themeManager.getCurrentTheme().accentColor);
                }
            }
        } catch (Exception e) {
        }
        try {
            Button button3 = dialog.getButton(-1);
            // This runs in its own try, so a styling failure above cannot stop the key listener,
            // which receives the save button, from being set.
            dialog.setOnKeyListener(new DismissOnBackKeyListener(button3, 1));
        } catch (Exception e) {
        }
    }

    /**
     * Reads the height from the theme's actionBarStyle, 0 when it is unset; when the embed-tabs
     * boolean is false, the value is capped at the stacked maximum height. The TypedArray is
     * recycled before returning and must not be read after that.
     */
    public int getActionBarHeight() {
        int[] attrs = R.styleable.ActionBar;
        Context context = this.context;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, attrs, R.attr.actionBarStyle, 0);
        int layoutDimension = obtainStyledAttributes.getLayoutDimension(R.styleable.ActionBar_height, 0);
        Resources resources = context.getResources();
        if (!this.context.getResources().getBoolean(R.bool.abc_action_bar_embed_tabs)) {
            layoutDimension = Math.min(layoutDimension, resources.getDimensionPixelSize(R.dimen.abc_action_bar_stacked_max_height));
        }
        obtainStyledAttributes.recycle();
        return layoutDimension;
    }

    /**
     * Buckets the current configuration into classes 2 to 5 by dp sizes: 5 when the smallest width
     * or the width exceeds 600 dp, 4 for widths of at least 500 dp or for screens wider than 480
     * dp and taller than 640 dp, otherwise 3 from 360 dp wide and 2 below that.
     */
    public int getScreenSizeClass() {
        Configuration configuration = this.context.getResources().getConfiguration();
        int screenWidthDp = configuration.screenWidthDp;
        int screenHeightDp = configuration.screenHeightDp;
        // Trace: 411 x 731 dp with smallest width 411 passes here and below, and 411 >= 360 gives
        // 3; 320 x 568 gives 2; 490 x 800 fails the next test (490 > 480 and 800 > 640) and gives
        // 4; a tablet with smallest width 800 gives 5.
        if (configuration.smallestScreenWidthDp <= 600 && screenWidthDp <= 600
                && (screenWidthDp <= 960 || screenHeightDp <= 720) && (screenWidthDp <= 720 || screenHeightDp <= 960)) {
            if (screenWidthDp < 500 && (screenWidthDp <= 640 || screenHeightDp <= 480)
                    && (screenWidthDp <= 480 || screenHeightDp <= 640)) {
                if (screenWidthDp >= 360) {
                    return 3;
                }
                return 2;
            }
            return 4;
        }
        return 5;
    }

    /**
     * Leaves context null; create(Context) uses this constructor and then fills the field in.
     */
    public DialogFactory() {
    }

    /**
     * Builds one full-width (-1) action row as a focusable text button and returns it without
     * adding it to a parent, so the caller places it. isDestructive switches the text to the soft
     * error colour and the background to the selector drawable instead of the overlay selector,
     * and it is also passed to the focus handler. Clicks go through ActionClickListener4 with
     * thunkSupplier.
     */
    public static final TextView createActionButton(DialogFactory dialogFactory, ThemeManager themeManager, String str, boolean isDestructive, ThunkSupplier thunkSupplier) {
        TextView textView = new TextView(dialogFactory.context);
        textView.setText(str);
        textView.setPadding(TextAndLayoutHelper.styleText(textView, isDestructive ? textView.getContext().getColor(R.color.color_error_soft) : themeManager.getCurrentTheme().textColor,
                R.dimen.text_body, 0, 17).getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(textView, R.dimen.padding_m),
                TextAndLayoutHelper.viewDimension(textView, R.dimen.padding_l),
                textView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, TextAndLayoutHelper.viewDimension(textView, R.dimen.padding_xs), 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setFocusable(true);
        textView.setClickable(true);
        // The background uses the ThemeManager for the view's own context, while the text colour
        // above uses the themeManager passed in.
        ThemeManager viewThemeManager = ThemeManager.themeLock.getInstance(textView.getContext());
        Context context = textView.getContext();
        textView.setBackground(isDestructive ? viewThemeManager.getSelectorDrawable(context) : viewThemeManager.getOverlaySelector(context));
        textView.setOnFocusChangeListener(new FocusChangeHandler(0, textView, themeManager, isDestructive));
        textView.setOnClickListener(new ActionClickListener4(thunkSupplier, 1));
        return textView;
    }

    /**
     * Appends a small (10 sp) bold heading to linearLayout, with dp(6) of padding above and dp(1)
     * below.
     */
    public static final void createSectionLabel(DialogFactory dialogFactory, ThemeManager themeManager, ActionCallback actionCallback, LinearLayout linearLayout, String str) {
        TextView textView = new TextView(dialogFactory.context);
        textView.setText(str);
        textView.setTextColor(themeManager.getCurrentTheme().textColor);
        textView.setTextSize(2, 10.0f);
        textView.setTypeface(null, 1);
        textView.setPadding(0, ((Number) actionCallback.invoke(6)).intValue(), 0, ((Number) actionCallback.invoke(1)).intValue());
        linearLayout.addView(textView);
    }

    /**
     * Appends a themed EditText to linearLayout and returns it so the caller can read its value
     * later; inputType is a raw InputType value, 1 for text and 2 for numbers in this file.
     */
    public static final EditText createInput(DialogFactory dialogFactory, ThemeManager themeManager, ActionCallback actionCallback, LinearLayout linearLayout, String hint, String text, int inputType) {
        EditText editText = new EditText(dialogFactory.context);
        editText.setHint(hint);
        editText.setText(text);
        editText.setInputType(inputType);
        editText.setTextColor(themeManager.getCurrentTheme().textColor);
        editText.setHintTextColor(themeManager.getCurrentTheme().hintColor);
        editText.setTextSize(2, 12.0f);
        editText.setBackgroundColor(themeManager.getCurrentTheme().surfaceColor);
        editText.setPadding(((Number) actionCallback.invoke(8)).intValue(), ((Number) actionCallback.invoke(5)).intValue(),
                ((Number) actionCallback.invoke(8)).intValue(), ((Number) actionCallback.invoke(5)).intValue());
        linearLayout.addView(editText);
        // styleInput replaces the flat surface colour set above with focus-aware drawables and
        // takes over the focus listener, so it must run after the background is set or that
        // background would stay.
        styleInput(editText);
        return editText;
    }

    /**
     * Focus feedback of a dialog input: it keeps its surface colour and, while focused, gets a
     * 2 px stroke in the theme's accent colour.
     */
    public static void styleInput(EditText editText) {
        ThemeColors colors = ThemeManager.themeLock.getInstance(editText.getContext()).getCurrentTheme();
        final GradientDrawable normal = new GradientDrawable();
        normal.setColor(colors.surfaceColor);
        final GradientDrawable focused = new GradientDrawable();
        focused.setColor(colors.surfaceColor);
        focused.setStroke(2, colors.accentColor);
        // The starting drawable follows the current focus, since the listener below only runs on
        // later changes.
        editText.setBackground(editText.hasFocus() ? focused : normal);
        // Setting this listener replaces any focus listener set on the view earlier.
        editText.setOnFocusChangeListener((view, hasFocus) -> view.setBackground(hasFocus ? focused : normal));
    }

    /**
     * Sizes the window to fraction d of the display width in pixels, with minWidth as a floor,
     * wraps the content height (-2) and centres it (17). The transparent background lets the
     * content view draw its own shape, and flag 2 dims the screen behind at 0.7. Example: 1280 px
     * at 0.45 gives 576, which is raised to a floor of 650. Nothing happens when the dialog has no
     * window.
     */
    public static void setDialogSize(Dialog dialog, double d, int minWidth) {
        Window window = dialog.getWindow();
        if (window != null) {
            int width = (int) (window.getContext().getResources().getDisplayMetrics().widthPixels * d);
            window.setLayout(width >= minWidth ? width : minWidth, -2);
            window.setGravity(17);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.addFlags(2);
            window.setDimAmount(0.7f);
        }
    }

    /**
     * Same sizing as setDialogSize, but it clears the dim-behind flag so the screen behind stays
     * undimmed.
     */
    public static void setDialogSizeCleared(Dialog dialog, double d, int minWidth) {
        Window window = dialog.getWindow();
        if (window != null) {
            int width = (int) (window.getContext().getResources().getDisplayMetrics().widthPixels * d);
            window.setLayout(width >= minWidth ? width : minWidth, -2);
            window.setGravity(17);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.clearFlags(2);
        }
    }

    /**
     * Draws a toggle for the given state and records that state as a Boolean tag on the view.
     * Selected means an accent fill; unselected means a surface fill with a dp(1) border. The text
     * colour switches between selectedColor and mutedTextColor. A new drawable is made on each
     * call, so toggles never share one.
     */
    public static final void styleToggle(ThemeManager themeManager, ActionCallback actionCallback, TextView textView, boolean selected) {
        textView.setTag(Boolean.valueOf(selected));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(((Number) actionCallback.invoke(6)).intValue());
        if (selected) {
            gradientDrawable.setColor(themeManager.getCurrentTheme().accentColor);
        } else {
            gradientDrawable.setColor(themeManager.getCurrentTheme().surfaceColor);
            gradientDrawable.setStroke(((Number) actionCallback.invoke(Integer.valueOf(1))).intValue(), themeManager.getCurrentTheme().borderColor);
        }
        textView.setBackground(gradientDrawable);
        textView.setTextColor(selected ? themeManager.getCurrentTheme().selectedColor : themeManager.getCurrentTheme().mutedTextColor);
    }

    /**
     * Builds through the no-arg constructor and then sets context, which every builder needs.
     */
    public static DialogFactory create(Context context) {
        DialogFactory dialogFactory = new DialogFactory();
        dialogFactory.context = context;
        return dialogFactory;
    }

    /**
     * Generic two-button message dialog: confirm runs onConfirm through DialogButtonClickListener,
     * while cancel gets the same listener type with a null action. A null confirmText or
     * cancelText falls back to the platform OK or Cancel string.
     */
    public static void showMessageDialog(DialogFactory dialogFactory, String title, String message, String confirmText, String cancelText, ThunkSupplier onConfirm) {
        ThemeProvider themeRegistry = ThemeManager.themeLock;
        Context context = dialogFactory.context;
        ThemeManager themeManager = themeRegistry.getInstance(context);
        Dialog dialog = TextAndLayoutHelper.createDialog(context, 1);
        LinearLayout createLayout = TextAndLayoutHelper.createLayout(context, 1, 1);
        createLayout.setPadding(TextAndLayoutHelper.layoutDimension(createLayout, R.dimen.padding_lg), TextAndLayoutHelper.layoutDimension(createLayout, R.dimen.padding_md),
                TextAndLayoutHelper.layoutDimension(createLayout, R.dimen.padding_lg),
                createLayout.getContext().getResources().getDimensionPixelSize(R.dimen.padding_md));
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Opaque black fill (0xFF000000) with a 32 px radius and a 2 px border in the theme's
        // border colour, whatever the theme's surface colour is.
        gradientDrawable.setColor(-16777216);
        gradientDrawable.setCornerRadius(32.0f);
        gradientDrawable.setStroke(2, themeManager.getCurrentTheme().borderColor);
        createLayout.setBackground(gradientDrawable);
        TextView textView = new TextView(context);
        textView.setText(title);
        TextAndLayoutHelper.styleTextSize(textView, themeManager.getCurrentTheme().accentColor, R.dimen.text_title_s, 0);
        Typeface boldTypeface = Typeface.DEFAULT_BOLD;
        textView.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(textView, boldTypeface, 17, R.dimen.spacing_xs));
        createLayout.addView(textView);
        TextView textView2 = new TextView(context);
        textView2.setText(message);
        textView2.setPadding(0, 0, 0,
                TextAndLayoutHelper.styleText(textView2, themeManager.getCurrentTheme().mutedTextColor, R.dimen.text_body, 0, 17).getDimensionPixelSize(R.dimen.spacing_md));
        createLayout.addView(textView2);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(17);
        // Both buttons share this padding, so they get the same insets.
        int horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.padding_md);
        int verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.padding_xs);
        TextView textView3 = new TextView(context);
        textView3.setText(confirmText == null ? textView3.getContext().getString(android.R.string.ok) : confirmText);
        textView3.setTextColor(themeManager.getCurrentTheme().textColor);
        textView3.setTextSize(0, textView3.getContext().getResources().getDimension(R.dimen.text_body_s));
        textView3.setTypeface(boldTypeface);
        textView3.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        textView3.setFocusable(true);
        textView3.setClickable(true);
        textView3.setBackground(themeManager.getOverlaySelector(textView3.getContext()));
        textView3.setOnClickListener(new DialogButtonClickListener(dialog, onConfirm, 9));
        linearLayout.addView(textView3);
        Space space = new Space(context);
        // Fixed 24 px gap between the two buttons.
        space.setLayoutParams(new LinearLayout.LayoutParams(24, 1));
        linearLayout.addView(space);
        TextView textView4 = new TextView(context);
        textView4.setText(cancelText == null ? textView4.getContext().getString(android.R.string.cancel) : cancelText);
        TextAndLayoutHelper.styleTextSize(textView4, themeManager.getCurrentTheme().mutedTextColor, R.dimen.text_body_s, 0);
        textView4.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        textView4.setFocusable(true);
        textView4.setClickable(true);
        textView4.setBackground(themeManager.getOverlaySelector(textView4.getContext()));
        textView4.setOnClickListener(new DialogButtonClickListener(dialog, null, 10));
        linearLayout.addView(textView4);
        createLayout.addView(linearLayout);
        dialog.setContentView(createLayout);
        // 45% of the screen width with a 650 px floor and the screen behind dimmed; 1920 px wide
        // gives 864.
        setDialogSize(dialog, 0.45, 650);
        DialogUtils.showDialog(dialog);
        // Cancel takes initial focus, so an immediate select press does not confirm.
        textView4.requestFocus();
    }
}
