/*
 * Yellow arrow variant with the same alpha suffix; its fade-in waits 250 ms, between green and
 * red.
 */
package chess.arrow;

import io.github.wolfraam.chessgame.board.Square;

public class YellowArrow extends ArrowBase
{
    public YellowArrow(Square from, Square to)
    {
        super(from, to);
    }

    @Override
    protected String fillColor()
    {
        return "#cddb0c" + "eb";
    }

    @Override
    protected int delayMillis()
    {
        return 250;
    }
}
