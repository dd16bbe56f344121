/*
 * Holds the shared state and default behaviour of a game screen: player names, result, status, the
 * SAN move list and an analysis cache. Each concrete screen supplies the abstract hooks for the
 * toolbar, buttons, state and moves. The other hooks do nothing or return fixed values, so a
 * subclass overrides only what it needs. getTree replays sanMoves from the starting position into
 * a board and keeps it in treeCache.
 */
package chess.game.card;

import com.briverex.chess.beans.remote.ChessGame;
import com.briverex.chess.beans.type.ChessGameStatus;
import com.briverex.chess.component.game.ChessGameCard;
import com.briverex.chess.component.game.ChessGameComponentsState;

import chess.board.ChessBoardCard;

import app.ui2.ImageComponent;

import position.ChessBoard;

import io.github.wolfraam.chessgame.move.Move;

import callback.Action;
import app.callback.Producer;

import analysis.AnalysisCache;

import app.cache.Cache;

import app.toolbar.Toolbar;

import io.github.wolfraam.chessgame.board.Side;
import io.github.wolfraam.chessgame.notation.NotationType;
import io.github.wolfraam.chessgame.result.ChessGameResultType;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public abstract class GameScreen implements Serializable {

    public String blackName;
    public Producer<List<LabelledMenuItem>> gameInfo;
    public Action callback;
    public ChessGameResultType resultType;
    public ChessGameStatus status;
    public Side side = Side.WHITE;
    public ChessGame game;
    public Long gameId;
    public String whiteName;
    public Long timestamp;
    public String pgn;
    /**
     * The analysis screen fills this cache from server replies, keyed by position id.
     */
    public final AnalysisCache analysisCache = new AnalysisCache();
    // Board built from sanMoves, kept for the same move list
    private final Cache<ChessBoard> treeCache = new Cache<>();
    public final List<String> sanMoves = new LinkedList<>();
    /**
     * When set, the analysis screen stops requesting missing analysis.
     */
    public boolean finished;

    public abstract void setupToolbar(Toolbar toolbar);

    public void onShow() {
    }

    public abstract void updateButtons(ChessGameComponentsState state, ChessGameCard chessGameCard);

    public void goToMove(int moveIndex) {
        ChessBoardCard.getCurrent().goToMove(moveIndex);
    }

    public abstract ChessGameComponentsState getState();

    public abstract void makeMove(Move move);

    public boolean isVisible() {
        return true;
    }

    public boolean isAnalysis() {
        return false;
    }

    public void updateBoard() {
    }

    public void setEnabled(boolean enabled) {
    }

    public boolean canGoBack() {
        return true;
    }

    public ImageComponent getFooter() {
        return null;
    }

    private ChessBoard createTree() {
        ChessBoard tree = new ChessBoard();
        // The move list is replayed from a fresh board, so the tree always starts at the initial
        // position.
        tree.playMoves(NotationType.SAN, sanMoves);
        return tree;
    }

    public ChessBoard getTree() {
        return treeCache.get(() -> createTree(), sanMoves);
    }

    public ImageComponent getMenu() {
        return null;
    }

    public void reset() {
    }

    public boolean isEnabled() {
        return false;
    }

    /**
     * Requires callback to be set first, since this field has no default.
     */
    public void runCallback() {
        callback.call();
    }

    public void onDeactivate() {
    }

    public void onActivate() {
    }

}
