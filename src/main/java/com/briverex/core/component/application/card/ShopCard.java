/*
 * Shows the shop text for a given app. The title is a translated key that nests the app's
 * translated name; for example, code "x" nests "application.x" inside "card.shop.title". The text
 * is built in its website HTML form and added as markup inside a div.
 */
package com.briverex.core.component.application.card;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.framework.App;
import com.briverex.core.util.ShopText;

import app.text.TranslatedText;

import app.ui2.TagWrapper;

public class ShopCard extends Card {
	
	private final App app;
	
	public ShopCard(App app) {
		super(new TranslatedText("card.shop.title", new TranslatedText("application." + app.getCode())));
		this.app = app;
	}
	
	@Override
	protected void build() {
		super.build();
		String text = new ShopText(app, ShopText.Type.WEBSITE, ShopText.Format.HTML).build();
		addChild(new TagWrapper("<div>" + text, "</div>"));
	}

}
