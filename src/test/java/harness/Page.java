package harness;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.robolectric.Robolectric;

import chess.board.ChessBoardCard;
import io.github.wolfraam.chessgame.board.Side;
import io.github.wolfraam.chessgame.board.Square;
import standin.StandInServer;

/**
 * Plays the page's part for MainActivity: sends the page's actions through the activity's JavaScript
 * interface and collects the scripts that the app sends back. Like the page, it keeps the drawn fields
 * (class update-before-sync) with their values, sent before each event, and the place (CSS top and
 * left) of each element that has one.
 */
public class Page {

	public final MainActivity activity;
	public final StandInServer server;
	private int seen;
	private final Map<String, String> fields = new LinkedHashMap<>();
	private final Map<String, String> labels = new HashMap<>();
	private final Map<String, String> places = new LinkedHashMap<>();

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

	/** Sends one page action and returns the scripts that the app sent in answer. A sync's rows are the fields' values from then on. */
	public String send(String action, String parameter) {
		if (action.equals("sync")) {
			for (Object row : (JSONArray) ((JSONObject) JSONValue.parse(parameter)).get("elements")) {
				fields.replace((String) ((JSONArray) row).get(0), (String) ((JSONArray) row).get(1));
			}
		}
		return remote(action, parameter);
	}

	private String remote(String action, String parameter) {
		MainActivity.PageInterface page = (MainActivity.PageInterface) shadowOf(webView()).getJavascriptInterface(MainActivity.PAGE_INTERFACE);
		page.remoteInterface(action, parameter);
		return settle();
	}

	/** Sends the component's event after the values of the drawn fields, as wikit.handleEvent does. */
	@SuppressWarnings("unchecked")
	public String event(String id, String event) {
		JSONArray elements = new JSONArray();
		fields.forEach((field, value) -> elements.add(List.of(field, value)));
		elements.add(List.of(id, event));
		return remote("sync", "{\"elements\":" + elements.toJSONString() + "}");
	}

	public String click(String id) {
		return event(id, "click");
	}

	/**
	 * Clicks the element drawn last whose own text, or automation-id, is the text given (a button, a link, a
	 * drawer entry), or, as the click passes up on the page, its nearest ancestor that the scripts made
	 * clickable (a move's cell in the move list).
	 */
	public String clickText(String text) {
		Pattern shows = Pattern.compile("&gt;\\s*" + Pattern.quote(text) + "\\s*&lt;");
		String scripts = String.join("\n", PageWebView.scripts);
		Map<String, String> parents = new HashMap<>();
		String id = null;
		int at = -1;
		for (Matcher element = ELEMENT.matcher(scripts); element.find();) {
			parents.put(element.group(3), element.group(1));
			if (shows.matcher(element.group(2)).find()) {
				id = element.group(3);
				at = element.start();
			}
		}
		Matcher named = Pattern.compile("\\$\\('#(\\w+)'\\)\\.attr\\(\"automation-id\", \"" + Pattern.quote(text) + "\"\\)").matcher(scripts);
		while (named.find()) {
			if (named.start() > at) {
				id = named.group(1);
			}
		}
		if (id == null) {
			throw new AssertionError("nothing shows " + text);
		}
		for (String clickable = id; clickable != null; clickable = parents.get(clickable)) {
			if (scripts.contains("wikit.onClickWithKeyboardHandling($('#" + clickable + "'))")) {
				return click(clickable);
			}
		}
		return click(id);
	}

	/** Gives the value to the field whose form label (or placeholder) is the label given (empty: the last field without one), as the user types it. */
	public void fill(String label, String value) {
		String id = null;
		for (String field : fields.keySet()) {
			if (label.equals(Objects.toString(labels.get(field), ""))) {
				id = field;
			}
		}
		if (id == null) {
			throw new AssertionError("no field " + label);
		}
		fields.put(id, value);
	}

	/** Clicks what the board shows on the square (e2): a piece or a target, at the place that the app gives it. */
	public String clickSquare(String name) {
		Square square = Square.valueOf(name.toUpperCase(Locale.ROOT));
		boolean white = ChessBoardCard.getCurrent().getGame().side == Side.WHITE;
		DecimalFormat percent = new DecimalFormat("###.##'%'", new DecimalFormatSymbols(Locale.US));
		String place = percent.format((white ? 7 - square.y : square.y) * 11.1111 + 5.5555) + " "
				+ percent.format((white ? square.x : 7 - square.x) * 12.5);
		String id = null;
		for (Map.Entry<String, String> element : places.entrySet()) {
			if (element.getValue().equals(place)) {
				id = element.getKey();
			}
		}
		if (id == null) {
			throw new AssertionError("nothing on " + name);
		}
		return click(id);
	}

	/** Keeps what the script draws, removes and places: the fields with their values and labels, and the elements' places. */
	private void draw(String script) {
		Matcher removed = REMOVED.matcher(script);
		while (removed.find()) {
			for (Matcher id = Pattern.compile("'(\\w+)'").matcher(removed.group(1)); id.find();) {
				fields.remove(id.group(1));
				places.remove(id.group(1));
			}
		}
		for (Matcher element = ELEMENT.matcher(script); element.find();) {
			String html = decode(element.group(2));
			String id = element.group(3);
			Matcher label = LABEL.matcher(html);
			labels.put(id, label.find() ? decode(label.group(label.group(1) == null ? 2 : 1)) : labels.get(element.group(1)));
			if (html.contains("update-before-sync")) {
				Matcher value = VALUE.matcher(html);
				fields.put(id, html.startsWith("<textarea") ? decode(html.substring(html.indexOf('>') + 1, html.lastIndexOf("</textarea>")))
						: value.find() ? decode(value.group(1)) : "");
			}
		}
		for (Matcher value = SET_VALUE.matcher(script); value.find();) {
			fields.replace(value.group(1), value.group(2));
		}
		for (Matcher css = PLACE.matcher(script); css.find();) {
			String[] place = places.containsKey(css.group(1)) ? places.remove(css.group(1)).split(" ", -1) : new String[] {"", ""};
			place[css.group(2).equals("top") ? 0 : 1] = css.group(3);
			places.put(css.group(1), place[0] + " " + place[1]);
		}
	}

	/** The text for HtmlEscaper's character references. */
	private static String decode(String html) {
		return Pattern.compile("&(#\\d+|lt|gt|quot|amp);").matcher(html).replaceAll(reference -> Matcher.quoteReplacement(switch (reference.group(1)) {
			case "lt" -> "<";
			case "gt" -> ">";
			case "quot" -> "\"";
			case "amp" -> "&";
			default -> String.valueOf((char) Integer.parseInt(reference.group(1).substring(1)));
		}));
	}

	private static final Pattern ELEMENT = Pattern.compile("\\[(?:null|'(\\w+)'), '([^']*)', '(\\w+)',");
	private static final Pattern REMOVED = Pattern.compile("wikit\\.updateDOM\\(\\[([^\\]]*)\\]");
	private static final Pattern LABEL = Pattern.compile("<label[^>]*>([^<]+)</label>|placeholder=\"([^\"]*)\"");
	private static final Pattern VALUE = Pattern.compile("value=\"([^\"]*)\"");
	private static final Pattern SET_VALUE = Pattern.compile("\\$\\('#(\\w+)'\\)\\.val\\('([^']*)'\\)");
	private static final Pattern PLACE = Pattern.compile("\\$\\('#(\\w+)'\\)\\.css\\(\"(top|left)\",\"([^\"]*)\"\\)");

	/**
	 * Runs the main thread until the app has sent no script for a while and the stand-in servers answer
	 * no request; answers the page's callbacks.
	 * As boot.html does, a loaded page sends init-with-session, and wikit.web.webStart sends init.
	 */
	public String settle() {
		StringBuilder answer = new StringBuilder();
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < 400 || server.isAnswering()) {
			shadowOf(Looper.getMainLooper()).idle();
			List<String> now = new ArrayList<>(PageWebView.scripts.subList(seen, PageWebView.scripts.size()));
			seen += now.size();
			for (String script : now) {
				draw(script);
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
			answer.append(event(event.group(1), event.group(2)));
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
