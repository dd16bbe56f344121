/*
 * Static entry points that forward each call unchanged to the same-named SquareMathBase method:
 * indexOf and offsetOf from x and y, index clamping, newPosition, move comparison and move
 * creation.
 */
package app.util;

import app.move.MoveSelector;

public final class SquareMath extends SquareMathBase
{
    public static int indexOf(int x, int y)
    {
        return SquareMathBase.indexOf(x, y);
    }

    public static int offsetOf(int x, int y)
    {
        return SquareMathBase.offsetOf(x, y);
    }

    /**
     * Arguments pass through in the same order, so the clamping rules are exactly those of
     * SquareMathBase.
     */
    public static int clampIndex(int delta, int fromIndex, int count)
    {
        return SquareMathBase.clampIndex(delta, fromIndex, count);
    }

    public static ButtonItem newPosition(int old, int i)
    {
        return SquareMathBase.newPosition(old, i);
    }

    public static int compareMoves(Move o1, MoveSelector o2)
    {
        return SquareMathBase.compareMoves(o1, o2);
    }

    public static Move newMove(int ix, int iy)
    {
        return SquareMathBase.newMove(ix, iy);
    }
}
