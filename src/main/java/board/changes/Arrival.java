/*
 * Records that a piece must appear on the given square of the board view.
 */
package board.changes;

import io.github.wolfraam.chessgame.board.Piece;
import io.github.wolfraam.chessgame.board.Square;

/**
 * Inverse of departure
 */
public class Arrival extends SquareChange {
	public Arrival(Piece piece, Square square) {
		super(piece, square);
	}
}
