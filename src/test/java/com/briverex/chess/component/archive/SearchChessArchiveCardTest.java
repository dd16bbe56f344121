/*
 * Opens the Game archive from the home page before each test. It checks the unfiltered player and
 * game counts, a name search that narrows both lists, and opening a found game on the board. It
 * also checks that a refused query shows the form's error and leaves the same card in place.
 */
package com.briverex.chess.component.archive;

import static harness.ChessHome.shows;
import static harness.ChessHome.title;
import static harness.SignIn.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import app.form.TextInputField;
import harness.AppTest;
import harness.ChessHome;

public class SearchChessArchiveCardTest extends AppTest {

	private String archive;

	@Before
	public void openTheArchive() {
		ChessHome.open(page);
		archive = ChessHome.clickText(page, "Game archive");
	}

	@Test
	public void aSearchListsTheMatchingPlayersAndGamesAndOpensOneOnTheBoard() {
		// Without a query the archive lists 11 players and 6 games.
		assertTrue(archive, archive.contains(shows("11 players found")) && archive.contains(shows("6 games found")));

		String found = search("Anderssen");
		assertTrue(found, found.contains(shows("1 players found")) && found.contains(shows("Anderssen, Adolf")));
		assertTrue(found, found.contains(shows("2 games found")) && found.contains(shows("Anderssen, Adolf - Dufresne, Jean")));
		// The Byrne–Fischer game is filtered out.
		assertFalse(found, found.contains(shows("Byrne, Donald - Fischer, Robert James")));

		// arrow_forward opens the first found game. The board title uses surnames only.
		String board = ChessHome.clickText(page, "arrow_forward");
		assertTrue(board, board.contains(title("Anderssen - Dufresne")) && board.contains(shows("Bxe7#")));
	}

	@Test
	public void aQueryWithBannedCharactersShowsTheFormsErrorAndIsNotSent() {
		SearchChessArchiveCard shown = find(SearchChessArchiveCard.class);
		// This query is refused: the form's error is shown, no result counts appear, and the card
		// is not replaced.
		String refused = search("Anderssen; Morphy");
		assertTrue(refused, refused.contains(shows("Search contains characters that are not allowed.")));
		assertFalse(refused, refused.contains("games found"));
		assertSame(shown, find(SearchChessArchiveCard.class));
	}

	private String search(String query) {
		// Types the query through a sync on the text field, then clicks Search. The scripts of
		// both steps are joined.
		return ChessHome.sync(page, find(TextInputField.class).getId(), query) + ChessHome.clickText(page, "Search");
	}
}
