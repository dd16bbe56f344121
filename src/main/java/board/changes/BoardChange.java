/*
 * Base of every board view change, holding the piece it concerns.
 */
package board.changes;

import io.github.wolfraam.chessgame.board.Piece;

public abstract class BoardChange {
	public final Piece piece;
	public BoardChange(Piece piece) {
		this.piece = piece;
	}
}
