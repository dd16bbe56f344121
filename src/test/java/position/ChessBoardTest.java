/*
 * Plays one short game from a custom FEN and checks that getSubset keeps the game's initial FEN
 * and replays only its first moves, matching a fresh board given those moves. It also checks that
 * a clone keeps the PGN tags and takes a further move without changing the original.
 */
package position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import io.github.wolfraam.chessgame.notation.NotationType;
import io.github.wolfraam.chessgame.pgn.PgnTag;

public class ChessBoardTest {

	private static final String FEN = "4k3/P7/8/8/8/8/8/4K3 w - - 0 1";

	@Test
	public void subsetsAndClonesReplayTheGameFromItsOwnStart() {
		ChessBoard game = new ChessBoard(FEN);
		game.setPgnTag(PgnTag.EVENT, "Club");
		game.playMoves(NotationType.SAN, "a8=Q+ Kd7 Qb7+");

		ChessBoard subset = game.getSubset(2);
		ChessBoard replayed = new ChessBoard(FEN);
		replayed.playMoves(NotationType.SAN, "a8=Q+ Kd7");
		assertEquals(FEN, subset.getInitialFen());
		assertEquals(replayed.getNotationList(NotationType.SAN), subset.getNotationList(NotationType.SAN));
		assertEquals(replayed.getPositionId(), subset.getPositionId());
		assertNotEquals(game.getPositionId(), subset.getPositionId());
		// Ten is more than the three moves played, so this subset reaches the game's own final
		// position.
		assertEquals(game.getPositionId(), game.getSubset(10).getPositionId());

		ChessBoard copy = game.clone();
		copy.playMove(NotationType.SAN, "Kd6");
		assertEquals("Club", copy.getPgnTagValue(PgnTag.EVENT));
		assertEquals(4, copy.getMoves().size());
		assertEquals(3, game.getMoves().size());
		assertEquals(game.getPositionId(), copy.getSubset(3).getPositionId());
	}
}
