/*
 * Models a chess game state on top of Board: piece placement, side to move, castling rights, en
 * passant square, move counters and a history of seen positions. move plays a move and updates
 * every rule field; withMove plays a trial move with history recording off, runs a caller's check,
 * then restores the board and saved fields. buildFen renders the state as FEN and, without
 * counters, serves as the key for repetition counting. The draw tests read the piece index, the
 * half-move clock and the repetition counts that move keeps up to date.
 */
package chess2;

import io.github.wolfraam.chessgame.board.Piece;
import io.github.wolfraam.chessgame.board.PieceType;
import io.github.wolfraam.chessgame.board.Side;
import io.github.wolfraam.chessgame.board.Square;
import io.github.wolfraam.chessgame.move.castle.CastleMoveType;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import java.util.function.Supplier;

/**
 * A chess position with castling rights, en passant square, move counters and repetition counts.
 */
public class Position implements Serializable, Cloneable {
  private final Board board;
  private final EnumSet<CastleMoveType> castleMoves = EnumSet.noneOf(CastleMoveType.class);
  /**
   * Maps a counter-free FEN to the number of times it has been reached; recordPosition adds to it,
   * isThreefoldRepetition reads it, and pawn moves clear it.
   */
  private final Map<String, Integer> positionCounts = new HashMap<>();
  private Square enPassantSquare;
  private int fullMoveNumber;
  private int halfMoveClock;
  private Side sideToMove;

  /** Creates a position on the given board. Only used internally. */
  private Position(Board board) {
    this.board = board;
  }

  /**
   * The key leaves out the half-move and full-move numbers, so positions that differ only in
   * counters count as the same position.
   */
  private void recordPosition() {
    String fen = buildFen(false);
    Integer count = positionCounts.get(fen);
    count = (count == null ? 0 : count) + 1;
    positionCounts.put(fen, count);
  }

  public static Position createStart() {
    Position result = new Position(new Board());

    result.board.setPiece(Square.A1, Piece.WHITE_ROOK);
    result.board.setPiece(Square.B1, Piece.WHITE_KNIGHT);
    result.board.setPiece(Square.C1, Piece.WHITE_BISHOP);
    result.board.setPiece(Square.D1, Piece.WHITE_QUEEN);
    result.board.setPiece(Square.E1, Piece.WHITE_KING);
    result.board.setPiece(Square.F1, Piece.WHITE_BISHOP);
    result.board.setPiece(Square.G1, Piece.WHITE_KNIGHT);
    result.board.setPiece(Square.H1, Piece.WHITE_ROOK);

    result.board.setPiece(Square.A2, Piece.WHITE_PAWN);
    result.board.setPiece(Square.B2, Piece.WHITE_PAWN);
    result.board.setPiece(Square.C2, Piece.WHITE_PAWN);
    result.board.setPiece(Square.D2, Piece.WHITE_PAWN);
    result.board.setPiece(Square.E2, Piece.WHITE_PAWN);
    result.board.setPiece(Square.F2, Piece.WHITE_PAWN);
    result.board.setPiece(Square.G2, Piece.WHITE_PAWN);
    result.board.setPiece(Square.H2, Piece.WHITE_PAWN);

    result.board.setPiece(Square.A8, Piece.BLACK_ROOK);
    result.board.setPiece(Square.B8, Piece.BLACK_KNIGHT);
    result.board.setPiece(Square.C8, Piece.BLACK_BISHOP);
    result.board.setPiece(Square.D8, Piece.BLACK_QUEEN);
    result.board.setPiece(Square.E8, Piece.BLACK_KING);
    result.board.setPiece(Square.F8, Piece.BLACK_BISHOP);
    result.board.setPiece(Square.G8, Piece.BLACK_KNIGHT);
    result.board.setPiece(Square.H8, Piece.BLACK_ROOK);

    result.board.setPiece(Square.A7, Piece.BLACK_PAWN);
    result.board.setPiece(Square.B7, Piece.BLACK_PAWN);
    result.board.setPiece(Square.C7, Piece.BLACK_PAWN);
    result.board.setPiece(Square.D7, Piece.BLACK_PAWN);
    result.board.setPiece(Square.E7, Piece.BLACK_PAWN);
    result.board.setPiece(Square.F7, Piece.BLACK_PAWN);
    result.board.setPiece(Square.G7, Piece.BLACK_PAWN);
    result.board.setPiece(Square.H7, Piece.BLACK_PAWN);

    result.sideToMove = Side.WHITE;
    result.castleMoves.addAll(EnumSet.allOf(CastleMoveType.class));
    result.halfMoveClock = 0;
    result.fullMoveNumber = 1;

    // The start position is counted once, so returning to it later reaches three after two more
    // visits.
    result.recordPosition();

    return result;
  }

  /** Builds the FEN of this position, with or without the half and full move counters. */
  private String buildFen(boolean completeFen) {
    // Walks squares in FEN order, turning runs of empty squares into a digit that is flushed
    // before a piece and at each rank end; e.g. a rank with only a white king on x=4 gives 4, then
    // K, then 3 flushed at x=7, i.e. "4K3".
    StringBuilder result = new StringBuilder();
    int emptySquares = 0;
    for (Square square : Square.FEN_SQUARE_LIST) {

      final Piece piece = board.getPiece(square);
      if (piece != null) {
        if (0 != emptySquares) {
          result.append(emptySquares);
          emptySquares = 0;
        }
        result.append(piece.fenCharacter);
      } else {
        emptySquares++;
      }

      if (7 == square.x) {
        if (0 != emptySquares) {
          result.append(emptySquares);
          emptySquares = 0;
        }
        // The rank with y == 0 comes last in the list, so no slash follows it.
        if (0 != square.y) {
          result.append('/');
        }
      }
    }

    result.append(' ');

    if (sideToMove == Side.BLACK) {
      result.append('b');
    } else if (sideToMove == Side.WHITE) {
      result.append('w');
    }

    result.append(' ');

    if (castleMoves.contains(CastleMoveType.WHITE_KING_SIDE)) {
      result.append('K');
    }
    if (castleMoves.contains(CastleMoveType.WHITE_QUEEN_SIDE)) {
      result.append('Q');
    }
    if (castleMoves.contains(CastleMoveType.BLACK_KING_SIDE)) {
      result.append('k');
    }
    if (castleMoves.contains(CastleMoveType.BLACK_QUEEN_SIDE)) {
      result.append('q');
    }
    // The dash appears only when no castling right remains.
    if (castleMoves.isEmpty()) {
      result.append('-');
    }

    result.append(' ');

    if (enPassantSquare == null) {
      result.append('-');
    } else {
      result.append(enPassantSquare.name);
    }

    if (completeFen) {
      result.append(' ');
      result.append(halfMoveClock);
      result.append(' ');
      result.append(fullMoveNumber);
    }

    return result.toString();
  }

  /** Returns whether moving from the 'from' square to the 'to' square is an en passant capture. */
  public boolean isEnPassant(Square from, Square to) {
    // True only when the target is the stored en passant square, the mover is a pawn, it changes
    // file (a diagonal step) and the target is empty; the from square must hold a piece because
    // its type is read.
    if (to == enPassantSquare
        && getPiece(from).pieceType == PieceType.PAWN
        && from.x != to.x) {
      return isEmptySquare(to);
    }
    return false;
  }

  /** Moves one piece from A to B, with an optional promotion, and returns the captured piece */
  public Piece move(
      Square from, Square to, PieceType promotion, boolean updateMoveRules) {
    // Evaluated before the board changes, since it depends on the piece at from and on the target
    // still being empty.
    boolean enPassant = isEnPassant(from, to);

    final Piece piece = board.getPiece(from);

    board.clearSquare(from);
    Piece captured = board.getPiece(to);
    if (enPassant) {
      // The pawn taken en passant stands on the destination file but on the mover's starting rank;
      // e.g. e5 to d6 removes the pawn on d5.
      final Square capturedSquare = Square.fromCoordinates(to.x, from.y);
      captured = board.getPiece(capturedSquare);
      board.clearSquare(capturedSquare);
    } else if (captured != null) {
      board.clearSquare(to);
    }
    if (promotion != null) {
      // The pawn is replaced by a piece of the promotion type and the mover's side.
      board.setPiece(to, Piece.fromPieceTypeAndSide(promotion, piece.side));
    } else {
      board.setPiece(to, piece);
    }

    // If the king's from and to squares form a castling move, the rook is moved from its corner to
    // its castled square as well.
    CastleMoveType castleMove = CastleMoveType.determine(from, to, piece);
    if (castleMove != null) {
      final Piece rook = board.getPiece(castleMove.rookFrom);
      board.clearSquare(castleMove.rookFrom);
      board.setPiece(castleMove.rookTo, rook);
    }

    // Special case: If the move was a pawn jump of two squares, the square behind is an
    // en passant square
    if (piece.pieceType == PieceType.PAWN && Math.abs(from.y - to.y) == 2) {
      // sideToMove is still the mover here; white e2 to e4 has to.y = 3, so the square is y = 2
      // (e3), while a black jump adds 1 instead.
      this.enPassantSquare = Square.fromCoordinates(to.x, to.y + (sideToMove == Side.WHITE ? -1 : 1));
    } else {
      this.enPassantSquare = null;
    }

    // update castle state
    if (piece == Piece.WHITE_ROOK && from == Square.A1
        || captured == Piece.WHITE_ROOK && to == Square.A1
        || piece == Piece.WHITE_KING) {
      castleMoves.remove(CastleMoveType.WHITE_QUEEN_SIDE);
    }
    if (piece == Piece.WHITE_ROOK && from == Square.H1
        || captured == Piece.WHITE_ROOK && to == Square.H1
        || piece == Piece.WHITE_KING) {
      castleMoves.remove(CastleMoveType.WHITE_KING_SIDE);
    }
    if (piece == Piece.BLACK_ROOK && from == Square.A8
        || captured == Piece.BLACK_ROOK && to == Square.A8
        || piece == Piece.BLACK_KING) {
      castleMoves.remove(CastleMoveType.BLACK_QUEEN_SIDE);
    }
    if (piece == Piece.BLACK_ROOK && from == Square.H8
        || captured == Piece.BLACK_ROOK && to == Square.H8
        || piece == Piece.BLACK_KING) {
      castleMoves.remove(CastleMoveType.BLACK_KING_SIDE);
    }

    // The full-move number increases only after black has moved, i.e. when white becomes the side
    // to move.
    sideToMove = sideToMove.flip();

    if (sideToMove == Side.WHITE) {
      fullMoveNumber++;
    }

    // Pawn moves and captures reset the clock that isFiftyMoveDraw compares with 100; any other
    // move adds one.
    if (piece.pieceType == PieceType.PAWN || captured != null) {
      halfMoveClock = 0;
    } else {
      halfMoveClock++;
    }
    // With updateMoveRules false, as withMove passes, the repetition history is left untouched so
    // trial moves are not counted.
    if (updateMoveRules) {
      if (piece.pieceType == PieceType.PAWN) {
        // Pawn moves cannot be undone, so earlier positions cannot recur and their counts are
        // dropped.
        positionCounts.clear();
      }

      recordPosition();
    }
    // Returns the captured piece or null; for en passant it is the pawn taken from beside the
    // target square.
    return captured;
  }

  /** Moves one piece from A to B, then runs a worker on the board and then undoes the move */
  public <T> T withMove(
      Square from, Square to, PieceType promotion, Supplier<T> worker) {
    // Saves the fields that move overwrites; positionCounts needs no copy because move is called
    // with updateMoveRules false.
    EnumSet<CastleMoveType> castleMoves = this.castleMoves.clone();
    Square enPassantSquare = this.enPassantSquare;
    int fullMoveNumber = this.fullMoveNumber;
    int halfMoveClock = this.halfMoveClock;

    // Both are read before the move: the en passant test needs the pre-move board, and keeping the
    // original piece restores a pawn even after a promotion.
    boolean enPassant = isEnPassant(from, to);
    final Piece piece = board.getPiece(from);
    Piece captured = move(from, to, promotion, false);

    // The worker sees the board after the move, with the other side to move.
    T result = worker.get();

    // Clearing the target removes the moved or promoted piece; a captured piece then goes back
    // beside the target for en passant, otherwise onto the target.
    board.clearSquare(to);
    board.setPiece(from, piece);
    if (enPassant) {
      final Square capturedSquare = Square.fromCoordinates(to.x, from.y);
      board.setPiece(capturedSquare, captured);
    } else if (captured != null) {
      board.setPiece(to, captured);
    }

    // For castling the rook is carried back from its castled square to its corner.
    CastleMoveType castleMove = CastleMoveType.determine(from, to, piece);
    if (castleMove != null) {
      final Piece rook = board.getPiece(castleMove.rookTo);
      board.clearSquare(castleMove.rookTo);
      board.setPiece(castleMove.rookFrom, rook);
    }

    // Flipping a second time restores the original side to move.
    sideToMove = sideToMove.flip();

    // The field is final, so the saved rights are copied back into the same set.
    this.castleMoves.clear();
    this.castleMoves.addAll(castleMoves);
    this.enPassantSquare = enPassantSquare;
    this.fullMoveNumber = fullMoveNumber;
    this.halfMoveClock = halfMoveClock;

    // If the worker throws, these restore steps are not reached and the position stays in the
    // moved state.
    return result;
  }

  @SuppressWarnings("MethodDoesntCallSuperMethod")
  @Override
  public Position clone() {
    // Copies the board through Board.clone and every field, including the repetition counts, so
    // moves on the copy leave this position unchanged.
    Position position = new Position(this.board.clone());
    position.castleMoves.addAll(this.castleMoves);
    position.enPassantSquare = this.enPassantSquare;
    position.fullMoveNumber = this.fullMoveNumber;
    position.halfMoveClock = this.halfMoveClock;
    position.positionCounts.putAll(this.positionCounts);
    position.sideToMove = this.sideToMove;
    return position;
  }

  /**
   * One character per square, with an underscore for empty squares and a newline after each rank.
   */
  public String toBoardString() {
    StringBuilder result = new StringBuilder();
    for (Square square : Square.FEN_SQUARE_LIST) {

      final Piece piece = board.getPiece(square);
      if (piece != null) {
        result.append(piece.fenCharacter);
      } else {
        result.append('_');
      }

      if (7 == square.x) {
        result.append('\n');
      }
    }

    return result.toString();
  }

  /** Returns a compact key of the piece placement and whether white is to move */
  public String toCompactFen() {
    // Unlike buildFen, empty runs are not flushed at rank ends and no slashes are written, so runs
    // span ranks: the start position's four empty middle ranks become "32". Only white to move
    // adds a 'w'; black adds nothing.
    StringBuilder result = new StringBuilder();
    int emptySquares = 0;
    for (Square square : Square.FEN_SQUARE_LIST) {
      final Piece piece = board.getPiece(square);
      if (piece != null) {
        if (0 != emptySquares) {
          result.append(emptySquares);
          emptySquares = 0;
        }
        result.append(piece.fenCharacter);
      } else {
        emptySquares++;
      }
    }
    if (sideToMove == Side.WHITE) {
      result.append('w');
    }
    return result.toString();
  }

  /** Returns whether neither side has enough material left to mate */
  public boolean isInsufficientMaterial() {
    // Any pawn, rook or queen left means there is enough material
    if (!getSquaresOf(Piece.BLACK_PAWN).isEmpty()) {
      return false;
    }

    if (!getSquaresOf(Piece.WHITE_PAWN).isEmpty()) {
      return false;
    }

    if (!getSquaresOf(Piece.BLACK_ROOK).isEmpty()) {
      return false;
    }

    if (!getSquaresOf(Piece.WHITE_ROOK).isEmpty()) {
      return false;
    }

    if (!getSquaresOf(Piece.BLACK_QUEEN).isEmpty()) {
      return false;
    }

    if (!getSquaresOf(Piece.WHITE_QUEEN).isEmpty()) {
      return false;
    }

    // For simplicity, tests for knights and bishops only the minimum number (if only one or no
    // knight or bishop is left)
    final Set<Square> blackColorBishops = getSquaresOf(Piece.BLACK_BISHOP);
    final Set<Square> whiteColorBishops = getSquaresOf(Piece.WHITE_BISHOP);
    final int blackKnightsAndBishops =
        blackColorBishops.size() + getSquaresOf(Piece.BLACK_KNIGHT).size();
    final int whiteKnightsAndBishops =
        whiteColorBishops.size() + getSquaresOf(Piece.WHITE_KNIGHT).size();

    // Two or more minor pieces on either side are treated as enough material.
    if (blackKnightsAndBishops >= 2 || whiteKnightsAndBishops >= 2) {
      return false;
    }

    if (blackKnightsAndBishops == 0 || whiteKnightsAndBishops == 0) {
      // At most one minor piece against a lone king
      return true;
    }

    // Each side has exactly one minor piece here; e.g. a knight against a bishop returns false,
    // and two bishops return true only on squares of the same color.
    final int blackBishops = blackColorBishops.size();
    final int whiteBishops = whiteColorBishops.size();

    if (blackBishops != 1 || whiteBishops != 1) {
      // At least one side has a knight against the other side's minor piece
      return false;
    }

    // Both sides have only one bishop each

    final Square blackBishop = blackColorBishops.iterator().next();
    final Square whiteBishop = whiteColorBishops.iterator().next();

    // Bishops on squares of the same color?
    return blackBishop.squareColor == whiteBishop.squareColor;
  }

  /** Returns whether the same position occurred at least three times */
  public boolean isThreefoldRepetition() {
    // Uses the same counter-free key as recordPosition; 2 < count means the position has been
    // recorded at least three times.
    String fen = buildFen(false);
    final Integer count = positionCounts.get(fen);
    return count != null && 2 < count;
  }

  public boolean isEmptySquare(Square square) {
    return board.getPiece(square) == null;
  }

  public boolean canCastle(CastleMoveType castleMove) {
    return castleMoves.contains(castleMove);
  }

  public String toFen() {
    return buildFen(true);
  }

  public int getFullMoveNumber() {
    return fullMoveNumber;
  }

  /**
   * A live view of the board's occupied squares.
   */
  public Set<Square> getOccupiedSquares() {
    return board.getOccupiedSquares();
  }

  public Piece getPiece(Square square) {
    return board.getPiece(square);
  }

  public Side getSideToMove() {
    return sideToMove;
  }

  public Set<Square> getSquaresOf(Piece piece) {
    return board.getSquares(piece);
  }

  /** Returns whether fifty moves have been played without a pawn move or a capture */
  public boolean isFiftyMoveDraw() {
    // 100 half moves are fifty moves by each side.
    return 100 <= halfMoveClock;
  }
}
