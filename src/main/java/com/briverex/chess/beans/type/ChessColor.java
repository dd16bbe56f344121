/*
 * Player colour choice, including RANDOM, with mapping to and from the chess library's Side.
 * choose resolves RANDOM to WHITE or BLACK with equal odds, while toSide throws for RANDOM, so a
 * RANDOM value has to go through choose first.
 */
package com.briverex.chess.beans.type;

import io.github.wolfraam.chessgame.board.Side;

public enum ChessColor {
	BLACK,
	WHITE,
	RANDOM;

	public ChessColor choose() {
		switch (this) {
		case RANDOM:
			return Math.random() < 0.5 ? WHITE : BLACK;
		default:
			return this;
		}
	}

	public Side toSide() {
		switch (this) {
		case WHITE:
			return Side.WHITE;
		case BLACK:
			return Side.BLACK;
		default:
			throw new RuntimeException("not supported");
		}
	}

	public static ChessColor fromSide(Side side) {
		switch (side) {
		case WHITE:
			return WHITE;
		case BLACK:
			return BLACK;
		default:
			throw new RuntimeException("?");
		}
	}

}
