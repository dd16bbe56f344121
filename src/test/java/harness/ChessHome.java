package harness;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.simple.JSONValue;

import app.bridge.AppFacade;
import app.bridge.WebBridge;
import chess.PieceComponent;
import chess.TargetComponent;
import com.briverex.chess.beans.remote.ChessGame;
import com.briverex.core.persistency.types.FirebaseAuthProvider;
import com.briverex.core.remote.FirestoreHelper;
import io.github.wolfraam.chessgame.board.Square;
import ui.header.MenuButton;

/** Reaches the chess home as a new user does (sign-in, then the profile saved as offered) and plays the page's part there. */
public class ChessHome {

	public static String open(Page page) {
		SignIn.signIn(page, FirebaseAuthProvider.APPLE);
		return events(page, page.clickText("OK"));
	}

	/** The scripts given, with the answers to the events they raise, and to the events those raise. */
	public static String events(Page page, String scripts) {
		StringBuilder all = new StringBuilder(scripts);
		for (String more = page.answerEvents(scripts); !more.isEmpty(); more = page.answerEvents(more)) {
			all.append(more);
		}
		return all.toString();
	}

	/** Stores the game in Firestore as the app does when a game is saved. */
	public static void store(Page page, ChessGame game) {
		WebBridge.runInContext(() -> new FirestoreHelper().save(game, FirestoreHelper.WriteOperation.CREATE));
		page.settle();
	}

	/** Sends the page's values for the elements (id, value, id, value, ...) in one sync, as the page does. */
	public static String sync(Page page, String... idsAndValues) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < idsAndValues.length; i += 2) {
			rows.append(rows.length() == 0 ? "" : ",").append("[\"").append(idsAndValues[i]).append("\",\"")
					.append(JSONValue.escape(idsAndValues[i + 1])).append("\"]");
		}
		return events(page, page.send("sync", "{\"elements\":[" + rows + "]}"));
	}

	public static String clickText(Page page, String text) {
		return events(page, page.clickText(text));
	}

	/** The header's button: the drawer on home, back elsewhere. */
	public static String menuButton(Page page) {
		return events(page, page.click(SignIn.find(MenuButton.class).getId()));
	}

	/** Settles until the condition holds (the server's answers come on other threads) and gives the scripts sent meanwhile. */
	public static String waitFor(Page page, BooleanSupplier condition) {
		StringBuilder scripts = new StringBuilder(page.settle());
		for (long until = System.currentTimeMillis() + 30000; !condition.getAsBoolean() && System.currentTimeMillis() < until;) {
			scripts.append(page.settle());
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("waited in vain; scripts: " + scripts);
		}
		return scripts.toString();
	}

	/** Moves a piece with two clicks on the board, as the user does. */
	public static String play(Page page, Square from, Square to) {
		page.click(pieceOn(from).getId());
		for (TargetComponent target : all(TargetComponent.class)) {
			if (target.getSquare() == to) {
				return events(page, page.click(target.getId()));
			}
		}
		throw new AssertionError("no target on " + to);
	}

	public static PieceComponent pieceOn(Square square) {
		return all(PieceComponent.class).stream().filter(piece -> piece.getSquare() == square && !piece.isCaptured()).findFirst().orElse(null);
	}

	public static <T> List<T> all(Class<T> type) {
		return AppFacade.getUserState().rootComponent.findAllChildren(type);
	}

	public static String title(String text) {
		return ".find('.title').text('" + text + "')";
	}

	/** What the page shows as an element's own text. */
	public static String shows(String text) {
		return "&gt;" + text + "&lt;";
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
