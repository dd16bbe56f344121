/*
 * Modal that offers promotion choices for a pawn move that is legal only as a promotion. show
 * opens a modal page with one entry per piece type and a cancel link. Choosing a type closes the
 * modal and plays the stored from and to squares with that piece. Cancel closes the modal and
 * clears the board's targets. show must run before any button action, because the actions use the
 * dialog field it sets.
 */
package chess;

import app.modal.ModalPage;

import app.text.LiteralText;

import app.ui.MainPage;

import chess.board.ChessBoardCard;

import io.github.wolfraam.chessgame.board.PieceType;

import java.io.Serializable;

import io.github.wolfraam.chessgame.move.Move;

import button.ActionLink;
import button.ButtonItem;

public class PromotionDialog implements Serializable {

    private final Move move;
    private ModalPage dialog;

    public PromotionDialog(Move move) {
        this.move = move;
    }

    private void promote(PieceType pieceType) {
        dialog.closeModal();
        ChessBoardCard chessBoardCard = ChessBoardCard.getCurrent();
        // Only the from and to squares of the stored move are reused, and the chosen piece type is
        // attached to them.
        Move promotion = new Move(move.from, move.to, pieceType);
        chessBoardCard.getGame().makeMove(promotion);
    }

    private void cancelPromotion() {
        dialog.closeModal();
        ChessBoardCard.findBoard().clearTargets();
    }

    public void show() {
        dialog = MainPage.getInstance().showIntro();
        dialog.addChild(new ButtonItem(new LiteralText("♕"), () -> promoteQueen()));
        dialog.addChild(new ActionLink(new LiteralText("♖"), () -> promoteRook()));
        dialog.addChild(new ActionLink(new LiteralText("♗"), () -> promoteBishop()));
        dialog.addChild(new ActionLink(new LiteralText("♘"), () -> promoteKnight()));
        dialog.addChild(new ActionLink("buttons.cancel", () -> cancelPromotion()));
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
