/*
 * Builds the terms page from translation keys, the same way PrivacyStatement builds its numbered
 * paragraphs. After the text it adds a link that opens the privacy statement.
 */
package com.briverex.core.component.application;

import com.briverex.core.component.lib.card.Card;

import app.bridge.WebBridge;
import app.ui.MainPage;
import app.ui2.TagWrapper;

import button.ActionLink;

/**
 * The terms of the service and contract.
 */
public class Terms extends Card  {

	public Terms() {
		super("terms.title");
	}

	@Override
	public void attach() {
		super.attach();
		StringBuilder sb = new StringBuilder();
		sb.append("<div>");
		int j = 0;
		// Stops at the first paragraph number without a title key. An empty title still writes the
		// paragraph, just without a heading.
		while (true) {
			String paraNo = "terms.paragraph" + j;
			String text = WebBridge.translateKey(paraNo + ".title");
			if (text == null) {
				break;
			}

			if (text.length() > 0) {
				sb.append("<h4>");
				sb.append(text);
				sb.append("</h4>");
			}
			sb.append("<p>");
			int i = 0;
			while (true) {
				String line = WebBridge.translateKey(paraNo + ".line" + i);
				if (line == null) {
					break;
				}
				sb.append(line);
				sb.append(" ");
				i++;
			}

			sb.append("</p>");

			j++;
		}

		addChild(new TagWrapper(sb.toString(), "</div>"));
		// Added after the text block, so the link appears below the terms.
		addChild(new ActionLink("privacy.title", MainPage::openPrivacyStatement));
	}
	
	@Override
	public int getColumnCount() {
		return 8;
	}
	
	@Override
	protected boolean hasLargeHeader() {
		return true;
	}
}
