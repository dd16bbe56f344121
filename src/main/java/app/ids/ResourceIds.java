/*
 * Holds fixed integer resource ids for the chess icon, label and board.
 */
package app.ids;

public final class ResourceIds {
	public static final int chessIconResId = 2131230840;
	public static final int chessLabelResId = 2131230903;
	public static final int chessBoardResId = 2131230940;
}
