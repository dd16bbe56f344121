package harness;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The start: runs MainActivity with the stand-in servers on this machine, sends what boot.html sends
 * after each load that the app asks for, then each page action of -Dactions (separated by |, a
 * parameter after the first =; click=TEXT is a sync click on the element last drawn with that text),
 * and prints every script the app sends to the page. As the page does, it answers the events that the
 * scripts raise (wikit.handleEvent) and lets a second of time pass after each action, for the servers'
 * later answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class Start {

	@Test
	public void start() throws Exception {
		StandInServer server = Page.startServer();
		try {
			Page page = new Page(server);
			print("start", page.settle());
			for (String action : System.getProperty("actions", "").split("\\|")) {
				if (action.isEmpty()) {
					continue;
				}
				int at = action.indexOf('=');
				String name = at < 0 ? action : action.substring(0, at);
				String parameter = at < 0 ? null : action.substring(at + 1);
				String answer = name.equals("click") ? page.clickText(parameter) : page.send(name, parameter);
				for (String more = answer; !more.isEmpty(); answer += more) {
					more = page.answerEvents(more);
				}
				print(action, answer + page.passTime(Duration.ofSeconds(1)));
			}
		} finally {
			server.stop();
		}
	}

	private static void print(String action, String scripts) {
		System.out.println("=== page action: " + action);
		System.out.println(scripts);
	}
}
