/*
 * Names two kinds of analysis update, MOVE and ANAYLYSES, with no behaviour here.
 */
package com.briverex.chess.component.game.analysis;

public enum UpdateAnalysisType {

	MOVE, ANAYLYSES

}
