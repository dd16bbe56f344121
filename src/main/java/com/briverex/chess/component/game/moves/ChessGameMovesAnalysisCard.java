/*
 * Six-column card holding a MoveListTable; getAnalysisComponent looks the table up among the
 * children instead of keeping a field, so it exists only once attach has added it.
 */
package com.briverex.chess.component.game.moves;

import app.chess.ui.MoveListTable;
import app.chess.ui.MovesCard;

import com.briverex.core.component.lib.card.Card;

public class ChessGameMovesAnalysisCard extends Card implements MovesCard {

	@Override
	public int getColumnCount() {
		return 6;
	}
	@Override
	protected void attach() {
		super.attach();
		removeMarginOnXs();
		addChild(new MoveListTable());
	}
	
	public MoveListTable getAnalysisComponent() {
		return findChild(MoveListTable.class);
	}

}
