/*
 * Clickable marker on a square that the pending piece can reach. A click looks up the pending
 * pieces. With exactly one, it plays the plain move if that is legal; otherwise, for a pawn, it
 * checks the queen promotion and opens PromotionDialog. Every other case just clears the targets.
 */
package chess;

import chess.board.ChessBoardCard;

import io.github.wolfraam.chessgame.board.PieceType;

import java.util.List;

import io.github.wolfraam.chessgame.move.Move;

public class TargetComponent extends SquareComponent {

    private void onTargetClicked() {
        final ChessBoard chessBoard = ChessBoardCard.findBoard();
        final List<PieceComponent> pendings = chessBoard.getMovablePieces();
        // With zero or several pending pieces the mover is unclear, so the click only clears.
        if (pendings.size() == 1) {
            PieceComponent piece = pendings.get(0);

            Move boardMove = new Move(piece.getSquare(), this.getSquare());

            ChessBoardCard chessBoardCard = ChessBoardCard.getCurrent();

            if (chessBoardCard.getCurrentPosition().isLegalMove(boardMove)) {
                chessBoardCard.getGame().makeMove(boardMove);
                return;
            }

            // The promotion piece does not change legality, so one queen check decides whether to
            // ask which piece to take.
            if(piece.getPiece().pieceType == PieceType.PAWN) {
                Move promotion = new Move(piece.getSquare(), this.getSquare(), PieceType.QUEEN);
                if(chessBoardCard.getCurrentPosition().isLegalMove(promotion)) {
                    // The dialog gets the move without a promotion piece and adds the chosen type
                    // itself.
                    PromotionDialog promotionDialog = new PromotionDialog(boardMove);
                    promotionDialog.show();
                    return;
                }
            }

            chessBoard.clearTargets();
        } else {
            chessBoard.clearTargets();
        }
    }

    @Override
    protected void attach() {
        super.attach();
        addClass("wikit-chess-piece-target");

        setClickListener(() -> {
            onTargetClicked();
        });
    }

    public TargetComponent() {
        super("/chess/chess-board-target.svg");
    }
}
