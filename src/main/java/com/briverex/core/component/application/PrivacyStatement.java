/*
 * Builds the privacy page as one HTML string from translation keys. Numbered paragraphs are read
 * until a title key is missing. A fixed erasure section for two applications follows, each with
 * three list items. The result is wrapped in a TagWrapper.
 */
package com.briverex.core.component.application;

import com.briverex.core.component.lib.card.Card;

import app.bridge.WebBridge;
import app.ui2.TagWrapper;

/**
 * The privacy statement of the service provider.
 */
public class PrivacyStatement extends Card {

	public PrivacyStatement() {
		super("privacy.title");
	}

	@Override
	public void attach() {
		super.attach();
		StringBuilder sb = new StringBuilder();
		sb.append("<div>");
		int j = 0;
		// Ends at the first paragraph number whose title key gives null. For example, if titles
		// for paragraph0 and paragraph1 exist but paragraph2 has none, two paragraphs are written.
		while (true) {
			String paraNo = "privacy.paragraph" + j;
			String text = WebBridge.translateKey(paraNo + ".title");
			if (text == null) {
				break;
			}

			// An empty title skips the heading, but the paragraph's lines are still written.
			if (text.length() > 0) {
				sb.append("<h4>");
				sb.append(text);
				sb.append("</h4>");
			}
			sb.append("<p>");
			int i = 0;
			// Lines are joined with a trailing space each, up to the first line index that has no
			// translation.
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

		sb.append("<h3>").append(WebBridge.translateKey("privacy.erasure.1")).append("</h3>");
		sb.append("<h4>").append(WebBridge.translateKey("application.SCR")).append("</h4>");
		sb.append("<p><li>").append(WebBridge.translateKey("privacy.erasure.SCR.1")).append("</li>");
		sb.append("<li>").append(WebBridge.translateKey("privacy.erasure.SCR.2")).append("</li>");
		sb.append("<li>").append(WebBridge.translateKey("privacy.erasure.SCR.3")).append("</li>");
		sb.append("</p>");

		sb.append("<h4>").append(WebBridge.translateKey("application.HOU")).append("</h4>");
		sb.append("<p><li>").append(WebBridge.translateKey("privacy.erasure.HOU.1")).append("</li>");
		sb.append("<li>").append(WebBridge.translateKey("privacy.erasure.HOU.2")).append("</li>");
		sb.append("<li>").append(WebBridge.translateKey("privacy.erasure.HOU.3")).append("</li>");
		sb.append("</p>");

		// The opening markup and the closing "</div>" are passed separately.
		addChild(new TagWrapper(sb.toString(), "</div>"));
	}

	@Override
	protected boolean hasLargeHeader() {
		return true;
	}

	@Override
	public int getColumnCount() {
		return 8;
	}
}
