/*
 * Records that a piece leaves a square, keeping the component showing it so it can be moved or
 * detached.
 */
package board.changes;

import chess.PieceComponent;

import io.github.wolfraam.chessgame.board.Piece;
import io.github.wolfraam.chessgame.board.Square;

public class Departure extends SquareChange{
	public final PieceComponent occupant;
	public Departure(PieceComponent occupant, Piece piece, Square square) {
		super(piece, square);
		this.occupant = occupant;
	}
}
