/*
 * Shows the material balance from the player's point of view, next to the row of pieces the player
 * captured. updateScore removes the old text, then, if the row has any pieces, reads the position
 * score, negates it for a Black player and shows it signed. For example, a score of 3 shows "+3"
 * to a White player and "-3" to a Black player.
 */
package chess;

import app.component.TextComponent;

import app.text.LiteralText;

import app.ui.Component;

import chess.board.ChessBoardCard;

import io.github.wolfraam.chessgame.board.Side;

import java.util.List;

public class ScoreComponent extends Component {
    @Override
    protected void attach() {
        super.attach();
        addClass("chess-board-score");
        addClass("wikit-has-resizing-font");
    }

    public void updateScore(int nCaptured) {
        List<TextComponent> currentScoreEntries = findAllChildren(TextComponent.class);
        for (TextComponent scoreEntry : currentScoreEntries) {
            scoreEntry.detach();
        }

        // If the row is empty nothing is shown, even when the balance is not zero.
        if(nCaptured > 0) {
            int balance = ChessBoardCard.getCurrent().getCurrentPosition().getScore();
            Side playerSide = ChessBoardCard.getCurrent().getGame().side;
            if(playerSide == Side.BLACK) {
                balance = - balance;
            }
            // A balance of zero shows no text.
            if(balance != 0) {
                String text = balance > 0 ? "+" + balance : String.valueOf(balance);
                addContent(new LiteralText(text));
            }
        }

    }
}
