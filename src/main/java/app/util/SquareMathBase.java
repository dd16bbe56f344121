package app.util;

import app.move.MoveSelector;

/**
 * Square arithmetic on the 8x8 board; squares are numbered row by row, 0 to 63.
 */
public class SquareMathBase {

    public static int indexOf(int x, int y) {
        return y * 8 + x;
    }

    /**
     * The change of index made by a step of x columns and y rows.
     */
    public static int offsetOf(int x, int y) {
        return indexOf(x, y);
    }

    public static int clampIndex(int delta, int fromIndex, int count) {
        return Math.max(0, Math.min(count - 1, fromIndex + delta));
    }

    public static ButtonItem newPosition(int old, int i) {
        return new ButtonItem(old + i);
    }

    public static int compareMoves(Move o1, MoveSelector o2) {
        return Integer.compare(offsetOf(o1.x, o1.y), offsetOf(o2.x, o2.y));
    }

    public static Move newMove(int ix, int iy) {
        return new Move(ix, iy);
    }
}
