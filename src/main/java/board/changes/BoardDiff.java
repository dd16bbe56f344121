/*
 * Compares the piece components on the board view with the game's current position and lists the
 * changes needed to make the view match it. Captured components are matched one for one against
 * the position's captured pieces, which gives Removal and Addition changes. Components still on
 * the board are indexed by square and compared square by square with the position, which gives
 * Departure and Arrival changes. Nothing is applied here; ChangeApplier consumes the list.
 */
package board.changes;

import chess.ChessBoard;
import chess.PieceComponent;
import chess.board.ChessBoardCard;

import io.github.wolfraam.chessgame.board.Piece;
import io.github.wolfraam.chessgame.board.Square;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Compute the difference between the chess board view component state and the current state of the chess board game.
 */
public class BoardDiff {
	private final ChessBoard board;

	public BoardDiff(ChessBoard board) {this.board = board;}

	public List<BoardChange> computeChanges() {

		List<BoardChange> changes = new LinkedList<>();

		final position.ChessBoard position = ChessBoardCard.getCurrent().getCurrentPosition();
		List<Piece> toBeRemovedFromBoard = position.getCapturedPieces();

		Map<Square, PieceComponent> boardSquares = new EnumMap<>(Square.class);
		for (PieceComponent child : board.findAllChildren(PieceComponent.class)) {
			if (child.isCaptured()) {
				// List.remove drops only one matching captured piece per component, so two
				// captured components of the same kind need two entries; a component with no match
				// becomes a Removal.
				if (!toBeRemovedFromBoard.remove(child.getPiece())) {
					changes.add(new Removal(child.getPiece(), child));
				}
			}
			else {
				boardSquares.put(child.getSquare(), child);
			}
		}

		//Pieces to add
		for (Piece toAdd : toBeRemovedFromBoard) {
			// Pieces captured in the game that have no captured component in the view.
			changes.add(new Addition(toAdd));
		}

		//Build games map
		final Map<Square, Piece> positionPieces = new EnumMap<>(Square.class);
		for (Square square : position.getOccupiedSquares()) {
			positionPieces.put(square, position.getPiece(square));
		}

		// Compute diff
		Set<Square> squares = EnumSet.noneOf(Square.class);
		// The union of squares occupied in either the view or the game, so vacated squares and
		// newly filled squares are both visited.
		squares.addAll(boardSquares.keySet());
		squares.addAll(positionPieces.keySet());
		for (Square square : squares) {
			final PieceComponent boardValue = boardSquares.get(square);
			final Piece boardPiece = boardValue == null ? null : boardValue.getPiece();
			final Piece gamePiece = positionPieces.get(square);
			// Identity comparison, also true when both are null. Example: a pawn moved from e2 to
			// e4 gives a Departure on e2 and an Arrival on e4, while a capture on d5 gives both a
			// Departure and an Arrival on d5.
			if (boardPiece == gamePiece) {
				continue;
			}
			if (boardPiece != null)
				changes.add(new Departure(boardValue, boardPiece, square));
			if (gamePiece != null)
				changes.add(new Arrival(gamePiece, square));
		}

		return changes;

	}

}
