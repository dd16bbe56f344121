/*
 * Builds the right-drawer menu for whichever board card is showing, choosing items from that
 * card's state and its game's flags each time the drawer opens. showMenu reads the current card
 * once and gives each item an action that calls one of the static helpers with the card or game
 * captured at that moment. Deleting goes through a ConfirmDeleteDialog, which receives this menu
 * and the game.
 */
package chess.board;

import com.briverex.chess.component.archive.SearchChessArchiveCard;
import com.briverex.chess.component.game.ChessGameComponentsState;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.component.lib.table.Table;

import ui.header.MenuIconButton;

import app.modal.ModalPage;

import chess.game.card.GameScreen;
import chess.game.card.LabelledMenuItem;

import app.ui.Component;
import app.ui.MainPage;

import app.drawer.RightDrawer;
import app.drawer.NavigationItem;

import button.ButtonItem;

/**
 * Menu for the {@link ChessBoardCard} cards
 */
public class ChessBoardMenu extends MenuIconButton {

    /**
     * Opens an intro modal holding a two-column table: each info item's label, then an empty
     * Component that the item's own action fills, and finally an OK button that closes the modal.
     */
    private static void showGameInfo(GameScreen currentGame) {
        ModalPage modalPage = MainPage.getInstance().showIntro();
        Table table = new Table("auto", "auto");
        modalPage.addChild(table);
        // Reached only when gameInfo is non-null, because showMenu offers this item only then.
        for (LabelledMenuItem item : currentGame.gameInfo.call()) {
            table.addText(item.label).getCell().alignTop();
            Component parent = new Component();
            table.addComponent(parent);
            item.action.accept(parent);
        }
        modalPage.addChild(new ButtonItem("buttons.ok", modalPage::closeModal));
    }

    private static void flipBoard(GameScreen currentGame, ChessBoardCard currentBoardCard) {
        // Flips the side at the bottom, then calls updateView with true so the board is redrawn
        // with a reset rather than a plain refresh.
        currentGame.side = currentGame.side.flip();
        currentBoardCard.updateView(true);
    }

    private static void showArchiveSearch(ChessBoardCard chessBoardCard) {
        // The search starts from getCurrentPosition, so any analysis moves already played are
        // included; its callback reopens the game at the card's game move index only.
        MainPage.showComponent(new SearchChessArchiveCard(null, chessBoardCard.getCurrentPosition(), null, () -> reopenAtMove(chessBoardCard)));
    }


    private void confirmDelete(GameScreen game) {
        // The empty args array means the confirmation text takes no parameters.
        new ConfirmDeleteDialog(this, "delete.areyousure", new Object[0], game);
    }


    /**
     * Fills the drawer with the actions for the current board
     */

    @Override
    protected void showMenu(RightDrawer nav) {

        // The menu is rebuilt from the shown card on every opening, so it reflects any state
        // change since it was last shown.
        ChessBoardCard currentBoardCard = ChessBoardCard.getCurrent();
        ChessGameComponentsState currentState = currentBoardCard.getState();
        GameScreen currentGame = currentBoardCard.getGame();

        // Resigning is offered only during play and only while the game is visible.
        if (currentState == ChessGameComponentsState.PLAY && currentGame.isVisible()) {
            nav.addChild(new NavigationItem("entity.chess.resign", Icon.FLAG, () -> resignGame(currentBoardCard)));
        }
        // Evaluation

        if (currentBoardCard.isEvaluationOn())
            nav.addChild(new NavigationItem("entity.chess.evaluation.off", Icon.THERMOSTAT, () -> currentBoardCard.showGameCard()));
        else if (currentGame.canGoBack())
            nav.addChild(new NavigationItem("entity.chess.evaluation.on", Icon.THERMOSTAT, () -> currentBoardCard.hideGameCard()));

        // The best-move item is offered only for analysis games, and its label offers the opposite
        // of the current enabled flag.
        if (currentGame.isAnalysis()) {
            if (currentGame.isEnabled())
                nav.addChild(new NavigationItem("entity.chess.best.move.off", Icon.TIPS, () -> disableBestMove(currentGame)));
            else
                nav.addChild(new NavigationItem("entity.chess.best.move.on", Icon.TIPS, () -> enableBestMove(currentGame)));
        }

        // Outside play, the board can be flipped and the archive searched; game info is added only
        // when gameInfo is set.
        if (currentState != ChessGameComponentsState.PLAY) {
            nav.addChild(new NavigationItem("entity.chess.switch.sides", Icon.SWAP_VERTICAL, () -> flipBoard(currentGame, currentBoardCard)));
            nav.addChild(new NavigationItem("entity.chess.games.with.position", Icon.UNARCHIVE, () -> showArchiveSearch(currentBoardCard)));
            if (currentGame.gameInfo != null)
                nav.addChild(new NavigationItem("entity.chess.game.info", Icon.INFO, () -> showGameInfo(currentGame)));
        }

        // Delete appears only when the screen has a game object, which is what deleteGame passes
        // to the store.
        if (currentGame.game != null)
            nav.addChild(new NavigationItem("buttons.delete", Icon.DELETE, () -> confirmDelete(currentGame)));

    }

    private static void disableBestMove(GameScreen currentGame) {
        currentGame.setEnabled(false);
    }

    private static void enableBestMove(GameScreen currentGame) {
        currentGame.setEnabled(true);
    }

    /**
     * Builds a new card at the same game move index; that card starts with an empty analysis line.
     */
    private static void reopenAtMove(ChessBoardCard chessBoardCard) {
        ChessBoardCard.openGameAt(chessBoardCard.getGame(), chessBoardCard.getMoveIndex());
    }

    private static void resignGame(ChessBoardCard currentBoardCard) {
        currentBoardCard.getGame().onShow();
    }
}
