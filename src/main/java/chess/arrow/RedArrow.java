/*
 * Red arrow variant with the same alpha suffix; its fade-in waits 450 ms, the longest of the
 * three.
 */
package chess.arrow;

import io.github.wolfraam.chessgame.board.Square;

public class RedArrow extends ArrowBase
{
    public RedArrow(Square from, Square to)
    {
        super(from, to);
    }

    @Override
    protected String fillColor()
    {
        return "#ef4141" + "eb";
    }

    @Override
    protected int delayMillis()
    {
        return 450;
    }
}
