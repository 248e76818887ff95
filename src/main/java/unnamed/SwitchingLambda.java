/*
 * Deferred action whose invoke runs one of many unrelated UI or background steps chosen by kind.
 * first, second and third hold that kind's inputs without static types and are cast inside each
 * branch. The branches build and show a profile-switch dialog, open reorder, rename or reset
 * dialogs for a channel group, or start profile deletion in a coroutine. Others cancel a recording
 * task, log a remote restore, post a switch update, or dismiss a dialog and pass on a value. Every
 * branch returns UnitValue.INSTANCE, and kind 0 and values above 10 take the default branch.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;

import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SwitchingLambda implements ThunkSupplier {
    /**
     * Each kind expects particular runtime types in first, second and third; a mismatch fails with
     * ClassCastException when invoke casts.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public SwitchingLambda(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Builds the profile-switch dialog with a title and message, a scrollable list with
            // one clickable row per playlist entry in second, and a cancel button. third is the
            // channel handed to every row's listener.
            case 1:
                ChannelActionDialog channelActionDialog = (ChannelActionDialog) this.first;
                EpgLoader epgLoader = channelActionDialog.dispatcher;
                ChannelItem channelItem = (ChannelItem) this.third;
                ChannelSelectListener channelSelectListener = new ChannelSelectListener(channelActionDialog, channelItem, 0);
                DialogFactory dialogFactory = (DialogFactory) epgLoader.bottomRightCornerSize;
                ThemeManager with = ThemeManager.themeLock.getInstance(dialogFactory.context);
                Dialog createDialog = LogFormatter.createDialog(dialogFactory.context, 1);
                LinearLayout createLayout = LogFormatter.createLayout(dialogFactory.context, 1, 1);
                LogUtils.setPaddingFromResource(createLayout, R.dimen.padding_m, LogFormatter.layoutDimension(createLayout, R.dimen.padding_xl), LogFormatter.layoutDimension(createLayout, R.dimen.padding_m), LogFormatter.layoutDimension(createLayout, R.dimen.padding_xl));
                createLayout.setBackgroundResource(R.drawable.rounded_overlay_bg);
                TextView textView = new TextView(dialogFactory.context);
                TextAndLayoutHelper.styleTextSize(textView, TextAndLayoutHelper.applyTextResource(with, textView, R.string.switch_profile).accent, R.dimen.text_title_s, 0);
                textView.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(textView, Typeface.DEFAULT_BOLD, 17, R.dimen.padding_xs));
                TextView addViewAndCreate = TextAndLayoutHelper.addViewAndCreate(createLayout, textView, dialogFactory.context);
                addViewAndCreate.setPadding(0, 0, 0, TextAndLayoutHelper.styleText(addViewAndCreate, TextAndLayoutHelper.applyTextResource(with, addViewAndCreate, R.string.switch_profile_msg).textPrimary, R.dimen.text_body, 0, 17).getDimensionPixelSize(R.dimen.padding_l));
                createLayout.addView(addViewAndCreate);
                ScrollView scrollView = new ScrollView(dialogFactory.context);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and weight 1 lets the scroll view
                // take the height left over by the title, message and cancel button.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.weight = 1.0f;
                scrollView.setLayoutParams(layoutParams);
                LinearLayout linearLayout = new LinearLayout(dialogFactory.context);
                linearLayout.setOrientation(1);
                for (PlaylistEntity playlistEntity : (Iterable<PlaylistEntity>) this.second) {
                    TextView textView2 = new TextView(dialogFactory.context);
                    String str = playlistEntity.username;
                    // Rows without a username show a type label instead: an entry named Home with
                    // type 2 reads "Home  —  (MAC)", and any other type reads "Home  —  (User)".
                    if (str == null) {
                        str = playlistEntity.type == 2 ? "MAC" : "User";
                    }
                    textView2.setText(LogFormatter.concat(new StringBuilder(), playlistEntity.name, "  —  (", str, ")"));
                    textView2.setTextColor(textView2.getContext().getColor(R.color.text_primary));
                    textView2.setTextSize(0, textView2.getContext().getResources().getDimension(R.dimen.text_body_l));
                    TextAndLayoutHelper.setPaddingWithDimension(textView2, R.dimen.padding_l, textView2.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l), LogFormatter.viewDimension(textView2, R.dimen.padding_l), LogFormatter.viewDimension(textView2, R.dimen.padding_l));
                    textView2.setFocusable(true);
                    textView2.setClickable(true);
                    textView2.setBackground(ThemeManager.themeLock.getInstance(textView2.getContext()).getOverlaySelector(textView2.getContext()));
                    // A click on a row goes through SaveListener with the dialog, the shared
                    // channel listener and this entry.
                    textView2.setOnClickListener(new SaveListener(createDialog, channelSelectListener, playlistEntity, 2));
                    linearLayout.addView(textView2);
                }
                scrollView.addView(linearLayout);
                createLayout.addView(scrollView);
                TextView textView3 = new TextView(dialogFactory.context);
                textView3.setText(textView3.getContext().getString(R.string.abbrechen));
                textView3.setTextColor(textView3.getContext().getColor(R.color.color_error_soft));
                textView3.setTextSize(0, textView3.getContext().getResources().getDimension(R.dimen.text_body));
                TextAndLayoutHelper.setPaddingWithDimension(textView3, R.dimen.padding_m, textView3.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l), LogFormatter.viewDimension(textView3, R.dimen.padding_l), LogFormatter.viewDimension(textView3, R.dimen.padding_l));
                textView3.setGravity(17);
                textView3.setFocusable(true);
                textView3.setClickable(true);
                textView3.setBackground(ThemeManager.themeLock.getInstance(textView3.getContext()).getSelectorDrawable(textView3.getContext()));
                ViewGroup.MarginLayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams2.setMargins(0, LogFormatter.viewDimension(textView3, R.dimen.padding_m), 0, 0);
                textView3.setLayoutParams(layoutParams2);
                // The cancel button only dismisses the dialog.
                textView3.setOnClickListener(new DismissClickListener2(createDialog, 8));
                createLayout.addView(textView3);
                createDialog.setContentView(createLayout);
                DialogFactory.setDialogSizeCleared(createDialog, 0.45d, 600);
                DialogUtils.showCentered(createDialog);
                return UnitValue.INSTANCE;
            // Collects the names of the activity's visible channels in order and opens the reorder
            // dialog titled with the group name in upper case. Locale.ROOT keeps the casing
            // independent of the device language, so "istanbul" becomes "ISTANBUL" even under a
            // Turkish locale.
            case 2:
                ChannelActionDialog channelActionDialog2 = (ChannelActionDialog) this.first;
                Iterable iterable = channelActionDialog2.activity.visibleChannels;
                ArrayList list = new ArrayList<>(IterableUtils2.sizeOrDefault(iterable, 10));
                for (ChannelItem channelItem2 : (Iterable<ChannelItem>) iterable) {
                    list.add(channelItem2.channel.name);
                }
                String groupName = (String) this.second;
                channelActionDialog2.dispatcher.showReorderDialog(groupName.toUpperCase(Locale.ROOT), list, new MultiActionCallback2(channelActionDialog2, (String) this.third, groupName, 1));
                return UnitValue.INSTANCE;
            case 3: {
                AppDependencies appDependencies = (AppDependencies) this.first;
                String customGroupName = appDependencies.streams.getCustomGroupName((String) this.second, (String) this.third);
                // With no custom name stored for this group, the dialog opens prefilled with the
                // group name itself (third).
                if (customGroupName == null) {
                    customGroupName = (String) this.third;
                }
                String groupName3 = (String) this.third;
                String activeIdsKey = (String) this.second;
                // The new name is stored on IO (null, from "restore original name", or an empty one
                // restores the original name).
                appDependencies.dispatcher.showRenameDialog(customGroupName, newName -> {
                    // Null input becomes an empty string and surrounding spaces are trimmed, so "
                    // News " is stored as "News".
                    String name = newName == null ? "" : newName.toString().trim();
                    CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(appDependencies.activity), IoDispatcher.instance,
                            (scope, cont) -> new RenameGroupCoroutine(name, groupName3, appDependencies, activeIdsKey).invoke(scope, cont), 2);
                    return UnitValue.INSTANCE;
                });
                return UnitValue.INSTANCE;
            }
            // Opens the reset dialog, handing it a SessionLaunchAction built from the list in
            // second and the string in third.
            case 4:
                AppDependencies appDependencies2 = (AppDependencies) this.first;
                appDependencies2.dispatcher.showResetDialog(new SessionLaunchAction(appDependencies2, (List) this.second, (String) this.third));
                return UnitValue.INSTANCE;
            // Deletes the profile in ProfileEditDialog's scope and captures the application
            // context rather than the given one, so the coroutine does not hold on to a context
            // that may end first, such as an activity.
            case 5:
                kotlinx.coroutines.CoroutineScope coroutineScope = ProfileEditDialog.scope;
                Context applicationContext = ((Context) this.first).getApplicationContext();
                ThunkSupplier onChanged = (ThunkSupplier) this.third;
                UserProfile profile = (UserProfile) this.second;
                CommonUtils.startCoroutineWithDefaults(coroutineScope, null,
                        (scope, continuation) -> ProfileDeleteHandlerKt.ProfileDeleteHandler(applicationContext, profile, onChanged, continuation), 3);
                return UnitValue.INSTANCE;
            // Uses the context's lifecycle scope when the context is a LifecycleOwner, so the
            // deletion is cancelled with that lifecycle. Otherwise it falls back to the background
            // scope and a different deletion routine.
            case 6:
                Context context = (Context) this.first;
                LifecycleOwner lifecycleHost = context instanceof LifecycleOwner ? (LifecycleOwner) context : null;
                LifecycleCoroutineScope getOrCreateInstance = lifecycleHost != null ? CommonUtils.getOrCreateInstance(lifecycleHost) : null;
                LayoutInvoker layoutInvoker = (LayoutInvoker) this.second;
                UserProfile userProfile = (UserProfile) this.third;
                if (getOrCreateInstance != null) {
                    CommonUtils.startCoroutineWithDefaults(getOrCreateInstance, null,
                            (scope, continuation) -> ProfileDeleterKt.deleteProfileAsync(context, layoutInvoker, userProfile, continuation), 3);
                } else {
                    CommonUtils.startCoroutineWithDefaults(AvatarRowFactory.backgroundScope, null,
                            (scope, continuation) -> DeleteProfileFallbackKt.DeleteProfileFallback(context, layoutInvoker, userProfile, continuation), 3);
                }
                return UnitValue.INSTANCE;
            // Cancels the task by its id first, then runs the layout action after it.
            case 7:
                ((RecordingManager) this.first).cancelTask(((RecordingTask) this.second).taskId);
                ((LayoutSetupAction) this.third).invoke();
                return UnitValue.INSTANCE;
            // Logs completion of a remote restore, with second and third joined by a slash inside
            // the parentheses and tagged with the server's log tag. Nothing happens when support
            // logging is inactive.
            case 8:
                String str3 = ((RemoteApiServer) this.first).logTag;
                SupportLogger supportLogger = SupportLogger.INSTANCE;
                if (SupportLogger.isActive()) {
                    LogFormatter.appendAndLog(new StringBuilder("[Remote] Remote-Restore abgeschlossen (").append((String) this.second).append("/"), (String) this.third, ")", 'D', str3);
                }
                return UnitValue.INSTANCE;
            // Posts a HandlerTask to the switch's message queue, so it runs later on the UI thread
            // rather than inside this call.
            case 9:
                SwitchCompat switchCompat = (SwitchCompat) this.first;
                switchCompat.post(new HandlerTask((View) switchCompat, (TextView) this.second, (TextView) this.third, 20));
                return UnitValue.INSTANCE;
            // Dismisses the dialog before passing the string in third to the dispatcher.
            case 10:
                ((Dialog) this.first).dismiss();
                ((ActionDispatcher) this.second).invoke((String) this.third);
                return UnitValue.INSTANCE;
            // Kind 0 and kinds above 10 dismiss the dialog, then pass the VPN profile's id to the
            // callback.
            default:
                ((Dialog) this.first).dismiss();
                ((ActionCallback) this.second).invoke(((VpnProfile) this.third).id);
                return UnitValue.INSTANCE;
        }
    }
}
