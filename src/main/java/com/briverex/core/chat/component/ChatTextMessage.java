/*
 * Shows the message's text as one literal, centered block when the component is attached.
 */
package com.briverex.core.chat.component;

import com.briverex.core.persistency.beans.SessionMessage;

import app.text.LiteralText;

public class ChatTextMessage extends ChatMessageComponent {
	

	public ChatTextMessage(SessionMessage message) {
		super(message);
	}


	@Override
	protected void attach() {
		super.attach();
		addContent(new LiteralText(message.text)).setDisplayBlock().alignCenter();
	}
	

}
