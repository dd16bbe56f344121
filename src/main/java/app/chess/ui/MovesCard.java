package app.chess.ui;

/**
 * The moves card on the board page: the game moves or the analysis line.
 */
public interface MovesCard {
}
