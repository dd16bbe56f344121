package com.briverex.core.chat.component;

import app.ui.Component;

/**
 * Holds the ActionLink children routed here by ChatMessageComponent.
 */
public class ChatMessageButtons extends Component {
	
	@Override
	protected void attach() {
		super.attach();
		addClass("wikit-chat-system-message-buttons");
	}

}
