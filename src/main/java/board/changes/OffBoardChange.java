/*
 * Base for changes to off-board storage, carrying a piece but no square.
 */
package board.changes;

import io.github.wolfraam.chessgame.board.Piece;

public abstract class OffBoardChange extends BoardChange{

	public OffBoardChange(Piece piece){
		super(piece);
	}
}
