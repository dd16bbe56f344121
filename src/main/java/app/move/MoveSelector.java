package app.move;

import app.util.Move;

/**
 * The step a player picked, to be compared with the steps on offer.
 */
public class MoveSelector extends Move {

    public MoveSelector(int x, int y) {
        super(x, y);
    }
}
