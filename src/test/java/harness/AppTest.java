package harness;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.bridge.AppFacade;
import app.bridge.SerialTaskRunner;
import com.google.firebase.auth.FirebaseAuth;
import standin.StandInServer;

/**
 * Starts the app as a user does, with the stand-in servers on this machine: MainActivity, then the
 * page's first actions after its load. Robolectric keeps the app's static state from test to test; the database set-up
 * flag is cleared, since each test gets a new database, the script queue is released, as a test that
 * ended may have left its last script unanswered, and the sign-in stand-in's account is signed out.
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
		FirebaseAuth.getInstance().signOut();
		Method release = SerialTaskRunner.class.getDeclaredMethod("release");
		release.setAccessible(true);
		release.invoke(null);
		server = Page.startServer();
		page = new Page(server);
		started = page.settle();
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
