/*
 * Logs every broadcast it receives. For the boot-completed action it logs one more line and does
 * nothing else, so no work is scheduled from here.
 */
package com.briverex.android.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util2.AppLog;

public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.logInfo("BootCompletedReceiver receives " + intent);
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            AppLog.logInfo("applyBackgroundSchedule() already called");
        }
    }

}
