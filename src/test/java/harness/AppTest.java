package harness;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.bridge.AppFacade;
import standin.StandInServer;

/**
 * Starts the app as a user does, with the stand-in servers on this machine: MainActivity, then the
 * page's first actions. Robolectric keeps the app's static state from test to test; the database set-up
 * flag is cleared, since each test gets a new database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public abstract class AppTest {

	protected StandInServer server;
	protected Page page;
	protected String started;

	@Before
	public void startApp() throws Exception {
		setStatic(AppFacade.class, "initialized", false);
		server = Page.startServer();
		page = new Page(server);
		started = page.send("init-with-session", null) + page.send("init", null);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
