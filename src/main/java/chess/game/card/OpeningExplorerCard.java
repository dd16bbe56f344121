/*
 * Explores openings on the board: each change of moves ends in openAnalysisArchive, which inserts
 * a fresh analysis archive card for the current move list next to the game card. Such changes are
 * a played move, a SAN added through addMove, a jump through goToMove, and activation. The toolbar
 * holds a back arrow and the name of the current opening, which updateButtons refreshes.
 */
package chess.game.card;

import com.briverex.chess.component.game.ChessGameCard;
import com.briverex.chess.component.game.ChessGameComponentsState;
import com.briverex.chess.component.game.analysis.ChessGameAnalysisArchiveCard;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.component.lib.table.Table;

import chess.board.ChessBoardCard;
import io.github.wolfraam.chessgame.move.Move;
import position.ChessBoard;

import app.chess.card.AnalysisRefresher;

import io.github.wolfraam.chessgame.notation.NotationType;

import app.bridge.WebBridge;
import app.bridge.AppFacade;

import button.ActionLink;
import app.component.TextComponent;
import app.text.LiteralText;
import app.toolbar.Toolbar;

import app.ui.MainPage;

public class OpeningExplorerCard extends GameScreen {
    /**
     * Two columns: a 48px back-arrow cell and an auto-width cell for the opening name;
     * updateButtons reads both cells of row 0 by position.
     */
    private final Table toolbar = new Table("48px", "auto");

    private void openAnalysisArchive() {
        AnalysisRefresher.refreshAll();
        // The string passed to the archive card is the current move list as space-joined SAN.
        String fen = String.join(" ", ChessBoardCard.getCurrent().getCurrentPosition().getNotationList(NotationType.SAN));
        AppFacade.trackEvent("show_opening_moves");
        ChessGameAnalysisArchiveCard analysisArchiveCard = new ChessGameAnalysisArchiveCard(
                fen,
                false
        );
        // Adds a new card at index 1 of the game card's parent on every call.
        MainPage.getInstance().findChild(ChessGameCard.class).getParent().addChildAt(analysisArchiveCard, 1);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        toolbar.addChild(this.toolbar);
        this.toolbar.addChild(new ActionLink(Icon.ARROW_LEFT, this::goBack));
        this.toolbar.addChild(new TextComponent(new LiteralText(""))).alignRight();
    }

    @Override
    public void updateButtons(ChessGameComponentsState state, ChessGameCard chessGameCard) {
        // The back arrow shows only while the board card has analysis moves.
        this.toolbar.getRows().get(0).getChildren().get(0).findChild(ActionLink.class).setVisible(
                ChessBoardCard.getCurrent().hasAnalysisMoves()
        );
        String text = getTree().getChessOpening().name;
        // A position with no known opening shows an empty label.
        if (text == null) {
            text = "";
        }
        this.toolbar.getRows().get(0).getChildren().get(1).findChild(TextComponent.class).replaceWith(
                new TextComponent(new LiteralText(text))
        );
    }

    public void addMove(String san) {
        ChessBoardCard chessBoardCard = ChessBoardCard.getCurrent();
        sanMoves.add(san);
        chessBoardCard.setMoveIndex(chessBoardCard.getMoveIndex() + 1);
        chessBoardCard.refresh();
        openAnalysisArchive();
    }

    @Override
    public void goToMove(int i) {
        // Cuts the move list to the first i moves of the current position before the base class
        // moves the board.
        ChessBoard originalBoard = ChessBoardCard.getCurrent().getCurrentPosition().getSubset(i);
        sanMoves.clear();
        sanMoves.addAll(originalBoard.getNotationList(NotationType.SAN));
        super.goToMove(i);
        openAnalysisArchive();
    }

    @Override
    public ChessGameComponentsState getState() {
        return ChessGameComponentsState.OPENING;
    }

    @Override
    public void onActivate() {
        super.onActivate();
        openAnalysisArchive();
    }

    @Override
    public void makeMove(Move boardMove) {
        ChessBoardCard.getCurrent().addMove(boardMove);
        openAnalysisArchive();
    }

    private void goBack() {
        // Steps back one move from the current total.
        goToMove(ChessBoardCard.getCurrent().getTotalMoveCount() - 1);
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    public OpeningExplorerCard() {
        callback = WebBridge::refreshHomeAsync;
    }


}
