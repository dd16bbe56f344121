/*
 * Tests the list of the user's games. Games are put on the server with ChessHome.store, then the
 * list is worked: newest first, one game opened and deleted, ten games to a page, and a position
 * asked for again after its analysis request failed. The game helper builds a finished, user-added
 * game for the local account, and storedGames counts the ChessGame documents the server holds.
 */
package com.briverex.chess.component.home;

import static harness.ChessHome.shows;
import static harness.ChessHome.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

import app.bridge.AppFacade;
import app.chess.slider.ChessSliderComponent;
import app.session.FirebaseSessionManager;
import chess.board.ChessBoardCard;
import chess.board.ChessBoardMenu;
import com.briverex.chess.beans.remote.ChessGame;
import com.briverex.chess.beans.type.ChessGameStatus;
import com.briverex.chess.beans.type.ChessGameType;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.persistency.beans.FirebaseAuthSession;
import com.google.firebase.auth.FirebaseAuth;
import harness.AppTest;
import harness.ChessHome;
import harness.SignIn;
import io.github.wolfraam.chessgame.result.ChessGameResultType;
import standin.LocalAccount;

public class ChessGamesCardTest extends AppTest {

	@Test
	public void myGamesListsTheNewestFirstOpensOneAndDeletesIt() throws InterruptedException {
		ChessHome.open(page);
		ChessHome.store(page, game("Old", "Game", "e4 e5"));
		// The pause keeps the two stores in different milliseconds, so their order by time is
		// defined.
		Thread.sleep(5);
		ChessHome.store(page, game("New", "Game", "d4 d5 c4"));
		assertEquals(2, storedGames());

		String list = ChessHome.clickText(page, "My games");
		// New must appear, and before Old, in the scripts that draw the list.
		assertTrue(list, list.indexOf(shows("New - Game")) >= 0 && list.indexOf(shows("New - Game")) < list.indexOf(shows("Old - Game")));

		// The arrow clicked here opens Old, as the board title checked next shows.
		String board = ChessHome.clickText(page, "arrow_forward");
		assertTrue(board, board.contains(title("Old - Game")) && board.contains(shows("e5")));

		page.click(SignIn.find(ChessBoardMenu.class).getId());
		ChessHome.clickText(page, "Delete");
		// Delete asks for confirmation in a modal; its button removes the document and the list is
		// drawn again.
		String after = ChessHome.events(page, page.click(SignIn.modalButton()));
		assertEquals(1, storedGames());
		assertTrue(after, after.contains(shows("New - Game")));
		assertFalse(after, after.contains(shows("Old - Game")));
	}

	@Test
	public void aPageShowsTenGamesAndTheNextPageTheRest() throws InterruptedException {
		ChessHome.open(page);
		// Eleven games stored in order; newest first, page one holds White11 down to White2 and
		// page two only White1.
		for (int game = 1; game <= 11; game++) {
			ChessHome.store(page, game("White" + game, "Black", "e4"));
			Thread.sleep(2);
		}
		String first = ChessHome.clickText(page, "My games");
		assertTrue(first, first.contains(shows("White11 - Black")) && first.contains(shows("White2 - Black")));
		assertFalse(first, first.contains(shows("White1 - Black")));

		// The next button is a private field of the card, read by reflection.
		CardIcon next = ChessHome.field(SignIn.find(ChessGamesCard.class), "nextButton");
		String second = ChessHome.events(page, page.click(next.getId()));
		assertTrue(second, second.contains(shows("White1 - Black")));
		assertFalse(second, second.contains(shows("White2 - Black")));
	}

	@Test
	public void aPositionWhoseAnalysisWasRefusedWithNoNewSessionIsAskedForAgain() {
		ChessHome.open(page);
		// Ten half-moves; setting the slider to 8 shows the position after eight, whose moves are
		// its key in the requested map.
		ChessHome.store(page, game("White", "Black", "e4 e5 Nf3 Nc6 Bb5 a6 Ba4 Nf6 O-O Be7"));
		ChessHome.clickText(page, "My games");
		ChessHome.clickText(page, "arrow_forward");
		// The server refuses the stored token and, signed out, no new one can be had.
		FirebaseAuthSession session = new FirebaseSessionManager().getCurrentSession();
		// An expired token stored and the account signed out make the server refuse the request
		// with no way to get a fresh token.
		session.idToken = "expired";
		AppFacade.getPersistency().storeEntity(session);
		FirebaseAuth.getInstance().signOut();
		// The game's own map is read, not a copy, so the wait below sees its later changes.
		Map<String, Boolean> requested = ChessHome.field(ChessBoardCard.getCurrent().getGame(), "requestedPositions");
		ChessHome.sync(page, ChessHome.all(ChessSliderComponent.class).get(0).getId(), "8");
		// The failed request no longer marks the position as asked for.
		ChessHome.waitFor(page, () -> !requested.containsKey("e4 e5 Nf3 Nc6 Bb5 a6 Ba4 Nf6"));
	}

	private static ChessGame game(String white, String black, String san) {
		ChessGame game = new ChessGame();
		game.userId = LocalAccount.uid();
		game.chessGameType = ChessGameType.USER_ADDED;
		game.chessGameStatus = ChessGameStatus.FINISHED;
		game.chessGameResult = ChessGameResultType.DRAW;
		game.whiteName = white;
		game.blackName = black;
		game.san = san;
		return game;
	}

	private long storedGames() {
		// Counts by document path, since each stored game's name holds the ChessGame collection.
		return server.documents.keySet().stream().filter(name -> name.contains("/ChessGame/")).count();
	}
}
