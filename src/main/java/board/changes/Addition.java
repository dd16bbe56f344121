package board.changes;

import io.github.wolfraam.chessgame.board.Piece;

/**
 * Add piece to off-board storage
 */
public class Addition extends OffBoardChange{
	/**
	 * Made for each captured game piece that no captured view component already accounts for.
	 */
	public Addition(Piece piece) {
		super(piece);
	}
}
