package harness;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;

import standin.StandInServer;

/**
 * Plays the page's part for MainActivity: sends the page's actions through the activity's JavaScript
 * interface and collects the scripts that the app sends back.
 */
public class Page {

	public final MainActivity activity;
	public final StandInServer server;
	private int seen;

	public Page(StandInServer server) {
		this.server = server;
		PageWebView.scripts.clear();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	public static StandInServer startServer() throws Exception {
		StandInServer server = new StandInServer(0);
		server.start();
		return server;
	}

	public WebView webView() {
		return MainApplication.getMainApplication().processData.webView;
	}

	/** Sends one page action and returns the scripts that the app sent in answer. */
	public String send(String action, String parameter) {
		MainActivity.PageInterface page = (MainActivity.PageInterface) shadowOf(webView()).getJavascriptInterface(MainActivity.PAGE_INTERFACE);
		page.remoteInterface(action, parameter);
		return settle();
	}

	public String click(String id) {
		return send("sync", "{\"elements\":[[\"" + id + "\",\"click\"]]}");
	}

	/** Clicks the element drawn last whose own text is the text given (a button, a link, a drawer entry). */
	public String clickText(String text) {
		Pattern shows = Pattern.compile("&gt;\\s*" + Pattern.quote(text) + "\\s*&lt;");
		String id = null;
		for (Matcher element = ELEMENT.matcher(String.join("\n", PageWebView.scripts)); element.find();) {
			if (shows.matcher(element.group(1)).find()) {
				id = element.group(2);
			}
		}
		if (id == null) {
			throw new AssertionError("nothing shows " + text);
		}
		return click(id);
	}

	private static final Pattern ELEMENT = Pattern.compile("\\[(?:null|'\\w+'), '([^']*)', '(\\w+)',");

	/**
	 * Runs the main thread until the app has sent no script for a while; answers the page's callbacks.
	 * As boot.html does, a loaded page sends init-with-session, and wikit.web.webStart sends init.
	 */
	public String settle() {
		StringBuilder answer = new StringBuilder();
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < 400) {
			shadowOf(Looper.getMainLooper()).idle();
			List<String> now = new ArrayList<>(PageWebView.scripts.subList(seen, PageWebView.scripts.size()));
			seen += now.size();
			for (String script : now) {
				answer.append(script).append('\n');
				quietSince = System.currentTimeMillis();
				if (script.contains("wikit.remoteInterface('inContextCallback')")) {
					answer.append(send("inContextCallback", null));
				}
				if (script.startsWith(PageWebView.LOADS)) {
					answer.append("=== page action: init-with-session\n").append(send("init-with-session", null));
				}
				if (script.contains("wikit.web.webStart(")) {
					answer.append("=== page action: init\n").append(send("init", null));
				}
			}
			sleep();
		}
		return answer.toString();
	}

	/** The activity that the app started last, if any, answered as its user would. */
	public Intent nextStartedActivity() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Finishes the activity that the app started last with this result, as its user would (a null data: cancelled). */
	public String deliverResult(int resultCode, Intent data) {
		shadowOf(activity).receiveResult(nextStartedActivity(), resultCode, data);
		return settle();
	}

	/** Lets time pass on the main thread (the sign-in servers answer a moment later), then settles. */
	public String passTime(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
		return settle();
	}

	/** Sends back each event that the scripts raise with wikit.handleEvent (such as a network call's "start"), as the page does. */
	public String answerEvents(String scripts) {
		StringBuilder answer = new StringBuilder();
		Matcher event = Pattern.compile("wikit\\.handleEvent\\('([^']*)', '([^']*)'\\);").matcher(scripts);
		while (event.find()) {
			answer.append(send("sync", "{\"elements\":[[\"" + event.group(1) + "\",\"" + event.group(2) + "\"]]}"));
		}
		return answer.toString();
	}

	private static void sleep() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
