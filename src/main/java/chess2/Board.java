/*
 * Keeps two views of piece placement: which piece stands on each square, and a reverse index from
 * each piece to the squares holding it. setPiece writes both maps, so every change goes through it
 * (clearSquare included) to keep them in step, and getSquares answers "where are all white
 * knights" without scanning the board.
 */
package chess2;

import io.github.wolfraam.chessgame.board.Piece;
import io.github.wolfraam.chessgame.board.Square;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import util.LazyEnumMap;

public class Board implements Serializable, Cloneable {
  private final LazyEnumMap<Piece, EnumSet<Square>> squaresByPiece =
      new LazyEnumMap<>(Piece.class);
  private final EnumMap<Square, Piece> pieces = new EnumMap<>(Square.class);

  @SuppressWarnings("MethodDoesntCallSuperMethod")
  @Override
  public Board clone() {
    Board result = new Board();
    // Replays each placement through setPiece so the copy builds its own reverse index rather than
    // sharing the square sets.
    for (Map.Entry<Square, Piece> entry : pieces.entrySet()) {
      result.setPiece(entry.getKey(), entry.getValue());
    }
    return result;
  }

  public void setPiece(Square square, Piece piece) {
    final Piece oldPiece;
    if (piece != null) {
      oldPiece = pieces.put(square, piece);
    } else {
      oldPiece = pieces.remove(square);
    }

    // The replaced piece loses this square before the new piece gains it; placing the same piece
    // again removes and re-adds it, leaving its set unchanged.
    if (oldPiece != null) {
      getSquares(oldPiece).remove(square);
    }
    if (piece != null) {
      getSquares(piece).add(square);
    }
  }

  private static EnumSet<Square> createSquareSet(Piece piece) {
    return EnumSet.noneOf(Square.class);
  }

  /**
   * EnumMap.keySet is a live view, so the result changes as pieces are set or cleared.
   */
  public Set<Square> getOccupiedSquares() {
    return pieces.keySet();
  }

  public Piece getPiece(Square square) {
    return pieces.get(square);
  }

  public Set<Square> getSquares(Piece piece) {
    return squaresByPiece.getOrCreate(piece, Board::createSquareSet);
  }

  public void clearSquare(Square square) {
    setPiece(square, null);
  }
}
