package chess;

import app.modal.ModalPage;

import app.text.LiteralText;

import app.ui.MainPage;

import chess.board.ChessBoardCard;

import io.github.wolfraam.chessgame.board.PieceType;

import java.io.Serializable;

import move.BoardMove;

import buttons.ActionButton;
import buttons.DefaultButton;

/**
 * Asks which piece a pawn promotes to. show must run before any button handler, because the
 * handlers use the dialog.
 */
public class PromotionDialog implements Serializable {

    private final BoardMove move;
    private ModalPage dialog;

    public PromotionDialog(BoardMove move) {
        this.move = move;
    }

    private void promote(PieceType pieceType) {
        // The modal closes before the move is made.
        dialog.closeModal();
        ChessBoardCard chessBoardCard = ChessBoardCard.getCurrent();
        BoardMove promotion = new BoardMove(move.from, move.to, pieceType);
        chessBoardCard.getGame().makeMove(promotion);
    }

    private void cancelPromotion() {
        dialog.closeModal();
        // Also unselects the pawn, since clearing targets clears its pending flag.
        ChessBoardCard.findAnalysisCard().clearTargets();
    }

    public void show() {
        final PromotionDialog self = this;
        dialog = MainPage.getInstance().showIntro();
        // Queen is the default button. Cancel leaves the position unchanged.
        dialog.addChild(new DefaultButton(new LiteralText("♕"), () -> self.promoteQueen()));
        dialog.addChild(new ActionButton(new LiteralText("♖"), () -> self.promoteRook()));
        dialog.addChild(new ActionButton(new LiteralText("♗"), () -> self.promoteBishop()));
        dialog.addChild(new ActionButton(new LiteralText("♘"), () -> self.promoteKnight()));
        dialog.addChild(new ActionButton("buttons.cancel", () -> self.cancelPromotion()));
    }

    private void promoteQueen() {
        promote(PieceType.QUEEN);
    }

    private void promoteRook() {
        promote(PieceType.ROOK);
    }

    private void promoteBishop() {
        promote(PieceType.BISHOP);
    }

    private void promoteKnight() {
        promote(PieceType.KNIGHT);
    }
}
