package position;

import io.github.wolfraam.chessgame.ChessGame;
import io.github.wolfraam.chessgame.move.Move;
import io.github.wolfraam.chessgame.pgn.PgnTag;

/**
 * A game from its start position with its move history; clones and subsets stay of this class.
 */
public class ChessBoard extends ChessGame {

    public ChessBoard() {
    }

    public ChessBoard(String fen) {
        super(fen);
    }

    @Override
    public ChessBoard clone() {
        ChessBoard copy = getSubset(getMoves().size());
        for (PgnTag pgnTag : getAvailablePgnTags())
            copy.setPgnTag(pgnTag, getPgnTagValue(pgnTag));
        return copy;
    }

    /**
     * The game after its first moveCount moves; a count past the end gives the whole game.
     */
    @Override
    public ChessBoard getSubset(int moveCount) {
        ChessBoard subset = new ChessBoard(getInitialFen());
        for (Move move : getMoves()) {
            if (subset.getMoves().size() >= moveCount)
                break;
            subset.playMove(move);
        }
        return subset;
    }

    /**
     * Key of the position shown, sent with analysis requests and echoed back by the server.
     */
    public String getPositionId() {
        return getFen();
    }
}
