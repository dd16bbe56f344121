/*
 * Home card with a book icon and intro whose link opens a new OpeningExplorerCard through
 * ChessBoardCard.openGame, the same entry point used for stored games.
 */
package com.briverex.chess.component.home;

import app.text.TranslatedText;

import button.ActionLink;

import chess.board.ChessBoardCard;
import chess.game.card.OpeningExplorerCard;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

public class ChessOpeningBookCard extends Card {

	public ChessOpeningBookCard() {
		super("entity.chess.opening");
	}

	private static void openOpeningBook() {
		ChessBoardCard.openGame(new OpeningExplorerCard());
	}

	@Override
	protected void attach() {
		super.attach();
		addChild(new CardIcon(Icon.BOOK));
		addContent(new TranslatedText("entity.chess.opening.intro"));
		addChild(new ActionLink("entity.chess.opening", ChessOpeningBookCard::openOpeningBook));
	}

}
