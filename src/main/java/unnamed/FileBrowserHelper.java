package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drasatix.player.R;
import com.drasatix.player.database.AppDatabase;

import java.net.URLDecoder;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Locale;

public final class FileBrowserHelper {
    public final Context context;
    public final AppDatabase database;
    public final AppSettings repository;
    public final PlaylistSyncManager themeProvider;

    public FileBrowserHelper(final Context context, final AppDatabase database, final AppSettings repository, final PlaylistSyncManager themeProvider) {
        this.context = context;
        this.database = database;
        this.repository = repository;
        this.themeProvider = themeProvider;
    }

    public static final Context access$getContext$p(final FileBrowserHelper fileBrowserHelper) {
        return fileBrowserHelper.context;
    }

    /** Imports backup content (see BackupImportTask) on the IO dispatcher. */
    public final Object handleSelection(final String backupTokensInternal, final kotlin.jvm.functions.Function1 onSuccess, final kotlin.coroutines.Continuation continuation) {
        return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(),
                (scope, c) -> new BackupImportTask(this, backupTokensInternal, onSuccess).run((kotlin.coroutines.Continuation) c), continuation);
    }

    /** Builds the backup JSON (see buildBackupJson) on the IO dispatcher. */
    public final Object refreshFileList(final kotlin.coroutines.Continuation continuation) {
        return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(),
                (scope, c) -> BackupExportContinuationKt.buildBackupJson(this, (kotlin.coroutines.Continuation) c), continuation);
    }

    public static final void showFileListDialog(final FileBrowserHelper fileBrowserHelper, final String s, final ArrayList list, final ValueFunction descriptorState) {
        fileBrowserHelper.getClass();
        final Context context = fileBrowserHelper.context;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(1);
        final int n = (int)context.getResources().getDimension(com.drasatix.player.R.dimen.padding_medium);
        final LinearLayout layout = TextAndLayoutHelper.createLayout(context, 1, 1);
        layout.setPadding(n, n, n, n);
        final GradientDrawable background = new GradientDrawable();
        background.setColor(-16777216);
        background.setCornerRadius(32.0f);
        background.setStroke(2, layout.getContext().getColor(com.drasatix.player.R.color.stroke_divider));
        layout.setBackground(background);
        final TextView textView = new TextView(context);
        textView.setText(s.toUpperCase(Locale.ROOT));
        TextAndLayoutHelper.styleTextSize(textView, ThemeManager.themeLock.getInstance(textView.getContext()).getCurrentTheme().textColor, com.drasatix.player.R.dimen.text_size_title, 0);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(17);
        textView.setPadding(0, 0, 0, (int)textView.getContext().getResources().getDimension(com.drasatix.player.R.dimen.padding_small));
        layout.addView(textView);
        final ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
        scrollView.setFocusable(false);
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        final TextView textView2 = new TextView(context);
        textView2.setText(textView2.getContext().getString(R.string.abbrechen));
        textView2.setTextColor(textView2.getContext().getColor(com.drasatix.player.R.color.color_error_soft));
        textView2.setTextSize(0, textView2.getContext().getResources().getDimension(com.drasatix.player.R.dimen.text_size_normal));
        textView2.setPadding(0, (int)textView2.getContext().getResources().getDimension(com.drasatix.player.R.dimen.padding_medium), 0, 0);
        textView2.setGravity(17);
        textView2.setFocusable(true);
        textView2.setClickable(true);
        textView2.setBackground(ThemeManager.themeLock.getInstance(textView2.getContext()).getSelectorDrawable(textView2.getContext()));
        textView2.setOnFocusChangeListener(new FocusColorListener(textView2, 0));
        textView2.setOnClickListener(new DismissClickListener2(dialog, 0));
        int index = 0;
        for (final Object item : list) {
            final int nextIndex = index + 1;
            if (index < 0) {
                ListUtils.throwIndexOverflow();
                throw null;
            }
            final String obj = (String) item;
            final TextView textView3 = new TextView(context);
            String s3;
            if (kotlin.text.StringsKt.endsWith(obj, ".vbk", true)) {
                s3 = "\ud83d\udd10";
            }
            else if (kotlin.text.StringsKt.endsWith(obj, ".json", true)) {
                s3 = "\ud83d\udcbe";
            }
            else {
                s3 = "\ud83d\udcc4";
            }
            textView3.setText(s3 + " " + obj);
            textView3.setTextColor(textView3.getContext().getColor(com.drasatix.player.R.color.text_primary));
            textView3.setTextSize(0, textView3.getContext().getResources().getDimension(com.drasatix.player.R.dimen.text_size_normal));
            final int n2 = (int)textView3.getContext().getResources().getDimension(com.drasatix.player.R.dimen.padding_medium);
            final int n3 = (int)textView3.getContext().getResources().getDimension(com.drasatix.player.R.dimen.padding_small);
            textView3.setPadding(n2, n3, n2, n3);
            textView3.setFocusable(true);
            textView3.setClickable(true);
            textView3.setBackground(ThemeManager.themeLock.getInstance(textView3.getContext()).getSelectorDrawable(textView3.getContext()));
            textView3.setOnKeyListener(new FocusKeyListener3(index, list, textView2, 0));
            textView3.setOnFocusChangeListener(new FocusBackgroundListener2(0));
            textView3.setOnClickListener(new ItemClickListener(dialog, descriptorState, index));
            linearLayout.addView(textView3);
            final View view = new View(context);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 1);
            layoutParams.setMargins(16, 0, 16, 0);
            view.setLayoutParams(layoutParams);
            view.setBackgroundColor(view.getContext().getColor(com.drasatix.player.R.color.stroke_divider));
            linearLayout.addView(view);
            index = nextIndex;
        }
        scrollView.addView(linearLayout);
        layout.addView(scrollView);
        layout.addView(textView2);
        dialog.setContentView(layout);
        final Window window = dialog.getWindow();
        if (window != null) {
            int widthPixels = (int)(window.getContext().getResources().getDisplayMetrics().widthPixels * 0.7);
            if (widthPixels < 600) {
                widthPixels = 600;
            }
            window.setLayout(widthPixels, (int)(window.getContext().getResources().getDisplayMetrics().heightPixels * 0.8));
            window.setGravity(17);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.addFlags(2);
            window.setDimAmount(0.7f);
        }
        DialogUtils.show(dialog);
    }

    public static final String stripCredentials(final FileBrowserHelper fileBrowserHelper, final String s) {
        fileBrowserHelper.getClass();
        if (s == null) {
            return "null";
        }
        return new RegexPattern("(smb|https?|webdav|davs)://[^/@\\s]*@", 0).replace(s, new ResultMapper(2));
    }

    public static final AppDatabase access$getDatabase$p(final FileBrowserHelper fileBrowserHelper) {
        return fileBrowserHelper.database;
    }

    public static final String sanitizeRelativePath(final FileBrowserHelper fileBrowserHelper, String s) {
        fileBrowserHelper.getClass();
        if (StringUtils2.containsChar(s, '\u0000')) {
            return null;
        }
        try {
            s = URLDecoder.decode(s, "UTF-8");
        }
        catch (Exception ex) {
            return null;
        }
        if (StringUtils2.containsChar(s, '\u0000')) {
            return null;
        }
        final String string = StringUtils2.trim(StringUtils2.trimChar(s.replace('\\', '/'), '/')).toString();
        if (string.length() == 0) {
            return "";
        }
        final Iterable set = StringUtils2.splitByChars(string, new char[] { '/' }, 0, 6);
        final ArrayList<String> collection = new ArrayList<String>();
        for (final Object next : set) {
            if (!StringUtils2.isBlank((String)next)) {
                collection.add((String)next);
            }
        }
        // Reserved device names are rejected as path segments
        final java.util.Set<Object> cho = CollectionUtils2.setOf(new String[] { "CON", "PRN", "AUX", "NUL" });
        for (final String obj2 : collection) {
            if (!StringUtils.areEqual(obj2, ".")) {
                if (!StringUtils.areEqual(obj2, "..")) {
                    if (!cho.contains(obj2.toUpperCase(Locale.ROOT))) {
                        if (!kotlin.text.StringsKt.startsWith(obj2, ".", false)) {
                            for (int i = 0; i < obj2.length(); ++i) {
                                if (obj2.charAt(i) < ' ') {
                                    return null;
                                }
                            }
                            continue;
                        }
                    }
                }
            }
            return null;
        }
        final String let = CollectionUtils3.joinToString(collection, "/", null, null, null, 62);
        try {
            s = Paths.get(let).normalize().toString().replace('\\', '/');
            if (kotlin.text.StringsKt.startsWith(s, "..", false) || StringUtils2.containsText(s, "/../", false)) {
                return null;
            }
            if (kotlin.text.StringsKt.startsWith(s, "/", false)) {
                return null;
            }
        }
        catch (Exception ex) {
            return null;
        }
        if (let.length() != 0) {
            return let + "/";
        }
        return "";
    }

    /** Shows why a restore failed (an ErrorResult's message or a RejectedReason's reason); main thread. */
    public final void reportFailure(final Object result) {
        String reason = result instanceof ErrorResult ? ((ErrorResult) result).message
                : result instanceof RejectedReason ? ((RejectedReason) result).reason : String.valueOf(result);
        ToastUtils.showToast(context, context.getString(R.string.backup_restore_failed, reason));
    }

    public static final void access$checkInstance(final FileBrowserHelper fileBrowserHelper) {
        fileBrowserHelper.getClass();
    }

    /** Same as stripCredentials(this, message): user:password@ parts of URLs in message are masked. */
    public final String stripCredentials(final String message) {
        return stripCredentials(this, message);
    }

    /** Same as sanitizeRelativePath(this, path): null for unsafe paths. */
    public final String sanitizeRelativePath(final String path) {
        return sanitizeRelativePath(this, path);
    }
}
