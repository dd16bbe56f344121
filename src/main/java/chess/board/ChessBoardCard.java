package chess.board;

import chess.arrow.ArrowBoardGraphics;

import com.briverex.chess.component.game.ChessGameCard;
import com.briverex.chess.component.game.ChessGameComponentsState;
import com.briverex.chess.component.game.analysis.ChessGameAnalysisArchiveCard;
import com.briverex.chess.component.game.analysis.ChessGameAnalysisCard;
import com.briverex.chess.component.game.analysis.ChessGameAnalysisEngineCard;
import com.briverex.chess.component.game.analysis.UpdateAnalysisType;
import com.briverex.chess.component.game.moves.ChessGameMovesAnalysisCard;
import com.briverex.chess.component.game.moves.ChessGameMovesMainCard;
import com.briverex.core.component.lib.card.Card;

import app.chess.card.AnalysisRefresher;

import app.cache.Cache;

import app.chess.ui.MovesCard;

import io.github.wolfraam.chessgame.notation.NotationType;

import app.bridge.AppFacade;

import java.util.LinkedList;
import java.util.List;

import app.ui.ContentSource;
import app.ui.Component;
import app.ui.MainPage;

import chess.game.card.GameScreen;

import app.network.NetworkCall;

import app.evaluation.EvaluationBar;

import position.ChessBoard;

import io.github.wolfraam.chessgame.move.Move;

import app.session.FirebaseSessionManager;

import app.text.LiteralText;
import app.text.TranslatedText;

/**
 * This is the full component that shows the moves, so it includes main
 * components (chess board and commands) and secondary ones (like Moves and
 * analysis components)
 */
public class ChessBoardCard extends ContentSource {
    /**
     * The menu of this card
     */
    private final ChessBoardMenu menu;
    /**
     * The game this card is associated to
     */
    private final GameScreen game;
    /**
     * Caches the original game position.
     */
    private final Cache<ChessBoard> positionCache = new Cache<ChessBoard>();
    /**
     * Caches the analysis position.
     */
    private final Cache<ChessBoard> analysisCache = new Cache<ChessBoard>();

    /**
     * The number of game moves shown, not counting the
     * {@link #getAnalysisCount()} moves of the analysis line
     */
    private int moveIndex;

    /**
     * Moves done in analysis, temporarily added to the game
     */
    private int analysisCount;
    /**
     * The analysis line in SAN notation
     */
    private final List<String> moves = new LinkedList<String>();

    /**
     * Current view mode. It selects the branch in updateView, how goToMove moves, and what onBack
     * does.
     */
    private ChessGameComponentsState state;

    /**
     * Opens the game at its start, with no game moves shown.
     */
    private ChessBoardCard(GameScreen game) {
        this(game, 0);
    }

    /**
     * Constructor
     *
     * @param game      the game to show
     * @param moveIndex number of game moves shown by this view; the analysis
     *                  starts empty (analysisCount = 0)
     */
    private ChessBoardCard(GameScreen game, int moveIndex) {

        this.moveIndex = moveIndex;
        this.analysisCount = 0;
        menu = new ChessBoardMenu();
        this.game = game;
        this.state = game.getState();
        // prepare runs once per card, when the card is built rather than when it is attached.
        game.reset();
    }

    /**
     * Works on a clone so the cached game board stays unchanged. Only the first analysisCount
     * moves of the line are played; the rest stay available for stepping forward. Example: with a
     * line of 5 moves and analysisCount 2, this is the game position plus 2 moves.
     */
    private ChessBoard buildAnalysisPosition() {
        ChessBoard position = getGamePosition().clone();
        for (String move : moves.subList(0, analysisCount))
            position.playMove(NotationType.SAN, move);

        return position;
    }

    private ChessBoard loadGamePosition() {
        return game.getTree().getSubset(moveIndex);
    }

    /**
     * Opens the board card for a given game
     *
     * @param game the game to analyse
     */
    public static void openGame(GameScreen game) {
        ChessBoardCard boardCard = new ChessBoardCard(game);
        // The card is built at once, but the session refresh and showing the card run inside the
        // network call.
        NetworkCall.callWithNetwork(
                () -> {
                    new FirebaseSessionManager().getRefreshedSession();
                    MainPage.showContent(boardCard);
                });
    }

    /**
     * Opens the board card for a given game
     *
     * @param game      the game to analyse
     * @param moveIndex the move number at the board position
     */
    public static void openGameAt(GameScreen game, int moveIndex) {
        ChessBoardCard boardCard = new ChessBoardCard(game, moveIndex);
        NetworkCall.callWithNetwork(
                () -> {
                    new FirebaseSessionManager().getRefreshedSession();
                    MainPage.showContent(boardCard);
                });
    }

    /**
     * Find the board view inside the container.
     *
     * @return board view
     */
    public static chess.ChessBoard findBoard() {
        return MainPage.getInstance().findChild(chess.ChessBoard.class);
    }


    /**
     * Find the arrow graphics over the board inside the container.
     *
     * @return arrow graphics
     */
    public static ArrowBoardGraphics findArrowGraphics() {
        return MainPage.getInstance().findChild(ArrowBoardGraphics.class);
    }

    /**
     * Find the current ChessBoardCard inside the container.
     *
     * @return the current card found
     */
    public static ChessBoardCard getCurrent() {
        return (ChessBoardCard) MainPage.getInstance().getContentPage().getContent();
    }


    /**
     * This is the current move index of the game, not the move index when analyzing.
     *
     * @return moveIndex of the game (not analysis)
     */
    public int getMoveIndex() {
        return moveIndex;
    }

    /**
     * True as soon as any game or analysis move is shown, i.e. when getTotalMoveCount() is above
     * zero.
     */
    public boolean hasAnalysisMoves() {
        return getTotalMoveCount() > 0;
    }

    /**
     * @return true if evaluation bar is enabled
     */
    public boolean isEvaluationOn() {
        return MainPage.getInstance().findChild(EvaluationBar.class).isEnabled();
    }

    /**
     * Switches the state of viewing (play, review, etc))
     *
     * @param newState new state allowed
     */
    public void setState(ChessGameComponentsState newState) {
        this.state = newState;
    }

    /**
     * Changes the move index for the card.
     * This is when navigating in the game, not the analysis move index
     *
     * @param moveIndex new value for move index associated with this view
     */
    public void setMoveIndex(int moveIndex) {
        this.moveIndex = moveIndex;
    }

    public void showGameCard() {
        MainPage.getInstance().findChild(ChessGameCard.class).refreshAnalysisTop();
    }

    public void hideGameCard() {
        MainPage.getInstance().findChild(ChessGameCard.class).refreshAnalysisBottom();
    }

    public void refresh() {
        updateView(false);
    }

    /**
     * Updates the buttons of the game card for the current state.
     */
    public void updateComponents() {
        getGame().updateButtons(state, MainPage.getInstance().findChild(ChessGameCard.class));
    }

    /**
     * Updates all the corresponding cards to display in the view
     *
     * @param reset if resetting
     */
    public void updateView(boolean reset) {

        ChessGameMovesMainCard movesCard =
                MainPage.getInstance().findChild(ChessGameMovesMainCard.class);

        switch (state) {

            case NAVIGATE:

                MainPage.getInstance().getNavigation().setTitle(new LiteralText(game.whiteName + " - " + game.blackName));
                AppFacade.getUserState().rootComponent.removeClass("wikit-app-CHE-analyses");

                // Navigation drops the analysis line, so a new analysis always starts empty.
                moves.clear();
                analysisCount = 0;
                // The moves card may have been swapped for a placeholder; it is put back here.
                if (movesCard == null) {
                    Card leftChild = (Card) MainPage.getInstance().findChild(MovesCard.class);
                    movesCard = new ChessGameMovesMainCard();
                    leftChild.replaceWith(movesCard);
                }
                movesCard.getMovesComponent().syncToCurrentMove();
                break;

            case PLAY:
                GameScreen gameCard = getGame();
                MainPage.getInstance().getNavigation().setTitle(new LiteralText(gameCard.whiteName + " - " + gameCard.blackName));
                movesCard.getMovesComponent().rebuildRows();

                break;

            case ANALYSIS:
                ChessBoardCard card = ChessBoardCard.getCurrent();
                ChessBoard chessBoard = card.getGamePosition();
                // This local list holds the game's SAN moves and shadows the analysis line field.
                List<String> moves = chessBoard.getNotationList(NotationType.SAN);
                int value = moves.size() / 2;
                // Needs at least one analysis move, because get(0) throws on an empty line.
                Move firstMove = card.getGamePosition().getMove(NotationType.SAN,
                        card.getMoves().get(0));
                String sanMove = card.getGamePosition().getNotation(NotationType.SAN,
                        AppFacade.getLanguage().notationLanguage, firstMove);
                // Integer addition runs before string concatenation. With 5 game moves, value is 2
                // and the title is "3. ... " followed by the move, since Black is to play. With 4
                // moves it is "3. " followed by the move.
                String sanMoveFull = value + 1 + (moves.size() % 2 == 0 ? ". " : ". ... ") + sanMove;

                MainPage.getInstance().getNavigation().setTitle(new LiteralText(sanMoveFull));
                AppFacade.getUserState().rootComponent.addClass("wikit-app-CHE-analyses");

                ChessGameMovesAnalysisCard analysisCard =
                        MainPage.getInstance().findChild(ChessGameMovesAnalysisCard.class);
                if (analysisCard == null) {
                    Card placeholder =
                            (Card) MainPage.getInstance().findChild(MovesCard.class);
                    analysisCard = new ChessGameMovesAnalysisCard();
                    placeholder.replaceWith(analysisCard);
                }
                analysisCard.getAnalysisComponent().buildRows();

                break;

            case OPENING:
                MainPage.getInstance().getNavigation().setTitle(new TranslatedText("entity.chess.opening"));
                movesCard.getMovesComponent().rebuildRows();

                break;
        }

        // The engine and archive cards may not be on the page, so each is refreshed only if found.
        ChessGameAnalysisCard analysisEngine = MainPage.getInstance().findChild(ChessGameAnalysisEngineCard.class);
        if (analysisEngine != null) {
            analysisEngine.updateAnalysis();
        }
        ChessGameAnalysisCard analysisArchive = MainPage.getInstance().findChild(ChessGameAnalysisArchiveCard.class);
        if (analysisArchive != null) {
            analysisArchive.updateAnalysis();
        }

        // Runs after the state branch, so buttons, board and evaluation see the mode and line set
        // above.
        updateComponents();
        findBoard().updateBoard(reset);
        resetEvaluation();
    }

    /**
     * Updates the evaluation bar.
     */

    public void resetEvaluation() {
        EvaluationBar evaluationBar = MainPage.getInstance().findChild(EvaluationBar.class);
        evaluationBar.updateBar();
    }

    @Override
    public void onShown() {
        // Refreshes before the menu is added, so the view matches the state before any menu action
        // can run.
        refresh();
        MainPage.getInstance().getNavigation().addChild(menu);
        game.onActivate();
    }

    @Override
    public void onHidden() {
        MainPage.getInstance().getNavigation().clearMenu();
        menu.closeMenu();
        game.onDeactivate();
        // Clears the analysis flag so it does not outlive the card when it is left while
        // analysing.
        AppFacade.getUserState().rootComponent.removeClass("wikit-app-CHE-analyses");

    }

    @Override
    public void addComponents(List<Component> cards) {
        cards.add(new ChessGameCard());
        cards.add(new ChessGameMovesMainCard());
    }

    /**
     * Returns the position, which does not necessarily correspond with the
     * game position since we can navigate to other moves. It is
     * cached for optimization, and rebuilt after each move on the board
     *
     * @return position of the board
     */
    public ChessBoard getCurrentPosition() {
        // The values passed with the builder are the inputs the analysis position depends on: game
        // moves, game index, analysis line and analysis count.
        return this.analysisCache.get(ChessBoardCard.this::buildAnalysisPosition, game.sanMoves, moveIndex, moves, analysisCount);
    }


    @Override
    public String getDescription() {
        return "ChessBoardComponents";
    }


    /**
     * Moves to the given move index. In analysis it moves inside the analysis line,
     * and going back before its start leaves the analysis.
     *
     * @param newMoveIndex the move index to show
     */
    public void goToMove(int newMoveIndex) {
        int previousMoveIndex = moveIndex;
        if (state == ChessGameComponentsState.NAVIGATE || state == ChessGameComponentsState.OPENING) {
            AnalysisRefresher.refreshAll();
        }
        // In analysis, newMoveIndex counts from the game index. Going below it, asking for 0 at
        // the game start, or having an empty line leaves analysis and drops the line.
        if (state == ChessGameComponentsState.ANALYSIS
                && (newMoveIndex < moveIndex || newMoveIndex == 0 && moveIndex == 0 || moves.size() == 0)) {
            moves.clear();
            analysisCount = 0;
            state = ChessGameComponentsState.NAVIGATE;
        } else if (state == ChessGameComponentsState.ANALYSIS) {
            // Example: moveIndex 10 and a 4-move line. 12 gives analysisCount 2, and 16 is capped
            // at 4. This branch only runs when newMoveIndex >= moveIndex, so the count is never
            // negative.
            analysisCount = newMoveIndex - moveIndex;
            if (analysisCount >= moves.size()) {
                analysisCount = moves.size();
            }
        } else {
            // Keeps the game index between 0 and the number of played moves.
            moveIndex = newMoveIndex;
            int size = game.getTree().getMoves().size();
            if (moveIndex < 0) {
                moveIndex = 0;
            } else if (size <= moveIndex) {
                moveIndex = size;
            }
        }
        refresh();
        // Runs only after a single step forward while navigating, and only after the view is
        // refreshed. Leaving analysis keeps moveIndex unchanged, so it does not trigger this.
        if (previousMoveIndex == moveIndex - 1 && state == ChessGameComponentsState.NAVIGATE) {
            game.updateBoard();
        }
    }

    /**
     * @return true if there is a further move to go to
     */
    public boolean hasNextMove() {
        // In analysis, only the line counts. The game history is not considered.
        if (state == ChessGameComponentsState.ANALYSIS) {
            return analysisCount < moves.size();
        }
        return moveIndex < game.getTree().getMoves().size();
    }

    /**
     * Leaves the current mode back to navigation, or closes the game when
     * already navigating, playing or viewing the opening.
     */
    public void onBack() {
        // Only modes other than navigate, play and opening go back to navigation. Those three
        // close the game.
        if (state != ChessGameComponentsState.NAVIGATE && state != ChessGameComponentsState.PLAY
                && state != ChessGameComponentsState.OPENING) {
            state = ChessGameComponentsState.NAVIGATE;
            AnalysisRefresher.refreshAll();
            refresh();
        } else {
            game.runCallback();
        }
    }

    /**
     * Adds a new move in regular play.
     *
     * @param move move played on the current position
     */
    public void addMove(Move move) {
        // The SAN text comes from the current position, including any analysis moves, before the
        // move is appended.
        ChessBoard position = getCurrentPosition();
        String sanMove = position.getNotation(NotationType.SAN, move);
        getGame().sanMoves.add(sanMove);
        // Advances the game index so the new move is shown. Adding to sanMoves changes an input of
        // both cached positions.
        moveIndex++;
        refresh();
    }

    /**
     * Returns the position while navigating the game.
     * Must not modify this chessboard, firs clone to new board
     *
     * @return the current position in review mode
     */
    public ChessBoard getGamePosition() {
        return this.positionCache.get(this::loadGamePosition, game.sanMoves, moveIndex);
    }

    /**
     * Retrieves the number of analysis moves played on top of the game position.
     *
     * @return number of moves of the analysis
     */
    public int getAnalysisCount() {
        return this.analysisCount;
    }

    /**
     * numMoves is how many existing line moves to keep. Example: a line a,b,c,d with numMoves 2
     * and new moves x,y becomes a,b,x,y. If numMoves is at least the line length, nothing is
     * removed.
     */
    public void setAnalysisMoves(List<String> analysisMoves, int numMoves,
                                 int analysisCount, UpdateAnalysisType updateAnalysis) {
        ChessBoardCard board = ChessBoardCard.getCurrent();
        board.setState(ChessGameComponentsState.ANALYSIS);
        // A full refresh is done only for MOVE updates.
        if (updateAnalysis == UpdateAnalysisType.MOVE) {
            AnalysisRefresher.refreshAll();
        }
        // removes the number of moves overwritten.
        while (moves.size() > numMoves) {
            moves.remove(moves.size() - 1);
        }
        moves.addAll(analysisMoves);
        this.analysisCount = analysisCount;
        refresh();
    }

    public List<String> getMoves() {
        // Returns a copy, so callers cannot change the line.
        return new LinkedList<String>(this.moves);
    }

    public ChessGameComponentsState getState() {
        return this.state;
    }

    public GameScreen getGame() {
        return this.game;
    }

    public int getTotalMoveCount() {
        // Game moves plus analysis moves shown.
        return this.moveIndex + this.analysisCount;
    }
}
