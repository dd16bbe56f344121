/*
 * On each broadcast, starts a new thread that calls BackgroundWorkLauncher.launch and then
 * WebBridge.runBackgroundJob in that order, so neither runs on the thread that delivers onReceive.
 */
package com.briverex.android.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briverex.android.BackgroundWorkLauncher;

import app.bridge.WebBridge;

public class BackgroundJobReceiver extends BroadcastReceiver {

    private static void runBackgroundJobs() {
        BackgroundWorkLauncher.launch();
        WebBridge.runBackgroundJob();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // run off the main thread
        new Thread(() -> runBackgroundJobs()).start();
    }

}
