/*
 * Shows the intro application's icon floated to the right at width 120. Next to it goes escaped
 * translated text: a first paragraph, five bulleted items, a blank line and a second paragraph.
 */
package com.briverex.core.component.application;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.framework.App;

import app.text.TranslatedText;
import app.bridge.WebBridge;
import app.ui.Component;
import app.ui2.TagWrapper;

import app.html.HtmlEscaper;

public class WebSiteInfoCard extends Card {

	public WebSiteInfoCard() {
		super("application.INTRO");
	}

	@Override
	public void attach() {
		super.attach();
		Component logo = App.INTRO.getIcon();
		addChild(logo);
		logo.setWidth(120);
		logo.setCss("float", "right");
		logo.setCss("padding", "5px");

		String text1 = formatText("website.text1");
		String text1i1 = formatItem("website.text1.item1");
		String text1i2 = formatItem("website.text1.item2");
		String text1i3 = formatItem("website.text1.item3");
		String text1i4 = formatItem("website.text1.item4");
		String text1i5 = formatItem("website.text1.item5");
		String text2 = formatText("website.text2");
		StringBuilder html = new StringBuilder();
		html.append("<div>");
		// Each piece already ends with its own line break, so they are simply joined.
		html.append(text1 +text1i1 + text1i2 + text1i3 + text1i4 + text1i5 + "<span><br/></span>" + text2);
		addChild(new TagWrapper(html.toString(), "</div>"));
	}

	/**
	 * The text is looked up through TranslatedText with optional arguments (none are passed here),
	 * escaped, and given a line break.
	 */
	private String formatText(String key, Object... args) {
		TranslatedText text = new TranslatedText(key, args);
		return HtmlEscaper.escape(text.getText()) + "<br/>";
	}

	/**
	 * Same as formatText, but with no arguments and a "* " bullet prefix.
	 */
	private String formatItem(String key) {
		return "* " + HtmlEscaper.escape(WebBridge.translateKey(key)) + "<br/>";
	}

}
