/*
 * Records that a captured component must leave off-board storage, keeping it for detaching or
 * reuse.
 */
package board.changes;

import chess.PieceComponent;

import io.github.wolfraam.chessgame.board.Piece;

/**
 * Remove piece from off-board storage
 */
public class Removal extends OffBoardChange{
	public final PieceComponent occupant;
	public Removal(Piece piece, PieceComponent occupant) {
		super(piece);
		this.occupant = occupant;
	}
}
