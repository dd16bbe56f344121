/*
 * Tests the ways a PGN text reaches the board: typed into the add card reached from my games,
 * opened as a file from another app, and shared as text. The last two go through LaunchActivity,
 * which passes the intent on to MainActivity. Each path must show the game's title and final move.
 * The pasted game is then saved through the header button and checked in the server's stored
 * documents. A PGN with an illegal move must leave the add card open, with the parser's message.
 */
package com.briverex.chess.component.home;

import static harness.ChessHome.all;
import static harness.ChessHome.shows;
import static harness.ChessHome.title;
import static harness.SignIn.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.json.simple.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.form.TextAreaField;
import app.ui.MainPage;
import chess.board.ChessBoardCard;
import com.briverex.android.LaunchActivity;
import com.briverex.android.MainActivity;
import com.briverex.android.MainApplication;
import harness.AppTest;
import harness.ChessHome;
import harness.SignIn;

public class AddChessGameCardTest extends AppTest {

	/**
	 * One short game ending in mate; its header fields feed the board title, the date shown in the
	 * list and the stored site checked below.
	 */
	private static final String PGN = "[Event \"Club\"]\n[Site \"Here\"]\n[Date \"2024.03.05\"]\n[White \"Me\"]\n[Black \"You\"]\n"
			+ "[Result \"0-1\"]\n\n1. f3 e5 2. g4 Qh4# 0-1\n";

	@Before
	public void openHome() {
		ChessHome.open(page);
	}

	@Test
	public void aPastedPgnOpensOnTheBoardAndIsSavedAsAChessGame() {
		String board = paste(PGN);
		assertTrue(board, board.contains(title("Me - You")) && board.contains(shows("Qh4#")) && board.contains(shows("0 - 1")));

		// On the board of an unsaved game the header button offers to save it instead of only
		// going back.
		assertTrue(ChessHome.menuButton(page).contains(shows("Save the game")));
		// The modal's button confirms the save; events follows the answers until the list is
		// drawn.
		String list = ChessHome.events(page, page.click(SignIn.modalButton()));
		assertTrue(list, list.contains(shows("Me - You")) && list.contains(shows("March 5, 2024")));
		// Stored fields are typed JSON objects, so each value is read through stringValue; the
		// moves are kept as SAN without move numbers or result.
		JSONObject fields = (JSONObject) server.documents.entrySet().stream().filter(entry -> entry.getKey().contains("/ChessGame/"))
				.findFirst().get().getValue().get("fields");
		assertEquals("f3 e5 g4 Qh4#", ((JSONObject) fields.get("san")).get("stringValue"));
		assertEquals("Here", ((JSONObject) fields.get("site")).get("stringValue"));
	}

	@Test
	public void aPgnWithAnIllegalMoveIsRefusedWithTheParsersMessage() {
		String refused = paste(PGN.replace("2. g4", "2. Ke8"));
		assertTrue(refused, refused.contains("Line:8 Move Ke8 is illegal"));
		// The refused PGN must not open the board, and the add card stays shown.
		assertFalse(MainPage.getInstance().getContentPage().getContent() instanceof ChessBoardCard);
		assertNotNull(find(AddChessGameCard.class));
	}

	@Test
	public void aPgnFileOpenedFromAnotherAppIsOpenedFromHome() throws Exception {
		Uri file = Uri.parse("content://downloads/game.pgn");
		// The content resolver answers the file's URI with the PGN bytes.
		shadowOf(page.activity.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(PGN.getBytes(StandardCharsets.UTF_8)));
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(file, "application/x-chess-pgn");
		LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class, view).setup().get();
		// The launcher doesn't show the game itself; it starts MainActivity and hands on the
		// intent.
		Intent passedOn = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), passedOn.getComponent().getClassName());

		// MainActivity is single-top: the running one gets the intent.
		Method onNewIntent = MainActivity.class.getDeclaredMethod("onNewIntent", Intent.class);
		// onNewIntent is protected in Activity, so it is called by reflection on the running
		// activity.
		onNewIntent.setAccessible(true);
		onNewIntent.invoke(page.activity, passedOn);
		String board = ChessHome.events(page, page.settle());
		assertTrue(board, board.contains(title("Me - You")) && board.contains(shows("Qh4#")));
		// The PGN handed over through the process data is consumed once the game is opened.
		assertNull(MainApplication.getMainApplication().processData.openedPgn);
	}

	@Test
	public void aPgnSharedWhileTheAppRunsShowsAtOnce() {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, PGN);
		LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class, send).setup().get();
		// A shared text makes the launcher finish at once after passing the intent on.
		assertTrue(launcher.isFinishing());

		// The launcher stays on top until it finishes, so a new MainActivity takes the intent.
		Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
		String board = ChessHome.events(page, page.settle());
		assertTrue(board, board.contains(title("Me - You")) && board.contains(shows("Qh4#")));
	}

	/** My games' add button, then the PGN typed into the card's field and saved. */
	private String paste(String pgn) {
		ChessHome.clickText(page, "add");
		// The first text area is the card's PGN field; sync escapes the text's quotes and newlines
		// for the JSON.
		ChessHome.sync(page, all(TextAreaField.class).get(0).getId(), pgn);
		// Save's answer carries either the board or the parser's error message.
		return ChessHome.clickText(page, "Save");
	}
}
