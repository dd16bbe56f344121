/*
 * Looks up the position reached by a SAN move string and shows either move statistics or archived
 * games that reach it. getWork replays the moves on a fresh board and POSTs that position's
 * getFenSmall value to /position-info with the session id token. onResult picks its branch by
 * whether the reply holds a "statistics" array. Statistics become OpeningStatCard rows. Games
 * become a three-column table with date, players, up to six following moves when expanded, and an
 * arrow that opens each game, followed by a search link. statisticsShown records which branch ran.
 */
package app.chess.card;

import com.briverex.chess.beans.ChessGameArchived;
import com.briverex.chess.component.archive.SearchChessArchiveCard;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.component.lib.table.Table;
import com.briverex.core.http.Method;

import chess.board.ChessBoardCard;
import chess.game.card.GameScreen;

import app.text.LiteralText;
import app.text.TranslatedText;

import io.github.wolfraam.chessgame.notation.NotationType;

import app.bridge.AppFacade;
import button.ActionLink;
import app.chess.game.ServerUrlProvider;
import app.chess.game.StringSplitter;
import app.http.HttpRequest;
import app.http.JsonHttpRequest;
import app.job.JobDefaults;
import app.job.RetryableJobComponent;
import builder.JsonBuilder;
import app.json.JsonMapper;
import app.session.FirebaseSessionManager;
import app.ui.Component;
import app.ui.MainPage;
import app.ui2.SpanLineBreak;

import org.json.simple.JSONArray;
import org.json.simple.JSONAware;
import org.json.simple.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class PositionGamesCard extends Component implements RetryableJobComponent<JSONObject> {
    /**
     * When true, each game row also lists the game's next moves as clickable previews.
     */
    private final boolean expanded;
    /**
     * Moves from the start position, replayed by playMoves into a position.
     */
    private final String san;
    /**
     * Stays false until onResult has run.
     */
    private boolean statisticsShown;

    public PositionGamesCard(String san, boolean expanded) {
        this.san = san;
        this.expanded = expanded;
    }

    /**
     * The game and move index are captured before the search card is shown, so its callback can
     * reopen the game where the user was.
     */
    private void openSearch() {
        position.ChessBoard chessBoard = new position.ChessBoard();
        chessBoard.playMoves(NotationType.SAN, san);
        final ChessBoardCard boardCard = ChessBoardCard.getCurrent();
        GameScreen game = boardCard.getGame();
        int moveIndex = boardCard.getMoveIndex();
        MainPage.showComponent(new SearchChessArchiveCard(null, chessBoard, null, () -> openGameAtIndex(game, moveIndex)));
    }

    /**
     * Builds a GameScreen from the archived game together with the current game and move index,
     * then opens it at the stored move index, or 0 when that is null.
     */
    private static void openArchivedGame(ChessGameArchived game) {
        GameScreen context = game.convertToChessGameContext(ChessBoardCard.getCurrent().getGame(),
                ChessBoardCard.getCurrent().getMoveIndex());
        Long storedMoveIndex = game.moveIndex;
        int index = storedMoveIndex == null ? 0 : storedMoveIndex.intValue();
        ChessBoardCard.openGameAt(context, index);
    }

    private void addStatisticRows(JSONArray statistics) {

        // Uses the same column widths as the games table in onResult.
        Table table = new Table("110px", "auto", "48px");
        addChild(table);
        for (Object s : statistics) {
            JSONObject json = (JSONObject) s;
            String moveSan = (String) json.get("move");
            Long percent = (Long) json.get("percent");
            Long count = (Long) json.get("count");
            // Each row gets the entry's move, count and percent exactly as they arrive.
            // OpeningStatCard formats them on attach.
            table.addChild(new OpeningStatCard(moveSan, count, percent));
        }
    }


    @Override
    public JSONObject getWork() {
        HttpRequest<JSONAware> request = new JsonHttpRequest(new ServerUrlProvider().baseUrl() + "/position-info", Method.POST) {
            @Override
            protected JSONAware getJsonBody() {
                JsonBuilder builder = new JsonBuilder();
                position.ChessBoard currentPosition = new position.ChessBoard();
                currentPosition.playMoves(NotationType.SAN, san);

                // Only this position's value from getFenSmall() is sent, not the move list.
                builder.put("smallFen", currentPosition.getFenSmall());

                return builder.build();
            }
        };
        FirebaseSessionManager sessionManager = new FirebaseSessionManager();
        request.addHeader("idToken", sessionManager.getCurrentSession().idToken);
        return (JSONObject) request.execute();
    }

    /* The server answers either with move statistics or with a list of matching games */
    @Override
    public void onResult(JSONObject json) {
        JSONArray statistics = (JSONArray) json.get("statistics");
        if (statistics != null) {
            statisticsShown = true;
            addStatisticRows(statistics);
        } else {
            statisticsShown = false;
            // The "games" object is expected to carry a "count" number and, when the count is
            // positive, a "list" array.
            HashMap games = (JSONObject) json.get("games");
            Long count = (Long) games.get("count");
            if (count > 0) {
                Table table = new Table("110px", "auto", "48px");
                addChild(table);
                JSONArray documents = (JSONArray) games.get("list");
                List<ChessGameArchived> gamesList = new JsonMapper().toList(ChessGameArchived.class, documents);
                // Read once, so every preview card in every row shares the same game move offset.
                int gameAnalysisMoveIndex = ChessBoardCard.getCurrent().getAnalysisCount();
                for (ChessGameArchived game : gamesList) {
                    List<String> moves = new StringSplitter().splitBySpace(game.san);
                    List<String> nextMoves;
                    // Next moves exist only when moveIndex is set and lies inside the move list.
                    // E.g. 40 moves with moveIndex 30 give moves 30 to 39, trimmed below to 30 to
                    // 35.
                    if (game.moveIndex != null && game.moveIndex.intValue() < moves.size()) {
                        // A LinkedList copy, so the trimming removes from the copy and not from
                        // the split list.
                        nextMoves = new LinkedList<>(moves.subList(game.moveIndex.intValue(), moves.size()));
                        while (nextMoves.size() > 6) {
                            nextMoves.remove(nextMoves.size() - 1);
                        }
                    } else {
                        nextMoves = Collections.emptyList();
                    }
                    // Next moves are parsed against a clone of the shown position, so the board on
                    // screen is not changed.
                    position.ChessBoard chessBoard = ChessBoardCard.getCurrent().getCurrentPosition().clone();
                    // The date is year-month-day without zero padding. When the game has no date,
                    // only its year is shown.
                    String date = game.date != null ? game.date.getYear() + "-" + game.date.getMonth() + "-" + game.date.getDay() : game.year.toString();
                    Component container = table.addContent(new LiteralText(date));
                    // Child 0 is the date text just added.
                    container.getChildren().get(0).setFontBold();

                    if (expanded) {
                        container.alignTop();
                        container.addChild(new SpanLineBreak());
                        // The first next move is shown under the date with index 1. Without next
                        // moves an empty text fills that spot. The board is not advanced here, so
                        // the loop below parses that move again from the same position.
                        if (nextMoves.size() > 0) {
                            io.github.wolfraam.chessgame.move.Move move = chessBoard.getMove(NotationType.SAN, nextMoves.get(0));
                            String moveSan = chessBoard.getNotation(NotationType.SAN, AppFacade.getLanguage().notationLanguage, move);
                            container.addChild(new MovePreviewCard(moveSan, nextMoves, gameAnalysisMoveIndex, 1));
                        } else {
                            container.addContent(new LiteralText(""));
                        }
                    }

                    container = table.addContent(new LiteralText(game.getWhiteShortName() + " - " + game.getBlackShortName()));
                    container.getChildren().get(0).setFontBold();
                    if (expanded) {
                        container.addChild(new SpanLineBreak());
                        int index = 1;
                        for (String s : nextMoves) {
                            io.github.wolfraam.chessgame.move.Move move = chessBoard.getMove(NotationType.SAN, s);
                            String moveSan = chessBoard.getNotation(NotationType.SAN, AppFacade.getLanguage().notationLanguage, move);
                            chessBoard.playMove(move);

                            // Index 1 is skipped here because it already appears under the date.
                            // Later moves get a leading space, e.g. [d4, d5, c4] puts "d4" under
                            // the date and " d5", " c4" after the players.
                            if (index != 1) {
                                container.addChild(new MovePreviewCard(" " + moveSan, nextMoves, gameAnalysisMoveIndex, index));
                            }
                            index++;
                        }
                    }
                    table.addChild(new ActionLink(Icon.ARROW_FORWARD, () -> openArchivedGame(game)));
                }
                // A single search link follows the table, not one per game.
                addChild(new ActionLink(new TranslatedText("search"), this::openSearch));
            } else {
                // With a count of 0, only a found-games text showing "0" is added.
                addContent(new TranslatedText("entity.chess.found.games", "0"));
            }
        }
    }

    /**
     * Called back by the search card to return to the captured game and move.
     */
    private static void openGameAtIndex(GameScreen game, int moveIndex) {
        ChessBoardCard.openGameAt(game, moveIndex);
    }

    public boolean getStatisticsShown() {
        return statisticsShown;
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
