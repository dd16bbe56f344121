/*
 * Base image for anything placed on a board square, positioned with percentage top and left CSS
 * values. setSquare stores the square and, when it is not null, flips coordinates so the player's
 * side is at the bottom. A null square is stored but keeps the last position. setPosition formats
 * with a US locale so the decimal separator is always a dot.
 */
package chess;

import app.ui2.ImageComponent;

import com.briverex.core.framework.SupportedContentType;

import chess.board.ChessBoardCard;

import io.github.wolfraam.chessgame.board.Side;
import io.github.wolfraam.chessgame.board.Square;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class SquareComponent extends ImageComponent {
    private Square square;

    public void setPosition(double y, double x) {
        // Keeps up to two decimals, so 94.4444 is written as 94.44.
        DecimalFormat decimalFormat = new DecimalFormat("###.##", new DecimalFormatSymbols(Locale.US));
        setCss("top", decimalFormat.format(y) + "%");
        setCss("left", decimalFormat.format(x) + "%");
    }

    public void setSquare(Square square) {
        this.square = square;
        if (square != null) {
            int x;
            int y;
            // the board is drawn from the player's side
            if (ChessBoardCard.getCurrent().getGame().side == Side.WHITE) {
                y = 7 - square.y;
                x = square.x;
            } else {
                y = square.y;
                x = 7 - square.x;
            }
            // rows are 100/9 percent high with a half-row offset, columns 100/8 percent wide
            setPosition(y * 11.1111 + 5.5555, x * 12.5);
        }
    }

    @Override
    protected void attach() {
        super.attach();
        addClass("wikit-chess-square-content");
    }

    public SquareComponent(String path) {
        super(path, SupportedContentType.SVG);
    }

    public Square getSquare() {
        return square;
    }

}
