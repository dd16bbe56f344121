package com.briverex.android;

public class BackgroundWorkLauncher {

    /**
     * A process woken only for background work has no user interface that started the bridge.
     */
    public static void launch() {
        MainApplication.getMainApplication().startWebBridge();
    }
}
