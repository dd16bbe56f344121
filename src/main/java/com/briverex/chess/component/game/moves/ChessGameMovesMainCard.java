/*
 * Six-column card holding a GameMovesTable; getMovesComponent looks the table up among the
 * children instead of keeping a field, so it exists only once attach has added it.
 */
package com.briverex.chess.component.game.moves;

import app.chess.ui.GameMovesTable;
import app.chess.ui.MovesCard;

import com.briverex.core.component.lib.card.Card;

public class ChessGameMovesMainCard extends Card implements MovesCard {

	@Override
	public int getColumnCount() {
		return 6;
	}

	@Override
	protected void attach() {
		super.attach();
		removeMarginOnXs();
		addChild(new GameMovesTable());
	}

	public GameMovesTable getMovesComponent() {
		return findChild(GameMovesTable.class);
	}

}
