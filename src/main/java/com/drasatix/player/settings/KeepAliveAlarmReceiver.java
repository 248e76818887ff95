/*
 * Handles the heartbeat alarm that KeepAliveService schedules by calling AppUtil.ensureRunning
 * with the application context. Any error is swallowed, so the broadcast never throws.
 */
package com.drasatix.player.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Set;

import unnamed.AppUtil;
import unnamed.DebugLog;

public final class KeepAliveAlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (DebugLog.isEnabled()) {
            DebugLog.log('D', "DASH_DEBUG_SETTINGS", "KeepAliveAlarmReceiver: Heartbeat → ensureRunning");
        }
        try {
            int serviceMarker = KeepAliveService.defaultValue;
            AppUtil.ensureRunning(context.getApplicationContext());
        } catch (Throwable unused) {
        }
    }
}
