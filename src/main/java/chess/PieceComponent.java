/*
 * Image for one chess piece, either placed on a square or, with a null square, shown as captured.
 * A click clears the board's targets. If the current position has legal moves from the piece's
 * square, the piece is marked pending and one TargetComponent is added per distinct destination;
 * TargetComponent later finds the mover through that pending flag. setSquare toggles the captured
 * CSS class when the piece moves into or out of capture.
 */
package chess;

import chess.board.ChessBoardCard;

import io.github.wolfraam.chessgame.board.Piece;
import io.github.wolfraam.chessgame.board.Square;

import java.util.EnumSet;
import java.util.Set;

import io.github.wolfraam.chessgame.move.Move;

public class PieceComponent extends SquareComponent {
    private final Piece piece;
    private boolean rotated;
    private boolean pending;

    public PieceComponent(Piece piece) {
        super("/chess/piece/" + piece.name() + ".svg");
        this.piece = piece;
        this.pending = false;
    }

    private void showTargets() {
        ChessBoard board = ChessBoardCard.findBoard();
        board.clearTargets();

        Set<Move> legalTargets = getLegalTargets();
        if (legalTargets.size() > 0) {
            markPending();
            // A pawn on its last step has several promotion moves to the same square (for example
            // four), so this set keeps one target per square.
            EnumSet<Square> covered = EnumSet.noneOf(Square.class);
            for (Move boardMove : legalTargets) {
                if(!covered.contains(boardMove.to)) {
                    board.addTargetAt(boardMove.to);
                    covered.add(boardMove.to);
                }
            }
        }
    }

    @Override
    public void setSquare(Square square) {
        // Coming out of capture also resets the z-index that the captured-row layout set.
        if(getSquare() == null && square != null) {
            // UNCAPTURE
            removeClass("wikit-chess-captured-piece");
            resetZIndex();
        }

        if(getSquare() != null && square == null) {
            addClass("wikit-chess-captured-piece");
        }

        super.setSquare(square);
    }


    public void setRotated(boolean rotated) {
        // Writes CSS only when the state changes.
        if (this.rotated != rotated) {
            if(rotated) {
                setCss("transform", "rotate(54deg)");
            } else {
                setCss("transform", "");
            }
            this.rotated = rotated;
        }
    }

    @Override
    protected void attach() {
        super.attach();
        // A piece attached while already captured gets the class here, because setSquare adds it
        // only on a change from a square to null.
        if (isCaptured()) {
            addClass("wikit-chess-captured-piece");
        }

        setClickListener(() -> {
            showTargets();
        });
    }

    private void markPending() {
        this.pending = true;
    }

    private Set<Move> getLegalTargets() {
        return ChessBoardCard.getCurrent().getCurrentPosition().getLegalMoves(getSquare());
    }

    @Override
    protected boolean shouldRound() {
        return false;
    }

    public Piece getPiece() {
        return piece;
    }

    public void clearPending() {
        this.pending = false;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isCaptured() {
        return getSquare() == null;
    }
}
