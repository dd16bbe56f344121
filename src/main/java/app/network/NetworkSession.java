/*
 * Shows a message with a spinner, stores the action on MainPage as its start runnable, then raises
 * the "start" event; the action is not run here.
 */
package app.network;

import app.modal.MessageAction;

import app.ui.MainPage;

public class NetworkSession {

    public static void start(String text, Action action) {
        new MessageAction(text).show();
        MainPage.getInstance().setStartRunnable(action);
        MainPage.getInstance().handleEvent("start");
    }
}
