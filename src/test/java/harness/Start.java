package harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The start: runs MainActivity with the stand-in servers on this machine, sends what boot.html sends,
 * then each page action of -Dactions (separated by |, a parameter after the first =), and prints every
 * script the app sends to the page.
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
			String actions = "reset|init-with-session|init|" + System.getProperty("actions", "");
			for (String action : actions.split("\\|")) {
				if (action.isEmpty()) {
					continue;
				}
				int at = action.indexOf('=');
				String name = at < 0 ? action : action.substring(0, at);
				print(action, page.send(name, at < 0 ? null : action.substring(at + 1)));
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
