/*
 * Move slider for the current chess board. attach sets up the page-side slider and registers a
 * redraw script run on resize. updateSliderState sends the range and position, and each page event
 * jumps the board to the move number it carries.
 */
package app.chess.slider;

import com.briverex.chess.component.game.ChessGameComponentsState;

import app.ui.Component;
import chess.board.ChessBoardCard;

public class ChessSliderComponent extends Component {

    @Override
    protected void attach() {
        super.attach();
        addChild(new ChessSliderStyleComponent());
        addClass("wikit-chess-navigation");
        executeScript("wikit.chessSliderInit(" + getSelector() + ");");
        addClass("wikit-has-resizing-js");
        executeScript(getSelector() + ".attr('data-resize-js', \"wikit.chessSliderDraw(" + getSelector() + ");\");");
    }

    @Override
    public void onEvent(String data) {
        ChessBoardCard.getCurrent().goToMove(Integer.parseInt(data));
    }

    /**
     * In NAVIGATE state the range is 0 to the size of the game tree's move list. Otherwise it
     * starts after the current index and spans the card's moves, so index 4 with 3 moves gives 5
     * to 7.
     */
    public void updateSliderState(ChessGameComponentsState state) {
        int min, max;
        ChessBoardCard card = ChessBoardCard.getCurrent();
        if (state == ChessGameComponentsState.NAVIGATE) {
            min = 0;
            max = card.getGame().getTree().getMoves().size();
        } else {
            min = card.getMoveIndex() + 1;
            max = min + card.getMoves().size() - 1;
        }
        int value = card.getTotalMoveCount();
        executeScript("wikit.chessSliderSet(" + getSelector() + "," + min + "," + max + ", " + value + ");");
    }

}
