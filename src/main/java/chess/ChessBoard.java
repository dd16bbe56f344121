/*
 * Board component that draws the current position and refreshes it after a move. updateBoard is
 * the entry point: it clears pending flags, targets and arrows, applies position changes through
 * ChangeApplier, and, when something changed or animation is requested, lays out captured pieces,
 * draws check and last-move arrows and tilts a losing king. Pieces, targets and arrows are child
 * components found by type. The player's side and the position come from the current
 * ChessBoardCard. attach adds the background image and the arrow layer.
 */
package chess;

import com.briverex.chess.component.game.ChessGameComponentsState;

import app.ui.Component;

import board.changes.ChangeApplier;

import chess.arrow.ArrowBase;
import chess.arrow.ArrowBoardGraphics;
import chess.arrow.RedArrow;
import chess.arrow.YellowArrow;

import chess.board.ChessBoardCard;

import io.github.wolfraam.chessgame.board.Piece;
import io.github.wolfraam.chessgame.board.PieceType;
import io.github.wolfraam.chessgame.board.Side;
import io.github.wolfraam.chessgame.board.Square;
import io.github.wolfraam.chessgame.result.ChessGameResultType;

import io.github.wolfraam.chessgame.move.Move;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ChessBoard extends Component {
    /**
     * Acts only in PLAY state when the player is to move, so the last move is the opponent's; it
     * gets a yellow arrow on the arrow layer.
     */
    private void showHint() {
        ChessBoardCard current = ChessBoardCard.getCurrent();
        if (current.getState() != ChessGameComponentsState.PLAY) {
            return;
        }

        position.ChessBoard currentPosition = current.getCurrentPosition();
        Side side = current.getGame().side;

        if (currentPosition.getSideToMove() != side) {
            return;
        }

        Move lastMove = currentPosition.getLastMove();
        if (lastMove != null) {
            Component card = ChessBoardCard.findArrowGraphics();
            card.addChild(new YellowArrow(lastMove.from, lastMove.to));
        }
    }

    private void updateKingCheck() {
        position.ChessBoard position = ChessBoardCard.getCurrent().getCurrentPosition();

        ChessGameResultType result = position.getGameResultType();

        // Only a decisive result counts, so any other result leaves every king upright.
        boolean gameIsOver = (result == ChessGameResultType.BLACK_WINS || result == ChessGameResultType.WHITE_WINS);

        for (PieceComponent pieceComponent : this.findAllChildren(PieceComponent.class)) {
            Piece piece = pieceComponent.getPiece();
            if (piece.pieceType == PieceType.KING) {
                // Tilts the king whose side is to move in a won position; every other king is set
                // back to upright.
                pieceComponent.setRotated(gameIsOver && position.getSideToMove() == piece.side);
            }
        }
    }

    /**
     * A captured piece is one with no square. Captured pieces are split by side, and each side
     * gets its own row.
     */
    private void layoutCapturedPieces() {
        List<PieceComponent> capturedPieces = new LinkedList<>();
        for (PieceComponent pieceComponent : this.findAllChildren(PieceComponent.class)) {
            if (pieceComponent.isCaptured()) {
                capturedPieces.add(pieceComponent);
            }
        }
        layoutCapturedSide(capturedPieces, Side.WHITE);
        layoutCapturedSide(capturedPieces, Side.BLACK);
    }

    private void layoutCapturedSide(List<PieceComponent> capturedPieces, Side side) {
        List<PieceComponent> sidePieces = new LinkedList<>();
        for (PieceComponent piece : capturedPieces) {
            if (piece.getPiece().side == side) {
                sidePieces.add(piece);
            }
        }

        // Sorts by descending Piece ordinal, so equal kinds end up next to each other.
        Collections.sort(sidePieces, ChessBoard::comparePieces);

        Side playerSide = ChessBoardCard.getCurrent().getGame().side;
        boolean isPlayerSide = side == playerSide;

        float displacement = 0.0f;

        Piece previous = null;
        // now layout from left to right
        int z = 0;
        for (PieceComponent capturedPiece : sidePieces) {
            // add space
            if (previous != null) {
                // Piece has ordinal(), so kinds are compared as enum constants. The same kind adds
                // 1% and a new kind adds 5%; for example, kinds A, A, B get left offsets 0, 1 and
                // 6.
                if (previous == capturedPiece.getPiece()) {
                    displacement += 1f;
                } else {
                    displacement += 5f;
                }
            }

            // setPosition takes top then left. The player's own lost pieces go in the top row at
            // 0%, the opponent's in the bottom row at 94.4444%, and displacement sets how far left
            // each piece sits.
            capturedPiece.setPosition(isPlayerSide ? 0 : 94.4444,
                    displacement);
            // Each later piece gets a higher z-index, so it is drawn over its left neighbour.
            capturedPiece.setZIndex(z);
            z++;
            previous = capturedPiece.getPiece();
        }

        // The score follows only the opponent's row, which holds the pieces the player took. It is
        // created once and reused, and sits 7% past the last piece; a last offset of 6 puts it at
        // 13%.
        if (!isPlayerSide) {
            ScoreComponent c = this.findChild(ScoreComponent.class);
            if (c == null) {
                c = new ScoreComponent();
                addChild(c);
            }
            c.setCss("left", (7 + displacement) + "%");
            c.updateScore(sidePieces.size());
        }

    }

    /**
     * The arguments are swapped to give descending ordinal order.
     */
    private static int comparePieces(PieceComponent o1, PieceComponent o2) {
        return Integer.compare(o2.getPiece().ordinal(), o1.getPiece().ordinal());
    }

    private void highlightCheck() {
        position.ChessBoard p = ChessBoardCard.getCurrent().getCurrentPosition();

        if (p.isKingAttacked()) {
            Component c = ChessBoardCard.findArrowGraphics();

            Piece king = Piece.fromPieceTypeAndSide(PieceType.KING, p.getSideToMove());
            // The side to move must have a king on the board, or next() throws.
            Square kingSquare = p.getSquares(king).iterator().next();

            // Draws one red arrow from each checking square to the king, so a double check draws
            // two.
            for (Square check : p.getSquaresAttackingKing()) {
                c.addChild(new RedArrow(check, kingSquare));
            }
        }
    }

    public void addTargetAt(Square square) {
        TargetComponent targetComponent = new TargetComponent();
        addChild(targetComponent);
        targetComponent.setSquare(square);
    }

    /**
     * Pending pieces are the ones whose targets are showing. Showing targets clears all others
     * first, so there is normally at most one.
     */
    public List<PieceComponent> getMovablePieces() {
        List<PieceComponent> pieceComponents = this.findAllChildren(PieceComponent.class);

        List<PieceComponent> pendings = new LinkedList<>();
        for (PieceComponent pieceComponent : pieceComponents) {
            if(pieceComponent.isPending()) {
                pendings.add(pieceComponent);
            }
        }

        return pendings;
    }

    public void clearTargets() {
        for (PieceComponent pieceComponent : getMovablePieces()) {
            pieceComponent.clearPending();
        }

        for (TargetComponent targetComponent : this.findAllChildren(TargetComponent.class)) {
            targetComponent.detach();
        }

        for (ArrowBase arrowBase : this.findAllChildren(ArrowBase.class)) {
            arrowBase.detach();
        }
    }

    public void updateBoard(boolean animate) {
        // Clearing first removes stale targets and arrows. The steps below draw arrows again only
        // when the board is decorated.
        clearTargets();
        ChangeApplier changeApplier = new ChangeApplier(this);

        int nChanges = changeApplier.apply();

        if(animate) {
            // the board could be also updated without any change: mark all pieces dirty
            for (PieceComponent pieceComponent : this.findAllChildren(PieceComponent.class)) {
                pieceComponent.setSquare(pieceComponent.getSquare());
            }
        }

        // With no changes and no animation, this block is skipped, so no arrows are shown after
        // the earlier clear.
        if(nChanges > 0 || animate) {
            layoutCapturedPieces();
            highlightCheck();

            showHint();

            updateKingCheck();
        }
    }

    @Override
    protected void attach() {
        super.attach();

        // The background is added before the arrow layer, so the arrows come after it in child
        // order.
        addClass("wikit-chess-board");
        addChild(new BoardImage());
        addChild(new ArrowBoardGraphics());
    }
}
