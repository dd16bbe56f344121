/*
 * A text link for one move of a line. On click it tells the current ChessBoardCard to show the
 * line's moves from the game's move index up to this card's place in the line.
 */
package app.chess.card;

import com.briverex.chess.component.game.analysis.UpdateAnalysisType;

import chess.board.ChessBoardCard;

import app.link.TextLink;
import app.text.LiteralText;

import java.util.List;

public class MovePreviewCard extends TextLink {

    private final int moveIndex;
    private final List<String> moves;

    public MovePreviewCard(String caption, List<String> moves, int gameMoveIndex, int moveIndex) {
        super(new LiteralText(caption));
        this.moveIndex = moveIndex;
        this.moves = moves;
        setClickListener(() -> runAnalysis(moves, gameMoveIndex, moveIndex));
    }

    /* Shows the moves in the analysis, up to this card's move */
    private static void runAnalysis(List moves, int gameMoveIndex, int moveIndex) {
        ChessBoardCard boardCard = ChessBoardCard.getCurrent();
        // The end index is the offset plus the 1-based line index, e.g. gameMoveIndex 10 and
        // moveIndex 2 give 12.
        boardCard.setAnalysisMoves(moves, gameMoveIndex, moveIndex + gameMoveIndex, UpdateAnalysisType.ANAYLYSES);
    }

    public int getMoveIndex() {
        return moveIndex;
    }

    public List<String> getMoves() {
        return moves;
    }
}
