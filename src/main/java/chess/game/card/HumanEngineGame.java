/*
 * Runs a game of the user against a server engine: moves from the board go through makeMove, and
 * whenever the engine is on move requestEngineMove posts the whole SAN history to /human-engine.
 * applyEngineResponse then replaces sanMoves with the line the server returns. The end of the game
 * is checked after each move and each engine reply, and it opens a save dialog whose yes choice
 * writes a ChessGame record through FirestoreHelper. The tips button draws suggested moves as
 * green arrows, taken from the score cache filled by engine replies or from /analysis.
 * setupToolbar must run before updateButtons, which shows or hides the buttons it creates.
 */
package chess.game.card;

import app.analysis.EvaluationValue;
import chess.arrow.GreenArrow;
import chess.board.ChessBoardCard;
import io.github.wolfraam.chessgame.move.Move;
import position.ChessBoard;

import com.briverex.chess.beans.remote.ChessGame;
import com.briverex.chess.beans.remote.ChessUserProfile;
import com.briverex.chess.beans.type.ChessColor;
import com.briverex.chess.beans.type.ChessGameStatus;
import com.briverex.chess.beans.type.ChessGameType;
import com.briverex.chess.component.game.ChessGameCard;
import com.briverex.chess.component.game.ChessGameComponentsState;
import com.briverex.chess.component.start.StartGameForm;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.ApplicationController;
import com.briverex.core.persistency.types.NaturalNumber;
import com.briverex.core.remote.FirestoreHelper;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import io.github.wolfraam.chessgame.board.Side;
import io.github.wolfraam.chessgame.notation.NotationType;
import io.github.wolfraam.chessgame.result.ChessGameResultType;

import app.bridge.AppFacade;
import app.bridge.WebBridge;

import app.chess.game.ServerRequest;
import app.chess.game.StringSplitter;
import app.chess.game.UserProfileService;

import app.modal.ModalPage;
import app.network.NetworkCall;
import builder.JsonBuilder;
import app.text.TranslatedText;
import app.ui.MainPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import button.ActionLink;
import button.ButtonItem;

import app.toolbar.Toolbar;

/**
 * Game between the user and the server engine. The engine name goes into blackName or whiteName
 * depending on the user's side.
 */
public class HumanEngineGame extends GameScreen {
    /**
     * accuracy and depth are sent to /human-engine as database long values on each engine request
     * and are stored unchanged in the saved record.
     */
    public NaturalNumber accuracy;
    /**
     * Firestore id of the saved game; it is null for a new game, which makes saveGame create a
     * record instead of updating one.
     */
    private final String recordId;
    public NaturalNumber depth;
    /**
     * When set, onActivate hides the game card and canGoBack allows going back.
     */
    public boolean evaluation;
    /**
     * Passed to the server with each engine request.
     */
    public boolean openingBook;

    /**
     * tips and undo decide in updateButtons whether the toolbar buttons show; both are saved with
     * the game.
     */
    public boolean tips;
    private ActionLink tipsButton;
    /**
     * Update time of a loaded record, passed back on save; it is null for a new game.
     */
    private final String updateTime;
    public boolean undo;
    private ActionLink undoButton;

    /**
     * Draws one green arrow per entry of the response's analysis array, from the first SAN move in
     * the entry's moves list; a missing array draws nothing.
     */
    private void applyAnalysis(ChessBoard chessBoard, final JSONObject responseBody) {
        JSONArray analysisBody = (JSONArray) responseBody.get("analysis");
        if (analysisBody != null) {
            for (JSONObject move : (ArrayList<JSONObject>) analysisBody) {
                // The SAN is resolved on chessBoard, the position captured when the request was
                // made, so it must be legal there.
                Move boardMove = chessBoard.getMove(NotationType.SAN, ((List<String>) move.get("moves")).get(0));
                ChessBoardCard.findArrowGraphics().addChild(
                        new GreenArrow(
                                boardMove.from,
                                boardMove.to
                        )
                );
            }
        }
    }

    /**
     * A response without san changes nothing. Otherwise the server's SAN line, which includes the
     * engine's reply, replaces the local move list wholesale, and the engine name takes the seat
     * opposite the user.
     */
    private void applyEngineResponse(final JSONObject responseBody) {
        String san = (String) responseBody.get("san");
        if (san != null) {
            sanMoves.clear();
            sanMoves.addAll(new StringSplitter().splitBySpace(san));
            String engineName = (String) responseBody.get("engineName");
            if (side == Side.WHITE) {
                blackName = engineName;
            } else {
                whiteName = engineName;
            }
            // Must follow the sanMoves update so that the result is read after the engine's move.
            checkGameFinished();
            // The board display and score cache are only touched when the board card is the page
            // content.
            if (MainPage.getInstance().getContentPage().getContent() instanceof ChessBoardCard) {
                ChessBoardCard boardScreen = ChessBoardCard.getCurrent();
                // Moves the board to the last move, e.g. index 6 after six half-moves.
                boardScreen.setMoveIndex(getTree().getMoves().size());
                Map<String, Long> score = (Map<String, Long>) responseBody.get("score");
                if (score != null) {
                    // score keys are move indexes sent as strings
                    for (Map.Entry<String, Long> scoreEntry : score.entrySet()) {
                        // Example: an entry "6" with value 35 caches EvaluationValue(null, 35,
                        // analysis) under key 6; every entry shares this response's analysis
                        // array, which requestAnalysis later reuses.
                        int scoreEntryVal = scoreEntry.getValue().intValue();
                        analysisCache.put(
                                Integer.parseInt(scoreEntry.getKey()),
                                new EvaluationValue(null, scoreEntryVal, (JSONArray) responseBody.get("analysis"))
                        );
                    }
                }
                boardScreen.refresh();
            }
        }
    }

    /**
     * Copies the tree's result into the field, so a null result also reopens the game; any result
     * shows the end dialog as a normal finish, not a quit.
     */
    private void checkGameFinished() {
        ChessGameResultType resultType = getTree().getGameResultType();
        this.resultType = resultType;
        if (resultType != null) {
            showEndDialog(false);
        }
    }

    /**
     * Showing the screen offers the save dialog as a quit, so answering yes records a loss for the
     * user.
     */
    @Override
    public void onShow() {
        showEndDialog(true);
    }

    /**
     * Acts only while the user is on move. The cache is keyed by move index; if the entry for the
     * last move (total count minus one) holds analysis from the engine's reply, it is drawn
     * without a network call, else the SAN history is posted to /analysis without the blocking
     * flag and the arrows are drawn in the callback.
     */
    private void requestAnalysis() {
        ChessBoard chessBoard = getTree();
        if (side == Side.valueOf(chessBoard.getSideToMove().name())) {
            ChessBoardCard chessBoardCard = ChessBoardCard.getCurrent();
            EvaluationValue analysisScore = chessBoardCard.getGame().analysisCache.get(chessBoardCard.getTotalMoveCount() - 1);
            if (analysisScore != null && analysisScore.analysis != null) {
                JSONObject object = new JSONObject();
                object.put("analysis", analysisScore.analysis);
                applyAnalysis(chessBoard, object);
            } else {
                JsonBuilder requestBody = new JsonBuilder();
                requestBody.put("san", String.join(" ", chessBoard.getNotationList(NotationType.SAN)));
                ServerRequest serverRequest = new ServerRequest();
                serverRequest.setEndpointPath("/analysis");
                serverRequest.setBody(requestBody);
                serverRequest.setResultCallback(responseBody -> applyAnalysisFromCallback(chessBoard, responseBody));
                serverRequest.run();
            }
        }
    }

    /**
     * Saves through NetworkCall, then closes the modal and refreshes the home page.
     */
    private void saveAndExit(boolean isQuit, ModalPage modal) {
        NetworkCall.callWithNetwork(() -> saveGame(isQuit));
        modal.closeModal();
        WebBridge.refreshHomeAsync();
    }

    /**
     * On quit the user's side loses: a user playing BLACK gives WHITE_WINS and a user playing
     * WHITE gives BLACK_WINS. Otherwise the tree's own result is used, so an unfinished game saves
     * with a null result and ACTIVE status. A null recordId creates a new document; otherwise the
     * existing one is updated with the stored updateTime.
     */
    private void saveGame(boolean isQuit) {
        // quitting counts as a loss for the user
        if (isQuit) {
            resultType = side == Side.BLACK ? ChessGameResultType.WHITE_WINS : ChessGameResultType.BLACK_WINS;
        }
        ChessGame game = new ChessGame();
        game.allowUndo = undo;
        game.allowTips = tips;
        game.blackName = blackName;
        game.chessColorUser = ChessColor.fromSide(side);
        game.chessGameResult = isQuit ? resultType : getTree().getGameResultType();
        game.chessGameStatus = game.chessGameResult == null ? ChessGameStatus.ACTIVE : ChessGameStatus.FINISHED;
        game.chessGameType = ChessGameType.HUMAN_ENGINE;
        game.engineAccuracy = accuracy;
        game.engineDepth = depth;
        game.engineEvaluation = evaluation;
        game.engineOpeningBook = openingBook;
        game.san = String.join(" ", this.getTree().getNotationList(NotationType.SAN));
        game.whiteName = whiteName;
        // The record is owned by the signed-in Firebase user.
        game.userId = ApplicationController.getApplicationController().getFirebaseAuthSession().uid;
        game.id = recordId;
        game.updateTime = this.updateTime;
        new FirestoreHelper().save(game, game.id == null ? FirestoreHelper.WriteOperation.CREATE : FirestoreHelper.WriteOperation.UPDATE);
    }


    /**
     * The no choice: leaves without saving.
     */
    private static void closeDialog(ModalPage modal) {
        modal.closeModal();
        WebBridge.refreshHomeAsync();
    }

    /**
     * Sends the whole SAN history with the engine settings; the blocking flag is set, and
     * applyEngineResponse handles the reply.
     */
    private void requestEngineMove() {
        JsonBuilder requestBody = new JsonBuilder();
        requestBody.put("san", String.join(" ", getTree().getNotationList(NotationType.SAN)));
        requestBody.put("accuracy", accuracy.getDatabaseLongValue());
        requestBody.put("depth", depth.getDatabaseLongValue());
        requestBody.put("openingBook", openingBook);
        ServerRequest serverRequest = new ServerRequest();
        serverRequest.setEndpointPath("/human-engine");
        serverRequest.setBody(requestBody);
        serverRequest.setResultCallback(responseBody -> applyEngineResponse(responseBody));
        serverRequest.setBlocking(true);
        serverRequest.run();
    }

    /**
     * isQuit both adds the finished text and makes yes save the game as a loss. Yes saves and
     * exits, no exits without saving, and cancel only closes the dialog and stays in the game.
     */
    private void showEndDialog(boolean isQuit) {
        ModalPage modal = MainPage.getInstance().showIntro();
        if (resultType != null || isQuit) {
            modal.addContent(new TranslatedText("entity.chess.game.finished"));
        }
        modal.addContent(new TranslatedText("entity.chess.game.save"));
        modal.addChild(new ButtonItem("yesno.yes", () -> saveAndExit(isQuit, modal)));
        modal.addChild(new ActionLink("yesno.no", () -> closeDialog(modal)));
        modal.addChild(new ActionLink("buttons.cancel", () -> modal.closeModal()));
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        // updateButtons reads these fields, so this must run first.
        undoButton = new ActionLink(Icon.UNDO, () -> undoMove());
        tipsButton = new ActionLink(Icon.IDEA, () -> requestAnalysis());
        toolbar.addChild(undoButton);
        toolbar.addChild(tipsButton);
    }

    @Override
    public void updateButtons(ChessGameComponentsState chessGameComponentsState, ChessGameCard chessGameCard) {
        ChessBoard chessBoard = getTree();
        // Tips show only while they are allowed, the game is unfinished and the user is on move,
        // which matches the check in requestAnalysis.
        if (tips && resultType == null && side == Side.valueOf(chessBoard.getSideToMove().name())) {
            tipsButton.show();
        } else {
            tipsButton.hide();
        }
        ChessBoardCard chessBoardCard = ChessBoardCard.getCurrent();
        // Needs the board to show more than one half-move, e.g. index 2 after one move each;
        // undoMove itself checks sanMoves instead.
        if (undo && 1 < chessBoardCard.getMoveIndex()) {
            undoButton.show();
        } else {
            undoButton.hide();
        }
    }

    @Override
    public void onActivate() {
        ChessBoard chessBoard = getTree();
        // Shows the latest position before deciding whose turn it is, so a resumed game with the
        // engine on move gets its reply right away.
        ChessBoardCard.getCurrent().goToMove(chessBoard.getMoves().size());
        if (evaluation) {
            ChessBoardCard.getCurrent().hideGameCard();
        }
        if (super.side != chessBoard.getSideToMove()) {
            requestEngineMove();
        }
    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();
    }

    @Override
    public boolean canGoBack() {
        return evaluation;
    }

    @Override
    public ChessGameComponentsState getState() {
        return ChessGameComponentsState.PLAY;
    }

    @Override
    public boolean isVisible() {
        // The screen stays visible only while the game has no result.
        return resultType == null;
    }

    @Override
    public void makeMove(Move boardMove) {
        // Moves are ignored once the game has a result.
        if (resultType == null) {
            ChessBoardCard.getCurrent().addMove(boardMove);
            AppFacade.trackEvent("play_move");
            checkGameFinished();
            // The engine is asked only if the user's move did not end the game.
            if (resultType == null && super.side != getTree().getSideToMove()) {
                requestEngineMove();
            }
        }
    }

    private void undoMove() {
        AppFacade.trackEvent("undo");
        // takes back the engine's reply and the user's move
        if (1 < this.sanMoves.size()) {
            // Example: [e4, e5, Nf3, Nc6] becomes [e4, e5] and any result is cleared; with only
            // one move nothing is undone.
            this.sanMoves.remove(this.sanMoves.size() - 1);
            this.sanMoves.remove(this.sanMoves.size() - 1);
            this.resultType = null;
            ChessBoardCard chessBoardCard = ChessBoardCard.getCurrent();
            chessBoardCard.setMoveIndex(this.sanMoves.size());
            chessBoardCard.refresh();
            // When the user's own move ended the game there was no reply, so the engine is on move.
            if (super.side != getTree().getSideToMove()) {
                requestEngineMove();
            }
        }
    }

    /**
     * Starts a new game. recordId and updateTime stay null, so the first save creates a record.
     */
    public HumanEngineGame(final StartGameForm form) {
        // The engine's seat gets the name Engine until an engine reply supplies the real name.
        side = form.chessColor.toSide();
        ChessUserProfile profile = new UserProfileService().getCurrentProfile();
        if (side == Side.WHITE) {
            blackName = "Engine";
            whiteName = profile.name;
        } else {
            blackName = profile.name;
            whiteName = "Engine";
        }
        // Callback target for GameScreen; it shows the end dialog as a normal finish.
        callback = this::showEndDialogFromStart;
        status = ChessGameStatus.ACTIVE;
        accuracy = form.accuracy;
        depth = form.depth;
        evaluation = form.evaluation;
        openingBook = form.openingBook;
        tips = form.tips;
        undo = form.undo;
        recordId = null;
        updateTime = null;
    }

    /**
     * Resumes a saved game: moves come from the stored SAN string split on spaces, and status is
     * set to ACTIVE whatever the record says. id and updateTime are kept so that saves update the
     * same record.
     */
    public HumanEngineGame(final ChessGame model) {
        side = model.chessColorUser.toSide();
        blackName = model.blackName;
        whiteName = model.whiteName;
        callback = this::showEndDialogFromUndo;
        sanMoves.addAll(new StringSplitter().splitBySpace(model.san));
        status = ChessGameStatus.ACTIVE;
        accuracy = model.engineAccuracy;
        depth = model.engineDepth;
        evaluation = model.engineEvaluation;
        openingBook = model.engineOpeningBook;
        tips = model.allowTips;
        undo = model.allowUndo;
        recordId = model.id;
        updateTime = model.updateTime;
    }

    private void showEndDialogFromStart() {
        showEndDialog(false);
    }

    private void showEndDialogFromUndo() {
        showEndDialog(false);
    }

    /**
     * Callback target for analysis requests made in requestAnalysis.
     */
    private void applyAnalysisFromCallback(ChessBoard chessBoard, JSONObject responseBody) {
        applyAnalysis(chessBoard, responseBody);
    }


}
