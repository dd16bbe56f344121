/*
 * Lifecycle state of a game; archived games are shown as FINISHED.
 */
package com.briverex.chess.beans.type;

public enum ChessGameStatus {
	ACTIVE,
	FINISHED;
}
