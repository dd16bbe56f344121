/*
 * Home card advertising the chess archive: a large header, an icon, a right-floated picture beside
 * the translated intro, and a link that replaces the main page with a new archive search card.
 */
package com.briverex.chess.component.home;

import app.text.TranslatedText;
import app.ui.Component;
import app.ui.MainPage;
import app.ui2.ClearDiv;
import app.ui2.ImageComponent;

import button.ActionLink;

import com.briverex.chess.component.archive.SearchChessArchiveCard;
import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.SupportedContentType;

public class ChessArchiveCard extends Card {

	public ChessArchiveCard() {
		super("entity.chess.archive");
	}

	/**
	 * Static so it can serve as the link's method reference; each click builds a fresh search
	 * card.
	 */
	private static void openSearch() {
		MainPage.showComponent(new SearchChessArchiveCard());
	}

	@Override
	protected boolean hasLargeHeader() {
		return true;
	}

	@Override
	protected void attach() {
		super.attach();
		addChild(new CardIcon(Icon.UNARCHIVE));
		// The picture is added before the intro so it floats to the right of the text, 120 wide
		// with a 15px left gap.
		Component imageComponent = new ImageComponent("/chess/datacenter.png", SupportedContentType.PNG);
		addChild(imageComponent);
		imageComponent.setWidth(120);
		imageComponent.setCss("float", "right");
		imageComponent.setCss("padding", "2px");
		imageComponent.setCss("margin-left", "15px");
		addContent(new TranslatedText("entity.chess.archive.intro"));
		addChild(new ClearDiv());
		Component actionButton = new ActionLink("entity.chess.archive", ChessArchiveCard::openSearch);
		addChild(actionButton);
		actionButton.setAutomationId("chess-archive");
	}

}
