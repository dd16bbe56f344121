package app.util;

/**
 * A square of the board by its index (see SquareMathBase.indexOf).
 */
public class ButtonItem {
    public final int index;

    public ButtonItem(int index) {
        this.index = index;
    }
}
