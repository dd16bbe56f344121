/*
 * Drives a game's analysis screen. The toolbar row holds six cells: start, archive, engine,
 * previous, slider and next. updateButtons shows or hides them from the board state and from the
 * archived flag of the current position. When that flag is still unknown, requestMissingAnalysis
 * posts one /analysis request for each visible position not yet requested. storeAnalysis puts each
 * reply into analysisCache and archivedStatus and refreshes the board. updateBoard reads the cache
 * for the position the last move was played from, and draws a green arrow when the played move
 * differs from the stored best move.
 */
package chess.game.card;

import com.briverex.chess.component.game.ChessGameCard;
import com.briverex.chess.component.game.ChessGameComponentsState;
import com.briverex.chess.component.game.analysis.ChessGameAnalysisArchiveCard;
import com.briverex.chess.component.game.analysis.ChessGameAnalysisEngineCard;
import com.briverex.chess.component.game.analysis.UpdateAnalysisType;
import com.briverex.core.component.application.card.RateAppCard;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.component.lib.table.Table;

import chess.board.ChessBoardCard;

import app.chess.card.AnalysisRefresher;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import position.ChessBoard;

import io.github.wolfraam.chessgame.move.Move;

import app.analysis.EvaluationValue;

import builder.JsonBuilder;

import app.table.TableRow;

import button.ActionLink;

import app.chess.slider.ChessSliderComponent;

import chess.arrow.GreenArrow;

import app.toolbar.Toolbar;

import app.bridge.AppFacade;
import app.bridge.WebBridge;

import app.chess.game.ServerRequest;

import app.ui.Component;
import app.ui.MainPage;

import io.github.wolfraam.chessgame.notation.NotationType;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Analysis screen: requests server analysis for the shown positions and
 * marks the best move with an arrow when a different move was played.
 */
public class GameAnalysisCard extends GameScreen {

    /**
     * Six cells whose order sets the indexes 0 to 5 used by setButtonEnabled, so adding or
     * reordering children in setupToolbar shifts every index used in updateButtons.
     */
    private final Table buttons = new Table("48px", "48px", "48px", "48px", "auto", "48px");
    /**
     * Keyed by position id and filled only from server replies, so a missing key means no reply
     * has been stored and updateButtons asks for analysis.
     */
    private final Map<String, Boolean> archivedStatus = new HashMap<>();
    /**
     * Keyed by the space-joined SAN move list, not by the position id; a present key means a
     * request was sent and has not failed since.
     */
    private final Map<String, Boolean> requestedPositions = new HashMap<>();
    private boolean enabled = true;

    // While navigating, the current position and the next three; otherwise only the current one
    private List<ChessBoard> getVisibleNodes() {
        ChessBoardCard chessBoardCard = ChessBoardCard.getCurrent();

        if (chessBoardCard.getState() == ChessGameComponentsState.NAVIGATE) {
            ChessBoard tree = chessBoardCard.getGame().getTree();
            // Lookahead example: a move index of 6 yields tree.getSubset(6), 7, 8 and 9, so the
            // following three positions are requested before the user reaches them.
            int startNode = chessBoardCard.getMoveIndex();
            List<ChessBoard> nodes = new LinkedList<>();
            for (int i = startNode; i < startNode + 4; i++)
                nodes.add(tree.getSubset(i));
            return nodes;
        } else
            return Collections.singletonList(chessBoardCard.getCurrentPosition());
    }

    private static void archiveAnalysis() {
        AppFacade.trackEvent("unarchive");
        AnalysisRefresher.refreshAll();

        ChessBoard position = ChessBoardCard.getCurrent().getCurrentPosition();
        // The server receives the position as its full move history in SAN, joined by single
        // spaces.
        String pgn = String.join(" ", position.getNotationList(NotationType.SAN));

        ChessGameAnalysisArchiveCard analysisCard = new ChessGameAnalysisArchiveCard(pgn, true);
        // The archive card is inserted at index 1 of the parent that holds the game card, and the
        // board is refreshed afterwards.
        MainPage.getInstance().findChild(ChessGameCard.class).getParent().addChildAt(analysisCard, 1);
        ChessBoardCard.getCurrent().refresh();
    }

    private static void startEngineAnalysis() {
        AppFacade.trackEvent("idea");
        AnalysisRefresher.refreshAll();

        ChessGameAnalysisEngineCard analysisCard = new ChessGameAnalysisEngineCard();
        // Same placement at index 1 as archiveAnalysis, but the engine card takes no move list.
        MainPage.getInstance().findChild(ChessGameCard.class).getParent().addChildAt(analysisCard, 1);

        ChessBoardCard.getCurrent().refresh();
    }

    private static void goPrevious() {
        AppFacade.trackEvent("previous");
        ChessBoardCard.getCurrent().goToMove(ChessBoardCard.getCurrent().getTotalMoveCount() - 1);
    }

    private static void goNext() {
        AppFacade.trackEvent("next");
        ChessBoardCard.getCurrent().goToMove(ChessBoardCard.getCurrent().getTotalMoveCount() + 1);
    }

    /**
     * Runs as the result callback of requestAnalysis. A reply that arrives after the content page
     * stops showing a ChessBoardCard is dropped, while its path stays marked in
     * requestedPositions, so it is not requested again until reset.
     */
    private void storeAnalysis(JSONObject response) {
        if (MainPage.getInstance().getContentPage().getContent() instanceof ChessBoardCard) {
            String positionId = (String) response.get("positionId");
            String bestMove = (String) response.get("bestMove");
            // json-simple returns JSON integers as Long, so the score is narrowed with intValue
            // before it is stored.
            Long score = (Long) response.get("score");
            boolean isArchived = (Boolean) response.get("isArchived");

            ChessBoardCard chessBoardCard = ChessBoardCard.getCurrent();

            analysisCache.put(positionId, new EvaluationValue(bestMove, score.intValue(), (JSONArray) response.get("analysis")));
            archivedStatus.put(positionId, isArchived);
            // The board is reset and updated only after both maps hold the reply, so the update
            // reads the new entries.
            chessBoardCard.resetEvaluation();
            chessBoardCard.updateComponents();
        }
    }

    private void requestAnalysis(List<JsonBuilder> analysisRequestList) {
        // One request is sent per position rather than one batch, so each reply is stored on its
        // own as it arrives.
        for (final JsonBuilder analysisRequest : analysisRequestList) {
            ServerRequest serverRequest = new ServerRequest();
            serverRequest.setEndpointPath("/analysis");
            serverRequest.setBody(analysisRequest);
            serverRequest.setResultCallback((JSONObject response) -> storeAnalysis(response));

            // The san value is read back from the built body so that the error callback clears the
            // same key requestMissingAnalysis put into requestedPositions.
            JSONObject request = (JSONObject) analysisRequest.build();
            String pgn = (String) request.get("san");

            // On failure the position may be requested again
            serverRequest.setErrorCallback(() -> scheduleRemove(pgn));
            serverRequest.run();
        }
    }

    /**
     * Only indexes 0, 1, 2, 3 and 5 hold an ActionLink; index 4 is the slider. The cell stays in
     * place and only its link is shown or hidden.
     */
    private void setButtonEnabled(int index, boolean enable) {
        TableRow tableRow = buttons.getRows().get(0);
        Component component = tableRow.getChildren().get(index);
        component.findChild(ActionLink.class).setVisible(enable);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        toolbar.addChild(buttons);

        buttons.addChild(new ActionLink(Icon.UNDO, () -> goToStart()));
        buttons.addChild(new ActionLink(Icon.UNARCHIVE, () -> archiveAnalysis()));
        buttons.addChild(new ActionLink(Icon.IDEA, () -> startEngineAnalysis()));
        buttons.addChild(new ActionLink(Icon.ARROW_LEFT, () -> goPrevious()));
        buttons.addChild(new ChessSliderComponent());
        buttons.addChild(new ActionLink(Icon.ARROW_RIGHT, () -> goNext()));
    }

    @Override
    public void updateButtons(ChessGameComponentsState state, ChessGameCard chessGameCard) {
        ChessBoard currentPosition = ChessBoardCard.getCurrent().getCurrentPosition();
        // Stays null until storeAnalysis has stored a reply for this position.
        Boolean isArchived = archivedStatus.get(currentPosition.getPositionId());

        setButtonEnabled(0, state == ChessGameComponentsState.ANALYSIS);
        setButtonEnabled(3, ChessBoardCard.getCurrent().hasAnalysisMoves());
        setButtonEnabled(5, ChessBoardCard.getCurrent().hasNextMove());

        // With no reply yet, the archive button keeps its previous visibility and analysis is
        // requested. Positions already marked in requestedPositions are skipped, so repeated
        // updates send nothing new.
        if (isArchived == null)
            requestMissingAnalysis();
        else
            setButtonEnabled(1, isArchived);
        // The engine button shows only while the current position has no game result.
        setButtonEnabled(2, currentPosition.getGameResultType() == null);

        buttons.findChild(ChessSliderComponent.class).updateSliderState(state);
    }

    public void requestMissingAnalysis() {
        // Once the game is finished, no further analysis is requested.
        if (!finished) {
            List<JsonBuilder> analysisRequestList = new LinkedList<>();
            List<ChessBoard> visibleNodes = getVisibleNodes();

            for (ChessBoard chessBoard : visibleNodes) {
                String path = String.join(" ", chessBoard.getNotationList(NotationType.SAN));
                Boolean requested = requestedPositions.get(path);

                if (requested == null) {
                    // The path is marked before any request leaves, so a second call made before
                    // the reply arrives does not send it again.
                    requestedPositions.put(path, true);

                    JsonBuilder analysisRequest = new JsonBuilder();
                    analysisRequest.put("san", path);
                    analysisRequest.put("positionId", chessBoard.getPositionId());
                    analysisRequestList.add(analysisRequest);
                }
            }

            // The network is skipped when every visible path has already been requested.
            if (analysisRequestList.size() > 0)
                requestAnalysis(analysisRequestList);
        }
    }

    @Override
    public void onActivate() {
        super.onActivate();
        ChessBoardCard.getCurrent().hideGameCard();
    }

    @Override
    public void makeMove(Move boardMove) {
        // The move is converted to SAN from the current position and passed as a one-item list
        // spanning analysisCount to analysisCount + 1. For example, with 3 analysis moves the
        // range is 3 to 4. updateBoard then checks it against the cached best move.
        RateAppCard.markEligibleForRateQuestion();
        ChessBoardCard boardCard = ChessBoardCard.getCurrent();
        ChessBoard position = boardCard.getCurrentPosition();
        String analysisTree = position.getNotation(NotationType.SAN, boardMove);
        boardCard.setAnalysisMoves(Collections.singletonList(analysisTree), boardCard.getAnalysisCount(), boardCard.getAnalysisCount() + 1, UpdateAnalysisType.MOVE);
        updateBoard();
    }

    @Override
    public void updateBoard() {
        // While disabled through setEnabled, no arrow is drawn.
        if (enabled) {
            ChessBoard position = ChessBoardCard.getCurrent().getCurrentPosition();
            Move boardMove = position.getLastMove();
            // At the starting position there is no last move, so no arrow is drawn.
            if (boardMove != null) {
                // The position before the last move; with 5 moves in the history this is
                // getSubset(4).
                ChessBoard lastPosition = position.getSubset(position.getMoves().size() - 1);
                EvaluationValue evaluation = analysisCache.get(lastPosition.getPositionId());
                String sanBestMove = evaluation == null ? null : evaluation.bestMove;
                if (sanBestMove != null) {
                    // The SAN best move is parsed against the earlier position, where it was
                    // computed, which yields the from and to squares for the arrow.
                    Move bestMove = lastPosition.getMove(NotationType.SAN, sanBestMove);
                    if (!boardMove.equals(bestMove)) {
                        ChessBoardCard.findArrowGraphics().addChild(new GreenArrow(bestMove.from, bestMove.to));
                    }
                }
            }
        }
    }

    private static void goToStart() {
        ChessBoardCard.getCurrent().onBack();
    }

    private void removeRequested(String path) {
        requestedPositions.remove(path);
    }

    private void scheduleRemove(String path) {
        WebBridge.runInContext(() -> removeRequested(path));
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isAnalysis() {
        return true;
    }

    @Override
    public ChessGameComponentsState getState() {
        return ChessGameComponentsState.NAVIGATE;
    }

    @Override
    public void reset() {
        // Only the request markers are cleared. archivedStatus and analysisCache keep their
        // entries, so positions with a stored reply are not requested again.
        requestedPositions.clear();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

}
