/*
 * Reacts to the screen turning on while KeepAliveService runs. If AppUtil.shouldKeepAlive still
 * holds and the last accepted event is at least 10 seconds old, it records the time in the
 * service. It then posts AppUtil.wakeCheck on the service's handler to run 2.5 seconds later.
 */
package com.drasatix.player.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Set;

import unnamed.AppUtil;
import unnamed.DebugLog;

public final class ScreenOnReceiver extends BroadcastReceiver {
    public static final int initMarker;
    public final KeepAliveService service;

    static {
        initMarker = 0;
    }

    public ScreenOnReceiver(KeepAliveService keepAliveService) {
        super();
        this.service = keepAliveService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (java.util.Objects.equals(intent.getAction(), "android.intent.action.SCREEN_ON")) {
            int serviceMarker = KeepAliveService.defaultValue;
            if (!AppUtil.shouldKeepAlive(this.service)) {
                return;
            }
            // höchstens eine Prüfung alle 10 Sekunden
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // lastScreenOnMillis starts at 0, so an event within the first 10 seconds after boot
            // is also ignored. Events at 100000 and 106000 ms give one check, and a third at
            // 111000 ms gives another, since the ignored one did not update the time.
            if (elapsedRealtime - this.service.lastScreenOnMillis < 10000L) {
                return;
            }
            this.service.lastScreenOnMillis = elapsedRealtime;
            if (DebugLog.isEnabled()) {
                DebugLog.log('D', "DASH_DEBUG_SETTINGS", "KeepAliveService: SCREEN_ON — Wake-Autostart-Prüfung in 2,5s");
            }
            // Posted on the service's handler, so onDestroy cancels a check that is still waiting.
            this.service.handler.postDelayed(() -> AppUtil.wakeCheck(this.service), 2500L);
        }
    }
}
