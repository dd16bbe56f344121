/*
 * Base for analysis cards that remember how many analysis moves existed when they were built, then
 * show only the move previews that match the line played since then. Subclasses add their own
 * content in attach after calling super.attach.
 */
package com.briverex.chess.component.game.analysis;

import app.chess.card.MovePreviewCard;
import app.chess.card.PositionGamesCard;

import chess.board.ChessBoardCard;

import com.briverex.core.component.lib.card.Card;

import java.util.List;

public abstract class ChessGameAnalysisCard extends Card {

	/**
	 * Snapshot of the board's analysis count at construction; it marks where this card's lines
	 * begin.
	 */
	private final int storedMoveCount;

	public ChessGameAnalysisCard() {
		this.storedMoveCount = ChessBoardCard.getCurrent().getAnalysisCount();
	}

	public int getStoredMoveCount() {
		return storedMoveCount;
	}

	public void updateAnalysis() {
		ChessBoardCard current = ChessBoardCard.getCurrent();
		int analysisCount = current.getAnalysisCount();
		// When the analysis has gone back past this card's starting point, no preview can match.
		if (analysisCount < storedMoveCount) {
			resetEvaluation();
		} else {
			List<String> currentMoves = current.getMoves();

			// Drop the moves that were already played when this card was created
			for (int i = storedMoveCount; i > 0; i--) {
				currentMoves.remove(0);
			}
			// When the archive card shows statistics, one more leading move is dropped and the
			// count lowered by one, so previews are compared one move deeper.
			if (currentMoves.size() > 0 && this instanceof ChessGameAnalysisArchiveCard) {
				if (findChild(PositionGamesCard.class).getStatisticsShown()) {
					currentMoves.remove(0);
					analysisCount--;
				}
			}
			for (MovePreviewCard mpc : findAllChildren(MovePreviewCard.class)) {
				if (!mpc.getMoves().equals(currentMoves)) {
					mpc.hide();
				} else {
					// A preview shows only when its moves equal the remaining list and its index
					// plus the stored count has been reached; e.g. stored 4 and count 6: index 2
					// gives 6 and shows, index 3 gives 7 and hides.
					if (mpc.getMoveIndex() + storedMoveCount <= analysisCount) {
						mpc.show();
					} else {
						mpc.hide();
					}
				}
			}
		}
	}

	/**
	 * None of the card's lines applies before its starting point, so all previews are hidden.
	 */
	private void resetEvaluation() {
		for (MovePreviewCard mpc : findAllChildren(MovePreviewCard.class)) {
			mpc.hide();
		}
	}

	@Override
	protected void attach() {
		super.attach();
		removeMarginOnXs();
		getContent().setCss("overflow-y", "auto");
		getContent().setMaxHeight(228);
	}

	@Override
	public int getColumnCount() {
		return 6;
	}

}
