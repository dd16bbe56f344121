/*
 * Green arrow variant: its colour gets an appended alpha byte and its fade-in starts with no
 * delay.
 */
package chess.arrow;

import io.github.wolfraam.chessgame.board.Square;

public class GreenArrow extends ArrowBase
{
    public GreenArrow(Square from, Square to)
    {
        super(from, to);
    }

    @Override
    protected String fillColor()
    {
        return "#46db7e" + "eb";
    }

    @Override
    protected int delayMillis()
    {
        return 0;
    }
}
