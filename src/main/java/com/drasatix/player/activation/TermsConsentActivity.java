/*
 * Shows the terms screen until the user accepts the current TERMS_VERSION, then hands over to a
 * target activity. onCreate first reads the stored accepted version. If it is current, onCreate
 * forwards at once through openTargetActivity. Otherwise it themes the views and wires the accept
 * and decline buttons. It also registers a deferred check and a scroll listener, which share one
 * BooleanRef with the accept button and the scroll hint. isScrolledToBottom supplies the
 * end-of-text test, and Back closes the app rather than skipping the screen.
 */
package com.drasatix.player.activation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import unnamed.AppSettings;
import unnamed.ClickAction;
import unnamed.CommonUtils;
import unnamed.DeferredRunnable;
import unnamed.DispatchRunnable;
import unnamed.LogFormatter;
import unnamed.LogUtils;
import kotlin.jvm.internal.Ref.BooleanRef;
import unnamed.SaveListener;
import unnamed.ScrollChangeListener;
import unnamed.StringUtils2;
import unnamed.SupportLogger;
import unnamed.ThemeManager;

public final class TermsConsentActivity extends AppCompatActivity {

    public static final int defaultCode = 0;

    /** Current version of the terms; a lower accepted version shows them again. */
    public static final int TERMS_VERSION = 1;

    // Gilt als "unten angekommen", wenn weniger als 2dp Restabstand bleiben.
    public static final boolean isScrolledToBottom(ScrollView scrollView, TermsConsentActivity activity) {
        View child = scrollView.getChildAt(0);
        // With no content child there is nothing to read, so the text counts as fully scrolled.
        if (child == null) return true;
        // Remaining distance below the viewport: child bottom 2000, view height 800 and scrollY
        // 1196 give 4, which passes at density 2.0 (limit 4) but not at 1.0 (limit 2).
        int diff = child.getBottom() - scrollView.getHeight() - scrollView.getScrollY();
        float density = activity.getResources().getDisplayMetrics().density;
        // The int cast truncates, so density 1.75 gives a 3-pixel limit.
        return diff <= (int) (2 * density);
    }

    public final void openTargetActivity() {
        String stringExtra = getIntent().getStringExtra("terms_target_class");

        // Standard-Fallback ist MainActivity. Ist das Extra leer oder die Klasse
        // nicht aufloesbar, bleibt es bei MainActivity statt zu crashen.
        Class target = MainActivity.class;
        if (stringExtra != null) {
            try {
                if (!StringUtils2.isBlank(stringExtra)) {
                    target = Class.forName(stringExtra);
                }
            } catch (Throwable e) {
                if (SupportLogger.isActive())
                    LogFormatter.logConcat("[Terms] Ziel-Klasse '", stringExtra, "' nicht aufloesbar - Fallback MainActivity", 'W', "DASH_DEBUG_SETTINGS");
            }
        }

        Intent flags = new Intent(this, target);
        // NEW_TASK with CLEAR_TASK starts the target as the root of a fresh task, so Back from it
        // can't return to this screen.
        flags.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(flags);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public final void onBackPressed() {
        if (SupportLogger.isActive())
            SupportLogger.log('D', "DASH_DEBUG_SETTINGS", "[Terms] Back gedrueckt - wie Ablehnen behandelt, App wird beendet");
        finishAffinity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_consent);

        AppSettings settings = new AppSettings(this);

        // A missing key reads as 0, meaning never accepted. Returning right after forwarding keeps
        // the buttons and listeners from being wired on an activity that is already finishing.
        if (settings.prefs.getInt("terms_accepted_version", 0) >= TERMS_VERSION) {
            openTargetActivity();
            return;
        }

        Button btnAccept = (Button) findViewById(R.id.btn_terms_accept);
        Button btnDecline = (Button) findViewById(R.id.btn_terms_decline);
        TextView tvTitle = (TextView) findViewById(R.id.tv_terms_title);
        TextView tvBody = (TextView) findViewById(R.id.tv_terms_body);
        TextView tvScrollHint = (TextView) findViewById(R.id.tv_terms_scroll_hint);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_terms);
        View rootView = findViewById(R.id.terms_root);

        // Theme failures are caught so the screen still appears with the layout's own colours.
        try {
            ThemeManager instance = new ThemeManager(this);
            rootView.setBackgroundColor(instance.getCurrentTheme().background);
            tvTitle.setTextColor(instance.getCurrentTheme().textPrimary);
            tvBody.setTextColor(instance.getCurrentTheme().textSecondary);
            tvScrollHint.setTextColor(instance.getCurrentTheme().accent);
            CommonUtils.applyTheme(rootView);
        } catch (Throwable e) {
            if (SupportLogger.isActive())
                LogUtils.registerAlias("[Terms] Theming fehlgeschlagen - Fallback Default: ", e.getMessage(), 'W', "DASH_DEBUG_SETTINGS");
        }

        btnAccept.setOnClickListener(new SaveListener(btnAccept, settings, this, 12));
        btnDecline.setOnClickListener(new ClickAction(11, this));

        // One mutable flag shared by the posted runnable and the scroll listener, so both read and
        // update the same state.
        BooleanRef flag = new BooleanRef();
        // Posting defers the first check until after layout, when the scroll view and its child
        // have real heights.
        scrollView.post(new DeferredRunnable(scrollView, this, flag, btnAccept, tvScrollHint, 2));

        ViewTreeObserver observer = scrollView.getViewTreeObserver();
        observer.addOnScrollChangedListener(new ScrollChangeListener(flag, scrollView, this, btnAccept, tvScrollHint));
        scrollView.post(new DispatchRunnable(16, scrollView));
    }
}
