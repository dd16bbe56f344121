/*
 * Opens the demo game through a sync of the my-games card with the value demo, and checks the
 * board's title, last move and result and that it stands at move 18. The header button then leads
 * home without offering to save the game.
 */
package com.briverex.chess.component.home;

import static harness.ChessHome.shows;
import static harness.ChessHome.title;
import static harness.SignIn.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import chess.board.ChessBoardCard;
import harness.AppTest;
import harness.ChessHome;

public class ChessMyGamesCardTest extends AppTest {

	@Test
	public void theDemoEventOpensTheDemoGameAtItsEighteenthMoveAndBackGoesHome() {
		ChessHome.open(page);
		String demo = ChessHome.sync(page, find(ChessMyGamesCard.class).getId(), "demo");
		assertTrue(demo, demo.contains(title("Spassky - Fischer")) && demo.contains(shows("Rd8#")) && demo.contains(shows("1 - 0")));
		// The script that places the board ends with the move index 18, the same index the board
		// reports next.
		assertTrue(demo, demo.contains(",0,33, 18);"));
		assertEquals(18, ChessBoardCard.getCurrent().getMoveIndex());

		String home = ChessHome.menuButton(page);
		assertFalse(home, home.contains(shows("Save the game")));
		assertNotNull(find(ChessMyGamesCard.class));
	}
}
