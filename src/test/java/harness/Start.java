package harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.briverex.android.LaunchActivity;
import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The start: runs MainActivity with the stand-in servers on this machine, sends what boot.html sends
 * after each load that the app asks for, then each page action of -Dactions (separated by |, a
 * parameter after the first =), and prints every script the app sends to the page and every intent that
 * it starts. Besides the page's own actions (sync, home, reset ...) it takes the user's: click=TEXT
 * (the element last drawn with that text or automation-id, or its nearest clickable ancestor),
 * fill=LABEL=VALUE (or =@FILE; an empty LABEL: the last field without one), square=e2,
 * back, result=FILE or result=cancel (the answer of the screen that the app opened last) and open=FILE
 * (another app opens a PGN file with this one). As the page does, it sends the fields' values before
 * each event and answers the events that the scripts raise (wikit.handleEvent); after each action it
 * waits for the servers' answers and lets a second of time pass, for their later answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class Start {

	private Intent started;

	@Test
	public void start() throws Exception {
		StandInServer server = Page.startServer();
		try {
			Page page = new Page(server);
			print("start", answered(page, page.settle()));
			for (String action : System.getProperty("actions", "").split("\\|")) {
				if (action.isEmpty()) {
					continue;
				}
				int at = action.indexOf('=');
				String name = at < 0 ? action : action.substring(0, at);
				String parameter = at < 0 ? null : action.substring(at + 1);
				String answer = answered(page, act(page, name, parameter));
				print(action, answer + answered(page, page.passTime(Duration.ofSeconds(1))));
			}
		} finally {
			server.stop();
		}
	}

	private String act(Page page, String name, String parameter) throws Exception {
		MainActivity activity = MainApplication.getMainApplication().processData.mainActivity;
		switch (name) {
		case "click":
			return page.clickText(parameter);
		case "fill":
			String value = parameter.substring(parameter.indexOf('=') + 1);
			page.fill(parameter.substring(0, parameter.indexOf('=')), value.startsWith("@") ? Files.readString(new File(value.substring(1)).toPath()) : value);
			return "";
		case "square":
			return page.clickSquare(parameter);
		case "back":
			activity.onBackPressed();
			return page.settle();
		case "result":
			if (parameter.equals("cancel")) {
				shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
				return page.settle();
			}
			Intent data = new Intent().setData(Uri.fromFile(new File(parameter).getAbsoluteFile()));
			switch (String.valueOf(started.getAction())) {
			case Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_GET_CONTENT, Intent.ACTION_CREATE_DOCUMENT:
				break;
			case MediaStore.ACTION_IMAGE_CAPTURE:
				try (OutputStream out = activity.getContentResolver().openOutputStream(started.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
					out.write(Files.readAllBytes(new File(parameter).toPath()));
				}
				data = null;
				break;
			default:
				data = new Intent();
			}
			shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
			return page.settle();
		case "open":
			Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(parameter).getAbsoluteFile()), "application/x-chess-pgn");
			LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class, view).setup().get();
			Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
			return page.settle();
		default:
			return page.send(name, parameter);
		}
	}

	/** The scripts given, with the answers to the events they raise, and the intents that the app started meanwhile. */
	private String answered(Page page, String scripts) {
		StringBuilder answer = new StringBuilder(ChessHome.events(page, scripts));
		List<Intent> intents = new ArrayList<>();
		for (Intent intent; (intent = page.nextStartedActivity()) != null;) {
			intents.add(0, intent);
		}
		for (Intent intent : intents) {
			answer.append("=== the app starts ").append(describe(intent)).append('\n');
			started = intent;
		}
		return answer.toString();
	}

	/** The intent's action, component, whole data, type and extras; an intent among them (a chooser's offer) the same way. */
	@SuppressWarnings("deprecation")
	private static String describe(Intent intent) {
		StringBuilder text = new StringBuilder("{").append(intent.getAction());
		if (intent.getComponent() != null) {
			text.append(" component=").append(intent.getComponent().getClassName());
		}
		if (intent.getData() != null) {
			text.append(" data=").append(intent.getData());
		}
		if (intent.getType() != null) {
			text.append(" type=").append(intent.getType());
		}
		Bundle extras = intent.getExtras();
		for (String key : extras == null ? Set.<String>of() : extras.keySet()) {
			Object value = extras.get(key);
			text.append(' ').append(key).append('=').append(value instanceof Intent offered ? describe(offered)
					: value instanceof Object[] values ? Arrays.toString(values) : value);
		}
		return text.append('}').toString();
	}

	private static void print(String action, String scripts) {
		System.out.println("=== page action: " + action);
		System.out.println(scripts);
	}
}
