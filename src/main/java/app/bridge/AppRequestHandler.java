/*
 * Turns action names sent by the web page into backend work. handleRequest installs a fresh
 * ScriptBuilder for the thread and runs runDispatch under TaskRunner.runNamed, using the action as
 * the name. It then clears the builder and triggers the foreground cleanup jobs once the sync
 * interval has passed. runDispatch ensures a Firebase session for logged-in apps, routes the
 * action through dispatch, reports any throwable through WebBridge and then runs the collected
 * script. The initialized flag set by the "init" action is what WebBridge.isInitialized reads, and
 * startSession prepares the session and language before the boot page opens.
 */
package app.bridge;

import com.briverex.core.firebase.FirebaseApp;
import com.briverex.core.job.ForegroundJob;
import com.briverex.core.job.foreground.BytesRecordsCleanup;
import com.briverex.core.job.foreground.CacheCleanupJob;
import com.briverex.core.job.foreground.ChatMessagesCleanup;
import com.briverex.core.job.foreground.SessionCleanup;
import com.briverex.core.job.foreground.TemporaryFilesCleanup;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.persistency.beans.SessionMessage;
import com.briverex.core.util.NetworkException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import filter.EqualsFilter;

import app.job.JobRunner;

import app.premium.AdsGate;
import app.premium.PurchaseHistory;

import app.session.FirebaseSessionManager;

import app.ui.Component;
import app.ui.RootComponent;

import app.ui2.SpinnerOverlay;

import app.widget.SilentComponent;

public class AppRequestHandler {

    /**
     * Built once in the constructor and triggered together by triggerJobs, in insertion order.
     */
    private final List<ForegroundJob> foregroundJobs = new LinkedList<>();
    /**
     * Starts at zero, so the first handled request always passes the interval check and triggers
     * the jobs.
     */
    private long lastJobRun;
    /**
     * Set only in initialize's finally block, so it becomes true even when the refresh or the
     * purchase fetch throws; nothing resets it.
     */
    private boolean initialized = false;

    public AppRequestHandler() {
        foregroundJobs.add(new BytesRecordsCleanup());
        foregroundJobs.add(new SessionCleanup());
        foregroundJobs.add(new TemporaryFilesCleanup());
        foregroundJobs.add(new CacheCleanupJob());
        foregroundJobs.add(new ChatMessagesCleanup());
    }

    /**
     * Unknown action names match no branch and only get the common tail. For either init action on
     * a logged-in messaging app with no stored messages for this session, the page is asked to
     * check old messages. If a root component exists, job results are delivered to it, and then
     * pending jobs are started or, when AppFacade is not available, a "noop" event is sent.
     */
    private void dispatch(String action, String parameter) {
        if ("init".equals(action)) {
            initialize();
            if (AppFacade.isLoggedIn() && AppFacade.getApp().hasFirebaseAuth()) {
                AppFacade.openPage("wikit.web.checkLoggedIn();");
            }
        } else if ("init-with-session".equals(action)) {
            webStart();
        } else if ("sync".equals(action)) {
            updateLayout(parameter);
        } else if ("reset".equals(action)) {
            WebBridge.reset();
        } else if ("inContextCallback".equals(action)) {
            WebBridge.onInContextReturn();
        } else if ("home".equals(action)) {
            WebBridge.refreshHomeAsync();
        } else if ("on-messages".equals(action) || "on-old-messages".equals(action)) {
            // Both message actions carry a JSON array of message maps; any other JSON makes the
            // cast throw, which runDispatch reports.
            WebBridge.handleMessages((JSONArray) JSONValue.parse(parameter));
        } else if ("on-speech-recognition".equals(action)) {
            // Expects an object with listeningId, text and complete; a missing complete is null
            // and throws when unboxed for the boolean parameter.
            HashMap data = (JSONObject) JSONValue.parse(parameter);
            WebBridge.onSpeechRecognition((String) data.get("listeningId"),
                    (String) data.get("text"), (Boolean) data.get("complete"));
        } else if ("document-change".equals(action)) {
            WebBridge.onDocumentChange(Long.parseLong(parameter));
        } else if ("firebase_login".equals(action)) {
            WebBridge.firebaseLogin();
        }
        if (AppFacade.isLoggedIn() && AppFacade.getApp().hasMessaging()
                && ("init".equals(action) || "init-with-session".equals(action))
                && AppFacade.getPersistency().findWhere(SessionMessage.class, new EqualsFilter("sessionId", AppFacade.getSessionId())).size() == 0) {
            AppFacade.openPage("wikit.web.checkOldMessages();");
        }
        RootComponent rootComponent = AppFacade.getUserState().rootComponent;
        if (rootComponent != null) {
            new JobRunner().deliverResults(rootComponent);
            if (AppFacade.isAvailable()) {
                new JobRunner().startPendingJobs(rootComponent);
            } else {
                rootComponent.handleEvent("noop");
            }
        }
    }

    /**
     * Fetches purchases only when in-app purchase is supported. The finally block shows the main
     * screen and marks the handler initialized even if a step throws.
     */
    private void initialize() {
        try {
            WebBridge.refreshHomeAsync();
            PurchaseHistory purchaseHistory = new PurchaseHistory();
            if (purchaseHistory.supportsIap()) {
                WebBridge.fetchPurchases();
            }
        } finally {
            AppFacade.showMainScreen();
            initialized = true;
        }
    }

    /**
     * A NetworkException from ensureSession is rethrown unchecked before dispatch, so the action
     * is skipped, no script is run and the error leaves this method. Failures inside dispatch are
     * reported, and the script still runs.
     */
    private void runDispatch(String action, String data) {
        if (AppFacade.isLoggedIn() && AppFacade.getApp().hasFirebaseAuth()) {
            try {
                new FirebaseSessionManager().ensureSession();
            } catch (NetworkException e) {
                throw new RuntimeException(e);
            }
        }
        try {
            dispatch(action, data);
        } catch (Throwable e) {
            WebBridge.reportErrorAsync(e);
        }
        AppFacade.runScript(ScriptBuilder.getCurrent());
    }

    /**
     * A user who is not logged in gets a fresh UserSessionState. On supported platforms the stored
     * Session is loaded or created, and its first use is stamped and tracked once. An unsupported
     * language code is replaced by English and stored. Otherwise the language comes from the
     * device locale on each call and nothing is persisted.
     */
    private static void prepareSession() {
        if (!AppFacade.isLoggedIn()) {
            AppFacade.setUserState(new UserSessionState());
        }
        if (AppFacade.isSupported()) {
            Session session = AppFacade.getPersistency().findById(Session.class, AppFacade.getSessionId());
            if (session == null) {
                session = WebBridge.createSession(AppFacade.getSessionId());
            }
            if (session.firstUseTimestamp == null) {
                session.firstUseTimestamp = System.currentTimeMillis();
                AppFacade.getPersistency().storeEntity(session);
                AppFacade.trackEvent("first_use");
                AppFacade.reportInstallSource();
            }
            // fall back to English
            if (!AppFacade.getApp().supports(session.languageCode)) {
                session.languageCode = "en";
                AppFacade.getPersistency().storeEntity(session);
            }
            AppFacade.setLanguage(session.languageCode);
        } else {
            AppFacade.setLanguage(Language.fromLocale(AppFacade.getDeviceLanguageTag()).code);
        }
        AppFacade.trackEvent("start_session");
        AppFacade.openBootPage();
        if (new AdsGate().shouldShowAds()) {
            new AdsGate().initAds();
        }
    }

    /**
     * Optional columnWidth and bodyWidth overwrite the user state only when present. elements is a
     * list of [id, data] pairs, and each data value is passed as a string, with null kept as null,
     * to the component registered under that id. For example [["c1a", 5]] sends "5" to c1a. A
     * payload without elements throws when iterated.
     */
    private void updateLayout(String data) {
        HashMap map = (JSONObject) JSONValue.parse(data);
        Long colWidth = (Long) map.get("columnWidth");
        if (colWidth != null) {
            AppFacade.getUserState().columnWidth = colWidth;
        }
        Long bodyWidth = (Long) map.get("bodyWidth");
        if (bodyWidth != null) {
            AppFacade.getUserState().bodyWidth = bodyWidth;
        }
        JSONArray elements = (JSONArray) map.get("elements");
        Iterator iterator = elements.iterator();
        while (iterator.hasNext()) {
            ArrayList row = (JSONArray) iterator.next();
            String id = (String) row.get(0);
            Object rowData = row.get(1);
            String dataString = rowData == null ? null : rowData.toString();
            Component component = AppFacade.getUserState().getComponent(id);
            if (component != null) {
                if (!(component instanceof SilentComponent)) {
                    // silent components are not logged
                    AppFacade.logDebug("component: " + component.getClass().getSimpleName() + "(" + component.getId() + ") receives data:" + dataString);
                }
                component.onEvent(dataString);
            } else {
                AppFacade.logDebug("Component with id " + id + " not found. Data:" + dataString);
            }
        }
    }

    /**
     * Synchronized so that concurrent requests trigger the jobs at most once per interval; after a
     * run at t, nothing triggers until a request after t + 600000 ms.
     */
    private void triggerJobs() {
        synchronized (this) {
            if (lastJobRun + WebBridge.getSyncIntervalMillis() < System.currentTimeMillis()) {
                for (ForegroundJob job : foregroundJobs) {
                    job.trigger();
                }
                lastJobRun = System.currentTimeMillis();
            }
        }
    }

    /**
     * Replaces any root component with a new one holding only a spinner overlay. When messaging is
     * enabled, the web push certificate and the app code are passed to the page script.
     */
    private void webStart() {
        UserSessionState state = AppFacade.getUserState();
        state.rootComponent = new RootComponent();
        state.rootComponent.attach();
        state.rootComponent.addChild(new SpinnerOverlay());
        if (AppFacade.getApp().hasMessaging()) {
            AppFacade.openPage("wikit.web.webStart('" + FirebaseApp.CURRENT_APP.getWebPushCertificate() + "', '"
                    + AppFacade.getApp().getCode() + "');");
        } else {
            AppFacade.openPage("wikit.web.webStart(null);");
        }
    }

    /**
     * The builder is cleared in finally so a failing dispatch does not leave it set for the
     * thread; if runNamed throws, triggerJobs is skipped.
     */
    public void handleRequest(String action, String parameter) {
        ScriptBuilder.setCurrent(new ScriptBuilder());
        try {
            TaskRunner.runNamed(action, () -> runDispatch(action, parameter));
        } finally {
            ScriptBuilder.setCurrent(null);
        }
        triggerJobs();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void startSession() {
        TaskRunner.runNamed("start session", () -> prepareSession());
    }
}
