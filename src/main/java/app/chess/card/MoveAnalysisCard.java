/*
 * Shows an analysis of the board's current position as a table of scored lines made of clickable
 * moves. getWork runs first. It returns the analysis cached on the game under the current position
 * id, or else the JSON returned by a POST to the server's /analysis endpoint, sent with the
 * current session's id token. onResult then reads the "analysis" array from that object and builds
 * the table. It also draws a green arrow on the board for the first move of each line. The
 * remaining overrides hand job start, errors, retry delay and detach handling to JobDefaults.
 */
package app.chess.card;

import com.briverex.core.component.lib.table.Table;
import com.briverex.core.http.Method;
import com.briverex.core.persistency.beans.FirebaseAuthSession;

import chess.arrow.GreenArrow;
import chess.board.ChessBoardCard;

import app.analysis.EvaluationValue;
import app.text.LiteralText;

import io.github.wolfraam.chessgame.notation.NotationType;

import app.bridge.AppFacade;
import app.chess.game.ServerUrlProvider;
import app.http.HttpRequest;
import app.http.JsonHttpRequest;
import app.job.JobDefaults;
import app.job.RetryableJobComponent;
import builder.JsonBuilder;
import app.session.FirebaseSessionManager;
import app.ui.Component;

import org.json.simple.JSONArray;
import org.json.simple.JSONAware;
import org.json.simple.JSONObject;

import java.util.List;

public class MoveAnalysisCard extends Component implements RetryableJobComponent<JSONObject> {

    /* Uses the analysis stored with the game when there is one, else asks the server */
    @Override
    public JSONObject getWork() {
        // The cache is keyed by the position id of the position now shown, so moving on the board
        // changes which entry is found.
        EvaluationValue cached = ChessBoardCard.getCurrent().getGame().analysisCache.get(ChessBoardCard.getCurrent().getCurrentPosition().getPositionId());
        if (cached != null && cached.analysis != null) {
            // Wrapped in the server's shape so onResult handles cached and fetched results
            // alike.
            JSONObject json = new JSONObject();
            json.put("analysis", cached.analysis);
            return json;
        } else {
            FirebaseAuthSession session = new FirebaseSessionManager().getCurrentSession();
            // The body is built only when the request runs: the current position's SAN move list
            // joined by single spaces, e.g. ["e4","e5"] gives "e4 e5".
            HttpRequest<JSONAware> request = new JsonHttpRequest(new ServerUrlProvider().baseUrl() + "/analysis", Method.POST) {
                @Override
                protected JSONAware getJsonBody() {
                    JsonBuilder builder = new JsonBuilder();
                    builder.put("san", String.join(" ", ChessBoardCard.getCurrent().getCurrentPosition().getNotationList(NotationType.SAN)));

                    return builder.build();
                }
            };
            request.addHeader("idToken", session.idToken);
            // The cast assumes the server answers with a JSON object holding an "analysis" array.
            return (JSONObject) request.execute();
        }
    }

    @Override
    public void onResult(JSONObject result) {
        JSONArray analysis = (JSONArray) result.get("analysis");
        Table table = new Table("60px", "78px", "auto");
        addChild(table);
        // Read once before the loop, so every MovePreviewCard in every line gets the same game
        // move offset.
        int gameAnalysisMoveIndex = ChessBoardCard.getCurrent().getAnalysisCount();
        Component chessBoard = ChessBoardCard.findArrowGraphics();
        for (Object s : analysis) {
            JSONObject json = (JSONObject) s;
            // A score of exactly 50 gets neither colour: 62 turns green, 38 turns red, 50 keeps
            // the default.
            Long score = (Long) json.get("score");
            Component container = table.addContent(new LiteralText(score.toString() + "%"));
            if (score > 50) {
                container.setCss("color", "green");
            }
            if (score < 50) {
                container.setCss("color", "red");
            }
            container.alignTop();
            // Both the first move and the later moves go into the table's first row, since
            // laterMovesContainer below is that same row.
            container = table.getFirstRow();
            container.alignTop();
            Component laterMovesContainer = table.getFirstRow();
            List<String> moves = (List<String>) json.get("moves");
            // The line is played on a clone, so stepping through its moves leaves the displayed
            // position unchanged.
            position.ChessBoard lineBoard = ChessBoardCard.getCurrent().getCurrentPosition().clone();
            for (int i = 0; i < moves.size(); i++) {
                String move = moves.get(i);
                // Each SAN is parsed against lineBoard after the earlier moves of the line were
                // played, so the moves must come in line order.
                io.github.wolfraam.chessgame.move.Move boardMove = lineBoard.getMove(NotationType.SAN, move);
                // The localized notation is taken before playMove, because it depends on the
                // position in which the move is made.
                String moveSan = lineBoard.getNotation(NotationType.SAN, AppFacade.getLanguage().notationLanguage, boardMove);
                lineBoard.playMove(boardMove);
                // Only the first move gets an arrow, drawn from its from-square to its to-square.
                // Card indexes are 1-based (i + 1).
                if (i == 0) {
                    chessBoard.addChild(new GreenArrow(boardMove.from, boardMove.to));
                    container.addChild(new MovePreviewCard(moveSan, moves, gameAnalysisMoveIndex, i + 1));
                } else {
                    // The first later move (i == 1) has no leading space and each further one gets
                    // one. For ["e4","e5","Nf3"] this yields "e4", then "e5" and " Nf3".
                    if (i != 1) {
                        moveSan = " " + moveSan;
                    }
                    laterMovesContainer.addChild(new MovePreviewCard(moveSan, moves, gameAnalysisMoveIndex, i + 1));
                }
            }
        }
    }

    /**
     * This override and the ones below are plain pass-throughs to JobDefaults.
     */
    @Override
    public void start() {
        JobDefaults.navigateToHome(this);
    }

    @Override
    public void onError(Throwable e) {
        JobDefaults.reportUncaughtError(this, e);
    }

    @Override
    public Integer getRetryDelay() {
        return JobDefaults.defaultRetryDelay(this);
    }

    @Override
    public boolean isDelegated() {
        return JobDefaults.defaultIsDelegated(this);
    }

    @Override
    public List getAdditionalTargets() {
        return JobDefaults.defaultChildren(this);
    }

    @Override
    public void onDetach() {
        JobDefaults.resetNavigation(this);
    }

}
