/*
 * Origin of a stored game: played against an engine or added by the user.
 */
package com.briverex.chess.beans.type;

public enum ChessGameType {

	HUMAN_ENGINE,

	USER_ADDED
}
