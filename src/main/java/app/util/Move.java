package app.util;

/**
 * A step on the board: x columns and y rows.
 */
public class Move {
    public final int x;
    public final int y;

    public Move(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
