/*
 * Analysis card whose own content is a single MoveAnalysisCard under the base card's layout.
 */
package com.briverex.chess.component.game.analysis;

import app.chess.card.MoveAnalysisCard;

public class ChessGameAnalysisEngineCard extends ChessGameAnalysisCard {
	@Override
	protected void attach() {
		super.attach();
		addChild(new MoveAnalysisCard());
	}
}
