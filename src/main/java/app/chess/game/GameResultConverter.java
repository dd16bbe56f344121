/*
 * Converts between result strings and ChessGameResultType. Parsing ignores spaces, so "1 - 0"
 * becomes "1-0" and then WHITE_WINS. Formatting writes spaced forms and uses half signs for a
 * draw. Any other input throws RuntimeException.
 */
package app.chess.game;

import io.github.wolfraam.chessgame.result.ChessGameResultType;

public class GameResultConverter {

	public static ChessGameResultType parseResult(String result) {
		result = result.replaceAll(" ", "");
		if ("1-0".equals(result)) {
			return ChessGameResultType.WHITE_WINS;
		}
		if ("0-1".equals(result)) {
			return ChessGameResultType.BLACK_WINS;
		}
		if ("1/2-1/2".equals(result)) {
			return ChessGameResultType.DRAW;
		}
		throw new RuntimeException("Can't parse result: " + result);
	}

	public static String formatResult(ChessGameResultType result) {
		switch (result) {
			case WHITE_WINS:
				return "1 - 0";
			case BLACK_WINS:
				return "0 - 1";
			case DRAW:
				return "\u00BD - \u00BD";
		}
		throw new RuntimeException("not supported");
	}
}
