/*
 * Routes a click to one of many actions chosen by kind, with target and payload holding the
 * objects that action needs. Most kinds treat target as a Dialog, dismiss it, then invoke payload,
 * so the dialog is already closed when the action runs. Kind 1 hands an EPG entry to an adapter's
 * focus handler, kind 22 passes a channel action to MainActivity.guardLocalTarget, and kind 26
 * starts a profile switch from the picker screen. Every branch casts target and payload without
 * checking, so kind must match the objects supplied.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import com.drasatix.player.profiles.ProfilePickerActivity;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * Selects the branch of onClick; any kind without its own case, such as 0 or 25, falls to the
     * default, which expects a MainActivityAction payload.
     */
    public final int kind;

    /**
     * Usually the Dialog to dismiss; for kinds 1, 22 and 26 it is the adapter, the overlay
     * controller or the profile picker activity instead.
     */
    public final Object target;

    /**
     * The action run after dismissal, or for kinds 1, 22 and 26 the EPG entry, channel or profile
     * the click refers to.
     */
    public final Object payload;

    /**
     * Arguments arrive as target, payload, kind, not in field order: new
     * DialogClickListener(dialog, task, 2) dismisses dialog and then runs task as a ReminderTask.
     */
    public DialogClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                ((EpgAssignAdapter) this.target).focusHandler.invoke((EpgEntry) this.payload);
                return;
            case 2:
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                ((ReminderTask) this.payload).invoke();
                return;
            case 3:
                Dialog dialog2 = (Dialog) this.target;
                dialog2.dismiss();
                ((CategoryHideAction) this.payload).invoke();
                return;
            case 4:
                Dialog dialog3 = (Dialog) this.target;
                dialog3.dismiss();
                ((GroupMenuAction) this.payload).invoke();
                return;
            case 5:
                Dialog dialog4 = (Dialog) this.target;
                dialog4.dismiss();
                ((GroupMenuAction) this.payload).invoke();
                return;
            case 6:
                Dialog dialog5 = (Dialog) this.target;
                dialog5.dismiss();
                ((GroupMenuAction) this.payload).invoke();
                return;
            case 7:
                Dialog dialog6 = (Dialog) this.target;
                dialog6.dismiss();
                ((SwitchingLambda) this.payload).invoke();
                return;
            case 8:
                Dialog dialog7 = (Dialog) this.target;
                dialog7.dismiss();
                ((SwitchingLambda) this.payload).invoke();
                return;
            case 9:
                Dialog dialog8 = (Dialog) this.target;
                dialog8.dismiss();
                ((ThunkSupplier) this.payload).invoke();
                return;
            case 10:
                Dialog dialog9 = (Dialog) this.target;
                dialog9.dismiss();
                ((LaunchAction2) this.payload).invoke();
                return;
            case 11:
                Dialog dialog10 = (Dialog) this.target;
                dialog10.dismiss();
                ((ThunkSupplier) this.payload).invoke();
                return;
            case 12:
                Dialog dialog11 = (Dialog) this.target;
                dialog11.dismiss();
                ((ThunkSupplier) this.payload).invoke();
                return;
            case 13:
                Dialog dialog12 = (Dialog) this.target;
                dialog12.dismiss();
                ((LaunchAction2) this.payload).invoke();
                return;
            case 14:
                Dialog dialog13 = (Dialog) this.target;
                dialog13.dismiss();
                ((ThunkSupplier) this.payload).invoke();
                return;
            case 15:
                Dialog dialog14 = (Dialog) this.target;
                dialog14.dismiss();
                ((ThunkSupplier) this.payload).invoke();
                return;
            case 16:
                Dialog dialog15 = (Dialog) this.target;
                dialog15.dismiss();
                ((SwitchingLambda) this.payload).invoke();
                return;
            case 17:
                Dialog dialog16 = (Dialog) this.target;
                dialog16.dismiss();
                ((ThunkSupplier) this.payload).invoke();
                return;
            case 18:
                Dialog dialog17 = (Dialog) this.target;
                dialog17.dismiss();
                ((ThunkSupplier) this.payload).invoke();
                return;
            case 19:
                Dialog dialog18 = (Dialog) this.target;
                dialog18.dismiss();
                ((TouchHighlightAction) this.payload).invoke();
                return;
            case 20:
                Dialog dialog19 = (Dialog) this.target;
                dialog19.dismiss();
                ((ActionLambda) this.payload).invoke();
                return;
            case 21:
                Dialog dialog20 = (Dialog) this.target;
                dialog20.dismiss();
                ((ValueFunction) this.payload).invoke("");
                return;
            case 22:
                // When findActivity returns null the click is dropped; this branch has no dialog
                // to dismiss.
                MainActivity mainActivity = ((EpgOverlayController) this.target).findActivity();
                if (mainActivity != null) {
                    // Only a reference to invoke of a kind-10 MultiActionCallback built from the
                    // controller and channel is handed over; guardLocalTarget decides whether and
                    // when it runs.
                    mainActivity.guardLocalTarget(new MultiActionCallback((EpgOverlayController) this.target, (Channel) this.payload, 10)::invoke);
                }
                return;
            case 23:
                Dialog dialog21 = (Dialog) this.target;
                dialog21.dismiss();
                ((MultiActionCallback) this.payload).invoke();
                return;
            case 24:
                Dialog dialog22 = (Dialog) this.target;
                dialog22.dismiss();
                ((PlaybackPositionAction) this.payload).invoke();
                return;
            case 26:
                Object obj = this.target;
                UserProfile userProfile = (UserProfile) this.payload;
                ProfilePickerActivity profilePickerActivity = (ProfilePickerActivity) obj;
                // isRendering acts as a re-entry guard: while it is set by an earlier tap, this
                // tap does nothing beyond a warning log when the support logger is active.
                if (profilePickerActivity.isRendering) {
                    SupportLogger supportLogger2 = SupportLogger.INSTANCE;
                    boolean isActive2 = SupportLogger.isActive();
                    if (isActive2) {
                        SupportLogger.log('W', "DASH_DEBUG_PROFILES", LogText.wrapLong(userProfile.profileId, "[Picker] onProfileTileClicked id=", " IGNORIERT \u2014 Switch laeuft bereits"));
                        return;
                    }
                    return;
                }
                // The flag is set before any view or coroutine work, so a tap handled after this
                // point is refused.
                profilePickerActivity.isRendering = true;
                // Taken at the tap and passed to ProfileSwitchLaunchTask, so the task receives the
                // click time rather than reading the clock when it runs.
                long currentTimeMillis = System.currentTimeMillis();
                SupportLogger supportLogger3 = SupportLogger.INSTANCE;
                boolean isActive3 = SupportLogger.isActive();
                if (isActive3) {
                    SupportLogger.log('D', "DASH_DEBUG_PROFILES", "[Picker] onProfileTileClicked id=" + userProfile.profileId + " '" + userProfile.name + "' kids=" + userProfile.isKidsProfile);
                }
                // profileContainer must already be set; the null check leaves the value unchanged
                // and the loop below reads it directly.
                ViewGroup viewGroup = profilePickerActivity.profileContainer;
                if (viewGroup == null) {
                    viewGroup = null;
                }
                View view2 = null;
                // Finds the first child whose tag under R.id.tag_profile_id equals the tapped
                // profile's id; if none matches, view2 stays null and no tile is dimmed.
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    ViewGroup viewGroup2 = profilePickerActivity.profileContainer;
                    if (viewGroup2 == null) {
                        viewGroup2 = null;
                    }
                    View childAt = viewGroup2.getChildAt(i);
                    if (StringUtils.areEqual(childAt.getTag(R.id.tag_profile_id), userProfile.profileId)) {
                        view2 = childAt;
                        break;
                    }
                }
                if (view2 != null) {
                    view2.setAlpha(0.5f);
                }
                View view3 = profilePickerActivity.scrollView;
                (view3 != null ? view3 : null).setClickable(false);
                ViewGroup viewGroup3 = profilePickerActivity.profileContainer;
                if (viewGroup3 == null) {
                    viewGroup3 = null;
                }
                int childCount = viewGroup3.getChildCount();
                for (int i2 = 0; i2 < childCount; i2++) {
                    ViewGroup viewGroup4 = profilePickerActivity.profileContainer;
                    if (viewGroup4 == null) {
                        viewGroup4 = null;
                    }
                    viewGroup4.getChildAt(i2).setClickable(false);
                }
                // The switch runs as a coroutine in the scope obtained for the activity, so
                // onClick returns at once; the task gets the click time, the activity and the
                // chosen profile.
                CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(profilePickerActivity), null, (scope, c) -> new ProfileSwitchLaunchTask(currentTimeMillis, profilePickerActivity, userProfile).run(c), 3);
                return;
            case 27:
                Dialog dialog23 = (Dialog) this.target;
                dialog23.dismiss();
                ((MultiActionCallback) this.payload).invoke();
                return;
            default:
                Dialog dialog24 = (Dialog) this.target;
                dialog24.dismiss();
                ((MainActivityAction) this.payload).invoke();
                return;
        }
    }
}
