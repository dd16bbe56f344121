/*
 * Home card for starting a game against the engine: a large header, an icon, a right-floated
 * picture beside the translated intro, and a link that replaces the main page with a new
 * StartGameCard.
 */
package com.briverex.chess.component.home;

import app.text.TranslatedText;
import app.ui.Component;
import app.ui.MainPage;
import app.ui2.ClearDiv;
import app.ui2.ImageComponent;

import button.ActionLink;

import com.briverex.chess.component.start.StartGameCard;
import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.SupportedContentType;

public class StartEngineGameCard extends Card {

	public StartEngineGameCard() {
		super("entity.chess.engine.game.start");
	}

	/**
	 * Static so it can serve as the link's method reference; each click creates a fresh
	 * StartGameCard.
	 */
	private static void openEngineGame() {
		MainPage.showComponent(new StartGameCard());
	}

	@Override
	protected boolean hasLargeHeader() {
		return true;
	}

	@Override
	protected void attach() {
		super.attach();
		addChild(new CardIcon(Icon.MEMORY));
		// The picture is added before the intro so it floats to the right of the text, 120 wide
		// with a 15px left gap.
		Component imageComponent = new ImageComponent("/chess/engine.png", SupportedContentType.PNG);
		addChild(imageComponent);
		imageComponent.setWidth(120);
		imageComponent.setCss("float", "right");
		imageComponent.setCss("padding", "2px");
		imageComponent.setCss("margin-left", "15px");
		addContent(new TranslatedText("entity.chess.engine.game.intro"));
		addChild(new ClearDiv());
		addChild(new ActionLink("entity.chess.engine.game.start", StartEngineGameCard::openEngineGame));
	}

}
