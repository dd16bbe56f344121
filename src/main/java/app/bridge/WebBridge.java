/*
 * Static entry points through which the platform and the page reach the backend. start installs
 * the backend and creates the one AppRequestHandler that dispatchAction and reset use. UI work
 * goes through runInContext. With a ScriptBuilder current, meaning inside a handled request, the
 * action runs at once. Otherwise it is added to the root component and the page is asked to send
 * inContextCallback, which dispatch routes to onInContextReturn so the next queued action runs
 * inside a request. Translation lookups, message storage and session creation also live here.
 */
package app.bridge;

import com.briverex.core.component.application.card.UpdateAppCard;
import com.briverex.core.framework.App;
import com.briverex.core.framework.ApplicationController;
import com.briverex.core.job.BackgroundJob;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.persistency.beans.SessionMessage;
import com.briverex.core.premium.beans.Purchase;
import com.briverex.core.setting.SessionSetting;
import com.briverex.core.sitestructure.SiteStructureLink;
import com.briverex.core.util.AppNeedsUpdateException;
import com.briverex.core.util.NetworkException;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import filter.AndFilter;
import filter.EqualsFilter;
import filter.IsNullFilter;
import filter.OrFilter;

import callback.Action;
import app.callback.ResultReceiver;

import app.session.FirebaseSessionManager;

import app.settings.DocumentWriter;

import app.ui.MainPage;
import app.ui.RootComponent;

/**
 * The API for the interface between the web application and the backend.
 */
public class WebBridge {

    /**
     * Null until start; isInitialized checks for null, while dispatchAction and reset use it
     * directly.
     */
    private static AppRequestHandler dispatcher;

    private static final Translations translations = new Translations();

    /**
     * Only the SpeechListener returned by findChild gets the result; with no main page or no
     * listener the result is dropped.
     */
    private static void forwardSpeech(String listeningId, String text, boolean isCompleteSentence) {
        if (MainPage.hasInstance()) {
            SpeechListener speechListener = MainPage.getInstance().findChild(SpeechListener.class);
            if (speechListener != null) {
                speechListener.onSpeechResult(listeningId, text, isCompleteSentence);
            }
        }
    }

    /**
     * Creates and attaches a root component if missing, and swaps all its children for a new
     * MainPage when none exists. It then shows, in this order of precedence, the privacy statement
     * or the terms for those site links, an update card when an update is required, or the home
     * components.
     */
    private static void refreshHome() {
        UserSessionState userState = AppFacade.getUserState();
        if (userState.rootComponent == null) {
            userState.rootComponent = new RootComponent();
            userState.rootComponent.attach();
        }
        if (!MainPage.hasInstance()) {
            userState.rootComponent.detachChildren();
            userState.rootComponent.addChild(new MainPage());
        }
        MainPage.getInstance().dismissIntro();
        if (AppFacade.getSiteLink() == SiteStructureLink.PRIVACY_STATEMENT) {
            MainPage.showPrivacyStatement();
        } else if (AppFacade.getSiteLink() == SiteStructureLink.TERMS) {
            MainPage.showTerms();
        } else if (AppFacade.isUpdateRequired()) {
            MainPage.showComponent(new UpdateAppCard());
        } else {
            MainPage.showContent(ApplicationController.getApplicationController().getHomeComponents());
        }
    }

    private static void showNetworkError() {
        AppFacade.trackEvent("network_error");
        new NetworkErrorNotice("share.network.error");
    }

    private static void showOutOfMemory() {
        AppFacade.trackEvent("out_of_memory");
        new OutOfMemoryNotice("application.out.of.memory");
    }

    /**
     * The language comes from the device locale and the secret is a random UUID; the session is
     * inserted before being returned.
     */
    public static Session createSession(Long id) {
        Session s = new Session();
        s.id = id;
        s.languageCode = Language.fromLocale(AppFacade.getDeviceLanguageTag()).code;
        s.secret = UUID.randomUUID().toString();
        AppFacade.getPersistency().insert(s);
        return s;
    }

    public static void fetchPurchases() {
        AppFacade.logDebug("Fetching purchases...");
        AppFacade.queryPurchases(new ResultReceiver<List<Purchase>>() {
        });
    }

    /**
     * Null or empty input does nothing. Messages are stored first under the task runner, filling
     * sessionMessages, and listeners are notified only when a root component exists. Runtime
     * failures are reported, not thrown.
     */
    public static void handleMessages(Collection<Map<String, String>> messages) {
        try {
            if (messages != null && messages.size() > 0) {
                List<SessionMessage> sessionMessages = new LinkedList<>();
                TaskRunner.run(() -> storeMessages(messages, sessionMessages));
                if (AppFacade.getUserState() != null && AppFacade.getUserState().rootComponent != null) {
                    runInContext(() -> notifyMessageListeners(sessionMessages));
                }
            }
        } catch (RuntimeException e) {
            AppFacade.reportError(e);
        }
    }

    public static void dispatchAction(String action, String parameter) {
        try {
            dispatcher.handleRequest(action, parameter);
        } catch (RuntimeException e) {
            AppFacade.reportError(e);
        }
    }

    /**
     * Catches Throwable, so errors from the job are logged with its class name and reported
     * instead of propagating.
     */
    public static void runBackgroundJob() {
        BackgroundJob job = ApplicationController.getApplicationController().getBackgroundJob();
        if (job != null) {
            try {
                TaskRunner.runNamed("background job", () -> job.run());
            } catch (Throwable e) {
                AppFacade.logDebug("Error in " + job.getClass().getSimpleName());
                AppFacade.reportError(e);
            }
        }
    }

    /**
     * Must run before dispatchAction or reset, which use the handler created here.
     */
    public static void start(AppBackend b) {
        AppFacade.setBackend(b);
        dispatcher = new AppRequestHandler();
        AppFacade.registerPurchase(WebBridge::noop);
    }

    /**
     * Polls every 100 ms for at most getWaitSeconds() * 10 rounds, which is 150 polls or about 15
     * seconds, then throws if the app is still not initialized. An interrupt still counts as a
     * round. The wait is logged only if at least one poll happened.
     */
    public static void waitUntilInitialized() {
        long start = System.currentTimeMillis();
        int wait = 0;
        while (wait < WebBridge.getWaitSeconds() * 10 && !isInitialized()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // nothing to do
            }
            wait++;
        }
        if (!isInitialized()) {
            throw new RuntimeException("app not initialized after 15 seconds");
        }
        if (wait != 0) {
            AppFacade.logDebug("Waited " + (System.currentTimeMillis() - start)
                    + " ms for initialized app");
        }
    }

    /**
     * Outside a request the root component must exist, because the action is added to it directly.
     */
    public static void runInContext(Action action) {
        if (ScriptBuilder.getCurrent() == null) {
            AppFacade.getUserState().rootComponent.addCallback(action);
            AppFacade.openPage("wikit.remoteInterface('inContextCallback');");
        } else {
            action.call();
        }
    }

    /**
     * A null throwable skips the report but still shows the error page and clears the current
     * document setting.
     */
    private static void showError(Throwable e) {
        if (e != null) {
            AppFacade.reportError(e);
        }
        AppFacade.openPage("wikit.error();");
        DocumentWriter documentWriter = new DocumentWriter();
        documentWriter.setValue(SessionSetting.CURRENT_DOCUMENT_ID, null);
    }

    private static void refreshComponents() {
        RootComponent rootComponent = AppFacade.getUserState().rootComponent;
        if (rootComponent != null) {
            rootComponent.onBackPressed();
        }
    }

    /**
     * A NetworkException here is rethrown unchecked, so the intro stays and home is not refreshed.
     */
    private static void onLoginComplete() {
        try {
            new FirebaseSessionManager().ensureSession();
        } catch (NetworkException e) {
            throw new RuntimeException(e);
        }
        MainPage.getInstance().dismissIntro();
        refreshHomeAsync();
    }

    /**
     * For a message with a recipient, stored copies with the same session and message id, sent to
     * that recipient or to nobody, are deleted first so the new message replaces them. Messages
     * whose parsing needs an app update are logged and skipped. The others are inserted and
     * appended to result in input order.
     */
    private static void storeMessages(Collection<Map<String, String>> messages, List<SessionMessage> result) {
        for (Map<String, String> message : messages) {
            AppFacade.logDebug("Received message: " + message);
            try {
                SessionMessage sessionMessage = SessionMessage.fromMap(message);
                if (sessionMessage.uidTo != null) {
                    List<SessionMessage> old = AppFacade.getPersistency().findWhere(SessionMessage.class, new AndFilter(new EqualsFilter("sessionId", AppFacade.getSessionId()), new EqualsFilter("messageId", sessionMessage.messageId), new OrFilter(new EqualsFilter("uidTo", sessionMessage.uidTo), new IsNullFilter("uidTo"))));
                    for (SessionMessage m : old) {
                        AppFacade.getPersistency().delete(m);
                    }
                }
                AppFacade.getPersistency().insert(sessionMessage);
                result.add(sessionMessage);
            } catch (AppNeedsUpdateException e) {
                AppFacade.logError(e);
            }
        }
    }

    private static void notifyMessageListeners(List<SessionMessage> messages) {
        for (MessageListener listener : AppFacade.getUserState().rootComponent.findAllChildren(MessageListener.class)) {
            listener.onMessages(messages);
        }
    }

    private static void handleDocumentChange(long id) {
        ApplicationController.getApplicationController().handleDocumentChange(id);
    }

    private static void reportError(Throwable e) {
        showError(e);
    }

    private static void noop() {
        // intentionally empty
    }

    public static void onAppLeave() {
        ApplicationController.getApplicationController().onAppLeave();
    }

    public static void noopAgain() {
        // intentionally empty
    }

    public static void onSpeechRecognition(String listeningId, String text, boolean complete) {
        runInContext(() -> forwardSpeech(listeningId, text, complete));
    }

    public static void onDocumentChange(long documentId) {
        runInContext(() -> handleDocumentChange(documentId));
    }

    public static void setNotificationDocument(String d) {
        new DocumentWriter().setValue(SessionSetting.NOTIFICATION_DOCUMENT_ID, d);
    }

    public static void setNotificationMessageType(String t) {
        new DocumentWriter().setValue(SessionSetting.NOTIFICATION_SESSION_MESSAGE_TYPE, t);
    }

    public static void reportErrorAsync(Throwable e) {
        runInContext(() -> reportError(e));
    }

    public static void refreshHomeAsync() {
        runInContext(WebBridge::refreshHome);
    }

    public static void showNetworkErrorAsync() {
        runInContext(WebBridge::showNetworkError);
    }

    public static void showOutOfMemoryAsync() {
        runInContext(WebBridge::showOutOfMemory);
    }

    public static void reset() {
        dispatcher.startSession();
    }

    public static String translateKey(String key) {
        return translateFor(AppFacade.getLanguage().code, key);
    }

    public static String translateFor(String languageCode, String key) {
        return translations.translate(languageCode, key);
    }

    public static void refreshDocument() {
        runInContext(WebBridge::refreshComponents);
    }

    public static void onInContextReturn() {
        AppFacade.getUserState().rootComponent.runNextCallback();
    }

    public static void firebaseLogin() {
        runInContext(WebBridge::onLoginComplete);
    }

    public static String getAppKey() {
        return keyFor(AppFacade.getApp());
    }

    /**
     * For example, an app with code chess gives "application.chess".
     */
    public static String keyFor(App app) {
        return "application." + app.getCode();
    }

    public static long getWaitSeconds() {
        return 15;
    }

    /**
     * 10 * 60 * 1000 = 600000 ms, the spacing triggerJobs keeps between cleanup runs.
     */
    public static long getSyncIntervalMillis() {
        return 10 * 60 * 1000;
    }

    public static boolean hasBackgroundJob() {
        return ApplicationController.getApplicationController().getBackgroundJob() != null;
    }

    /**
     * True only after start has created the handler and its init action has run.
     */
    public static boolean isInitialized() {
        return dispatcher != null && dispatcher.isInitialized();
    }
}
