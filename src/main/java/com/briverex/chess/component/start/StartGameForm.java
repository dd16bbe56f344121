/*
 * Holds the options for a new engine game, which StartGameCard edits through a form.
 */
package com.briverex.chess.component.start;

import com.briverex.chess.beans.type.ChessColor;
import com.briverex.core.persistency.types.NaturalNumber;

import java.io.Serializable;

import app.annotation.NumberRange;

public class StartGameForm implements Serializable {

	public ChessColor chessColor;

	/**
	 * Depth is required and must lie between 1 and 12; accuracy is required and capped at 100.
	 */
	@NumberRange(required = true, minValue = "1", maxValue = "12")
	public NaturalNumber depth;

	@NumberRange(required = true, maxValue = "100")
	public NaturalNumber accuracy;

	public boolean openingBook;

	public boolean evaluation;

	public boolean undo;

	public boolean tips;
}
