/*
 * Base for changes tied to one board square, pairing the piece with that square.
 */
package board.changes;

import io.github.wolfraam.chessgame.board.Piece;
import io.github.wolfraam.chessgame.board.Square;

/**
 * A departure or arrival
 */
public abstract class SquareChange extends BoardChange{
	public final Square square;

	public SquareChange(Piece piece, Square square) {
		super(piece);
		this.square = square;
	}
}
