/*
 * Asks for a yes or no before deleting a game. On yes it runs the deletion inside a network call,
 * writing a DELETE for the screen's game object and then showing the list of games.
 */
package chess.board;

import com.briverex.chess.component.home.ChessGamesCard;
import com.briverex.core.remote.FirestoreHelper;

import app.modal.YesNoModal;

import app.network.NetworkCall;

import chess.game.card.GameScreen;

import app.ui.MainPage;

class ConfirmDeleteDialog extends YesNoModal {

    final ChessBoardMenu menu;
    final GameScreen gameScreen;

    ConfirmDeleteDialog(ChessBoardMenu menu, String text, Object[] args, GameScreen gameScreen) {
        super(text, args);
        this.menu = menu;
        this.gameScreen = gameScreen;
    }

    private static void deleteGame(GameScreen gameScreen) {
        new FirestoreHelper().save(gameScreen.game, FirestoreHelper.WriteOperation.DELETE);
        MainPage.showComponent(new ChessGamesCard());
    }

    @Override
    public void onAnswer(boolean answer) {
        if (answer) {
            NetworkCall.callWithNetwork(() -> deleteGame(gameScreen));
        }
    }

}
