/*
 * Analysis card that adds a PositionGamesCard for a named archive under the base card's layout,
 * passing the archive name and flag through unchanged.
 */
package com.briverex.chess.component.game.analysis;

import app.chess.card.PositionGamesCard;

public class ChessGameAnalysisArchiveCard extends ChessGameAnalysisCard {

	private final String archiveName;
	private final boolean flagged;

	public ChessGameAnalysisArchiveCard(String archiveName, boolean flagged) {
		this.archiveName = archiveName;
		this.flagged = flagged;
	}

	@Override
	protected void attach() {
		super.attach();
		addChild(new PositionGamesCard(archiveName, flagged));
	}

}
