/*
 * A table row for one candidate move from opening statistics. It shows the move in the user's
 * notation, the count of found games with the row's percent, and an arrow link that plays the
 * move. The row is built on attach from the current board and from the stored move count of the
 * enclosing ChessGameAnalysisArchiveCard. In OPENING state the arrow adds the move to the opening
 * explorer. Otherwise it shows the move as a one-move analysis line starting at that stored count.
 */
package app.chess.card;

import com.briverex.chess.component.game.ChessGameComponentsState;
import com.briverex.chess.component.game.analysis.ChessGameAnalysisArchiveCard;
import com.briverex.chess.component.game.analysis.UpdateAnalysisType;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.persistency.types.NaturalNumber;
import com.briverex.core.persistency.types.NumberNCN;

import chess.board.ChessBoardCard;

import button.ActionLink;
import app.link.TextLink;
import app.text.LiteralText;
import app.text.TranslatedText;

import chess.game.card.OpeningExplorerCard;

import app.bridge.AppFacade;

import io.github.wolfraam.chessgame.notation.NotationType;

import java.util.Collections;

import app.table.TableRow;

public class OpeningStatCard extends TableRow {
    private final Long count;
    private final String move;
    private final Long percent;

    public OpeningStatCard(String move, Long count, Long percent) {
        this.count = count;
        this.move = move;
        this.percent = percent;
    }

    private void openMoveInGame(ChessBoardCard chessBoard, int position) {
        ChessGameComponentsState mode = chessBoard.getState();
        // In OPENING state the game is cast to OpeningExplorerCard, so that state must only occur
        // with such a game.
        if (mode == ChessGameComponentsState.OPENING) {
            ((OpeningExplorerCard) chessBoard.getGame()).addMove(move);
        } else {
            // A one-move line, e.g. position 8 shows moves 8 to 9.
            chessBoard.setAnalysisMoves(Collections.singletonList(move), position, position + 1, UpdateAnalysisType.MOVE);
        }
    }

    @Override
    protected void attach() {
        super.attach();
        // Clears earlier children so that attaching again rebuilds the row instead of adding a
        // second copy.
        detachChildren();
        int position = findAncestor(ChessGameAnalysisArchiveCard.class).getStoredMoveCount();
        ChessBoardCard chessBoard = ChessBoardCard.getCurrent();
        position.ChessBoard currentPosition = chessBoard.getCurrentPosition();
        // The stored SAN is parsed against the current position, then written again in the
        // notation of the user's language.
        String moveText = currentPosition.getNotation(NotationType.SAN, AppFacade.getLanguage().notationLanguage, currentPosition.getMove(NotationType.SAN, move));
        addChild(new TextLink(new LiteralText(moveText)));
        // The raw count is shown through NaturalNumber's toString formatting.
        NumberNCN count = new NaturalNumber();
        count.setDatabaseLongValue(this.count);
        addContent(new TranslatedText("entity.chess.found.games", count.toString())).setPercent(percent.intValue());
        // The board and position are captured now, at attach time, not when the arrow is clicked.
        addChild(new ActionLink(Icon.ARROW_RIGHT, () -> openMoveInGame(chessBoard, position)));
    }

}
