/*
 * Brings the board view in line with the game by applying the changes BoardDiff computes, pairing
 * them where possible so existing components are moved rather than recreated. Changes are sorted
 * as arrivals, departures, additions, then removals. Each arrival first claims the nearest
 * departure of the same piece, or else a removal, and each leftover departure claims an addition.
 * Claimed changes are taken out of the shared list so they are not applied again, and the unpaired
 * off-board changes are applied last.
 */
package board.changes;

import chess.ChessBoard;
import chess.PieceComponent;

import io.github.wolfraam.chessgame.board.Piece;
import io.github.wolfraam.chessgame.board.Square;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ChangeApplier {
	private final ChessBoard board;

	public ChangeApplier(ChessBoard board) {
		this.board = board;
	}

	/**
	 * Distance between two squares
	 */

	private double distance(Square a, Square b) {
		// Euclidean distance in square units: squares whose x differs by 2 and y by 1 are sqrt(5),
		// about 2.24, apart.
		int vecx = a.x - b.x;
		int vecy = a.y - b.y;
		return Math.sqrt(Math.pow(vecx, 2) + Math.pow(vecy, 2));
	}

	/**
	 * Sort key, lower runs first; arrivals must come before departures so each arrival can claim a
	 * departure before that departure would be applied on its own.
	 */
	private int priority(BoardChange change) {
		int result;
		if (change instanceof Arrival)
			result = 1;
		else if (change instanceof Departure)
			result = 2;
		else if (change instanceof Addition)
			result = 3;
		else
			result = 4;
		return result;
	}

	/**
	 * Among the remaining departures of the same piece, picks the one closest to the arrival
	 * square, so with two identical rooks the nearer one moves. On a tie the earliest in the list
	 * wins, because only a strictly smaller distance replaces the current choice. Returns null
	 * when there is none.
	 */
	private Departure findNearestDeparture(Piece piece, Square arrivalSquare, List<BoardChange> remainingChanges) {

		List<Departure> departures = new LinkedList<>();
		for (BoardChange change : remainingChanges) {
			if ((change instanceof Departure) && change.piece == piece) {
				departures.add((Departure) change);
			}
		}

		if (departures.size() == 0)
			return null;
		if (departures.size() == 1)
			return departures.get(0);
		else {
			Departure result = departures.remove(0);
			for (Departure departure : departures) {
				if (distance(arrivalSquare, departure.square) < distance(arrivalSquare, result.square))
					result = departure;
			}
			return result;
		}
	}

	private Addition findAddition(Piece piece, List<BoardChange> remainingChanges) {
		for (BoardChange change : remainingChanges) {
			if ((change instanceof Addition) && change.piece == piece)
				return (Addition) change;
		}
		return null;
	}

	private Removal findRemoval(Piece piece, List<BoardChange> remainingChanges) {
		for (BoardChange change : remainingChanges) {
			if ((change instanceof Removal) && change.piece == piece)
				return (Removal) change;
		}
		return null;
	}

	private void applySquareChange(SquareChange change, List<BoardChange> remainingChanges) {
		if (change instanceof Arrival) {
			final Arrival arrival = (Arrival) change;

			Departure departure = findNearestDeparture(change.piece, arrival.square, remainingChanges);
			// The removal is only used when no departure exists, bringing a captured component
			// back onto the board.
			Removal removal = findRemoval(change.piece, remainingChanges);
			if (departure != null) {
				//Consume departure
				remainingChanges.remove(departure);
				// Moving the existing component turns the departure and arrival pair into a single
				// move.
				departure.occupant.setSquare(arrival.square);
			}
			else if (removal != null) {
				//Consume removal
				remainingChanges.remove(removal);
				removal.occupant.setSquare(arrival.square);
			}
			else {
				//Create a new piece component
				final PieceComponent newComponent = new PieceComponent(arrival.piece);
				// No existing component can be reused, so a new one is attached and placed.
				board.addChild(newComponent);
				newComponent.setSquare(arrival.square);
			}
		}
		else if (change instanceof Departure) {
			final Departure departure = (Departure) change;
			// A departure paired with an addition means the piece was captured: its component
			// stays attached with a null square instead of being detached and recreated.
			Addition addition = findAddition(change.piece, remainingChanges);
			if (addition != null) {
				//Consume addition
				remainingChanges.remove(addition);
				departure.occupant.setSquare(null);
			}
			else
				departure.occupant.detach();
		}
		else
			throw new RuntimeException();
	}

	/**
	 * An unpaired addition gets a new component with no square set; an unpaired removal detaches
	 * the captured component.
	 */
	private void applyOffBoardChange(OffBoardChange change) {
		if (change instanceof Addition) {
			final PieceComponent newComponent = new PieceComponent(change.piece);
			board.addChild(newComponent);
		}
		else if (change instanceof Removal) {
			final Removal removal = (Removal) change;
			removal.occupant.detach();
		}
		else
			throw new RuntimeException();
	}

	public int apply() {
		//Compute changes
		BoardDiff boardDiff = new BoardDiff(board);
		final List<BoardChange> changes = boardDiff.computeChanges();

		//Sort changes
		Collections.sort(changes, (a, b) -> Integer.compare(priority(a), priority(b)));

		//Apply changes
		int count = 0;
		// Collections.sort is stable, so equal priorities keep BoardDiff's order. Square changes
		// all sort first, so this loop handles exactly those, taking each from the front so the
		// helpers see only the rest.
		while (changes.size() > 0 && changes.get(0) instanceof SquareChange) {
			applySquareChange((SquareChange) changes.remove(0), changes);
			count++;
		}
		// Only off-board changes remain here, so the cast holds, and any partners claimed earlier
		// are already gone.
		for (BoardChange change : changes) {
			applyOffBoardChange((OffBoardChange) change);
			count++;
		}
		// Counts applied steps, not diff entries: a paired departure and arrival counts once.
		return count;
	}
}
