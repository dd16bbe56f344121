/*
 * Opens the demo game on the board through the my-games card's sync event, then checks two
 * analysis cards against that position. The engine card's first-move previews must be legal moves
 * there and must match the green arrows drawn. The archive card must list the stored game that
 * reached the position, with its next move. The before method leaves the board's position in a
 * field, which the engine test uses to parse the previews' moves.
 */
package com.briverex.chess.component.game.analysis;

import static harness.ChessHome.all;
import static harness.ChessHome.field;
import static harness.ChessHome.shows;
import static harness.SignIn.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

import app.chess.card.MovePreviewCard;
import app.chess.card.PositionGamesCard;
import chess.arrow.GreenArrow;
import chess.board.ChessBoardCard;
import com.briverex.chess.component.home.ChessMyGamesCard;
import harness.AppTest;
import harness.ChessHome;
import io.github.wolfraam.chessgame.move.Move;
import io.github.wolfraam.chessgame.notation.NotationType;
import position.ChessBoard;

/** The analysis cards on the board, from the demo game at its 18th move. */
public class ChessGameAnalysisCardTest extends AppTest {

	/**
	 * Position on the board once the demo has opened; the engine test parses each preview line's
	 * first move in it and checks its legality there.
	 */
	private ChessBoard shown;

	@Before
	public void openTheDemo() {
		ChessHome.open(page);
		ChessHome.sync(page, find(ChessMyGamesCard.class).getId(), "demo");
		shown = ChessBoardCard.getCurrent().getCurrentPosition();
		// Guards the setup: a different move count would mean both analyses below concern another
		// position than the one their expectations were written for.
		assertEquals(18, shown.getMoves().size());
	}

	@Test
	public void theEngineCardShowsTheServersLinesForThePositionWithArrows() {
		// Clicking the icon's text starts the request; waitFor settles until previews exist, since
		// the server answers on another thread, and both script strings are kept for the
		// percentage count at the end.
		String lines = ChessHome.clickText(page, "lightbulb")
				+ ChessHome.waitFor(page, () -> !all(MovePreviewCard.class).isEmpty());
		List<MovePreviewCard> firstMoves = all(MovePreviewCard.class).stream().filter(move -> move.getMoveIndex() == 1).collect(Collectors.toList());
		assertFalse(firstMoves.isEmpty());
		Set<String> arrows = new HashSet<>();
		for (MovePreviewCard line : firstMoves) {
			Move move = shown.getMove(NotationType.SAN, line.getMoves().get(0));
			assertTrue(line.getMoves().get(0), shown.isLegalMove(move));
			// Moves and arrows are compared as from-to square pairs in sets, so two lines opening
			// with the same move count once on both sides.
			arrows.add(move.from + "-" + move.to);
		}
		Set<String> drawn = new HashSet<>();
		for (GreenArrow arrow : all(GreenArrow.class)) {
			drawn.add(field(arrow, "from") + "-" + field(arrow, "to"));
		}
		assertEquals(arrows, drawn);
		// Each first-move line shows one percentage as an element's own text, which shows() wraps
		// in the escaped brackets, so the number of such matches must equal the number of lines.
		assertEquals(firstMoves.size(), Pattern.compile("&gt;\\d+%&lt;").matcher(lines).results().count());
	}

	@Test
	public void theArchiveCardListsTheArchiveGamesThatReachedThePosition() {
		// The wait needs the card both present and filled, as find can give null before the card
		// is shown and the card is empty until the server answers.
		String games = ChessHome.clickText(page, "unarchive")
				+ ChessHome.waitFor(page, () -> find(PositionGamesCard.class) != null && !find(PositionGamesCard.class).getChildren().isEmpty());
		// Only Morphy's game in Paris reached it; its next move is shown.
		assertTrue(games, games.contains(shows("Morphy - Duke Karl / Count Isouard")) && games.contains(shows("Nxb5")));
		assertTrue(games, games.contains(shows("1858")));
	}
}
