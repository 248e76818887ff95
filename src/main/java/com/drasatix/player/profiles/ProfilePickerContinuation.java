/*
 * Holds the suspension state for ProfilePickerActivity.renderProfiles: label stores the resume
 * point, and L$0 and J$0 keep a saved object and a long between suspensions.
 */
package com.drasatix.player.profiles;


public final class ProfilePickerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    int label;
    final ProfilePickerActivity this$0;
    Object L$0;
    long J$0;

    public ProfilePickerContinuation(ProfilePickerActivity profilePickerActivity, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = profilePickerActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this as a resumption before renderProfiles is
        // re-entered with this same object.
        label |= Integer.MIN_VALUE;
        return this$0.renderProfiles(this);
    }
}
