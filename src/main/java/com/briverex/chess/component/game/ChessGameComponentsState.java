/*
 * Lists four states for the game components; the enum carries no behaviour of its own.
 */
package com.briverex.chess.component.game;

public enum ChessGameComponentsState {

	PLAY, NAVIGATE, ANALYSIS, OPENING

}
